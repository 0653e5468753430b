/*
 * Stand-in for XUI's SuperTextView (the library is not served), used here only as a labelled
 * switch: the label is android:text. Only the members this app calls.
 */
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

public class SuperTextView extends Switch {

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView setSwitchIsChecked(boolean checked) {
        setChecked(checked);
        return this;
    }

    public SuperTextView setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        setOnCheckedChangeListener(listener);
        return this;
    }
}
