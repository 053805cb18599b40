/*
 * Payload of a code and a list of entries with a count, a creation time string and a description.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class ChanceDetailsFindAllBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private int countNumber;
        /**
         * Kept as a String, so sorting or comparing entries by time needs parsing first.
         */
        private String createTime;
        private String describe;

        public int getCountNumber() { return countNumber; }
        public String getCreateTime() { return createTime; }
        public String getDescribe() { return describe; }
    }
}
