/*
 * Holds a list of objects of any type and offers only a setter for it.
 */
package priteria.huaniupaipai.com.framework.bean;

public class SearchHistoryLocalBean {
    private java.util.ArrayList<Object> list;

    public void setList(java.util.ArrayList<Object> list) { this.list = list; }
}
