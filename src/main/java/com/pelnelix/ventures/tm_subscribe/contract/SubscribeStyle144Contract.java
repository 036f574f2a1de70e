/*
 * Declares what the subscriptions page's view receives from its presenter: a call that ends the
 * pull refresh, and the two list results that follow it.
 */
package com.pelnelix.ventures.tm_subscribe.contract;

import com.google.gson.JsonObject;

/**
 * The subscriptions page: the member's followed subscriptions, or recommended ones when there are
 * none.
 */
public interface SubscribeStyle144Contract {

    interface View {
        /**
         * The presenter calls this before each list result, whether the request succeeded or not.
         */
        void stopRefresh();

        /** The followed subscriptions ({list: [...]}). */
        void getMyFollowedSubscribeListSuccess(JsonObject data);

        /** The whole answer of a recommended batch ({code, msg, data: [...]}). */
        void getChangeABatchSubscribeSuccess(JsonObject response);
    }
}
