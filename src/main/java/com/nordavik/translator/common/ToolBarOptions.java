package com.nordavik.translator.common;

import com.nordavik.translator.R;

/**
 * What setToolBar shows: a title (string or resource), an optional right text, background colour
 * resource, logo, and the back icon that closes the screen.
 */
public class ToolBarOptions {
    public int titleId = 0;
    public String titleString;
    public String titleRightString;
    public int bgColor = 0;
    public int logoId = 0;
    public boolean isNeedNavigate = true;
    public int navigateId = R.drawable.ic_back;

    public ToolBarOptions(String titleString) {
        this.titleString = titleString;
    }
}
