/*
 * Walks a DomNode tree as an XPathNavigator so that compiled XPath expressions can be evaluated
 * over it. The state is three fields: root limits upward moves, current is the position, and index
 * is the child position that moveToNext relies on. Each move method changes current only when the
 * target exists, and returns whether it moved. Attribute, namespace, base URI and name table
 * operations throw DomException code 9. Cloning and moveTo copy all three fields, and
 * isSamePosition compares all three.
 */
package com.belvovio.comparison.internal.xml.navigation;

import com.belvovio.comparison.internal.core.common.markup.engine.dom.CharacterDataNode;
import com.belvovio.comparison.internal.core.common.markup.engine.nodes.DomDocument;
import com.belvovio.comparison.internal.core.common.markup.engine.nodes.DomElement;
import com.belvovio.comparison.internal.core.common.markup.engine.nodes.DomException;
import com.belvovio.comparison.internal.core.common.markup.engine.nodes.DomNode;
import com.belvovio.comparison.internal.core.common.markup.engine.system.primitives.StringExtensions;
import com.belvovio.comparison.internal.core.common.markup.engine.navigation.NameTable;
import com.belvovio.comparison.internal.core.common.markup.engine.navigation.XPathNavigator;
import com.belvovio.comparison.internal.core.common.markup.engine.runtime.Operators;

public class NodeNavigator extends XPathNavigator {
    /**
     * The node the navigator was created on. moveToParent will not climb above it, and getNodeType
     * reports it as 0.
     */
    private DomNode root;
    private DomNode current;
    /**
     * Starts at 0. moveToFirstChild resets it to 0 and moveToNext increments it, while
     * moveToPrevious, moveToNextSibling, moveToParent and moveToId leave it unchanged.
     */
    private int index;

    public NodeNavigator(DomNode node) {
        this.root = node;
        this.current = node;
    }

    /**
     * Used by cloneNavigator, so the copy keeps the same root, node and index, and moving the copy
     * leaves this navigator where it is.
     */
    private NodeNavigator(DomNode root, DomNode current, int index) {
        this.root = root;
        this.current = current;
        this.index = index;
    }

    @Override
    public boolean moveToPrevious() {
        if (this.current.getPreviousSibling() == null) {
            return false;
        }
        this.current = this.current.getPreviousSibling();
        return true;
    }

    @Override
    public boolean moveToNextSibling() {
        if (this.current.getNextSibling() == null) {
            return false;
        }
        this.current = this.current.getNextSibling();
        return true;
    }

    @Override
    public XPathNavigator cloneNavigator() {
        return new NodeNavigator(this.root, this.current, this.index);
    }

    @Override
    public boolean moveToParent() {
        // Stops at the root even when the root has a parent, so parent steps never go above the
        // starting node. The root is matched with equals, while isSamePosition uses reference
        // comparison.
        if (this.current.getParentNode() == null || this.current.equals(this.root)) {
            return false;
        }
        this.current = this.current.getParentNode();
        return true;
    }

    @Override
    public String getLocalName() {
        return this.current.getLocalName();
    }

    @Override
    public String getPrefix() {
        return this.current.getPrefix();
    }

    @Override
    public boolean moveToFirstAttribute() {
        throw new DomException(9);
    }

    @Override
    public boolean moveToNextAttribute() {
        throw new DomException(9);
    }

    @Override
    public String getBaseUri() {
        throw new DomException(9);
    }

    @Override
    public NameTable getNameTable() {
        throw new DomException(9);
    }

    @Override
    public boolean moveToFirstNamespace(int index) {
        throw new DomException(9);
    }

    @Override
    public boolean moveToNextNamespace(int index) {
        throw new DomException(9);
    }

    // index is the position among the parent's children
    @Override
    public boolean moveToNext() {
        // Requires current to have a parent. The index grows before the bounds check, so a failed
        // call still moves it past the last child. For example, with 3 children and index 2, index
        // becomes 3, 3 <= 3 ends the move, and current stays put.
        this.index++;
        if (this.current.getParentNode().getChildNodes().getLength() <= this.index) {
            return false;
        }
        this.current = this.current.getParentNode().getChildNodes().item(this.index);
        return true;
    }

    // maps the DOM node type to the navigator's node type
    @Override
    public int getNodeType() {
        // The root is checked first, so a root element reports 0 rather than 1. Otherwise, DOM
        // type 3 reports 4, DOM type 9 reports 1, and any unlisted type reports 9.
        if (this.current.equals(this.root)) {
            return 0;
        }
        switch (this.current.getNodeType()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 4;
            case 8:
                return 8;
            case 9:
                return 1;
            default:
                return 9;
        }
    }

    public DomNode getCurrentNode() {
        return this.current;
    }

    @Override
    public boolean moveTo(XPathNavigator other) {
        // Only another NodeNavigator can be adopted. For any other navigator the cast yields null
        // and the position is left unchanged.
        NodeNavigator thatNavigator = Operators.castAs(other, NodeNavigator.class);
        if (thatNavigator != null) {
            this.current = thatNavigator.current;
            this.root = thatNavigator.root;
            this.index = thatNavigator.index;
            return true;
        }
        return false;
    }

    @Override
    public boolean moveToId(String id) {
        // A node of DOM type 9 is cast to DomDocument and searched directly, and any other node
        // searches its owner document. On a miss, current stays put.
        DomElement node = this.current.getNodeType() == 9 ? ((DomDocument) this.current).getElementById(id)
                : this.current.getOwnerDocument().getElementById(id);
        if (node == null) {
            return false;
        }
        this.current = node;
        return true;
    }

    @Override
    public boolean moveToFirstChild() {
        // index is reset before the check, so even a failed call leaves it at 0. A null child list
        // is treated like an empty one.
        this.index = 0;
        if (this.current.getChildNodes() == null || this.current.getChildNodes().getLength() == 0) {
            return false;
        }
        this.current = this.current.getChildNodes().item(0);
        return true;
    }

    @Override
    public boolean isSamePosition(XPathNavigator other) {
        NodeNavigator thatNavigator = Operators.castAs(other, NodeNavigator.class);
        if (thatNavigator != null) {
            // Nodes and roots are compared by reference, and the index must match too. The same
            // node reached by moveToFirstChild then moveToNextSibling (index 0) differs from one
            // reached by moveToFirstChild then moveToNext (index 1).
            return thatNavigator.current == this.current && thatNavigator.root == this.root && thatNavigator.index == this.index;
        }
        return false;
    }

    @Override
    public String getName() {
        return this.current.getNodeName();
    }

    @Override
    public String getValue() {
        // Type 1 gives the whole text content, types 2 and 3 give the node value, type 8 gives the
        // character data read through CharacterDataNode, and any other type falls back to
        // toString.
        switch (this.current.getNodeType()) {
            case 1:
                return this.current.getTextContent();

            case 2:
                return this.current.getNodeValue();

            case 3:
                return this.current.getNodeValue();

            case 8:
                return ((CharacterDataNode) this.current).getData();

            default:
                return this.current.toString();
        }
    }

    @Override
    public String getNamespaceUri() {
        // A URI that the node treats as its default namespace is reported as the empty string. Any
        // other URI is returned as is.
        return this.current.isDefaultNamespace(this.current.getNamespaceUri()) ? StringExtensions.EMPTY
                : this.current.getNamespaceUri();
    }

    @Override
    public Object deepClone() {
        // Returns the same copy as cloneNavigator, typed as Object.
        return cloneNavigator();
    }
}
