/*
 * Builds the shop owner's "more" page, shows or hides its rows by device mode, order permission,
 * region and edition, and opens the matching screens on click. onCreateView inflates the layout
 * and then calls setViews, setListens and initData in that order, because the listeners and data
 * loading use the views that setViews looks up. initData runs again on every onResume, so the shop
 * name and phone number are re-read each time the page comes back into view. Logout goes through a
 * lazily created LogOutManage that reports back through the main-looper handler, which cancels the
 * waiting dialog and, unless the logout was cancelled, returns to the login screen.
 */
package com.ixsalia.agate.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.base.BaseFragment;
import com.ixsalia.agate.login.LoginActivity;
import com.ixsalia.agate.model.LogOutManage;
import com.ixsalia.agate.ui.dialog.WaitingDialog;

import app.pos.core.data.ShopDatabase;
import app.pos.core.flavor.AppFlavor;
import app.pos.core.settings.PosSettings;

import config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MoreMainFragment extends BaseFragment {

    public TextView titleText;

    public RelativeLayout shopInfoLayout;

    /**
     * Row views found in setViews; setListens attaches click listeners to them directly, so
     * setViews must have run first or these are still null.
     */
    public View storeOrderLayout, myOrderLayout, orderDeviceLayout, messageLayout, settingLayout;

    /**
     * Created on the first logout tap and reused afterwards, so the handler and exception list are
     * set only once.
     */
    public LogOutManage logOutManage;

    public TextView shopName;

    /**
     * Shown when logout starts and cancelled by the handler when any result message arrives.
     */
    public Dialog loadingDialog;

    /**
     * Inflated without a parent, so layout attributes on the layout's root element have no
     * container to apply to.
     */
    public View rootView;

    /**
     * 设置view布局
     */
    @Override
    public void setViews() {
        messageLayout = rootView.findViewById(R.id.ll_message);
        settingLayout = rootView.findViewById(R.id.ll_setting);
        orderDeviceLayout = rootView.findViewById(R.id.ll_order_device);
        storeOrderLayout = rootView.findViewById(R.id.ll_store_order);
        myOrderLayout = rootView.findViewById(R.id.ll_my_order);

        // Settings are opened only long enough to read the two flags and are closed before any
        // view is changed.
        final PosSettings posSetting = new PosSettings(this);
        final boolean hideOrders = !posSetting.isCashierMode(); // 不是收银机模式，隐藏点餐相关内容
        final boolean hasOrderPermission = posSetting.hasOrderPermission();
        posSetting.close();
        // Order rows are hidden in two separate cases, outside cashier mode here and without order
        // permission below. Either one alone hides them: cashier mode without permission still
        // ends with both rows gone.
        if (hideOrders) {
            storeOrderLayout.setVisibility(View.GONE);
            myOrderLayout.setVisibility(View.GONE);
        }
        shopInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rShopInfo);
        shopName = (TextView) rootView.findViewById(R.id.shopName);

        loadingDialog = new WaitingDialog(getActivity());


        titleText = (TextView) rootView.findViewById(R.id.ui_titlebar_txt);
        rootView.findViewById(R.id.ui_titlebar_left).setVisibility(View.GONE);
        titleText.setText(getString(R.string.pos_personal_information));


        // Overseas builds also drop the device, message and setting rows together with the four
        // divider lines that separate them, so no stray dividers remain.
        boolean isOverseas =  AppConfig.getInstance().isOverseas();
        if (isOverseas) {
            orderDeviceLayout.setVisibility(View.GONE);
            messageLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.overseas_hide_line_1).setVisibility(View.GONE);
            rootView.findViewById(R.id.overseas_hide_line_2).setVisibility(View.GONE);
            rootView.findViewById(R.id.overseas_hide_line_3).setVisibility(View.GONE);
            rootView.findViewById(R.id.overseas_hide_line_4).setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
        }
        if (!hasOrderPermission) {
            //没有点餐权限
            storeOrderLayout.setVisibility(View.GONE);
            myOrderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The edition checks run top to bottom and the first one that matches picks the address; if
     * none match, the last address is used. ACTION_VIEW hands the page to whichever app on the
     * device handles web links.
     */
    private void openAssistant() {
        Uri uri;
        if (AppFlavor.isCloudEdition(getActivity()))
            uri = Uri.parse("http://assistant.site-one.example/smartapp.html");
        else if (AppFlavor.isPartnerEdition(getActivity()))
            uri = Uri.parse("http://assistant.site-two.example/smartapp.html");
        else if (AppFlavor.isCloudEdition(getActivity()))
            uri = Uri.parse("http://assistant.site-three.example/smartapp.html");
        else
            uri = Uri.parse("http://assistant.site-four.example/smartapp.html");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    /**
     * 退出
     */
    private void showLogout() {
        // The waiting dialog goes up before LogOutManage shows its own confirmation and stays up
        // until the handler gets a message.
        loadingDialog.show();
        if (logOutManage == null) {
            logOutManage = new LogOutManage(getActivity());
            logOutManage.setHandler(handler);
            // The host activity's class and LoginActivity are the two classes handed to
            // LogOutManage as exceptions.
            List<Class<?>> exceptClasses = new ArrayList<Class<?>>();
            exceptClasses.add(getActivity().getClass());
            exceptClasses.add(LoginActivity.class);
            logOutManage.setExcepteClass(exceptClasses);
        }
        logOutManage.showLogoutDialog();
        new Thread() {
            public void run() {
            }
        }.start();
    }

    /**
     * This handler is bound to the main looper, so cancel always runs on the UI thread whichever
     * thread posts. Any message cancels the dialog; a logout that went through (the token is
     * cleared even when the server is not reached) goes back to the login screen.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {

            // Cancelled for every message, including a cancelled logout, so the waiting dialog
            // never stays on screen after a reply.
            loadingDialog.cancel();
            // Any message code other than nLogoutCancel counts as a finished logout. The
            // getActivity check skips navigation when the reply arrives after the fragment has
            // been detached.
            if (msg.what != LogOutManage.nLogoutCancel && getActivity() != null) {
                LoginActivity.start(getActivity());
                getActivity().finish();
            }
        }
    };

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // --数据库操作类--
        ShopDatabase shopDB = new ShopDatabase(getActivity());

        // The shop name is the only value read, and the database is closed right after reading it.
        String shopNaString = shopDB.getShopName(); // 店铺名
        shopDB.close();

        PosSettings posSetting = new PosSettings(this);

        shopName.setText(shopNaString);

        TextView phone_number = (TextView) rootView.findViewById(R.id.phoneNumber);
        phone_number.setText(posSetting.getPhoneNumber());
        posSetting.close();
    }

    @Override
    public void setListens() {
        // The share row is hidden unless MyApplication.isLqk is set; the listener is still
        // attached, but a GONE view receives no clicks.
        View share = rootView.findViewById(com.ixsalia.agate.R.id.share);
        if (!MyApplication.isLqk) {
            share.setVisibility(View.GONE);
        }
        share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareUtil.getInstance(getActivity()).shareLink();
            }
        });
        View communication = rootView.findViewById(R.id.communication);
        // A boolean resource controls the customer service row and its divider, so resource sets
        // can switch them on or off without code changes.
        if (!getActivity().getResources().getBoolean(R.bool.pos_switch_customer_service)) {
            communication.setVisibility(View.GONE);
            rootView.findViewById(R.id.communication_line).setVisibility(View.GONE);
        }
        communication.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                String customerPhone = getActivity().getResources().getString(R.string.pos_customer_service_phone_number);
                // ACTION_CALL dials the number straight away instead of opening the dialer, which
                // needs the CALL_PHONE permission; without it startActivity throws a
                // SecurityException.
                Intent myIntentDial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customerPhone));
                startActivity(myIntentDial);
            }
        });

        // Returning true consumes the long press, so the normal click that would place a call does
        // not also fire.
        communication.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(getActivity()).setTitle("试试长按跳过登录")
                        .setNeutralButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.putExtra("hideDownloadDialog", true);
                                startActivity(intent);
                            }
                        })
                        .show();
                return true;
            }
        });

        View about = rootView.findViewById(R.id.about);
        about.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });

        // This row opens phone number binding, even though its view is also held as settingLayout.
        rootView.findViewById(R.id.ll_setting).setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), PhoneNumberBindingActivity.class);
                startActivity(intent);
            }
        });
        // The loan row and its divider are made visible only on the domestic edition with the loan
        // flag set; otherwise they keep the visibility given in the layout.
        if(AppFlavor.isDomesticEdition(getActivity()) && isLoanEnabled()){
            rootView.findViewById(R.id.ll_loan).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.loan_line).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_loan).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtil.toMyLoan(getActivity());
                }
            });
        }

        rootView.findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogout();
            }
        });
        rootView.findViewById(R.id.official).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String url;
                // The domestic edition is checked first; of the other editions, non-cloud builds
                // get one site and cloud builds another. isAddNetworkTitle is passed as true, so
                // the web screen shows the page's own title.
                if (AppFlavor.isDomesticEdition(getActivity())) {
                    url = "http://www.site-two.example";
                } else {
                    if (!AppFlavor.isCloudEdition(getActivity())) {
                        url = "http://www.site-five.example";
                    } else {
                        url = "http://www.site-one.example";
                    }
                }
                Intent intent = new Intent(getActivity(), SimpleWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isAddNetworkTitle", true);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.shop).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        shopInfoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageLogUtil.got(getActivity());
            }
        });
        messageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PhoneMessageActivity.class));
            }
        });

        orderDeviceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至订单对接设备界面
                startActivity(new Intent(getActivity(), OrderDevicesActivity.class));

            }
        });


        storeOrderLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        myOrderLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 是否可以显示我的贷款
     */
    public boolean isLoanEnabled() {
        // Opens its own settings instance with the activity context and closes it before returning
        // the single flag.
        PosSettings posSetting = new PosSettings(getActivity());
        boolean show = posSetting.isLoanEnabled();
        posSetting.close();
        return show;
    }

    /**
     * 按指定编码把输入流读成字符串，读完后关闭流
     */
    public static String readStream(InputStream inStream, String encode)
            throws Exception {
        // Reads in 1024-byte chunks until read returns -1, then decodes the whole byte array at
        // once. This way a multi-byte character split across two chunks still decodes correctly.
        // An unknown encode name throws only after both streams are closed.
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        byte[] data = outSteam.toByteArray();
        outSteam.close();
        inStream.close();
        return new String(data, encode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads name and phone so edits made in other screens show when the page returns; on
        // first display initData therefore runs twice, once from onCreateView and once here.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The call order below matters: setListens and initData both use fields that setViews
        // assigns.
        rootView = inflater.inflate(R.layout.more_main, null);
        setViews();
        setListens();
        initData();
        return rootView;
    }
}
