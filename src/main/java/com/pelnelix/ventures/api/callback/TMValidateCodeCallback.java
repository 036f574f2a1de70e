package com.pelnelix.ventures.api.callback;

/**
 * Callback of an SMS validate-code request; T is the bean the whole answer is parsed into
 * (TMValidateCode). Code 200 means the code was sent.
 */
public abstract class TMValidateCodeCallback<T> extends RxResultCallback<T> {
}
