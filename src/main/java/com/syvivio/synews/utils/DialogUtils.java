/*
 * Shows a one-button message dialog in a fixed style, filling its text and button label before
 * displaying it.
 */
package com.syvivio.synews.utils;

import android.content.Context;
import android.view.View;

import com.syvivio.synews.R;
import com.syvivio.synews.dialog.InfoSimpleMsgHint;

public class DialogUtils {
    public static void infoSimpleDialog(Context context, String content, String btnContent){
        final InfoSimpleMsgHint hint = new InfoSimpleMsgHint(context, R.style.MyDialog1);
        hint.setContent(content);
        hint.setBtnContent(btnContent);
        hint.show();
        // The button listener is attached after show() and only dismisses the dialog, so callers
        // get no result back.
        hint.setOKListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hint.dismiss();
            }
        });
    }
}
