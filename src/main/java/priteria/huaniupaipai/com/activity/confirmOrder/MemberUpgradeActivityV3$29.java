package priteria.huaniupaipai.com.activity.confirmOrder;

import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * Any button index opens the two-button confirmation instead of cancelling right away.
 */
class MemberUpgradeActivityV3$29 implements DialogInstance.DialogOneBtnOnclickListerner {
    final /* synthetic */ MemberUpgradeActivityV3 this$0;

    MemberUpgradeActivityV3$29(MemberUpgradeActivityV3 activity) {
        this.this$0 = activity;
    }

    public void Click(int whichButton) {
        DialogInstance.showCommonTwoBtnCustomDialogV2(this.this$0.mActivity, "确认要取消当前还价？", "就差一点点就可以抄底了，确定要取消吗？取消后帮你还价的朋友将无法获得收益！", "接着还价", "忍痛取消", true, new MemberUpgradeActivityV3$29$1(this));
    }
}
