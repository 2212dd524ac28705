/*
 * The cancel button dismisses; the positive button only runs the listener given to setPositiveBtn
 * and has no text until then.
 */
package com.baidu.wallet.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement of the wallet SDK's prompt dialog: a message, a cancel button and a positive
 * button; its views are built in code.
 */
public class PromptDialog extends Dialog {
    private final TextView message;
    private final Button positive;

    public PromptDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        message = new TextView(context);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(cancel);
        positive = new Button(context);
        buttons.addView(positive);
        root.addView(buttons);
        setContentView(root);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setPositiveBtn(String text, View.OnClickListener listener) {
        positive.setText(text);
        positive.setOnClickListener(listener);
    }
}
