/*
 * A modal message dialog with an OK button and an optional cancel button. The constructor only
 * stores the message and listeners, and it turns off cancel by back press and by outside touch.
 * The views are bound in onCreate, which runs when the dialog is first shown, so setter calls made
 * after that do not change what is displayed.
 */
package com.zentatix.utils.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentatix.lcwxlhphone.R;

public class CancelDialog extends BaseDialog {
    private TextView txtMsg;
    private Button btnOk;
    private Button btnCancel;
    private String msg;
    private View.OnClickListener okClickListener;
    private View.OnClickListener cancelClickListener;

    public CancelDialog(Context context, String message, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context, R.style.CommonDialog);
        this.setMessage(message);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setOkClickListener(okListener);
        this.setCancelListener(cancelListener);

    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public void setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setCancelListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    /**
     * The cancel button is hidden when no cancel listener was given. Each button dismisses the
     * dialog first and then passes the button itself to its listener, if that listener is
     * non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_dialog_confirm);
        this.txtMsg = this.findViewById(R.id.txt_msg);
        this.btnOk = this.findViewById(R.id.button_confirm);
        this.btnCancel = this.findViewById(R.id.button_cancel);
        txtMsg.setText(this.msg);

        if (cancelClickListener == null) {
            btnCancel.setVisibility(View.GONE);
        }
        btnOk.setOnClickListener(v -> {
                CancelDialog.this.dismiss();
                if (CancelDialog.this.okClickListener != null) {
                    CancelDialog.this.okClickListener.onClick(btnOk);
                }
        });
        btnCancel.setOnClickListener(v -> {
                CancelDialog.this.dismiss();
                if (CancelDialog.this.cancelClickListener != null) {
                    CancelDialog.this.cancelClickListener.onClick(btnCancel);
                }
        });
    }

}
