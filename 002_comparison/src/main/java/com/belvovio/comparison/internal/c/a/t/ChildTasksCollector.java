/*
 * Gathers, in visit order, every non-null task a tree walk passes to alg; the pre and post hooks
 * do nothing.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.office.tasks.private_.Collections.Generic.List;

public class ChildTasksCollector implements ITreeAlgorithm<Task> {
    private final List<Task> children = new List<Task>();

    @Override
    public final void alg(Task el, int level) {
        if (el != null) {
            children.addItem(el);
        }
    }

    /**
     * Returns the collecting list itself, so a later walk with the same instance keeps appending
     * to it.
     */
    List<Task> getChildren() {
        return children;
    }

    @Override
    public final void preAlg(Task el, int level) {

    }

    @Override
    public final void postAlg(Task el, int level) {

    }
}
