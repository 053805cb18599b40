/*
 * Shows the saved current city and a fixed list of cities from a string-array resource, and hands
 * the one the user taps back to the screen that opened this picker. Both the current-city row and
 * the list rows go through choose(), which builds the JSON result and closes the screen. The
 * search button opens RegionSelectionSearchActivity for a result under INTENT_CITY_CHOICE_SEARCH.
 * That screen also answers through choose(), and onActivityResult passes its Intent on unchanged,
 * so the caller sees the same extra whichever way the city was picked. The presenter's initData
 * runs before the views are wired, and the CallBackListener methods are left empty.
 */
package priteria.huaniupaipai.com.framework.city;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.RegionSelectionPresenter;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.SPUtils;

/**
 * City picker. The chosen city goes back with result code INTENT_CITY_CHOICE (1011) and the extra
 * "result", a JSON object {"city": name}; the search screen answers through here.
 */
public class RegionSelectionActivity extends BaseActivity<RegionSelectionPresenter> implements CallBackListener<Object> {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_region_selection;
    }

    @Override
    protected RegionSelectionPresenter createPresenter() {
        return new RegionSelectionPresenter(this);
    }

    @Override
    protected void parseArgumentsFromIntent(Intent intent) {
    }

    @Override
    protected String setTitle() {
        return "选择城市";
    }

    @Override
    protected void initData() {
        presenter.initData(this);
        findViewById(R.id.commonBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        findViewById(R.id.region_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.navigationToRegionSelectionSearchActivity(RegionSelectionActivity.this, EventBusConstant.INTENT_CITY_CHOICE_SEARCH);
            }
        });
        // A missing or empty "currentCity" preference hides the row entirely, so there is nothing
        // to tap. The value is final because the click listener below captures it.
        final String current = SPUtils.getInstance(this).getString("currentCity", "");
        TextView currentText = findViewById(R.id.region_current);
        if (TextUtils.isEmpty(current)) {
            currentText.setVisibility(View.GONE);
        } else {
            currentText.setText("当前城市：" + current);
            currentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(RegionSelectionActivity.this, current);
                }
            });
        }
        // The adapter and the click listener share this one array, so a row's position is also its
        // index here.
        final String[] cities = getResources().getStringArray(R.array.views_region_cities);
        ListView list = findViewById(R.id.region_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(RegionSelectionActivity.this, cities[position]);
            }
        });
    }

    /** Answers the caller with the chosen city and closes the screen. */
    static void choose(BaseActivity<?> activity, String city) {
        JSONObject result = new JSONObject();
        try {
            result.put("city", city);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.setResult(EventBusConstant.INTENT_CITY_CHOICE, new Intent().putExtra("result", result.toString()));
        activity.finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass. If the search screen is closed without a pick, its result
        // code is not INTENT_CITY_CHOICE and this picker stays open.
        if (requestCode == EventBusConstant.INTENT_CITY_CHOICE_SEARCH && resultCode == EventBusConstant.INTENT_CITY_CHOICE && data != null) {
            // Passing the search screen's Intent on as it is keeps the "result" extra exactly as
            // choose() built it there.
            setResult(resultCode, data);
            finishActivity();
        }
    }

    @Override
    public void onRequestSucess(Object pojo) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onOver() {
    }
}
