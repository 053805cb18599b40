/*
 * Holds a code and a list of entries that each carry only a description string; there is no
 * message or total field.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class FlashShotCategoryBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private String description;

        public String getDescription() { return description; }
    }
}
