/*
 * Keeps ConnectionABCD records in insertion order under one owner node: add re-parents each
 * record's node to that owner and returns its zero-based position, while remove only drops the
 * record from the list.
 */
package com.belvovio.comparison.internal.binary.records;

public class ConnectionABCDCollection extends Collection<ConnectionABCD> {

    private ElementContainer owner;

    ConnectionABCDCollection(ElementContainer parent) {
        super();
        owner = parent;
    }

    @Override
    public int add(ConnectionABCD item) {
        item.getNode().setParent(owner);
        getInnerList().add(item);
        return getInnerList().size() - 1;
    }

    public void remove(ConnectionABCD item) {
        getInnerList().remove(item);
    }
}
