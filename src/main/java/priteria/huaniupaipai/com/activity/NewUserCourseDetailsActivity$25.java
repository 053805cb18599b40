/*
 * Handles the two-button dialog for NewUserCourseDetailsActivity. The right button sets result
 * code 1057 and finishes that activity, while the left button and visibility changes do nothing.
 */
package priteria.huaniupaipai.com.activity;

import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

class NewUserCourseDetailsActivity$25 implements DialogInstance.DialogTwoButtonClick {
    final NewUserCourseDetailsActivity activity;

    NewUserCourseDetailsActivity$25(NewUserCourseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ClickedRight() {
        activity.setResult(1057);
        activity.finishActivity();
    }

    @Override
    public void ClickedLeft() {
    }

    @Override
    public void onShowChange(boolean b) {
    }
}
