/*
 * Holds a user profile: nickname, headimgurl, openid, unionid, country, province and city strings,
 * plus an integer sex value. It has no code field and no setters.
 */
package priteria.huaniupaipai.com.framework.bean;

public class WeChatDataBean {
    private String city;
    private String country;
    private String headimgurl;
    private String nickname;
    private String openid;
    private String province;
    /**
     * sex is an int that defaults to 0 when unset.
     */
    private int sex;
    private String unionid;

    public String getCity() { return city; }
    public String getCountry() { return country; }
    public String getHeadimgurl() { return headimgurl; }
    public String getNickname() { return nickname; }
    public String getOpenid() { return openid; }
    public String getProvince() { return province; }
    public int getSex() { return sex; }
    public String getUnionid() { return unionid; }
}
