/*
 * Holds one data object whose type declares no fields.
 */
package priteria.huaniupaipai.com.framework.bean;

public class AuctionProductBean {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
    }
}
