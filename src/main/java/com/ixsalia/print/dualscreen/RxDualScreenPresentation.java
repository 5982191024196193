/*
 * Drives a customer-facing secondary display as an Android Presentation that inflates one layout
 * and wraps its views in ContentViewHolder. The outer setters format money values with the
 * currency symbol and hide rows whose amount is zero. Page changes go through a ViewFlipper whose
 * four children are addressed by the PAGE_ constants. ImageSlideshow shares the same holder: it
 * cycles images on a Handler-posted SlideTask and switches to payment QR or guide images. onStop
 * records whether the slideshow was playing and stops it, and onStart resumes it only in that
 * case.
 */
package com.ixsalia.print.dualscreen;

import android.annotation.TargetApi;
import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.settings.PosSettings;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.event.EventCenter;
import com.ixsalia.models.PayConfigDao;
import com.ixsalia.resource.R;
import com.ixsalia.ui.ViewFinder;
import com.ixsalia.ui.container.ContainerRow;
import com.ixsalia.ui.container.LayoutRow;
import com.ixsalia.util.BitmapLoader;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.MoneyUtils;
import com.ixsalia.util.SystemProperties;

import app.util.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 双屏：副屏幕显示内容类，参考
 * {@link android.app.Presentation}
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class RxDualScreenPresentation extends Presentation {

  /**
   * {@link RxDualScreenPresentation}对象的弱引用，用来判断中是否持有该对象
   */
  @Nullable
  private static WeakReference<RxDualScreenPresentation> currentReference;

  /**
   * Cleared rather than disposed in onStop, so the container can still accept new subscriptions
   * after the presentation is started again.
   */
  private CompositeDisposable disposables =
      new CompositeDisposable();
  private final ImageSlideshow imageManager;
  /**
   * Set by onStop from isRunning() and consumed by onStart, which resets it so a later start
   * without a stop does not resume twice.
   */
  private boolean resumeSlideshow = false;

  public final ContentViewHolder content;

  /**
   * True when this presentation currently reports no display.
   */
  public static boolean hasNoDisplay(Presentation presentation) {
    return presentation.getDisplay() == null;
  }

  /**
   * @return 本类的弱引用。如果弱引用为null, 说明相关联的副屏幕对象也不存在了
   */
  @Nullable
  public static RxDualScreenPresentation getReference() {
    // Null when no instance was ever constructed; when one was, get() can still return null once
    // the instance has been collected.
    if (currentReference == null) {
      return null;
    } else {
      return currentReference.get();
    }
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public RxDualScreenPresentation(Context outerContext, Display display) {
    super(outerContext, display);
    // Each new instance replaces the reference, so getReference() returns only the newest
    // presentation.
    currentReference = new WeakReference<>(this);
    // Inflated with the presentation's own context so resources resolve for the secondary display
    // rather than the caller's.
    content = ContentViewHolder.inflate(LayoutInflater.from(getContext()));
    /** S21机型*/
    String model = SystemProperties.get("persist.sys.model", "unknown");
    // Only when the system model property equals the checked value is the content pinned to fixed
    // 480 by 272 layout params; any other value, including the "unknown" default, lets the window
    // size it.
    if("S21".equals(model)){
      setContentView(content.rootView,new ViewGroup.LayoutParams(480,272));  // 锁定分辨率 480*272
    }else{
      setContentView(content.rootView);
    }

    // The slideshow draws into the same holder, so slideshow images and the amount rows share one
    // view tree.
    imageManager = new ImageSlideshow(getContext(), content);
    setupViews();
  }

  /**
   * 设置店铺名称
   * **/
  public void setStoreName(){
    // Falls back to the app name when no config exists or its store name is empty; the DAO is
    // closed after the single read.
    PayConfigDao payConfigDao = new PayConfigDao(RootApplication.getApplication());
    final PayConfigDao.PayConfig config = payConfigDao.getPayConfig();
    if(config != null && !TextUtils.isEmpty(config.storeName)){
      content.storeNameView.setText(config.storeName);
    }else{
      content.storeNameView.setText(R.string.app_name);
    }
    payConfigDao.close();
  }

  /**
   * 设置Logo图片
   ***/
  public void setStoreLogImage(){
    // When the stored logo URL is empty, the logo view is left unchanged; otherwise the value goes
    // through ImageSource, and the bundled logo is used only if that yields an empty URL.
    IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(RootApplication.getApplication());
    String imgUrl = manager.getStoreLogoUrl();
    if(!TextUtils.isEmpty(imgUrl)){
      ImageSource source = ImageSource.from(imgUrl);
      String url = source.getUrl();
      if(!TextUtils.isEmpty(url))
        content.storeLogoView.setImageURI(Uri.parse(url));
      else
        content.storeLogoView.setImageResource(R.drawable.pos_logo);
    }

    manager.close();
  }


  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  private void setupViews() {
    // Clears the total label and fixes the discount and deduction labels and value colours;
    // setDiscount later replaces the discount label text.
    content.amountLabel.setText("");
    content.discountRow.label.getView().setText(getContext().getString(R.string.print_content_discount));
    content.deductionRow.label.getView().setText(getContext().getString(R.string.print_content_point_deduction));
    content.deductionRow.value.getView().setTextColor(getResources().getColor(R.color.text_main_black));
    content.discountRow.value.getView().setTextColor(getResources().getColor(R.color.text_main_black));
  }

  public ImageSlideshow imageManager() {
    return this.imageManager;
  }

  /**
   * Products show only when the caller asks and the preference allows it; either false hides them.
   */
  public void showProducts(boolean show) {
    if (show &&
        RootApplication.getIxsaliaPreferenceManager().isProductsDisplayEnabled()) {
      content.setProductsVisible(show);
    } else {
      content.setProductsVisible(false);
    }
  }

  /**
   * Requires both the request and the preference; in every other case the flipper returns to the
   * first page.
   */
  public void showMember(boolean show) {
    if (show &&
        RootApplication.getIxsaliaPreferenceManager().isMemberDisplayEnabled()) {
      content.showMemberPage(show);
    } else {
      content.showMemberPage(false);
    }
  }

  @Override protected void onStart() {
    super.onStart();
    if (resumeSlideshow) {
      resumeSlideshow = false;
      imageManager.resume();
    }
  }

  @Override protected void onStop() {
    super.onStop();
    // Must read isRunning() before stopSlideshow(), which sets playing to false.
    resumeSlideshow = imageManager.isRunning();
    imageManager.stopSlideshow();
    disposables.clear();
  }

  /**
   * 显示或清空会员信息
   */
  public void setMember(VipEntity vipEntity) {
    // A null coupon amount makes setMemberDiscountAmount hide the coupon label and value.
    setMember(vipEntity, null);
  }
  public void setMember(VipEntity vipEntity, Double couponAmount) {
    // A null member or a disabled preference returns to the first page without clearing texts
    // bound earlier.
    if (vipEntity != null &&
        RootApplication.getIxsaliaPreferenceManager().isMemberDisplayEnabled()) {
      content.bindMember(vipEntity, couponAmount);
      content.showMemberPage(true);
    } else {
      content.showMemberPage(false);
    }
  }

  public void showFinishBanner(boolean show) {
    // Controls visibility only; setFinishBanner sets the selected state independently.
    content.finishBanner.setVisibility(show ?
        View.VISIBLE : View.GONE);
  }

  public void setFinishBanner(boolean show) {
    // Selected is the inverse of the argument, so show=true leaves the banner unselected and the
    // layout's unselected state applies.
    content.finishBanner.setSelected(!show);
  }

  public void setPointDeduction(double val) {
    // Negative input is shown as positive, e.g. -5.5 shows the symbol plus the formatted 5.5, and
    // the row appears; a zero value hides the row.
    val = Math.abs(val);
    content.setDeductionText(RootApplication.getCurrencySymbol() +
        MoneyUtils.formatAmount(val));
    if (MoneyUtils.isZero(val)) {
      content.setDeductionRowVisible(false);
    } else {
      content.setDeductionRowVisible(true);
    }
  }

  public void setChange(double changeMoney) {
    // Unlike the other amount setters, the value is not made absolute; zero hides the change line,
    // otherwise it reads label, a space, symbol and formatted amount.
    if (MoneyUtils.isZero(changeMoney)) {
      content.setChangeVisible(false);
    } else {
      content.setChangeVisible(true);
      content.setChangeText(getContext().getString(R.string.print_content_cash_change) + " " +
          RootApplication.getCurrencySymbol() +
          MoneyUtils.formatAmount(changeMoney));
    }
  }

  public void setAmount(double val) {
    val = Math.abs(val);
    content.setAmountText(RootApplication.getCurrencySymbol() +
        MoneyUtils.formatAmount(val));
  }

  public void setDiscount(double val) {
    val = Math.abs(val);
    // When discounts are amounts, the label shows only the plain word; otherwise the rounded
    // percentage is appended, so 85.4 gives the word plus "85%" and 85.5 gives "86%".
    if (PosSettings.getInstance().isDiscountAsAmount()) {
      content.setDiscountText(getContext().getString(R.string.print_content_discount));
    } else {
      content.setDiscountText(getContext().getString(R.string.print_content_discount) +
          (int)Math.round(val) + "%");
    }
  }

  public void setDiscountAmount(double val) {
    val = Math.abs(val);
    // Shares the zero rule with setPointDeduction: the value is made absolute, formatted, and the
    // discount row hidden when zero.
    content.setDiscountAmountText(RootApplication.getCurrencySymbol() +
        MoneyUtils.formatAmount(val));
    if (MoneyUtils.isZero(val)) {
      content.setDiscountRowVisible(false);
    } else {
      content.setDiscountRowVisible(true);
    }
  }

  /**
   * 副屏界面控件
   */
  public static class ContentViewHolder implements ImageSlideshow.SlideshowView {
    /**
     * Child indexes of the ViewFlipper; they must match the order of the switcher's children in
     * the layout.
     */
    static final int PAGE_FIRST = 0;
    static final int PAGE_SECOND = 1;
    static final int PAGE_THIRD = 2;
    static final int PAGE_FOURTH = 3;

    final static int LAYOUT_RES =
        R.layout.layout_dual_screen_presentation;

    public View rootView;

    public ImageView storeLogoView;

    /** 商户名称*/
    public TextView storeNameView;

    /**
     * 点餐界面Views
     */
    public ViewGroup productsContainer;
    public ListView productList;

    /**
     * 点餐界面，合计布局
     */
    public ViewGroup amountLayout;
    public TextView amountLabel;
    public TextView amountView;
    /**
     * Each row is bound to the view with its id in the constructor through bindRow before any
     * label or value is used.
     */
    public ContainerRow discountRow = new ContainerRow(R.id.layout_discount);
    public ContainerRow deductionRow = new ContainerRow(R.id.layout_deduction);

    /**
     * 点餐界面，找零
     */
    public TextView changeView;

    public View finishBanner;
    public ImageView playerIcon;
    public TextView emptyText;
    public ViewFlipper switcher;
    public TextView hintText;
    public ImageView lowerImage;
    public ImageView upperImage;
    public TextView actualPayText;
    public ImageView iconImage;

    public ImageView memberAvatar;
    public TextView memberCard;
    public TextView memberName;
    public TextView memberPointLabel;
    public TextView memberPoint;
    public TextView memberPhone;
    public TextView memberBalanceLabel;
    public TextView memberBalance;
    public TextView memberDiscount;
    public TextView memberLevel;
    public TextView memberDiscountAmountLabel;
    public TextView memberDiscountAmount;

    /**
     * Looks up every view once; the member views are searched only inside the member layout group.
     */
    public ContentViewHolder(View rootView) {
      this.rootView = rootView;

      storeNameView = (TextView) ViewFinder.find(rootView,R.id.storeName);
      storeLogoView = (ImageView) ViewFinder.find(rootView,R.id.storeLogo);

      productsContainer = (ViewGroup) ViewFinder.find(rootView,R.id.layout_products);
      productList = (ListView) ViewFinder.find(rootView,R.id.lv);
      bindRow(discountRow);
      bindRow(deductionRow);

      amountLayout = (ViewGroup) ViewFinder.find(rootView,R.id.layout_amount);

      amountLabel = (TextView) ViewFinder.find(rootView,R.id.tv_amount_label);
      amountView = (TextView) ViewFinder.find(rootView,R.id.tv_amount);

      changeView = (TextView) ViewFinder.find(rootView,R.id.tv_change);

      finishBanner = ViewFinder.find(rootView,R.id.finish_banner);

      playerIcon = (ImageView) ViewFinder.find(rootView,R.id.iv_player);
      emptyText = (TextView) ViewFinder.find(rootView,R.id.tv_empty);
      switcher = (ViewFlipper) ViewFinder.find(rootView,R.id.switcher);
      hintText = (TextView) ViewFinder.find(rootView,R.id.tv_hint);
      lowerImage = (ImageView) ViewFinder.find(rootView,R.id.iv_lower);
      upperImage = (ImageView) ViewFinder.find(rootView,R.id.iv_upper);
      actualPayText = (TextView) ViewFinder.find(rootView,R.id.tv_actual_pay);
      iconImage = (ImageView) ViewFinder.find(rootView,R.id.iv);

      ViewGroup memberGroup = (ViewGroup) ViewFinder.find(rootView,R.id.layout_member);
      memberAvatar = (ImageView) ViewFinder.find(memberGroup,R.id.iv_member_avatar);
      memberCard = (TextView) ViewFinder.find(memberGroup,R.id.tv_member_card);
      memberName = (TextView) ViewFinder.find(memberGroup,R.id.tv_member_name);
      memberPointLabel = (TextView) ViewFinder.find(memberGroup,R.id.tv_member_point_label);
      memberPoint = (TextView) ViewFinder.find(memberGroup,R.id.tv_member_point);
      memberPhone = (TextView) ViewFinder.find(memberGroup,R.id.tv_member_phone);
      memberBalanceLabel = (TextView) ViewFinder.find(memberGroup,R.id.tv_member_balance_label);
      memberBalance = (TextView) ViewFinder.find(memberGroup,R.id.tv_member_balance);
      memberDiscount = (TextView) ViewFinder.find(memberGroup,R.id.tv_member_discount);
      memberLevel = (TextView) ViewFinder.find(memberGroup,R.id.tv_member_level);
      memberDiscountAmountLabel = (TextView) ViewFinder.find(memberGroup,R.id.tv_member_discount_amount_label);
      memberDiscountAmount = (TextView) ViewFinder.find(memberGroup,R.id.tv_member_discount_amount);
    }

    /**
     * Binds the row to the view found under its own id in the root view.
     */
    private void bindRow(LayoutRow row) {
      row.bind(ViewFinder.find(rootView,row.getViewId()));
    }

    public static ContentViewHolder inflate(LayoutInflater inflater) {
      // Inflated with a null parent, so the root's layout params from XML are not applied; the
      // constructor or attachTo supplies them via setContentView.
      View contentView = inflater.inflate(LAYOUT_RES, null);
      return new ContentViewHolder(contentView);
    }

    /**
     * Builds the same holder for a plain window and sets its root as that window's content.
     */
    public static ContentViewHolder attachTo(Window window) {
      ContentViewHolder content = ContentViewHolder.inflate(
          LayoutInflater.from(window.getContext()));
      window.setContentView(content.rootView);
      return content;
    }

    public void showPage(int idx) {
      this.switcher.setDisplayedChild(idx);
    }

    /**
     * A null amount hides label and value as INVISIBLE, keeping their layout space; otherwise it
     * is formatted for the view's context.
     */
    public void setMemberDiscountAmount(@Nullable Double couponAmount) {
      if (couponAmount != null) {
        memberDiscountAmountLabel.setVisibility(View.VISIBLE);
        memberDiscountAmount.setVisibility(View.VISIBLE);
        memberDiscountAmount.setText(MoneyUtils.format(
            rootView.getContext(), couponAmount, true));
      } else {
        memberDiscountAmountLabel.setVisibility(View.INVISIBLE);
        memberDiscountAmount.setVisibility(View.INVISIBLE);
      }
    }

    @Override
    public void showProductsPage(boolean show) {
      // Passing false does nothing; callers must show another page themselves.
      if (show) {
        switcher.setDisplayedChild(ContentViewHolder.PAGE_FIRST);
      }
    }

    @Override
    public void setPlayerImage(Drawable drawable) {
      this.playerIcon.setImageDrawable(drawable);
    }

    @Override
    public void setIconImage(Drawable drawable) {
      this.iconImage.setImageDrawable(drawable);
    }

    @Override
    public void setEmptyText(String message) {
      emptyText.setText(message);
    }

    @Override
    public void setPlayerVisibility(int visibility) {
      this.playerIcon.setVisibility(visibility);
    }

    @Override
    public void setEmptyVisibility(int visibility) {
      emptyText.setVisibility(visibility);
    }

    @Override
    public void showLowerImagePage(boolean show) {
      // Shows the second page with the lower image and hides the upper one; false only hides the
      // lower image and leaves the page as it is.
      if (show) {
        switcher.setDisplayedChild(ContentViewHolder.PAGE_SECOND);
        lowerImage.setVisibility(View.VISIBLE);
        upperImage.setVisibility(View.GONE);
      } else {
        lowerImage.setVisibility(View.GONE);
      }
    }

    @Override
    public void setLowerImage(Drawable drawable) {
      lowerImage.setImageDrawable(drawable);
    }

    @Override
    public void setHintVisibility(boolean visible) {
      hintText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHintText(String message) {
      hintText.setText(message);
    }

    @Override
    public void showUpperImagePage(boolean show) {
      // Also hides the actual-pay and hint texts that the lower-image QR flow turns on.
      if (show) {
        switcher.setDisplayedChild(ContentViewHolder.PAGE_SECOND);
        upperImage.setVisibility(View.VISIBLE);
        lowerImage.setVisibility(View.GONE);
        actualPayText.setVisibility(View.GONE);
        hintText.setVisibility(View.GONE);
      } else {
        upperImage.setVisibility(View.GONE);
      }
    }

    @Override
    public void setUpperImage(Drawable drawable) {
      upperImage.setImageDrawable(drawable);
    }

    @Override
    public void showQrPage(boolean show) {
      // Moves to the third page, where setIconImage draws; false does nothing.
      if (show) {
        switcher.setDisplayedChild(ContentViewHolder.PAGE_THIRD);
      }
    }

    @Override
    public void setStoreLogoUrl(String url){
      // An empty URL leaves the current logo in place.
      if(!TextUtils.isEmpty(url))
        storeLogoView.setImageURI(Uri.parse(url));
    }

    @Override
    public void setActualPay(SpannableStringBuilder actualPay) {
      actualPayText.setVisibility(View.VISIBLE);
      actualPayText.setText(actualPay);
    }

    public void setProductsVisible(boolean productsVisible) {
      // The player image fits centred while products are visible and is stretched to fill when
      // they are hidden.
      if (productsVisible) {
        productsContainer.setVisibility(View.VISIBLE);
        playerIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
      } else {
        productsContainer.setVisibility(View.GONE);
        playerIcon.setScaleType(ImageView.ScaleType.FIT_XY);
      }
    }

    public void bindMember(VipEntity member,
        Double couponAmount) {
      // A null member changes nothing. Missing card or phone shows "****", and the name is masked
      // only under the Chinese locale check.
      if (member != null) {
        memberCard.setText(StringUtils.valueOrDefault(member.card, "****"));
        memberPhone.setText(StringUtils.valueOrDefault(member.phone, "****"));
        if (MoneyUtils.isChinese(rootView.getContext())) {
          memberName.setText(StringUtils.maskName(member.name, "*"));
        } else {
          memberName.setText(member.name);
        }
        // A zero balance is still shown; only negative balances hide the label and value.
        if (member.balance >= 0) {
          memberBalanceLabel.setVisibility(View.VISIBLE);
          memberBalance.setVisibility(View.VISIBLE);
          memberBalance.setText(MoneyUtils.format(rootView.getContext(),
              member.balance, true));
        } else {
          memberBalanceLabel.setVisibility(View.GONE);
          memberBalance.setVisibility(View.GONE);
        }
        // The point texts use INVISIBLE rather than GONE, so the row keeps its space when points
        // are disabled.
        if (EventCenter.getInstance().isMemberPointEnabled()) {
          memberPointLabel.setVisibility(View.VISIBLE);
          memberPoint.setVisibility(View.VISIBLE);
          memberPoint.setText(member.point + "");
        } else {
          memberPointLabel.setVisibility(View.INVISIBLE);
          memberPoint.setVisibility(View.INVISIBLE);
        }
        memberPoint.setText(member.point + "");
        memberDiscount.setText(member.discount + "");
        if (MoneyUtils.isChinese(rootView.getContext())) {
          // Discount 85.0 shows as 8.5 plus the Chinese discount suffix; the English branch shows
          // (int)(100 - 85.0), i.e. "15% off". The integer cast drops fractions first, so 85.9
          // also gives 8.5.
          double val = ((int)member.discount) / 10.0;
          memberDiscount.setText(val + "折");
        } else {
          memberDiscount.setText((int)(100.0 - member.discount) + "% off");
        }
        memberLevel.setText(member.levelName);
        setMemberDiscountAmount(couponAmount);
      }
    }

    public void showMemberPage(boolean show) {
      if (show) {
        // false always returns to the first page, even if the QR page was showing.
        switcher.setDisplayedChild(PAGE_FOURTH);
      } else {
        switcher.setDisplayedChild(PAGE_FIRST);
      }
    }

    /**
     * @param text 合计
     */
    public void setAmountText(String text) {
      amountView.setText(text);
    }

    public void setDiscountText(String val) {
      discountRow.label.getView().setText(val);
    }

    /**
     * @param text 整单优惠
     */
    public void setDiscountAmountText(String text) {
      discountRow.value.getView().setText(text);
    }

    /**
     * @param text 积分抵扣
     */
    public void setDeductionText(String text) {
      deductionRow.value.getView().setText(text);
    }

    /**
     * @param text 找零
     */
    public void setChangeText(String text) {
      changeView.setText(text);
    }

    /**
     * 显示或者隐藏点餐合计金额布局
     * @param visible true：显示，false：隐藏
     */
    public void setAmountLayoutVisible(boolean visible) {
      amountLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDiscountRowVisible(boolean visible) {
      // Hides the whole bound row, label included, not just its value.
      discountRow.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置积分抵扣一栏可见性
     */
    public void setDeductionRowVisible(boolean visible) {
      deductionRow.getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setChangeVisible(boolean visible) {
      changeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Cycles images from an ImageSource on the main Handler and routes QR and guide images to the
   * holder; playing and slideTask decide whether stop and resume have work to do.
   */
  public static class ImageSlideshow {
    private Context context;
    private final ContentViewHolder viewHolder;
    @Nullable
    private ImageSource imageSource;
    /**
     * Starts at -1 so the first advance shows index 0.
     */
    private int currentIndex = -1;
    private boolean playing = false;
    /**
     * Created in the constructor, so it posts to the looper of the constructing thread, where
     * advance() then touches views.
     */
    private Handler handler = null;
    SlideTask slideTask;

    public ImageSlideshow(Context context, ContentViewHolder contentViewHolder) {
      this.context = context;
      viewHolder = contentViewHolder;
      handler = new Handler();
    }

    /**
     * Starts at once; the preference interval is in seconds and is converted to milliseconds.
     */
    public void playSlideshow(String url) {
      int seconds =
          RootApplication.getIxsaliaPreferenceManager().getSlideshowIntervalSeconds();
      startSlideshow(url, 0, TimeUnit.SECONDS.toMillis(seconds));
    }

    /**
     * A running show is stopped first so two tasks never post at once; currentIndex is kept, and
     * advance wraps it if it exceeds the new source's size.
     */
    public void startSlideshow(String url, long initialDelay, long refreshPeriod) {
      if (playing) {
        stopSlideshow();
      }
      imageSource = ImageSource.from(url);
      slideTask = new SlideTask();
      handler.postDelayed(slideTask, initialDelay);
      playing = true;
    }

    public void advance(){

      // Does nothing until startSlideshow has set a source.
      if(null == imageSource)
        return ;

      int size = imageSource.size();
      // With an empty source, the empty text replaces the player and the index is left unchanged.
      if(size == 0){
        viewHolder.setPlayerVisibility(View.GONE);
        viewHolder.setEmptyVisibility(View.VISIBLE);
        return ;
      }

      viewHolder.setPlayerVisibility(View.VISIBLE);
      viewHolder.setEmptyVisibility(View.GONE);

      // Wraps to the first file: with size 3, index 2 shows file 0 and index becomes 0; from -1 it
      // shows file 0 as well.
      if(currentIndex + 1 >= size){
        File file = imageSource.get(0);
        showImageFile(file);
        currentIndex = 0;
      }else{
        File file = imageSource.get(currentIndex + 1);
        showImageFile(file);
        currentIndex ++;
      }
    }

    private void showImageFile(File file) {
      // Goes to the player view; showFile instead puts its bitmap on the QR page's icon.
      Bitmap bitmap = BitmapLoader.decodeFile(file);
      viewHolder.setPlayerImage(
          new BitmapDrawable(context.getResources(), bitmap));
    }

    public void showFile(File file) {
      Bitmap bitmap = BitmapLoader.decodeFile(file);
      showDrawable(new BitmapDrawable(
          context.getResources(), bitmap));
    }

    public void showDrawable(Drawable drawable) {
      // Switches to the QR page before setting the icon so the image appears on the visible page.
      viewHolder.showQrPage(true);
      viewHolder.setIconImage(drawable);
    }

    public void stopSlideshow(){
      // The task is kept after removal so resume() can post it again with the same source and
      // index.
      if(slideTask != null){
        handler.removeCallbacks(slideTask);
      }
      playing = false;
    }

    public boolean isRunning() {
      return playing;
    }

    private void resume() {
      // Resumes only a task that exists and is stopped, posting it with no delay.
      if (slideTask != null && !playing) {
        handler.postDelayed(slideTask, 0);
        playing = true;
      }
    }

    private class SlideTask implements Runnable{

      @Override public void run() {
        // Returns without rescheduling, so the loop ends here.
        if (imageSource == null) {
          return;
        }
        advance();
        // The interval is read again on each run, so a changed preference applies from the next
        // tick.
        int seconds =
            RootApplication.getIxsaliaPreferenceManager().getSlideshowIntervalSeconds();
        handler.postDelayed(this, TimeUnit.SECONDS.toMillis(seconds));
      }
    }

    public void resetView() {
      // Hides the lower image and hint, then returns to the products page.
      viewHolder.showLowerImagePage(false);
      viewHolder.setHintVisibility(false);
      viewHolder.showProductsPage(true);
    }

    /**
     * Switches to the second page with the QR as the lower image, then shows the QR hint and the
     * actual amount to pay.
     */
    public void showAlipayQr(Drawable drawable, SpannableStringBuilder actualPay) {
      viewHolder.showProductsPage(false);
      viewHolder.showLowerImagePage(true);
      viewHolder.setLowerImage(drawable);
      viewHolder.setHintVisibility(true);
      viewHolder.setHintText(context.getString(R.string.dual_screen_alipay_qrcode_hint));
      viewHolder.setActualPay(actualPay);
    }

    public void showAlipayGuide(boolean show) {
      // The guide uses the upper image, which hides the lower image, hint and amount; false
      // restores the products page through resetView.
      if (show) {
        viewHolder.showProductsPage(false);
        viewHolder.showUpperImagePage(true);
        viewHolder.setUpperImage(context.getResources().getDrawable(R.drawable.alipay_scan_pay_guide));
      } else {
        resetView();
      }
    }

    public void showStoreLogo(String storeLogoUrl) {
      viewHolder.setStoreLogoUrl(storeLogoUrl);
    }

    /**
     * Operations the slideshow needs from a view holder; ContentViewHolder implements them over
     * the flipper pages.
     */
    interface SlideshowView {
      void showProductsPage(boolean show);

      void setPlayerImage(Drawable drawable);

      void setIconImage(Drawable drawable);

      void setEmptyText(String message);

      void setPlayerVisibility(int visibility);

      void setEmptyVisibility(int visibility);

      void showLowerImagePage(boolean show);

      void setLowerImage(Drawable drawable);

      void setHintVisibility(boolean visible);

      void setHintText(String message);

      void showUpperImagePage(boolean show);

      void setUpperImage(Drawable drawable);

      void showQrPage(boolean show);

      void setStoreLogoUrl(String url);

      void setActualPay(SpannableStringBuilder actualPay);
    }

    /**
     * Same sequence as showAlipayQr with a different hint string; setHintVisibility runs before
     * setLowerImage, but each step touches separate views.
     */
    public void showWechatQr(Drawable drawable, SpannableStringBuilder actualPay) {
      viewHolder.showProductsPage(false);
      viewHolder.showLowerImagePage(true);
      viewHolder.setHintVisibility(true);
      viewHolder.setLowerImage(drawable);
      viewHolder.setHintText(context.getString(R.string.dual_screen_wechat_qrcode_hint));
      viewHolder.setActualPay(actualPay);
    }

    public void showWechatGuide(boolean show) {
      // Mirrors showAlipayGuide with a different guide drawable.
      if (show) {
        viewHolder.showProductsPage(false);
        viewHolder.showUpperImagePage(true);
        viewHolder.setUpperImage(context.getResources()
            .getDrawable(R.drawable.wechat_scan_pay_guide));
      } else {
        resetView();
      }
    }

  }
}
