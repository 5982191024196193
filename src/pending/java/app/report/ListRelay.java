package app.report;

import com.jakewharton.rxrelay2.b_2;
import com.jakewharton.rxrelay2.d_2;

import g9.o_2;

import java.util.ArrayList;
import java.util.List;

import k9.e_2;

/**
 * Publishes the whole list as a new copy on each change, and also reports single elements on
 * addedRelay and removedRelay.
 */
public class ListRelay<E> extends d_2<List<E>> {

    private final d_2<E> addedRelay = com.jakewharton.rxrelay2.c_2.I();
    private final d_2<E> removedRelay = com.jakewharton.rxrelay2.c_2.I();

    private final e_2<E> addConsumer = new e_2<E>() {
        @Override
        public void accept(E o) throws Exception {
            add(o);
        }
    };

    private final e_2<E> removeConsumer = new e_2<E>() {
        @Override
        public void accept(E o) throws Exception {
            remove(o);
        }
    };

    private final b_2<List<E>> listRelay = b_2.I();

    private ListRelay() {
    }

    public static <E> ListRelay<E> create() {
        return new ListRelay<E>();
    }

    @Override
    protected void C(o_2<? super List<E>> observer) {
        listRelay.a(observer);
    }

    @Override
    public void accept(List<E> es) {
        // Copy the old contents before replacing them, so removal events describe the previous
        // list.
        List<E> tmp = listRelay.K() != null ? new ArrayList<>(listRelay.K()) : new ArrayList<>();
        listRelay.accept(es);

        for (E obj : tmp) {
            // Null elements of the old list produce no removal event.
            if (obj != null)
                removedRelay.accept(obj);
        }
        // es must not be null; each of its elements, null included, gets an added event.
        for (E objNew : es) {
            addedRelay.accept(objNew);
        }
    }

    public boolean add(E obj) {
        List<E> tmp = listRelay.K();
        if (tmp == null)
            tmp = new ArrayList<>();
        boolean modified = tmp.add(obj);
        if (modified) {
            // A new copy is handed on rather than tmp, so the list published next is a different
            // object from the one changed here.
            listRelay.accept(new ArrayList<>(tmp));
            addedRelay.accept(obj);
        }
        return modified;
    }

    public void clear() {
        List<E> tmp = listRelay.K();
        if (tmp == null)
            tmp = new ArrayList<>();
        // The copy must be taken before tmp.clear() empties the list, or no removal events would
        // follow.
        List<E> copy = new ArrayList<>(0);
        copy.addAll(tmp);

        tmp.clear();
        listRelay.accept(new ArrayList<E>());

        for (E obj: copy) {
            removedRelay.accept(obj);
        }
    }

    public List<E> getList(){
       return listRelay.K();
    }

    public boolean remove(E obj) {
        List<E> tmp = listRelay.K();
        if (tmp == null)
            tmp = new ArrayList<>();
        // Only the first equal element is removed; duplicates stay and keep their place.
        boolean modified = tmp.remove(obj);
        if (modified) {
            listRelay.accept(new ArrayList<>(tmp));
            removedRelay.accept(obj);
        }
        return modified;
    }
}
