/*
 * Shows a one-column list of rows for a store whose id and location text are passed in through the
 * fragment arguments. newInstance stores both in a Bundle, and initEvent reads them back into
 * fields. initData's initView then uses those fields to build the request that StoreHomePresenter
 * sends. The result arrives in onRequestSucess, which refills dataList and attaches a new adapter.
 * Tapping a row opens a call dialog, and its button posts an EventBus message rather than calling
 * the host activity, so no particular host type is required.
 */
package priteria.huaniupaipai.com.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.StoreDialogListAdapterV2;
import priteria.huaniupaipai.com.activity.presenter.StoreHomePresenter;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.StoreHomeDialogList;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

public class StoreListFragmentItem extends LazyLoadFragment<StoreHomePresenter> implements CallBackListener<Object> {
    public static final String INTENT_KEY_URL = "link_url";
    public static final String INTENT_KEY_TITLE = "title";
    public static final String INTENT_KEY_SHOW_RIGHT = "show_right";

    // 变量：存放所有表格数据 = List<表格行>
    private List<StoreHomeDialogList.Data> dataList = new ArrayList<>();

    private FragmentActivity mActivity;

    private RecyclerView recycler;

    private int storeId;

    private String location;


    /**
     * Fragment arguments are kept when the system re-creates the fragment, so the id and location
     * travel in the Bundle rather than through constructor fields.
     */
    public static StoreListFragmentItem newInstance(int storeId, String location) {
        StoreListFragmentItem fragment = new StoreListFragmentItem();
        Bundle bundle = new Bundle();
        bundle.putInt("storeId", storeId);
        bundle.putString("location", location);
        fragment.setArguments(bundle);
        return fragment;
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
        Bundle arg = getArguments();
        // getInt yields 0 when the key is absent, which initView treats as no store.
        storeId = arg.getInt("storeId");
        location = arg.getString("location");
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        initView();
    }

    private void initView() {
        recycler = (RecyclerView) mainView.findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 1));

        // A zero id skips the request entirely and leaves the list empty.
        if (storeId != 0) {
            Map<String, Object> map = new HashMap<String, Object>();

            // Indexing [1] throws when nothing follows the separator: "120.1," splits to
            // ["120.1"]. By then lon has already been put, so the catch prints the trace and the
            // request carries storeId and lon only.
            try {
                map.put("storeId", storeId);

                if (!TextUtils.isEmpty(location)) {
                    //存在就传
                    if (location.contains(",")) {
                        map.put("lon", location.split(",")[0]);
                        map.put("lat", location.split(",")[1]);
                    } else if(location.contains("|")){
                        // The pipe is escaped because split takes a regular expression.
                        map.put("lon", location.split("\\|")[0]);
                        map.put("lat", location.split("\\|")[1]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Because this runs in finally, the request is sent whether or not coordinate
                // parsing succeeded.
                presenter.getSameByStoreId(map);
            }

        }
    }

    @Override
    public void onRequestSucess(Object bean) {
        if (bean instanceof StoreHomeDialogList) {
            StoreHomeDialogList storeHomeDialogList = (StoreHomeDialogList) bean;

            // Null or empty data leaves the current rows and adapter untouched.
            if (storeHomeDialogList.getData() != null && storeHomeDialogList.getData().size() > 0) {
                dataList.clear();
                dataList.addAll(storeHomeDialogList.getData());
                // 创建适配器，并传入表格数据
                StoreDialogListAdapterV2 adapter = new StoreDialogListAdapterV2(mActivity, dataList, storeId, new StoreDialogListAdapterV2.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // pos indexes dataList, the same list the adapter shows, so the dialog
                        // gets the tapped row's contact phone.
                        DialogInstance.showCallMobileDialog(getChildFragmentManager(), mActivity, dataList.get(pos).getContactsPhone(), new DialogInstance.DialogOneBtnOnclickListerner() {
                            @Override
                            public void Click(int flag) {
                                // Subscribers on the default EventBus receive a Message whose what
                                // is 1031. The dialog's flag is not used.
                                Message msg = new Message();
                                msg.what = 1031;
                                EventBus.getDefault().post(msg);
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

    @Override
    public void requestData() {

    }
}
