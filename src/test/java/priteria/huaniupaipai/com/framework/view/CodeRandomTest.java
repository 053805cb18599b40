/*
 * Checks that the code CodeRandom draws into its bitmap has four characters and matches the
 * lowercased copy the login check keeps.
 */
package priteria.huaniupaipai.com.framework.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CodeRandomTest {

    @Test
    public void theCodeDrawnIsTheCodeTheLoginCheckAccepts() {
        assertNotNull(CodeRandom.getInstance().createBitmap());
        String shown = CodeRandom.getInstance().getCode();
        assertEquals(4, shown.length());
        // LoginActivity keeps getCode().toLowerCase() and compares the typed text with it.
        String expected = CodeRandom.getInstance().getCode().toLowerCase();
        // The match holds only if the drawn code has no upper-case letters. Then a changed code
        // such as "ab3k" becoming "b3k0" on the next line must fail.
        assertTrue(TextUtils.equals(expected, shown));
        assertFalse(TextUtils.equals(expected, shown.substring(1) + "0"));
    }
}
