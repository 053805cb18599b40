package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

/**
 * Payload of a code and a list of entries with name and pic strings; only the code can be set.
 */
public class BannerPanel1 {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }
    public void setCode(int code) { this.code = code; }

    public static class DataBean {
        private String name;
        private String pic;

        public String getName() { return name; }
        public String getPic() { return pic; }
    }
}
