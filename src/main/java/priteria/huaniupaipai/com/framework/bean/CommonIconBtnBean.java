/*
 * Mutable holder of an int image reference, a title and an unread count, all settable.
 */
package priteria.huaniupaipai.com.framework.bean;

public class CommonIconBtnBean {
    private int imageResourse;
    private String title;
    /**
     * An int with no bound; nothing here stops a negative count.
     */
    private int unReadNum;

    public int getImageResourse() { return imageResourse; }
    public String getTitle() { return title; }
    public int getUnReadNum() { return unReadNum; }
    public void setImageResourse(int imageResourse) { this.imageResourse = imageResourse; }
    public void setTitle(String title) { this.title = title; }
    public void setUnReadNum(int unReadNum) { this.unReadNum = unReadNum; }
}
