/*
 * Keeps a list in a behavior relay that replays the latest list to subscribers, and also reports
 * single-element changes on two publish relays. add, remove and clear each copy the current list,
 * change the copy, publish a fresh list and then fire added or removed events. Accepting a whole
 * list replaces it, firing removed events for the old non-null elements before added events for
 * the new ones. Subscribers to this relay itself receive only whole lists.
 */
package app.report;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class ListRelay<E> extends Relay<List<E>> {

    private final Relay<E> addedRelay = PublishRelay.create();
    private final Relay<E> removedRelay = PublishRelay.create();

    private final Consumer<E> addConsumer = new Consumer<E>() {
        @Override
        public void accept(E o) throws Exception {
            add(o);
        }
    };

    private final Consumer<E> removeConsumer = new Consumer<E>() {
        @Override
        public void accept(E o) throws Exception {
            remove(o);
        }
    };

    private final BehaviorRelay<List<E>> listRelay = BehaviorRelay.create();

    private ListRelay() {
    }

    public static <E> ListRelay<E> create() {
        return new ListRelay<E>();
    }

    @Override
    protected void subscribeActual(Observer<? super List<E>> observer) {
        listRelay.subscribe(observer);
    }

    @Override
    public boolean hasObservers() {
        return listRelay.hasObservers();
    }

    @Override
    public void accept(List<E> list) {
        // Snapshot taken before the new list is published, so the removed events describe the list
        // that was replaced.
        List<E> previousItems = listRelay.getValue() != null ? new ArrayList<>(listRelay.getValue()) : new ArrayList<>();
        listRelay.accept(list);

        for (E obj : previousItems) {
            if (obj != null)
                removedRelay.accept(obj);
        }
        // list must not be null; each of its elements, null included, gets an added event.
        for (E objNew : list) {
            addedRelay.accept(objNew);
        }
    }

    public boolean add(E obj) {
        // Working on a copy leaves the list held by the behavior relay untouched, and subscribers
        // get a new list instance on each change. Before any list is set the value is null, so an
        // empty list is used.
        List<E> tmp = listRelay.getValue() != null ? new ArrayList<>(listRelay.getValue()) : null;
        if (tmp == null)
            tmp = new ArrayList<>();
        boolean modified = tmp.add(obj);
        if (modified) {
            listRelay.accept(new ArrayList<>(tmp));
            addedRelay.accept(obj);
        }
        return modified;
    }

    public void clear() {
        List<E> tmp = listRelay.getValue() != null ? new ArrayList<>(listRelay.getValue()) : null;
        if (tmp == null)
            tmp = new ArrayList<>();
        // copy keeps the old elements so that removed events can fire after the empty list is
        // published; unlike accept, null elements also get a removed event here.
        List<E> copy = new ArrayList<>(0);
        copy.addAll(tmp);

        tmp.clear();
        listRelay.accept(new ArrayList<E>());

        for (E obj: copy) {
            removedRelay.accept(obj);
        }
    }

    /**
     * Returns null until a list has been set, and returns the stored instance rather than a copy.
     */
    public List<E> getList(){
       return listRelay.getValue();
    }

    public boolean remove(E obj) {
        List<E> tmp = listRelay.getValue() != null ? new ArrayList<>(listRelay.getValue()) : null;
        if (tmp == null)
            tmp = new ArrayList<>();
        // List.remove(Object) drops only the first equal element; if none matches, nothing is
        // published and false is returned.
        boolean modified = tmp.remove(obj);
        if (modified) {
            listRelay.accept(new ArrayList<>(tmp));
            removedRelay.accept(obj);
        }
        return modified;
    }
}
