package com.ixsalia.agate.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.navi2.Event;
import com.trello.navi2.Listener;
import com.trello.navi2.NaviComponent;
import com.trello.navi2.internal.NaviEmitter;

/**
 * An AppCompatActivity that reports its lifecycle through navi, so NaviLifecycle can bind
 * streams to it; the lifecycle methods stay open for subclasses.
 */
public abstract class RxAppCompatActivity extends AppCompatActivity implements NaviComponent {

    private final NaviEmitter emitter = NaviEmitter.createActivityEmitter();

    @Override
    public final boolean handlesEvents(Event... events) {
        return emitter.handlesEvents(events);
    }

    @Override
    public final <T> void addListener(Event<T> event, Listener<T> listener) {
        emitter.addListener(event, listener);
    }

    @Override
    public final <T> void removeListener(Listener<T> listener) {
        emitter.removeListener(listener);
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emitter.onCreate(savedInstanceState);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        emitter.onStart();
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        emitter.onResume();
    }

    @Override
    @CallSuper
    protected void onPause() {
        emitter.onPause();
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        emitter.onStop();
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        emitter.onDestroy();
        super.onDestroy();
    }
}
