/*
 * Starts a stub server, points Fonksiyonlar.Dsn at it and builds the activity that the package
 * manager returns as the app's launcher. Every visible text view is printed, then the window is
 * laid out at 480x800, drawn into a bitmap and written as a PNG under target/start named after the
 * activity. The stub is stopped at the end.
 */
package com.bradarix.metin.smartservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.SmartServiceStub;

/**
 * The app's start: Robolectric as the host runs the manifest's launcher against the web-service
 * replacement, prints what the screen shows and saves a picture of it. Not part of the test run;
 * the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SmartServiceStub sunucu = new SmartServiceStub(0);
        Fonksiyonlar.Dsn = sunucu.url();
        System.out.println("Web service (stubs/SmartServiceStub): " + sunucu.url());

        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity ekran = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Screen: " + ekran.getClass().getSimpleName() + ", title: " + ekran.getTitle());
        View kok = ekran.getWindow().getDecorView();
        yaz(kok);

        // The window must be measured and laid out at an exact size before draw; otherwise its
        // views have no size and the picture stays blank.
        kok.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        kok.layout(0, 0, 480, 800);
        Bitmap resim = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        kok.draw(new Canvas(resim));
        File png = new File("target/start/" + ekran.getClass().getSimpleName() + ".png").getAbsoluteFile();
        // Creates target/start if needed, so the file stream can open.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            resim.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png);
        sunucu.stop();
    }

    /**
     * Walks the view tree depth-first; a view that is not VISIBLE is skipped with its whole
     * subtree.
     */
    private static void yaz(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Button is tested first because a Button is also a TextView; selectable or editable
            // text counts as a field.
            String tur = v instanceof Button ? "button" : t.isTextSelectable() || t.onCheckIsTextEditor() ? "field" : "text";
            // An empty view prints its hint in brackets, so a view with neither text nor hint
            // prints "[null]".
            System.out.println("  " + tur + ": " + (t.getText().length() > 0 ? t.getText() : "[" + t.getHint() + "]"));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                yaz(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
