/*
 * Models a response envelope with an int code, a message, a timestamp string, a total count and a
 * nested Data object. Data holds one account's money figures, payout details and timestamps. Both
 * classes are pure field holders with getter and setter pairs, and nothing is calculated, so any
 * balance shown elsewhere is whatever was set here. The nested Data is null unless set, and its
 * primitive fields read 0 or 0.0 when never assigned.
 */
package priteria.huaniupaipai.com.framework.bean;

public class IncomeInfoBean {

    private int code;
    private String message;
    /**
     * timestamp is kept as a String, so comparing or formatting it needs the caller to parse it.
     */
    private String timestamp;
    private Data data;
    /**
     * total sits on the envelope, not on Data, and reads 0 when unset.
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
     * Static nested, so it can be created without an outer IncomeInfoBean; most of its amounts are
     * primitive doubles.
     */
    public static class Data {
        //等待金额
        private double waitAmount;

        /**
         * id and memberId are ints, so an unset value reads 0 and can't be told apart from a real
         * 0.
         */
        private int id;
        private int memberId;
        /**
         * Balance, deposit and revenue figures are binary doubles: adding 0.1 and 0.2 gives
         * 0.30000000000000004, so exact cent values are not kept through arithmetic.
         */
        private double balance;
        private double deposit;
        private double freezeDeposit;
        private double experienceMoney;
        private double totalRevenue;
        private double flashRevenue;
        private double spreadRevenue;
        private double monthPredict;
        private double spreadPredict;
        /**
         * skuRevenue and commission are Object, unlike the double amounts around them, so a caller
         * must check the runtime type before using them as numbers.
         */
        private Object skuRevenue;
        private Object commission;
        private double directPut;
        private double indirectPut;
        private double attractInvestment;
        /**
         * returnType is an int whose values this class does not interpret; it reads 0 when unset.
         */
        private int returnType;
        private String payPassword;
        /**
         * integral, zfbNum and zfbName are Object, while the zfb fields after them are Strings, so
         * the two groups need different handling.
         */
        private Object integral;
        private Object zfbNum;
        private Object zfbName;
        private String zfbUserid;
        private String zfbIcon;
        private String zfbNickname;
        private String wxOpenId;
        /**
         * returnTime, createTime and updateTime are plain Strings with no format enforced here, so
         * ordering by them works only if every value shares one sortable format.
         */
        private String returnTime;
        private String createTime;
        private String updateTime;

        /**
         * Returns the value last stored, or 0.0 if setWaitAmount was never called.
         */
        public double getWaitAmount() {
            return waitAmount;
        }

        public void setWaitAmount(double waitAmount) {
            this.waitAmount = waitAmount;
        }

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

        /**
         * Returns the primitive directly, so there is no null case to check.
         */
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

        public double getTotalRevenue() {
            return totalRevenue;
        }

        public void setTotalRevenue(double totalRevenue) {
            this.totalRevenue = totalRevenue;
        }

        public double getFlashRevenue() {
            return flashRevenue;
        }

        public void setFlashRevenue(double flashRevenue) {
            this.flashRevenue = flashRevenue;
        }

        public double getSpreadRevenue() {
            return spreadRevenue;
        }

        public void setSpreadRevenue(double spreadRevenue) {
            this.spreadRevenue = spreadRevenue;
        }

        public double getMonthPredict() {
            return monthPredict;
        }

        public void setMonthPredict(double monthPredict) {
            this.monthPredict = monthPredict;
        }

        public double getSpreadPredict() {
            return spreadPredict;
        }

        public void setSpreadPredict(double spreadPredict) {
            this.spreadPredict = spreadPredict;
        }

        public Object getSkuRevenue() {
            return skuRevenue;
        }

        public void setSkuRevenue(Object skuRevenue) {
            this.skuRevenue = skuRevenue;
        }

        public Object getCommission() {
            return commission;
        }

        public void setCommission(Object commission) {
            this.commission = commission;
        }

        public double getDirectPut() {
            return directPut;
        }

        public void setDirectPut(double directPut) {
            this.directPut = directPut;
        }

        public double getIndirectPut() {
            return indirectPut;
        }

        public void setIndirectPut(double indirectPut) {
            this.indirectPut = indirectPut;
        }

        public double getAttractInvestment() {
            return attractInvestment;
        }

        public void setAttractInvestment(double attractInvestment) {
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

        public void setPayPassword(String payPassword) {
            this.payPassword = payPassword;
        }

        public Object getIntegral() {
            return integral;
        }

        public void setIntegral(Object integral) {
            this.integral = integral;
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

        /**
         * zfbNickname and wxOpenId are Strings, so they may be null or empty, and nothing here
         * tells those cases apart.
         */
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

        /**
         * Stores the string as given, including null or empty.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
