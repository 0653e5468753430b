package com.nordavik.translator.core.model;

/**
 * Base of the models that requests hand back to a BaseView.
 */
public class BaseModel {
}
