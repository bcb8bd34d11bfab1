/*
 * Makes a picture check code: createBitmap picks four random characters, keeps them in the shared
 * instance's code field, draws them on a white 200x70 bitmap in random dark colours with a small
 * vertical jitter, then adds four random lines. getCode returns the code drawn last, or an empty
 * string before the first createBitmap.
 */
package com.galrotro.smart_monitor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * The picture check code of the register screen: createBitmap draws a new random code, getCode
 * tells the code drawn last.
 */
public class CodeUtils {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 70;

    private static CodeUtils instance;

    private final Random random = new Random();
    private String code = "";

    /**
     * Lazily made and guarded by synchronized; all callers share one instance, so each
     * createBitmap replaces the code every caller sees.
     */
    public static synchronized CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(darkColor());
            // Integer math spaces characters 45 px apart from x 15 (15, 60, 105, 150); the
            // baseline is 49 plus a random -5..4.
            canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * (WIDTH - 20) / LENGTH,
                    HEIGHT * 0.7f + random.nextInt(10) - 5, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(darkColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int darkColor() {
        // Channels below 150 keep text and lines dark against the white background.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
