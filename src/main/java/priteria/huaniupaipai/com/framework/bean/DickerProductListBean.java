/*
 * Payload of a code and a list of FlashShotCategoryListBean.Data elements, so any change to that
 * type also changes this one.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class DickerProductListBean {
    private int code;
    private List<FlashShotCategoryListBean.Data> data;

    public int getCode() { return code; }
    public List<FlashShotCategoryListBean.Data> getData() { return data; }
}
