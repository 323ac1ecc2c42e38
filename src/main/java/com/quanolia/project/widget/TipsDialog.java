/*
 * Shows a two-button confirmation dialog with a custom title and message and reports the user's
 * choice to an OnMyDialog listener. The dialog on screen is a new AlertDialog built on each show
 * call, not this Dialog object itself.
 */
package com.quanolia.project.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quanolia.project.R;

public class TipsDialog extends Dialog
{
    private OnMyDialog mOnMyDialog;
    public Context mContext;

    public TipsDialog(Context context)
    {
        super(context);
        mContext = context;
    }

    /**
     * Overloads Dialog.show rather than overriding it, so calling show() with no arguments shows
     * this empty Dialog instead of the styled one.
     */
    public void show(String title_text, String content)
    {

        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.show();
        Window window = dlg.getWindow();
        // The content view is set after dlg.show(), which is when the AlertDialog's window is
        // ready, so the custom layout replaces the default AlertDialog content.
        window.setContentView(R.layout.customview_dialog);
        TextView title = (TextView) window.findViewById(R.id.mydialog_title);
        title.setText(title_text);
        TextView text = (TextView) window.findViewById(R.id.mydialog_content);
        text.setText(content);
        TextView btn_ok = (TextView) window.findViewById(R.id.dialogLeftBtn);
        btn_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Both buttons dismiss before calling the listener, and setOnMyDialog must have
                // been called before the user presses one.
                dlg.dismiss();
                mOnMyDialog.confirm();
            }
        });
        TextView btn_cancel = (TextView) window.findViewById(R.id.dialogRightBtn);
        btn_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dlg.dismiss();
                mOnMyDialog.cancel();
            }
        });
    }

    public interface OnMyDialog
    {
        abstract void confirm();

        abstract void cancel();
    }

    public void setOnMyDialog(OnMyDialog mOnMyDialog)
    {
        this.mOnMyDialog = mOnMyDialog;
    }

}
