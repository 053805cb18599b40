/*
 * Hosts one message-list fragment in R.id.frameLayout, chosen by the "type" int extra of the
 * launching Intent: 0 team, 1 logistics, 3 flash-shot, 4 rush-buy, 5 coupon, 6 system and 7 task
 * messages. The presenter callbacks are empty, so any result the presenter delivers here has no
 * effect on the screen.
 */
package priteria.huaniupaipai.com.activity;

import android.content.Intent;

import com.m7.imkfsdk.KfStartHelper;

import priteria.huaniupaipai.com.R;
import priteria.huaniupaipai.com.activity.presenter.MessageListPresenter;
import priteria.huaniupaipai.com.fragment.CouponMessageFragment;
import priteria.huaniupaipai.com.fragment.FlashShotMessageFragment;
import priteria.huaniupaipai.com.fragment.LogisticsMessageFragment;
import priteria.huaniupaipai.com.fragment.RushBuyMessageFragment;
import priteria.huaniupaipai.com.fragment.SystemMessageFragment;
import priteria.huaniupaipai.com.fragment.TaskMessageFragment;
import priteria.huaniupaipai.com.fragment.TeamMessageFragment;
import priteria.huaniupaipai.com.framework.BaseActivity;
import priteria.huaniupaipai.com.framework.CallBackListener;

public class MessageListActivity extends BaseActivity<MessageListPresenter>
    implements CallBackListener<Object> {
  private KfStartHelper helper;

  @Override protected MessageListPresenter createPresenter() {
    return new MessageListPresenter(this);
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_message_list;
  }

  @Override protected void parseArgumentsFromIntent(Intent intent) {

  }

  @Override protected String setTitle() {
    return null;
  }

  @Override protected void initData() {
    Intent intent = getIntent();
    // A missing "type" extra reads as 0, which shows the team-message fragment.
    int type = intent.getIntExtra("type", 0);
    // Values with no case, such as 2, a negative number or anything above 7, add no fragment and
    // leave the frame empty.
    switch (type) {
      //团队消息
      case 0:
        // Each branch breaks after its add, so a launch adds at most one fragment, under a tag
        // that differs per type.
        addFragment(R.id.frameLayout, TeamMessageFragment.newInstance(), "teamMessageFragment");
        break;
      //物流消息
      case 1:
        addFragment(R.id.frameLayout, LogisticsMessageFragment.newInstance(),
            "logisticsMessageFragment");
        break;
      //闪拍消息
      case 3:
        addFragment(R.id.frameLayout, FlashShotMessageFragment.newInstance(),
            "flashShotMessageFragment");
        break;
      //抢购消息
      case 4:
        addFragment(R.id.frameLayout, RushBuyMessageFragment.newInstance(),
            "rushBuyMessageFragment");
        break;
      //卡券消息
      case 5:
        addFragment(R.id.frameLayout, CouponMessageFragment.newInstance(), "couponMessageFragment");
        break;
      //系统消息
      case 6:
        addFragment(R.id.frameLayout, SystemMessageFragment.newInstance(), "systemMessageFragment");
        break;
      //任务消息
      case 7:
        addFragment(R.id.frameLayout, TaskMessageFragment.newInstance(), "taskMessageFragment");
        break;
    }
  }

  @Override public void onRequestSucess(Object obj) {
  }

  @Override public void onError(Throwable e) {

  }

  @Override public void onOver() {

  }
}
