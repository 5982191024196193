/*
 * Member report screen: it inflates its layout, finds and wires its views, and shows member
 * figures from a VipReportViewModel. The view model is created in onCreate. initData starts the
 * pull-to-refresh and subscribes to four view-model streams (member stats, refresh state, error
 * messages and chart cells), each consumer or filter being given this fragment. The three tip
 * icons open hint popups placed next to their labels. updateStats fills the four figures and the
 * date title from one chart cell, chosen by index, and updateLabelStats fills the three tip
 * counts. startActivityByName opens an activity named by its class, passing Integer and String
 * extras.
 */
package com.ixsalia.agate.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseFragment;
import com.ixsalia.ui.ChartView;
import com.ixsalia.kyanite.view.main.mainreport.member.MemberReport;
import com.ixsalia.util.MoneyUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import lib.pos.app.report.ActiveVipTipsClickListener;
import lib.pos.app.report.ChartCellsConsumer;
import lib.pos.app.report.ChartCellsFilter;
import lib.pos.app.report.ChartValueChangeCallback;
import lib.pos.app.report.ErrorMessageConsumer;
import lib.pos.app.report.GoToDetailsClickListener;
import lib.pos.app.report.LostMemberTipsClickListener;
import lib.pos.app.report.LowFrequenceTipsClickListener;
import lib.pos.app.report.MemberStatsConsumer;
import lib.pos.app.report.MemberStatsFilter;
import lib.pos.app.report.RefreshStateConsumer;
import lib.pos.app.report.VipRefreshListener;
import lib.pos.app.report.model.VipReportViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;

public class VipReportFragment extends BaseFragment{

    /**
     * Built in onCreate, once the fragment is attached. It is released in onDestroy.
     */
    public VipReportViewModel viewModel;
    /**
     * View fields are set in setViews and stay null until onViewCreated has run.
     */
    public View goToDetails;
    public TextView activeVipTipsText;
    public TextView lowFrequenceTipsText;
    public TextView lostMemberTipsText;
    public View activeMemberLabel;  //活跃会员提示语
    public View lowFrequenceLabel;  //低频会员提示语
    public View lostMemberLabel;  //流失度会员数量提示语
    public ChartView chartView;
    /**
     * Every subscription made in initData is added here. onDestroy disposes it before
     * releasing the view model.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public ImageView lowFrequenceTipsIcon;
    public ImageView activeVipTipsIcon;
    public ImageView lostMemberTipsIcon;
    public TextView dateTitle;
    public TextView memberCountText;
    public TextView tradingMembersText;
    public TextView consumptionText;
    public TextView rechargeText;
    public TwinklingRefreshLayout refreshLayout;
    /**
     * Set in initData; a value above 2 picks the _3 integer resources for the tip popups, anything
     * else the _2 ones.
     */
    public float density;


    public static VipReportFragment newInstance() {
        return new VipReportFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new VipReportViewModel(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, as the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_vip_report, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setViews must come first because setListens and initData use the views it finds.
        setViews();
        setListens();
        initData();
    }

    @Override
    public void onDestroyView() {
        // clear disposes current subscriptions but leaves the composite usable, so initData can
        // add new ones if the view is created again.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After dispose, any later add is disposed at once, so nothing outlives the fragment.
        disposables.dispose();
        viewModel.release();
    }


    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        density = getActivity().getResources().getDisplayMetrics().density;
        // Shows the refresh header at once, before the streams are subscribed.
        refreshLayout.startRefresh();
        // Only this stream is switched to the main thread; the other three are consumed on
        // whatever thread emits them.
        disposables.add(viewModel.memberStats.filter(new MemberStatsFilter(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new MemberStatsConsumer(this)));
        disposables.add(viewModel.refreshState.subscribe(new RefreshStateConsumer(this)));
        disposables.add(viewModel.errorMessage.subscribe(new ErrorMessageConsumer(this)));
        disposables.add(viewModel.chartCells.filter(new ChartCellsFilter(this)).subscribe(new ChartCellsConsumer(this)));
    }

    @Override
    public void setListens() {
        chartView.setOnValueChangeCallBack(new ChartValueChangeCallback(this));
        activeVipTipsIcon.setOnClickListener(new ActiveVipTipsClickListener(this));
        lowFrequenceTipsIcon.setOnClickListener(new LowFrequenceTipsClickListener(this));
        lostMemberTipsIcon.setOnClickListener(new LostMemberTipsClickListener(this));
        goToDetails.setOnClickListener(new GoToDetailsClickListener(this));
    }

    @Override
    public void setViews() {
        // The back button is hidden and the title bar shows the member tab title.
        View titleBar = getView().findViewById(R.id.title_bar);
        titleBar.findViewById(R.id.btBack).setVisibility(View.GONE);
        TextView tvTitle = (TextView) titleBar.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.pos_main_tab_vip);

        goToDetails = getView().findViewById(R.id.go_to_details);
        activeMemberLabel = getView().findViewById(R.id.tv_label_active_member);
        lowFrequenceLabel = getView().findViewById(R.id.tv_label_low_f);
        lostMemberLabel = getView().findViewById(R.id.tv_label_lost_member);
        chartView = (ChartView) getView().findViewById(R.id.cv_chartView);
        activeVipTipsIcon = (ImageView) getView().findViewById(R.id.iv_active_vip_tips);
        lowFrequenceTipsIcon = (ImageView) getView().findViewById(R.id.iv_low_frequence_ips);
        lostMemberTipsIcon = (ImageView) getView().findViewById(R.id.iv_lost_member_tips);
        activeVipTipsText = (TextView) getView().findViewById(R.id.tv_active_vip_tips);
        lowFrequenceTipsText = (TextView) getView().findViewById(R.id.tv_low_frequence_ips);
        lostMemberTipsText = (TextView) getView().findViewById(R.id.tv_lost_member_tips);
        dateTitle = (TextView) getView().findViewById(R.id.tv_date_title);
        memberCountText = (TextView) getView().findViewById(R.id.tv_value_num_of_members);
        tradingMembersText = (TextView)getView().findViewById(R.id.tv_value_number_of_trading_members_in_the_shop);
        consumptionText = (TextView) getView().findViewById(R.id.tv_value_membership_consumption);
        rechargeText = (TextView)getView().findViewById(R.id.tv_value_membership_recharge);
        refreshLayout = (TwinklingRefreshLayout) getView().findViewById(R.id.refresh);
        SinaRefreshView sinaRefreshView = new SinaRefreshView(getActivity());
        refreshLayout.setHeaderView(sinaRefreshView);
        // Load-more is off, so only the pull-down refresh reaches VipRefreshListener.
        refreshLayout.setFloatRefresh(false);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new VipRefreshListener(this));
    }

    //显示活跃会员的提示框
    public void showActiveMemberTips(View v) {

        // The third argument is an integer resource picked by screen density, with the _3 variant
        // when density is above 2.
        PopupWindow popupWindow = new PasswordHintPopup(getActivity(),
                getString(R.string.active_vip_tips),
                density > 2f ? getResources().getInteger(R.integer.active_member_density_3) : getResources().getInteger(R.integer.active_member_density_2),
                R.drawable.hint_bg_down_left,
                Gravity.CENTER_VERTICAL | Gravity.LEFT
        );

        View content = popupWindow.getContentView();
        // The content is measured before showing so its measured width can be used for the offset.
        content.measure(PasswordHintPopup.makeDropDownMeasureSpec(popupWindow.getWidth()),
                PasswordHintPopup.makeDropDownMeasureSpec(popupWindow.getHeight()));
        double contentWidth = content.getMeasuredWidth();
        // Offset from the label's right edge. Example: right 300, content width 200 (200 × the
        // factor is 38.7, so 38), icon width 40: x = 300 − 38 + 20 = 282.
        int x = activeMemberLabel.getRight() - Double.valueOf(contentWidth * 0.1936619718309859).intValue() + v.getWidth() / 2;
        // Example: a label 48 high and an icon 40 high give y = −24 + 10 = −14.
        int y = -(activeMemberLabel.getBottom() - activeMemberLabel.getTop()) / 2 + v.getHeight() / 4;
        // Gravity.START aligns the popup to the label's start edge before the offsets are applied.
        PopupWindowCompat.showAsDropDown(popupWindow, activeMemberLabel, x, y, Gravity.START);
    }

    public void showLowFrequenceTips(View v) {
        PopupWindow lowFrequentTipsPopup = new PasswordHintPopup(getActivity(),
                getString(R.string.low_frequence_ips),
                density > 2f ? getResources().getInteger(R.integer.inactive_member_density_3) : getResources().getInteger(R.integer.inactive_member_density_2),
                R.drawable.hint_bg_down_right,
                Gravity.CENTER_VERTICAL | Gravity.LEFT
        );

        View content = lowFrequentTipsPopup.getContentView();
        content.measure(PasswordHintPopup.makeDropDownMeasureSpec(lowFrequentTipsPopup.getWidth()),
                PasswordHintPopup.makeDropDownMeasureSpec(lowFrequentTipsPopup.getHeight()));
        double contentWidth = content.getMeasuredWidth();
        // Unlike the active tip, no label edge is added; with content width 200 and icon width 40,
        // x = 38 + 20 = 58, applied with Gravity.END.
        int x = Double.valueOf(contentWidth * 0.1936619718309859).intValue() + v.getWidth() / 2;
        // getHeight gives the same bottom-minus-top value the active tip computes by hand.
        int y = - lowFrequenceLabel.getHeight() / 2 + v.getHeight() / 4;
        PopupWindowCompat.showAsDropDown(lowFrequentTipsPopup, lowFrequenceLabel, x, y, Gravity.END);
    }

    public void showLostMemberTips(View v) {
        PopupWindow lostMemberTipsPopup = new PasswordHintPopup(getActivity(),
                getString(R.string.lost_member_tips),
                density > 2f ? getResources().getInteger(R.integer.lost_member_density_3) : getResources().getInteger(R.integer.lost_member_density_2),
                R.drawable.hint_bg_down_right,
                Gravity.CENTER_VERTICAL | Gravity.LEFT
        );

        View content = lostMemberTipsPopup.getContentView();
        content.measure(PasswordHintPopup.makeDropDownMeasureSpec(lostMemberTipsPopup.getWidth()),
                PasswordHintPopup.makeDropDownMeasureSpec(lostMemberTipsPopup.getHeight()));
        double contentWidth = content.getMeasuredWidth();
        // Same placement rule as the low-frequency tip, anchored to the lost-member label.
        int x = Double.valueOf(contentWidth * 0.1936619718309859).intValue() + v.getWidth() / 2;
        int y = - lostMemberLabel.getHeight() / 2 + v.getHeight() / 4;
        PopupWindowCompat.showAsDropDown(lostMemberTipsPopup, lostMemberLabel, x, y, Gravity.END);
    }

    @SuppressLint("StringFormatInvalid")
    public void updateStats(int idx) {
        // Reads the latest chart cells held by the view model; a null or empty list leaves every
        // field unchanged.
        List<MemberReport.Item> chartCellList = viewModel.chartCells.getValue();

        if (null == chartCellList || chartCellList.isEmpty()) {
            return;
        }
        MemberReport.Item cell = chartCellList.get(idx);
        // Shows the selected cell's orders, customers, revenue and profit, in that order, in the
        // four value fields.
        memberCountText.setText(cell.getOrders() + "");
        tradingMembersText.setText(cell.getCustomers() + "");
        consumptionText.setText(MoneyUtils.format(cell.getRevenue(), true, false, 2));
        rechargeText.setText(MoneyUtils.format(cell.getProfit(), true, false, 2));
        // Index 6 gets the fixed today title; any other index, such as 3, fills the template with
        // that cell's date.
        String date = idx == 6 ? getString(R.string.today_membership_data) : String.format(getString(R.string.today_membership_data_template), cell.getDate());
        dateTitle.setText(date);
    }

    public void updateLabelStats(MemberReport.Totals stats) {
        // The first, second and third totals go to the active, low-frequency and lost-member
        // counts.
        activeVipTipsText.setText(stats.getFirstCount() + "");
        lowFrequenceTipsText.setText(stats.getSecondCount() + "");
        lostMemberTipsText.setText(stats.getThirdCount() + "");
    }

    /**跳转页面
     * @param extras 传值
     * @param className  全类名，包名+类名
     * @return false表示报错，true表示可以跳转
     */
    public boolean startActivityByName(String className, Map<String, Object> extras) {
        try {
            // A class name that cannot be found ends here with false and starts nothing.
            Class<?> activityClass = Class.forName(className);
            Intent intent = new Intent(getActivity(), activityClass);
            //取出map中的数据放到intent中
            for (String name : extras.keySet()) {
                Object obj = extras.get(name);
                // Only Integer and String values are copied; values of any other type are skipped
                // without notice.
                if (obj instanceof Integer) {
                    intent.putExtra(name, ((Integer) extras.get(name)).intValue());
                } else if (obj instanceof String){
                    intent.putExtra(name, (String) extras.get(name));
                }
            }
            //开始意图
            startActivity(intent);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
