/*
 * Mutable holder of a start int, an end int and a show string; nothing here enforces any order
 * between start and end.
 */
package priteria.huaniupaipai.com.framework;

public class PriceTagBean {
    private int end;
    private String show;
    private int start;

    public int getEnd() { return end; }
    public String getShow() { return show; }
    public int getStart() { return start; }
    public void setEnd(int end) { this.end = end; }
    public void setShow(String show) { this.show = show; }
    public void setStart(int start) { this.start = start; }
}
