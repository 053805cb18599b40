/*
 * Shows a paged list of replies to one evaluation and lets the user post a new reply of up to 130
 * characters. newInstance stores productId and evaluateId as arguments, initEvent reads them back,
 * and initData builds the views and requests page 1, so initData relies on initEvent having run
 * first. Presenter results come back through onRequestSucess. A list bean appends rows and updates
 * the title count. A BaseStringBean with code 10000 clears the input, reloads from page 1 and
 * broadcasts a refresh message on EventBus. Pull-to-refresh, load-more and a reload after posting
 * all share the page counter and the list the adapter displays.
 */
package priteria.huaniupaipai.com.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.adapter.DialogEvaluationsAdapter;
import priteria.huaniupaipai.com.activity.adapter.IsCounterOfferAdapterV3;
import priteria.huaniupaipai.com.activity.presenter.FlashShotDetailsPresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.bean.EvaluateProductListMemberBean;
import priteria.huaniupaipai.com.framework.bean.ProductRoomInfoBean;
import priteria.huaniupaipai.com.framework.utils.EventBusConstant;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.BaseDialog;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * 这是写评论界面
 */
public class EvaluateCommentFragment extends LazyLoadFragment<FlashShotDetailsPresenter> implements CallBackListener<Object> {
    private RecyclerView recycler;
    private int productId;
    private int evaluateId;
    private TextView title;
    private int page;
    private SmartRefreshLayout smartRefresh;
    private DialogEvaluationsAdapter productEvaluationsAdapterDialog;
    /**
     * Handed to the adapter by reference in initView, so it must be changed in place with clear
     * and addAll, never reassigned, or the adapter would keep showing the old list.
     */
    List<EvaluateProductListMemberBean.Data> mEvaluateListDialog = new ArrayList<>();
    private BaseDialog baseFrozenDialog;
    private EditText editText;
    List<ProductRoomInfoBean.Data.RoomList> isCounterOfferRoomList = new ArrayList<>();
    private Activity mActivity;
    private IsCounterOfferAdapterV3 isCounterOfferAdapter;
    private RecyclerView currentRecycler;
    private Bundle bundle;


    /**
     * The argument keys written here must match the ones initEvent reads.
     */
    public static EvaluateCommentFragment newInstance(int productId, int evaluateId) {
        EvaluateCommentFragment fragment = new EvaluateCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putInt("evaluateId", evaluateId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 暴露活动与碎片交互的接口
     */
    public interface OnItemCLickListener {
        void onClose();
    }

    @Override
    public int setContentViewResId() {
        return R.layout.fragment_evaluate_comment;
    }

    @Override
    protected void initEvent() {
        // Requires creation through newInstance, otherwise getArguments can be null and the next
        // line throws.
        bundle = getArguments();
        productId = bundle.getInt("productId");
        evaluateId = bundle.getInt("evaluateId");
    }

    @Override
    protected String setTitle() {
        return null;
    }


    @Override
    public void requestData() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected FlashShotDetailsPresenter createPresenter() {
        return new FlashShotDetailsPresenter(this);
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        initView();
        page = 1;
        presenter.getEvaluateMemberList(productId, page, 1, evaluateId);


    }


    @Override
    public void onRequestSucess(Object object) {
        // Hides the loading indicator the submit button shows; onError and onOver do the same, so
        // it goes away on every outcome.
        dismiss();
        if (object instanceof EvaluateProductListMemberBean) {
            EvaluateProductListMemberBean bean = (EvaluateProductListMemberBean) object;
            if (bean.getData() != null) {
                // Pages are appended without removing duplicates, so anything that requests page 1
                // again must clear the list first, as onRefresh and the branch below do.
                mEvaluateListDialog.addAll(bean.getData());
            }
            // The count comes from the server's total, not the list size, so it reads correctly
            // even while only the first page is loaded.
            title.setText("全部" + bean.getTotal() + "条评论");
            productEvaluationsAdapterDialog.notifyDataSetChanged();
        } else if (object instanceof BaseStringBean) {
            if (((BaseStringBean) object).getCode() == 10000) {
                editText.setText("");
                page = 1;
                // Cleared before the reload so that page 1 is not appended a second time after the
                // rows already shown.
                mEvaluateListDialog.clear();
                presenter.getEvaluateMemberList(productId, page, 1, evaluateId);
                Message message = new Message();
                message.what = EventBusConstant.REFRESH_EVALUATE;
                // Tells other EventBus subscribers that the reply list changed.
                EventBus.getDefault().post(message);

            }
        }

    }

    @Override
    public void onError(Throwable e) {
        dismiss();
    }

    @Override
    public void onOver() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void initView() {
        title = mainView.findViewById(R.id.title);
        AppCompatImageView close = mainView.findViewById(R.id.close);
        smartRefresh = mainView.findViewById(R.id.smartRefresh);
        recycler = mainView.findViewById(R.id.recycler);
        editText = mainView.findViewById(R.id.editText);
        TextView editTextLength = mainView.findViewById(R.id.editTextLength);
        TextView submit = mainView.findViewById(R.id.submit);
        //编辑类
        editText.addTextChangedListener(new TextWatcher() {
            //表示编辑文本之前或正在编辑文本时调用
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //表示编辑文本过程中调用
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only displays the count, for example 12 typed characters give "12/130"; it does
                // not stop typing past the limit, which the submit handler enforces.
                editTextLength.setText(editText.getText().toString().length() + "" + "/130");
            }

            //表示编辑文本之后调用
            public void afterTextChanged(Editable e) {


            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is inclusive: 130 characters are sent and 131 show a toast and return
                // before any request is made.
                if (editText.getText().toString().length() > 130) {
                    DialogInstance.showToastDialog(mActivity, "最多输入130字", 2);
                    return;
                }
                showLoading();
                presenter.addEvaluateMember(editText.getText().toString(), evaluateId);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment does not remove itself; whatever subscribes to CLOSE_COMMENT on
                // EventBus does the closing.
                Message message = new Message();
                message.what = EventBusConstant.CLOSE_COMMENT;
                EventBus.getDefault().post(message);
            }
        });
        recycler.setLayoutManager(new GridLayoutManager(mActivity, 1));
        productEvaluationsAdapterDialog = new DialogEvaluationsAdapter(mActivity, mEvaluateListDialog);
        recycler.setAdapter(productEvaluationsAdapterDialog);

        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The indicator closes after 500 ms whatever the response, and the page number is
                // raised before the result is known.
                smartRefresh.finishLoadMore(500);
                page = page + 1;
                presenter.getEvaluateMemberList(productId, page, 1, evaluateId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                smartRefresh.finishRefresh(500);
                page = 1;
                // The adapter is notified at once so it never draws rows from a list that has just
                // been emptied while the request is still pending.
                mEvaluateListDialog.clear();
                productEvaluationsAdapterDialog.notifyDataSetChanged();
                presenter.getEvaluateMemberList(productId, page, 1, evaluateId);

            }
        });


    }


}
