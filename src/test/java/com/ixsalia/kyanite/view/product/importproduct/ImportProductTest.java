package com.ixsalia.kyanite.view.product.importproduct;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.base.App;
import com.ixsalia.kyanite.databinding.AdapterProductItemBinding;
import com.ixsalia.kyanite.entity.LoginUserInfo;
import com.ixsalia.kyanite.entity.ClothProductEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;

/** Product import: the sample cloth product is listed 20 times, numbered, each with its colour and size rows. */
@RunWith(RobolectricTestRunner.class)
public class ImportProductTest {

    @Test
    public void sampleProductIsListedTwentyTimes() {
        LoginUserInfo user = new LoginUserInfo();
        user.setOnline(true);
        App.application.setLoginUserInfo(user);
        AndroidHost host = new AndroidHost();
        Activity activity = host.start(ImportProductActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rvImportProductList);
        host.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(20, rv.getAdapter().getItemCount());
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 100000);
        AdapterProductItemBinding first = ((ImportProductAdapter.ItemViewHolder) rv.findViewHolderForAdapterPosition(0)).getBinding();
        ClothProductEntity product = first.getProduct();
        assertEquals("商品21", product.getName());
        assertEquals("商品21", first.nameItem.getRightText());
        assertEquals("75781258", product.getBarcode());
        // two colours (米色 and none), each a colour row and its one size row
        assertEquals(2, product.getAttributeList().size());
        assertEquals(4, product.getSpecList().size());
        assertEquals(1, product.getStockList().size());
        assertEquals("米色/" + activity.getString(R.string.none), first.colorLabel.getText().toString());
        // the stock quantity row shows and takes the quantity, not the stock price
        assertEquals("0.0", first.stockQuantityItem.getRightText());
        first.stockQuantityItem.getRightEditText().setText("7");
        assertEquals(7.0, product.getQuantity(), 0);
        assertEquals(11.0, product.getStockPrice(), 0);
    }
}
