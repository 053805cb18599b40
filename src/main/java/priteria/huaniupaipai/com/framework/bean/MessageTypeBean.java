/*
 * Result code and a list of Data pairs, each an int id and an int num, both 0 when never assigned.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class MessageTypeBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private int id;
        private int num;

        public int getId() { return id; }
        public int getNum() { return num; }
    }
}
