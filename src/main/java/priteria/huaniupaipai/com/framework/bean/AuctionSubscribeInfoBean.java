/*
 * Payload whose data holds a Book and a Nest part, each with the same fields: an int count and a
 * single pics string. The two are separate classes, so a change to one does not carry over to the
 * other.
 */
package priteria.huaniupaipai.com.framework.bean;

public class AuctionSubscribeInfoBean {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        private Data.Book book;
        private Data.Nest nest;

        public Data.Book getBook() { return book; }
        public Data.Nest getNest() { return nest; }

        public static class Book {
            private int count;
            /**
             * One String rather than a list; how several pictures, if any, are packed into it is
             * not decided here.
             */
            private String pics;

            public int getCount() { return count; }
            public String getPics() { return pics; }
        }

        public static class Nest {
            private int count;
            private String pics;

            public int getCount() { return count; }
            public String getPics() { return pics; }
        }
    }
}
