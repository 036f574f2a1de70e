/*
 * Hands the response text unchanged to onNext. A null request result arrives as "" because
 * RxSubscriber turns null into empty text.
 */
package com.pelnelix.ventures.api.callback;

/**
 * Callback that receives the response body as plain text, to be parsed by the caller.
 */
public abstract class RxStringCallback extends RxCallback {

    public abstract void onNext(Object tag, String response);

    @Override
    public final void dispatchResponse(Object tag, String response) {
        onNext(tag, response);
    }
}
