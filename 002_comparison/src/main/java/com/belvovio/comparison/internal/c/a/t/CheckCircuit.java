/*
 * Detects a cycle during a tree walk by remembering each task passed to alg and throwing
 * TasksException when one comes back.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.office.tasks.private_.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.shaded.office.tasks.private_.Collections.Generic.IGenericDictionary;

public class CheckCircuit implements ITreeAlgorithm<Task> {
    /**
     * Never cleared, so an instance serves one walk; reusing it would report every task seen
     * earlier as a repeat.
     */
    private final IGenericDictionary<Task, String> visited = new Dictionary<Task, String>();

    // A task reached a second time means the tree contains a cycle
    @Override
    public final void alg(Task el, int level) {
        if (!visited.containsKey(el)) {
            visited.addItem(el, StringDecoder.decode(new byte[]{}));
        } else {
            throw new TasksException(StringDecoder.decode(new byte[]{}));
        }
    }

    @Override
    public final void preAlg(Task el, int level) {

    }

    @Override
    public final void postAlg(Task el, int level) {

    }
}
