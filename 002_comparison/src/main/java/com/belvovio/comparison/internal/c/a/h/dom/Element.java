package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.c.a.h.DocumentContext;
import com.belvovio.comparison.internal.c.a.h.NameConverter;
import com.belvovio.comparison.internal.c.a.h.collections.FilteredHTMLCollection;
import com.belvovio.comparison.internal.c.a.h.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.h.collections.NamedNodeMap;
import com.belvovio.comparison.internal.c.a.h.collections.NodeList;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMInitDictParameterAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.constants.LayoutHelpers;
import com.belvovio.comparison.internal.c.a.h.dom.constants.Namespaces;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.ITreeWalker;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.filters.ChildElementFilter;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.filters.ClassNameFilter;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.filters.InnerHTMLFilter;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.filters.NamespaceNameFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;
import com.belvovio.comparison.internal.c.a.h.internal.errors.ExceptionFactory;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.msStringBuilder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.styles.ComputedStyle;
import com.belvovio.comparison.internal.c.a.h.internal.styles.StyleContainer;
import com.belvovio.comparison.internal.c.a.h.internal.validation.NameValidator;
import com.belvovio.comparison.internal.c.a.h.services.MarkupService;

import java.util.Iterator;

/**
 * Represents an element.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class Element extends Node implements IChildNode, IParentNode {

    /**
     * Only elements whose _Tag is in this list can take a shadow root in attachShadow. Membership
     * is tested on NameConverter values, not on tag strings.
     */
    private static final List<NameConverter> ShadowSupportedElements;

    static {
        ShadowSupportedElements = new List<NameConverter>();
        ShadowSupportedElements.addItem(LayoutHelpers.ARTICLE);
        ShadowSupportedElements.addItem(LayoutHelpers.ASIDE);
        ShadowSupportedElements.addItem(LayoutHelpers.BLOCKQUOTE);
        ShadowSupportedElements.addItem(LayoutHelpers.BODY);
        ShadowSupportedElements.addItem(LayoutHelpers.DIV);
        ShadowSupportedElements.addItem(LayoutHelpers.FOOTER);
        ShadowSupportedElements.addItem(LayoutHelpers.H1);
        ShadowSupportedElements.addItem(LayoutHelpers.H2);
        ShadowSupportedElements.addItem(LayoutHelpers.H3);
        ShadowSupportedElements.addItem(LayoutHelpers.H4);
        ShadowSupportedElements.addItem(LayoutHelpers.H5);
        ShadowSupportedElements.addItem(LayoutHelpers.H6);
        ShadowSupportedElements.addItem(LayoutHelpers.HEADER);
        ShadowSupportedElements.addItem(LayoutHelpers.MAIN);
        ShadowSupportedElements.addItem(LayoutHelpers.NAV);
        ShadowSupportedElements.addItem(LayoutHelpers.P);
        ShadowSupportedElements.addItem(LayoutHelpers.SECTION);
        ShadowSupportedElements.addItem(LayoutHelpers.SPAN);
    }

    private final String tagName;
    public NameConverter _Tag;
    private ShadowRoot shadowRoot;
    /**
     * Gets an object containing the attributes.
     */
    private NamedNodeMap attributes;

    private StyleContainer styleContainer;

    private String localName;
    private String namespaceURI;
    private String prefix;
    /**
     * Per-element data slots. When the element is disposed, any stored value that implements
     * IDisposable is disposed with it.
     */
    private Dictionary<String, Object> store = new Dictionary<String, Object>();

    public Element(QualifiedName qualifiedName, Document document) {
        super(document);

        this.localName = qualifiedName.getLocalName();
        this.namespaceURI = qualifiedName.getNamespaceURI();
        this.prefix = qualifiedName.getPrefix();
        this.tagName = qualifiedName.getTagName();
        // _Tag comes from the local name, not the full tag name, so a prefix does not affect
        // equals(NameConverter) or the shadow-root check.
        this._Tag = NameConverter.convert(qualifiedName.getLocalName());

        this.attributes = new NamedNodeMap(this);
        this.styleContainer = new StyleContainer(this);
    }

    /**
     * Gets an object containing the attributes.
     *
     */
    @Override
    public NamedNodeMap getAttributes() {
        return attributes;
    }

    /**
     * Returns true if element has any attributes.
     *
     */
    @Override
    public boolean hasAttributes() {
        return attributes.getLength() > 0;
    }

    /**
     * Gets local part of qualified name of this node.
     *
     */
    @Override
    public String getLocalName() {
        return localName;
    }

    /**
     * Gets namespace URI of this node, or null if it is unspecified.
     *
     */
    @Override
    @DOMNameAttribute
    @DOMNullableAttribute
    public String getNamespaceURI() {
        return namespaceURI;
    }

    /**
     * Gets namespace prefix of this node, or null if it is unspecified.
     *
     */
    @Override
    @DOMNameAttribute
    @DOMNullableAttribute
    public String getPrefix() {
        return prefix;
    }

    /**
     * Gets name of this node.
     *
     */
    @Override
    public String getNodeName() {
        return getTagName();
    }

    /**
     * Gets type of this node.
     *
     */
    @Override
    public int getNodeType() {
        // 1 is the DOM element node type. The element-sibling getters below test for this same
        // value.
        return 1;
    }

    /**
     * The name of the element.
     *
     */
    @DOMNameAttribute
    public String getTagName() {
        return tagName;
    }

    /**
     * The value of the id attribute.
     *
     */
    @DOMNameAttribute
    public String getId() {
        // A missing id and an empty id both come back as an empty string. Use hasAttribute to tell
        // them apart.
        String id = getAttribute("id");

        if (id == null)
            id = StringExtensions.Empty;

        return id;
    }

    @DOMNameAttribute
    public void setId(String value) {
        this.setAttribute("id", value);
    }

    /**
     * The value of the class attribute.
     *
     */
    @DOMNameAttribute
    public String getClassName() {
        // As with getId, a missing class attribute reads as an empty string, never null.
        String cls = getAttribute("class");

        if (cls == null)
            cls = StringExtensions.Empty;

        return cls;
    }

    @DOMNameAttribute
    public void setClassName(String value) {
        this.setAttribute("class", value);
    }

    /**
     * Gets textual representation of the inner tree.
     *
     */
    @Override
    public String getTextContent() {
        // 4 shows text nodes only
        ITreeWalker walker = nodeDocument.createTreeWalker(this, 4L, null);
        // Joins every descendant text node in tree order. An element with no text below it yields
        // an empty string.
        msStringBuilder sb = new msStringBuilder();

        while (walker.nextNode() != null)
            sb.append(walker.getCurrentNode());

        return sb.toString();
    }

    @Override
    public void setTextContent(String value) {
        Text textNode = null;

        // For a null or empty value textNode stays null, so no empty text node is created.
        if (!StringExtensions.isNullOrEmpty(value)) {
            textNode = new Text(value, nodeDocument);
        }

        replaceAll(textNode, this);
    }

    /**
     * Returns value of attribute by name, or null if no such attribute exists.
     *
     *
     * the name of the attribute.
     *
     * @return the value of the attribute
     */
    @DOMNameAttribute
    @DOMNullableAttribute
    public String getAttribute(String name) {
        Attr attr = NamedNodeMap.getAttribute(name, this);
        return attr == null ? null : attr.getValue();
    }

    /**
     * Returns value of attribute by local name and namespace URI, or null if no such attribute exists.
     *
     *
     * the namespace URI of the attribute, or null if it has no namespace
     *
     *
     * the local name of the attribute
     *
     * @return the value of the attribute
     */
    @DOMNameAttribute
    @DOMNullableAttribute
    public String getAttributeNS(String namespace, String localName) {
        Attr attr = NamedNodeMap.getAttribute(namespace, localName, this);
        if (attr != null) {
            return attr.getValue();
        }
        return null;
    }

    /**
     * Sets value of an attribute.
     *
     *
     * the name of the attribute
     *
     *
     * the new value
     */
    @DOMNameAttribute
    public void setAttribute(String name, String value) {
        // The name is validated as given, before any lowercasing.
        if (!NameValidator.isValidName(name)) {
            throw ExceptionFactory.invalidCharacterError();
        }

        // On HTML-namespace elements the name is lowercased, so "ID" and "id" set the same
        // attribute. Other namespaces keep the case.
        if (StringExtensions.equals(Namespaces.HTML, this.getNamespaceURI())) {
            name = StringExtensions.toLowerInvariant(name);
        }
        // An existing attribute is changed in place. Otherwise a new Attr is built, given its
        // value, and only then appended, so it enters the map already holding the value.
        Attr attr = NamedNodeMap.getAttribute(name, this);
        if (attr == null) {
            attr = new Attr(QualifiedName.create(name, null, null, nodeDocument),
                    nodeDocument);

            Attr.setValue(this, attr, value);

            NamedNodeMap.append(attr, this);
        } else
            Attr.change(attr, this, value);
    }

    /**
     * Sets value of an attribute.
     *
     *
     * the namespace URI of the attribute
     *
     *
     * the name of the attribute
     *
     *
     * the new value
     */
    @DOMNameAttribute
    public void setAttributeNS(String namespaceURI, String name, String value) {
        // Single-slot arrays act as out-parameters. QualifiedName.create may rewrite the namespace
        // and fills in the prefix and local name.
        final String[] namespaceURIRef = {namespaceURI};
        final String[] prefixRef = {null};
        final String[] localNameRef = {null};
        QualifiedName.create(name, namespaceURIRef, prefixRef, localNameRef, nodeDocument);
        namespaceURI = namespaceURIRef[0];
        String prefix = prefixRef[0];
        String localName = localNameRef[0];

        // The attribute is stored under the split-out local name and prefix, not the raw qualified
        // name.
        NamedNodeMap.setAttribute(this, localName, value, prefix, namespaceURI);
    }

    /**
     * Removes an attribute from the element.
     *
     *
     * the name of the attribute to be removed
     */
    @DOMNameAttribute
    public void removeAttribute(String name) {
        NamedNodeMap.removeAttribute(name, this);
    }

    /**
     * Removes an attribute from the element.
     *
     *
     * the namespace URI of the attribute, or null if it has no namespace
     *
     *
     * the local name of the attribute
     */
    @DOMNameAttribute
    public void removeAttributeNS(String namespace, String localName) {
        NamedNodeMap.removeAttribute(namespace, localName, this);
    }

    /**
     * Returns whether element has an attribute with the given name.
     *
     *
     * the name of the attribute to look for
     *
     */
    @DOMNameAttribute
    public boolean hasAttribute(String name) {
        return NamedNodeMap.getAttribute(name, this) != null;
    }

    /**
     * Returns whether element has an attribute with the given namespace URI and local name.
     *
     *
     * the namespace URI of the attribute, or null if it has no namespace
     *
     *
     * the local name of the attribute
     *
     */
    @DOMNameAttribute
    public boolean hasAttributeNS(String namespace, String localName) {
        return NamedNodeMap.getAttribute(namespace, localName, this) != null;
    }

    /**
     * Gets attribute by name.
     *
     *
     * name of the attribute
     *
     * Attr node with given name, or null if not found
     */
    @DOMNameAttribute
    public Attr getAttributeNode(String name) {
        return NamedNodeMap.getAttribute(name, this);
    }

    /**
     * Sets attribute.
     *
     *
     * new node
     *
     * old node, or null if it didn't exist
     */
    @DOMNameAttribute
    public Attr setAttributeNode(Attr newAttr) {
        return NamedNodeMap.setAttribute(newAttr, this);
    }

    /**
     * Removes attribute if it exists.
     *
     *
     * attribute node to remove
     *
     * removed node
     */
    @DOMNameAttribute
    public Attr removeAttributeNode(Attr oldAttr) {
        // Only an Attr held by this element can be removed. Any other node raises a not-found
        // error instead of returning null.
        if (NamedNodeMap.contains(this, oldAttr)) {
            NamedNodeMap.remove(oldAttr, this);
            return oldAttr;
        }

        throw ExceptionFactory.notFoundError();
    }

    /**
     * Gets attribute by namespace URI and local name.
     *
     *
     * the namespace URI of the attribute
     *
     *
     * the local name of the attribute
     *
     * Attr node with given name, or null if not found
     */
    @DOMNameAttribute
    public Attr getAttributeNodeNS(String namespace, String localName) {
        return NamedNodeMap.getAttribute(namespace, localName, this);
    }

    /**
     * Sets attribute.
     *
     *
     * new node
     *
     * old node, or null if it didn't exist
     */
    @DOMNameAttribute
    public Attr setAttributeNodeNS(Attr newAttr) {
        return NamedNodeMap.setAttribute(newAttr, this);
    }

    /**
     * Returns HTML collection that contains list of elements by tag name, in the order they appear in the tree.
     *
     *
     * the tag name of the elements
     *
     */
    @DOMNameAttribute
    public HTMLCollection getElementsByTagName(String name) {
        return new FilteredHTMLCollection(this, new TagNameFilter(name));
    }

    /**
     * Returns HTML collection that contains list of elements by namespace URI and local name, in the order they appear in the tree.
     *
     *
     * the namespace URI of the elements
     *
     *
     * the tag name of the elements
     *
     */
    @DOMNameAttribute
    public HTMLCollection getElementsByTagNameNS(String namespace, String name) {
        // The "*" wildcard is taken from the document's name table and handed to the filter along
        // with the namespace and name.
        return new FilteredHTMLCollection(this, new NamespaceNameFilter(namespace, name,
                nodeDocument.getNameTable().add("*")));
    }

    /**
     * Removes element and all its descendants from the tree.
     */
    public void remove() {
        // A detached element is left as it is; no error is raised.
        if (null != getParentNode())
            getParentNode().removeChild(this);
    }

    /**
     * Gets first child, which is an element, or null if no such node.
     *
     */
    public Element getFirstElementChild() {
        // 1 shows element nodes only
        final ITreeWalker walker = nodeDocument.createTreeWalker(this, 1L, null);
        // The walker is disposed in finally, so it is released even if firstChild throws.
        try {
            return Operators.as(walker.firstChild(), Element.class);
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }

    /**
     * Gets last child, which is an element, or null if no such node.
     *
     */
    public Element getLastElementChild() {
        // 1 shows element nodes only
        final ITreeWalker walker = nodeDocument.createTreeWalker(this, 1L, null);
        // Same pattern as getFirstElementChild, but from the last child.
        try {
            return Operators.as(walker.lastChild(), Element.class);
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }

    /**
     * Gets sibling, which is an element, that precedes this node, or null if no such node.
     *
     */
    public Element getPreviousElementSibling() {
        // Skips text, comment and other non-element siblings. Returns null once the sibling list
        // runs out.
        Node n = getPreviousSibling();

        while (n != null) {
            if (n.getNodeType() == 1)
                return (Element) n;

            n = n.getPreviousSibling();
        }

        return null;
    }

    /**
     * Gets sibling, which is an element, that follows this node, or null if no such node.
     *
     */
    public Element getNextElementSibling() {
        Node n = getNextSibling();

        while (n != null) {
            if (n.getNodeType() == 1)
                return (Element) n;

            n = n.getNextSibling();
        }

        return null;
    }

    /**
     * Gets number of children that are elements.
     *
     */
    public int getChildElementCount() {
        // Builds a new filtered collection on every call and returns its length.
        return getChildren().getLength();
    }

    /**
     * Gets elements, which are children.
     *
     */
    public HTMLCollection getChildren() {
        return new FilteredHTMLCollection(this, new ChildElementFilter(this));
    }

    /**
     * Returns list of all descendant elements that match the given CSS selector.
     *
     *
     * a valid CSS selector
     *
     * a NodeList containing all matches
     */
    public NodeList querySelectorAll(String selectors) {
        // Delegates to the selector engine of the document's browsing context, with this element
        // as the scope.
        return nodeDocument.getBrowsingContext().getSelectorEngine()
                .querySelectorAll(selectors, (Node) this);
    }

    /**
     * Returns the first descendant element that matches the given CSS selector.
     *
     *
     * a valid CSS selector
     *
     * the first matching element
     */
    public Element querySelector(String selectors) {
        return nodeDocument.getBrowsingContext().getSelectorEngine().querySelector(selectors,
                (Node) this);
    }

    @DOMNameAttribute
    public TypeInfo getSchemaTypeInfo() {
        return new TypeInfo(this);
    }

    @DOMNameAttribute
    public void setIdAttribute(String name, boolean isId) {
        // Does nothing if no attribute has that name.
        Attr attr = getAttributeNode(name);
        if (null != attr)
            attr.setId(isId);
    }

    @DOMNameAttribute
    public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) {
        Attr attr = getAttributeNodeNS(namespaceURI, localName);
        if (null != attr)
            attr.setId(isId);
    }

    @DOMNameAttribute
    public void setIdAttributeNode(Attr idAttr, boolean isId) {
        // The lookup goes by idAttr's name on this element. The Attr that gets marked is this
        // element's attribute of that name, which may be a different object than idAttr. A null
        // idAttr throws here.
        Attr attr = getAttributeNode(idAttr.getName());
        if (null != attr)
            attr.setId(isId);
    }

    /**
     * Gets or replaces the markup of the element's content.
     *
     */
    @DOMNameAttribute
    public String getInnerHTML() {
        final MarkupService service = nodeDocument.getContext().getService(MarkupService.class);
        // Serializes the children only, as chosen by InnerHTMLFilter, not the element's own tag.
        return service.getSerializer().serializeChildren(this, new InnerHTMLFilter(this), true);
    }

    @DOMNameAttribute
    public void setInnerHTML(String value) {
        Node next;
        // The next sibling is read before removeChild, so the loop can still advance after the
        // child has left the tree.
        for (Node child = this.getFirstChild(); null != child; child = next) {
            next = child.getNextSibling();
            this.removeChild(child);
        }

        // All old children are gone before the value is parsed as a fragment into this element.
        // The cast expects the document context to be a DocumentContext.
        final DocumentContext context = (DocumentContext) nodeDocument.getContext();
        context.parseFragment(this, value);
    }

    /**
     * Gets the serialized HTML fragment describing the element including its descendants.
     *
     */
    @DOMNameAttribute
    public String getOuterHTML() {
        final MarkupService service = nodeDocument.getContext().getService(MarkupService.class);
        return service.getSerializer().serializeNode(this, true);
    }

    @DOMNameAttribute
    public void setOuterHTML(String value) {
        // Setting the outer markup is ignored.
    }

    /**
     * Attaches a shadow DOM tree to the specified element and returns a reference to its ShadowRoot.
     *
     */
    @DOMNameAttribute
    @DOMInitDictParameterAttribute
    public ShadowRoot attachShadow(int mode) {
        // Checks run in order: HTML namespace, then a supported tag, then no root attached yet. A
        // second attach on the same element raises an invalid-state error.
        if (!StringExtensions.equals(this.getNamespaceURI(), Namespaces.HTML)) {
            throw ExceptionFactory.notSupportedError();
        } else if (!Element.ShadowSupportedElements.containsItem(_Tag)) {
            throw ExceptionFactory.notSupportedError();
        } else if (null == shadowRoot) {
            return (shadowRoot = new ShadowRoot(nodeDocument, mode, this));
        }

        throw ExceptionFactory.invalidStateError();
    }

    /**
     * Returns the shadow root attached to element.
     *
     */
    @DOMNameAttribute
    public ShadowRoot getShadowRoot() {
        // A root whose mode is 1 stays attached but is not returned here. attachShadow still
        // refuses to attach another.
        if (null != shadowRoot && shadowRoot.getMode() != 1) {
            return shadowRoot;
        }

        return null;
    }

    /**
     * Returns elements filtered by the given class names.
     *
     */
    @DOMNameAttribute
    public HTMLCollection getElementsByClassName(String classNames) {
        return new FilteredHTMLCollection(this, new ClassNameFilter(classNames));
    }

    public StyleContainer getStyleContainer() {
        return this.styleContainer;
    }

    /**
     * Returns the primary computed style for the element.
     *
     */
    public ComputedStyle getComputedStyle() {
        return styleContainer.getComputedStyle();
    }

    /**
     * Returns the computed style for the element's specified pseudo-element.
     *
     * the pseudo-element
     *
     */
    public ComputedStyle getComputedStyle(String pseudoElt) {
        return styleContainer.getComputedStyle(pseudoElt);
    }

    public void setData(String slotName, Object value) {
        // Writing to an existing slot replaces its value.
        store.set_Item(slotName, value);
    }

    public Object getData(String slotName) {
        // A missing slot and a slot holding null both return null.
        return store.containsKey(slotName) ? store.get_Item(slotName) : null;
    }

    /**
     * Checks the equality with the specified tag.
     *
     * the tag to check the equality of
     * true if both are equal; otherwise false
     */
    public boolean equals(NameConverter other) {
        // This is an overload, not an override of Object.equals. It matches only the identical
        // NameConverter instance, and null is never equal.
        if (ObjectExtensions.referenceEquals(null, other)) {
            return false;
        }

        return ObjectExtensions.referenceEquals(_Tag, other);
    }

    @Override
    protected void dispose(boolean disposing) {
        // Base disposal runs first, then this element's attributes and stored values are released.
        super.dispose(disposing);

        if (disposing) {
            attributes.dispose();

            Iterator iterator = store.getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    // Stored values that do not implement IDisposable are not disposed; they are
                    // only dropped by the clear below.
                    final IDisposable item = Operators.as(iterator.next(), IDisposable.class);

                    if (item != null) {
                        item.dispose();
                    }
                }
            } finally {
                // The iterator itself is disposed when it supports it, even if disposing an item
                // threw.
                if (Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // After disposal the store is empty, so getData returns null for every slot.
            store.clear();
        }
    }

    public NameConverter getTag() {
        return _Tag;
    }
}
