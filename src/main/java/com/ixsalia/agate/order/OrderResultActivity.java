package com.ixsalia.agate.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.agate.R;

/**
 * The end of an order job: "sProductResult" 1 order sent, 2 order changed, 4 paid. Back returns
 * to the table tab.
 */
public class OrderResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_result);
        int result = getIntent().getIntExtra("sProductResult", 1);
        int text = result == 4 ? R.string.order_result_paid : result == 2 ? R.string.edit_order_success : R.string.order_result_sent;
        ((TextView) findViewById(R.id.tv_order_result)).setText(text);
        // The job is done: the screens that opened this one close too, back to the tables.
        setResult(RESULT_OK);
        findViewById(R.id.btn_order_result_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
