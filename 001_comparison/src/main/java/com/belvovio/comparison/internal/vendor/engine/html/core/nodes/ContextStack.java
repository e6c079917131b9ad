/*
 * Keeps one stack of ContextStack instances shared by the whole process, and caches its top entry
 * in the static current field. dispose removes the top entry and makes the entry below it current.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.nodes;

import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.Disposable;
import com.belvovio.comparison.internal.vendor.engine.html.core.platform.system.collections.generic.NodeStack;

public class ContextStack implements Disposable {

    private static NodeStack<ContextStack> stack;
    private static ContextStack current;

    private static NodeStack<ContextStack> getStack() {
        // Created on first use, so the static fields need no initializer.
        if (stack == null)
            stack = new NodeStack<>();

        return stack;
    }

    public void dispose() {
        // current is cleared first so that it stays null when the pop leaves the stack empty.
        current = null;
        getStack().pop();
        if (getStack().size() != 0)
            current = getStack().peek();
    }
}
