/*
 * Runs the app's launch under Robolectric with native graphics and dumps the first screen, first
 * as an indented view tree on standard output and then as a PNG. The order matters: the
 * recitation's media info must be registered before Navigation creates its MediaPlayer, and the
 * main looper must be idled so the screen's fragment transaction is committed before the tree is
 * read.
 */
package com.example.lham.zekr;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, which stands in for the phone (README: mvn test -Dtest=AppStart).
 * It does the host's part, tells the media player the recitation's length, builds Navigation as
 * Android would, prints the view tree of the first screen and writes it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Must come before the activity is built, because Navigation.onCreate creates the
        // MediaPlayer for R.raw.ahd and the shadow needs that resource's media info at that
        // moment.
        Host.hostAudio();
        Navigation activity = Robolectric.buildActivity(Navigation.class).setup().get();
        // The first screen is added by a fragment commit that runs on the main looper; without
        // idling, container_body would still be empty.
        Host.idle();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // Uses the decor view's size as laid out by setup; in NATIVE graphics mode draw renders
        // real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file);
    }

    /**
     * Prints one line per view depth first: class name, id, text and visibility, with each level
     * of children indented two more spaces.
     */
    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                // Ids that have no resource entry, such as ones set from code, throw here, and the
                // raw number is printed instead.
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                line += " #" + view.getId();
            }
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        // GONE and INVISIBLE views are both marked, and their children are still printed below
        // them.
        if (view.getVisibility() != View.VISIBLE) {
            line += " (hidden)";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
