/*
 * Wraps a result code, a message and a nested Data whose list of context and time entries is
 * reached as getData().getData().
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class LogicBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        /**
         * The getter returns this same list reference without copying it, and the list is null
         * when never assigned, so callers should check it before iterating.
         */
        private List<Data.DataBean> data;

        public List<Data.DataBean> getData() { return data; }

        public static class DataBean {
            private String context;
            private String time;

            public String getContext() { return context; }
            public String getTime() { return time; }
        }
    }
}
