/*
 * Receives each incoming data frame together with a characteristic UUID.
 */
package com.ixreno.callback;

import java.util.UUID;

public interface OnReceiverCallback {
    /**
     * 当设备返回数据
     *
     * @param data
     */
    void onReceive(byte[] data, UUID characteristicUUID);
}
