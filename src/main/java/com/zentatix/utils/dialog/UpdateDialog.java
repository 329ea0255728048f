/*
 * A modal update prompt that shows three separate text lines with OK and cancel buttons. The
 * constructor stores the three messages and both listeners. onCreate runs on first show: it binds
 * pub_dialog_update and puts msg, msg1 and msg2 into their three text views, so setter calls made
 * later do not reach the views.
 */
package com.zentatix.utils.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentatix.lcwxlhphone.R;

public class UpdateDialog extends BaseDialog {
    private TextView txtMsg;
    private Button btnOk;
    private Button btnCancel;
    private String msg;
    private String msg1;
    private String msg2;
    private View.OnClickListener okClickListener;
    private View.OnClickListener cancelClickListener;

    public UpdateDialog(Context context, String message, String message1,String message2, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context, R.style.CommonDialog);
        this.setMessage(message);
        this.setMessage1(message1);
        this.setMessage2(message2);
        // Cancel by back key and by outside touch are both off, so the user can close the dialog
        // only through its two buttons.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setOkClickListener(okListener);
        this.setCancelListener(cancelListener);

    }

    public void setMessage(String msg) {
        this.msg = msg;
    }
    public void setMessage1(String msg1) {
        this.msg1 = msg1;
    }
    public void setMessage2(String msg2) {
        this.msg2 = msg2;
    }

    public void setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public void setCancelListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_dialog_update);
        this.txtMsg = this.findViewById(R.id.txt_msg);
        this.btnOk = this.findViewById(R.id.button_confirm);
        this.btnCancel = this.findViewById(R.id.button_cancel);
        txtMsg.setText(this.msg);
        TextView txt1 = this.findViewById(R.id.txt_msg1);
        txt1.setText(msg1);
        TextView txt2 = this.findViewById(R.id.txt_msg2);
        txt2.setText(msg2);

        // Both buttons stay visible whatever listeners are given. Each one dismisses the dialog,
        // then calls its listener if non-null, passing the button.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateDialog.this.dismiss();
                if (UpdateDialog.this.okClickListener != null) {
                    UpdateDialog.this.okClickListener.onClick(btnOk);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateDialog.this.dismiss();
                if (UpdateDialog.this.cancelClickListener != null) {
                    UpdateDialog.this.cancelClickListener.onClick(btnCancel);
                }
            }
        });
    }

}
