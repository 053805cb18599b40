/*
 * Uses the same code and message envelope as EvaluateProductListBean, without total, and reuses
 * that class's Data type, so both beans share one entry shape.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class EvaluateProductListCopyBean {
    private int code;
    private List<EvaluateProductListBean.Data> data;
    private String message;

    public int getCode() { return code; }
    public List<EvaluateProductListBean.Data> getData() { return data; }
    public String getMessage() { return message; }
}
