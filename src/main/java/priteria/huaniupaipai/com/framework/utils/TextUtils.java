package priteria.huaniupaipai.com.framework.utils;

import android.graphics.Paint;
import android.widget.TextView;

import java.util.Random;

public class TextUtils {
    private static final String NUM_SMALL_LETTER = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();

    /**
     * Strikes the text through, as for an original price.
     */
    public static void setTextFlag(TextView textView) {
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public static void setTextUnderLine(TextView textView) {
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * An 11-digit mainland mobile number starting 13 to 19.
     */
    public static boolean isMobileNum(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * A plain amount: digits with an optional decimal part, e.g. 12 or 12.50.
     */
    public static boolean isNumber(String str) {
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }

    /**
     * A 15-digit or an 18-character resident ID number; the 18th character must be its check code.
     */
    public static boolean isIDNumber(String id) {
        if (id == null) {
            return false;
        }
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /**
     * n random characters out of digits and lower-case letters.
     */
    public static String getNumSmallLetter(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(NUM_SMALL_LETTER.charAt(RANDOM.nextInt(NUM_SMALL_LETTER.length())));
        }
        return sb.toString();
    }

    /**
     * Shows a user name masked: its first and last characters with ** between ("张*" for two).
     */
    public static void setName(String name, TextView textView) {
        if (name == null || name.length() < 2) {
            textView.setText(name);
        } else if (name.length() == 2) {
            textView.setText(name.charAt(0) + "*");
        } else {
            textView.setText(name.charAt(0) + "**" + name.charAt(name.length() - 1));
        }
    }
}
