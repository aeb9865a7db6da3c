package callbacks;

/**
 * Marks the screen that can fetch the app's data on request; TileFactory hands it to the download
 * prompt.
 */
public interface DataFetchCallback {

}
