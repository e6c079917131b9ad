/*
 * Implements an abstract tree node. Each node keeps first and last child links, next and previous
 * sibling links, and a parent link. The public editing methods appendChild, insertBefore,
 * removeChild and replaceChild pass through preInsert, preRemove or replace. Those call adoptNode,
 * insert and remove, which relink nodes through ChildNodeList and, unless told to stay quiet, pass
 * one mutation record to the owner's context. compareDocumentPosition, isEqualNode, normalize and
 * deepClone read the same links directly. Flags adds a counted DELAYS_THE_LOAD_EVENT entry to a
 * named flag set, and NodeEnumerable yields a node followed by its ancestors.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom;

import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.NamedNodeMap;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.NodeList;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.mutations.MutationRecord;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.ITreeWalker;
import com.belvovio.comparison.internal.c.a.h.dom.xpath.IXPathNSResolver;
import com.belvovio.comparison.internal.c.a.pd.internal.l34j.l2h;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1f;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1j;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1n;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1t;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1v;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1y;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l2k;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l2l;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l2t;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l7u;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5f;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l8l;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Subclasses supply getNodeName and getNodeType. The non-final getters here return base values
 * (null, false, or a stored field) that subclasses may override.
 */
@DOMNameAttribute(name = "Node")
@com.belvovio.comparison.internal.c.a.pd.internal.le.lI
@DOMObjectAttribute
@l1t
@l1k
@l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "T:Aspose.Html.Dom.Node")
public abstract class Node extends EventTarget implements IXPathNSResolver {
    /**
     * Type codes returned by getNodeType. The switch statements, validity checks and equality test
     * below compare against them, so a subclass must report one of these values to be recognised
     * there.
     */
    @DOMNameAttribute("ATTRIBUTE_NODE")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1v
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "F:Aspose.Html.Dom.Node.ATTRIBUTE_NODE")
    public static final int ATTRIBUTE_NODE = 2;
    @DOMNameAttribute("CDATA_SECTION_NODE")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1v
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "F:Aspose.Html.Dom.Node.CDATA_SECTION_NODE")
    public static final int CDATA_SECTION_NODE = 4;
    @DOMNameAttribute("COMMENT_NODE")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1v
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "F:Aspose.Html.Dom.Node.COMMENT_NODE")
    public static final int COMMENT_NODE = 8;
    @DOMNameAttribute("DOCUMENT_FRAGMENT_NODE")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1v
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "F:Aspose.Html.Dom.Node.DOCUMENT_FRAGMENT_NODE")
    public static final int DOCUMENT_FRAGMENT_NODE = 11;
    @DOMNameAttribute("DOCUMENT_NODE")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1v
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "F:Aspose.Html.Dom.Node.DOCUMENT_NODE")
    public static final int DOCUMENT_NODE = 9;
    /**
     * Bit values that compareDocumentPosition ORs together. For example, a comparison across
     * separate trees returns 0x1 | 0x20 | 0x2 = 0x23.
     */
    @DOMNameAttribute("DOCUMENT_POSITION_CONTAINED_BY")
    @l1v
    @l7u(lf = "F:Aspose.Html.Dom.Node.DOCUMENT_POSITION_CONTAINED_BY")
    @l1y
    private static final int DOCUMENT_POSITION_CONTAINED_BY = 0x10;
    @DOMNameAttribute("DOCUMENT_POSITION_CONTAINS")
    @l1v
    @l7u(lf = "F:Aspose.Html.Dom.Node.DOCUMENT_POSITION_CONTAINS")
    @l1y
    private static final int DOCUMENT_POSITION_CONTAINS = 0x8;
    @DOMNameAttribute("DOCUMENT_POSITION_DISCONNECTED")
    @l1v
    @l7u(lf = "F:Aspose.Html.Dom.Node.DOCUMENT_POSITION_DISCONNECTED")
    @l1y
    private static final int DOCUMENT_POSITION_DISCONNECTED = 0x1;
    @DOMNameAttribute("DOCUMENT_POSITION_FOLLOWING")
    @l1v
    @l7u(lf = "F:Aspose.Html.Dom.Node.DOCUMENT_POSITION_FOLLOWING")
    @l1y
    private static final int DOCUMENT_POSITION_FOLLOWING = 0x4;
    @DOMNameAttribute("DOCUMENT_POSITION_IMPLEMENTATION_SPECIFIC")
    @l1v
    @l7u(lf = "F:Aspose.Html.Dom.Node.DOCUMENT_POSITION_IMPLEMENTATION_SPECIFIC")
    @l1y
    private static final int DOCUMENT_POSITION_IMPLEMENTATION_SPECIFIC = 0x20;
    @DOMNameAttribute("DOCUMENT_POSITION_PRECEDING")
    @l1v
    @l7u(lf = "F:Aspose.Html.Dom.Node.DOCUMENT_POSITION_PRECEDING")
    @l1y
    private static final int DOCUMENT_POSITION_PRECEDING = 0x2;
    @DOMNameAttribute("DOCUMENT_TYPE_NODE")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1v
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "F:Aspose.Html.Dom.Node.DOCUMENT_TYPE_NODE")
    public static final int DOCUMENT_TYPE_NODE = 10;
    @DOMNameAttribute("ELEMENT_NODE")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1v
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "F:Aspose.Html.Dom.Node.ELEMENT_NODE")
    public static final int ELEMENT_NODE = 1;
    @DOMNameAttribute("ENTITY_NODE")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1v
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "F:Aspose.Html.Dom.Node.ENTITY_NODE")
    public static final int ENTITY_NODE = 6;
    @DOMNameAttribute("ENTITY_REFERENCE_NODE")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1v
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "F:Aspose.Html.Dom.Node.ENTITY_REFERENCE_NODE")
    public static final int ENTITY_REFERENCE_NODE = 5;
    @DOMNameAttribute("NOTATION_NODE")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1v
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "F:Aspose.Html.Dom.Node.NOTATION_NODE")
    public static final int NOTATION_NODE = 12;
    @DOMNameAttribute("PROCESSING_INSTRUCTION_NODE")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1v
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "F:Aspose.Html.Dom.Node.PROCESSING_INSTRUCTION_NODE")
    public static final int PROCESSING_INSTRUCTION_NODE = 7;
    @DOMNameAttribute("TEXT_NODE")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1v
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "F:Aspose.Html.Dom.Node.TEXT_NODE")
    public static final int TEXT_NODE = 3;
    /**
     * Live view over this node's first and next links. It stores no nodes of its own, so its
     * length and items follow the current links. Insert and remove edit the tree through its
     * append, insertBefore2 and remove2.
     */
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Node.children")
    public ChildNodeList children;
    /**
     * Head of the child chain. For each child c, c.parent is this node; first.previous and
     * last.next are null. ChildNodeList's methods are what keep first, last, next, previous and
     * parent in step.
     */
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Node.first")
    private Node first;
    /**
     * Per-node flag set. insert calls lj on it with CONNECTED and remove calls lt with the same
     * flag. NodeHelper.setFlags can swap the whole instance.
     */
    @l1p
    @l7u(lf = "F:Aspose.Html.Dom.Node.flags")
    public Flags flags = new Flags();
    /**
     * Tail of the child chain. append relies on it being the current last child so it can link a
     * new node without walking the list.
     */
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Node.last")
    private Node last;
    /**
     * Sibling link. It is null for the last child and for a detached node, because remove2 clears
     * both sibling links when a node is taken out.
     */
    @l1y
    @l7u(lf = "F:Aspose.Html.SpecificationBase<Dom.Node.next")
    private Node next;
    /**
     * Owner of this node. The constructor sets it, and adoptDescendantNode and deepClone rewrite
     * it. normalize, remove and insert dereference it without a null check, so those operations
     * need it set.
     */
    @l1p
    @l7u(lf = "F:Aspose.Html.Dom.Node.nodeDocument")
    public lh nodeDocument;
    /**
     * Null for a detached node or a root. compareDocumentPosition and the ancestor enumerator stop
     * at the first null parent.
     */
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Node.parent")
    public Node parent;
    /**
     * Mirror of next: null for the first child and for a detached node.
     */
    @l1y
    @l7u(lf = "F:Aspose.Html.Dom.Node.previous")
    private Node previous;
    /**
     * Name parts returned by the getters. Subclasses set localName and namespaceURI through the
     * protected setters, while setPrefix is public.
     */
    private String localName;
    private String namespaceURI;
    private String prefix;
    /**
     * Observer registrations of this node. When a node is removed, remove copies onto it each
     * entry from the old parent's inclusive ancestors whose lj.getSubtree() is true.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.l40p.lf registeredObservers;

    /**
     * Returns attributes for element.
     *
     * @return The attribute of an element.
     */
    @DOMNameAttribute(name = "attributes")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l2t
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.Attributes")
    public NamedNodeMap getAttributes() {
        // The base value is null. The code below calls getAttributes only after casting to Element
        // or on an attribute's owner element.
        return null
                ;
    }

    /**
     * Returns the base URI.
     */
    @DOMNameAttribute(name = "baseURI")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l2t
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.BaseURI")
    public String getBaseURI() {
        // With no owner there is nothing to delegate to, so null comes back instead of a
        // dereference of nodeDocument.
        if (this.nodeDocument == null) {
            return null;
        }

        return this.nodeDocument.getBaseURI();
    }

    /**
     * Gets the list of child nodes.
     */
    @DOMNameAttribute(name = "childNodes")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.ChildNodes")
    public final NodeList getChildNodes() {
        lh doc = null;

        if (this.getNodeType() == Node.DOCUMENT_NODE) {
            doc = (lh)this;
        } else {
            doc = this.getOwnerDocument();
        }

        // The list handed out comes from lj.lj().lI(this), not from children directly.
        // getChildNodesIgnoreLicense is the path that returns children itself.
        return com.belvovio.comparison.internal.c.a.pd.internal.html.lj.lj().lI(this);
    }

    /**
     * Gets the list of child nodes regardless of license restrictions.
     *
     * @return The live list of child nodes.
     */
    @DOMNameAttribute(name = "childNodes")
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1p
    @l7u(lf = "P:Aspose.Html.Dom.Node.ChildNodesIgnoreLicense")
    public final NodeList getChildNodesIgnoreLicense() {
        // Returns the same ChildNodeList object on every call, so the result stays live as
        // children change.
        return NodeHelper.getChildNodes2(this);
    }

    /**
     * Returns the first child node.
     *
     * @return The first child for the Node.
     */
    @DOMNameAttribute(name = "firstChild")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.FirstChild")
    public final Node getFirstChild() {
        // Reads the cached head link, so no list walk happens here.
        return this.first;
    }

    /**
     * Gets a last child node.
     */
    @DOMNameAttribute(name = "lastChild")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.LastChild")
    public final Node getLastChild() {
        // Reads the cached tail link, kept current by append, insertBefore2 and remove2.
        return this.last;
    }

    /**
     * Gets the local part of the qualified name of this node.
     */
    @DOMNameAttribute(name = "localName")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l2t
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.LocalName")
    public String getLocalName() {
        return this.localName;
    }

    @DOMNameAttribute(name = "localName")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l2t
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.LocalName")
    protected void setLocalName(String value) {
        // Protected, so only subclasses can rename a node. Nothing here checks the value.
        this.localName = value;
    }

    /**
     * Gets the namespace URI of this node.
     */
    @DOMNameAttribute(name = "namespaceURI")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l2t
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.NamespaceURI")
    public String getNamespaceURI() {
        return this.namespaceURI;
    }

    @DOMNameAttribute(name = "namespaceURI")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l2t
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.NamespaceURI")
    protected void setNamespaceURI(String value) {
        // Stored as given, with no check. isEqualNode compares elements and attributes through
        // getNamespaceURI.
        this.namespaceURI = value;
    }

    /**
     * Gets the node immediately following this node.
     */
    @DOMNameAttribute(name = "nextSibling")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.NextSibling")
    public final Node getNextSibling() {
        return this.next;
    }

    /**
     * Gets the name of this node, depending on its type.
     */
    @DOMNameAttribute(name = "nodeName")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1t
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.NodeName")
    public abstract String getNodeName();

    /**
     * Gets the type of this node; see the *_NODE constants.
     */
    @DOMNameAttribute(name = "nodeType")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1t
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.NodeType")
    public abstract int getNodeType();

    /**
     * Gets or sets the value of this node, depending on its type.
     */
    @DOMNameAttribute(name = "nodeValue")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l2t
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.NodeValue")
    public String getNodeValue() {
        return null
                ;
    }

    /**
     * The base node carries no value: the getter above returns null and this setter ignores its
     * argument. Assigning nodeValue therefore has no effect on a type that does not override both.
     */
    @DOMNameAttribute(name = "nodeValue")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l2t
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.NodeValue")
    public void setNodeValue(String value) {
    }

    /**
     * Gets the Document object associated with this node.
     */
    @DOMNameAttribute(name = "ownerDocument")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l2t
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.OwnerDocument")
    public lh getOwnerDocument() {
        // Same field that NodeHelper.getNodeDocument returns. For a node the constructor made its
        // own owner, this returns the node itself.
        return this.nodeDocument;
    }

    /**
     * Returns the parent element.
     */
    @DOMNameAttribute(name = "parentElement")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.ParentElement")
    public final Element getParentElement() {
        if (this.parent == null) {
            return null;
        }

        // Only an element parent counts. A node directly under a document or fragment gets null
        // here, although getParentNode returns that parent.
        if (this.parent.getNodeType() == Element.ELEMENT_NODE) {
            return com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(this.parent, Element.class);
        }

        return null;
    }

    /**
     * Returns the parent Node.
     */
    @DOMNameAttribute(name = "parentNode")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.ParentNode")
    public final Node getParentNode() {
        return this.parent;
    }

    /**
     * Gets the namespace prefix of this node, or null if it is unspecified.
     */
    @DOMNameAttribute(name = "prefix")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l2t
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.Prefix")
    public String getPrefix() {
        return this.prefix;
    }

    @DOMNameAttribute(name = "prefix")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l2t
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.Prefix")
    public void setPrefix(String value) {
        // Stored as given. isEqualNode reads the prefix of elements, and deepClone passes an
        // attribute's prefix into lu.lI.
        this.prefix = value;
    }

    /**
     * Gets the node immediately preceding this node.
     */
    @DOMNameAttribute(name = "previousSibling")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.PreviousSibling")
    public final Node getPreviousSibling() {
        return this.previous;
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1p
    @l7u(lf = "P:Aspose.Html.Dom.Node.RegisteredObservers")
    public final com.belvovio.comparison.internal.c.a.pd.internal.l40p.lf getRegisteredObservers() {
        // Public read access to the registry. remove uses it to add entries to a removed node's
        // registry.
        return this.registeredObservers;
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1p
    @l7u(lf = "P:Aspose.Html.Dom.Node.RegisteredObservers")
    private void setRegisteredObservers(com.belvovio.comparison.internal.c.a.pd.internal.l40p.lf value) {
        // Private and called only by the constructor, so outside code can read the registry but
        // cannot replace the instance.
        this.registeredObservers = value;
    }

    /**
     * Gets or sets the text content of this node; the base implementation has none.
     */
    @DOMNameAttribute(name = "textContent")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l2t
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.TextContent")
    public String getTextContent() {
        return null;
    }

    /**
     * Like nodeValue, the base text content is null and setting it does nothing unless a subclass
     * overrides both accessors.
     */
    @DOMNameAttribute(name = "textContent")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l2t
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.Node.TextContent")
    public void setTextContent(String value) {
    }

    /**
     * Initializes a new instance of the Node class.
     *
     * @param document The owner document.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1n
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Dom.Node.#ctor(#1)", ld = "M:Aspose.Html.Dom.Node.#ctor", lu = "M:Aspose.Html.Dom.Node.#ctor(Document)", lf = "M:Aspose.Html.Dom.Node.#ctor(Document)")
    protected Node(lh document) {
        // The self-owner check via l45h.lf.lI runs only when the argument is null. A non-null
        // document is stored as given.
        lh doc = document;
        if (doc == null) {
            // a document without an owner owns itself
            if (com.belvovio.comparison.internal.c.a.pd.internal.l45h.lf.lI(lh.class, this)) {
                doc = (lh)this;
            } else {
                doc = null;
            }
        }

        // All three fields must be set before any tree operation: insert, remove, deepClone and
        // the enumerators dereference children and the observer registry without null checks.
        this.nodeDocument = doc;
        this.children = new ChildNodeList(this);
        this.setRegisteredObservers(new com.belvovio.comparison.internal.c.a.pd.internal.l40p.lf());
    }

    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0u
    @l7u(lf = "M:Aspose.Html.Dom.Node.#dector()")
    protected void finalize() throws Throwable {
    }

    /**
     * Static accessors for the internal state of a node.
     */
    @l1k
    @l2l
    @l7u(lf = "T:Aspose.Html.Dom.Node.NodeHelper")
    public static class NodeHelper {
        /**
         * Returns the live children list itself, without the lj.lj() call made by getChildNodes.
         */
        @l1k
        @l2l
        @l7u(lf = "M:Aspose.Html.Dom.Node.NodeHelper.GetChildNodes(Node)")
        public static NodeList getChildNodes2(Node node)
        {
            return node.children;
        }

        @l1k
        @l2l
        @l7u(lf = "M:Aspose.Html.Dom.Node.NodeHelper.GetFlags(Node)")
        public static Flags getFlags(Node node)
        {
            return node.flags;
        }

        @l1k
        @l2l
        @l7u(lf = "M:Aspose.Html.Dom.Node.NodeHelper.GetNodeDocument(Node)")
        public static lh getNodeDocument(Node node)
        {
            return node.nodeDocument;
        }

        /**
         * Replaces the flag object outright. The old instance is dropped, along with its
         * DELAYS_THE_LOAD_EVENT counter.
         */
        @l1k
        @l2l
        @l7u(lf = "M:Aspose.Html.Dom.Node.NodeHelper.SetFlags(Node,Flags)")
        public static void setFlags(Node node, Flags flags)
        {
            node.flags = flags;
        }

        /**
         * Writes only the parent pointer. Sibling links and the parent's first and last stay
         * untouched, so the caller must keep them consistent with it.
         */
        @l1k
        @l2l
        @l7u(lf = "M:Aspose.Html.Dom.Node.NodeHelper.SetParentNode(Node,Node)")
        public static void setParentNode(Node node, Node parent)
        {
            node.parent = parent;
        }
    }

    /**
     * Re-owns a subtree depth first: the node, then each attribute of an element, then the
     * lj.ly().lI call, then each child recursively. Recursion depth equals the subtree height.
     * Example: element E with attribute a and children T1, T2 is handled as E, a, the call for E,
     * T1, T2.
     */
    @l1y
    @l2l
    @l7u(lf = "M:Aspose.Html.Dom.Node.AdoptDescendantNode(Node,Document)")
    private static void adoptDescendantNode(Node node, lh document)
    {
        node.nodeDocument = document;

        if (node.getNodeType() == Node.ELEMENT_NODE)
        {
            Iterator iterator = ((Element)node).getAttributes().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ((Attr)iterator.next()).nodeDocument = document;
                }
            }
            finally
            {
                // Runs even if the loop throws. The iterator is cast to l5f and disposed only when
                // ld.lf(iterator, l5f.class) holds, and the other explicit iterator loops below
                // close their iterators the same way.
                if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(iterator, l5f.class))
                {
                    ((l5f)iterator).dispose();
                }
            }
        }

        com.belvovio.comparison.internal.c.a.pd.internal.html.lj.ly().lI(node, document);

        for (Node child = node.first; child != null; child = child.next)
        {
            adoptDescendantNode(child, document);
        }
    }

    /**
     * Detaches first with observers notified (false), and re-owns the subtree only when the owner
     * changes. Example: moving a node between two parents in the same lh runs only the removal,
     * while moving it to another lh also walks its whole subtree. A parentless node already owned
     * by document is left as it is.
     */
    @l1p
    @l2l
    @l7u(lf = "M:Aspose.Html.Dom.Node.AdoptNode(Node,Document)")
    public static void adoptNode(Node node, lh document)
    {
        lh oldDocument = node.nodeDocument;
        Node parent = node.parent;

        if (parent != null)
        {
            Node.remove(node, parent, false);
        }

        if (document != oldDocument)
        {
            adoptDescendantNode(node, document);
        }
    }

    /**
     * Adds the node newChild to the end of the list of children of this node. If the newChild is already in the tree, it is first removed.
     *
     * @param newChild The node to add. If it is a DocumentFragment object, the entire contents of the document fragment are moved into the
     * child list of this node
     * @return The node added.
     */
    @DOMNameAttribute(name = "appendChild")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Dom.Node.AppendChild(#1)", ld = "M:Aspose.Html.Dom.Node.AppendChild", lu = "M:Aspose.Html.Dom.Node.AppendChild(Node)", lf = "M:Aspose.Html.Dom.Node.AppendChild(Node)")
    public final Node appendChild(Node newChild)
    {
        // A null reference child makes insert append at the end. The argument is returned even for
        // a fragment, which insert has emptied by then.
        Node.preInsert(newChild, this, null);
        return newChild;
    }

    /**
     * Clones a node.
     *
     * @param node The node to clone.
     * @param document The target document for the cloned node.
     * @param deep If true, recursively clone the subtree under the specified node. If false, clone only the node itself (and its attributes, if it
     * is an Element).
     * @return The cloned node.
     */
    @l1p
    @l2l
    @l7u(lf = "M:Aspose.Html.Dom.Node.Clone(Node,Document,bool)")
    public static Node deepClone(Node node, lh document, boolean deep)
    {
        // A null target means the clone stays with the source node's owner.
        if (document == null)
        {
            document = node.nodeDocument;
        }

        Node newNode = null;

        if (node.getNodeType() == Node.ELEMENT_NODE)
        {
            // Elements are built before the switch so their attributes can be cloned onto them.
            // Each attribute goes through the ATTRIBUTE_NODE case and NamedNodeMap.append. The
            // element itself is created through the source's owner, not through the target
            // document.
            newNode = node.nodeDocument.createElementNS(((Element)node).getNamespaceURI(), node.getLocalName());

            Iterator iterator = ((Element)node).getAttributes().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    NamedNodeMap.append((Attr)deepClone((Attr)iterator.next(), document, deep), (Element)newNode);
                }
            }
            finally
            {
                if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(iterator, l5f.class))
                {
                    ((l5f)iterator).dispose();
                }
            }
        }

        switch (node.getNodeType())
        {
            // Already built above, so there is nothing more to do for elements here.
            case Node.ELEMENT_NODE:
                break;

            case Node.DOCUMENT_NODE:
            {
                lh sourceDocument = (lh)node;
                // The new document takes the namespace of the source's document element, or null
                // when the source has none. Its children are copied later only when deep is true.
                newNode = sourceDocument.getImplementation().createDocument(sourceDocument.getDocumentElement() == null ? null : sourceDocument.getDocumentElement().getNamespaceURI(), null, null);
                break;
            }

            case Node.DOCUMENT_TYPE_NODE:
            {
                DocumentType documentType = (DocumentType)node;
                // The doctype is rebuilt from name, public id, system id and internal subset, all
                // read from the source.
                newNode = node.nodeDocument.createDocumentType(documentType.getName(), documentType.getPublicId(), documentType.getSystemId(), documentType.getInternalSubset());
                break;
            }

            case Node.DOCUMENT_FRAGMENT_NODE:
                newNode = node.nodeDocument.createDocumentFragment();
                break;

            case Node.TEXT_NODE:
                newNode = node.nodeDocument.createTextNode(((CharacterData)node).getData());
                break;

            case Node.COMMENT_NODE:
                newNode = node.nodeDocument.createComment(((CharacterData)node).getData());
                break;

            case Node.PROCESSING_INSTRUCTION_NODE:
            {
                ProcessingInstruction instruction = (ProcessingInstruction)node;
                newNode = node.nodeDocument.createProcessingInstruction(instruction.getTarget(), instruction.getData());
                break;
            }

            case Node.ATTRIBUTE_NODE:
            {
                Attr attr = (Attr)node;
                // The attribute's name parts go through lu.lI and its value is copied. The new
                // Attr is not attached to any element here; the element branch above appends it.
                lu domName = lu.lI(attr.getLocalName(), attr.getPrefix(), attr.getNamespaceURI(), null);
                newNode = new Attr(domName, null);
                ((Attr)newNode).setValue(attr.getValue());
                break;
            }
        }

        // a cloned document becomes the owner of the cloned subtree
        if (com.belvovio.comparison.internal.c.a.pd.internal.l45h.lf.lI(newNode, Node.DOCUMENT_NODE))
        {
            // Reassigning document here makes the recursive calls below give every descendant
            // clone the new document as owner, instead of the target that was passed in.
            lh newDocument = (lh)newNode;
            document = newDocument;
            newNode.nodeDocument = newDocument;
        }
        else
        {
            newNode.nodeDocument = document;
        }

        // Runs after nodeDocument is set, so the lj.ly().lI call sees the clone with its final
        // owner.
        com.belvovio.comparison.internal.c.a.pd.internal.html.lj.ly().lI(newNode, node, document, deep);

        if (deep)
        {
            // Children are added through ChildNodeList.append, which only links nodes. No validity
            // checks, adoption or mutation records run for a clone's subtree. Each child is cloned
            // with the same deep flag, so the whole subtree is copied.
            for (Node child : node.children)
            {
                newNode.children.append(Node.deepClone(child, document, deep));
            }
        }

        return newNode;
    }

    /**
     * Returns a duplicate of this node, i.e., serves as a generic copy constructor for nodes. The duplicate node has no parent; (parentNode is
     * null).
     *
     * @return The duplicate node.
     */
    @DOMNameAttribute(name = "cloneNode")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", lj = "", lb = "", ld = "M:Aspose.Html.Dom.Node.CloneNode", lu = "M:Aspose.Html.Dom.Node.CloneNode", lf = "M:Aspose.Html.Dom.Node.CloneNode()")
    public final Node cloneNode()
    {
        // Shallow: only the node and, for an element, its attributes.
        return cloneNode(false);
    }

    /**
     * Returns a duplicate of this node, i.e., serves as a generic copy constructor for nodes. The duplicate node has no parent; (parentNode is
     * null).
     *
     * @param deep If true, recursively clone the subtree under the specified node. If false, clone only the node itself (and its attributes, if it
     * is an Element).
     * @return The duplicate node.
     */
    @DOMNameAttribute(name = "cloneNode")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Dom.Node.CloneNode(#1)", ld = "M:Aspose.Html.Dom.Node.CloneNode", lu = "", lf = "M:Aspose.Html.Dom.Node.CloneNode(bool)")
    public final Node cloneNode(boolean deep)
    {
        // Passes a null target, so the clone keeps this node's owner unless this node is itself a
        // document.
        return Node.deepClone(this, null, deep);
    }

    /**
     * Compares the position of two nodes in a document.
     *
     * @param other The node to compare against the reference node.
     * @return A bit mask of DOCUMENT_POSITION_* flags that describes the comparison result.
     */
    @DOMNameAttribute(name = "compareDocumentPosition")
    @l1p
    @l7u(lf = "M:Aspose.Html.Dom.Node.CompareDocumentPosition(Node)")
    @l1y
    public final int compareDocumentPosition(Node other)
    {
        // A node compared with itself gives an empty mask, 0.
        if (this == other)
        {
            return 0;
        }

        Node node1 = other;
        Node node2 = this;
        Node attr1 = null;
        Node attr2 = null;

        // An attribute is replaced by its owner element so the tree walk below can run. attr1 and
        // attr2 record that an attribute was involved, which later decides between CONTAINS and
        // CONTAINED_BY.
        if (node1.getNodeType() == ATTRIBUTE_NODE)
        {
            attr1 = node1;
            node1 = ((Attr)attr1).getOwnerElement();
        }

        if (node2.getNodeType() == ATTRIBUTE_NODE)
        {
            attr2 = node2;
            node2 = ((Attr)attr2).getOwnerElement();

            // Two attributes of the same element are ordered by their place in that element's
            // attribute list, and whichever is met first precedes. Example: attributes [x, y] with
            // other = x and this = y meet x first and return 0x20 | 0x2.
            if (attr1 != null && node1 != null && node1 == node2)
            {
                Iterator iterator = node2.getAttributes().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        Attr attr = (Attr)iterator.next();

                        if (attr == attr1)
                        {
                            return DOCUMENT_POSITION_IMPLEMENTATION_SPECIFIC | DOCUMENT_POSITION_PRECEDING;
                        }

                        if (attr == attr2)
                        {
                            return DOCUMENT_POSITION_IMPLEMENTATION_SPECIFIC | DOCUMENT_POSITION_FOLLOWING;
                        }
                    }
                }
                finally
                {
                    if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(iterator, l5f.class))
                    {
                        ((l5f)iterator).dispose();
                    }
                }
            }
        }

        // An attribute with no owner element ends up here as well as a true disconnection.
        if (node1 == null || node2 == null)
        {
            // different trees
            return DOCUMENT_POSITION_DISCONNECTED | DOCUMENT_POSITION_IMPLEMENTATION_SPECIFIC | DOCUMENT_POSITION_PRECEDING;
        }

        // The second half covers this being an attribute whose owner element is other. The element
        // counts as containing and preceding its own attribute.
        if ((com.belvovio.comparison.internal.c.a.pd.internal.l45h.lf.lI(node2, node1) && attr1 == null) ||
                (node1 == node2 && attr2 != null))
        {
            return DOCUMENT_POSITION_CONTAINS | DOCUMENT_POSITION_PRECEDING;
        }

        // Mirror case: other is an attribute of this element, so other is contained by this node
        // and follows it.
        if ((com.belvovio.comparison.internal.c.a.pd.internal.l45h.lf.lI(node1, node2) && attr2 == null) ||
                (node1 == node2 && attr1 != null))
        {
            return DOCUMENT_POSITION_CONTAINED_BY | DOCUMENT_POSITION_FOLLOWING;
        }

        // Otherwise both nodes are lifted to the same depth and then to children of a common
        // parent, whose sibling order decides. Different roots mean different trees.
        int depth1 = 0;
        int depth2 = 0;
        // Depth is the number of parent hops to the root. Example: other at depth 3 and this at
        // depth 1 lift ancestor1 twice, so both walkers stand at depth 1 before comparing.
        for (Node n = node1; n.parent != null; n = n.parent)
        {
            depth1++;
        }
        for (Node n = node2; n.parent != null; n = n.parent)
        {
            depth2++;
        }

        Node ancestor1 = node1;
        Node ancestor2 = node2;
        while (depth1 > depth2)
        {
            ancestor1 = ancestor1.parent;
            depth1--;
        }
        while (depth2 > depth1)
        {
            ancestor2 = ancestor2.parent;
            depth2--;
        }

        // Example: if other is this node's parent, ancestor2 is lifted to other, ancestor1 still
        // equals node1, and the result is 0x2.
        if (ancestor1 == ancestor2)
        {
            // One owner element is an ancestor of the other; the ancestor comes first.
            return ancestor1 == node1 ? DOCUMENT_POSITION_PRECEDING : DOCUMENT_POSITION_FOLLOWING;
        }

        // Both walkers are at the same depth, so lifting them together stops either at two
        // siblings under a common parent or at two separate roots whose parents are both null.
        while (ancestor1.parent != ancestor2.parent)
        {
            ancestor1 = ancestor1.parent;
            ancestor2 = ancestor2.parent;
        }

        if (ancestor1.parent == null)
        {
            // different trees
            return DOCUMENT_POSITION_DISCONNECTED | DOCUMENT_POSITION_IMPLEMENTATION_SPECIFIC | DOCUMENT_POSITION_PRECEDING;
        }

        // Sibling order decides. Finding this node's ancestor after other's means other comes
        // first, so PRECEDING is returned; otherwise other follows. Example: siblings A, B with
        // other under A and this under B find B after A and return 0x2.
        for (Node n = ancestor1.next; n != null; n = n.next)
        {
            if (n == ancestor2)
            {
                return DOCUMENT_POSITION_PRECEDING;
            }
        }

        return DOCUMENT_POSITION_FOLLOWING;
    }

    /**
     * True when parent is node itself or one of node's ancestors, found by walking node's
     * inclusive ancestors up to the root.
     */
    @l2l
    @l7u(lf = "M:Aspose.Html.Dom.Node.ContainsIncludingHostElements(Node,Node)")
    @l1y
    private static boolean containsIncludingHostElements(Node parent, Node node)
    {
        Iterator iterator = NodeEnumerable.createInclusiveAncestorEnumerator(node).iterator();
        try
        {
            while (iterator.hasNext())
            {
                if ((Node)iterator.next() == parent)
                {
                    return true;
                }
            }

            return false;
        }
        finally
        {
            if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(iterator, l5f.class))
            {
                ((l5f)iterator).dispose();
            }
        }
    }

    /**
     * Releases the resources of this node and of its child nodes.
     *
     * @param disposing Whether the method is called from dispose().
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1j
    @l1n
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Dom.Node.Dispose(#1)", ld = "M:Aspose.Html.Dom.Node.Dispose", lu = "", lf = "M:Aspose.Html.Dom.Node.Dispose(bool)")
    protected void dispose(boolean disposing)
    {
        // Children are disposed before the base class disposal runs. The loop reads child.next
        // after child.dispose(), so a child's dispose must leave that link in place for the walk
        // to continue.
        for (Node child = this.first; child != null; child = child.next)
        {
            child.dispose();
        }
        super.dispose(disposing);
    }

    /**
     * Checks that node may go into parent before child, where a null child means at the end. The
     * order is parent kind, cycles, reference child, node kind, text and doctype placement, then
     * document-only rules. Failed checks call lc.lk(), except a foreign reference child, which
     * calls lc.l1if().
     */
    @l1y
    @l2l
    @l7u(lf = "M:Aspose.Html.Dom.Node.EnsurePreInsertionValidity(Node,Node,Node)")
    private static void ensurePreInsertionValidity(Node node, Node parent, Node child)
    {
        if ((parent.getNodeType() & 0xffff) != Node.DOCUMENT_NODE &&
                (parent.getNodeType() & 0xffff) != Node.DOCUMENT_FRAGMENT_NODE &&
                (parent.getNodeType() & 0xffff) != Node.ELEMENT_NODE)
        {
            com.belvovio.comparison.internal.c.a.pd.internal.html.lc.lk();
        }

        // Prevents cycles: putting node into itself or into one of its own descendants would make
        // node its own ancestor.
        if (containsIncludingHostElements(node, parent))
        {
            com.belvovio.comparison.internal.c.a.pd.internal.html.lc.lk();
        }

        // A null child means append, so only a non-null reference has to belong to parent.
        if (child != null && child.parent != parent)
        {
            com.belvovio.comparison.internal.c.a.pd.internal.html.lc.l1if();
        }

        if ((node.getNodeType() & 0xffff) != Node.DOCUMENT_FRAGMENT_NODE &&
                (node.getNodeType() & 0xffff) != Node.DOCUMENT_TYPE_NODE &&
                (node.getNodeType() & 0xffff) != Node.ELEMENT_NODE &&
                (node.getNodeType() & 0xffff) != Node.TEXT_NODE &&
                (node.getNodeType() & 0xffff) != Node.PROCESSING_INSTRUCTION_NODE &&
                (node.getNodeType() & 0xffff) != Node.COMMENT_NODE)
        {
            com.belvovio.comparison.internal.c.a.pd.internal.html.lc.lk();
        }

        // Text may not sit directly under a document, and a doctype may sit only under a document.
        if ((node.getNodeType() == Node.TEXT_NODE && parent.getNodeType() == Node.DOCUMENT_NODE) ||
                (node.getNodeType() == Node.DOCUMENT_TYPE_NODE && (parent.getNodeType() & 0xffff) != Node.DOCUMENT_NODE))
        {
            com.belvovio.comparison.internal.c.a.pd.internal.html.lc.lk();
        }

        if (parent.getNodeType() == Node.DOCUMENT_NODE)
        {
            if (node.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE)
            {
                // A fragment going into a document may bring at most one element and no text.
                // Example: a fragment [Comment, Element] passes this test, while [Element,
                // Element] or [Text] does not.
                if (node.hasMultipleChildrenOfType(Node.ELEMENT_NODE) || node.hasChildOfType(Node.TEXT_NODE))
                {
                    com.belvovio.comparison.internal.c.a.pd.internal.html.lc.lk();
                }

                if (node.hasChildOfType(Node.ELEMENT_NODE))
                {
                    // When the fragment brings one element, the document must not already hold an
                    // element. The insertion point is also tested against DOCUMENT_TYPE_NODE
                    // through l45h.lf.lI on child and on child.next.
                    if (parent.hasChildOfType(Node.ELEMENT_NODE) || com.belvovio.comparison.internal.c.a.pd.internal.l45h.lf.lI(child, Node.DOCUMENT_TYPE_NODE) ||
                            (child != null && com.belvovio.comparison.internal.c.a.pd.internal.l45h.lf.lI(child.next, Node.DOCUMENT_TYPE_NODE)))
                    {
                        com.belvovio.comparison.internal.c.a.pd.internal.html.lc.lk();
                    }
                }
            }
            else if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                // Same rule for a single element. Example: a document holding a doctype and one
                // element fails the hasChildOfType(ELEMENT_NODE) test for any second element.
                if (parent.hasChildOfType(Node.ELEMENT_NODE) || com.belvovio.comparison.internal.c.a.pd.internal.l45h.lf.lI(child, Node.DOCUMENT_TYPE_NODE) ||
                        (child != null && com.belvovio.comparison.internal.c.a.pd.internal.l45h.lf.lI(child.next, Node.DOCUMENT_TYPE_NODE)))
                {
                    com.belvovio.comparison.internal.c.a.pd.internal.html.lc.lk();
                }
            }
            else if (node.getNodeType() == Node.DOCUMENT_TYPE_NODE)
            {
                // A doctype is refused when the document already has one, when l45h.lf.lI matches
                // child.previous against ELEMENT_NODE, or when appending with a null child while
                // an element is present.
                if (parent.hasChildOfType(Node.DOCUMENT_TYPE_NODE) ||
                        (child != null && com.belvovio.comparison.internal.c.a.pd.internal.l45h.lf.lI(child.previous, Node.ELEMENT_NODE)) ||
                        (child == null && parent.hasChildOfType(Node.ELEMENT_NODE)))
                {
                    com.belvovio.comparison.internal.c.a.pd.internal.html.lc.lk();
                }
            }
        }
    }

    /**
     * Returns the first child of the given type, or null. replace uses it to allow the existing
     * element or doctype to be swapped for one of the same kind.
     */
    @l7u(lf = "M:Aspose.Html.Dom.Node.GetChildOfType(ushort)")
    @l1y
    private Node getChildOfType(int nodeType)
    {
        int nodeType2 = nodeType;
        Node node = this.first;

        while (node != null)
        {
            if (node.getNodeType() == nodeType2)
            {
                return node;
            }

            node = node.next;
        }

        return null;
    }

    /**
     * Returns whenever a node has attributes, or not.
     *
     * @return The node has attributes.
     */
    @DOMNameAttribute(name = "hasAttributes")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l2t
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", lj = "", lb = "", ld = "M:Aspose.Html.Dom.Node.HasAttributes", lu = "M:Aspose.Html.Dom.Node.HasAttributes", lf = "M:Aspose.Html.Dom.Node.HasAttributes()")
    public boolean hasAttributes()
    {
        // The base answer is false and does not consult getAttributes.
        return false;
    }

    /**
     * Returns whenever a node has child nodes, or not.
     *
     * @return The node has child nodes.
     */
    @DOMNameAttribute(name = "hasChildNodes")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", lj = "", lb = "", ld = "M:Aspose.Html.Dom.Node.HasChildNodes", lu = "M:Aspose.Html.Dom.Node.HasChildNodes", lf = "M:Aspose.Html.Dom.Node.HasChildNodes()")
    public final boolean hasChildNodes()
    {
        // Uses only the head link, so the answer does not depend on walking the children.
        return this.first != null;
    }

    /**
     * Linear scan of the children that stops at the first match.
     */
    @l7u(lf = "M:Aspose.Html.Dom.Node.HasChildOfType(ushort)")
    @l1y
    private boolean hasChildOfType(int nodeType)
    {
        for (Node node = this.first; node != null; node = node.next)
        {
            if (node.getNodeType() == nodeType)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Stops at the second match. Example: children [Text, Element, Comment, Element] set itemFound
     * at the second child and return true at the fourth; zero or one match returns false.
     */
    @l7u(lf = "M:Aspose.Html.Dom.Node.HasMultipleChildrenOfType(ushort)")
    @l1y
    private boolean hasMultipleChildrenOfType(int nodeType)
    {
        boolean itemFound = false;

        for (Node node = this.first; node != null; node = node.next)
        {
            if (node.getNodeType() == nodeType)
            {
                if (itemFound)
                {
                    return true;
                }

                itemFound = true;
            }
        }

        return false;
    }

    /**
     * Links node, or each child of a fragment, into parent before child, or at the end when child
     * is null, without validity checks, so callers run those first. suppressObserversFlag controls
     * only the record for parent; the fragment's own record is written regardless.
     */
    @l2l
    @l7u(lf = "M:Aspose.Html.Dom.Node.Insert(Node,Node,Node,bool)")
    @l1y
    private static void insert(Node node, Node parent, Node child, boolean suppressObserversFlag)
    {
        Node[] nodes;
        if (node.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE)
        {
            DocumentFragment fragment = (DocumentFragment)node;
            // The array is a snapshot taken before the fragment is emptied below, so the loop
            // still sees the nodes being moved.
            nodes = fragment.children.toArray();
        }
        else
        {
            nodes = new Node[1];
            nodes[0] = node;
        }

        // An empty fragment returns here, before any record, call or flag change.
        if (nodes.length == 0)
        {
            return;
        }

        // The context is taken from node's owner before the loop below re-owns anything.
        com.belvovio.comparison.internal.c.a.pd.internal.html.lj context = (com.belvovio.comparison.internal.c.a.pd.internal.html.lj)node.nodeDocument.getContext();

        if (node.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE)
        {
            // Drains by always removing the current first child instead of following next links,
            // because remove2 clears a removed node's next link and would cut such a walk short.
            // These removals are suppressed, so the fragment gets the single record on the next
            // line.
            while (node.first != null)
            {
                Node.remove(node.first, node, true);
            }

            context.lI(node, MutationRecord.EmptyNodes, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly.lI(nodes), null, null);
        }

        // Captured before anything is linked, so the record names the node that preceded the
        // insertion point originally.
        Node previousSibling = (child == null) ? parent.last : child.previous;

        for (Node node2 : nodes)
        {
            // A document parent owns its new children directly; any other parent passes on its own
            // owner. adoptNode also detaches node2 from its old parent, which append and
            // insertBefore2 need because they do not clear old links.
            Node.adoptNode(node2, (parent.getNodeType() == Node.DOCUMENT_NODE) ?
                    (lh)parent : parent.nodeDocument);

            // Inserting each node before the same child keeps their order. Example: fragment [A,
            // B] inserted before C gives A, B, C, because B also goes in directly before C.
            if (child == null)
            {
                parent.children.append(node2);
            }
            else
            {
                parent.children.insertBefore2(node2, child);
            }

            // The do-while makes the lj.ly().lI call on node2 itself first, then on each node the
            // walker yields from node2's subtree.
            ITreeWalker walker = node2.getOwnerDocument().createTreeWalker(node2);

            try
            {
                Node node3 = node2;
                do
                {
                    com.belvovio.comparison.internal.c.a.pd.internal.html.lj.ly().lI(node3);
                }
                while ((node3 = walker.nextNode()) != null);
            }
            finally
            {
                if (walker != null)
                {
                    walker.dispose();
                }
            }
        }

        // One record covers all inserted nodes, together with the nodes on both sides of the
        // insertion point.
        if (!suppressObserversFlag)
        {
            context.lI(parent, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly.lI(nodes), MutationRecord.EmptyNodes,
                    previousSibling, child);
        }

        // Made for every insertion, whatever the inserted node's type. remove makes the same call
        // only for text.
        com.belvovio.comparison.internal.c.a.pd.internal.html.lj.ly().lf(parent);

        // Applies only when node itself is an element. Elements that arrive inside a fragment are
        // not passed here, because node is then the fragment.
        if (node.getNodeType() == Node.ELEMENT_NODE)
        {
            com.belvovio.comparison.internal.c.a.pd.internal.l61t.lI.lI(com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(node, Element.class));
        }

        // Applied to node as passed in, which for a fragment is the now-empty fragment rather than
        // the nodes just linked.
        node.flags.lj(Flags.CONNECTED);
    }

    /**
     * Inserts the node newChild before the existing child node refChild. If refChild is null, insert newChild at the end of the list of children.
     *
     * @param newChild The node to insert.
     * @param refChild The reference node, i.e., the node before which the new node must be inserted.
     * @return The node being inserted
     */
    @DOMNameAttribute(name = "insertBefore")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Dom.Node.InsertBefore(#2)", ld = "M:Aspose.Html.Dom.Node.InsertBefore", lu = "M:Aspose.Html.Dom.Node.InsertBefore(Node,Node)", lf = "M:Aspose.Html.Dom.Node.InsertBefore(Node,Node)")
    public final Node insertBefore(Node newChild, @DOMNullableAttribute Node refChild)
    {
        // A null refChild means append. Every check and move happens in preInsert.
        return Node.preInsert(newChild, this, refChild);
    }

    /**
     * Test whenever a namespaceURI is the default namespace.
     *
     * @param namespaceURI The namespace URI to check for.
     * @return True if namespaceURI is the default namespace, false otherwise.
     */
    @DOMNameAttribute(name = "isDefaultNamespace")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Dom.Node.IsDefaultNamespace(#1)", ld = "M:Aspose.Html.Dom.Node.IsDefaultNamespace", lu = "", lf = "M:Aspose.Html.Dom.Node.IsDefaultNamespace(string)")
    public final boolean isDefaultNamespace(@DOMNullableAttribute String namespaceURI)
    {
        // The answer comes entirely from l0k.lI applied to this node.
        return l0k.lI(this, namespaceURI);
    }

    /**
     * Tests whenever two nodes are equal: their types, names, values, attributes and child nodes must match.
     *
     * @param otherNode The node to compare equality with.
     * @return True if the nodes are equal; otherwise false.
     */
    @DOMNameAttribute(name = "isEqualNode")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Dom.Node.IsEqualNode(#1)", ld = "M:Aspose.Html.Dom.Node.IsEqualNode", lu = "M:Aspose.Html.Dom.Node.IsEqualNode(Node)", lf = "M:Aspose.Html.Dom.Node.IsEqualNode(Node)")
    public final boolean isEqualNode(@DOMNullableAttribute Node otherNode)
    {
        // Delegates to the static form, which returns false for a null argument after the identity
        // test.
        return Node.isEqualNode(this, otherNode);
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l2l
    @l7u(lI = true, lt = "none| matchedAsWithoutParams", lj = "", lb = "", ld = "M:Aspose.Html.Dom.Node.IsEqualNode", lu = "", lf = "M:Aspose.Html.Dom.Node.IsEqualNode(Node,Node)")
    @l1y
    private static boolean isEqualNode(Node node, Node otherNode)
    {
        // Identity as judged by l8l.lf returns true before any field is compared. After that, a
        // null on either side means the nodes are not equal.
        if (l8l.lf(node, otherNode))
        {
            return true;
        }

        if (l8l.lf(node, null) ||
                l8l.lf(otherNode, null))
        {
            return false;
        }

        // Types must match before the casts in the switch below can succeed.
        if ((node.getNodeType() & 0xffff) != (otherNode.getNodeType() & 0xffff))
        {
            return false;
        }

        switch (node.getNodeType())
        {
            case Node.ELEMENT_NODE:
            {
                Element element = (Element)node;
                Element element2 = (Element)otherNode;

                // Elements need equal namespace, prefix, local name and attribute count. The
                // attributes themselves are compared after the switch.
                if (!l10l.lb(element.getNamespaceURI(), element2.getNamespaceURI()) ||
                        !l10l.lb(element.getPrefix(), element2.getPrefix()) ||
                        !l10l.lb(element.getLocalName(), element2.getLocalName()) ||
                        element.getAttributes().getLength() != element2.getAttributes().getLength())
                {
                    return false;
                }

                break;
            }

            case Node.ATTRIBUTE_NODE:
            {
                Attr attr = (Attr)node;
                Attr attr2 = (Attr)otherNode;

                // Attributes compare namespace, local name and value; their prefix is not part of
                // the test.
                if (!l10l.lb(attr.getNamespaceURI(), attr2.getNamespaceURI()) ||
                        !l10l.lb(attr.getLocalName(), attr2.getLocalName()) ||
                        !l10l.lb(attr.getValue(), attr2.getValue()))
                {
                    return false;
                }

                break;
            }

            // Text and comment nodes compare only their character data.
            case Node.TEXT_NODE:
            case Node.COMMENT_NODE:
            {
                if (!l10l.lb(((CharacterData)node).getData(),
                        ((CharacterData)otherNode).getData()))
                {
                    return false;
                }

                break;
            }

            case Node.PROCESSING_INSTRUCTION_NODE:
            {
                ProcessingInstruction instruction = (ProcessingInstruction)node;
                ProcessingInstruction instruction2 = (ProcessingInstruction)otherNode;

                if (!l10l.lb(instruction.getTarget(), instruction2.getTarget()) ||
                        !l10l.lb(instruction.getData(), instruction2.getData()))
                {
                    return false;
                }

                break;
            }

            // Doctype equality uses name, public id and system id only.
            case Node.DOCUMENT_TYPE_NODE:
            {
                DocumentType docType = (DocumentType)node;
                DocumentType docType2 = (DocumentType)otherNode;

                if (!l10l.lb(docType.getName(), docType2.getName()) ||
                        !l10l.lb(docType.getPublicId(), docType2.getPublicId()) ||
                        !l10l.lb(docType.getSystemId(), docType2.getSystemId()))
                {
                    return false;
                }

                break;
            }
        }

        if (node.getNodeType() == Node.ELEMENT_NODE)
        {
            NamedNodeMap attrs = ((Element)node).getAttributes();
            NamedNodeMap attrs2 = ((Element)otherNode).getAttributes();

            // Attributes are paired by index, so their order matters. Example: an element with x
            // then y against one with y then x compares x with y and returns false even though the
            // sets match.
            for (int i = 0; i < attrs.getLength(); i++)
            {
                if (!isEqualNode(attrs.getItem(i), attrs2.getItem(i)))
                {
                    return false;
                }
            }
        }

        // Children are compared pairwise in lockstep. If other has fewer children, child2 reaches
        // null first and the null test above returns false. If it has more, child2 is still
        // non-null after the loop and the last line returns false.
        Node child = node.first, child2 = otherNode.first;
        while (child != null)
        {
            if (!isEqualNode(child, child2))
            {
                return false;
            }

            child = child.next;
            child2 = child2.next;
        }

        return child2 == null;
    }

    /**
     * Tests whenever this node is the same node as the given one.
     *
     * @param otherNode The node to compare against reference node.
     * @return True if the nodes are the same; otherwise false
     */
    @DOMNameAttribute(name = "isSameNode")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Dom.Node.IsSameNode(#1)", ld = "M:Aspose.Html.Dom.Node.IsSameNode", lu = "M:Aspose.Html.Dom.Node.IsSameNode(Node)", lf = "M:Aspose.Html.Dom.Node.IsSameNode(Node)")
    public final boolean isSameNode(Node otherNode)
    {
        // Identity only, as judged by l8l.lf, with no structural comparison.
        return l8l.lf(this, otherNode);
    }

    /**
     * Returns the namespace URI associated with prefix.
     *
     * @param prefix The prefix to look up.
     * @return The namespace URI or null otherwise.
     */
    @Override
    @DOMNameAttribute(name = "lookupNamespaceURI")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Dom.Node.LookupNamespaceURI(#1)", ld = "M:Aspose.Html.Dom.Node.LookupNamespaceURI", lu = "", lf = "M:Aspose.Html.Dom.Node.LookupNamespaceURI(string)")
    public final String lookupNamespaceURI(@DOMNullableAttribute String prefix)
    {
        // Resolution is left entirely to l0k.lf on this node.
        return l0k.lf(this, prefix);
    }

    /**
     * Returns the prefix associated with namespaceURI.
     *
     * @param namespaceURI The namespace of the prefix to look up.
     * @return Prefix of the namespace or null otherwise.
     */
    @DOMNameAttribute(name = "lookupPrefix")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Dom.Node.LookupPrefix(#1)", ld = "M:Aspose.Html.Dom.Node.LookupPrefix", lu = "", lf = "M:Aspose.Html.Dom.Node.LookupPrefix(string)")
    public final String lookupPrefix(@DOMNullableAttribute String namespaceURI)
    {
        // Resolution is left entirely to l0k.lj on this node.
        return l0k.lj(this, namespaceURI);
    }

    /**
     * Removes empty text nodes and merges adjacent text nodes in the subtree of this node.
     */
    @DOMNameAttribute(name = "normalize")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", lj = "", lb = "", ld = "M:Aspose.Html.Dom.Node.Normalize", lu = "M:Aspose.Html.Dom.Node.Normalize", lf = "M:Aspose.Html.Dom.Node.Normalize()")
    public final void normalize()
    {
        // The walker is rooted at this node with whatToShow 4L, and the loop casts each node it
        // yields to Text. nodeDocument must be set for the walker to be created.
        ITreeWalker walker = this.nodeDocument.createTreeWalker(this, 4L, null);
        while (walker.nextNode() != null)
        {
            Text mergedNode = (Text)walker.getCurrentNode();
            int length = mergedNode.getLength();

            if (length == 0)
            {
                // The walker moves to the parent before the empty node is removed, so the next
                // nextNode call starts from a node still in the tree.
                walker.setCurrentNode(mergedNode.parent);
                mergedNode.parent.removeChild(mergedNode);
            }
            else
            {
                com.belvovio.comparison.internal.c.a.pd.internal.l81v.l1j sb = new com.belvovio.comparison.internal.c.a.pd.internal.l81v.l1j();

                // The next sibling is re-read after each removal, since removal links mergedNode
                // to the node after the removed one. Example: texts a, empty, b merge as follows:
                // the empty node adds nothing, b adds b, then replaceData(1, 0, b) turns a into
                // ab.
                for (Node siblingNode = mergedNode.getNextSibling();
                     siblingNode != null && siblingNode.getNodeType() == Node.TEXT_NODE;
                     siblingNode = mergedNode.getNextSibling())
                {
                    Text sibling = (Text)siblingNode;
                    sb.lI(sibling.getData());
                    length += sibling.getLength();
                    mergedNode.parent.removeChild(siblingNode);
                }

                // All collected text is added in one call at the end of mergedNode's current data.
                mergedNode.replaceData(mergedNode.getLength(), 0, sb.toString());
            }
        }
    }

    /**
     * Runs the validity checks before any change, adjusts the reference child, re-owns node
     * through the parent's owner, and then inserts with observers notified.
     */
    @l2l
    @l7u(lf = "M:Aspose.Html.Dom.Node.PreInsert(Node,Node,Node)")
    @l1y
    private static Node preInsert(Node node, Node parent, Node child)
    {
        Node.ensurePreInsertionValidity(node, parent, child);
        Node referenceChild = child;

        // inserting a node before itself means inserting it before its next sibling
        if (referenceChild == node)
        {
            // node is detached inside insert before it is linked, so it cannot act as its own
            // anchor; its next sibling marks the same position.
            referenceChild = node.next;
        }

        parent.nodeDocument.adoptNode(node);
        Node.insert(node, parent, referenceChild, false);

        return node;
    }

    /**
     * A null child or one under another parent goes to lc.l1if() before any change. A valid child
     * is removed with observers notified and returned.
     */
    @l2l
    @l7u(lf = "M:Aspose.Html.Dom.Node.PreRemove(Node,Node)")
    @l1y
    private static Node preRemove(Node child, Node parent)
    {
        if (child == null ||
                child.parent != parent)
        {
            com.belvovio.comparison.internal.c.a.pd.internal.html.lc.l1if();
        }

        Node.remove(child, parent, false);
        return child;
    }

    @l2l
    @l7u(lf = "M:Aspose.Html.Dom.Node.Remove(Node,Node,bool)")
    @l1y
    private static void remove(Node node, Node parent, boolean suppressObserversFlag)
    {
        // The owner's iterators are told first, while node still has its links and parent.
        node.nodeDocument.getIterators().lI(node);

        // Siblings are read before remove2 clears node's links, because the mutation record
        // reports them.
        Node previousSibling = node.previous;
        Node nextSibling = node.next;

        parent.children.remove2(node);

        com.belvovio.comparison.internal.c.a.pd.internal.html.lj.ly().lI(node, parent);

        // For each inclusive ancestor of the old parent, entries whose lj.getSubtree() is true are
        // gathered into a list. They are then copied onto the removed node's registry through lI,
        // with the entry itself as the third argument.
        Iterator iterator = NodeEnumerable.createInclusiveAncestorEnumerator(parent).iterator();
        try
        {
            while (iterator.hasNext())
            {
                Node inclusiveAncestor = (Node)iterator.next();
                com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t list = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();

                Iterator observers = inclusiveAncestor.getRegisteredObservers().iterator();
                try
                {
                    while (observers.hasNext())
                    {
                        com.belvovio.comparison.internal.c.a.pd.internal.l40p.lf.lI registeredObserver = (com.belvovio.comparison.internal.c.a.pd.internal.l40p.lf.lI)observers.next();
                        if (registeredObserver.lj.getSubtree())
                        {
                            list.addItem(registeredObserver);
                        }
                    }
                }
                finally
                {
                    if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(observers, l5f.class))
                    {
                        ((l5f)observers).dispose();
                    }
                }

                Iterator subtreeObservers = list.iterator();
                try
                {
                    while (subtreeObservers.hasNext())
                    {
                        com.belvovio.comparison.internal.c.a.pd.internal.l40p.lf.lI registeredObserver = (com.belvovio.comparison.internal.c.a.pd.internal.l40p.lf.lI)subtreeObservers.next();
                        node.getRegisteredObservers().lI(registeredObserver.lf, registeredObserver.lj, registeredObserver);
                    }
                }
                finally
                {
                    if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(subtreeObservers, l5f.class))
                    {
                        ((l5f)subtreeObservers).dispose();
                    }
                }
            }
        }
        finally
        {
            if (com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lf(iterator, l5f.class))
            {
                ((l5f)iterator).dispose();
            }
        }

        // Skipped when the caller writes its own combined record, as insert for fragments, replace
        // and replaceAll do.
        if (!suppressObserversFlag)
        {
            com.belvovio.comparison.internal.c.a.pd.internal.html.lj context = (com.belvovio.comparison.internal.c.a.pd.internal.html.lj)parent.nodeDocument.getContext();
            context.lI(parent, MutationRecord.EmptyNodes, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly.lI(new Node[]{node}),
                    previousSibling, nextSibling);
        }

        // Only removal of a text node calls lj.ly().lf on the parent, whereas insert makes that
        // call for any kind of node.
        if (node.getNodeType() == Node.TEXT_NODE)
        {
            com.belvovio.comparison.internal.c.a.pd.internal.html.lj.ly().lf(parent);
        }

        // Counterpart of the lj(CONNECTED) call at the end of insert.
        node.flags.lt(Flags.CONNECTED);
    }

    /**
     * Removes the child node indicated by oldChild from the list of children, and returns it.
     *
     * @param oldChild The node being removed.
     * @return The node removed.
     */
    @DOMNameAttribute(name = "removeChild")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Dom.Node.RemoveChild(#1)", ld = "M:Aspose.Html.Dom.Node.RemoveChild", lu = "M:Aspose.Html.Dom.Node.RemoveChild(Node)", lf = "M:Aspose.Html.Dom.Node.RemoveChild(Node)")
    public final Node removeChild(Node oldChild)
    {
        // Validation and removal happen in preRemove, and the removed node is returned.
        return preRemove(oldChild, this);
    }

    /**
     * Replaces child with node under parent and reports one mutation record. The argument order is
     * (old, new, parent), the reverse of replaceChild's. The checks repeat
     * ensurePreInsertionValidity, except that the document rules let the node being replaced be
     * the existing element or doctype.
     */
    @l1y
    @l2l
    @l7u(lf = "M:Aspose.Html.Dom.Node.Replace(Node,Node,Node)")
    private static Node replace(Node child, Node node, Node parent)
    {
        if ((parent.getNodeType() & 0xffff) != Node.DOCUMENT_NODE &&
                (parent.getNodeType() & 0xffff) != Node.DOCUMENT_FRAGMENT_NODE &&
                (parent.getNodeType() & 0xffff) != Node.ELEMENT_NODE)
        {
            com.belvovio.comparison.internal.c.a.pd.internal.html.lc.lk();
        }

        if (containsIncludingHostElements(node, parent))
        {
            com.belvovio.comparison.internal.c.a.pd.internal.html.lc.lk();
        }

        // The replaced node must currently be a child of parent; otherwise lc.l1if() is called, as
        // in preRemove.
        if (child.parent != parent)
        {
            com.belvovio.comparison.internal.c.a.pd.internal.html.lc.l1if();
        }

        if ((node.getNodeType() & 0xffff) != Node.DOCUMENT_FRAGMENT_NODE &&
                (node.getNodeType() & 0xffff) != Node.DOCUMENT_TYPE_NODE &&
                (node.getNodeType() & 0xffff) != Node.ELEMENT_NODE &&
                (node.getNodeType() & 0xffff) != Node.TEXT_NODE &&
                (node.getNodeType() & 0xffff) != Node.PROCESSING_INSTRUCTION_NODE &&
                (node.getNodeType() & 0xffff) != Node.COMMENT_NODE)
        {
            com.belvovio.comparison.internal.c.a.pd.internal.html.lc.lk();
        }

        if ((node.getNodeType() == Node.TEXT_NODE && parent.getNodeType() == Node.DOCUMENT_NODE) ||
                (node.getNodeType() == Node.DOCUMENT_TYPE_NODE && (parent.getNodeType() & 0xffff) != Node.DOCUMENT_NODE))
        {
            com.belvovio.comparison.internal.c.a.pd.internal.html.lc.lk();
        }

        if (parent.getNodeType() == Node.DOCUMENT_NODE)
        {
            if (node.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE)
            {
                if (node.hasMultipleChildrenOfType(Node.ELEMENT_NODE) || node.hasChildOfType(Node.TEXT_NODE))
                {
                    com.belvovio.comparison.internal.c.a.pd.internal.html.lc.lk();
                }

                // A fragment's single element is accepted when the document's only element is
                // child itself. Example: a document with doctype D and element E can have E
                // replaced by fragment [F], because getChildOfType(ELEMENT_NODE) returns E, which
                // equals child.
                if (node.hasChildOfType(Node.ELEMENT_NODE) &&
                        ((parent.hasChildOfType(Node.ELEMENT_NODE) && parent.getChildOfType(Node.ELEMENT_NODE) != child) ||
                        com.belvovio.comparison.internal.c.a.pd.internal.l45h.lf.lI(child.next, Node.DOCUMENT_TYPE_NODE)))
                {
                    com.belvovio.comparison.internal.c.a.pd.internal.html.lc.lk();
                }
            }
            else if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                // Same rule for a single element: the existing element may be replaced, but no
                // other child can be swapped for a second element.
                if ((parent.hasChildOfType(Node.ELEMENT_NODE) && parent.getChildOfType(Node.ELEMENT_NODE) != child) ||
                        com.belvovio.comparison.internal.c.a.pd.internal.l45h.lf.lI(child.next, Node.DOCUMENT_TYPE_NODE))
                {
                    com.belvovio.comparison.internal.c.a.pd.internal.html.lc.lk();
                }
            }
            else if (node.getNodeType() == Node.DOCUMENT_TYPE_NODE)
            {
                // A doctype may replace the existing doctype, but not another node when a doctype
                // is already present elsewhere. child.previous is also tested against ELEMENT_NODE
                // through l45h.lf.lI.
                if ((parent.hasChildOfType(Node.DOCUMENT_TYPE_NODE) && parent.getChildOfType(Node.DOCUMENT_TYPE_NODE) != child) ||
                        com.belvovio.comparison.internal.c.a.pd.internal.l45h.lf.lI(child.previous, Node.ELEMENT_NODE))
                {
                    com.belvovio.comparison.internal.c.a.pd.internal.html.lc.lk();
                }
            }
        }

        // The anchor for reinsertion is child's next sibling, read before child is removed.
        Node referenceChild = child.next;

        // when the replacement is the next sibling itself, insert before the sibling after it
        if (referenceChild == node)
        {
            referenceChild = node.next;
        }

        // Read before removal for the same reason, so the record reports the nodes around the
        // replaced position.
        Node previousSibling = child.previous;

        parent.nodeDocument.adoptNode(node);

        Node[] addedNodes;
        IGenericList removedNodes = MutationRecord.EmptyNodes;
        boolean removedNodesAllocated = false;

        // Removal happens only if child still has a parent at this point; otherwise removedNodes
        // stays EmptyNodes. It is suppressed because one record for both changes is written below.
        if (child.parent != null)
        {
            removedNodes = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly.lI(new Node[]{child});
            Node.remove(child, parent, true);
            removedNodesAllocated = true;
        }

        if (!removedNodesAllocated)
        {
            removedNodes = MutationRecord.EmptyNodes;
        }

        Node[] nodes;

        // Snapshot taken before insert drains the fragment, so the record can still list the added
        // nodes.
        if (node.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE)
        {
            DocumentFragment fragment = (DocumentFragment)node;
            nodes = fragment.children.toArray();
        }
        else
        {
            nodes = new Node[1];
            nodes[0] = node;
        }

        addedNodes = nodes;

        // Inserted with its own record suppressed; the combined record follows.
        Node.insert(node, parent, referenceChild, true);

        // The context comes from node's owner after insert has re-owned node.
        com.belvovio.comparison.internal.c.a.pd.internal.html.lj context = (com.belvovio.comparison.internal.c.a.pd.internal.html.lj)node.nodeDocument.getContext();
        context.lI(parent, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly.lI(addedNodes), removedNodes, previousSibling,
                referenceChild);

        return child;
    }

    /**
     * Replaces all of parent's children with node, or a fragment's children, or nothing when node
     * is null, without validity checks. One record lists the old children as removed and the new
     * ones as added, with null siblings. Example: parent [A, B] and fragment [C, D] end as [C, D],
     * with added [C, D] and removed [A, B].
     */
    @l1p
    @l2l
    @l7u(lf = "M:Aspose.Html.Dom.Node.ReplaceAll(Node,Node)")
    public static void replaceAll(Node node, Node parent)
    {
        // Snapshots are taken before anything moves, because insert empties a fragment and remove2
        // unlinks the old children.
        Node[] referenceChildren = parent.children.toArray();

        IGenericList addedNodes = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<>();

        if (node != null) // a fragment contributes its children, any other node itself
        {
            if (node.getNodeType() == Node.DOCUMENT_FRAGMENT_NODE)
            {
                addedNodes = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly.lI(node.children.toArray());
            }
            else
            {
                addedNodes.addItem(node);
            }
        }

        // Each old child is removed with its own record suppressed.
        while (parent.first != null)
        {
            Node.remove(parent.first, parent, true);
        }

        if (node != null)
        {
            Node.insert(node, parent, null, true);
        }

        com.belvovio.comparison.internal.c.a.pd.internal.html.lj context = (com.belvovio.comparison.internal.c.a.pd.internal.html.lj)parent.nodeDocument.getContext();
        context.lI(parent, addedNodes, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ly.lI(referenceChildren),
                null, null);
    }

    /**
     * Replaces the child node oldChild with newChild in the list of children, and returns the oldChild node.
     *
     * @param newChild The new node to put in the child list.
     * @param oldChild The node being replaced in the list.
     * @return The node replaced.
     */
    @DOMNameAttribute(name = "replaceChild")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Dom.Node.ReplaceChild(#2)", ld = "M:Aspose.Html.Dom.Node.ReplaceChild", lu = "M:Aspose.Html.Dom.Node.ReplaceChild(Node,Node)", lf = "M:Aspose.Html.Dom.Node.ReplaceChild(Node,Node)")
    public final Node replaceChild(Node newChild, @DOMNullableAttribute Node oldChild)
    {
        // The arguments are swapped on purpose: replace takes the old child first.
        return Node.replace(oldChild, newChild, this);
    }

    /**
     * Returns text description of this node.
     *
     * @return Brief text description of this node.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1j
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", lj = "", lb = "", ld = "M:Aspose.Html.Dom.Node.ToString", lu = "M:Aspose.Html.Dom.Node.ToString", lf = "M:Aspose.Html.Dom.Node.ToString()")
    public String toString()
    {
        // Formats the node name and value through l10l.lI with this pattern. A null value is
        // passed on as is.
        return l10l.lI("{0}, Value=\"{1}\"", new Object[]{this.getNodeName(), this.getNodeValue()});
    }


    /**
     * Live list of the child nodes of a node.
     */
    @l1y
    @l7u(lf = "T:Aspose.Html.Dom.Node.ChildNodeList")
    private static class ChildNodeList extends NodeList
    {
        /**
         * Counts by walking from first on each call, so the cost grows with the child count.
         * Nothing is cached, which keeps the count right after any relinking.
         */
        @Override
        @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
        @l1j
        @l1k
        @l7u(lf = "P:Aspose.Html.Dom.Node.ChildNodeList.Length")
        public int getLength()
        {
            int count = 0;
            Node child = this.parent.first;

            while (child != null)
            {
                count++;
                child = child.next;
            }

            return count;
        }

        @Override
        @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0k
        @l1j
        @l1k
        @l7u(lf = "I:Aspose.Html.Dom.Node.ChildNodeList.Index")
        public Node get_Item(int i)
        {
            // Negative indexes and indexes past the end give null rather than an error. Example:
            // children [A, B, C] with i = 2 step past A (i becomes 1) and B (i becomes 0), then
            // return C; i = 3 runs off the end and returns null.
            if (i < 0)
            {
                return null;
            }

            Node child = this.parent.first;

            while (child != null)
            {
                if (i == 0)
                {
                    return child;
                }

                i--;
                child = child.next;
            }

            return null;
        }

        /**
         * The node whose child links this list reads and writes; fixed at construction.
         */
        @l1y
        @l1f
        @l7u(lf = "F:Aspose.Html.Dom.Node.ChildNodeList.parent")
        private final Node parent;

        @l1k
        @l7u(lf = "M:Aspose.Html.Dom.Node.ChildNodeList.#ctor(Node)")
        public ChildNodeList(Node parent)
        {
            this.parent = parent;
        }

        /**
         * Links newNode after the current last child without walking the list. newNode's own next
         * link is never written here, so it must already be null, as remove2 leaves it.
         */
        @l1k
        @l7u(lf = "M:Aspose.Html.Dom.Node.ChildNodeList.Append(Node)")
        public final void append(Node newNode)
        {
            if (this.parent.first == null)
            {
                this.parent.first = newNode;
                this.parent.last = newNode;
            }
            else
            {
                Node last = this.parent.last;
                last.next = newNode;
                newNode.previous = last;
                this.parent.last = newNode;
            }

            newNode.parent = this.parent;
        }

        /**
         * Each call returns a fresh enumerator positioned before the first child.
         */
        @Override
        @l1j
        @l1k
        @l7u(lf = "M:Aspose.Html.Dom.Node.ChildNodeList.GetEnumerator()")
        public com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lk<Node> iterator()
        {
            return new NodeListEnumerator(this.parent);
        }

        /**
         * Links newNode directly before next, which must be a child of this list's parent. last
         * never changes, since the new node cannot end up at the end. first changes only when next
         * was the head. Example: [A, C] with insertBefore2(B, C) sets B.previous = A, B.next = C,
         * A.next = B and C.previous = B.
         */
        @l1k
        @l7u(lf = "M:Aspose.Html.Dom.Node.ChildNodeList.InsertBefore(Node,Node)")
        public final void insertBefore2(Node newNode, Node next)
        {
            Node previous = next.previous;
            newNode.previous = previous;
            newNode.next = next;

            if (previous != null)
            {
                previous.next = newNode;
            }
            else
            {
                this.parent.first = newNode;
            }

            next.previous = newNode;
            newNode.parent = this.parent;
        }

        /**
         * Unlinks childNode, repairs first and last when it was at either end, and clears its
         * sibling and parent links. Example: removing B from [A, B, C] leaves A.next = C and
         * C.previous = A; removing an only child sets first and last to null.
         */
        @l1k
        @l7u(lf = "M:Aspose.Html.Dom.Node.ChildNodeList.Remove(Node)")
        public final void remove2(Node childNode)
        {
            if (this.parent.first == childNode)
            {
                this.parent.first = childNode.next;
            }

            if (this.parent.last == childNode)
            {
                this.parent.last = childNode.previous;
            }

            if (childNode.previous != null)
            {
                childNode.previous.next = childNode.next;
            }

            if (childNode.next != null)
            {
                childNode.next.previous = childNode.previous;
            }

            childNode.next = childNode.previous = null;
            childNode.parent = null;
        }

        /**
         * Supports a simple iteration over a child nodes collection.
         */
        @l1y
        @l7u(lf = "T:Aspose.Html.Dom.Node.ChildNodeList.NodeListEnumerator")
        private static class NodeListEnumerator implements com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lk
        {
            @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
            @l1k
            @l7u(lf = "P:Aspose.Html.Dom.Node.ChildNodeList.NodeListEnumerator.Current")
            public final Node getCurrent()
            {
                return current;
            }

            /**
             * Null before the first advance; afterwards the child that hasNext last moved to.
             */
            @l1y
            @l7u(lf = "F:Aspose.Html.Dom.Node.ChildNodeList.NodeListEnumerator.current")
            private Node current;
            @l1y
            @l7u(lf = "F:Aspose.Html.Dom.Node.ChildNodeList.NodeListEnumerator.parent")
            private Node parent;

            @l1k
            @l7u(lf = "M:Aspose.Html.Dom.Node.ChildNodeList.NodeListEnumerator.#ctor(Node)")
            public NodeListEnumerator(Node parent)
            {
                this.parent = parent;
            }

            /**
             * Releases all resources used by the target.
             */
            @Override
            @l1k
            @l7u(lf = "M:Aspose.Html.Dom.Node.ChildNodeList.NodeListEnumerator.Dispose()")
            public final void dispose()
            {
                // Drops the parent reference. hasNext reads parent.first while current is null, so
                // a disposed enumerator must not be reset and reused.
                this.parent = null;
            }

            /**
             * Advances the enumerator to the next Node of the child nodes.
             *
             * @return True if the enumerator was successfully advanced to the next element; False if the enumerator has passed the end of the
             * collection.
             */
            @Override
            @l1k
            @l7u(lf = "M:Aspose.Html.Dom.Node.ChildNodeList.NodeListEnumerator.MoveNext()")
            public final boolean hasNext()
            {
                // hasNext moves the position and next only returns it, so callers must call
                // hasNext exactly once before each next. At the end current stays on the last
                // child, so further calls keep returning false. It follows current.next live, so
                // unlinking the current child, whose next remove2 clears, ends the walk early.
                if (this.current == null)
                {
                    this.current = this.parent.first;

                    if (this.current == null)
                    {
                        // nothing in the list
                        return false;
                    }

                    return true;
                }
                else
                {
                    if (this.current.next == null)
                    {
                        // end
                        return false;
                    }
                    this.current = this.current.next;
                    return true;
                }
            }

            /**
             * Sets the enumerator to its initial position, which is before the first element in the collection.
             */
            @Override
            @l1k
            @l7u(lf = "M:Aspose.Html.Dom.Node.ChildNodeList.NodeListEnumerator.Reset()")
            public final void reset()
            {
                // The next hasNext starts again from the parent's current first child.
                this.current = null;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
            @l1k
            @l7u(lf = "P:Aspose.Html.Dom.Node.ChildNodeList.NodeListEnumerator.Current")
            public Object next() {
                // Returns the node reached by the last hasNext without moving, so two calls in a
                // row return the same node.
                return getCurrent();
            }

        }

    }


    /**
     * Named flag set built on l2h, plus an atomic counter. With the counter, DELAYS_THE_LOAD_EVENT
     * can be incremented several times and is passed to lt only when the count returns to zero.
     */
    @l1k
    @l7u(lf = "T:Aspose.Html.Dom.Node.Flags")
    public static class Flags extends l2h
    {
        /**
         * These values are not literals. Each is assigned in the static block below from a
         * flagNames.lI call.
         */
        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.NODE_FIRST_CHILD")
        public static final int NODE_FIRST_CHILD;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.NODE_READ_ONLY")
        public static final int NODE_READ_ONLY;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.DETACHED")
        public static final int DETACHED;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.SUPPRESS_OBSERVERS")
        public static final int SUPPRESS_OBSERVERS;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.OBSERVER_SUPPRESSED")
        public static final int OBSERVER_SUPPRESSED;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.CONNECTED")
        public static final int CONNECTED;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.DIRTY_VALUE_FLAG")
        public static final int DIRTY_VALUE_FLAG;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.DIRTY_CHECKEDNESS_FLAG")
        public static final int DIRTY_CHECKEDNESS_FLAG;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.NODE_IS_SHAPE")
        public static final int NODE_IS_SHAPE;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.NODE_IS_TEXT_CONTENT")
        public static final int NODE_IS_TEXT_CONTENT;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.NODE_IS_CONTAINER")
        public static final int NODE_IS_CONTAINER;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.NODE_IS_GRAPHICS")
        public static final int NODE_IS_GRAPHICS;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.NODE_IS_DESCRIPTIVE_ELEMENT")
        public static final int NODE_IS_DESCRIPTIVE_ELEMENT;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.NODE_NEVER_RENDERED")
        public static final int NODE_NEVER_RENDERED;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.DELAYS_THE_LOAD_EVENT")
        public static final int DELAYS_THE_LOAD_EVENT;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.READY_FOR_POST_LOAD_TASKS")
        public static final int READY_FOR_POST_LOAD_TASKS;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.COMPLETELY_LOADED")
        public static final int COMPLETELY_LOADED;

        @l1k
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.RENDERING_LIST_MARKER")
        public static final int RENDERING_LIST_MARKER;

        /**
         * Counts outstanding increments of DELAYS_THE_LOAD_EVENT. It is atomic, so concurrent
         * increment and decrement calls do not lose updates.
         */
        @l1y
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.delaysTheLoadEvent")
        private AtomicInteger delaysTheLoadEvent = new AtomicInteger();

        /**
         * Holds the name table filled in the static block. Every Flags instance shares it, and
         * lI() returns it.
         */
        @l1y
        @l1f
        @l2l
        @l7u(lf = "F:Aspose.Html.Dom.Node.Flags.names")
        private static AtomicReference<l2h.lI> names = new AtomicReference<l2h.lI>(null);

        /**
         * Calls flagNames.lI once per name in this order, and publishes the table through
         * names.set only after all names are added.
         */
        static
        {
            l2h.lI flagNames = new l2h.lI();
            NODE_FIRST_CHILD = flagNames.lI("NODE_FIRST_CHILD");
            NODE_READ_ONLY = flagNames.lI("NODE_READ_ONLY");
            DETACHED = flagNames.lI("DETACHED");
            SUPPRESS_OBSERVERS = flagNames.lI("SUPPRESS_OBSERVERS");
            OBSERVER_SUPPRESSED = flagNames.lI("OBSERVER_SUPPRESSED");
            CONNECTED = flagNames.lI("CONNECTED");
            DIRTY_VALUE_FLAG = flagNames.lI("DIRTY_VALUE_FLAG");
            DIRTY_CHECKEDNESS_FLAG = flagNames.lI("DIRTY_CHECKEDNESS_FLAG");
            NODE_IS_SHAPE = flagNames.lI("NODE_IS_SHAPE");
            NODE_IS_TEXT_CONTENT = flagNames.lI("NODE_IS_TEXT_CONTENT");
            NODE_IS_CONTAINER = flagNames.lI("NODE_IS_CONTAINER");
            NODE_IS_GRAPHICS = flagNames.lI("NODE_IS_GRAPHICS");
            NODE_IS_DESCRIPTIVE_ELEMENT = flagNames.lI("NODE_IS_DESCRIPTIVE_ELEMENT");
            NODE_NEVER_RENDERED = flagNames.lI("NODE_NEVER_RENDERED");
            DELAYS_THE_LOAD_EVENT = flagNames.lI("DELAYS_THE_LOAD_EVENT");
            READY_FOR_POST_LOAD_TASKS = flagNames.lI("READY_FOR_POST_LOAD_TASKS");
            COMPLETELY_LOADED = flagNames.lI("COMPLETELY_LOADED");
            RENDERING_LIST_MARKER = flagNames.lI("RENDERING_LIST_MARKER");

            names.set(flagNames);
        }

        @l1k
        @l7u(lf = "M:Aspose.Html.Dom.Node.Flags.#ctor()")
        public Flags()
        {
        }

        @Override
        @l1j
        @l1n
        @l7u(lf = "M:Aspose.Html.Dom.Node.Flags.GetNames()")
        protected l2h.lI lI()
        {
            // Every instance returns the one shared table.
            return names.get();
        }

        /**
         * Decrements the load event delay counter and clears the flag once the counter reaches zero.
         */
        @l1k
        @l7u(lf = "M:Aspose.Html.Dom.Node.Flags.Decrement(int)")
        public final void decrement(int flag)
        {
            // Only DELAYS_THE_LOAD_EVENT is accepted; any other flag throws RuntimeException. lt
            // is called only when the count lands exactly on zero. Example: two increments then
            // two decrements give 1, 2, 1, 0 and call lt once. A decrement with no earlier
            // increment gives -1 and does not call lt.
            if (flag == Flags.DELAYS_THE_LOAD_EVENT)
            {
                if (delaysTheLoadEvent.decrementAndGet() == 0)
                {
                    this.lt(flag);
                }
                return;
            }

            throw new RuntimeException(l10l.lI("The flag '{0}' is not defined to decrement.", new Object[]{Integer.valueOf(flag)}));
        }

        /**
         * Increments the load event delay counter and sets the flag.
         */
        @l1k
        @l7u(lf = "M:Aspose.Html.Dom.Node.Flags.Increment(int)")
        public final void increment(int flag)
        {
            // lj is called on every increment, not just the first. An unsupported flag throws
            // RuntimeException naming its value.
            if (flag == Flags.DELAYS_THE_LOAD_EVENT)
            {
                delaysTheLoadEvent.incrementAndGet();
                this.lj(flag);
                return;
            }

            throw new RuntimeException(l10l.lI("The flag '{0}' is not defined to increment.", new Object[]{Integer.valueOf(flag)}));
        }
    }

    /**
     * A re-iterable sequence: it stores a factory, and each iterator() call builds a new
     * enumerator through it.
     */
    @l1y
    @l7u(lf = "T:Aspose.Html.Dom.Node.NodeEnumerable")
    private static class NodeEnumerable implements com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lh<Node>
    {
        @l1y
        @l7u(lf = "F:Aspose.Html.Dom.Node.NodeEnumerable.enumerator")
        private l2k<com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lk<Node>> enumerator;

        @l1y
        @l7u(lf = "M:Aspose.Html.Dom.Node.NodeEnumerable.#ctor(Func<IEnumerator<Node>>)")
        private NodeEnumerable(l2k<com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lk<Node>> enumerator)
        {
            this.enumerator = enumerator;
        }

        @l1k
        @l2l
        @l7u(lf = "M:Aspose.Html.Dom.Node.NodeEnumerable.CreateInclusiveAncestorEnumerator(Node)")
        public static com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lh<Node> createInclusiveAncestorEnumerator(final Node node) {
            // Returns the sequence of node followed by each of its ancestors up to the root.
            // Example: for C in A > B > C it yields C, B, A.
            return new NodeEnumerable(new l2k() {
                public com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lk<Node> createEnumerator()
                {
                    return new InclusiveAncestorEnumerator(node);
                }

                @Override
                public Object invoke()
                {
                    return createEnumerator();
                }
            });
        }

        @Override
        @l1k
        @l7u(lf = "M:Aspose.Html.Dom.Node.NodeEnumerable.GetEnumerator()")
        public final com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lk<Node> iterator()
        {
            return this.enumerator.invoke();
        }

        @l1y
        @l7u(lf = "T:Aspose.Html.Dom.Node.NodeEnumerable.InclusiveAncestorEnumerator")
        private static class InclusiveAncestorEnumerator implements com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lk
        {
            @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
            @l1k
            @l7u(lf = "P:Aspose.Html.Dom.Node.NodeEnumerable.InclusiveAncestorEnumerator.Current")
            public final Node getCurrent()
            {
                return current;
            }

            @l1y
            @l7u(lf = "F:Aspose.Html.Dom.Node.NodeEnumerable.InclusiveAncestorEnumerator.current")
            private Node current;
            /**
             * Starting node; it is yielded first and never changes.
             */
            @l1y
            @l1f
            @l7u(lf = "F:Aspose.Html.Dom.Node.NodeEnumerable.InclusiveAncestorEnumerator.root")
            private final Node root;

            @l1k
            @l7u(lf = "M:Aspose.Html.Dom.Node.NodeEnumerable.InclusiveAncestorEnumerator.#ctor(Node)")
            public InclusiveAncestorEnumerator(Node node)
            {
                this.root = node;
            }

            /**
             * Releases all resources used by the target.
             */
            @Override
            @l1k
            @l7u(lf = "M:Aspose.Html.Dom.Node.NodeEnumerable.InclusiveAncestorEnumerator.Dispose()")
            public final void dispose()
            {
            }

            /**
             * Advances the enumerator to the root node first and then to each of its ancestors.
             *
             * @return True if the enumerator was successfully advanced to the next element; False if the enumerator has passed the end of the
             * collection.
             */
            @Override
            @l1k
            @l7u(lf = "M:Aspose.Html.Dom.Node.NodeEnumerable.InclusiveAncestorEnumerator.MoveNext()")
            public final boolean hasNext()
            {
                // The first call moves to root and returns true. Later calls climb one parent each
                // and return false at a node without a parent. As with NodeListEnumerator, hasNext
                // advances and next only returns current, so each next needs one hasNext before
                // it.
                if(this.current == null)
                {
                    this.current = this.root;
                    return true;
                }
                else if(this.current.parent != null)
                {
                    this.current = this.current.parent;
                    return true;
                }
                else
                {
                    return false;
                }
            }

            /**
             * Sets the enumerator to its initial position, which is before the first element in the collection.
             */
            @Override
            @l1k
            @l7u(lf = "M:Aspose.Html.Dom.Node.NodeEnumerable.InclusiveAncestorEnumerator.Reset()")
            public final void reset()
            {
                // The next hasNext starts again at root.
                this.current = null;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
            @l1k
            @l7u(lf = "P:Aspose.Html.Dom.Node.NodeEnumerable.InclusiveAncestorEnumerator.Current")
            public Object next() {
                // Returns the node reached by the last hasNext without moving.
                return getCurrent();
            }
        }
    }
}
