/*
 * Holds a code and message around one Data object whose only content is an int id, which reads 0
 * when absent.
 */
package priteria.huaniupaipai.com.framework.bean;

public class FareProductBean {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        private int id;

        public int getId() { return id; }
    }
}
