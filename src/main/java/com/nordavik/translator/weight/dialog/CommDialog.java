/*
 * Builds a title-less Dialog: the Builder collects the content view, the cancelable flag and the
 * window gravity, and create() applies them to a new dialog. The constructor is private, so
 * create() is the only way to obtain one. Each create() call makes a separate dialog from the
 * current builder values.
 */
package com.nordavik.translator.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog that shows a given view; built with its Builder.
 */
public class CommDialog extends Dialog {

    private CommDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private boolean cancelable = true;
        /**
         * Stays 0, which is Gravity.NO_GRAVITY, unless setDialogGravity is called; create() passes
         * it on as it is.
         */
        private int gravity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDialogGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public CommDialog create() {
            CommDialog dialog = new CommDialog(context);
            // requestWindowFeature has to run before setContentView installs the window decor; the
            // reverse order throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.getWindow().setGravity(gravity);
            return dialog;
        }
    }
}
