/*
 * A modal confirm dialog with a title, a message and OK and cancel buttons. Constructors and
 * setters only store values. onCreate runs on first show: it binds the layout, falls back to the
 * title 提示 when the stored title is empty, and wires each button to dismiss and then call its
 * listener with the button. Unlike in CancelDialog, the cancel button is hidden only through the
 * hiddenCancle flag, not by passing a null listener.
 */
package com.zentatix.utils.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentatix.lcwxlhphone.R;

public class ConfirmDialog extends BaseDialog {
    private TextView txtMsg;
    private TextView txtTitle;
    private Button btnOk;
    private Button btnCancel;
    private String msg;
    private String title = "提示";
    private View.OnClickListener okClickListener;
    private View.OnClickListener cancelClickListener;

    /**
     * Set only by the six-argument constructor. When true, onCreate hides the cancel button.
     */
    private boolean hiddenCancle = false;

    /**
     * 确定按钮的监听，可直接作为 okListener 传入
     */
    public interface OnConfirmOnClickListener extends View.OnClickListener {
        void onSureActionClick(View v);

        @Override
        default void onClick(View v) {
            onSureActionClick(v);
        }
    }

    public ConfirmDialog(Context context, String message, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context, R.style.CommonDialog);
        this.setMessage(message);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setOkClickListener(okListener);
        this.setCancelListener(cancelListener);

    }

    public ConfirmDialog(Context context, String title, String message, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context, R.style.CommonDialog);
        this.setTitle(title);
        this.setMessage(message);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setOkClickListener(okListener);
        this.setCancelListener(cancelListener);

    }

    public ConfirmDialog(Context context, String title, String message,boolean hiddenCancle, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        super(context, R.style.CommonDialog);
        this.hiddenCancle=hiddenCancle;
        this.setTitle(title);
        this.setMessage(message);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setOkClickListener(okListener);
        this.setCancelListener(cancelListener);

    }

    /**
     * A String argument selects this overload rather than Dialog.setTitle(CharSequence), so only
     * the field is set and it is shown by onCreate.
     */
    public void setTitle(String title){
     this.title=title;
    }
    public String getTitle(){
        return this.title;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_dialog_confirm);
        this.txtMsg = this.findViewById(R.id.txt_msg);
        this.txtTitle=this.findViewById(R.id.txt_title);
        // OK is bound to button_sure here, while CancelDialog binds button_confirm from the same
        // layout.
        this.btnOk = this.findViewById(R.id.button_sure);
        this.btnCancel = this.findViewById(R.id.button_cancel);
        txtMsg.setText(this.msg);
        // Covers a null or empty title passed to a constructor or to setTitle.
        if(TextUtils.isEmpty(title)){
            title="提示";
        }
        txtTitle.setText(this.title);
        btnOk.setOnClickListener(view -> {
                dismiss();
                if (ConfirmDialog.this.okClickListener != null) {
                    ConfirmDialog.this.okClickListener.onClick(btnOk);
                }
        });
        btnCancel.setOnClickListener(view -> {
                dismiss();
                if (ConfirmDialog.this.cancelClickListener != null) {
                    ConfirmDialog.this.cancelClickListener.onClick(btnCancel);
                }
        });
        if(hiddenCancle){
            btnCancel.setVisibility(View.GONE);
        }
    }

}
