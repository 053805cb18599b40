/*
 * Pairs a local file path with an uploaded image URL as two mutable Strings, each null until set.
 */
package priteria.huaniupaipai.com.framework.bean;

public class UploadImageAndVideoBean {
    /**
     * Package-private, so same-package code can read these fields directly.
     */
    String localPath;
    String uploadImageUrl;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUploadImageUrl() {
        return uploadImageUrl;
    }

    public void setUploadImageUrl(String uploadImageUrl) {
        this.uploadImageUrl = uploadImageUrl;
    }
}
