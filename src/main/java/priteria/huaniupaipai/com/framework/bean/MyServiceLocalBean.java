/*
 * Mutable id and title pair with plain getters and setters and no validation.
 */
package priteria.huaniupaipai.com.framework.bean;

public class MyServiceLocalBean {
    private int id;
    private String title;

    public int getId() { return id; }
    public String getTitle() { return title; }
    public void setId(int id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
}
