/*
 * Reports the result of a write. onFailed receives a state code, such as one of the FAILED_
 * constants declared here.
 */
package com.ixreno.callback;

public interface OnWriteCallback {
    /***蓝牙未打开*/
    int FAILED_BLUETOOTH_DISABLE = 1;

    /***无此service*/
  	int FAILED_INVALID_SERVICE = 2;
  	
  	/***无此characteristic*/
  	int FAILED_INVALID_CHARACTER = 3;
  	int FAILED_OPERATION = 5;

    /***写入成功*/
    void onSuccess();

    /***写入失败*/
    void onFailed(int state);
}
