/*
 * Deduplicates actions. register gives an action without a URI a generated key, then returns the
 * first stored action that matches it. The new action is stored under its URI only when nothing
 * matched. The counter keeps keys distinct within one registry.
 */
package com.belvovio.comparison.internal.lib.html.engine.core.actions;

import com.belvovio.comparison.internal.lib.html.engine.core.system.lang.ArtifactOwner;
import com.belvovio.comparison.internal.lib.html.engine.core.system.lang.CssParser;
import com.belvovio.comparison.internal.lib.html.engine.core.system.lang.InvalidStateException;
import com.belvovio.comparison.internal.lib.html.engine.core.system.lang.StringUtils;
import com.belvovio.comparison.internal.lib.html.engine.core.collections.FieldMap;
import com.belvovio.comparison.internal.lib.html.engine.core.casting.CssUtils;

import java.util.Iterator;

public class ActionRegistry {
    private FieldMap<String, Action> actions;
    private int counter = 0;

    public ActionRegistry() {
        actions = new FieldMap<String, Action>();
    }

    /**
     * The key is the action's prefix followed by the formatted counter, so the third call with
     * prefix p yields p plus the formatting of 3; a null prefix throws InvalidStateException.
     */
    public String createKey(Action action) {
        ++counter;

        String prefix = action.getPrefix();
        if (prefix == null) {
            throw new InvalidStateException("Action class is not compatible");
        }

        return StringUtils.concat(new String[]{prefix, CssParser.format(counter)});
    }

    public Action register(Action action) {
        if (!action.hasUri()) {
            action.setUri(createKey(action));
        }

        Action realAction = findMatch(action);

        // findMatch returns its own argument only when no stored action matched, so this identity
        // test stores only new actions and hands back the earlier instance for duplicates.
        if (realAction == action) {
            actions.set_Item(action.getUri(), action);
        }

        return realAction;
    }

    /**
     * The scan follows the map's value order and stops at the first stored action whose matches
     * accepts the argument.
     */
    private Action findMatch(Action action) {
        Iterator iterator = actions.getValues().getIterator();
        try {
            while (iterator.hasNext()) {
                Action other = (Action) iterator.next();
                if (other.matches(action)) {
                    return other;
                }
            }
        } finally {
            // The iterator is disposed when it is an ArtifactOwner, even after an early return or
            // an exception thrown by matches.
            if (CssUtils.isInstance(iterator, ArtifactOwner.class)) {
                ((ArtifactOwner) iterator).dispose();
            }
        }

        return action;
    }
}
