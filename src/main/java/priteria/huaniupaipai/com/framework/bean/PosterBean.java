/*
 * Holds a code and a list of share posters, each with a title, content text, picture and link;
 * getData() returns the stored list, or null when unset.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class PosterBean {
    private int code;
    private List<Data> data;

    public int getCode() { return code; }
    public List<Data> getData() { return data; }

    public static class Data {
        private String shareContent;
        private String sharePic;
        private String shareUrl;
        private String title;

        public String getShareContent() { return shareContent; }
        public String getSharePic() { return sharePic; }
        public String getShareUrl() { return shareUrl; }
        public String getTitle() { return title; }
    }
}
