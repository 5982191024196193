/*
 * Declares the views bound on a map search screen: a text input, a result ListView, a Baidu
 * MapView inside a LinearLayout container, and a title bar. The class declares no bindable
 * variables, and a subclass supplies the views.
 */
package com.ixsalia.kyanite.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

public abstract class ActivityPoiBinding extends ViewDataBinding {

  @NonNull
  public final EditText searchNameInput;

  @NonNull
  public final LinearLayout mapContainer;

  @NonNull
  public final ListView resultListView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * Each view is stored exactly as passed, so the subclass must pass them in this parameter order.
   * A swap there would put the wrong view in a field.
   */
  protected ActivityPoiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText mEtPoiSearchName, LinearLayout mLlMap, ListView mLvResult, MapView mMap,
      CommonTitleBar poiTitleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchNameInput = mEtPoiSearchName;
    this.mapContainer = mLlMap;
    this.resultListView = mLvResult;
    this.mapView = mMap;
    this.titleBar = poiTitleBar;
  }
}
