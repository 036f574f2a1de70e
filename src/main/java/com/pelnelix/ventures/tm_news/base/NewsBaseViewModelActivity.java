/*
 * Binds each news screen to a ViewModel of the type its subclass names, resolved in onCreate.
 */
package com.pelnelix.ventures.tm_news.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

/**
 * News screen with a ViewModel: viewModel is the screen's VM (the subclass's type argument), kept
 * across configuration changes by ViewModelProvider.
 */
public abstract class NewsBaseViewModelActivity<VM extends ViewModel> extends NewsBaseActivity {
    protected VM viewModel;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The concrete activity must extend this class directly with a real type argument;
        // otherwise the superclass is not parameterized and the cast throws.
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        viewModel = new ViewModelProvider(this).get(vmClass);
    }
}
