/*
 * Shared singleton state: code is replaced at the start of each createBitmap call, before drawing.
 * getCode therefore matches the last bitmap returned, and is empty before the first call.
 */
package priteria.huaniupaipai.com.framework.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Makes the picture code of the login screen: createBitmap() draws a new random code with noise
 * lines, getCode() gives the code last drawn. Lower-case letters and digits only, without look-alikes,
 * since the screen compares the typed text with the lower-cased code.
 */
public class CodeRandom {
    /**
     * 31 characters: the digits 0 and 1 and the letters i, l and o are left out.
     */
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyz".toCharArray();
    private static final int CODE_LENGTH = 4, LINE_NUMBER = 3;
    private static final int WIDTH = 200, HEIGHT = 80, FONT_SIZE = 50;
    private static CodeRandom instance;
    private final Random random = new Random();
    private String code = "";

    public static synchronized CodeRandom getInstance() {
        if (instance == null) instance = new CodeRandom();
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) sb.append(CHARS[random.nextInt(CHARS.length)]);
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        // With a width of 200 and 4 characters, step is 200 / 5 = 40, one slot more than there are
        // characters.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // The skew is one of -0.5 to 0.5, in steps of 0.1.
            paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
            // Character i starts at x = 20 + 40i plus 0 to 19, so the last character starts at 140
            // to 159. The baseline falls between the font size 50 and 79.
            canvas.drawText(String.valueOf(code.charAt(i)), step / 2f + i * step + random.nextInt(step / 2),
                    FONT_SIZE + random.nextInt(HEIGHT - FONT_SIZE), paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Keeping each component below 160 makes every colour darker than the (238, 238, 238)
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
