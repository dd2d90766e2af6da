/*
 * Stand-in for the bigkoo Android-PickerView library, which no registry serves: a popup window
 * with two linked NumberPickers (the second offers the options of the first's choice) and a
 * confirm button.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.ArrayList;

public class OptionsPopupWindow extends PopupWindow {
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private ArrayList<ArrayList<String>> options2;
    private OnOptionsSelectListener listener;

    public OptionsPopupWindow(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
                if (listener != null) {
                    // The third option is always reported as 0 because this stub has only two
                    // pickers; the library can show a third.
                    listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), 0);
                }
            }
        });
        content.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        LinearLayout pickers = new LinearLayout(context);
        picker1 = new NumberPicker(context);
        picker2 = new NumberPicker(context);
        pickers.addView(picker1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(picker2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(pickers);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showOptions2(newVal);
            }
        });
    }

    /** With linkage the second picker offers options2 of the first picker's choice. */
    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2, boolean linkage) {
        // The linkage flag is ignored here and the second picker always follows the first, whereas
        // in the library false leaves the two independent.
        this.options2 = options2;
        setValues(picker1, options1);
        showOptions2(0);
    }

    public void setCyclic(boolean cyclic) {
        picker1.setWrapSelectorWheel(cyclic);
        picker2.setWrapSelectorWheel(cyclic);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    private void showOptions2(int option1) {
        setValues(picker2, options2.get(option1));
    }

    private static void setValues(NumberPicker picker, ArrayList<String> values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[values.size()]));
        picker.setValue(0);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
