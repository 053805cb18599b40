/*
 * Holds a code, a message and one Data summarizing a user account: balance, revenue, put and
 * predicted amounts as BigDecimal, and fan counts as ints. It also holds invite and QR code
 * strings, the parent's name, icon and phone, integer isEshop and isMerchantStore values, and a
 * boolean isPassword, all read through getters only.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.math.BigDecimal;

public class UserCenterInfoV2 {
    private int code;
    private Data data;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public String getMessage() { return message; }

    public static class Data {
        /**
         * Money amounts are BigDecimal and null when absent; use compareTo, since equals sees 1.0
         * and 1.00 as unequal.
         */
        private BigDecimal balance;
        private BigDecimal directFlashRevenue;
        private BigDecimal directPut;
        private String dyQrCode;
        private BigDecimal indirectFlashRevenue;
        private BigDecimal indirectPut;
        private String inviteCode;
        private int isEshop;
        /**
         * isEshop and isMerchantStore are ints, not booleans, and default to 0 when unset.
         */
        private int isMerchantStore;
        private boolean isPassword;
        private BigDecimal monthPredict;
        private String parentIcon;
        private String parentName;
        private String parentPhone;
        /**
         * sumFans, plainFans and vipFans are separate ints, and nothing here keeps sumFans equal
         * to the total of the others.
         */
        private int plainFans;
        private BigDecimal spreadPredict;
        private int sumFans;
        private BigDecimal totalRevenue;
        private int vipFans;
        private BigDecimal waitAmount;

        public BigDecimal getBalance() { return balance; }
        public BigDecimal getDirectFlashRevenue() { return directFlashRevenue; }
        public BigDecimal getDirectPut() { return directPut; }
        public String getDyQrCode() { return dyQrCode; }
        public BigDecimal getIndirectFlashRevenue() { return indirectFlashRevenue; }
        public BigDecimal getIndirectPut() { return indirectPut; }
        public String getInviteCode() { return inviteCode; }
        public int getIsEshop() { return isEshop; }
        public int getIsMerchantStore() { return isMerchantStore; }
        /**
         * A bean introspector reads this getter as a property named isPassword, matching the field
         * name.
         */
        public boolean getIsPassword() { return isPassword; }
        public BigDecimal getMonthPredict() { return monthPredict; }
        public String getParentIcon() { return parentIcon; }
        public String getParentName() { return parentName; }
        public String getParentPhone() { return parentPhone; }
        public int getPlainFans() { return plainFans; }
        public BigDecimal getSpreadPredict() { return spreadPredict; }
        public int getSumFans() { return sumFans; }
        public BigDecimal getTotalRevenue() { return totalRevenue; }
        public int getVipFans() { return vipFans; }
        public BigDecimal getWaitAmount() { return waitAmount; }
    }
}
