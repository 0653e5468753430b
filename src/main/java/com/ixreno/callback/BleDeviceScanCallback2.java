/*
 * Adapts the platform LE scanner's callbacks to ScanCallback, passing along each result and any
 * scan failure; with a null target, both are ignored.
 */
package com.ixreno.callback;

import android.bluetooth.le.ScanResult;

public class BleDeviceScanCallback2 extends android.bluetooth.le.ScanCallback {
    private ScanCallback mScanCallback;

    public BleDeviceScanCallback2(ScanCallback mScanCallback) {
        this.mScanCallback = mScanCallback;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        if(mScanCallback!=null){
            // A result without a scan record reaches onScanning with null bytes, so implementers
            // must accept null.
            mScanCallback.onScanning(result.getDevice(),result.getRssi(),result.getScanRecord()==null?null:result.getScanRecord().getBytes());
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        // The platform error code is passed on unchanged.
        if(mScanCallback!=null){
            mScanCallback.onScanFailed(errorCode);
        }
    }
}
