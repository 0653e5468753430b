/*
 * Builds its title-less layout in the constructor and wires both buttons to the one onClick, so
 * the dialog is ready after construction; the caller only needs to set the OnItemClick listener
 * before showing it.
 */
package com.nordavik.translator.translation.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.nordavik.translator.R;

/**
 * Asks to confirm clearing the saved history; either button closes it and reports the choice.
 */
public class ClearTransHistoryDialog extends Dialog implements View.OnClickListener {

    public interface OnItemClick {
        void onOkClick();

        void onCancelClick();
    }

    private OnItemClick onItemClick;

    public ClearTransHistoryDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_clear_trans_history);
        findViewById(R.id.tvOk).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling back, so the dialog is already closed when the listener runs,
        // and it still closes when no listener is set.
        dismiss();
        if (onItemClick == null) {
            return;
        }
        if (v.getId() == R.id.tvOk) {
            onItemClick.onOkClick();
        } else {
            onItemClick.onCancelClick();
        }
    }
}
