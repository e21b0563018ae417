/*
 * Groups the disposables of running requests by owner tag; BaseObserver adds one per subscription.
 * cancel drops the tag and disposes the requests still running, while remove drops them without
 * disposing. Tags are held strongly until one of those two calls.
 */
package com.dorrerix.sksh.network.rxjava;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/** The running requests of each owner (an Activity, a presenter, ...), so the owner can cancel them when it ends. */
public class RxActionManager {
    private static final RxActionManager INSTANCE = new RxActionManager();
    private final Map<Object, List<Disposable>> actions = new HashMap<>();

    public static RxActionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Object tag, Disposable disposable) {
        List<Disposable> list = actions.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            actions.put(tag, list);
        }
        list.add(disposable);
    }

    public synchronized void remove(Object tag) {
        actions.remove(tag);
    }

    public synchronized void cancel(Object tag) {
        List<Disposable> list = actions.remove(tag);
        if (list == null) return;
        for (Disposable d : list) {
            if (!d.isDisposed()) d.dispose();
        }
    }
}
