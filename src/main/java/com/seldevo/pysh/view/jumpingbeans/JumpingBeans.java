/*
 * Adds three animated dots after a TextView's text and keeps them there through later text
 * changes. build creates one span per dot with staggered delays, registers as a TextWatcher and
 * sets the text again so the dots appear at once. afterTextChanged appends the dots and attaches a
 * span to each one unless spans are already present. Each span runs its own endless animator that
 * shifts its dot's baseline and redraws the TextView.
 */
package com.seldevo.pysh.view.jumpingbeans;

import android.animation.ValueAnimator;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.MetricAffectingSpan;
import android.widget.TextView;

/**
 * Three dots after a TextView's text that jump one after another. The dots stay after the text:
 * each text set later gets them again.
 */
public class JumpingBeans implements TextWatcher {
    private static final String DOTS = "...";
    /**
     * One full cycle in milliseconds; each bounce takes half of it.
     */
    private static final int DURATION = 1200;

    private final TextView textView;
    /**
     * One span per dot character.
     */
    private final JumpingSpan[] spans = new JumpingSpan[DOTS.length()];
    /**
     * Guards against the append inside afterTextChanged triggering another append.
     */
    private boolean appending;

    private JumpingBeans(TextView textView) {
        this.textView = textView;
    }

    public static JumpingBeans with(TextView textView) {
        return new JumpingBeans(textView);
    }

    public JumpingBeans appendJumpingDots() {
        return this;
    }

    public JumpingBeans build() {
        for (int i = 0; i < spans.length; i++) {
            // Delays of 0, 200 and 400 ms (i times 1200 over 6) make the dots rise one after
            // another.
            spans[i] = new JumpingSpan(textView, i * DURATION / 6);
        }
        // With a watcher attached, setting the text gives an editable buffer, so the same text set
        // again runs afterTextChanged and adds the dots.
        textView.addTextChangedListener(this);
        textView.setText(textView.getText());
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that still carries the spans already has its dots; newly set text has none and gets
        // them again.
        if (appending || s.getSpans(0, s.length(), JumpingSpan.class).length > 0) {
            return;
        }
        int start = s.length();
        appending = true;
        // The append itself fires afterTextChanged again; the flag makes that nested call return.
        s.append(DOTS);
        appending = false;
        for (int i = 0; i < spans.length; i++) {
            // Each span covers a single dot: for the text "Loading" (length 7) the dots sit at 7,
            // 8 and 9, and exclusive spans do not take in text typed next to them.
            s.setSpan(spans[i], start + i, start + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Lifts one dot up and down, starting after its delay. */
    static class JumpingSpan extends MetricAffectingSpan implements ValueAnimator.AnimatorUpdateListener {
        private final TextView textView;
        private int shift;

        JumpingSpan(TextView textView, int delay) {
            this.textView = textView;
            // Goes from 0 up to a third of the text size and back: a 48-pixel text rises 16
            // pixels, with negative values moving the dot up.
            ValueAnimator animator = ValueAnimator.ofInt(0, -(int) (textView.getTextSize() / 3), 0);
            animator.setDuration(DURATION / 2);
            animator.setStartDelay(delay);
            // Repeats for as long as the animator lives, with the start delay applied only before
            // the first run.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(this);
            animator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            shift = (Integer) animation.getAnimatedValue();
            // The changed shift shows only after the TextView redraws.
            textView.invalidate();
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            // The same shift is applied both when measuring and when drawing, so layout and
            // painting agree.
            tp.baselineShift += shift;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.baselineShift += shift;
        }
    }
}
