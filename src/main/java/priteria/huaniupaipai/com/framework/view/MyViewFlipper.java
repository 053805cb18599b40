/*
 * Fills a ViewFlipper with one single-line TextView per item, built from either recommendation
 * items or coupon tips, and starts auto-flipping when there are at least two lines. Each fill
 * first stops flipping and removes the old lines, so a call replaces the lines rather than adding
 * to them. Each new line slides up into place from below while the previous one slides out the
 * top.
 */
package priteria.huaniupaipai.com.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

import priteria.huaniupaipai.com.framework.bean.CouponBuyTipsBean;
import priteria.huaniupaipai.com.framework.bean.ShotRecommendListBean;

/**
 * Flips through one line per item, bottom to top, every three seconds; a tap on a line reports
 * its position.
 */
public class MyViewFlipper extends ViewFlipper {

    public MyViewFlipper(Context context) {
        this(context, null);
    }

    public MyViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // The incoming line slides from one own height below into place, and the outgoing one
        // slides one height upward, each in 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    public void setData(List<ShotRecommendListBean.Data.List> list, ClickListener listener) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ShotRecommendListBean.Data.List item = list.get(i);
            addLine(item.getProductName() + "  起拍价 ¥" + item.getStartPrice(), i, listener);
        }
        startIfMany();
    }

    public void setDataV2(List<CouponBuyTipsBean.Data> list, ClickListener listener) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            addLine(tipText(list.get(i)), i, listener);
        }
        startIfMany();
    }

    /** The tip's text fields as the server sent them, links left out. */
    private static String tipText(Object tip) {
        StringBuilder sb = new StringBuilder();
        // Gson turns the bean into a JSON tree, so its fields are read without knowing their
        // names.
        JsonElement tree = new Gson().toJsonTree(tip);
        if (tree.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : tree.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive() && ((JsonPrimitive) e.getValue()).isString()) {
                    String s = e.getValue().getAsString();
                    if (!TextUtils.isEmpty(s) && !s.startsWith("http")) sb.append(sb.length() > 0 ? " " : "").append(s);
                }
            }
        }
        // A null tip serialises to a non-object and yields an empty line.
        return sb.toString();
    }

    private void addLine(String text, final int position, final ClickListener listener) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setSingleLine(true);
        line.setEllipsize(TextUtils.TruncateAt.END);
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setTextColor(Color.parseColor("#333333"));
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        line.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the line's index in the list that was passed in; with a null listener,
                // taps do nothing.
                if (listener != null) listener.click(position);
            }
        });
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void startIfMany() {
        // A single line stays still, and an empty list shows nothing.
        if (getChildCount() > 1) startFlipping();
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(500);
        return a;
    }

    public interface ClickListener {
        void click(int position);
    }
}
