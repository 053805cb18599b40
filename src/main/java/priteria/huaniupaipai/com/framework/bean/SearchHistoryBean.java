/*
 * A mutable holder for a list of search history strings, set and read as one list.
 */
package priteria.huaniupaipai.com.framework.bean;

import java.util.List;

public class SearchHistoryBean {
    private List<String> history;

    public List<String> getHistory() { return history; }
    public void setHistory(List<String> history) { this.history = history; }
}
