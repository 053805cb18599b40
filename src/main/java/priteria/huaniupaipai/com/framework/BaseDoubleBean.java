/*
 * Payload with an int code and a BigDecimal data value, read-only.
 */
package priteria.huaniupaipai.com.framework;

import java.math.BigDecimal;

public class BaseDoubleBean {
    private int code;
    private BigDecimal data;

    public int getCode() { return code; }
    public BigDecimal getData() { return data; }
}
