/*
 * Lets the user edit a piece of text. It receives "title" and "message" extras and shows them in a
 * custom title bar and an EditText. Any finish, from the back button or the title-bar button,
 * returns the edited text as the "message" extra with RESULT_OK.
 */
package com.ixsalia.ui;

import com.ixsalia.infrastructure.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;


public class EditMessage extends Activity {
    EditText messageInput;

    private void initTitleBar() {
        // setFeatureInt works only after the custom-title feature was requested and content was
        // set, which onCreate does first.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditMessage.this.finish();
            }
        });
        ((TextView) findViewById(R.id.ui_titlebar_txt)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.ui_titlebar_help_btn).setVisibility(View.GONE);
    }

    public void finish() {
        // Every exit reports RESULT_OK with the current text, so callers cannot tell a cancel from
        // a save; the incoming intent is reused as the result.
        setResult(RESULT_OK, getIntent().putExtra("message", this.messageInput.getText().toString()));
        super.finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.print_set_headerfooter);
        initTitleBar();
        this.messageInput = ((EditText) findViewById(R.id.message));
        // A missing "message" extra leaves the field empty.
        this.messageInput.setText(getIntent().getStringExtra("message"));
    }
}
