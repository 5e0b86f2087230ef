/*
 * Launches one activity under Robolectric, lets it run for a while and then reports on its screen.
 * The single test first starts the stub server, because its URL is needed while the Intent's
 * extras are built from system properties. It then loads the component's class by reflection, runs
 * the activity through setup and pumps the main looper in 100 ms steps. Last, it walks the decor
 * view for texts through printTexts and renders the view into a bitmap that is saved as PNG.
 */
package com.lorreza;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorreza.testing.MediaCodecs;
import com.lorreza.testing.StubServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: starts the app in Robolectric the way Android would. It launches the
 * manifest's launcher activity, or the activity given by -Dstart.activity (a class name, relative to
 * com.lorreza when it starts with a dot) with the string extras of -Dstart.extras (key=value pairs,
 * separated by "&&"; "{stub}" in a value stands for the stub server's root URL), with the stub server
 * as the app's servers and Robolectric's decoders set up (MediaCodecs). It runs the main looper for
 * -Dstart.seconds (default 3), prints the screen's visible texts and writes
 * target/screenshots/<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server must be running before the extras loop, because every "{stub}" in an extra
        // value is replaced by the root URL returned here.
        String stub = StubServerProcess.start();
        MediaCodecs.install();
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            // getLaunchIntentForPackage builds the Intent from the manifest's launcher entry. If
            // no launcher activity resolves, it returns null and the getComponent call below
            // throws.
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lorreza");
        } else {
            // Example: -Dstart.activity=.drama.ui.DramaActivity becomes
            // com.lorreza.drama.ui.DramaActivity. A name without the leading dot is used as a full
            // class name.
            intent = new Intent().setComponent(new ComponentName("com.lorreza", name.startsWith(".") ? "com.lorreza" + name : name));
        }
        // When the property is unset, split yields one empty string, which has no '=' and is
        // skipped. Example: "a=1&&b={stub}x" gives extra a with value 1 and extra b with the stub
        // URL followed by x.
        for (String pair : System.getProperty("start.extras", "").split("&&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pieces that have no '=' or an empty key. Only the first '=' splits a
            // piece, so a value may itself contain '='. Keys are trimmed but values are not.
            if (eq > 0) intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1).replace("{stub}", stub));
        }
        // The class comes from the resolved component, so Robolectric builds exactly the activity
        // the Intent names. asSubclass throws ClassCastException for a class that is not an
        // Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible in order, as a real launch
        // would.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        long seconds = Long.parseLong(System.getProperty("start.seconds", "3"));
        // The loop runs seconds * 10 steps, so the default 3 gives 30 steps. Each step advances
        // the main looper's clock by 100 ms and runs the tasks that are due. It then sleeps for
        // real time so that work on other threads can post its results.
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(Duration.ofMillis(100).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // The "(finishing)" mark shows when the activity finished itself during setup or the wait.
        System.out.println("== " + cls.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(root);
        // A fixed 1080x1920 frame is used. EXACTLY specs force the decor view to that size,
        // whatever layout params it has.
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + cls.getSimpleName() + ".png");
        // Creates target/screenshots when it is missing. The file name is the activity's simple
        // class name.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth first and prints the non-empty text of each shown TextView, in child
     * order. isShown is false when the view or any ancestor is not visible, so an early return
     * prunes the whole hidden subtree.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
