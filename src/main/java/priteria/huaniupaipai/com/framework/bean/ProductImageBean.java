/*
 * A mutable gallery entry holding a picture URL, a video URL and a flag marking it as video, which
 * callers fill through the setters.
 */
package priteria.huaniupaipai.com.framework.bean;

public class ProductImageBean {
    private String url;
    private String videoUrl;
    private boolean video;

    public String getUrl() { return url; }
    public String getVideoUrl() { return videoUrl; }
    public boolean isVideo() { return video; }
    public void setUrl(String url) { this.url = url; }
    public void setVideo(boolean video) { this.video = video; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
}
