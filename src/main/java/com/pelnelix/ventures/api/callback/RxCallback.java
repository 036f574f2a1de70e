/*
 * Abstract base that RxSubscriber drives: dispatchResponse for a delivered answer, onError for
 * failures, onCancel for a cancellation.
 */
package com.pelnelix.ventures.api.callback;

/**
 * Common base of the request callbacks handed to {@link com.pelnelix.ventures.api.RxSubscriber}.
 * Every callback receives the tag of its request. onError gets network, HTTP and parse failures;
 * onCancel is called when the request is cancelled before it finished. Both do nothing unless
 * overridden.
 */
public abstract class RxCallback {

    /**
     * Receives the text of a successful response; each subclass turns it into its own onNext.
     * Throwing here makes the subscriber report the exception through onError.
     */
    public abstract void dispatchResponse(Object tag, String response) throws Exception;

    /**
     * The tag is the object given to the RxSubscriber, so one callback can serve several requests
     * and tell them apart.
     */
    public void onError(Object tag, Throwable e) {
    }

    /**
     * e is a CancellationException whose message names the tag.
     */
    public void onCancel(Object tag, Throwable e) {
    }
}
