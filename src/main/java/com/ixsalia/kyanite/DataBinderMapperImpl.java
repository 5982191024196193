/*
 * Maps layout resource ids and view tags to generated binding classes for seventeen layouts. A
 * layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local constant from 1 to
 * 17, which picks the switch case, and the root view's tag must then equal that layout's
 * "layout/<name>_0" string or an exception is thrown. getLayoutId goes the other way, from tag
 * string to resource id, and convertBrIdToString turns binding variable ids into names. Layouts
 * unknown here give null or 0, and collectDependencies names four more mappers.
 */
package com.ixsalia.kyanite;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.kyanite.databinding.ActivityAutoMakeBarcodeBindingImpl;
import com.ixsalia.kyanite.databinding.ActivityClothProductEditBindingImpl;
import com.ixsalia.kyanite.databinding.ActivityExportQrBindingImpl;
import com.ixsalia.kyanite.databinding.ActivityPoiBindingImpl;
import com.ixsalia.kyanite.databinding.ActivityProductEditBindingImpl;
import com.ixsalia.kyanite.databinding.ActivityProductSelectBatchBindingImpl;
import com.ixsalia.kyanite.databinding.ActivityProductTypeEditBindingImpl;
import com.ixsalia.kyanite.databinding.ActivityScanOrderExportBindingImpl;
import com.ixsalia.kyanite.databinding.ActivityStockReportBindingImpl;
import com.ixsalia.kyanite.databinding.ActivitySupplierListBindingImpl;
import com.ixsalia.kyanite.databinding.ActivityTableExportBindingImpl;
import com.ixsalia.kyanite.databinding.AdapterProductItemBindingImpl;
import com.ixsalia.kyanite.databinding.ClothStockManageDialogLayoutBindingImpl;
import com.ixsalia.kyanite.databinding.DialogShopListQueryBindingImpl;
import com.ixsalia.kyanite.databinding.OrderCodeBindingActivityBindingImpl;
import com.ixsalia.kyanite.databinding.StockInventoryDialogLayoutBindingImpl;
import com.ixsalia.kyanite.databinding.StockManageDialogLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * "not a layout of this mapper".
   */
  private static final int LAYOUT_ACTIVITYAUTOMAKEBARCODE = 1;

  private static final int LAYOUT_ACTIVITYCLOTHPRODUCTEDIT = 2;

  private static final int LAYOUT_ACTIVITYEXPORTQR = 3;

  private static final int LAYOUT_ACTIVITYPOI = 4;

  private static final int LAYOUT_ACTIVITYPRODUCTEDIT = 5;

  private static final int LAYOUT_ACTIVITYPRODUCTSELECTBATCH = 6;

  private static final int LAYOUT_ACTIVITYPRODUCTTYPEEDIT = 7;

  private static final int LAYOUT_ACTIVITYSCANORDEREXPORT = 8;

  private static final int LAYOUT_ACTIVITYSTOCKREPORT = 9;

  private static final int LAYOUT_ACTIVITYSUPPLIERLIST = 10;

  private static final int LAYOUT_ACTIVITYTABLEEXPORT = 11;

  private static final int LAYOUT_ADAPTERPRODUCTITEM = 12;

  private static final int LAYOUT_CLOTHSTOCKMANAGEDIALOGLAYOUT = 13;

  private static final int LAYOUT_DIALOGSHOPLISTQUERY = 14;

  private static final int LAYOUT_ORDERCODEBINDINGACTIVITY = 15;

  private static final int LAYOUT_STOCKINVENTORYDIALOGLAYOUT = 16;

  private static final int LAYOUT_STOCKMANAGEDIALOGLAYOUT = 17;

  /**
   * Capacity 17 matches the seventeen puts in the static block below, and each resource id maps to
   * exactly one local constant.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Keys are resource ids from com.ixsalia.agate.R; the same seventeen ids appear as values in
    // InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.activity_auto_make_barcode, LAYOUT_ACTIVITYAUTOMAKEBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.activity_cloth_product_edit, LAYOUT_ACTIVITYCLOTHPRODUCTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.activity_export_qr, LAYOUT_ACTIVITYEXPORTQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.activity_poi, LAYOUT_ACTIVITYPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.activity_product_edit, LAYOUT_ACTIVITYPRODUCTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.activity_product_select_batch, LAYOUT_ACTIVITYPRODUCTSELECTBATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.activity_product_type_edit, LAYOUT_ACTIVITYPRODUCTTYPEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.activity_scan_order_export, LAYOUT_ACTIVITYSCANORDEREXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.activity_stock_report, LAYOUT_ACTIVITYSTOCKREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.activity_supplier_list, LAYOUT_ACTIVITYSUPPLIERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.activity_table_export, LAYOUT_ACTIVITYTABLEEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.adapter_product_item, LAYOUT_ADAPTERPRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.cloth_stock_manage_dialog_layout, LAYOUT_CLOTHSTOCKMANAGEDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.dialog_shop_list_query, LAYOUT_DIALOGSHOPLISTQUERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.order_code_binding_activity, LAYOUT_ORDERCODEBINDINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.stock_inventory_dialog_layout, LAYOUT_STOCKINVENTORYDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.agate.R.layout.stock_manage_dialog_layout, LAYOUT_STOCKMANAGEDIALOGLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not registered above yields 0, which fails the check below and leads straight to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so every known layout needs a tagged root view.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with an untagged root fails loudly here instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Example: layoutId R.layout.activity_auto_make_barcode maps to 1, and a root tagged
        // "layout/activity_auto_make_barcode_0" yields an ActivityAutoMakeBarcodeBindingImpl.
        case  LAYOUT_ACTIVITYAUTOMAKEBARCODE: {
          // equals is called on the literal, so a tag that is not a String, or a different string,
          // simply fails the match and reaches the throw.
          if ("layout/activity_auto_make_barcode_0".equals(tag)) {
            return new ActivityAutoMakeBarcodeBindingImpl(component, view);
          }
          // The message includes the received tag so the mismatched layout can be seen in the
          // exception.
          throw new IllegalArgumentException("The tag for activity_auto_make_barcode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLOTHPRODUCTEDIT: {
          if ("layout/activity_cloth_product_edit_0".equals(tag)) {
            return new ActivityClothProductEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cloth_product_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXPORTQR: {
          if ("layout/activity_export_qr_0".equals(tag)) {
            return new ActivityExportQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_export_qr is invalid. Received: " + tag);
        }
        // Example: R.layout.activity_poi maps to 4; only the tag "layout/activity_poi_0" builds
        // ActivityPoiBindingImpl, any other tag throws.
        case  LAYOUT_ACTIVITYPOI: {
          if ("layout/activity_poi_0".equals(tag)) {
            return new ActivityPoiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTEDIT: {
          if ("layout/activity_product_edit_0".equals(tag)) {
            return new ActivityProductEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTSELECTBATCH: {
          if ("layout/activity_product_select_batch_0".equals(tag)) {
            return new ActivityProductSelectBatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_select_batch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTTYPEEDIT: {
          if ("layout/activity_product_type_edit_0".equals(tag)) {
            return new ActivityProductTypeEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_type_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANORDEREXPORT: {
          if ("layout/activity_scan_order_export_0".equals(tag)) {
            return new ActivityScanOrderExportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_order_export is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTOCKREPORT: {
          if ("layout/activity_stock_report_0".equals(tag)) {
            return new ActivityStockReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stock_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPPLIERLIST: {
          if ("layout/activity_supplier_list_0".equals(tag)) {
            return new ActivitySupplierListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_supplier_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTABLEEXPORT: {
          if ("layout/activity_table_export_0".equals(tag)) {
            return new ActivityTableExportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_table_export is invalid. Received: " + tag);
        }
        // The item layout follows the same rule as the activity layouts: one root view whose tag
        // ends in "_0".
        case  LAYOUT_ADAPTERPRODUCTITEM: {
          if ("layout/adapter_product_item_0".equals(tag)) {
            return new AdapterProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_product_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOTHSTOCKMANAGEDIALOGLAYOUT: {
          if ("layout/cloth_stock_manage_dialog_layout_0".equals(tag)) {
            return new ClothStockManageDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloth_stock_manage_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHOPLISTQUERY: {
          if ("layout/dialog_shop_list_query_0".equals(tag)) {
            return new DialogShopListQueryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_shop_list_query is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERCODEBINDINGACTIVITY: {
          if ("layout/order_code_binding_activity_0".equals(tag)) {
            return new OrderCodeBindingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_code_binding_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_STOCKINVENTORYDIALOGLAYOUT: {
          if ("layout/stock_inventory_dialog_layout_0".equals(tag)) {
            return new StockInventoryDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stock_inventory_dialog_layout is invalid. Received: " + tag);
        }
        // Last of the seventeen cases; each case either returns a binding or throws, so none falls
        // through to the next.
        case  LAYOUT_STOCKMANAGEDIALOGLAYOUT: {
          if ("layout/stock_manage_dialog_layout_0".equals(tag)) {
            return new StockManageDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stock_manage_dialog_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the seventeen registered above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early on a null or empty array keeps the views[0] access below in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for every registered layout the method returns null once the
      // tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The null check before unboxing avoids a NullPointerException for tags not in the map, which
    // return 0 instead.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 17, so callers get null for unknown
    // ids.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The base adapters mapper is added first, then the three application modules in a fixed
    // order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());    result.add(new com.ixsalia.infrastructure.DataBinderMapperImpl());    result.add(new com.ixsalia.uimodule.DataBinderMapperImpl());    result.add(new com.ixsalia.vip_mobile_module.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is built only the first time sKeys is used, per Java's
   * class initialization rules.
   */
  private static class InnerBrLookup {
    /**
     * Eighteen entries, ids 0 to 17, with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      // Id 0 is "_all"; the remaining ids follow the names in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "array");
      sKeys.put(2, "barcode");
      sKeys.put(3, "isCreate");
      sKeys.put(4, "isUpdate");
      sKeys.put(5, "mode");
      sKeys.put(6, "name");
      sKeys.put(7, "price");
      sKeys.put(8, "productEntity");
      sKeys.put(9, "productTypeEntity");
      sKeys.put(10, "quantity");
      sKeys.put(11, "statusString");
      sKeys.put(12, "stockAmount");
      sKeys.put(13, "stockInventoryProductEntity");
      sKeys.put(14, "stockManageProductEntity");
      sKeys.put(15, "stockPrice");
      sKeys.put(16, "supplierName");
      sKeys.put(17, "typeName");
    }
  }

  /**
   * Also a nested class, so the tag table loads only on the first getLayoutId call.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds the same seventeen layouts as INTERNAL_LAYOUT_ID_LOOKUP, so a resource id returned by
     * getLayoutId always finds its case in getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Example: "layout/activity_auto_make_barcode_0" gives R.layout.activity_auto_make_barcode,
      // which INTERNAL_LAYOUT_ID_LOOKUP turns into local id 1.
      sKeys.put("layout/activity_auto_make_barcode_0", com.ixsalia.agate.R.layout.activity_auto_make_barcode);
      sKeys.put("layout/activity_cloth_product_edit_0", com.ixsalia.agate.R.layout.activity_cloth_product_edit);
      sKeys.put("layout/activity_export_qr_0", com.ixsalia.agate.R.layout.activity_export_qr);
      sKeys.put("layout/activity_poi_0", com.ixsalia.agate.R.layout.activity_poi);
      sKeys.put("layout/activity_product_edit_0", com.ixsalia.agate.R.layout.activity_product_edit);
      sKeys.put("layout/activity_product_select_batch_0", com.ixsalia.agate.R.layout.activity_product_select_batch);
      sKeys.put("layout/activity_product_type_edit_0", com.ixsalia.agate.R.layout.activity_product_type_edit);
      sKeys.put("layout/activity_scan_order_export_0", com.ixsalia.agate.R.layout.activity_scan_order_export);
      sKeys.put("layout/activity_stock_report_0", com.ixsalia.agate.R.layout.activity_stock_report);
      sKeys.put("layout/activity_supplier_list_0", com.ixsalia.agate.R.layout.activity_supplier_list);
      sKeys.put("layout/activity_table_export_0", com.ixsalia.agate.R.layout.activity_table_export);
      sKeys.put("layout/adapter_product_item_0", com.ixsalia.agate.R.layout.adapter_product_item);
      sKeys.put("layout/cloth_stock_manage_dialog_layout_0", com.ixsalia.agate.R.layout.cloth_stock_manage_dialog_layout);
      sKeys.put("layout/dialog_shop_list_query_0", com.ixsalia.agate.R.layout.dialog_shop_list_query);
      sKeys.put("layout/order_code_binding_activity_0", com.ixsalia.agate.R.layout.order_code_binding_activity);
      sKeys.put("layout/stock_inventory_dialog_layout_0", com.ixsalia.agate.R.layout.stock_inventory_dialog_layout);
      // Each tag string matches the literal its layout's switch case compares against, so the two
      // tables must change together.
      sKeys.put("layout/stock_manage_dialog_layout_0", com.ixsalia.agate.R.layout.stock_manage_dialog_layout);
    }
  }
}
