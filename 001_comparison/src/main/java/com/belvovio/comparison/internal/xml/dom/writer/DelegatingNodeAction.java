package com.belvovio.comparison.internal.xml.dom.writer;

/**
 * Removes the sibling run from startNode through endNode, inclusive, then moves the owner
 * navigator.
 */
class DelegatingNodeAction extends WriterAction {
    /**
     * First node of the range.
     */
    DomNode startNode;
    /**
     * Last node of the range.
     */
    DomNode endNode;
    /**
     * Position to return to before stepping to its next sibling, or null.
     */
    NodeNavigator siblingNode;
    /**
     * Position to return to before stepping to its first child when there is no sibling.
     */
    NodeNavigator parentNode;

    DelegatingNode owner;


    @Override
    public void apply(XmlWriter writer) {
        boolean proceed = true;
        DomNode startNode = this.startNode.getParent();
        DomNode nextNode = this.startNode;
        while (proceed) {
            // The check runs before removal, so endNode itself is removed and the loop stops after
            // it. endNode must be a later sibling of startNode. Otherwise the loop walks past the
            // last sibling and fails on null.
            proceed = nextNode != this.endNode;
            // The next sibling is read before this node is removed from the parent.
            DomNode nextNode2 = nextNode.getNextSibling();
            startNode.removeChild(nextNode);
            nextNode = nextNode2;
        }

        if (this.siblingNode != null) {
            this.owner.precedes(this.siblingNode);
            this.owner.moveToNextSibling();
        } else {
            this.owner.precedes(this.parentNode);
            this.owner.moveToFirstChild();
        }


    }
}
