package com.ixsalia.kyanite.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

/**
 * Views of the seat-number QR export layout, each under the name of its layout id.
 */
public abstract class ActivityScanOrderExportBinding extends ViewDataBinding {

  @NonNull
  public final EditText endNumberInput;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final EditText startNumberInput;

  @NonNull
  public final CommonTitleBar titleBar;

  protected ActivityScanOrderExportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText endNumberInput, ImageView qrCodeImage, Button saveButton,
      Button sendButton, EditText startNumberInput, CommonTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endNumberInput = endNumberInput;
    this.qrCodeImage = qrCodeImage;
    this.saveButton = saveButton;
    this.sendButton = sendButton;
    this.startNumberInput = startNumberInput;
    this.titleBar = titleBar;
  }
}
