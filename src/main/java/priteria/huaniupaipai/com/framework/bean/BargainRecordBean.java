/*
 * Payload whose data holds a list of records, an int count and a sum stored as text.
 */
package priteria.huaniupaipai.com.framework.bean;

public class BargainRecordBean {
    private int code;
    private Data data;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public void setCode(int code) { this.code = code; }

    public static class Data {
        /**
         * Written as java.util.List because the nested Data.List class shadows the interface here.
         */
        private java.util.List<Data.List> list;
        private int platformAwardCount;
        /**
         * Text, so it must be parsed before arithmetic.
         */
        private String sum;

        public java.util.List<Data.List> getList() { return list; }
        public int getPlatformAwardCount() { return platformAwardCount; }
        public String getSum() { return sum; }

        public static class List {
            private int countNumber;
            private String createTime;
            private String describe;
            /**
             * An int type code whose values are not listed here.
             */
            private int recordType;

            public int getCountNumber() { return countNumber; }
            public String getCreateTime() { return createTime; }
            public String getDescribe() { return describe; }
            public int getRecordType() { return recordType; }
        }
    }
}
