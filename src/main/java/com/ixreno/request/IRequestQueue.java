/*
 * Stores and looks up a value of type T, keyed by a device address string.
 */
package com.ixreno.request;

public interface IRequestQueue<T> {
    T get(String address);
    void set(String address,T queue);
}
