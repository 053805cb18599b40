/*
 * Result code and a single Data describing a message with caption, id, text, time, a link string
 * and two int link fields.
 */
package priteria.huaniupaipai.com.framework.bean;

public class MessageTypeDetailsBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private String caption;
        private int id;
        private String link;
        /**
         * linkStatus and linkType are plain ints with no meaning fixed here; both read 0 when
         * never assigned, which callers cannot tell apart from a sent 0.
         */
        private int linkStatus;
        private int linkType;
        private String message;
        private String time;

        public String getCaption() { return caption; }
        public int getId() { return id; }
        public String getLink() { return link; }
        public int getLinkStatus() { return linkStatus; }
        public int getLinkType() { return linkType; }
        public String getMessage() { return message; }
        public String getTime() { return time; }
    }
}
