/*
 * Its one button, labelled with the platform's OK string, only dismisses; title and message stay
 * empty until set.
 */
package com.baidu.wallet.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement of the wallet SDK's tip dialog: a title, a message and a button that closes it;
 * its views are built in code.
 */
public class PromptTipDialog extends Dialog {
    private final TextView title;
    private final TextView message;

    public PromptTipDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        title = new TextView(context);
        root.addView(title);
        message = new TextView(context);
        root.addView(message);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    public void setTitleMessage(String text) {
        title.setText(text);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
