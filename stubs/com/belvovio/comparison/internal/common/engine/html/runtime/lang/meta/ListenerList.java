// Stand-in for the HTML engine's list of event listeners (internal.common.engine.html.runtime.lang.meta),
// which stands nowhere in the tree: the handlers added, in order; subclasses may route add and remove
// elsewhere.
package com.belvovio.comparison.internal.common.engine.html.runtime.lang.meta;

import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.Triple;

import java.util.ArrayList;
import java.util.List;

public class ListenerList<T> {

    protected final List<Object> handlers = new ArrayList<>();

    public void add(Triple listener) {
        handlers.add(listener);
    }

    public void remove(Triple listener) {
        handlers.remove(listener);
    }
}
