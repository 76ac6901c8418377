package com.quaralio.food_recipe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quaralio.food_recipe.api.APIConstant;
import com.quaralio.food_recipe.ui.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import replacement.ReplacementServer;

/**
 * The start: the README runs this to start the app in its host. It starts the replacement server
 * and points the app at it, launches the app, prints the texts on the screen and writes a PNG of
 * it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        try {
            APIConstant.setHosts(server.url(), server.url());
            MainActivity activity = AppHost.launch(System.getProperty("language", MainActivity.EN)).get();
            AppHost.waitUntil(() -> false, 2000);
            View screen = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            AppHost.texts(screen, texts);
            System.out.println("---- on the screen ----\n" + texts + "-----------------------");
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to target/start.png");
        } finally {
            server.stop();
        }
    }
}
