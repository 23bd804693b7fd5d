/*
 * Builds an AlertDialog from an UpdateBean: the title and message come from the tip fields, an
 * update button opens tip_url, and there is a cancel button. The dismiss listener is the one place
 * that reports the dialog's end to the handler, whichever way the dialog closes.
 */
package com.sydelia.p1348.checkupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

/**
 * Offers the update; however it closes, it sends what 10 to the handler.
 */
public class UpdateDialog extends AlertDialog {

    public UpdateDialog(final Context context, final UpdateBean bean, final Handler handler) {
        super(context);
        setTitle(bean.getTip_title());
        setMessage(bean.getTip_content());
        setButton(BUTTON_POSITIVE, "更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getTip_url())));
            }
        });
        // A null listener still gives a cancel button; it only dismisses the dialog, so it too
        // ends in message 10.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.sendEmptyMessage(10);
            }
        });
    }
}
