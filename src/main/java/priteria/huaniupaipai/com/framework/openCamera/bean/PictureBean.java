/*
 * A picture entry in the album lists: its file path, whether it is ticked, and a date string.
 */
package priteria.huaniupaipai.com.framework.openCamera.bean;

public class PictureBean {
    private String path;
    private boolean selected;
    private String date;

    public String getPath() { return path; }
    public boolean isSelected() { return selected; }
    /**
     * The date can be set but has no getter here.
     */
    public void setDate(String date) { this.date = date; }
    public void setPath(String path) { this.path = path; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
