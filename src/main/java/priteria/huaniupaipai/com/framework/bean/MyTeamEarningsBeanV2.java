/*
 * Result code and message with a Data of earnings figures whose types differ: BigDecimal, double
 * and int.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;

public class MyTeamEarningsBeanV2 {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        /**
         * auctionProfit is a BigDecimal that is null when never assigned. directPut, indirectPut
         * and totalProfit are doubles defaulting to 0.0, and skuRevenue is an int. Mixing them
         * needs conversion, for example BigDecimal.valueOf(getTotalProfit()).
         */
        private BigDecimal auctionProfit;
        private double directPut;
        private double indirectPut;
        private int skuRevenue;
        private double totalProfit;

        public BigDecimal getAuctionProfit() { return auctionProfit; }
        public double getDirectPut() { return directPut; }
        public double getIndirectPut() { return indirectPut; }
        public int getSkuRevenue() { return skuRevenue; }
        public double getTotalProfit() { return totalProfit; }
    }
}
