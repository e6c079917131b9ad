/*
 * Implements a DOM-style node tree in which each node keeps its children in an intrusive doubly
 * linked list: the parent holds first and last, the siblings hold previous and next, and
 * ChildNodeList reads and relinks those fields. The public mutators insertBefore, appendChild,
 * replaceChild and removeChild pass to static preInsert, replace and preRemove. These check the
 * hierarchy rules, have the target document adopt the node, and then call insert or remove. Those
 * relink nodes, fire DocumentContext.current() hooks and queue mutation records on the document
 * context unless told to suppress them. Cloning, structural equality and normalize walk the same
 * links, and NodeFlags holds per-node flag bits plus a load-delay counter.
 */
package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.c.a.h.DocumentContext;
import com.belvovio.comparison.internal.c.a.h.collections.NamedNodeMap;
import com.belvovio.comparison.internal.c.a.h.collections.NodeList;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMParameterAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.mutations.MutationRecord;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.ITreeWalker;
import com.belvovio.comparison.internal.c.a.h.dom.xpath.IXPathNSResolver;
import com.belvovio.comparison.internal.c.a.h.internal.delegates.Func;
import com.belvovio.comparison.internal.c.a.h.internal.diagnostics.Assertions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Array;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.msStringBuilder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.flags.FlagSet;
import com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory;
import com.belvovio.comparison.internal.c.a.h.internal.observers.RegisteredObserverList;
import com.belvovio.comparison.internal.c.a.h.internal.util.TypeChecks;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@DOMObjectAttribute
@DOMNameAttribute
public abstract class Node extends EventTarget implements IXPathNSResolver {
    /**
     * Owner document of this node; a Document owns itself, and adoption and cloning rewrite this
     * field on every node they reach.
     */
    public Document nodeDocument;
    /**
     * Per-node flag bits; insert sets CONNECTED and remove clears it.
     */
    public NodeFlags flags = new NodeFlags();
    /**
     * Parent in the tree, or null when detached; ChildNodeList sets and clears it together with
     * the sibling links.
     */
    protected Node parent;
    /**
     * Live view over this node's children that holds no storage of its own; it reads and rewrites
     * first, last, previous and next.
     */
    private ChildNodeList children;
    /**
     * Head and tail of this node's child list, both null when it has no children.
     */
    private Node first;
    private Node last;
    /**
     * Links to this node's siblings under the same parent, null at either end of the list.
     */
    private Node previous;
    private Node next;
    /**
     * Mutation observers registered on this node; remove adds transient entries here when the node
     * leaves a subtree that observers are watching.
     */
    private RegisteredObserverList registeredObservers;
    private String localName;
    private String namespaceURI;
    private String prefix;

    protected Node(Document document) {
        // A null document is allowed only when this object is itself a Document, which then owns
        // itself; for any other node a null document leaves nodeDocument null and the assertion
        // below fails.
        nodeDocument = document != null ? document : TypeChecks.isInstance(Document.class, this) ? (Document) this : null;
        Assertions.assert_(nodeDocument != null, "Unknown type of node.");
        // The child list is bound to this node and has no storage of its own, so the first and
        // last fields stay the source of truth.
        children = new ChildNodeList(this);
        setRegisteredObservers(new RegisteredObserverList());
    }

    /**
     * Detaches the node from its current parent with observers not suppressed, so a removal record
     * is queued; ownership is rewritten only when the document actually changes.
     */
    public static void adoptNode(Node node, Document newDoc) {
        Document oldDoc = node.nodeDocument;

        // Removal comes first, so the node never sits under a parent that belongs to a different
        // document.
        if (node.parent != null)
            remove(node, node.parent, false);

        if (newDoc != oldDoc)
            adoptDescendantNode(node, newDoc);
    }

    /**
     * Recursively sets the owner document on the node, on its attributes when it is an element,
     * and on all descendants, firing onAdopted once per node; recursion depth equals subtree
     * depth.
     */
    private static void adoptDescendantNode(Node node, Document document) {
        node.nodeDocument = document;

        // Attributes are not in the child list, so the child walk below would miss them; they are
        // rewritten here explicitly.
        if (node.getNodeType() == 1) {
            Iterator attributes = ((Element) node).getAttributes().iterator();
            try {
                while (attributes.hasNext())
                    ((Attr) attributes.next()).nodeDocument = document;
            } finally {
                // The iterator is disposed only if it implements IDisposable; the same guard
                // follows every iterator loop in this class.
                if (Operators.is(attributes, IDisposable.class))
                    ((IDisposable) attributes).dispose();
            }
        }

        // The adoption hook fires for the parent before its children are visited, so the calls
        // follow document order.
        DocumentContext.current().onAdopted(node, document);

        for (Node child = node.first; child != null; child = child.next)
            adoptDescendantNode(child, document);
    }

    /**
     * Structural equality: the two nodes must share the same type and type-specific fields, have
     * pairwise equal attributes taken in index order, and have pairwise equal children in list
     * order.
     */
    private static boolean isEqualNode(Node nodeA, Node nodeB) {
        if (ObjectExtensions.referenceEquals(nodeA, nodeB))
            return true;
        if (ObjectExtensions.referenceEquals(nodeA, null) || ObjectExtensions.referenceEquals(nodeB, null))
            return false;
        // Only the low 16 bits of the type codes are compared here.
        if ((short) nodeA.getNodeType() != (short) nodeB.getNodeType())
            return false;

        switch (nodeA.getNodeType()) {
            case 1: { // element
                Element e1 = (Element) nodeA;
                Element e2 = (Element) nodeB;
                // The attribute count check lets the loop further down index attrsB by the
                // positions of attrsA without running past its end.
                if (!StringExtensions.equals(e1.getNamespaceURI(), e2.getNamespaceURI()) ||
                        !StringExtensions.equals(e1.getPrefix(), e2.getPrefix()) ||
                        !StringExtensions.equals(e1.getLocalName(), e2.getLocalName()) ||
                        e1.getAttributes().getLength() != e2.getAttributes().getLength())
                    return false;
                break;
            }
            case 2: { // attribute
                Attr a1 = (Attr) nodeA;
                Attr a2 = (Attr) nodeB;
                // Attributes compare by namespace, local name and value; their prefix is not part
                // of the check.
                if (!StringExtensions.equals(a1.getNamespaceURI(), a2.getNamespaceURI()) ||
                        !StringExtensions.equals(a1.getLocalName(), a2.getLocalName()) ||
                        !StringExtensions.equals(a1.getValue(), a2.getValue()))
                    return false;
                break;
            }
            case 3: // text
            case 8: { // comment
                if (!StringExtensions.equals(((CharacterDataNode) nodeA).getData(), ((CharacterDataNode) nodeB).getData()))
                    return false;
                break;
            }
            case 7: { // processing instruction
                ProcessingInstruction pi1 = (ProcessingInstruction) nodeA;
                ProcessingInstruction pi2 = (ProcessingInstruction) nodeB;
                if (!StringExtensions.equals(pi1.getTarget(), pi2.getTarget()) ||
                        !StringExtensions.equals(pi1.getData(), pi2.getData()))
                    return false;
                break;
            }
            case 10: { // document type
                DocumentType dtd1 = (DocumentType) nodeA;
                DocumentType dtd2 = (DocumentType) nodeB;

                if (!StringExtensions.equals(dtd1.getName(), dtd2.getName()) ||
                        !StringExtensions.equals(dtd1.getPublicId(), dtd2.getPublicId()) ||
                        !StringExtensions.equals(dtd1.getSystemId(), dtd2.getSystemId()))
                    return false;
                break;
            }
        }

        // Attributes are paired by their index in each map and are compared with this same method,
        // which takes the attribute branch of the switch.
        if (nodeA.getNodeType() == 1) {
            NamedNodeMap attrsA = ((Element) nodeA).getAttributes();
            NamedNodeMap attrsB = ((Element) nodeB).getAttributes();
            for (int i = 0; i < attrsA.getLength(); i++) {
                if (!isEqualNode(attrsA.get_Item(i), attrsB.get_Item(i)))
                    return false;
            }
        }

        // Children are walked in lockstep; if B runs out first, isEqualNode(childA, null) returns
        // false before childB.next is read.
        Node childA = nodeA.first;
        Node childB = nodeB.first;
        while (childA != null) {
            if (!isEqualNode(childA, childB))
                return false;
            childA = childA.next;
            childB = childB.next;
        }

        // Catches extra children in B: for example A with 2 children and B with 3 leaves childB on
        // B's third child, so the result is false.
        return childB == null;
    }

    /**
     * Throws before any tree change when node can't be inserted into parent before child; a null
     * child means append.
     */
    private static void ensurePreInsertionValidity(Node node, Node parent, Node child) {
        // If parent is not a Document, DocumentFragment, or Element node, then throw a "HierarchyRequestError" DOMException.
        if ((parent.getNodeType() & 0xffff) != 9 &&
                (parent.getNodeType() & 0xffff) != 11 &&
                (parent.getNodeType() & 0xffff) != 1)
            throw ExceptionFactory.hierarchyRequestError();

        //If node is a host-including inclusive ancestor of parent, then throw a "HierarchyRequestError" DOMException.
        if (containsIncludingHostElements(node, parent))
            throw ExceptionFactory.hierarchyRequestError();

        //If child is non-null and its parent is not parent, then throw a "NotFoundError" DOMException.
        if (child != null &&
                child.parent != parent)
            throw ExceptionFactory.notFoundError();

        //If node is not a DocumentFragment, DocumentType, Element, or CharacterData node, then throw a "HierarchyRequestError" DOMException.
        if ((node.getNodeType() & 0xffff) != 11 &&
                (node.getNodeType() & 0xffff) != 10 &&
                (node.getNodeType() & 0xffff) != 1 &&
                (node.getNodeType() & 0xffff) != 3 &&
                (node.getNodeType() & 0xffff) != 7 &&
                (node.getNodeType() & 0xffff) != 8)
            throw ExceptionFactory.hierarchyRequestError();

        //If either node is a Text node and Parent is a document, or node is a doctype and parent is not a document, then throw a "HierarchyRequestError" DOMException.
        if (node.getNodeType() == 3 && parent.getNodeType() == 9 ||
                node.getNodeType() == 10 && (parent.getNodeType() & 0xffff) != 9)
            throw ExceptionFactory.hierarchyRequestError();

        //If parent is a document, and any of the statements below, switched on the interface node implements, are true, then throw a "HierarchyRequestError" DOMException.
        if (parent.getNodeType() == 9) {
            // A fragment going into a document may hold at most one element and no text; if it
            // holds exactly one element, it is checked by the same rules as a lone element.
            if (node.getNodeType() == 11) {
                if (node.hasMultipleChildrenOfType(1) || node.hasChildOfType(3))
                    throw ExceptionFactory.hierarchyRequestError();
                else if (node.hasChildOfType(1)) {
                    // Rejected when the document already has an element child, when the reference
                    // child is a doctype, or when a doctype follows the reference child, so the
                    // element can't land before the doctype.
                    if (parent.hasChildOfType(1) || TypeChecks.isNodeOfType(child, 10) || (child != null && TypeChecks.isNodeOfType(child.next, 10)))
                        throw ExceptionFactory.hierarchyRequestError();
                }
            } else if (node.getNodeType() == 1) {
                if (parent.hasChildOfType(1) || TypeChecks.isNodeOfType(child, 10) || (child != null && TypeChecks.isNodeOfType(child.next, 10)))
                    throw ExceptionFactory.hierarchyRequestError();
            } else if (node.getNodeType() == 10) {
                // A doctype is rejected when the document already has one, when an element
                // precedes the reference child, or, when appending, if any element already exists,
                // because the doctype must come before the element.
                if (parent.hasChildOfType(10) ||
                        child != null && TypeChecks.isNodeOfType(child.previous, 1) ||
                        child == null && parent.hasChildOfType(1))
                    throw ExceptionFactory.hierarchyRequestError();
            }
        }
    }

    /**
     * Checks validity, adopts node into parent's document, and inserts it before child, or at the
     * end when child is null; returns node.
     */
    private static Node preInsert(Node node, Node parent, Node child) {
        ensurePreInsertionValidity(node, parent, child);
        Node referenceChild = child;
        // Inserting a node before itself would make it its own anchor, so its next sibling is
        // taken as the anchor before the node moves; the node then ends up where it was.
        if (referenceChild == node)
            referenceChild = node.next;

        // Adoption runs before linking, so the inserted nodes already carry parent's owner
        // document when the insert hooks fire.
        parent.nodeDocument.adoptNode(node);
        insert(node, parent, referenceChild, false);
        return node;
    }

    private static void insert(Node node, Node parent, Node child, boolean suppressObservers) {
        int count = node.getNodeType() == 11 ? node.children.getLength() : 1;
        // For a fragment, its children are copied into an array first, because the loop below
        // empties the fragment while iterating.
        Node[] nodes = node.getNodeType() == 11 ?
                ((DocumentFragment) node).getChildNodes().toArray() :
                new Node[]{node};

        // The fragment's children leave it one by one with records suppressed, and a single record
        // queued on the fragment lists them all as removed.
        if (node.getNodeType() == 11) {
            for (Node n : nodes)
                remove(n, node, true);

            ((DocumentContext) node.nodeDocument.getContext()).queueMutationRecord(node, MutationRecord.EMPTY_NODES, Array.toGenericList(nodes), null, null);
        }

        // Taken before any linking, so the mutation record names the sibling that preceded the
        // whole inserted run.
        Node previousSibling = child == null ? parent.last : child.previous;

        // Each node is linked in array order before the same anchor, or appended, so a fragment's
        // children keep their order; for example children x, y before c give x, y, c.
        for (Node n : nodes) {
            if (child == null)
                parent.children.appendNode(n);
            else
                parent.children.insertNodeBefore(n, child);

            // This tests the node passed in, so it fires only when that node is itself a text
            // node.
            if (node.getNodeType() == 3)
                DocumentContext.current().onChildTextChanged(parent);

            DocumentContext.current().onInserted(n);
        }

        // One record covers every inserted node; callers that queue their own combined record pass
        // true.
        if (!suppressObservers)
            ((DocumentContext) node.nodeDocument.getContext()).queueMutationRecord(parent, Array.toGenericList(nodes), MutationRecord.EMPTY_NODES, previousSibling, child);

        // The flag is set on the node passed in, which for a fragment is the fragment itself.
        node.flags.set(NodeFlags.connectedFlag);
    }

    /**
     * Replaces child with node under parent and returns child, queuing one record that holds both
     * the added and the removed nodes.
     */
    private static Node replace(Node child, Node node, Node parent) {
        // If parent is not a Document, DocumentFragment, or Element node, then throw a "HierarchyRequestError" DOMException.
        if ((parent.getNodeType() & 0xffff) != 9 &&
                (parent.getNodeType() & 0xffff) != 11 &&
                (parent.getNodeType() & 0xffff) != 1)
            throw ExceptionFactory.hierarchyRequestError();
        //If node is a host-including inclusive ancestor of parent, then throw a "HierarchyRequestError" DOMException.
        if (containsIncludingHostElements(node, parent))
            throw ExceptionFactory.hierarchyRequestError();
        //If child's parent is not parent, then throw a "NotFoundError" DOMException.
        if (child.parent != parent)
            throw ExceptionFactory.notFoundError();
        //If node is not a DocumentFragment, DocumentType, Element, or CharacterData node, then throw a "HierarchyRequestError" DOMException.
        if ((node.getNodeType() & 0xffff) != 11 &&
                (node.getNodeType() & 0xffff) != 10 &&
                (node.getNodeType() & 0xffff) != 1 &&
                (node.getNodeType() & 0xffff) != 3 &&
                (node.getNodeType() & 0xffff) != 7 &&
                (node.getNodeType() & 0xffff) != 8)
            throw ExceptionFactory.hierarchyRequestError();

        //If either node is a Text node and Parent is a document, or node is a doctype and parent is not a document, then throw a "HierarchyRequestError" DOMException.
        if (node.getNodeType() == 3 && parent.getNodeType() == 9 ||
                node.getNodeType() == 10 && (parent.getNodeType() & 0xffff) != 9)
            throw ExceptionFactory.hierarchyRequestError();

        // If parent is a Document, and any of the statements below, switched on node, are true, then throw a "HierarchyRequestError" DOMException.
        if (parent.getNodeType() == 9) {
            // Same document rules as pre-insert, except that an existing element or doctype is
            // allowed when it is the very child being replaced.
            if (node.getNodeType() == 11) {
                if (node.hasMultipleChildrenOfType(1) ||
                        node.hasChildOfType(3))
                    throw ExceptionFactory.hierarchyRequestError();
                else if (node.hasChildOfType(1))
                    if ((parent.hasChildOfType(1) && parent.getChildOfType(1) != child) || TypeChecks.isNodeOfType(child.next, 10))
                        throw ExceptionFactory.hierarchyRequestError();
            } else if (node.getNodeType() == 1) {
                if ((parent.hasChildOfType(1) && parent.getChildOfType(1) != child) || TypeChecks.isNodeOfType(child.next, 10))
                    throw ExceptionFactory.hierarchyRequestError();
            } else if (node.getNodeType() == 10) {
                if ((parent.hasChildOfType(10) && parent.getChildOfType(10) != child) || TypeChecks.isNodeOfType(child.previous, 1))
                    throw ExceptionFactory.hierarchyRequestError();
            }
        }

        // If node is child's next sibling it is about to move, so the anchor skips past it; for
        // example in a, child, node, d the anchor becomes d.
        Node nextSibling = child.next;
        if (nextSibling == node)
            nextSibling = node.next;

        // Captured before adoption and removal change the links, for use in the mutation record.
        Node previousSibling = child.previous;
        parent.nodeDocument.adoptNode(node);

        // When child is still attached it is recorded as removed and unlinked with records
        // suppressed; if it has no parent at this point, nothing is recorded as removed.
        IGenericList<Node> removedNodes = MutationRecord.EMPTY_NODES;
        if (child.parent != null) {
            removedNodes = Array.toGenericList(new Node[]{child});
            remove(child, parent, true);
        }

        // Taken before insert, which empties a fragment; after that its child list could no longer
        // tell which nodes were added.
        Node[] nodes = node.getNodeType() == 11 ?
                ((DocumentFragment) node).getChildNodes().toArray() :
                new Node[]{node};

        // Inserted with records suppressed so the combined record below stands alone, although a
        // fragment still gets its own removal record inside insert.
        insert(node, parent, nextSibling, true);

        ((DocumentContext) node.nodeDocument.getContext()).queueMutationRecord(parent,
                Array.toGenericList(nodes),
                removedNodes,
                previousSibling,
                nextSibling);
        // The replaced child is returned, not the new node.
        return child;
    }

    /**
     * A missing child or one that belongs to another parent gives NotFoundError, and the tree is
     * left unchanged.
     */
    private static Node preRemove(Node child, Node parent) {
        if (child == null || child.parent != parent)
            throw ExceptionFactory.notFoundError();

        remove(child, parent, false);

        return child;
    }

    /**
     * Unlinks node from parent, passes subtree observers down to it as transient registrations,
     * queues a removal record unless suppressed, and clears its connected flag.
     */
    private static void remove(Node node, Node parent, boolean suppressObserversFlag) {
        // Document iterators are told before the unlink, while node's previous and next links
        // still describe its position.
        parent.nodeDocument.getIterators().onRemoving(node);

        // Saved before unlinking, because unlinkNode sets both fields to null and the record needs
        // them.
        Node previous = node.previous;
        Node next = node.next;

        parent.children.unlinkNode(node);
        DocumentContext.current().onRemoved(node, parent);

        // The walk starts at the former parent and follows parent links. unlinkNode above has
        // already cleared node.parent.
        Iterator ancestors = AncestorIterable.ancestorsOf(parent).iterator();
        try {
            while (ancestors.hasNext()) {
                Node ancestor = (Node) ancestors.next();
                // Only observers registered with the subtree option are collected, so they keep
                // seeing changes inside the removed node after it leaves the ancestor.
                List<RegisteredObserverList.RegisteredObserver> subtreeObservers = new List<>();

                Iterator observers = ancestor.getRegisteredObservers().iterator();
                try {
                    while (observers.hasNext()) {
                        RegisteredObserverList.RegisteredObserver observer = (RegisteredObserverList.RegisteredObserver) observers.next();
                        if (observer.options.getSubtree())
                            subtreeObservers.addItem(observer);
                    }
                } finally {
                    if (Operators.is(observers, IDisposable.class))
                        ((IDisposable) observers).dispose();
                }

                Iterator subtreeIterator = subtreeObservers.iterator();
                try {
                    while (subtreeIterator.hasNext()) {
                        RegisteredObserverList.RegisteredObserver subtreeObserver = (RegisteredObserverList.RegisteredObserver) subtreeIterator.next();
                        // Each transient registration gets its own clone of the options and keeps
                        // the original registration as its source.
                        node.getRegisteredObservers().addTransient(subtreeObserver.observer, subtreeObserver.options.Clone(), subtreeObserver);
                    }
                } finally {
                    if (Operators.is(subtreeIterator, IDisposable.class))
                        ((IDisposable) subtreeIterator).dispose();
                }
            }
        } finally {
            if (Operators.is(ancestors, IDisposable.class))
                ((IDisposable) ancestors).dispose();
        }

        // The removal record names the former neighbours, so a listener can tell where the node
        // used to be.
        if (!suppressObserversFlag)
            ((DocumentContext) parent.nodeDocument.getContext()).queueMutationRecord(parent,
                    MutationRecord.EMPTY_NODES,
                    Array.toGenericList(new Node[]{node}),
                    previous,
                    next);

        if (node.getNodeType() == 3)
            DocumentContext.current().onChildTextChanged(parent);

        // The flag is cleared only on the removed node itself, not on its descendants.
        node.flags.clear(NodeFlags.connectedFlag);
    }

    /**
     * Replaces all of parent's children with node, or clears them when node is null, and queues a
     * single record with every added and removed node.
     */
    public static void replaceAll(Node node, Node parent) {
        if (node != null)
            parent.nodeDocument.adoptNode(node);

        // Both lists are copied before the tree changes; for example three old children and a text
        // node give one record with 1 added and 3 removed.
        Node[] removedNodes = parent.children.toArray();
        IGenericList<Node> addedNodes = node == null ? (IGenericList) MutationRecord.EMPTY_NODES : (IGenericList<Node>) Array.toGenericList(node.getNodeType() == 11 ? node.children.toArray() : new Node[]{node});
        // Children are removed from the head until none remain, each with its own record
        // suppressed.
        while (parent.first != null)
            remove(parent.first, parent, true);
        if (node != null)
            insert(node, parent, null, true);

        ((DocumentContext) parent.nodeDocument.getContext()).queueMutationRecord(parent, addedNodes, Array.toGenericList(removedNodes), null, null);
    }

    /**
     * Returns true when parent is node or any of node's ancestors, since the ancestor walk starts
     * at node itself; callers pass (node, parent), which refuses to insert a node into itself or
     * into its own descendant.
     */
    private static boolean containsIncludingHostElements(Node parent, Node node) {
        Iterator ancestors = AncestorIterable.ancestorsOf(node).iterator();
        try {
            while (ancestors.hasNext())
                if ((Node) ancestors.next() == parent)
                    return true;
            return false;
        } finally {
            if (Operators.is(ancestors, IDisposable.class))
                ((IDisposable) ancestors).dispose();
        }
    }

    /**
     * Copies node into the document passed in, defaulting to the source's owner; deep also copies
     * the children recursively, and attributes are always copied.
     */
    public static Node deepClone(Node node, Document document, boolean deep) {
        document = document == null ? node.nodeDocument : document;
        Node newNode = null;

        if (node.getNodeType() == 1) {
            // The element is created by the source's document with the same namespace and node
            // name; its owner is reset to the target document further down.
            newNode = node.nodeDocument.createElementNS(((Element) node).getNamespaceURI(), node.getNodeName());
            Iterator attributes = ((Element) node).getAttributes().iterator();
            try {
                while (attributes.hasNext()) {
                    // Each attribute is cloned through this same method, which takes the attribute
                    // case of the switch, and is then appended to the new element.
                    Attr attr = (Attr) deepClone((Attr) attributes.next(), document, deep);
                    NamedNodeMap.append(attr, (Element) newNode);
                }
            } finally {
                if (Operators.is(attributes, IDisposable.class))
                    ((IDisposable) attributes).dispose();
            }
        }

        // Elements are not listed in this switch, so the element built above is kept.
        switch (node.getNodeType()) {
            case 9: { // document
                Document doc = (Document) node;
                // A cloned document is created empty with its document element's namespace, or
                // null when it has none, and its children are filled in by the deep loop.
                newNode = doc.getImplementation().createDocument(doc.getDocumentElement() == null ? null : doc.getDocumentElement().getNamespaceURI(), null, null);
                break;
            }
            case 2: { // attribute
                Attr attr = (Attr) node;
                newNode = node.nodeDocument.createAttributeNS(attr.getNamespaceURI(), attr.getNodeName());
                ((Attr) newNode).setValue(attr.getValue());
                break;
            }
            case 11: // document fragment
                newNode = node.nodeDocument.createDocumentFragment();
                break;
            case 10: { // document type
                DocumentType dtd = (DocumentType) node;

                newNode = node.nodeDocument.createDocumentType(dtd.getName(),
                        dtd.getPublicId(),
                        dtd.getSystemId(),
                        dtd.getInternalSubset());
                break;
            }
            case 3: { // text
                newNode = node.nodeDocument.createTextNode(((CharacterDataNode) node).getData());
                break;
            }
            case 8: { // comment
                newNode = node.nodeDocument.createComment(((CharacterDataNode) node).getData());
                break;
            }
            case 7: { // processing instruction
                ProcessingInstruction pi = (ProcessingInstruction) node;
                newNode = node.nodeDocument.createProcessingInstruction(pi.getTarget(), pi.getData());
                break;
            }
        }

        if (newNode != null) {
            // A cloned document owns itself and becomes the target document for every descendant
            // cloned after it.
            if (TypeChecks.isNodeOfType(newNode, 9)) {
                document = (Document) newNode;
                newNode.nodeDocument = (Document) newNode;
            } else
                newNode.nodeDocument = document;
        }

        // The clone hook receives the source, the copy, the target document and the deep flag
        // before any children are copied.
        DocumentContext.current().onCloned(newNode, node, document, deep);

        if (deep) {
            // Child copies are linked directly with appendNode, so no validity checks, insert
            // hooks or mutation records apply to them.
            for (Node child : node.children)
                newNode.children.appendNode(deepClone(child, document, deep));
        }

        return newNode;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public RegisteredObserverList getRegisteredObservers() {
        return this.registeredObservers;
    }

    private void setRegisteredObservers(RegisteredObserverList value) {
        this.registeredObservers = value;
    }

    /**
     * Returns the standard DOM node type code that every switch in this class tests: 1 element, 2
     * attribute, 3 text, 7 processing instruction, 8 comment, 9 document, 10 doctype, 11 fragment.
     */
    @DOMNameAttribute
    public abstract int getNodeType();

    @DOMNameAttribute
    public String getLocalName() {
        return this.localName;
    }

    @DOMNameAttribute
    protected void setLocalName(String value) {
        this.localName = value;
    }

    @DOMNameAttribute
    @DOMNullableAttribute
    public String getNamespaceURI() {
        return this.namespaceURI;
    }

    @DOMNameAttribute
    @DOMNullableAttribute
    protected void setNamespaceURI(String value) {
        this.namespaceURI = value;
    }

    @DOMNameAttribute
    @DOMNullableAttribute
    public String getPrefix() {
        return this.prefix;
    }

    @DOMNameAttribute
    @DOMNullableAttribute
    public void setPrefix(String value) {
        this.prefix = value;
    }

    @DOMNameAttribute
    public abstract String getNodeName();

    @DOMNameAttribute
    public String getBaseURI() {
        // Null when there is no owner document; otherwise the owner document's base URI.
        return nodeDocument == null ? null : nodeDocument.getBaseURI();
    }

    @DOMNameAttribute
    @DOMNullableAttribute
    public Document getOwnerDocument() {
        return nodeDocument;
    }

    @DOMNameAttribute
    @DOMNullableAttribute
    public Node getParentNode() {
        return parent;
    }

    /**
     * Sets only the parent pointer; the sibling links and the parent's first and last are left
     * untouched.
     */
    public void setParentNode(Node value) {
        parent = value;
    }

    @DOMNameAttribute
    @DOMNullableAttribute
    public Element getParentElement() {
        if (parent == null)
            return null;
        // Null when the parent is not an element, for example when it is a document or a fragment.
        return parent.getNodeType() == 1 ? Operators.as(parent, Element.class) : null;
    }

    @DOMNameAttribute
    public boolean hasChildNodes() {
        // Checks only the head link, so it takes constant time, unlike
        // getChildNodes().getLength().
        return first != null;
    }

    @DOMNameAttribute
    public NodeList getChildNodes() {
        // The list is live and reads the links at each call, so it reflects later inserts and
        // removals.
        return children;
    }

    @DOMNameAttribute
    public Node getFirstChild() {
        return first;
    }

    @DOMNameAttribute
    public Node getLastChild() {
        return last;
    }

    @DOMNameAttribute
    public Node getPreviousSibling() {
        return previous;
    }

    @DOMNameAttribute
    public Node getNextSibling() {
        return next;
    }

    @DOMNameAttribute
    public NamedNodeMap getAttributes() {
        // Base default: no attributes map.
        return null;
    }

    @DOMNameAttribute
    public boolean hasAttributes() {
        return false;
    }

    @DOMNameAttribute
    public String getNodeValue() {
        // Base default: no value, and the setter below ignores assignments.
        return null;
    }

    @DOMNameAttribute
    public void setNodeValue(String value) {
        //  default does nothing.
    }

    @DOMNameAttribute
    public String getTextContent() {
        // Base default: null text content, and the setter below ignores assignments.
        return null;
    }

    @DOMNameAttribute
    public void setTextContent(String value) {
        //  default does nothing.
    }

    /**
     * Removes empty text nodes and merges each run of adjacent text siblings into the first one of
     * the run, for example "a","b","c" becomes one "abc".
     */
    @DOMNameAttribute
    public void normalize() {
        // 4L: walk text nodes only
        ITreeWalker walker = nodeDocument.createTreeWalker(this, 4L, null);
        Text text;
        Node current = walker.nextNode();
        while (current != null) {
            text = (Text) current;
            int length = text.getLength();

            // The walker is moved on before the empty node is removed, so it never stands on a
            // detached node.
            if (length == 0) {
                current = walker.nextNode();
                text.parent.removeChild(text);
            } else {
                msStringBuilder content = new msStringBuilder();
                Node nextSibling = text.getNextSibling();
                // Each following text sibling's data is gathered and that sibling removed, until a
                // non-text node or the end of the list is reached.
                while (nextSibling != null && nextSibling.getNodeType() == 3) {
                    Text siblingText = (Text) nextSibling;
                    content.append(siblingText.getData());
                    length += siblingText.getLength();
                    text.parent.removeChild(nextSibling);
                    nextSibling = text.getNextSibling();
                }

                // The gathered text is added at the end of the surviving node's data, by replacing
                // zero characters at its current length.
                text.replaceData(text.getLength(), 0, content.toString());
                // The siblings merged above are already detached, so the walker moves on to the
                // next text node outside this run.
                current = walker.nextNode();
            }
        }
    }

    @DOMNameAttribute
    public Node cloneNode(@DOMParameterAttribute boolean deep) {
        // With no document given, the copy belongs to this node's owner, or to a new document when
        // this node is itself a document.
        return deepClone(this, null, deep);
    }

    @DOMNameAttribute
    public boolean isEqualNode(@DOMNullableAttribute Node node) {
        return isEqualNode(this, node);
    }

    @DOMNameAttribute
    public boolean isSameNode(Node node) {
        // Reference identity, unlike isEqualNode, which compares structure.
        return ObjectExtensions.referenceEquals(this, node);
    }

    @DOMNameAttribute
    public String lookupPrefix(@DOMNullableAttribute String namespace) {
        return NamespaceLookup.lookupPrefix(this, namespace);
    }

    /**
     * Returns the namespace URI bound to the given prefix, as seen from this node.
     *
     * @param prefix The prefix of the namespace.
     * @return The namespaceURI associated with the prefix.
     */
    @Override
    @DOMNameAttribute
    public String lookupNamespaceURI(@DOMNullableAttribute String prefix) {
        return NamespaceLookup.lookupNamespaceURI(this, prefix);
    }

    @DOMNameAttribute
    public boolean isDefaultNamespace(@DOMNullableAttribute String namespaceValue) {
        return NamespaceLookup.isDefaultNamespace(this, namespaceValue);
    }

    @DOMNameAttribute
    public Node insertBefore(Node node, @DOMNullableAttribute Node child) {
        // A null child appends; a child that is not under this node gives NotFoundError.
        return preInsert(node, this, child);
    }

    @DOMNameAttribute
    public Node replaceChild(Node node, @DOMNullableAttribute Node child) {
        // The arguments are reordered because replace takes the old child first.
        return replace(child, node, this);
    }

    @DOMNameAttribute
    public Node removeChild(Node child) {
        return preRemove(child, this);
    }

    /**
     * Same as insertBefore with no reference child; returns the appended node.
     */
    @DOMNameAttribute
    public Node appendChild(Node child) {
        Node adjacent = null;
        preInsert(child, this, adjacent);
        return child;
    }

    @Override
    protected void dispose(boolean disposing) {
        // Children are disposed before the base class runs, reading each next link as the walk
        // goes.
        for (Node child = this.first; child != null; child = child.next) {
            child.dispose();
        }

        super.dispose(disposing);
    }

    /**
     * Linear scan of the direct children, used by the hierarchy checks.
     */
    private boolean hasChildOfType(int type) {
        for (Node child = this.first; child != null; child = child.next) {
            if (child.getNodeType() == type)
                return true;
        }
        return false;
    }

    /**
     * Returns the first direct child of the given type, or null; replace uses it to tell whether
     * the existing element or doctype is the one being replaced.
     */
    private Node getChildOfType(int type) {
        for (Node child = this.first; child != null; child = child.next) {
            if (child.getNodeType() == type)
                return child;
        }
        return null;
    }

    /**
     * Stops at the second match; for children element, text, element it returns true once the
     * second element is reached.
     */
    private boolean hasMultipleChildrenOfType(int type) {
        boolean has = false;
        for (Node child = this.first; child != null; child = child.next) {
            if (child.getNodeType() == type) {
                if (has) {
                    return true;
                } else {
                    has = true;
                }
            }
        }

        return false;
    }

    @Override
    public String toString() {
        // Shows the node name and value, for use when debugging.
        return StringExtensions.format("{0}, Value=\"{1}\"", getNodeName(), getNodeValue());
    }

    /**
     * Flag set whose bit ids all come from one template built in the static block; every instance
     * made with the default constructor shares that template.
     */
    public static class NodeFlags extends FlagSet {
        public static final int firstChildFlag;
        public static final int readOnlyFlag;
        public static final int suppressObserversFlag;
        public static final int detachedFlag;
        public static final int observerSuppressedFlag;
        public static final int dirtyValueFlag;
        public static final int dirtyCheckednessFlag;
        public static final int connectedFlag;
        public static final int nodeIsShapeFlag;
        public static final int nodeIsTextContentFlag;
        public static final int nodeIsContainerFlag;
        public static final int nodeIsGraphicsFlag;
        public static final int nodeIsDescriptiveElementFlag;
        public static final int neverRenderedFlag;
        public static final int delaysLoadEventFlag;
        public static final int readyForPostLoadTasksFlag;
        public static final int completelyLoadedFlag;
        /**
         * Filled once by the static block, which runs before any constructor can read it.
         */
        private static AtomicReference<FlagSet.Template> flagTemplate = new AtomicReference<>(null);
        /**
         * Counts outstanding delay requests so that several callers can hold the load-delay flag
         * at once.
         */
        private AtomicInteger loadDelayCount = new AtomicInteger();

        static {
            FlagSet.Template template = new FlagSet.Template();
            firstChildFlag = template.define("NODE_FIRST_CHILD");
            readOnlyFlag = template.define("NODE_READ_ONLY");
            detachedFlag = template.define("DETACHED");
            suppressObserversFlag = template.define("SUPPRESS_OBSERVERS");
            observerSuppressedFlag = template.define("OBSERVER_SUPPRESSED");
            connectedFlag = template.define("CONNECTED");
            dirtyValueFlag = template.define("DIRTY_VALUE_FLAG");
            dirtyCheckednessFlag = template.define("DIRTY_CHECKEDNESS_FLAG");
            nodeIsShapeFlag = template.define("NODE_IS_SHAPE");
            nodeIsTextContentFlag = template.define("NODE_IS_TEXT_CONTENT");
            nodeIsContainerFlag = template.define("NODE_IS_CONTAINER");
            nodeIsGraphicsFlag = template.define("NODE_IS_GRAPHICS");
            nodeIsDescriptiveElementFlag = template.define("NODE_IS_DESCRIPTIVE_ELEMENT");
            neverRenderedFlag = template.define("NODE_NEVER_RENDERED");
            delaysLoadEventFlag = template.define("DELAYS_THE_LOAD_EVENT");
            readyForPostLoadTasksFlag = template.define("READY_FOR_POST_LOAD_TASKS");
            completelyLoadedFlag = template.define("COMPLETELY_LOADED");
            flagTemplate.set(template);
        }

        public NodeFlags() {
            super(Node.NodeFlags.flagTemplate.get());
        }

        protected NodeFlags(FlagSet.Template flagTemplate) {
            super(flagTemplate);
        }

        public void addFlag(int flag) {
            // Every flag is set here, and the load-delay flag also raises its counter by one.
            if (flag == delaysLoadEventFlag)
                loadDelayCount.incrementAndGet();
            set(flag);
        }

        // Only the load-delay flag is cleared here, once its counter drops to zero.
        public void removeFlag(int flag) {
            // For example, two addFlag calls give a count of 2; the first removeFlag leaves the
            // flag set at 1, and the second clears it at 0.
            if (flag == delaysLoadEventFlag && loadDelayCount.decrementAndGet() == 0)
                clear(flag);
        }
    }

    /**
     * Child list that relinks the owning node's first, last, previous and next fields; indexing
     * and length walk the list, so they take linear time.
     */
    private static class ChildNodeList extends NodeList {
        private final Node parent;

        public ChildNodeList(Node parent) {
            this.parent = parent;
        }

        /**
         * Expects node to be detached with null sibling links, because only previous and parent
         * are written here and next is left as it was.
         */
        public void appendNode(Node node) {
            if (parent.first == null) {
                parent.first = node;
                parent.last = node;
            } else {
                Node lastChild = parent.last;
                lastChild.next = node;
                node.previous = lastChild;
                parent.last = node;
            }

            node.parent = parent;
        }

        /**
         * The anchor must be a current child; last never changes here because node always goes
         * before an existing child.
         */
        public void insertNodeBefore(Node node, Node adjacent) {
            Node previous = adjacent.previous;

            node.previous = previous;
            node.next = adjacent;

            if (previous != null)
                previous.next = node;
            else
                parent.first = node;

            adjacent.previous = node;

            node.parent = parent;
        }

        /**
         * Fixes the head and tail, bridges the two neighbours and clears every link on the node,
         * so it can be linked again elsewhere.
         */
        public void unlinkNode(Node node) {
            if (parent.first == node)
                parent.first = node.next;
            if (parent.last == node)
                parent.last = node.previous;

            if (node.previous != null)
                node.previous.next = node.next;
            if (node.next != null)
                node.next.previous = node.previous;

            node.parent = node.previous = node.next = null;
        }

        @Override
        public Node get_Item(int index) {
            // Negative or too-large indexes give null; for example index 2 with three children
            // returns the third one.
            if (index < 0)
                return null;

            for (Node child = parent.first; child != null; child = child.next, --index) {
                if (index == 0)
                    return child;
            }

            return null;
        }

        @Override
        public int getLength() {
            int length = 0;
            for (Node child = parent.first; child != null; child = child.next) {
                ++length;
            }

            return length;
        }

        @Override
        public IGenericEnumerator<Node> iterator() {
            return new ChildIterator(parent);
        }

        /**
         * Iterator in which hasNext advances and next only returns the current child, so each next
         * must follow one hasNext; calling hasNext twice skips a child.
         */
        private static class ChildIterator implements IGenericEnumerator {
            private Node parent;
            private Node current;

            public ChildIterator(Node parent) {
                this.parent = parent;
            }

            @Override
            public void dispose() {
                parent = null;
            }

            @Override
            public boolean hasNext() {
                // A null current means the iteration has not started; after the last child,
                // current stays on it and hasNext keeps returning false until reset.
                if (current == null) {
                    current = parent.first;
                    if (current == null)
                        return false;
                    return true;
                } else {
                    if (current.next == null)
                        return false;
                    current = current.next;
                    return true;
                }
            }

            @Override
            public void reset() {
                current = null;
            }

            public Node current() {
                return current;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Object next() {
                return current();
            }
        }
    }

    /**
     * Iterable over a node and its ancestors; each iterator() call makes a fresh iterator through
     * the factory, so the sequence can be walked more than once.
     */
    private static class AncestorIterable implements IGenericEnumerable<Node> {
        private Func<IGenericEnumerator<Node>> enumeratorFactory;

        private AncestorIterable(Func<IGenericEnumerator<Node>> enumeratorFactory) {
            this.enumeratorFactory = enumeratorFactory;
        }

        public static IGenericEnumerable<Node> ancestorsOf(Node self) {
            return new AncestorIterable(new Func() {
                public IGenericEnumerator<Node> create() {
                    return new AncestorIterator(self);
                }

                @Override
                public Object invoke() {
                    return create();
                }
            });
        }

        @Override
        public IGenericEnumerator<Node> iterator() {
            return enumeratorFactory.invoke();
        }

        private static class AncestorIterator implements IGenericEnumerator {
            private final Node start;
            private Node current;

            public AncestorIterator(Node start) {
                this.start = start;
            }

            @Override
            public void dispose() {
            }

            /**
             * The first call yields the start node itself, and later calls follow parent links
             * until a node has no parent; for a text node in p in body that gives text, p, body
             * and so on.
             */
            @Override
            public boolean hasNext() {
                if (current == null) {
                    current = start;
                    return true;
                } else if (current.parent != null) {
                    current = current.parent;
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void reset() {
                current = null;
            }

            public Node current() {
                return current;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            /**
             * Like ChildIterator, next only returns the node that hasNext moved to.
             */
            @Override
            public Object next() {
                return current();
            }
        }
    }
}
