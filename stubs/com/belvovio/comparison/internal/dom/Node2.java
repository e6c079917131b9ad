// Stand-in for the HTML engine's DOM node (internal.dom.Node2). The tree's copy needs the whole
// engine core, which stands nowhere. This one wraps a jsoup node: names, text content, attributes,
// live child lists, appending, inserting, removing and cloning follow the DOM, and each jsoup node
// keeps one wrapper, of the engine class that its tag name calls for, made with the element's
// qualified name and owner document as the engine makes it.
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.html.BodyElement;
import com.belvovio.comparison.internal.html.DivElement;
import com.belvovio.comparison.internal.html.HtmlAnchorElement;
import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.html.HtmlImageElement;
import com.belvovio.comparison.internal.html.HtmlParagraphElement;
import com.belvovio.comparison.internal.html.HtmlStyleElement;
import com.belvovio.comparison.internal.html.R;
import com.belvovio.comparison.internal.html.i_2;
import com.belvovio.comparison.internal.html.x;
import com.belvovio.comparison.internal.lib.core.html.common.errors.HierarchyRequestException;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.AttributeMap;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.ElementListBase;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.d;
import com.belvovio.comparison.internal.vendor.core.html.MarkerB;
import org.jsoup.nodes.Comment;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class Node2 implements u {

    private static final Map<Node, WeakReference<Node2>> WRAPPERS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The jsoup element that the element wrapper being made stands for. */
    private static final ThreadLocal<Element> BINDING = new ThreadLocal<>();

    protected final Node node;

    protected Node2(Node node) {
        this.node = node;
        WRAPPERS.put(node, new WeakReference<>(this));
    }

    /** The wrapper of a jsoup node, made on first use; null for null. */
    public static Node2 wrap(Node node) {
        if (node == null) {
            return null;
        }
        WeakReference<Node2> known = WRAPPERS.get(node);
        Node2 wrapper = known == null ? null : known.get();
        return wrapper != null ? wrapper : create(node);
    }

    /** The element being wrapped, else a new jsoup element of the name (an element the document creates). */
    protected static Element bind(QualifiedName name) {
        Element element = BINDING.get();
        BINDING.remove();
        return element != null ? element : new Element(name.getLocalName());
    }

    private static Node2 create(Node node) {
        if (node instanceof org.jsoup.nodes.Document) {
            return new com.belvovio.comparison.internal.html.HtmlDocument((org.jsoup.nodes.Document) node);
        }
        if (node instanceof Comment) {
            return new CommentNode((Comment) node);
        }
        if (!(node instanceof Element)) {
            return new Node2(node);
        }
        Element element = (Element) node;
        HtmlDocument owner = (HtmlDocument) wrap(element.ownerDocument());
        QualifiedName name = QualifiedName.create(element.normalName(), null, null, owner);
        BINDING.set(element);
        try {
            return createElement(name, owner);
        } finally {
            BINDING.remove();
        }
    }

    private static Node2 createElement(QualifiedName name, HtmlDocument owner) {
        switch (name.getLocalName()) {
            case "body":
                return new i_2(name, owner);
            case "head":
                return new x(name, owner);
            case "p":
                return new R(name, owner);
            case "div":
                return new DivElement(name, owner);
            case "a":
                return new HtmlAnchorElement(name, owner);
            case "img":
                return new HtmlImageElement(name, owner);
            case "h1":
            case "h2":
            case "h3":
            case "h4":
            case "h5":
            case "h6":
                return new HtmlParagraphElement(name, owner);
            case "style":
                return new HtmlStyleElement(name, owner);
            case "table":
                return new MarkerB(name, owner);
            default:
                return new HtmlElement(name, owner);
        }
    }

    /** The jsoup node behind this wrapper. */
    public Node getNode() {
        return node;
    }

    /** Upper-case tag names for elements, "#text" for text and data, "#comment", "#document". */
    @Override
    public String getNodeName() {
        if (node instanceof org.jsoup.nodes.Document) {
            return "#document";
        }
        if (node instanceof Element) {
            return ((Element) node).tagName().toUpperCase(Locale.ROOT);
        }
        if (node instanceof TextNode || node instanceof DataNode) {
            return "#text";
        }
        return node.nodeName();
    }

    /** The text of all descendant text nodes; null for the document, as in the DOM. */
    @Override
    public String getTextContent() {
        if (node instanceof org.jsoup.nodes.Document) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        appendText(node, text);
        return text.toString();
    }

    private static void appendText(Node node, StringBuilder text) {
        if (node instanceof TextNode) {
            text.append(((TextNode) node).getWholeText());
        } else if (node instanceof DataNode) {
            text.append(((DataNode) node).getWholeData());
        } else if (node instanceof Comment) {
            text.append(((Comment) node).getData());
        } else {
            for (Node child : node.childNodes()) {
                if (!(child instanceof Comment)) {
                    appendText(child, text);
                }
            }
        }
    }

    /** Replaces the children of an element by one text node; sets the data of other nodes. */
    @Override
    public void setTextContent(String value) {
        String text = value == null ? "" : value;
        if (node instanceof Element) {
            ((Element) node).text(text);
        } else if (node instanceof TextNode) {
            ((TextNode) node).text(text);
        } else if (node instanceof DataNode) {
            ((DataNode) node).setWholeData(text);
        } else if (node instanceof Comment) {
            ((Comment) node).setData(text);
        }
    }

    /** The element's attributes; null for other nodes. */
    public AttributeMap getAttributes() {
        return node instanceof Element ? new AttributeMap((Element) node) : null;
    }

    public boolean hasAttributes() {
        return node instanceof Element && node.attributesSize() > 0;
    }

    /** The live list of child nodes. */
    public ElementListBase getChildNodes() {
        return new d(node::childNodes);
    }

    /** The live list of child elements. */
    public d getChildren() {
        return new d(() -> node instanceof Element ? ((Element) node).children() : Collections.emptyList());
    }

    public Node2 getParentNode() {
        return wrap(node.parent());
    }

    /** Appends the node, taking it from its former parent; a node without children refuses. */
    public Node2 appendChild(Node2 child) {
        checkInsert(child);
        ((Element) node).appendChild(child.node);
        return child;
    }

    /** Inserts the node before the reference node, or appends it when the reference is null. */
    public Node2 insertBefore(Node2 child, Node2 reference) {
        if (reference == null) {
            return appendChild(child);
        }
        checkInsert(child);
        if (reference.node.parent() != node) {
            throw new DomException("The reference node is not a child of this node.");
        }
        reference.node.before(child.node);
        return child;
    }

    private void checkInsert(Node2 child) {
        if (!(node instanceof Element) || child.node instanceof org.jsoup.nodes.Document) {
            throw new HierarchyRequestException("The node cannot be inserted here.");
        }
        for (Node ancestor = node; ancestor != null; ancestor = ancestor.parent()) {
            if (ancestor == child.node) {
                throw new HierarchyRequestException("The node is an ancestor of this node.");
            }
        }
    }

    public Node2 removeChild(Node2 child) {
        if (child == null || child.node.parent() != node) {
            throw new DomException("The node is not a child of this node.");
        }
        child.node.remove();
        return child;
    }

    /** A copy without a parent, with its descendants when deep is true. */
    public Node2 cloneNode(boolean deep) {
        return wrap(deep ? node.clone() : node.shallowClone());
    }

    @Override
    public d gKO() {
        return (d) getChildNodes();
    }

    @Override
    public u gKL() {
        return getParentNode();
    }

    @Override
    public void n(u child) {
        appendChild((Node2) child);
    }

    @Override
    public void m(u child) {
        removeChild((Node2) child);
    }
}
