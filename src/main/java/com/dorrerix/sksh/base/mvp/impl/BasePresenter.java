package com.dorrerix.sksh.base.mvp.impl;

import android.os.Bundle;

import com.dorrerix.sksh.base.mvp.IPresenter;
import com.dorrerix.sksh.network.rxjava.RxActionManager;

/**
 * Presenter of an MVP activity, made by reflection (no-argument constructor) and given its view
 * with setView. Its requests are tagged with the presenter and cancelled in onDestroy.
 */
public abstract class BasePresenter<V> implements IPresenter<V> {
    private V view;

    @Override
    public V getView() {
        return view;
    }

    @SuppressWarnings("unchecked")
    public void setView(Object view) {
        this.view = (V) view;
    }

    @Override public void onCreate(Bundle savedInstanceState) {}
    @Override public void onStart() {}
    @Override public void onResume() {}
    @Override public void onPause() {}
    @Override public void onStop() {}
    @Override public void onSaveInstanceState(Bundle outState) {}
    @Override public void onViewStateRestored(Bundle savedInstanceState) {}

    @Override
    public void onDestroy() {
        RxActionManager.getInstance().cancel(this);
    }
}
