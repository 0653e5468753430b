package com.nordavik.translator.core;

import com.nordavik.translator.core.model.BaseModel;

/**
 * What a screen does with the result of a request it started.
 */
public interface BaseView {
    void onSuccess(BaseModel result, int id);

    void onError(int id);

    void onCodeError(int id, String message, int error);
}
