/*
 * Filters the picker's city array by the typed text and lists the matches. A tap sends the match
 * through RegionSelectionActivity.choose(), which sets the result on this screen. The picker then
 * forwards that result to its own caller. The adapter is built over the matches list itself, and
 * filter() changes that list in place and then notifies the adapter. There is no presenter and no
 * title.
 */
package priteria.huaniupaipai.com.framework.city;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.BasePresenter;

/**
 * City search of the region picker: lists the cities whose name holds the typed text; a tap
 * answers as RegionSelectionActivity does.
 */
public class RegionSelectionSearchActivity extends BaseActivity<BasePresenter> {
    /**
     * This list is the adapter's backing list. Filtering must clear and refill it rather than
     * assign a new list, or the adapter would keep showing the old one.
     */
    private final List<String> matches = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Loaded in initData before the text watcher is added, so filter() always has the array to
     * search.
     */
    private String[] cities;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_region_selection_search;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initData() {
        cities = getResources().getStringArray(R.array.views_region_cities);
        findViewById(R.id.commonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        ListView list = findViewById(R.id.region_search_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, matches);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes matches, which changes only together with
                // notifyDataSetChanged on the UI thread, so it matches the row that was tapped.
                RegionSelectionActivity.choose(RegionSelectionSearchActivity.this, matches.get(position));
            }
        });
        EditText input = findViewById(R.id.region_search_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means input of only spaces becomes "" and clears the list.
                filter(s.toString().trim());
            }
        });
    }

    /**
     * Rebuilds matches from scratch on each edit. Empty text lists nothing rather than every city.
     * Otherwise a city is kept when its name contains the text anywhere, so a single character
     * lists every name holding it.
     */
    private void filter(String text) {
        matches.clear();
        if (text.length() > 0) {
            for (String city : cities) {
                if (city.contains(text)) matches.add(city);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
