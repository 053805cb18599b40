/*
 * One video entry: its path, a selection flag, and the media columns for display name, size,
 * title, type and duration. Only the duration, the path and the flag can be read back.
 */
package priteria.huaniupaipai.com.framework.openCamera.bean;

public class VideoInfoBean {
    /**
     * This is a boxed Long, so it stays null until setDurtion runs. Unboxing it before then would
     * throw.
     */
    private Long durtion;
    private String path;
    private boolean selected;
    private String displayName;
    private long size;
    private String title;
    private String type;

    public Long getDurtion() { return durtion; }
    public String getPath() { return path; }
    public boolean isSelected() { return selected; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setDurtion(Long durtion) { this.durtion = durtion; }
    public void setPath(String path) { this.path = path; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public void setSize(long size) { this.size = size; }
    public void setTitle(String title) { this.title = title; }
    public void setType(String type) { this.type = type; }
}
