package com.ixsalia.kyanite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

/**
 * Views of the shop QR poster layout. Parameter names are the layout ids; each view is kept under
 * the name the screen reads (iv_qrcode is the poster, bt_share shares it, tv_mini_program opens
 * the tips page).
 */
public abstract class ActivityExportQrBinding extends ViewDataBinding {

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final Button tvShareImg;

  @NonNull
  public final ImageView clContent;

  @NonNull
  public final LinearLayout exportOrderCodesLayout;

  @NonNull
  public final TextView tvTips;

  protected ActivityExportQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTitleBar bindingTitleBar, Button btShare, ImageView ivQrcode,
      LinearLayout llExportOrderCodes, TextView tvMiniProgram) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = bindingTitleBar;
    this.tvShareImg = btShare;
    this.clContent = ivQrcode;
    this.exportOrderCodesLayout = llExportOrderCodes;
    this.tvTips = tvMiniProgram;
  }
}
