/*
 * Implements the shared node tree behind the document model. Each node keeps its parent, first and
 * last child and sibling links, and every structural change goes through a few static helpers. The
 * public methods insertBefore, appendChild, replaceChild and removeChild check the request against
 * the DOM hierarchy rules, adopt the node into the parent's document, relink it through the
 * ChildNodes list, notify the factory and dispatch mutation records. Batch operations pass a
 * suppress flag to the low-level insert and remove helpers so that they can send one combined
 * record themselves. Cloning, structural equality, text normalization, owner changes and a named
 * flag set with a load-delay counter round out the class.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.AttributeMap;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.ElementListBase;
import com.belvovio.comparison.internal.c.a.h.c.a.DeepClone;
import com.belvovio.comparison.internal.c.a.h.c.a.Exposed;
import com.belvovio.comparison.internal.c.a.h.c.a.Internal;
import com.belvovio.comparison.internal.c.a.h.c.a.TopologyRasterizer;
import com.belvovio.comparison.internal.c.a.h.c.changes.ChangeRecord;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.TreeWalker;
import com.belvovio.comparison.internal.c.a.h.c.xpath.NamespaceLookup;
import com.belvovio.comparison.internal.c.a.h.f.a.a.ArrayHelper;
import com.belvovio.comparison.internal.c.a.h.f.a.a.Disposable;
import com.belvovio.comparison.internal.c.a.h.f.a.a.DomUtils;
import com.belvovio.comparison.internal.c.a.h.f.a.a.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.ItemEnumerator;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ElementList;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ItemCollection;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ItemIterator;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ItemSet;
import com.belvovio.comparison.internal.c.a.h.f.a.a.m.CssStringBuilder;
import com.belvovio.comparison.internal.c.a.h.f.a.d.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.cQ.Preconditions;
import com.belvovio.comparison.internal.delegates.ValueFactory;
import com.belvovio.comparison.internal.c.a.h.f.xml.NameBitSet;
import com.belvovio.comparison.internal.c.a.h.f.ec.ErrorFactory;
import com.belvovio.comparison.internal.c.a.h.f.eh.UserDataStore;
import com.belvovio.comparison.internal.c.a.h.f.p.TypeHelper;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@Internal
@Exposed
public abstract class Node2 extends EventNode implements NamespaceLookup {

    /**
     * Per-node bit set whose flag ids come from the registry built in NodeFlags; insertion sets
     * CONNECTED and removal clears it.
     */
    public NodeFlags flags = new NodeFlags();
    /**
     * Document that owns this node; it is never null after construction, because the constructor
     * asserts on it.
     */
    public HtmlDocument ownerDocument;
    /**
     * Parent link maintained by ChildNodes when the node is appended, inserted or detached; it is
     * null for a detached node.
     */
    protected Node2 parent;
    /**
     * Live view over the firstChild/nextSibling chain below; it stores no nodes of its own.
     */
    private ChildNodes childNodes;
    /**
     * The four link fields form a doubly linked child list. Only ChildNodes and the tree walks in
     * this class write them, so they must stay consistent with each other.
     */
    private Node2 firstChild;
    private Node2 lastChild;
    private Node2 previousSibling;
    private Node2 nextSibling;
    private com.belvovio.comparison.internal.c.a.h.f.eh.UserDataStore userData;
    private String localName;
    private String namespaceURI;
    private String prefix;

    /**
     * A null doc is only accepted when the node being built is itself an HtmlDocument, which then
     * owns itself. Any other node with a null doc fails the assertion.
     */
    protected Node2(HtmlDocument doc) {
        HtmlDocument document = doc;

        if (document == null) {
            document = TypeHelper.isInstance(HtmlDocument.class, this) ? (HtmlDocument) this : null;
        }

        this.ownerDocument = document;
        Preconditions.assert_(this.ownerDocument != null, "Unknown type of node.");
        // Each node gets its own child list and an empty user-data store before any insert can
        // touch it.
        this.childNodes = new ChildNodes(this);
        setUserData(new com.belvovio.comparison.internal.c.a.h.f.eh.UserDataStore());
    }

    /**
     * The node is detached from its current parent first, and that removal is not suppressed, so
     * one removal record is sent. The subtree is walked only when the owner actually changes.
     */
    public static void setOwnerDocument(Node2 node, HtmlDocument doc) {
        HtmlDocument newOwner = doc;
        HtmlDocument oldDoc = node.ownerDocument;

        if (node.parent != null) {
            removeChildInternal(node, node.parent, false);
        }

        if (newOwner != oldDoc) {
            setOwnerDocumentRecursive(node, newOwner);
        }
    }

    /**
     * Updates the owner of the node, of each of its attribute nodes if it is an element (type 1),
     * and then of every descendant by depth-first recursion over the child links. The factory is
     * told of each node's new owner.
     */
    private static void setOwnerDocumentRecursive(Node2 node, HtmlDocument doc) {
        node.ownerDocument = doc;

        if (node.getNodeType() == 1) {
            Iterator iterator = ((XmlElement2) node).getAttributes().nodeIterator();

            try {
                while (iterator.hasNext()) {
                    ((AttrImpl) iterator.next()).ownerDocument = doc;
                }
            } finally {
                // The attribute iterator is disposed in finally when it supports Disposable, so an
                // exception thrown mid-walk still releases it.
                if (TypeUtils.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        DomDocument.getFactory().ownerChanged(node, doc);

        for (Node2 n = node.firstChild; n != null; n = n.nextSibling) {
            setOwnerDocumentRecursive(n, doc);
        }
    }

    /**
     * Structural equality. It returns true for the same reference and false if exactly one side is
     * null or the node types differ. It then compares type-specific fields, element attributes
     * pairwise by index, and children pairwise in order.
     */
    private static boolean nodesEqual(Node2 nodeA, Node2 nodeB) {
        if (DomUtils.referenceEquals(nodeA, nodeB)) {
            return true;
        }

        if (DomUtils.referenceEquals(nodeA, null) || DomUtils.referenceEquals(nodeB, null)) {
            return false;
        }

        // Types are compared on their low 16 bits only.
        if ((nodeA.getNodeType() & 0xffff) != (nodeB.getNodeType() & 0xffff)) {
            return false;
        }

        switch (nodeA.getNodeType()) {
            case 1:
                XmlElement2 elemA = (XmlElement2) nodeA;
                XmlElement2 elemB = (XmlElement2) nodeB;

                // For elements, only the name parts and the attribute count are checked here. The
                // attributes themselves are compared one by one after the switch.
                if (!StringUtils.areEqual(elemA.getNamespaceURI(), elemB.getNamespaceURI()) ||
                        !StringUtils.areEqual(elemA.getPrefix(), elemB.getPrefix()) ||
                        !StringUtils.areEqual(elemA.getLocalName(), elemB.getLocalName()) ||
                        !(elemA.getAttributes().getLength() == elemB.getAttributes().getLength())) {
                    return false;
                }

                break;
            case 2:
                AttrImpl attrA = (AttrImpl) nodeA;
                AttrImpl attrB = (AttrImpl) nodeB;

                if (!StringUtils.areEqual(attrA.getNamespaceURI(), attrB.getNamespaceURI()) ||
                        !StringUtils.areEqual(attrA.getLocalName(), attrB.getLocalName()) ||
                        !StringUtils.areEqual(attrA.getValue(), attrB.getValue())) {
                    return false;
                }

                break;
            case 3:
            case 8:
                if (!StringUtils.areEqual(((CharacterDataNode) nodeA).getData(), ((CharacterDataNode) nodeB).getData())) {
                    return false;
                }

                break;
            case 7:
                ProcessingInstruction piA = (ProcessingInstruction) nodeA;
                ProcessingInstruction piB = (ProcessingInstruction) nodeB;

                if (!StringUtils.areEqual(piA.getTarget(), piB.getTarget()) ||
                        !StringUtils.areEqual(piA.getData(), piB.getData())) {
                    return false;
                }

                break;
            case 10:
                DocumentTypeNode dtA = (DocumentTypeNode) nodeA;
                DocumentTypeNode dtB = (DocumentTypeNode) nodeB;

                if (!StringUtils.areEqual(dtA.getName(), dtB.getName()) ||
                        !StringUtils.areEqual(dtA.getPublicId(), dtB.getPublicId()) ||
                        !StringUtils.areEqual(dtA.getSystemId(), dtB.getSystemId())) {
                    return false;
                }

                break;
            // Other types, such as document and fragment nodes, have no fields of their own to
            // compare and are judged by their children only.
            default:
                break;
        }

        if (nodeA.getNodeType() == 1) {
            AttributeMap attributesA = ((XmlElement2) nodeA).getAttributes();
            AttributeMap attributesB = ((XmlElement2) nodeB).getAttributes();

            // Attributes are matched by position, so equal sets in a different order compare
            // unequal. The counts were already found equal, which keeps attributeAt in range for
            // both maps.
            for (int i = 0; i < attributesA.getLength(); ++i) {
                if (!nodesEqual(attributesA.attributeAt(i), attributesB.attributeAt(i))) {
                    return false;
                }
            }
        }

        Node2 nA = nodeA.firstChild;
        Node2 nB = nodeB.firstChild;

        // Walks both child lists in step. If B runs out first, nB is null and the recursive call
        // returns false. For example, with children [x, y] against [x], the second round compares
        // y with null and fails.
        while (nA != null) {
            if (!nodesEqual(nA, nB)) {
                return false;
            }

            nA = nA.nextSibling;
            nB = nB.nextSibling;
        }

        // Leftover children on B's side mean B has more children than A.
        if (nB != null) {
            return false;
        }

        return true;
    }

    /**
     * Enforces the pre-insertion rules. The parent must be a document (9), fragment (11) or
     * element (1), and the node must not be the parent itself or any ancestor of it. The steps
     * commented below cover the rest.
     */
    private static void validateInsert(Node2 node, Node2 parent, Node2 child) {
        if ((parent.getNodeType() & 0xffff) != 9 &&
                (parent.getNodeType() & 0xffff) != 11 &&
                (parent.getNodeType() & 0xffff) != 1) {
            throw ErrorFactory.hierarchyRequestError();
        }

        // isInclusiveAncestor walks up from the parent. Inserting a node into itself or into its
        // own descendant would create a cycle in the parent links, so both are rejected.
        if (isInclusiveAncestor(node, parent)) {
            throw ErrorFactory.hierarchyRequestError();
        }

        // 2. If reference child is non-null and its parent is not parent, then throw a NotFoundError.

        if (child != null && child.parent != parent) {
            throw ErrorFactory.notFoundError();
        }

        // 3. If node is not a DocumentFragment, DocumentType, Element, Text, ProcessingInstruction or Comment node, then throw a HierarchyRequestError.

        if ((node.getNodeType() & 0xffff) != 11 &&
                (node.getNodeType() & 0xffff) != 10 &&
                (node.getNodeType() & 0xffff) != 1 &&
                (node.getNodeType() & 0xffff) != 3 &&
                (node.getNodeType() & 0xffff) != 7 &&
                (node.getNodeType() & 0xffff) != 8) {
            throw ErrorFactory.hierarchyRequestError();
        }

        // 4. If either node is a Text node and parent is a document, or node is a doctype and
        // parent is not a document, then throw a HierarchyRequestError.

        if ((node.getNodeType() == 3 && parent.getNodeType() == 9) ||
                (node.getNodeType() == 10 && (parent.getNodeType() & 0xffff) != 9)) {
            throw ErrorFactory.hierarchyRequestError();
        }

        // 5. If parent is a document, and any of the statements below. switched on node, are true, then throw a HierarchyRequestError.

        if (parent.getNodeType() == 9) {
            if (node.getNodeType() == 11) {
                // A fragment going into a document may carry at most one element child and no text
                // child.
                if (node.hasMultipleChildrenOfType(1) || node.hasChildOfType(3)) {
                    throw ErrorFactory.hierarchyRequestError();
                }

                // A fragment's element may only go in if the document has no element yet and it
                // would not land before a doctype: neither the reference child nor the node after
                // it may be a doctype.
                if (node.hasChildOfType(1) && (parent.hasChildOfType(1) ||
                        TypeHelper.isNodeType(child, 10) ||
                        (child != null) && TypeHelper.isNodeType(child.nextSibling, 10))) {
                    throw ErrorFactory.hierarchyRequestError();
                }
            } else if (node.getNodeType() == 1) {
                if (parent.hasChildOfType(1) ||
                        TypeHelper.isNodeType(child, 10) ||
                        (child != null) &&
                                TypeHelper.isNodeType(child.nextSibling, 10)) {
                    throw ErrorFactory.hierarchyRequestError();
                }
            } else if (node.getNodeType() == 10 &&
                    (parent.hasChildOfType(10) ||
                            (child != null) && TypeHelper.isNodeType(child.previousSibling, 1) ||
                            (child == null && parent.hasChildOfType(1)))) {
                throw ErrorFactory.hierarchyRequestError();
            }
        }
    }

    /**
     * Validates the insert, then adopts the node into the parent's document and links it in. The
     * node passed in is returned, even when it is a fragment that ends up empty.
     */
    private static Node2 insertNodeBefore(Node2 node, Node2 parent, Node2 child) {
        validateInsert(node, parent, child);

        // If child is node, set it to node's next sibling.
        Node2 ref = child;

        // The reference is moved off the node itself before adoption and insertion relink it.
        // Otherwise the node would be inserted before itself.
        if (ref == node) {
            ref = node.nextSibling;
        }

        parent.ownerDocument.adoptNode(node);
        insertNodesInternal(node, parent, ref, false);
        return node;
    }

    /**
     * Low-level insert with no validation. For a fragment, its children are taken from it one at a
     * time, with one removal record sent for the fragment as a whole, and are then linked in order
     * before the child (or appended when child is null). Unless suppressed, one record lists them
     * all as added.
     */
    private static void insertNodesInternal(Node2 node, Node2 parent, Node2 child, boolean suppress) {
        int count;

        count = (node.getNodeType() == 11) ? node.childNodes.getLength() : 1;

        // The fragment's children are snapshotted before they are removed, because removing them
        // empties the list that would otherwise be iterated.
        Node2[] nodes = (node.getNodeType() == 11) ?
                ((DocumentFragmentNode) node).getChildNodes().toArray2() : new Node2[]{node};

        if (node.getNodeType() == 11) {
            for (Node2 n : nodes) {
                removeChildInternal(n, node, true);
            }

            ((DomDocument) node.ownerDocument.getEnvironment()).dispatchMutation(
                    node,
                    ChangeRecord.EMPTY_NODES,
                    ArrayHelper.toItemSet(nodes),
                    null,
                    null);
        }

        // The preceding sibling is captured before any node is linked, so the record names the
        // neighbour from before the insertion.
        Node2 previous = (child == null) ? parent.lastChild : child.previousSibling;

        for (Node2 n : nodes) {
            if (child == null) {
                parent.childNodes.appendNode(n);
            } else {
                parent.childNodes.insertNodeBefore(n, child);
            }

            // For a text node (type 3) the factory is told that the parent's text changed, once
            // for each inserted node.
            if (node.getNodeType() == 3) {
                DomDocument.getFactory().textChanged(parent);
            }

            DomDocument.getFactory().nodeInserted(n);
        }

        if (!suppress) {
            ((DomDocument) node.ownerDocument.getEnvironment()).dispatchMutation(
                    parent,
                    ArrayHelper.toItemSet(nodes),
                    ChangeRecord.EMPTY_NODES,
                    previous,
                    child);
        }

        node.flags.set(NodeFlags.CONNECTED);
    }

    /**
     * Checks the same rules as insert, except that an existing element or doctype in a document
     * may be the very child being replaced. It then removes oldChild and inserts newChild with
     * both steps suppressed, and sends one record listing the added and removed nodes. It returns
     * oldChild.
     */
    private static Node2 replaceNodeChild(Node2 oldChild, Node2 newChild, Node2 parent) {
        // 1. If parent is not a Document, DocumentFragment, or Element node, throw a HierarchyRequestError.

        if ((parent.getNodeType() & 0xffff) != 9 &&
                (parent.getNodeType() & 0xffff) != 11 &&
                (parent.getNodeType() & 0xffff) != 1) {
            throw ErrorFactory.hierarchyRequestError();
        }

        // 1 extended by a step to prohibit inserting an ancestor into a descendant.

        if (isInclusiveAncestor(newChild, parent)) {
            throw ErrorFactory.hierarchyRequestError();
        }

        // 2. If child's parent is not parent, throw a NotFoundError.

        if (oldChild.parent != parent) {
            throw ErrorFactory.notFoundError();
        }

        // 3. If node is not a DocumentFragment, DocumentType, Element, Text, ProcessingInstruction or Comment node, then throw a HierarchyRequestError.

        if ((newChild.getNodeType() & 0xffff) != 11 &&
                (newChild.getNodeType() & 0xffff) != 10 &&
                (newChild.getNodeType() & 0xffff) != 1 &&
                (newChild.getNodeType() & 0xffff) != 3 &&
                (newChild.getNodeType() & 0xffff) != 7 &&
                (newChild.getNodeType() & 0xffff) != 8) {
            throw ErrorFactory.hierarchyRequestError();
        }

        // 4. If either node is a Text node and parent is a document, or node is a doctype and
        // parent is not a document, then throw a HierarchyRequestError.

        if ((newChild.getNodeType() == 3 && parent.getNodeType() == 9) ||
                (newChild.getNodeType() == 10 && (parent.getNodeType() & 0xffff) != 9)) {
            throw ErrorFactory.hierarchyRequestError();
        }

        // 5. If parent is a document, and any of the statements below. switched on node, are true, then throw a HierarchyRequestError.

        if (parent.getNodeType() == 9) {
            if (newChild.getNodeType() == 11) {
                if (newChild.hasMultipleChildrenOfType(1) ||
                        newChild.hasChildOfType(3)) {
                    throw ErrorFactory.hierarchyRequestError();
                }

                // Example: a document whose only element is oldChild may receive a fragment
                // holding one element, because findChildOfType(1) returns oldChild itself. A
                // second, different element would be refused.
                if (newChild.hasChildOfType(1) &&
                        (parent.hasChildOfType(1) &&
                                parent.findChildOfType(1) != oldChild ||
                                TypeHelper.isNodeType(oldChild.nextSibling, 10))) {
                    throw ErrorFactory.hierarchyRequestError();
                }
            } else if (newChild.getNodeType() == 1) {
                if ((parent.hasChildOfType(1)
                        && (parent.findChildOfType(1) != oldChild))
                        || TypeHelper.isNodeType(oldChild.nextSibling, 10)) {
                    throw ErrorFactory.hierarchyRequestError();
                }
            } else if (newChild.getNodeType() == 10 &&
                    (parent.hasChildOfType(10) && parent.findChildOfType(10) != oldChild ||
                            TypeHelper.isNodeType(oldChild.previousSibling, 1))) {
                throw ErrorFactory.hierarchyRequestError();
            }
        }

        // 6. Let reference child be child's next sibling.

        Node2 next = oldChild.nextSibling;

        // 7. If reference child is node, set it to node's next sibling.

        if (next == newChild) {
            next = newChild.nextSibling;
        }

        // Both neighbours are read before anything moves, so the combined record describes the
        // position as it was before the replacement.
        Node2 previous = oldChild.previousSibling;

        parent.ownerDocument.adoptNode(newChild);

        // 9. If child's parent is non-null, run these substeps:

        ItemSet removed = ChangeRecord.EMPTY_NODES;

        // removed stays empty when oldChild is no longer attached, for instance after adoption
        // moved it.
        if (oldChild.parent != null) {
            removed = ArrayHelper.toItemSet(new Node2[]{oldChild});
            removeChildInternal(oldChild, parent, true);
        }

        // This snapshot is taken before insertNodesInternal empties a fragment, so the combined
        // record can still list every inserted node.
        Node2[] nodes = (newChild.getNodeType() == 11) ?
                ((DocumentFragmentNode) newChild).getChildNodes().toArray2() :
                new Node2[]{newChild};

        insertNodesInternal(newChild, parent, next, true);

        ((DomDocument) newChild.ownerDocument.getEnvironment()).dispatchMutation(
                parent,
                ArrayHelper.toItemSet(nodes),
                removed,
                previous,
                next);
        return oldChild;
    }

    /**
     * A null child and a child belonging to another parent both give NotFoundError. On success the
     * removal record is sent.
     */
    private static Node2 removeNode(Node2 child, Node2 parent) {
        if (child == null || child.parent != parent) {
            throw ErrorFactory.notFoundError();
        }

        removeChildInternal(child, parent, false);
        return child;
    }

    /**
     * Detaches a node from parent, given that node is a child of parent. It unregisters the node
     * from the owning document's registry, unlinks it, informs the factory, and copies onto the
     * removed node the user-data entries of the former parent and of every ancestor above it whose
     * handler reports isHandled. It then sends a removal record unless suppressed, flags text
     * changes and clears CONNECTED.
     */
    private static void removeChildInternal(Node2 node, Node2 parent, boolean suppress) {
        parent.ownerDocument.getNodeRegistry().unregister(node);

        // The siblings are read here because detachNode sets both links to null.
        Node2 previous = node.previousSibling;
        Node2 next = node.nextSibling;

        parent.childNodes.detachNode(node);
        DomDocument.getFactory().nodeRemoved(node, parent);

        // The walk starts at the former parent, since detachNode has already cleared node.parent by
        // this point.
        Iterator ancestors = AncestorIterable.ancestorsOf(parent).nodeIterator();

        try {
            while (ancestors.hasNext()) {
                Node2 ancestor = (Node2) ancestors.next();
                // The handled entries of each ancestor are collected first and only then written
                // into the removed node's store. An entry present on several ancestors is put once
                // per ancestor, from the nearest ancestor outward.
                ElementList<UserDataStore.UserDataEntry> entries = new ElementList<UserDataStore.UserDataEntry>();
                Iterator dataIterator = ancestor.getUserData().nodeIterator();

                try {
                    while (dataIterator.hasNext()) {
                        UserDataStore.UserDataEntry entry = (UserDataStore.UserDataEntry) dataIterator.next();

                        if (entry.handler.isHandled()) {
                            entries.addItem(entry);
                        }
                    }
                } finally {
                    if (TypeUtils.is(dataIterator, Disposable.class)) {
                        ((Disposable) dataIterator).dispose();
                    }
                }

                Iterator entryIterator = entries.getEnumerator();

                try {
                    while (entryIterator.hasNext()) {
                        UserDataStore.UserDataEntry entry = (UserDataStore.UserDataEntry) entryIterator.next();
                        node.getUserData().put(entry.key, entry.handler.getHandler(), entry);
                    }
                } finally {
                    if (TypeUtils.is(entryIterator, Disposable.class)) {
                        ((Disposable) entryIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.is(ancestors, Disposable.class)) {
                ((Disposable) ancestors).dispose();
            }
        }

        // Callers that batch changes, such as replaceChild, fragment insertion and
        // replaceAllChildren, pass true and send their own combined record.
        if (!suppress) {
            ((DomDocument) parent.ownerDocument.getEnvironment()).dispatchMutation(parent,
                    ChangeRecord.EMPTY_NODES,
                    ArrayHelper.toItemSet(new Node2[]{node}),
                    previous,
                    next);
        }

        if (node.getNodeType() == 3) {
            DomDocument.getFactory().textChanged(parent);
        }
        node.flags.clear(NodeFlags.CONNECTED);
    }

    /**
     * Replaces every child of parent with newChild, or with a fragment's children, or with nothing
     * when newChild is null. Old children are removed one by one from the front and the new ones
     * are appended, all suppressed, and a single record then lists the new and old nodes. No
     * hierarchy validation is done here.
     */
    public static void replaceAllChildren(Node2 newChild, Node2 parent) {
        if (newChild != null) {
            parent.ownerDocument.adoptNode(newChild);
        }

        Node2[] oldNodes = parent.childNodes.toArray2();

        // The new set is computed before insertion, which empties a fragment. Example: a fragment
        // holding [a, b] yields the set {a, b}, not the fragment itself.
        ItemSet newSet = (newChild == null) ? ChangeRecord.EMPTY_NODES :
                ArrayHelper.toItemSet((newChild.getNodeType() == 11)
                        ? newChild.childNodes.toArray2() : new Node2[]{newChild});

        while (parent.firstChild != null) {
            removeChildInternal(parent.firstChild, parent, true);
        }

        if (newChild != null) {
            insertNodesInternal(newChild, parent, null, true);
        }

        ((DomDocument) parent.ownerDocument.getEnvironment()).dispatchMutation(
                parent, newSet, ArrayHelper.toItemSet(oldNodes), null, null);
    }

    /**
     * True when node is other itself or any ancestor of other. The walk starts at other, because
     * the ancestor iterator yields its starting node first.
     */
    private static boolean isInclusiveAncestor(Node2 node, Node2 other) {
        Iterator iterator = AncestorIterable.ancestorsOf(other).nodeIterator();

        try {
            while (iterator.hasNext()) {
                if ((Node2) iterator.next() == node) {
                    return true;
                }
            }

            return false;
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Copies a node by type, using the owner's factory methods. An element's attributes are cloned
     * recursively and added to the copy. The clone's owner is set to doc, or to the source's owner
     * when doc is null. When deep is set, children are cloned and appended directly, so no
     * validation or mutation records occur.
     */
    public static Node2 cloneInternal(Node2 node, HtmlDocument doc, boolean deep) {
        HtmlDocument document = doc;

        if (document == null) {
            document = node.ownerDocument;
        }

        Node2 clone = null;

        switch (node.getNodeType()) {
            case 2:
                AttrImpl attr = (AttrImpl) node;
                clone = node.ownerDocument.createAttributeNS(attr.getNamespaceURI(), node.getNodeName());
                ((AttrImpl) clone).setValue(attr.getValue());
                break;
            case 8:
                clone = node.ownerDocument.createComment(((CharacterDataNode) node).getData());
                break;
            case 11:
                clone = node.ownerDocument.createDocumentFragment();
                break;
            case 10:
                DocumentTypeNode dt = (DocumentTypeNode) node;
                clone = node.ownerDocument.createDocumentType(dt.getName(), dt.getPublicId(), dt.getSystemId(), dt.getInternalSubset());
                break;
            case 9:
                HtmlDocument originalDocument = (HtmlDocument) node;
                // A document clone is created with the namespace of the source's document element,
                // or null when the source has none.
                clone = originalDocument.getLocator().createDocumentNode(originalDocument.getDocumentElement() == null ? null : originalDocument.getDocumentElement().getNamespaceURI(), null, null);
                break;
            case 1:
                XmlElement2 ele = (XmlElement2) node;
                clone = node.ownerDocument.createElementNS(ele.getNamespaceURI(), node.getNodeName());

                Iterator attributes = ((XmlElement2) node).getAttributes().nodeIterator();

                try {
                    while (attributes.hasNext()) {
                        AttributeMap.addAttribute(((AttrImpl) cloneInternal((AttrImpl) attributes.next(), document, deep)), ((XmlElement2) clone));
                    }
                } finally {
                    if (TypeUtils.is(attributes, Disposable.class)) {
                        ((Disposable) attributes).dispose();
                    }
                }

                break;
            case 7:
                ProcessingInstruction pin = (ProcessingInstruction) node;
                clone = node.ownerDocument.createProcessingInstruction(pin.getTarget(), pin.getData());
                break;
            case 3:
                clone = node.ownerDocument.createTextNode(((CharacterDataNode) node).getData());
                break;
            default:
                break;
        }

        if (clone != null) {
            // A cloned document owns itself, and it becomes the owner passed down to every cloned
            // descendant.
            if (TypeHelper.isNodeType(clone, 9)) {
                HtmlDocument cloneDocument = (HtmlDocument) clone;
                document = cloneDocument;
                clone.ownerDocument = cloneDocument;
            } else {
                clone.ownerDocument = document;
            }
        }
        DomDocument.getFactory().nodeCloned(clone, node, document, deep);

        if (deep) {
            // Children are appended straight into the clone's child list through appendNode,
            // skipping adoption and validation, because each child clone is new and has no parent.
            for (Node2 child : ((Node2) node).childNodes) {
                clone.childNodes.appendNode(cloneInternal(child, document, deep));
            }
        }

        return clone;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public com.belvovio.comparison.internal.c.a.h.f.eh.UserDataStore getUserData() {
        return userData;
    }

    private void setUserData(com.belvovio.comparison.internal.c.a.h.f.eh.UserDataStore userData) {
        this.userData = userData;
    }

    @Exposed
    public abstract int getNodeType();

    @Exposed
    public String getLocalName() {
        return localName;
    }

    @Exposed
    protected void setLocalName(String value) {
        this.localName = value;
    }

    @Exposed
    @TopologyRasterizer
    public String getNamespaceURI() {
        return namespaceURI;
    }

    @Exposed
    @TopologyRasterizer
    protected void setNamespaceURI(String value) {
        this.namespaceURI = value;
    }

    @Exposed
    @TopologyRasterizer
    public String getPrefix() {
        return prefix;
    }

    @Exposed
    @TopologyRasterizer
    public void setPrefix(String value) {
        this.prefix = value;
    }

    @Exposed
    public abstract String getNodeName();

    @Exposed
    public String getBaseURI() {
        if (ownerDocument == null) {
            return null;
        }

        return ownerDocument.getBaseURI();
    }

    @Exposed
    @TopologyRasterizer
    public HtmlDocument getOwnerDocument() {
        return ownerDocument;
    }

    @Exposed
    @TopologyRasterizer
    public Node2 getParentNode() {
        return parent;
    }

    public void setParentNode(Node2 parent) {
        this.parent = parent;
    }

    /**
     * Returns the parent only when it is an element. A node whose parent is a document or fragment
     * gets null.
     */
    @Exposed
    @TopologyRasterizer
    public XmlElement2 getParentElement() {
        if (parent == null) {
            return null;
        }

        if (parent.getNodeType() == 1) {
            return (XmlElement2) TypeUtils.cast(parent, XmlElement2.class);
        }

        return null;
    }

    /**
     * Checks the first-child link directly, which is cheaper than counting the live child list.
     */
    @Exposed
    public boolean hasChildNodes() {
        return firstChild != null;
    }

    @Exposed
    public ElementListBase getChildNodes() {
        return childNodes;
    }

    @Exposed
    public Node2 getFirstChild() {
        return firstChild;
    }

    @Exposed
    public Node2 getLastChild() {
        return lastChild;
    }

    @Exposed
    public Node2 getPreviousSibling() {
        return previousSibling;
    }

    @Exposed
    public Node2 getNextSibling() {
        return nextSibling;
    }

    /**
     * Base defaults for nodes without attributes, value or text content: the getters return null
     * or false, and the setters do nothing.
     */
    @Exposed
    public com.belvovio.comparison.internal.shaded.vendor.html.collections.AttributeMap getAttributes() {
        return null;
    }

    @Exposed
    public boolean hasAttributes() {
        return false;
    }

    @Exposed
    public String getNodeValue() {
        return null;
    }

    @Exposed
    public void setNodeValue(String value) {
    }

    @Exposed
    public String getTextContent() {
        return null;
    }

    @Exposed
    public void setTextContent(String value) {
    }

    /**
     * Merges each run of adjacent text nodes into the first node of the run, and removes empty
     * text nodes, across the whole subtree.
     */
    @Exposed
    public void normalize() {
        // 4L: walk text nodes only
        TreeWalker walker = ownerDocument.createTreeWalker(this, 4L, null);

        while (walker.nextNode() != null) {
            Text2 currentText = (Text2) walker.getCurrentNode();
            int length = currentText.getLength();

            // Before an empty text node is removed, the walker is moved to its parent so that the
            // next step continues from a node still in the tree.
            if (length == 0) {
                walker.setCurrentNode(currentText.parent);
                currentText.parent.removeChild(currentText);
                continue;
            }

            CssStringBuilder builder = new CssStringBuilder();
            Node2 nextNode = currentText.getNextSibling();

            // Example: for the siblings "a", "b", "c", the texts "b" and "c" are gathered and
            // their nodes removed, then "bc" is appended to the first node, which ends up holding
            // "abc". nextNode is read again after each removal because the sibling links change.
            while (nextNode != null && nextNode.getNodeType() == 3) {
                Text2 text = (Text2) nextNode;
                builder.append(text.getData());
                length += text.getLength();
                currentText.parent.removeChild(nextNode);
                nextNode = currentText.getNextSibling();
            }

            currentText.replaceData(currentText.getLength(), 0, builder.toString());
        }
    }

    /**
     * Equivalent to cloneInternal with no target document, so the copy keeps this node's owner.
     */
    @Exposed
    public Node2 cloneNode(@DeepClone boolean deep) {
        return cloneInternal(this, null, deep);
    }

    @Exposed
    public boolean isEqualNode(@TopologyRasterizer Node2 other) {
        return nodesEqual(this, other);
    }

    @Exposed
    public boolean isSameNode(Node2 other) {
        return DomUtils.referenceEquals(this, other);
    }

    @Exposed
    public String lookupPrefix(@TopologyRasterizer String namespaceURI) {
        return NamespaceResolver.lookupPrefix(this, namespaceURI);
    }

    @Override
    @Exposed
    public String lookupNamespaceURI(@TopologyRasterizer String prefix) {
        return NamespaceResolver.lookupNamespaceURI(this, prefix);
    }

    @Exposed
    public boolean isDefaultNamespace(@TopologyRasterizer String namespaceURI) {
        return NamespaceResolver.isDefaultNamespace(this, namespaceURI);
    }

    /**
     * insertBefore, replaceChild and removeChild pass this node in as the parent. replaceChild
     * takes the new child first, but the helper expects the old child first.
     */
    @Exposed
    public Node2 insertBefore(Node2 node, @TopologyRasterizer Node2 child) {
        return insertNodeBefore(node, this, child);
    }

    @Exposed
    public Node2 replaceChild(Node2 newChild, @TopologyRasterizer Node2 oldChild) {
        return replaceNodeChild(oldChild, newChild, this);
    }

    @Exposed
    public Node2 removeChild(Node2 child) {
        return removeNode(child, this);
    }

    /**
     * A null reference makes the insertion an append at the end of this node's children.
     */
    @Exposed
    public Node2 appendChild(Node2 child) {
        insertNodeBefore(child, this, null);
        return child;
    }

    /**
     * Disposes each child, then this node. The chain is followed through nextSibling after each
     * child's disposal.
     */
    @Override
    protected void dispose(boolean disposing) {
        Node2 node = this.firstChild;

        while (node != null) {
            node.dispose();
            node = node.nextSibling;
        }

        super.dispose(disposing);
    }

    /**
     * Linear scan that stops at the first child of the given type.
     */
    private boolean hasChildOfType(int nodeType) {
        for (Node2 child = this.firstChild; child != null; child = child.nextSibling) {
            if (child.getNodeType() == nodeType) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first child of the given type, or null if there is none. The replace checks use
     * it to tell whether the existing element or doctype is the child being replaced.
     */
    private Node2 findChildOfType(int nodeType) {
        for (Node2 child = this.firstChild; child != null; child = child.nextSibling) {
            if (child.getNodeType() == nodeType) {
                return child;
            }
        }

        return null;
    }

    /**
     * Stops at the second match. Example: with the children [doctype, element, element] and type
     * 1, found is set at the first element and true is returned at the second.
     */
    private boolean hasMultipleChildrenOfType(int nodeType) {
        boolean found = false;

        for (Node2 child = this.firstChild; child != null; child = child.nextSibling) {
            if (child.getNodeType() == nodeType) {
                if (found) {
                    return true;
                }

                found = true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        // The node name and node value are placed into the pattern, the value inside quotes.
        return StringUtils.format("{0}, Value=\"{1}\"", new Object[]{getNodeName(), getNodeValue()});
    }

    /**
     * A bit set with a fixed registry of named flags. It also counts DELAYS_THE_LOAD_EVENT so that
     * nested delays stack.
     */
    public static class NodeFlags extends NameBitSet {

        public static final int NODE_FIRST_CHILD;
        public static final int NODE_READ_ONLY;
        public static final int DETACHED;
        public static final int SUPPRESS_OBSERVERS;
        public static final int OBSERVER_SUPPRESSED;
        public static final int CONNECTED;
        public static final int DIRTY_VALUE_FLAG;
        public static final int DIRTY_CHECKEDNESS_FLAG;
        public static final int NODE_IS_SHAPE;
        public static final int NODE_IS_TEXT_CONTENT;
        public static final int NODE_IS_CONTAINER;
        public static final int NODE_IS_GRAPHICS;
        public static final int NODE_IS_DESCRIPTIVE_ELEMENT;
        public static final int NODE_NEVER_RENDERED;
        public static final int DELAYS_THE_LOAD_EVENT;
        public static final int READY_FOR_POST_LOAD_TASKS;
        public static final int COMPLETELY_LOADED;
        /**
         * Shared registry, filled once in the static block and then handed to every NodeFlags
         * built with the public constructor.
         */
        private static AtomicReference<NameRegistry> flagRegistry = new AtomicReference<NameRegistry>(null);
        /**
         * Number of outstanding setFlag calls for DELAYS_THE_LOAD_EVENT on this flag set.
         */
        private AtomicInteger loadDelayCount = new AtomicInteger();

        static {
            // Each name is added once, and the int returned by add becomes the flag id that is
            // later passed to set and clear.
            NameRegistry registry = new NameRegistry();

            NODE_FIRST_CHILD = registry.add("NODE_FIRST_CHILD");
            NODE_READ_ONLY = registry.add("NODE_READ_ONLY");
            DETACHED = registry.add("DETACHED");
            SUPPRESS_OBSERVERS = registry.add("SUPPRESS_OBSERVERS");
            OBSERVER_SUPPRESSED = registry.add("OBSERVER_SUPPRESSED");
            CONNECTED = registry.add("CONNECTED");
            DIRTY_VALUE_FLAG = registry.add("DIRTY_VALUE_FLAG");
            DIRTY_CHECKEDNESS_FLAG = registry.add("DIRTY_CHECKEDNESS_FLAG");
            NODE_IS_SHAPE = registry.add("NODE_IS_SHAPE");
            NODE_IS_TEXT_CONTENT = registry.add("NODE_IS_TEXT_CONTENT");
            NODE_IS_CONTAINER = registry.add("NODE_IS_CONTAINER");
            NODE_IS_GRAPHICS = registry.add("NODE_IS_GRAPHICS");
            NODE_IS_DESCRIPTIVE_ELEMENT = registry.add("NODE_IS_DESCRIPTIVE_ELEMENT");
            NODE_NEVER_RENDERED = registry.add("NODE_NEVER_RENDERED");
            DELAYS_THE_LOAD_EVENT = registry.add("DELAYS_THE_LOAD_EVENT");
            READY_FOR_POST_LOAD_TASKS = registry.add("READY_FOR_POST_LOAD_TASKS");
            COMPLETELY_LOADED = registry.add("COMPLETELY_LOADED");

            flagRegistry.set(registry);
        }

        /**
         * Lets a subclass supply its own registry instead of the shared one.
         */
        protected NodeFlags(NameRegistry registry) {
            super(registry);
        }

        public NodeFlags() {
            super(flagRegistry.get());
        }

        /**
         * Each call for DELAYS_THE_LOAD_EVENT adds one to the delay count before the bit is set.
         */
        public void setFlag(int flag) {
            if (flag == DELAYS_THE_LOAD_EVENT) {
                loadDelayCount.incrementAndGet();
            }

            set(flag);
        }

        /**
         * For DELAYS_THE_LOAD_EVENT, the count is decremented and the bit is cleared only when the
         * count reaches zero. Example: after two setFlag calls, the first clearFlag leaves the
         * count at one and the bit set; the second clears it.
         */
        public void clearFlag(int flag) {
            if (flag == DELAYS_THE_LOAD_EVENT) {
                if (loadDelayCount.decrementAndGet() == 0) {
                    clear(flag);
                }
            }
        }
    }

    // Iterates a node followed by all of its ancestors.
    private static class AncestorIterable implements ItemCollection<Node2> {

        /**
         * Builds a fresh AncestorIterator on each request, so every iteration starts again at the
         * original node.
         */
        private ValueFactory<ItemIterator<Node2>> iteratorFactory;

        private AncestorIterable(ValueFactory<ItemIterator<Node2>> iteratorFactory) {
            this.iteratorFactory = iteratorFactory;
        }

        /**
         * The start node is captured by the anonymous factory, and each invoke returns a new
         * iterator rooted there.
         */
        public static ItemCollection<Node2> ancestorsOf(final Node2 start) {
            return new AncestorIterable(new ValueFactory() {
                public ItemIterator<Node2> createIterator() {
                    return new AncestorIterator(start);
                }

                @Override
                public Object invoke() {
                    return createIterator();
                }
            });
        }

        @Override
        public ItemIterator<Node2> nodeIterator() {
            return iteratorFactory.invoke();
        }

        @Override
        public ItemEnumerator enumerator() {
            return nodeIterator();
        }

        @Override
        public Iterator iterator() {
            return nodeIterator();
        }

        /**
         * hasNext both tests and advances: the first call moves to the root, and each later call
         * moves to the parent. next only returns the current node, so callers must call hasNext
         * before every next.
         */
        private static class AncestorIterator implements ItemIterator {

            private final Node2 root;
            private Node2 current;

            public AncestorIterator(Node2 root) {
                this.root = root;
            }

            @Override
            public void dispose() {
            }

            /**
             * Once the topmost node is reached, current stays on it, and repeated calls keep
             * returning false.
             */
            @Override
            public boolean hasNext() {
                if (current == null) {
                    current = root;
                    return true;
                } else if (current.parent != null) {
                    current = current.parent;
                    return true;
                }
                return false;
            }

            /**
             * Clearing current makes the next hasNext start again at the root.
             */
            @Override
            public void reset() {
                current = null;
            }

            public Node2 getCurrent() {
                return current;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Object next() {
                return getCurrent();
            }
        }
    }

    /**
     * Live child list for one owner. It keeps no array: length, indexing and iteration all walk
     * the owner's firstChild chain, so getLength and elementAt take linear time.
     */
    private static class ChildNodes extends ElementListBase {

        private final Node2 owner;

        public ChildNodes(Node2 owner) {
            this.owner = owner;
        }

        /**
         * Expects a detached node. Its nextSibling is not cleared here, and for an empty list its
         * previousSibling is not cleared either.
         */
        public void appendNode(Node2 node) {
            if (owner.firstChild == null) {
                owner.firstChild = node;
                owner.lastChild = node;
            } else {
                Node2 last = owner.lastChild;
                last.nextSibling = node;
                node.previousSibling = last;
                owner.lastChild = node;
            }

            node.parent = owner;
        }

        /**
         * The reference must already be a child of the owner. lastChild stays unchanged because
         * the reference remains after the new node.
         */
        public void insertNodeBefore(Node2 node, Node2 reference) {
            Node2 previous = reference.previousSibling;
            node.previousSibling = previous;
            node.nextSibling = reference;

            if (previous != null) {
                previous.nextSibling = node;
            } else {
                owner.firstChild = node;
            }

            reference.previousSibling = node;
            node.parent = owner;
        }

        /**
         * Repairs the owner's first and last links and the neighbours' links, then clears all
         * three links on the node, so it can be inserted again elsewhere.
         */
        public void detachNode(Node2 node) {
            if (owner.firstChild == node) {
                owner.firstChild = node.nextSibling;
            }

            if (owner.lastChild == node) {
                owner.lastChild = node.previousSibling;
            }

            if (node.previousSibling != null) {
                node.previousSibling.nextSibling = node.nextSibling;
            }

            if (node.nextSibling != null) {
                node.nextSibling.previousSibling = node.previousSibling;
            }

            node.nextSibling = null;
            node.previousSibling = null;
            node.parent = null;
        }

        /**
         * Counts down along the chain. Example: with the children [a, b, c], index 2 passes a and
         * b and returns c. A negative index or one past the end gives null.
         */
        @Override
        public Node2 elementAt(int index) {
            if (index < 0) {
                return null;
            }

            for (Node2 node = owner.firstChild; node != null; node = node.nextSibling) {
                if (index == 0) {
                    return node;
                }

                index--;
            }

            return null;
        }

        /**
         * Counted on every call, so the result always reflects the current links.
         */
        @Override
        public int getLength() {
            int length = 0;
            Node2 node = owner.firstChild;

            while (node != null) {
                length++;
                node = node.nextSibling;
            }

            return length;
        }

        @Override
        public ItemIterator<Node2> nodeIterator() {
            return new ChildNodeIterator(owner);
        }

        @Override
        public ItemEnumerator enumerator() {
            return nodeIterator();
        }

        @Override
        public Iterator iterator() {
            return nodeIterator();
        }

        @Override
        public Object get_Item(int index) {
            return elementAt(index);
        }

        /**
         * Uses the same hasNext-advances contract as AncestorIterator. It stops on the last child
         * rather than moving past it, so a further hasNext keeps returning false.
         */
        private static class ChildNodeIterator implements ItemIterator {

            private Node2 parent;
            private Node2 current;

            public ChildNodeIterator(Node2 parent) {
                this.parent = parent;
            }

            @Override
            public void dispose() {
                parent = null;
            }

            @Override
            public boolean hasNext() {
                // The first hasNext reads the parent's current first child, so children added
                // before iteration starts are seen.
                if (current == null) {
                    current = parent.firstChild;

                    if (current == null) {
                        return false;
                    }

                    return true;
                }

                if (current.nextSibling == null) {
                    return false;
                }

                current = current.nextSibling;
                return true;
            }

            @Override
            public void reset() {
                current = null;
            }

            public Node2 getCurrent() {
                return current;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Object next() {
                return getCurrent();
            }
        }
    }
}
