/*
 * Wraps a code and a list of picture entries, each holding one picture URL string; the list is
 * null when unset.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class PanelPicBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String picUrl;

        public String getPicUrl() { return picUrl; }
    }
}
