/*
 * Collects resolved strings, per-key errors and messages, and merges another collector's contents
 * into its own through mergeFrom.
 */
package com.belvovio.comparison.internal.mail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultCollector extends ByteStringConverter {
    private final Map<String, String> resolved;
    private final Map<String, RuntimeException> errors;
    private final List<String> messages;

    public ResultCollector() {
        this.resolved = new HashMap<>();
        this.errors = new HashMap<>();
        this.messages = new ArrayList<>();
    }

    /**
     * The getters return the live collections, so changes made by callers affect this collector.
     */
    public final Map<String, String> getResolved() {
        return this.resolved;
    }

    public final Map<String, RuntimeException> getErrors() {
        return this.errors;
    }

    public final List<String> getMessages() {
        return this.messages;
    }

    @Override
    void mergeFrom(ByteStringConverter value) {
        if (value == null) {
            return;
        }
        if (value instanceof ResultCollector) {
            ResultCollector typed = (ResultCollector) value;
            this.getResolved().putAll(typed.getResolved());
            this.getErrors().putAll(typed.getErrors());
            this.getMessages().addAll(typed.getMessages());
        }
    }
}
