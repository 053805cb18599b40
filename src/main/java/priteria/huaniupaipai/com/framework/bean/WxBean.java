/*
 * Holds access_token, openid and unionid strings, each with a getter and a setter, so it can be
 * filled from a response or built directly in code.
 */
package priteria.huaniupaipai.com.framework.bean;

public class WxBean {
    private String access_token;
    private String openid;
    private String unionid;

    public String getAccess_token() { return access_token; }
    public String getOpenid() { return openid; }
    public String getUnionid() { return unionid; }
    public void setAccess_token(String access_token) { this.access_token = access_token; }
    public void setOpenid(String openid) { this.openid = openid; }
    public void setUnionid(String unionid) { this.unionid = unionid; }
}
