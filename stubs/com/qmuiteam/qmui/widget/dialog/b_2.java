// Stand-in for QMUI's message dialog builder (com.qmuiteam.qmui, obfuscated names as the app calls
// them): a(context) makes it, z(message) sets the message, c(text, listener) adds the one action and
// t() shows it, over android.app.AlertDialog.
package com.qmuiteam.qmui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class b_2 {
    public interface ActionListener {
        void onClick(DialogInterface dialog, int index);
    }

    private final AlertDialog.Builder builder;

    private b_2(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public b_2 z(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public b_2 c(CharSequence text, ActionListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onClick(dialog, 0));
        return this;
    }

    public Dialog t() {
        return builder.show();
    }
}
