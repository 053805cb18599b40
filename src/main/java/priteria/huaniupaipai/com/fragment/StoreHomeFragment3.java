/*
 * Shows a one-column list of rows fetched for the store held by the hosting StoreHomeActivity.
 * initData reads the store from the activity and calls initView. initView builds a request map
 * from the store id plus optional lon/lat parsed from the store location, and hands it to
 * StoreHomePresenter. The presenter reports back through onRequestSucess, which copies the rows
 * into dataList and installs a new adapter. Tapping a row opens a call dialog for that row's
 * contact phone, and the dialog's button callback asks the activity to open its chat.
 */
package priteria.huaniupaipai.com.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.StoreHomeActivity;
import priteria.huaniupaipai.com.activity.adapter.StoreDialogListAdapter;
import priteria.huaniupaipai.com.activity.presenter.StoreHomePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.StoreDetailsBean;
import priteria.huaniupaipai.com.framework.bean.StoreHomeDialogList;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class StoreHomeFragment3 extends LazyLoadFragment<StoreHomePresenter> implements CallBackListener<Object> {
    public static final String INTENT_KEY_URL = "link_url";
    public static final String INTENT_KEY_TITLE = "title";
    public static final String INTENT_KEY_SHOW_RIGHT = "show_right";

    // 变量：存放所有表格数据 = List<表格行>
    private List<StoreHomeDialogList.Data> dataList = new ArrayList<>();

    private FragmentActivity mActivity;

    private RecyclerView recycler;

    private StoreHomeActivity storeHomeActivity;

    private  StoreDetailsBean.Data storeBean;

    public static StoreHomeFragment3 newInstance() {
        StoreHomeFragment3 fragment = new StoreHomeFragment3();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void requestData() {

    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_store_home3;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected StoreHomePresenter createPresenter() {
        return new StoreHomePresenter(this);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        // The cast requires this fragment to be hosted by StoreHomeActivity; any other host throws
        // ClassCastException here.
        storeHomeActivity = (StoreHomeActivity) mActivity;
        storeBean = storeHomeActivity.getStoreBean();
        initView();
    }

    private void initView() {
        recycler = (RecyclerView) mainView.findViewById(R.id.recycler);
        // A grid with span count 1 lays rows out as a single vertical column.
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 1));

        // Without a store no request is sent, and the list stays empty.
        if (storeBean != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("storeId", storeBean.getId());
            if (!TextUtils.isEmpty(storeBean.getLocation())) {
                //存在就传
                if (storeBean.getLocation().contains(",")) {
                    String[] parts = storeBean.getLocation().split(",");
                    // A single part sends no coordinates: "120.1," splits to just ["120.1"]
                    // because split drops trailing empty strings.
                    if (parts.length > 1) {
                        map.put("lon", parts[0]);
                        map.put("lat", parts[1]);
                    }
                } else if(storeBean.getLocation().contains("|")){
                    // split takes a regular expression, so the pipe is escaped; an unescaped "|"
                    // would match the empty string and split between every character.
                    String[] parts = storeBean.getLocation().split("\\|");
                    if (parts.length > 1) {
                        map.put("lon", parts[0]);
                        map.put("lat", parts[1]);
                    }
                }
            }
            presenter.getSameByStoreId(map);
        }
    }

    @Override
    public void onRequestSucess(Object bean) {
        if (bean instanceof StoreHomeDialogList) {
            StoreHomeDialogList storeHomeDialogList=(StoreHomeDialogList)bean;

            // A null or empty response leaves the previously shown rows and adapter as they were.
            if(storeHomeDialogList.getData()!=null&&storeHomeDialogList.getData().size() > 0){
                dataList.clear();
                dataList.addAll(storeHomeDialogList.getData());
                // 创建适配器，并传入表格数据
                StoreDialogListAdapter adapter = new StoreDialogListAdapter(mActivity, dataList,storeBean.getId(), new StoreDialogListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // pos indexes dataList, the same list instance the adapter displays, so
                        // the phone belongs to the tapped row.
                        DialogInstance.showCallMobileDialog(getChildFragmentManager(), mActivity, dataList.get(pos).getContactsPhone(), new DialogInstance.DialogOneBtnOnclickListerner() {
                            @Override
                            public void Click(int flag) {
                                // Reached from the dialog's button; the flag value is not used.
                                storeHomeActivity.navigationToChat();
                            }
                        });
                    }
                });
                recycler.setAdapter(adapter);
            }

        }
    }



    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onOver() {

    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
