/*
 * Presents a single-date dialog on a WheelTimeNew wheel, with a toggle image that switches the
 * wheel between showing days and hiding them. The wheel callbacks keep currentDate as a
 * year-month-day string. On submit, that string and a flag derived from the toggle's state go to
 * the OnTimeReturnListener. The constructor can preset the wheel from a dash-separated default
 * string; otherwise it starts at the current time.
 */
package priteria.huaniupaipai.com.framework.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m7.imkfsdk.view.pickerview.TimePickerView;
import com.m7.imkfsdk.view.pickerview.view.BasePickerView;
import com.m7.imkfsdk.view.pickerview.view.WheelTimeNew;

import java.util.Calendar;
import java.util.Date;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.framework.utils.LogUtils;

public class TimePickerViewNewV2 extends BasePickerView implements View.OnClickListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    private static final String TAG_CANCEL2 = "cancel2";
    private static final String TAG_Start = "startTime";
    private static final String TAG_End = "endTime";
    private static final String TAG_TAB = "tab";

    private TextView btnSubmit;
    private RelativeLayout btnCancel;
    private OnTimeSelectListener timeSelectListener;
    private OnTimeReturnListener onTimeReturnListener;
    /**
     * Stays empty until the wheel reports a selection, so a submit before any report would pass an
     * empty string.
     */
    String currentDate = "";

    WheelTimeNew wheelTime;
    private Context context;
    private final ImageView btnTab;

    public TimePickerViewNewV2(Context context, TimePickerView.Type type, String defaultString, boolean tab) {
        super(context);
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.dialog_pickerview_time_new_v2, contentContainer);
        // -----确定和取消按钮
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = (RelativeLayout) findViewById(R.id.close);
        btnTab = (ImageView) findViewById(R.id.btnTab);
        btnTab.setTag(TAG_TAB);
        btnCancel.setTag(TAG_CANCEL);
        contentContainer.setTag(TAG_CANCEL2);
        // The toggle's selected state is the inverse of the tab argument: tab true leaves it
        // unselected, and onClick pairs the unselected state with showDay(true).
        if (tab)
        {
            btnTab.setSelected(false);
        }
        else
        {
            btnTab.setSelected(true);
        }
        btnTab.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        contentContainer.setOnClickListener(this);
        // ----时间转轮
        final View timepickerview = findViewById(R.id.timepicker);
        wheelTime = new WheelTimeNew(timepickerview, type, tab, new WheelTimeNew.OnWheelTimeSelectListener() {
            @Override
            public void onTimeSelect(int year, int month, int day) {
                currentDate = year + "-" + month + "-" + day;
                LogUtils.d("test", "onTimeSelect currentDate = " + currentDate);
            }

            @Override
            public void onTimeDefaultSelect(int year, int month, int day) {
                currentDate = year + "-" + month + "-" + day;
                LogUtils.d("test", "onTimeDefaultSelect currentDate = " + currentDate);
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
        // Parts are read in order year, month, day; missing parts keep the current-time values and
        // parts after the third are ignored. Example: a string with parts year, 3 and 5 gives
        // month 2, because the wheel takes a zero-based month like Calendar.MONTH, and day 5. A
        // non-numeric part makes Integer.parseInt throw.
        if (!TextUtils.isEmpty(defaultString))
        {
            String[] split = defaultString.split("-");
            for (int i = 0; i < split.length; i++)
            {
                if (i == 0)
                {
                    year = Integer.parseInt(split[i]);
                }
                if (i == 1)
                {
                    month = Integer.parseInt(split[i]) - 1;
                }
                if (i == 2)
                {
                    day = Integer.parseInt(split[i]);
                }
            }
        }
        // Hour and minute always come from the clock, since the default string supplies at most a
        // date.
        wheelTime.setPicker(year, month, day, hour, minute, true);

    }

    /**
     * 设置可以选择的时间范围
     */
    public void setRange(int startYear, int endYear) {
        wheelTime.setStartYear(startYear);
        wheelTime.setEndYear(endYear);
    }

    /**
     * A null date falls back to the current time. Only the wheel is moved, and currentDate changes
     * only if the wheel reports back.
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
        // Every view with this listener carries a TAG_ string, and onClick branches on it alone.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL) || tag.equals(TAG_CANCEL2)) {
            dismiss();
            return;
        }
        else if (tag.equals(TAG_TAB))
        {
            // Flips the toggle and tells the wheel the matching mode: selected to unselected shows
            // days, and unselected to selected hides them.
            if (btnTab.isSelected())
            {
                btnTab.setSelected(false);
                wheelTime.showDay(true, new WheelTimeNew.ReturnData() {
                    @Override
                    public void returnTime(String time) {
                    }
                });
            }
            else
            {
                btnTab.setSelected(true);
                wheelTime.showDay(false, new WheelTimeNew.ReturnData() {
                    @Override
                    public void returnTime(String time) {
                    }
                });
            }

        }
        else if (tag.equals(TAG_SUBMIT)) {
            if (onTimeReturnListener != null) {
                // The second argument is true when the toggle is unselected, the state paired with
                // showDay(true), so the listener learns whether the day column was shown.
                onTimeReturnListener.onTimeSelect(currentDate, !btnTab.isSelected());
            } else {
                LogUtils.d("test", "onTimeReturnListener = null");
            }
            dismiss();
        }
    }

    /**
     * Only stored here; submit reports through the OnTimeReturnListener.
     */
    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void setOnTimeReturnListener(OnTimeReturnListener onTimeReturnListener) {
        this.onTimeReturnListener = onTimeReturnListener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public interface OnTimeReturnListener {
        /**
         * Receives the last year-month-day string reported by the wheel and whether days were
         * shown.
         */
        void onTimeSelect(String startTime, boolean day);
    }
}
