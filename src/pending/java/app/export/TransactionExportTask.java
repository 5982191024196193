/*
 * Turns raw product maps into spreadsheet rows and writes them out as a product export.
 * prepareRows is the entry point: it rebuilds each product as a map keyed by the localized column
 * labels, fills in brand and stock from the category list, times that step, and hands the table to
 * exportExcel. exportExcel prepares the output file, fixes the column order and the two price
 * sub-headers, and passes everything to the inherited writeExcel.
 */
package app.export;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import app.util.StringUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.AccountItem;
import com.ixsalia.infrastructure.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.excel.ExportSource;

public class TransactionExportTask extends ExportTaskBase implements ExportSource {
    /**
     * The labels are read from string resources once, when the class is initialized, and serve
     * both as column headers and as the keys of each row map, so every header lines up with its
     * cell value.
     */
    public static final String PRODUCT_NAME_HEADER = RootApplication.getApplication().getString(R.string.pos_pruduct_name_transaction_export_source);
    public static final String PRODUCT_BARCODE_HEADER = RootApplication.getApplication().getString(R.string.pos_pruduct_barcode_transaction_export_source);
    public static final String PRODUCT_BRAND_HEADER = RootApplication.getApplication().getString(R.string.pos_pruduct_brand_transaction_export_source);
    public static final String PRODUCT_STOCK_HEADER = RootApplication.getApplication().getString(R.string.pos_pruduct_stock_transaction_export_source);
    public static final String PRODUCT_STOCK_PRICE_HEADER = RootApplication.getApplication().getString(R.string.pos_pruduct_stockPrice_transaction_export_source);
    public static final String PRODUCT_SELL_PRICE_HEADER = RootApplication.getApplication().getString(R.string.pos_pruduct_sellPrice_transaction_export_source);
    public static final String PRODUCT_VIP_PRICE_HEADER = RootApplication.getApplication().getString(R.string.pos_pruduct_vipPrice_transaction_export_source);
    public static final String PRODUCT_SCALE_CODE_HEADER = RootApplication.getApplication().getString(R.string.pos_pruduct_ScaleCode_transaction_export_source);
    /**
     * Empty until an export runs, then holds the path read after prepareFile.
     */
    String filePath = "";


    public TransactionExportTask(Context context) {
        super(context);
    }

    @Nullable
    public String exportExcel(ArrayList<HashMap<String, String>> tableData, long beginTime, long busFinTime,
                              long endTime, long[] applicationIDs, AccountItem mAccountItem, String username, String password) {
        // On any exception this becomes the exception's message rather than the writeExcel result.
        String result = null;
        try {
            // getFilePath is read only after prepareFile has run with this export's times and
            // title.
            prepareFile(beginTime, busFinTime, context.getString(R.string.pos_pruduct_export_title));
            filePath = getFilePath();
            // Header order sets the column order: name, barcode, brand, stock, stock price, sell
            // price, VIP price, scale code; the sub-header list holds only the stock price and
            // sell price labels.
            ArrayList<String> headerList = new ArrayList<String>();
            ArrayList<String> subHeaderList = new ArrayList<String>();
            headerList.add(PRODUCT_NAME_HEADER);
            headerList.add(PRODUCT_BARCODE_HEADER);
            headerList.add(PRODUCT_BRAND_HEADER);
            headerList.add(PRODUCT_STOCK_HEADER);
            headerList.add(PRODUCT_STOCK_PRICE_HEADER);
            headerList.add(PRODUCT_SELL_PRICE_HEADER);
            headerList.add(PRODUCT_VIP_PRICE_HEADER);
            headerList.add(PRODUCT_SCALE_CODE_HEADER);
            subHeaderList.add(PRODUCT_STOCK_PRICE_HEADER);
            subHeaderList.add(PRODUCT_SELL_PRICE_HEADER);

            // The lists are copied into exact-size arrays because ExcelExportParams takes String
            // arrays.
            String[] _headers = new String[headerList.size()];
            headerList.toArray(_headers);
            String[] _subHeaders = new String[subHeaderList.size()];
            subHeaderList.toArray(_subHeaders);

            // Title and subtitle both use the export title; the column lists and remark are null,
            // so the params' column getters return empty lists.
            result = writeExcel(new ExcelExportParams(context.getString(R.string.pos_pruduct_export_title),
                    context.getString(R.string.pos_pruduct_export_title), null, null, tableData, null, _headers, _subHeaders));

        } catch (Exception e) {
            e.printStackTrace();
            result = e.getMessage();
        }
        return result;
    }

    @Override
    public String getTitle() {
        return RootApplication.getApplication().getString(R.string.pos_pruduct_export_title);
    }

    @Override
    public void prepareRows(ArrayList<HashMap<String, String>> rows, ArrayList<HashMap<String, String>> mListCategory) {
        // Start of the timing logged below, also passed on to exportExcel.
        long beginTime = System.currentTimeMillis();
        // A null or empty row list builds no table and triggers no export.
        if (rows != null && rows.size() > 0) {
            int counts = rows.size();
            ArrayList<HashMap<String, String>> tableData = new ArrayList<>();

            for (HashMap<String, String> product : rows) {
                HashMap<String, String> pItem = new HashMap<>();
                String sName = product.get("name"); // 商品名称
                String sProductNumber = product.get("sProductNumber");//条码
                String sTypeId = product.get("typeID");// 分类id
                String nQty = product.get("qty");// 库存
                String sMemberPrice = product.get("memberPrice");// vip价
                String sPrice = product.get("price"); // 零售价
                String fStockPrice = product.get("fStockPrice");//进货价
                String sScaleCode = product.get("scaleCode");//秤码

                String sBrand = "";//品牌
                // Stock is written only when the matching category's isQty is exactly "1"; for
                // example qty "12" with isQty "0", or with no matching category, gives an empty
                // stock cell.
                String isQty = "";
                // Brand and stock flag stay empty when there is no category list or the product
                // has no type id.
                if (mListCategory != null && mListCategory.size() > 0 && !StringUtils.isEmpty(sTypeId)) {
                    // The loop does not stop at a match, so if several categories share the id the
                    // last one wins.
                    for (HashMap<String, String> pcItem : mListCategory) {
                        String id = pcItem.get("id");
                        if (sTypeId.equals(id)) {
                            sBrand = pcItem.get("name");
                            isQty = pcItem.get("isQty");
                        }
                    }
                }
                //商品名称
                pItem.put(PRODUCT_NAME_HEADER, sName);
                //条码
                pItem.put(PRODUCT_BARCODE_HEADER, sProductNumber);
                //品牌
                pItem.put(PRODUCT_BRAND_HEADER, sBrand);
                //库存
                pItem.put(PRODUCT_STOCK_HEADER, "1".equals(isQty) ? nQty : "");
                //零售价
                pItem.put(PRODUCT_SELL_PRICE_HEADER, sPrice);
                //vip价
                pItem.put(PRODUCT_VIP_PRICE_HEADER, sMemberPrice);
                //进货价
                pItem.put(PRODUCT_STOCK_PRICE_HEADER, fStockPrice);
                //秤码
                pItem.put(PRODUCT_SCALE_CODE_HEADER, sScaleCode);
                tableData.add(pItem);
            }
            long endTime = System.currentTimeMillis();
            // Logs how long building the rows took, in milliseconds.
            Log.d("genExcelFile", "转载数据耗时 ：" + (endTime - beginTime) + " ms");
            // exportExcel gets the build start and end times in its first two time slots and zero
            // in the third, with no application ids, account or credentials.
            exportExcel(tableData, beginTime, endTime, 0L, null, null, "", "");
        }
    }
}
