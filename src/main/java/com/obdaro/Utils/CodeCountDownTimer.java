/*
 * The label is captured in the constructor, each tick shows the seconds left rounded up, and
 * onFinish puts the label back.
 */
package com.obdaro.Utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Shows the seconds left on the code button, then puts back its label and enables it.
 */
public class CodeCountDownTimer extends CountDownTimer {
    private final TextView button;
    private final CharSequence label;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // Read here, so the button must already show its normal label when the timer is built.
        this.label = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Adds 999 before dividing to round up, e.g. (59001 + 999) / 1000 = 60 shows 60s, and 1 ms
        // left still shows 1s.
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(label);
        // The timer only re-enables the button; disabling it is left to the caller.
        button.setEnabled(true);
    }
}
