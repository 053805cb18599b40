/*
 * Bottom-anchored share sheet whose two share rows report a numeric choice to a caller-supplied
 * listener and then close. init inflates the layout and binds the cancel row and both share rows
 * to onClick. It also stretches the window to full width at the bottom. It runs from the
 * constructor and again from onCreate, so the content view is inflated and bound twice per dialog.
 * setChoseTypeListener must be called before a share row can be tapped, since onClick calls the
 * listener without a null check.
 */
package priteria.huaniupaipai.com.framework.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import priteria.huaniupaipai.com.R;

/**
 * 微信分享
 */
public class ChooseShareWxImgDialog extends Dialog implements View.OnClickListener {


    private android.content.Context context;
    private TextView tvCancelshare;
    private RelativeLayout rl_sharewx;
    private RelativeLayout rl_sharepyq;
    private RelativeLayout rl_shareqq;
    private RelativeLayout rl_shareqqzone;
    private RelativeLayout rl_sharewb;

    public ChooseShareWxImgDialog(android.content.Context context) {
        super(context, R.style.CustomDialog_Translucent);
        this.context = context;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        // Inflated with a null parent, so the window attributes set below, not the layout root's
        // params, decide the sheet's width and height.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_sharewx_someimg, null));
        tvCancelshare = (TextView) findViewById(R.id.tvCancelshare);
        rl_sharewx = (RelativeLayout) findViewById(R.id.rl_sharewx);
        rl_sharepyq = (RelativeLayout) findViewById(R.id.rl_sharepyq);
        tvCancelshare.setOnClickListener(this);
        rl_sharewx.setOnClickListener(this);
        rl_sharepyq.setOnClickListener(this);

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();

        win.setGravity(Gravity.BOTTOM);
        context.getResources().getDisplayMetrics();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Every branch is followed by the dismiss after the switch, so the dialog closes on every
        // tap, including after a share choice.
        switch (v.getId()) {
            case R.id.tvCancelshare:
                dismiss();
                break;
            case R.id.rl_sharewx://微信
                // Type 1 is the WeChat chat row and type 2 the Moments row; the listener only ever
                // receives these two values.
                choseTypeListener.onChoseType(1);
                break;
            case R.id.rl_sharepyq://朋友圈
                choseTypeListener.onChoseType(2);
                break;
            default:
                dismiss();
                break;
        }
        dismiss();
    }

    /**
     * 回调
     */
    public interface setChoseTypeListener {
        void onChoseType(int type);
    }

    /**
     * Null until setChoseTypeListener is called; both share rows report through it.
     */
    private setChoseTypeListener choseTypeListener;

    public void setChoseTypeListener(setChoseTypeListener choseTypeListener) {
        this.choseTypeListener = choseTypeListener;
    }

}
