package com.trello.rxlifecycle2.navi;

import com.trello.navi2.Event;
import com.trello.navi2.NaviComponent;
import com.trello.navi2.rx.RxNavi;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Stand-in for RxLifecycle's navi bridge (com.trello.rxlifecycle2:rxlifecycle-navi, not served by
 * the registry): the activity provider the code calls. It turns the navi component's lifecycle
 * callbacks into ActivityEvents and binds streams to them with RxLifecycleAndroid.
 */
public final class NaviLifecycle {

    private NaviLifecycle() {
    }

    public static LifecycleProvider<ActivityEvent> createActivityLifecycleProvider(NaviComponent activity) {
        final BehaviorSubject<ActivityEvent> events = BehaviorSubject.create();
        Observable.mergeArray(
                RxNavi.observe(activity, Event.CREATE).map(e -> ActivityEvent.CREATE),
                RxNavi.observe(activity, Event.START).map(e -> ActivityEvent.START),
                RxNavi.observe(activity, Event.RESUME).map(e -> ActivityEvent.RESUME),
                RxNavi.observe(activity, Event.PAUSE).map(e -> ActivityEvent.PAUSE),
                RxNavi.observe(activity, Event.STOP).map(e -> ActivityEvent.STOP),
                RxNavi.observe(activity, Event.DESTROY).map(e -> ActivityEvent.DESTROY))
                .subscribe(event -> events.onNext(event));
        return new LifecycleProvider<ActivityEvent>() {
            @Override
            public Observable<ActivityEvent> lifecycle() {
                return events.hide();
            }

            @Override
            public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
                return RxLifecycle.bindUntilEvent(events, event);
            }

            @Override
            public <T> LifecycleTransformer<T> bindToLifecycle() {
                return RxLifecycleAndroid.bindActivity(events);
            }
        };
    }
}
