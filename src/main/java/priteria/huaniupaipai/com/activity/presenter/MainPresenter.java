/*
 * Sends network requests through the inherited mApiService and turns each reply into calls on one
 * shared listener: onRequestSucess with the reply bean, onError with a transport failure, and
 * onOver when a request ends or is rejected. Each public method builds its own Observer and hands
 * it, with the request, to addSubscription. Most methods accept a reply only when its code is
 * 10000 and its data is not null, and otherwise show the reply's message in a toast dialog. Every
 * dialog, error toast and login jump uses the activity stored by initData, so initData should run
 * before any request whose reply needs it.
 */
package priteria.huaniupaipai.com.activity.presenter;

import android.app.Activity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import priteria.huaniupaipai.com.framework.BaseBooleanBean;
import priteria.huaniupaipai.com.framework.BasePresenter;
import priteria.huaniupaipai.com.framework.BaseStringBean;
import priteria.huaniupaipai.com.framework.CallBackListener;
import priteria.huaniupaipai.com.framework.NewUserProductBean;
import priteria.huaniupaipai.com.framework.NoviceTutorialBargainBean;
import priteria.huaniupaipai.com.framework.NoviceTutorialDataBean;
import priteria.huaniupaipai.com.framework.bean.MemberStatusBean;
import priteria.huaniupaipai.com.framework.bean.MerchantRecordBean;
import priteria.huaniupaipai.com.framework.bean.PersonInfoBean;
import priteria.huaniupaipai.com.framework.bean.UnPayOrderBean;
import priteria.huaniupaipai.com.framework.bean.VersionInfoBean;
import priteria.huaniupaipai.com.framework.utils.LogUtils;
import priteria.huaniupaipai.com.framework.utils.NavigationUtils;
import priteria.huaniupaipai.com.framework.utils.StringUtils;
import priteria.huaniupaipai.com.framework.view.dialog.alertDialog.DialogInstance;

/**
 * The listener is typed CallBackListener<Object>, so every bean from every method arrives at the
 * same onRequestSucess. The listener has to tell replies apart by bean type, or by the codes that
 * some methods overwrite.
 */
public class MainPresenter extends BasePresenter<CallBackListener<Object>>
{


    /**
     * Context for toast dialogs, error toasts and navigation to the login activity. It stays null
     * until initData is called and is then kept for the presenter's lifetime.
     */
    Activity activity;

    public MainPresenter(CallBackListener<Object> listener)
    {
        super(listener);
    }

    public void initData(Activity activity)
    {
        this.activity = activity;
    }

    public void noviceTutorialBargain()
    {
        // onComplete is empty here, so an accepted reply ends with onRequestSucess and nothing
        // after it.
        addSubscription(mApiService.noviceTutorialBargain(), new Observer<NoviceTutorialBargainBean>()
        {
            @Override
            public void onError(Throwable e)
            {
                // The listener is told about errors here, so it can clear any loading state it holds.
                mView.onError(e);
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete()
            {


            }

            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(NoviceTutorialBargainBean t)
            {
                // A null bean, or an exception thrown by the listener, is caught and printed here,
                // so it does not leave onNext.
                try
                {
                    // Each reply's code is logged at error level with a fixed tag before any check
                    // is made.
                    LogUtils.e("-------", "---------" + t.getCode());
                    // Both checks must pass. For example, a reply with code 10000 but null data
                    // still takes the rejected branch and shows its message.
                    if (t.getCode() == 10000 &&
                            t.getData() != null)
                    {
                        mView.onRequestSucess(t);
                    } else
                    {
                        DialogInstance.showToastDialog(activity, t.getMessage(), 2);
                        // onOver is sent only for a rejected reply. On a transport error, onError
                        // below shows a toast and sends onError to the listener.
                        mView.onOver();
                    }
                } catch (Exception es)
                {
                    es.printStackTrace();
                }
            }
        });
    }


    /**
     * Before forwarding, the caller's code replaces the reply's 10000. For example,
     * getMemberStatus(3) delivers a BaseStringBean whose getCode() returns 3. onOver comes only
     * from onComplete, so the listener gets it after accepted and rejected replies alike, but not
     * after a transport error, which ends the stream through onError instead.
     */
    public void getMemberStatus(int code)
    {
        addSubscription(mApiService.getMemberStatus(), new Observer<BaseStringBean>()
        {
            @Override
            public void onError(Throwable e)
            {
                mView.onError(e);
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete()
            {
                mView.onOver();


            }

            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(BaseStringBean t)
            {
                try
                {
                    LogUtils.e("-------", "---------" + t.getCode());
                    if (t.getCode() == 10000 &&
                            t.getData() != null)
                    {
                        // This must run before onRequestSucess, because the listener reads the
                        // replaced code.
                        t.setCode(code);
                        mView.onRequestSucess(t);
                    } else
                    {
                        // No onOver is sent in this branch; the listener gets it from onComplete
                        // once the stream ends.
                        DialogInstance.showToastDialog(activity, t.getMessage(), 2);
                    }
                } catch (Exception es)
                {
                    es.printStackTrace();
                }
            }
        });
    }

    /**
     * Handled like getMemberStatus, except that the reply code is forwarded unchanged as 10000 and
     * the bean is a MemberStatusBean.
     */
    public void getMemberStatusV1()
    {
        addSubscription(mApiService.getMemberStatusV1(), new Observer<MemberStatusBean>()
        {
            @Override
            public void onError(Throwable e)
            {
                mView.onError(e);
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete()
            {
                mView.onOver();


            }

            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(MemberStatusBean t)
            {
                try
                {
                    LogUtils.e("-------", "---------" + t.getCode());
                    if (t.getCode() == 10000 &&
                            t.getData() != null)
                    {
                        mView.onRequestSucess(t);
                    } else
                    {
                        DialogInstance.showToastDialog(activity, t.getMessage(), 2);
                    }
                } catch (Exception es)
                {
                    es.printStackTrace();
                }
            }
        });
    }

    /**
     * An accepted reply is tagged with code 1002 before it is forwarded. A transport error only
     * shows the error toast, so the listener receives neither onError nor onOver. The toast call
     * is wrapped so that an exception from it is printed instead of thrown.
     */
    public void getNewOrOldMember()
    {
        addSubscription(mApiService.getNewOrOldMember(), new Observer<BaseBooleanBean>()
        {
            @Override
            public void onError(Throwable e)
            {
                try
                {
                    StringUtils.md5PasswordErrorToast(e, activity);

                } catch (Exception es)
                {
                    es.printStackTrace();
                }
            }

            @Override
            public void onComplete()
            {


            }

            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(BaseBooleanBean t)
            {
                try
                {
                    LogUtils.e("-------", "---------" + t.getCode());
                    if (t.getCode() == 10000 &&
                            t.getData() != null)
                    {
                        t.setCode(1002);
                        mView.onRequestSucess(t);
                    } else
                    {
                        DialogInstance.showToastDialog(activity, t.getMessage(), 2);
                        mView.onOver();
                    }
                } catch (Exception es)
                {
                    es.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the request and ignores every signal, so neither the listener nor the user learns of
     * the result or of a failure.
     */
    public void upOldUser()
    {
        addSubscription(mApiService.upOldUser(), new Observer<BaseStringBean>()
        {
            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onComplete()
            {

            }

            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(BaseStringBean t)
            {

            }
        });
    }

    /**
     * Uses the same handling as upOldUser: the request is sent and every reply or error is
     * dropped.
     */
    public void closeNoviceTutorial()
    {
        addSubscription(mApiService.closeNoviceTutorial(), new Observer<BaseStringBean>()
        {
            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onComplete()
            {

            }

            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(BaseStringBean t)
            {

            }
        });
    }

    /**
     * A transport error only shows the error toast. The listener gets onRequestSucess for an
     * accepted reply and onOver for a rejected one, and nothing when the request fails.
     */
    public void getNoviceTutorialData()
    {
        addSubscription(mApiService.getNoviceTutorialData(), new Observer<NoviceTutorialDataBean>()
        {
            @Override
            public void onError(Throwable e)
            {
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete()
            {


            }

            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(NoviceTutorialDataBean t)
            {
                try
                {
                    LogUtils.e("-------", "---------" + t.getCode());
                    if (t.getCode() == 10000 &&
                            t.getData() != null)
                    {
                        mView.onRequestSucess(t);
                    } else
                    {
                        DialogInstance.showToastDialog(activity, t.getMessage(), 2);
                        mView.onOver();
                    }
                } catch (Exception es)
                {
                    es.printStackTrace();
                }
            }
        });
    }

    /**
     * Handled like getNoviceTutorialData, with a NewUserProductBean as the reply type.
     */
    public void getNewUserData()
    {
        addSubscription(mApiService.getNewUserData(), new Observer<NewUserProductBean>()
        {
            @Override
            public void onError(Throwable e)
            {
                StringUtils.md5PasswordErrorToast(e, activity);
            }

            @Override
            public void onComplete()
            {


            }

            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(NewUserProductBean t)
            {
                try
                {
                    LogUtils.e("-------", "---------" + t.getCode());
                    if (t.getCode() == 10000 &&
                            t.getData() != null)
                    {
                        mView.onRequestSucess(t);
                    } else
                    {
                        DialogInstance.showToastDialog(activity, t.getMessage(), 2);
                        mView.onOver();
                    }
                } catch (Exception es)
                {
                    es.printStackTrace();
                }
            }
        });
    }


    /**
     * Two reply codes, 16005 and 401, show a dialog whose button opens the login activity and
     * finishes the current one. Neither branch calls onOver and onComplete is empty, so the
     * listener hears nothing for those replies.
     */
    public void getPersonalIndex()
    {
        addSubscription(mApiService.getPersonalIndex(), new Observer<PersonInfoBean>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(PersonInfoBean t)
            {
                try
                {
                    LogUtils.e("-------", "---------" + t.getCode());
                    if (t.getCode() == 10000 &&
                            t.getData() != null)
                    {
                        mView.onRequestSucess(t);
                    } else if (t.getCode() == 16005)
                    {
                        // A fixed suffix asking the user to log in again is appended to the
                        // reply's message.
                        DialogInstance.showToastDialog(activity, t.getMessage() + ",请重新登陆", 2, new DialogInstance.DialogBtnOnclickListerner()
                        {
                            @Override
                            public void Click()
                            {
                                NavigationUtils.navigationToLoginActivity(activity);
                                // The activity is finished after navigation starts, so the current
                                // screen leaves the back stack.
                                activity.finish();
                            }
                        });
                    } else if (t.getCode() == 401)
                    {
                        DialogInstance.showToastDialog(activity, t.getMessage(), 2, new DialogInstance.DialogBtnOnclickListerner()
                        {
                            @Override
                            public void Click()
                            {
                                NavigationUtils.navigationToLoginActivity(activity);
                                activity.finish();
                            }
                        });
                    } else
                    {
                        DialogInstance.showToastDialog(activity, t.getMessage(), 2);
                        mView.onOver();
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                // The listener is told before the message is inspected, so mView.onError runs even
                // if the checks below throw.
                LogUtils.d("test", "error:" + e.getMessage() + "");
                mView.onError(e);
                try
                {
                    // The error's message is matched as a substring. Any message containing 16005
                    // takes this branch before 401 is tried. A null message makes contains throw,
                    // and the catch below prints it, so no dialog appears.
                    if (e.getMessage().contains("16005"))
                    {
                        DialogInstance.showToastDialog(activity, "用户信息获取异常,请重新登陆", 2, new DialogInstance.DialogBtnOnclickListerner()
                        {
                            @Override
                            public void Click()
                            {
                                NavigationUtils.navigationToLoginActivity(activity);
                                activity.finish();

                            }
                        });
                    } else if (e.getMessage().contains("401"))
                    {
                        // Reached only when the message lacks 16005. A message containing neither
                        // code shows no dialog at all.
                        DialogInstance.showToastDialog(activity, "用户信息获取异常,请重新登录", 2, new DialogInstance.DialogBtnOnclickListerner()
                        {
                            @Override
                            public void Click()
                            {
                                NavigationUtils.navigationToLoginActivity(activity);
                                activity.finish();
                            }
                        });
                    }
                } catch (Exception es)
                {
                    es.printStackTrace();
                }
            }

            @Override
            public void onComplete()
            {


            }
        });
    }

    /**
     * Only an accepted reply reaches the listener. Rejected replies and errors are dropped without
     * a toast, an onError or an onOver.
     */
    public void orderPopup()
    {
        addSubscription(mApiService.orderPopup(), new Observer<UnPayOrderBean>()
        {
            @Override
            public void onError(Throwable e)
            {

            }

            @Override
            public void onComplete()
            {


            }

            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(UnPayOrderBean t)
            {
                try
                {
                    LogUtils.e("-------", "---------" + t.getCode());
                    if (t.getCode() == 10000 &&
                            t.getData() != null)
                    {
                        mView.onRequestSucess(t);

                    }
                } catch (Exception es)
                {
                    es.printStackTrace();
                }
            }
        });
    }


    /**
     * Only the code is checked, not the data, so a 10000 reply with null data still reaches the
     * listener, tagged 1001. A rejected reply calls onOver here, and onComplete calls it again, so
     * the listener must cope with repeated onOver calls.
     */
    public void showLifeColumn()
    {
        addSubscription(mApiService.showLifeColumn(), new Observer<BaseBooleanBean>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(BaseBooleanBean t)
            {
                LogUtils.e("-------", "---------" + t.getCode());
                if (t.getCode() == 10000)
                {
                    t.setCode(1001);
                    mView.onRequestSucess(t);
                } else
                {
                    mView.onOver();
                }

            }

            @Override
            public void onError(Throwable e)
            {
                // No toast is shown here, unlike most methods; the failure goes only to the
                // listener and the stack trace.
                mView.onError(e);
                e.printStackTrace();

            }

            @Override
            public void onComplete()
            {
                try
                {
                    mView.onOver();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every reply is forwarded whatever its code or data, so the listener has to check the code
     * itself. onOver follows from onComplete, and onError goes to the listener without a toast.
     */
    public void getMerchantRecord()
    {
        addSubscription(mApiService.getMerchantRecord(), new Observer<MerchantRecordBean>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(MerchantRecordBean t)
            {

                // This call sits outside the try, so a null bean throws from onNext instead of
                // being printed.
                LogUtils.e("-------", "---------" + t.getCode());
                try
                {
                    mView.onRequestSucess(t);

                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e)
            {
                try
                {
                    mView.onError(e);
                } catch (Exception es)
                {
                    es.printStackTrace();
                }
            }

            @Override
            public void onComplete()
            {
                // The listener's onOver is wrapped so that an exception from it is printed rather
                // than thrown out of onComplete.
                try
                {
                    mView.onOver();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * belongTo is passed unchanged to getVersionsByIdV0. As in getMerchantRecord, each reply is
     * forwarded without checking its code, an error reaches the listener without a toast, and
     * onOver follows completion.
     */
    public void getVersionsById(String belongTo) {
        addSubscription(mApiService.getVersionsByIdV0(belongTo), new Observer<VersionInfoBean>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VersionInfoBean t) {
                try {
                    LogUtils.e("-------", "---------" + t.getCode());
                    // The listener receives the VersionInfoBean even when its code is not 10000,
                    // so any rejection must be detected by the listener.
                    mView.onRequestSucess(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    mView.onError(e);
                } catch (Exception es) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                try {
                    // onOver arrives only after a stream that completes; after an error the
                    // listener's last signal is onError.
                    mView.onOver();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
