package com.ixsalia.uimodule.itemview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.util.AttributeSet;
import android.widget.EditText;

import com.ixsalia.agate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemViewGroupTest {

    private ItemViewGroup priceRow() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftType, "1")
                .addAttribute(R.attr.leftText, "Price")
                .addAttribute(R.attr.item_view_rightType, "2")
                .addAttribute(R.attr.rightInputDecimal, "2")
                .build();
        return new ItemViewGroup(RuntimeEnvironment.getApplication(), attrs);
    }

    /** The generated bindings set the value, listen with the AttrChanged adapter, read getRightText. */
    @Test
    public void rightTextBindsBothWays() {
        ItemViewGroup row = priceRow();
        ItemViewGroup.setRightText(row, "12.5");
        int[] changes = {0};
        ItemViewGroup.bindRightTextChangedListener(row, () -> changes[0]++);

        EditText edit = row.getRightEditText();
        edit.setText("8.25");
        assertEquals(1, changes[0]);
        assertEquals("8.25", row.getRightText());
        assertEquals("Price", row.getLeftTextView().getText().toString());
    }

    /** rightInputDecimal 2 keeps at most two decimals; other edits go through. */
    @Test
    public void decimalRuleRefusesAThirdDecimal() {
        EditText edit = priceRow().getRightEditText();
        edit.setText("3.14");
        edit.getText().append("1");
        assertEquals("3.14", edit.getText().toString());
        edit.getText().insert(0, "-");
        assertEquals("-3.14", edit.getText().toString());
        edit.getText().append("x");
        assertEquals("-3.14", edit.getText().toString());
        edit.setText("");
        edit.getText().append("-");
        assertEquals("-", edit.getText().toString());
    }

    /** leftType 3 shows the layout leftCustomView names. */
    @Test
    public void aCustomLeftLayoutIsShown() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftType, "3")
                .addAttribute(R.attr.leftCustomView, "@layout/version_reply_footer")
                .build();
        ItemViewGroup row = new ItemViewGroup(RuntimeEnvironment.getApplication(), attrs);
        assertNotNull(row.findViewById(R.id.footerText));
    }
}
