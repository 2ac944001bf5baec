/*
 * Renders the app's first screens through Robolectric's native graphics and saves them as PNG
 * files. One test starts whatever activity the manifest names as launcher and captures the splash
 * both while it shows progress and after its button appears. The other types into a text field
 * through KeyboardHost and captures the keyboard's input view. Both tests go through write, which
 * draws a view into a bitmap and saves it.
 */
package com.Melrivex.Rtkeybrd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: launches the manifest's launcher activity and the keyboard in a text field,
 * and writes what each shows to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenshotTest {

    @Test
    public void splashShowsProgressThenGetStarted() throws Exception {
        // Robolectric runs the 5 s progress animation while the activity starts.
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so this follows the manifest. The cast
        // to SplashActivity_04 makes the test fail if a different launcher is declared.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        SplashActivity_04 splash = (SplashActivity_04) Robolectric.buildActivity(launcher, launch).setup().get();
        // The bar is already at its 5000 maximum after setup, but the button stays invisible until
        // the main looper has run for one more second.
        assertEquals(5000, splash.progressBar.getProgress());
        assertEquals(View.INVISIBLE, splash.getStartedButton.getVisibility());
        write(splash.getWindow().getDecorView(), "splash_progress.png");
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, splash.getStartedButton.getVisibility());
        write(splash.getWindow().getDecorView(), "splash_get_started.png");
    }

    @Test
    public void keyboardInputViewInTextField() throws Exception {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_DONE);
        host.type("بيت");
        assertEquals("بيت", host.text());
        View input = host.ime.inputRoot;
        int width = input.getResources().getDisplayMetrics().widthPixels;
        // The width is forced to the screen width and the height is left unspecified, so the view
        // takes its natural height. Without this measure and layout it could have zero size, and
        // Bitmap.createBitmap throws on a zero width or height.
        input.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        input.layout(0, 0, input.getMeasuredWidth(), input.getMeasuredHeight());
        write(input, "keyboard_input_view.png");
    }

    /**
     * Draws the view at its current size into an ARGB_8888 bitmap and writes it to
     * target/screenshots, relative to the working directory, making that directory if needed. The
     * view must already be laid out. PNG is lossless, so the quality value of 100 has no effect.
     */
    static void write(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("target/screenshots", name);
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // Printing the absolute path and the pixel size lets the files be found from the test
        // output.
        System.out.println("screenshot " + out.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
