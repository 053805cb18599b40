/*
 * Result code and message. The nested Data.ListBean describes a member with icon, nickname, an int
 * memberLevelId and a String dircount.
 */
package priteria.huaniupaipai.com.framework.bean;

public class MyTeamGroupInfoBean {
    private int code;
    private String message;

    public int getCode() { return code; }
    public String getMessage() { return message; }

    public static class Data {

        public static class ListBean {
            /**
             * dircount is a String, so any count in it must be parsed before use.
             */
            private String dircount;
            private String icon;
            private int memberLevelId;
            private String nickname;

            public String getDircount() { return dircount; }
            public String getIcon() { return icon; }
            public int getMemberLevelId() { return memberLevelId; }
            public String getNickname() { return nickname; }
        }
    }
}
