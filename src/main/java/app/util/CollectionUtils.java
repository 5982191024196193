package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * List helpers whose tests may also change the items they look at (mark a row deleted, count a
 * removal): each says which items it tests.
 */
public class CollectionUtils {

    /** The first item the test accepts, or null; items after it are not tested. */
    public static <T> T find(Collection<T> items, Predicate<? super T> test) {
        for (T item : items) {
            if (test.test(item)) {
                return item;
            }
        }
        return null;
    }

    /** Removes every item the test accepts; true when one was removed. */
    public static <T> boolean removeIf(Collection<T> items, Predicate<? super T> test) {
        boolean removed = false;
        Iterator<T> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (test.test(iterator.next())) {
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }

    /** Tests every item; true when the test accepted one. */
    public static <T> boolean applyAll(Collection<T> items, Predicate<? super T> test) {
        boolean matched = false;
        for (T item : items) {
            if (test.test(item)) {
                matched = true;
            }
        }
        return matched;
    }

    /** Tests the items until one is accepted; true when one was. */
    public static <T> boolean anyMatch(Collection<T> items, Predicate<? super T> test) {
        for (T item : items) {
            if (test.test(item)) {
                return true;
            }
        }
        return false;
    }

    /** Tests the count items from start (those in the list); true when the test accepted one. */
    public static <T> boolean applyInRange(List<T> items, int start, int count, Predicate<? super T> test) {
        boolean matched = false;
        int end = Math.min(items.size(), start + count);
        for (int i = Math.max(0, start); i < end; i++) {
            if (test.test(items.get(i))) {
                matched = true;
            }
        }
        return matched;
    }

    /** Removes the items the test accepts among the count items from start; true when one was. */
    public static <T> boolean removeInRange(List<T> items, Predicate<? super T> test, int start, int count) {
        boolean removed = false;
        int end = Math.min(items.size(), start + count);
        for (int i = Math.max(0, start); i < end; ) {
            if (test.test(items.get(i))) {
                items.remove(i);
                end--;
                removed = true;
            } else {
                i++;
            }
        }
        return removed;
    }

    /** A copy of the items, to walk while the collection itself may change. */
    public static <T> List<T> snapshot(Collection<T> items) {
        return new ArrayList<>(items);
    }
}
