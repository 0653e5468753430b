/*
 * Connection-state listener. onConnFailed receives one of the four codes below, which ConnectUtils
 * picks from the observer's reason.
 */
package com.ixreno.callback;

public interface ConnectCallback {
    /**系统GATT超时*/
    int ERRORCODE_TIMEOUT = 0;

    /**连接断开*/
    int ERRORCODE_DISCONNECT = 1;

    /**连接失败*/
    int ERRORCODE_CONNFAIL = 2;

    /**手动断开*/
    int ERRORCODE_HANDLE_DISCONNECT = 3;

    void onConnecting();

    void onConnSuccess();

    void onConnFailed(int errorCode);
}
