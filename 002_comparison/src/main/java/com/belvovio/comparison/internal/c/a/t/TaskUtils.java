/*
 * Walks a task tree depth-first through getChildren. It either runs an ITreeAlgorithm on every
 * node or returns the first node an ICondition accepts, and both close the child iterator when it
 * is a CloseableIterator.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.c.a.t.private_.ir.IteratorUtils;

import java.util.Iterator;

public class TaskUtils {
    /**
     * For each node the order is preAlg, alg, all children at level + 1, then postAlg. With a root
     * at level 0, a grandchild at level 2 runs its postAlg before its parent's and the root's.
     */
    public static void apply(Task root, ITreeAlgorithm<Task> alg, int level) {
        alg.preAlg(root, level);
        alg.alg(root, level);
        Iterator iterator = root.getChildren().iterator();

        try {
            while (iterator.hasNext()) {
                Task task = (Task) iterator.next();
                apply(task, alg, level + 1);
            }
        } finally {
            // Runs in finally, so the iterator is closed even when a recursive call throws.
            if (IteratorUtils.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }

        }

        alg.postAlg(root, level);
    }

    /**
     * Returns the first match in pre-order, testing the node itself before any child, and returns
     * null when nothing matches.
     */
    public static Task find(Task root, ICondition<Task> cond) {
        if (cond.check(root)) {
            return root;
        } else {
            Iterator iterator = root.getChildren().iterator();

            try {
                while (iterator.hasNext()) {
                    Task task = (Task) iterator.next();
                    Task res = find(task, cond);
                    if (res != null) {
                        return res;
                    }
                }
            } finally {
                if (IteratorUtils.isInstance(iterator, CloseableIterator.class)) {
                    ((CloseableIterator) iterator).close();
                }

            }

            return null;
        }
    }
}
