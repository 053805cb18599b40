/*
 * Holds a code and a list of record entries, each with a name, a time string and an int status
 * that reads 0 when unset; the list is returned as stored.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class RaffleLimitRecordBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private String name;
        private int status;
        private String time;

        public String getName() { return name; }
        public int getStatus() { return status; }
        public String getTime() { return time; }
    }
}
