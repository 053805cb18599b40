/*
 * Holds a code and a data part whose only value is a returnType int, which reads 0 when unset.
 */
package priteria.huaniupaipai.com.framework.bean;

public class PwdAndReturnTypeBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }

    public static class Data {
        private int returnType;

        public int getReturnType() { return returnType; }
    }
}
