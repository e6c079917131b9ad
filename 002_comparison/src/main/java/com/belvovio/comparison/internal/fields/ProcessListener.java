/*
 * Records, in call order, each non-null node passed to the alg callback; the pre and post
 * callbacks do nothing, and algoIndex is ignored. The Object-typed interface methods cast to
 * RevisionNode, so any other item type throws ClassCastException.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;

public class ProcessListener
        implements AlgListener {
    private ObjectList<RevisionNode> listeners = new ObjectList();

    ObjectList<RevisionNode> getListeners() {
        return this.listeners;
    }

    public void onPreAlg(RevisionNode node, int algoIndex) {
    }

    public void onAlg(RevisionNode node, int algoIndex) {
        if (node != null) {
            this.listeners.add(node);
        }
    }

    public void onPostAlg(RevisionNode node, int algoIndex) {
    }

    @Override
    public void postAlg(Object item, int algoIndex) {
        this.onPostAlg((RevisionNode)item, algoIndex);
    }

    @Override
    public void alg(Object item, int algoIndex) {
        this.onAlg((RevisionNode)item, algoIndex);
    }

    @Override
    public void preAlg(Object item, int algoIndex) {
        this.onPreAlg((RevisionNode)item, algoIndex);
    }
}
