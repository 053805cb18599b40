/*
 * Holds a code and message whose data is a single boxed Double, so getData can return null and
 * unboxing it needs a check first.
 */
package priteria.huaniupaipai.com.framework.bean;

public class FreightBean {
    private int code;
    private Double data;
    private String message;

    public int getCode() { return code; }
    public Double getData() { return data; }
    public String getMessage() { return message; }
}
