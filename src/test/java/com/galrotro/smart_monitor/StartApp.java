package com.galrotro.smart_monitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.ui.activity.WelcomeActivity;
import com.galrotro.smart_monitor.ui.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app under Robolectric from the manifest's launcher with the manifest's Application, against the
 * stand-in API server (replies from stubs/apiserver/replies.json, files from stubs/apiserver/files, or the files named
 * by -Dapiserver.replies / -Dapiserver.files), follows the screens the app starts by itself, and writes a PNG of each
 * under target/screens. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone of the PNGs' 1080x1920, so the app lays out what they show
public class StartApp {

    static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer(new File(System.getProperty("apiserver.replies", "stubs/apiserver/replies.json")),
                new File(System.getProperty("apiserver.files", "stubs/apiserver/files")));
        System.setProperty(MyApp.LOCAL_SERVER_PROPERTY, server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    /** Follows the app from its launcher for as many screens as it opens by itself, writing each one. */
    @Test
    public void start() throws Exception {
        List<Activity> reached = run(WelcomeActivity.class, 20);
        for (int i = 0; i < reached.size(); i++) {
            screenshot(reached.get(i), String.format("%02d-%s", i + 1, reached.get(i).getClass().getSimpleName()));
        }
    }

    /** Starts the activity and, each time the app starts another one, that one too. */
    static List<Activity> run(Class<? extends Activity> launcher, int seconds) throws Exception {
        AppTest.createProviders();
        List<Activity> reached = new ArrayList<>();
        Activity current = Robolectric.buildActivity(launcher).setup().get();
        reached.add(current);
        for (int s = 0; s < seconds; s++) {
            try {
                Thread.sleep(1000); // the app's timers that run on other threads keep real time
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    current = Robolectric.buildActivity(cls, next).setup().get();
                    reached.add(current);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return reached;
    }

    static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int w = 1080, h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
