/*
 * Result code and a list of Data entries, each with an id, message, picture, int status and a
 * String type.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class MessageTypeListBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private int id;
        private String message;
        private String pic;
        private int status;
        /**
         * Type is a String, so compare it with equals(), not ==.
         */
        private String type;

        public int getId() { return id; }
        public String getMessage() { return message; }
        public String getPic() { return pic; }
        public int getStatus() { return status; }
        public String getType() { return type; }
    }
}
