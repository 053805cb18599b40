/*
 * Holds one String data value, with no code field, read through a getter only.
 */
package priteria.huaniupaipai.com.framework.bean;

public class UserCenterSubscribeNumBean {
    private String data;

    public String getData() { return data; }
}
