/*
 * Result code and a list whose elements are the StoreCategoryVO type nested in
 * ColumnShowBean.Data.PanelOne.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class MinCategoryBean {
    private int code;
    private List<ColumnShowBean.Data.PanelOne.StoreCategoryVO> data;

    public int getCode() { return code; }
    public List<ColumnShowBean.Data.PanelOne.StoreCategoryVO> getData() { return data; }
}
