/*
 * Registers actions in a map keyed by action id and removes duplicates. register assigns an id
 * when one is missing, then searches the registered actions for one that matches. It stores the
 * given action only if no match is found. One counter is shared by all buildId calls, so each
 * generated id carries a higher number than the one before.
 */
package com.belvovio.comparison.internal.html.engine.actions;

import com.belvovio.comparison.internal.html.engine.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.html.engine.runtime.system.BreakerException;
import com.belvovio.comparison.internal.html.engine.runtime.system.Disposable;
import com.belvovio.comparison.internal.html.engine.runtime.system.IntUtil;
import com.belvovio.comparison.internal.html.engine.runtime.system.StringUtils;
import com.belvovio.comparison.internal.html.engine.runtime.system.collections.generic.ItemMap;

import java.util.Iterator;

/**
 * Action Manager
 */
public class ActionManager {
    private int counter = 0;
    private ItemMap<String, Action> actions = new ItemMap<>();

    public String buildId(Action action) {
        // The counter rises before the prefix check, so an action that is rejected still uses up a
        // number; e.g. prefix "p-" with the counter at 0 yields "p-1".
        this.counter++;
        String prefix = action.getKeyPrefix();
        if (prefix == null) {
            throw new BreakerException("Action class is not compatible");
        }
        return StringUtils.concat(prefix, IntUtil.toString(this.counter));
    }

    public Action register(Action action) {
        if (!action.hasActionId()) {
            action.setActionId(buildId(action));
        }
        Action existing = findExisting(action);
        // This compares references, not equality: only an action with no registered match is
        // stored, and a match is returned while the map stays unchanged.
        if (existing == action) {
            actions.set_Item(action.getActionId(), action);
        }
        return existing;
    }

    // Returns an already registered action equal to the given one, or the given action itself.
    private Action findExisting(Action action) {
        final Iterator<Action> iterator = actions.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                Action existing = iterator.next();
                if (existing.matches(action)) {
                    return existing;
                }
            }
        } finally {
            // The iterator is disposed on every exit path, including the early return of a match,
            // whenever it implements Disposable.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return action;
    }
}
