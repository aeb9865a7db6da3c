/*
 * Supplies the subject and body per ShareType that shareShareableIntent sends to each app.
 */
package nl.renravex.lciapp.share;

public interface Shareable {

    String getShareSubjectText(ShareType shareType);

    String getShareText(ShareType shareType);

}
