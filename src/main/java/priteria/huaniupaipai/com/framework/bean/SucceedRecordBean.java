/*
 * Holds a code and a list of records, each pairing a name with a time string, read through getters
 * only.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class SucceedRecordBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private String name;
        private String time;

        public String getName() { return name; }
        public String getTime() { return time; }
    }
}
