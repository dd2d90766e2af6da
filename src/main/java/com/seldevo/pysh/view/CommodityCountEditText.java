/*
 * A horizontal minus, number field and plus control built in code, starting at 1. The buttons read
 * the typed number and step it by one, never below 1 and never above the maximum. Typed input is
 * not clamped, and callers follow changes through a single replaceable TextWatcher.
 */
package com.seldevo.pysh.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A count stepper: minus, the count, plus; the count stays within 1 and the maximum. */
public class CommodityCountEditText extends LinearLayout implements View.OnClickListener {
    private final Button btnMinus;
    private final Button btnPlus;
    private final EditText etCount;
    /**
     * Unbounded until setCommodityMaxCount is called.
     */
    private int maxCount = Integer.MAX_VALUE;
    private TextWatcher textWatcher;

    public CommodityCountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        btnMinus = new Button(context);
        btnMinus.setText("-");
        etCount = new EditText(context);
        etCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCount.setGravity(Gravity.CENTER);
        etCount.setMinEms(2);
        btnPlus = new Button(context);
        btnPlus.setText("+");
        addView(btnMinus);
        addView(etCount);
        addView(btnPlus);
        btnMinus.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        // Set through setText, so a watcher added later does not see this first value.
        setCommodityCount(1);
    }

    public void setCommodityMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** The watcher of the count; it replaces the one set before. */
    public void setTextChangedListener(TextWatcher watcher) {
        // Keeps at most one outside watcher attached; the earlier one is removed before the new
        // one is added.
        if (textWatcher != null) {
            etCount.removeTextChangedListener(textWatcher);
        }
        textWatcher = watcher;
        etCount.addTextChangedListener(watcher);
    }

    public void setCommodityCount(int count) {
        etCount.setText(String.valueOf(count));
    }

    private int getCommodityCount() {
        String text = etCount.getText().toString();
        // Empty text counts as 0, so pressing plus on an empty field gives 1.
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    public void setInputEditEnable(boolean enable) {
        etCount.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        int count = getCommodityCount();
        // Steps only inside the range: at 1 minus does nothing and at maxCount plus does nothing,
        // while a typed value above the maximum can still be stepped down.
        if (v == btnMinus && count > 1) {
            setCommodityCount(count - 1);
        } else if (v == btnPlus && count < maxCount) {
            setCommodityCount(count + 1);
        }
    }
}
