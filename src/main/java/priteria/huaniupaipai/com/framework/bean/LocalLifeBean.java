/*
 * Declares an empty Data class that nests two empty classes, UnderList and WelfareList.
 */
package priteria.huaniupaipai.com.framework.bean;

public class LocalLifeBean {

    public static class Data {

        public static class UnderList {
        }

        public static class WelfareList {
        }
    }
}
