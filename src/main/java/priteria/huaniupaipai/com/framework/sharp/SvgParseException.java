package priteria.huaniupaipai.com.framework.sharp;

/**
 * 错误的SVG解析信息
 * <p>
 * Marks that the SVG image which is being parsed is not a valid SVG file.
 */
public class SvgParseException extends RuntimeException {
    /**
     * Unchecked, so parse callers are not forced to catch it.
     */
    public SvgParseException(String string) {
        super(string);
    }

    public SvgParseException(String string, Throwable throwable) {
        super(string, throwable);
    }

    /**
     * Keeps the cause when a lower-level error is wrapped.
     */
    public SvgParseException(Throwable throwable) {
        super(throwable);
    }
}
