/*
 * Wraps one URL string so it can be passed wherever an IThumbViewInfo is expected.
 */
package priteria.huaniupaipai.com.framework.bean;

import com.previewlibrary.enitity.IThumbViewInfo;

public class UserViewInfo implements IThumbViewInfo {
    private String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
