/*
 * Holds a code and a list of plain Strings as data; the list is null when not filled.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class LicenceBean {
    private int code;
    private List<String> data;

    public int getCode() { return code; }
    public List<String> getData() { return data; }
}
