/*
 * Holds a response made of an int code, a message, a String timestamp, an int total and a nested
 * Data record of account amounts and linked-account fields. Every accessor only stores or returns
 * its field, with no validation, rounding or parsing. Values therefore come back in exactly the
 * form a setter was given; unset primitives read 0 and unset objects read null.
 */
package priteria.huaniupaipai.com.framework.bean;

public class UserAmountBean {

    private int code;
    private String message;
    /**
     * Kept as text, so turning it into a time requires parsing by the caller.
     */
    private String timestamp;
    /**
     * Null until set, so callers check getData() before reading any amount.
     */
    private Data data;
    /**
     * Primitive int, 0 until set, and nothing here compares it with anything in data.
     */
    private int total;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Amounts are split between double and int fields. balance, deposit, freezeDeposit,
     * experienceMoney, waitAmount and monthPredict can hold fractions, while the int fields, such
     * as commission, hold only whole numbers. A value like 12.75 must be converted before it
     * reaches an int setter, and an (int) cast truncates it to 12.
     */
    public static class Data {

        /**
         * Primitive ints, so 0 stands for both an unset id and an actual 0.
         */
        private int id;
        private int memberId;
        /**
         * Doubles use binary rounding: 0.1 + 0.2 gives 0.30000000000000004, so a sum such as
         * balance + deposit should be rounded to two places before display.
         */
        private double balance;
        private double deposit;
        private double freezeDeposit;
        private double experienceMoney;
        /**
         * The int range ends at 2147483647, and adding past that wraps to a negative value.
         */
        private int totalRevenue;//任务额
        private int flashRevenue;//活动额
        private double waitAmount;//待返还金额
        private int spreadRevenue;
        private double monthPredict;
        private int spreadPredict;
        private int skuRevenue;
        private int commission;//总佣金
        private int directPut;
        private int indirectPut;
        private int attractInvestment;
        /**
         * Primitive, so an unset return type reads 0 and cannot be told apart from a type whose
         * value is 0.
         */
        private int returnType;//任务返还类型
        /**
         * Stored and returned exactly as given, with no hashing or masking in this class.
         */
        private String payPassword;
        /**
         * integral, integralSource, zfbNum and zfbName are Objects, so readers must check the
         * runtime type with instanceof before casting; a String cast on a number throws
         * ClassCastException.
         */
        private Object integral;
        private Object integralSource;
        private Object zfbNum;
        private Object zfbName;
        /**
         * These fields are Strings, unlike zfbNum and zfbName above, and default to null.
         */
        private String zfbUserid;
        private String zfbIcon;
        private String zfbNickname;
        private String wxOpenId;
        /**
         * The three time fields are unparsed text, so ordering or comparing them needs parsing
         * first, since String.compareTo orders by characters, not by time.
         */
        private String returnTime;
        private String createTime;
        private String updateTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getDeposit() {
            return deposit;
        }

        public void setDeposit(double deposit) {
            this.deposit = deposit;
        }

        public double getFreezeDeposit() {
            return freezeDeposit;
        }

        public void setFreezeDeposit(double freezeDeposit) {
            this.freezeDeposit = freezeDeposit;
        }

        public double getExperienceMoney() {
            return experienceMoney;
        }

        public void setExperienceMoney(double experienceMoney) {
            this.experienceMoney = experienceMoney;
        }

        public int getTotalRevenue() {
            return totalRevenue;
        }

        public void setTotalRevenue(int totalRevenue) {
            this.totalRevenue = totalRevenue;
        }

        public int getFlashRevenue() {
            return flashRevenue;
        }

        public void setFlashRevenue(int flashRevenue) {
            this.flashRevenue = flashRevenue;
        }

        public double getWaitAmount() {
            return waitAmount;
        }

        public void setWaitAmount(double waitAmount) {
            this.waitAmount = waitAmount;
        }

        public int getSpreadRevenue() {
            return spreadRevenue;
        }

        public void setSpreadRevenue(int spreadRevenue) {
            this.spreadRevenue = spreadRevenue;
        }

        public double getMonthPredict() {
            return monthPredict;
        }

        public void setMonthPredict(double monthPredict) {
            this.monthPredict = monthPredict;
        }

        public int getSpreadPredict() {
            return spreadPredict;
        }

        public void setSpreadPredict(int spreadPredict) {
            this.spreadPredict = spreadPredict;
        }

        public int getSkuRevenue() {
            return skuRevenue;
        }

        public void setSkuRevenue(int skuRevenue) {
            this.skuRevenue = skuRevenue;
        }

        public int getCommission() {
            return commission;
        }

        public void setCommission(int commission) {
            this.commission = commission;
        }

        public int getDirectPut() {
            return directPut;
        }

        public void setDirectPut(int directPut) {
            this.directPut = directPut;
        }

        public int getIndirectPut() {
            return indirectPut;
        }

        public void setIndirectPut(int indirectPut) {
            this.indirectPut = indirectPut;
        }

        public int getAttractInvestment() {
            return attractInvestment;
        }

        public void setAttractInvestment(int attractInvestment) {
            this.attractInvestment = attractInvestment;
        }

        public int getReturnType() {
            return returnType;
        }

        public void setReturnType(int returnType) {
            this.returnType = returnType;
        }

        public String getPayPassword() {
            return payPassword;
        }

        /**
         * Replaces the stored value outright, and passing null clears it.
         */
        public void setPayPassword(String payPassword) {
            this.payPassword = payPassword;
        }

        public Object getIntegral() {
            return integral;
        }

        public void setIntegral(Object integral) {
            this.integral = integral;
        }

        public Object getIntegralSource() {
            return integralSource;
        }

        public void setIntegralSource(Object integralSource) {
            this.integralSource = integralSource;
        }

        public Object getZfbNum() {
            return zfbNum;
        }

        public void setZfbNum(Object zfbNum) {
            this.zfbNum = zfbNum;
        }

        public Object getZfbName() {
            return zfbName;
        }

        public void setZfbName(Object zfbName) {
            this.zfbName = zfbName;
        }

        public String getZfbUserid() {
            return zfbUserid;
        }

        public void setZfbUserid(String zfbUserid) {
            this.zfbUserid = zfbUserid;
        }

        public String getZfbIcon() {
            return zfbIcon;
        }

        public void setZfbIcon(String zfbIcon) {
            this.zfbIcon = zfbIcon;
        }

        public String getZfbNickname() {
            return zfbNickname;
        }

        public void setZfbNickname(String zfbNickname) {
            this.zfbNickname = zfbNickname;
        }

        public String getWxOpenId() {
            return wxOpenId;
        }

        public void setWxOpenId(String wxOpenId) {
            this.wxOpenId = wxOpenId;
        }

        public String getReturnTime() {
            return returnTime;
        }

        public void setReturnTime(String returnTime) {
            this.returnTime = returnTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
