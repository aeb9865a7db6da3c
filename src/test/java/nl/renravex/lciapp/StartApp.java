package nl.renravex.lciapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import nl.renravex.lciapp.view.activity.MainActivity;

/**
 * The start command (see README): `mvn test -Dtest=StartApp`; a plain `mvn test` does not run it.
 * Starts the content-server stand-in, then the app as Android would (the Application, then
 * MainActivity), waits for the first sync, prints the toolbar title and the home tiles, and saves
 * a screenshot drawn with Robolectric's native graphics to target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends StandInTestBase {

    @Test
    public void start() throws IOException {
        MainActivity activity = startApp();
        System.out.println("Content server: " + server.baseUrl());
        System.out.println("Toolbar title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView tiles = activity.findViewById(R.id.tiles_grid_view);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            System.out.println("Tile " + (i + 1) + ": " + texts(tiles.getChildAt(i)));
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder joined = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    joined.append(joined.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return joined.toString();
    }
}
