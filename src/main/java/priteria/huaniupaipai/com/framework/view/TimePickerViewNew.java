/*
 * Presents a date-range dialog built around a WheelTimeNew wheel. Two labels, start and end, act
 * as tabs, and whichever one is selected receives each date the wheel reports. The wheel callback
 * writes both that label's text and its current* fields. Clicking a label reloads the wheel from
 * that label's stored fields and swaps the highlight backgrounds and text colors. Submit passes
 * both label texts to the OnTimeReturnListener and dismisses; the close icon or a click on the
 * content container dismisses without reporting.
 */
package priteria.huaniupaipai.com.framework.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.m7.imkfsdk.view.pickerview.TimePickerView;
import com.m7.imkfsdk.view.pickerview.view.BasePickerView;
import com.m7.imkfsdk.view.pickerview.view.WheelTimeNew;

import java.util.Calendar;
import java.util.Date;

import priteria.huaniupaipai.com.R;

public class TimePickerViewNew extends BasePickerView implements View.OnClickListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private static final String TAG_Start = "startTime";
    private static final String TAG_CANCEL2 = "cancel2";
    private static final String TAG_End = "endTime";

    private TextView btnSubmit;
    private RelativeLayout startTimeBg;
    private RelativeLayout endTimeBg;
    private AppCompatImageView btnCancel;
    private OnTimeSelectListener timeSelectListener;
    private OnTimeReturnListener onTimeReturnListener;
    private TextView tvTitle;
    WheelTimeNew wheelTime;
    private TextView endTime;
    private TextView startTime;
    private Context context;

    /**
     * The wheel's choice is stored per label, with month one less than the wheel reports
     * (zero-based, like Calendar.MONTH) and day also one less; onClick adds the day's 1 back
     * before reloading the wheel.
     */
    private int currentEndDay;
    private int currentEndMonth;
    private int currentEndYear;
    private int currentStratDay;
    private int currentStratMonth;
    private int currentStratYear;

    public TimePickerViewNew(Context context, TimePickerView.Type type) {
        super(context);
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.dialog_pickerview_time_new, contentContainer);
        // -----确定和取消按钮
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        endTime = (TextView) findViewById(R.id.endTime);
        startTime = (TextView) findViewById(R.id.startTime);
        startTimeBg = (RelativeLayout) findViewById(R.id.startTimeBg);
        endTimeBg = (RelativeLayout) findViewById(R.id.endTimeBg);
        // Tags are the only way onClick tells views apart, so every view given this listener must
        // carry one of the TAG_ strings.
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = (AppCompatImageView) findViewById(R.id.close);
        btnCancel.setTag(TAG_CANCEL);
        contentContainer.setTag(TAG_CANCEL2);
        startTime.setTag(TAG_Start);
        endTime.setTag(TAG_End);
        // Start is the active label from the outset, so the first wheel reports land in the start
        // fields until the end label is clicked.
        startTime.setSelected(true);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        contentContainer.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // ----时间转轮
        final View timepickerview = findViewById(R.id.timepicker);
        wheelTime = new WheelTimeNew(timepickerview, type, false, new WheelTimeNew.OnWheelTimeSelectListener() {
            @Override
            public void onTimeSelect(int year, int month, int day) {
                // Routes the wheel's value by which label is selected, so both labels must never
                // be selected at once. Example: a report of month 3, day 15 stores month 2 and day
                // 14 and shows "year-3-15", without zero padding.
                if (startTime.isSelected()) {
                    currentStratYear = year; //选中的年
                    currentStratMonth = month - 1;//选中月
                    currentStratDay = day - 1;//选中天
                    startTime.setText(year + "-" + month + "-" + day);
                } else {
                    currentEndYear = year; //选中的年
                    currentEndMonth = month - 1;//选中月
                    currentEndDay = day - 1;//选中天
                    endTime.setText(year + "-" + month + "-" + day);
                }
            }

            @Override
            public void onTimeDefaultSelect(int year, int month, int day) {
                currentStratYear = year; //选中的年
                currentStratMonth = month - 1;//选中月
                currentStratDay = day - 1;//选中天
                startTime.setText(year + "-" + month + "-" + day);
                currentEndYear = year; //选中的年
                currentEndMonth = month - 1;//选中月
                currentEndDay = day - 1;//选中天
                endTime.setText(year + "-" + month + "-" + day);
            }
        });
        //默认选中当前时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Calendar.MONTH is zero-based, which matches the month the onClick handler passes back to
        // setPicker from its stored fields.
        wheelTime.setPicker(year, month, day, hour, minute, true);
        startTimeBg.setBackgroundResource(R.drawable.shape_corner4_ff8960_to_ff62a5_new);
        endTimeBg.setBackgroundResource(R.drawable.shape_corner4_b5bbc6);

        startTime.setTextColor(context.getResources().getColor(R.color.color_FF3058));
        endTime.setTextColor(context.getResources().getColor(R.color.color_0D0D0D));
    }

    /**
     * 设置可以选择的时间范围
     */
    public void setRange(int startYear, int endYear) {
        wheelTime.setStartYear(startYear);
        wheelTime.setEndYear(endYear);
    }

    /**
     * A null date falls back to the current clock time. Only the wheel is moved here; the labels
     * change only when the wheel reports back through the callback above.
     */
    public void setTime(Date date) {
        int year, month, day, hours, minute;
        Calendar calendar = Calendar.getInstance();

        if (date == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            calendar.setTime(date);
        }

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        wheelTime.setPicker(year, month, day, hours, minute, false);
    }


    /**
     * 是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        wheelTime.setCyclic(cyclic);
    }

    @Override
    public void onClick(View v) {
        // A clicked view without a String tag would make this cast or the equals call fail.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL) || tag.equals(TAG_CANCEL2)) {
            dismiss();
            return;
        } else if (tag.equals(TAG_Start)) {
            // Restores the wheel to the start label's last value. Example: stored month 2 and day
            // 14 become setPicker(year, 2, 15, 0, 0, false), so the wheel shows month 3, day 15
            // again; hour and minute are reset to 0.
            wheelTime.setPicker(currentStratYear, currentStratMonth, currentStratDay + 1, 0, 0, false);
            startTime.setSelected(true);
            endTime.setSelected(false);
            startTimeBg.setBackgroundResource(R.drawable.shape_corner4_ff8960_to_ff62a5_new);
            endTimeBg.setBackgroundResource(R.drawable.shape_corner4_b5bbc6);

            startTime.setTextColor(context.getResources().getColor(R.color.color_FF3058));
            endTime.setTextColor(context.getResources().getColor(R.color.color_0D0D0D));
        } else if (tag.equals(TAG_End)) {
            // Same restore for the end label, followed by the mirror-image selection and colors.
            wheelTime.setPicker(currentEndYear, currentEndMonth, currentEndDay + 1, 0, 0, false);
            startTime.setSelected(false);
            endTime.setSelected(true);
            startTimeBg.setBackgroundResource(R.drawable.shape_corner4_b5bbc6);
            endTimeBg.setBackgroundResource(R.drawable.shape_corner4_ff8960_to_ff62a5_new);

            startTime.setTextColor(context.getResources().getColor(R.color.color_0D0D0D));
            endTime.setTextColor(context.getResources().getColor(R.color.color_FF3058));
        } else if (tag.equals(TAG_SUBMIT)) {
            // Reports the label texts, not the int fields, so the listener receives strings in the
            // year-month-day form built in the callback; the dialog dismisses whether or not a
            // listener is set.
            if (onTimeReturnListener != null) {
                onTimeReturnListener.onTimeSelect(startTime.getText().toString(), endTime.getText().toString());
            }
            dismiss();
        }
    }

    /**
     * Only stored here; onClick reports through the OnTimeReturnListener instead.
     */
    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void setOnTimeReturnListener(OnTimeReturnListener onTimeReturnListener) {
        this.onTimeReturnListener = onTimeReturnListener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Receives the start and end label texts, each formatted as year-month-day with a one-based
     * month.
     */
    public interface OnTimeReturnListener {
        void onTimeSelect(String startTime, String endTime);
    }
}
