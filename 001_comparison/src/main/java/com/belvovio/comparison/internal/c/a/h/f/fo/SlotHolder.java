/*
 * Keeps the most recent node of three kinds, chosen by numeric node type. assign routes a node by
 * its type: type 3 goes to the start slot only when its first child has type 75, type 73 goes to
 * the text slot, and type 79 goes to the end slot. hasNode asks about a slot by a type code, and
 * the start slot is queried with 75, the child's type, rather than 3. The clear methods reset
 * slots to null, and clearEndElement also clears the start slot.
 */
package com.belvovio.comparison.internal.c.a.h.f.fo;

import com.belvovio.comparison.internal.core.shared.markup.foundation.nodes.Node;

/**
 * Holds the start element, end element and text node seen so far.
 */
public class SlotHolder {

    /**
     * Each slot is null until a matching node is assigned, or after it is cleared.
     */
    private Node startElement;
    private Node endElement;
    private Node textNode;

    public Node getStartElement() {
        return startElement;
    }

    private void setStartElement(Node value) {
        startElement = value;
    }

    public Node getEndElement() {
        return endElement;
    }

    private void setEndElement(Node value) {
        endElement = value;
    }

    public Node getTextNode() {
        return textNode;
    }

    private void setTextNode(Node value) {
        textNode = value;
    }

    public void assign(Node element) {
        switch (element.getType()) {
            // A type-3 node with no first child, or with a first child of another type, leaves the
            // start slot unchanged.
            case 3:
                if (element.getFirstChild() != null && element.getFirstChild().getType() == 75) {
                    setStartElement(element);
                }
                break;
            // Nodes of any type other than 3, 73 or 79 are ignored.
            case 73:
                setTextNode(element);
                break;
            case 79:
                setEndElement(element);
                break;
        }
    }

    /**
     * Unknown codes return false; for example, hasNode(3) is false even after a type-3 node was
     * stored, because the start slot answers to 75.
     */
    public boolean hasNode(int type) {
        switch (type) {
            case 73:
                return getTextNode() != null;
            case 75:
                return getStartElement() != null;
            case 79:
                return getEndElement() != null;
        }
        return false;
    }

    public void clearAll() {
        setTextNode(null);
        setEndElement(null);
        setStartElement(null);
    }

    public void clearStartElement() {
        setStartElement(null);
    }

    public void clearEndElement() {
        // Clears the start slot along with the end slot, leaving only the text slot.
        setEndElement(null);
        setStartElement(null);
    }
}
