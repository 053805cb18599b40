/*
 * Holds a login response as a Serializable object: a code, a message, a login type, and a Data
 * with id, openid, token, wxtoken and unionid. Setters on code, data and loginType let the object
 * be assembled or changed in code.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed one and older
 * serialized forms no longer load.
 */
public class UserInfoBean implements Serializable {
    private int code;
    private Data data;
    private int loginType;
    private String message;

    public int getCode() { return code; }
    public Data getData() { return data; }
    public int getLoginType() { return loginType; }
    public String getMessage() { return message; }
    public void setCode(int code) { this.code = code; }
    public void setData(Data data) { this.data = data; }
    public void setLoginType(int loginType) { this.loginType = loginType; }

    public static class Data implements Serializable {
        private int id;
        private String openid;
        private String token;
        private String wxtoken;
        private String unionid;

        public int getId() { return id; }
        public String getOpenid() { return openid; }
        public String getToken() { return token; }
        public String getWxtoken() { return wxtoken; }
        public void setOpenid(String openid) { this.openid = openid; }
        public void setUnionid(String unionid) { this.unionid = unionid; }
        public void setWxtoken(String wxtoken) { this.wxtoken = wxtoken; }
    }
}
