/*
 * Serves as a parent-only DOM node, type 11, that answers element-child, sibling, markup, text and
 * selector queries about its own children. Element-child lookups go through the owner document's
 * tree walkers with the element mask, or through a collection and filter built on this fragment.
 * Reading markup goes through a serializer service taken from the document's context. Writing
 * markup, writing text and running selector queries go through that same context cast to lj, and
 * both setters hand the new content to the inherited replaceAll with this fragment as the parent.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom;

import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.NodeList;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.ITreeWalker;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1j;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l7u;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;

@DOMNameAttribute(name = "DocumentFragment")
@com.belvovio.comparison.internal.c.a.pd.internal.le.lI
@DOMObjectAttribute
@l1k
@l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "T:Aspose.Html.Dom.DocumentFragment")
public class DocumentFragment extends Node implements IParentNode {

    /**
     * Returns the Element child count.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentFragment.ChildElementCount")
    public final int getChildElementCount() {
        // The count is taken from a collection that getChildren builds fresh on each call, so it
        // reflects the children at that moment; calling this in a loop builds a new collection
        // every time.
        return getChildren().getLength();
    }

    /**
     * Returns all Element objects of the DocumentFragment.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentFragment.Children")
    public final HTMLCollection getChildren() {
        // Nothing is cached: each call creates a new collection rooted at this fragment, with a
        // filter also bound to this fragment, so two calls return distinct objects.
        return new com.belvovio.comparison.internal.c.a.pd.internal.html.collections.lt(this, new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.filters.lI(this));
    }

    /**
     * Returns the DocumentFragment's first child Element.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentFragment.FirstElementChild")
    public final Element getFirstElementChild() {
        // Mask 1 is the DOM SHOW_ELEMENT bit, so firstChild skips text and comment children and
        // lands on the first element child, or gives null when there is none.
        ITreeWalker walker = getOwnerDocument().createTreeWalker(this, 1L, null);
        try {
            return com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(walker.firstChild(), Element.class);
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentFragment.InnerHTML")
    public final String getInnerHTML() {
        // The serializer service comes from the document's context; unlike getOuterHTML, a filter
        // bound to this fragment is passed along with the node.
        return nodeDocument.getContext().getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.l0p.class).lI().lI(this, new
                com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.filters.lh(this), true);
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentFragment.InnerHTML")
    public final void setInnerHTML(String value) {
        // The value and this fragment go to the context's lI, and whatever it returns replaces
        // every current child through replaceAll; the cast throws ClassCastException if the
        // context is of another type.
        replaceAll(((com.belvovio.comparison.internal.c.a.pd.internal.html.lj) nodeDocument.getContext()).lI(this, value), this);
    }

    /**
     * Returns the DocumentFragment's last child Element.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentFragment.LastElementChild")
    public final Element getLastElementChild() {
        // Same walker pattern and disposal as getFirstElementChild, but lastChild picks the last
        // element child, or null when the fragment holds no elements.
        ITreeWalker walker = getOwnerDocument().createTreeWalker(this, 1L, null);
        try {
            return com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(walker.lastChild(), Element.class);
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }

    /**
     * Returns the Element immediately following this DocumentFragment.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentFragment.NextElementSibling")
    public final Element getNextElementSibling() {
        // Walks forward through this node's siblings and returns the first one whose type is 1,
        // the DOM element code; for siblings text, comment, div it skips two nodes and returns the
        // div, and it returns null once the list runs out.
        Node currentNode = getNextSibling();
        while (currentNode != null) {
            if (currentNode.getNodeType() == 1) {
                return ((Element) currentNode);
            }

            currentNode = currentNode.getNextSibling();
        }

        return null;
    }

    /**
     * Returns the name of this node.
     *
     * @return Gets the name of the document fragment.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1j
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentFragment.NodeName")
    public String getNodeName() {
        // The name is a string held by the owning document, so every fragment of one document
        // returns that same value.
        return nodeDocument.strDocumentFragmentName;
    }

    /**
     * A numeric code that represents the type of the underlying object.
     *
     * @return Gets number 11, which indicates, that this is a DocumentFragment object.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1j
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentFragment.NodeType")
    public int getNodeType() {
        // 11 is the DOM DOCUMENT_FRAGMENT_NODE code; the sibling scans in this class test other
        // nodes for 1, so node-type values are what classify nodes here.
        return 11;
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentFragment.OuterHTML")
    public final String getOuterHTML() {
        // Unlike getInnerHTML, only the fragment itself and true are passed, with no filter.
        com.belvovio.comparison.internal.c.a.pd.internal.html.services.l0p serializer = nodeDocument.getContext().getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.l0p.class);
        return serializer.lI().lI(this, true);
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentFragment.OuterHTML")
    public final void setOuterHTML(String value) {
    }

    /**
     * Returns the Element immediately preceding this DocumentFragment.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentFragment.PreviousElementSibling")
    public final Element getPreviousElementSibling() {
        // Mirror of getNextElementSibling: steps backward through previous siblings until a node
        // of type 1 is found, or returns null when none precede this node.
        Node currentNode = getPreviousSibling();
        while (currentNode != null) {
            if (currentNode.getNodeType() == 1) {
                return ((Element) currentNode);
            }

            currentNode = currentNode.getPreviousSibling();
        }

        return null;
    }

    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1j
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentFragment.TextContent")
    public String getTextContent() {
        // Mask 4 is the DOM SHOW_TEXT bit, so the walker reaches only text nodes, at any depth
        // below this fragment and in document order.
        ITreeWalker walker = nodeDocument.createTreeWalker(this, 4L, null);

        com.belvovio.comparison.internal.c.a.pd.internal.l81v.l1j sb = new com.belvovio.comparison.internal.c.a.pd.internal.l81v.l1j();

        // nextNode moves before each read, so the fragment itself is never passed to sb.lI; the
        // loop ends when nextNode returns null.
        while (walker.nextNode() != null) {
            sb.lI(walker.getCurrentNode());
        }

        return sb.toString();
    }

    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @l1j
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.Dom.DocumentFragment.TextContent")
    public void setTextContent(String value) {
        // node stays null unless l10l.lf returns false for the value, so replaceAll gets either
        // null or one new Text node owned by this document.
        Text node = null;
        if (!l10l.lf(value)) {
            node = new Text(value, nodeDocument);
        }

        replaceAll(node, this);
    }

    /**
     * Initializes a new instance of the DocumentFragment class.
     */
    @l1p
    @l7u(lf = "M:Aspose.Html.Dom.DocumentFragment.#ctor(Document)")
    DocumentFragment(lh ownerDocument) {
        // Package-private, so fragments are created from inside this package; only the owner
        // document is passed up to Node.
        super(ownerDocument);
    }

    /**
     * Returns the first element within the document fragment that matches the specified group of selectors.
     *
     * @param selector The group of selectors.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Dom.DocumentFragment.QuerySelector(#1)", ld = "M:Aspose.Html.Dom.DocumentFragment.QuerySelector", lu = "", lf = "M:Aspose.Html.Dom.DocumentFragment.QuerySelector(string)")
    public final Element querySelector(String selector) {
        // Selector matching is delegated to the object from the context's lf, scoped to this
        // fragment; its lI gives the single match here, while lf gives the list in
        // querySelectorAll.
        return ((com.belvovio.comparison.internal.c.a.pd.internal.html.lj) nodeDocument.getContext()).lf().lI(selector, this);
    }

    /**
     * Gets a NodeList which contains the elements matching the specified set of selectors.
     *
     * @param selector The set of selectors.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1k
    @l7u(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "", lb = "M:Aspose.Html.Dom.DocumentFragment.QuerySelectorAll(#1)", ld = "M:Aspose.Html.Dom.DocumentFragment.QuerySelectorAll", lu = "", lf = "M:Aspose.Html.Dom.DocumentFragment.QuerySelectorAll(string)")
    public final NodeList querySelectorAll(String selector) {
        return ((com.belvovio.comparison.internal.c.a.pd.internal.html.lj) nodeDocument.getContext()).lf().lf(selector, this);
    }
}
