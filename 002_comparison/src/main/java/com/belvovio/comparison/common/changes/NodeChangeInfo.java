/*
 * Extends a change record with a node position, inheriting all other change data from ChangeInfo.
 */
package com.belvovio.comparison.common.changes;

public class NodeChangeInfo extends ChangeInfo {

    private int nodePosition;

    public int getNodePosition() {
        return this.nodePosition;
    }

    public void setNodePosition(int nodePosition) {
        this.nodePosition = nodePosition;
    }
}
