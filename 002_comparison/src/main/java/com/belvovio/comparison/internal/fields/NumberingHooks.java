/*
 * Receives tree-walk callbacks and records each node's depth, stored as an integer property by the
 * main callback; the enter and exit hooks do nothing.
 */
package com.belvovio.comparison.internal.fields;

class NumberingHooks implements AlgListener {
    public void enterLevel(RevisionNode e, int level) {
    }


    public void setLevelNumber(RevisionNode e, int level) {
        // Any previous value of this property on the node is overwritten with the walk's depth.
        e.setProperty(AttrKeys.integerProperty10, Integer.valueOf(level));
    }


    public void exitLevel(RevisionNode e, int level) {
    }


    @Override
    public void postAlg(Object obj, int level) {
        // Each callback casts obj to RevisionNode, so the walk must pass only nodes of that type.
        exitLevel(((RevisionNode) obj), level);
    }


    @Override
    public void alg(Object obj, int level) {
        setLevelNumber(((RevisionNode) obj), level);
    }


    @Override
    public void preAlg(Object obj, int level) {
        enterLevel(((RevisionNode) obj), level);
    }
}
