/*
 * Requests one page of follows or fans with the caller's params, which pass through unchanged.
 * Every outcome is turned into a list and set on focusListLiveData. A 200 response with data.list
 * gives the parsed items. Any other response, an error or a cancel gives an empty list, so
 * observers always get a value and can end a loading state.
 */
package com.pelnelix.ventures.usercenter.viewModel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.usercenter.server.bean.FocusFansBean;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Loads pages of the member's follows or fans; each page (empty on a failure) goes to focusListLiveData. */
public class FocusFansViewModel extends AndroidViewModel {

    /**
     * Observers receive one value per request, including empty lists for failures, so an empty
     * page cannot be told apart from a failed one.
     */
    public final MutableLiveData<List<FocusFansBean>> focusListLiveData = new MutableLiveData<>();

    public FocusFansViewModel(@NonNull Application application) {
        super(application);
    }

    public void getFocusFansList(Context context, Map<String, Object> params) {
        TMLoginedUserAjaxModelImpl.getInstance(context).getFocusFansList(params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // The empty default is what is posted when the code is not 200 or data has no
                // list.
                List<FocusFansBean> list = new ArrayList<>();
                JsonObject json = GsonUtil.gson.fromJson(response, JsonObject.class);
                // data must be a JSON object holding list; otherwise the empty default stands.
                if (json != null && json.has("code") && json.get("code").getAsInt() == 200
                        && json.get("data").isJsonObject() && json.getAsJsonObject("data").has("list")) {
                    list = GsonUtil.gson.fromJson(json.getAsJsonObject("data").get("list"),
                            new TypeToken<List<FocusFansBean>>() { }.getType());
                }
                // LiveData.setValue must be called on the main thread, so these callbacks must be
                // delivered there.
                focusListLiveData.setValue(list);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                focusListLiveData.setValue(new ArrayList<>());
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                focusListLiveData.setValue(new ArrayList<>());
            }
        });
    }
}
