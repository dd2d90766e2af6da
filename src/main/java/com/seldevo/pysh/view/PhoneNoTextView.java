/*
 * A TextView subclass with only the inflation constructor; it adds no behaviour of its own.
 */
package com.seldevo.pysh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows a phone number. */
public class PhoneNoTextView extends TextView {

    public PhoneNoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
