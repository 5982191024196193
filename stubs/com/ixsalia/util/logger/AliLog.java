package com.ixsalia.util.logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the client of the vendor's log store (an Aliyun log service project, not served by
 * the registry): a plain stand-in that keeps what it is sent in memory, as the store would keep
 * it: each entry with its log store, source, topic and content.
 */
public final class AliLog {

    /** The log stores of the project. */
    public enum Project2LogStore {
        ANDROID_CLIENT,
        ANDROID_RETAIL_CLIENT
    }

    /** One entry as the store received it. */
    public static final class Entry {
        public final Project2LogStore logStore;
        public final String source;
        public final String topic;
        public final Map<String, String> content;

        Entry(Project2LogStore logStore, String source, String topic, Map<String, String> content) {
            this.logStore = logStore;
            this.source = source;
            this.topic = topic;
            this.content = content;
        }
    }

    private static final List<Entry> STORE = Collections.synchronizedList(new ArrayList<>());

    private final Project2LogStore logStore;
    private final String source;

    private AliLog(Project2LogStore logStore, String source) {
        this.logStore = logStore;
        this.source = source;
    }

    /** The entries the store holds, oldest first. */
    public static List<Entry> entries() {
        synchronized (STORE) {
            return new ArrayList<>(STORE);
        }
    }

    public Map<String, String> createLogContent(int clientType, int level, String shopId, String userId, String event, String result) {
        Map<String, String> content = new LinkedHashMap<>();
        content.put("client_type", String.valueOf(clientType));
        content.put("level", String.valueOf(level));
        content.put("shop_id", shopId);
        content.put("user_id", userId);
        content.put("event", event);
        content.put("result", result);
        return content;
    }

    public void send(String topic, Map<String, String> content) {
        STORE.add(new Entry(logStore, source, topic, new LinkedHashMap<>(content)));
    }

    public static final class Builder {
        private Project2LogStore logStore;
        private String source;

        public Builder withDefaults() {
            logStore = Project2LogStore.ANDROID_CLIENT;
            source = "android";
            return this;
        }

        public Builder setLogStore(Project2LogStore logStore) {
            this.logStore = logStore;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public AliLog build() {
            return new AliLog(logStore, source);
        }
    }
}
