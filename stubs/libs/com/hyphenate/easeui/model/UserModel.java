/*
 * Stand-in for EaseUI's UserModel (the library is not served): the user saved as JSON at start.
 * Only the members this app calls.
 */
package com.hyphenate.easeui.model;

public class UserModel {
    private int uid;

    public void setUid(int uid) {
        this.uid = uid;
    }
}
