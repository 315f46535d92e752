/*
 * Checks that the package's launch intent resolves to the sign-in activity, then launches it with
 * that same intent. If a system property supplies an endpoint, it types that endpoint in and
 * waits. It then asserts that the four sign-in controls are shown, and draws the window's decor
 * view into a bitmap saved as a PNG under target.
 */
package com.zentetra.orisoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zentetra.orisoft.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The manifest's launcher opens the sign-in screen. Also the README's start command: with
 * -Dhr.endpoint=... it types that endpoint in first; it writes the screen to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensSignInScreen() throws Exception {
        // The launch intent is looked up by the package of the generated BuildConfig, so it
        // follows whatever launcher entry the manifest declares for the app.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.class.getPackage().getName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());

        LoginActivity login = launch(LoginActivity.class, launcher);
        // Null when the property is not passed; then no endpoint is typed and no wait happens.
        String endpoint = System.getProperty("hr.endpoint");
        if (endpoint != null) {
            enterEndpoint(login, endpoint);
            settle(3000);
        }
        for (int id : new int[]{R.id.input_username, R.id.input_password, R.id.login_button, R.id.server_endpoint_btn}) {
            assertTrue(login.findViewById(id).isShown());
        }

        View root = login.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and drawing the root fills it; PNG is
        // lossless, so the quality of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
