package com.nordavik.translator.model;

import com.nordavik.translator.core.model.BaseModel;

/**
 * The signed-in user, kept as JSON under "wnkLoginModel".
 */
public class LoginModel extends BaseModel {
    private int uid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
