/*
 * Adapts the Nordic scanner compatibility library's callbacks to this package's ScanCallback, in
 * the same way as the platform adapter. Its type is fully qualified because both scanner classes
 * are named ScanCallback.
 */
package com.ixreno.callback;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

public class BleDeviceScanCallbackNordic extends no.nordicsemi.android.support.v18.scanner.ScanCallback {
    private com.ixreno.callback.ScanCallback mScanCallback;

    public BleDeviceScanCallbackNordic(com.ixreno.callback.ScanCallback mScanCallback) {
        this.mScanCallback = mScanCallback;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        if(mScanCallback!=null){
            // A missing scan record becomes null bytes rather than an exception.
            mScanCallback.onScanning(result.getDevice(),result.getRssi(),result.getScanRecord()==null?null:result.getScanRecord().getBytes());
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        if(mScanCallback!=null){
            mScanCallback.onScanFailed(errorCode);
        }
    }

}
