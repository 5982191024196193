package com.alibaba.mobileim.log;

import java.util.ArrayDeque;

/**
 * Stand-in for the Alibaba IM SDK's bounded queue (not served by the registry): once full, each new
 * entry drops the oldest.
 */
public class LimitQueue<E> {

    private final int limit;
    private final ArrayDeque<E> queue = new ArrayDeque<E>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    public synchronized boolean offer(E e) {
        if (queue.size() >= limit) {
            queue.poll();
        }
        return queue.offer(e);
    }

    public synchronized <T> T[] toArray(T[] a) {
        return queue.toArray(a);
    }
}
