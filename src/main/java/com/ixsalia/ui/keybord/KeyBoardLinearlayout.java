package com.ixsalia.ui.keybord;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixsalia.infrastructure.R;

/**
 * The custom soft keyboard's panels: letters with a number pad beside them, numbers alone, and
 * symbols with a digits-only pad. All start hidden; the keyboard controller shows the one a field
 * needs.
 */
public class KeyBoardLinearlayout extends LinearLayout {

    public KeyBoardLinearlayout(Context context) {
        this(context, null);
    }

    public KeyBoardLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.keyboard_panels, this, true);
    }

    public KeyboardView getLetterView() {
        return findViewById(R.id.keyboard_view_left);
    }

    public KeyboardView getNumberPadView() {
        return findViewById(R.id.keyboard_view_right);
    }

    public KeyboardView getNumberView() {
        return findViewById(R.id.keyboard_view_number);
    }

    public KeyboardView getSymbolView() {
        return findViewById(R.id.keyboard_view_symbol_left);
    }

    public KeyboardView getOnlyNumberView() {
        return findViewById(R.id.keyboard_view_symbol_right);
    }

    public LinearLayout getKeyboardPanel() {
        return findViewById(R.id.keyboard_lay_letter);
    }

    public LinearLayout getNumberPanel() {
        return findViewById(R.id.keyboard_lay_number);
    }

    public LinearLayout getSymbolPanel() {
        return findViewById(R.id.keyboard_lay_symbol);
    }
}
