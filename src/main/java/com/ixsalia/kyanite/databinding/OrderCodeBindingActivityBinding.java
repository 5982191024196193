package com.ixsalia.kyanite.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Views of the order-code binding layout. Parameter names are the layout ids; each view is kept
 * under the name the screen reads (ll_root is the form the scanner replaces, idtvRight starts a
 * scan, rl_submit binds).
 */
public abstract class OrderCodeBindingActivityBinding extends ViewDataBinding {

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final EditText etTableNumber;

  @NonNull
  public final EditText etOrderCode;

  @NonNull
  public final LinearLayout btnScan;

  @NonNull
  public final LinearLayout layoutArea;

  @NonNull
  public final LinearLayout layoutTableNumber;

  @NonNull
  public final LinearLayout layoutTableType;

  @NonNull
  public final LinearLayout layoutOrderCode;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutTable;

  @NonNull
  public final ZXingScannerView scannerView;

  @NonNull
  public final ProgressBarCircularIndeterminate bindProgress;

  @NonNull
  public final RelativeLayout btnBind;

  @NonNull
  public final TextView tvAreaName;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvTableType;

  @NonNull
  public final TextView tvTableName;

  protected OrderCodeBindingActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonTitleBar bindingTitleBar, EditText etEnterTableNumber,
      EditText etQrCode, LinearLayout idtvRight, LinearLayout llArea,
      LinearLayout llEnterTableNumber, LinearLayout llNumberingMethod, LinearLayout llQrCode,
      LinearLayout llRoot, LinearLayout llTable, ZXingScannerView mScannerView,
      ProgressBarCircularIndeterminate proLogin, RelativeLayout rlSubmit, TextView tvArea,
      TextView tvLogin, TextView tvNumberingMethod, TextView tvTable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = bindingTitleBar;
    this.etTableNumber = etEnterTableNumber;
    this.etOrderCode = etQrCode;
    this.btnScan = idtvRight;
    this.layoutArea = llArea;
    this.layoutTableNumber = llEnterTableNumber;
    this.layoutTableType = llNumberingMethod;
    this.layoutOrderCode = llQrCode;
    this.layoutContent = llRoot;
    this.layoutTable = llTable;
    this.scannerView = mScannerView;
    this.bindProgress = proLogin;
    this.btnBind = rlSubmit;
    this.tvAreaName = tvArea;
    this.tvBind = tvLogin;
    this.tvTableType = tvNumberingMethod;
    this.tvTableName = tvTable;
  }
}
