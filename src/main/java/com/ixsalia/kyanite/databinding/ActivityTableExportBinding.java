package com.ixsalia.kyanite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

/**
 * Views of the table QR export layout, each under the name of its layout id.
 */
public abstract class ActivityTableExportBinding extends ViewDataBinding {

  @NonNull
  public final TextView bindButton;

  @NonNull
  public final TextView helpButton;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button sendEmailButton;

  @NonNull
  public final TextView tableCountText;

  @NonNull
  public final CommonTitleBar titleBar;

  protected ActivityTableExportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bindButton, TextView helpButton, ImageView qrImage, Button saveButton,
      Button sendEmailButton, TextView tableCountText, CommonTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindButton = bindButton;
    this.helpButton = helpButton;
    this.qrImage = qrImage;
    this.saveButton = saveButton;
    this.sendEmailButton = sendEmailButton;
    this.tableCountText = tableCountText;
    this.titleBar = titleBar;
  }
}
