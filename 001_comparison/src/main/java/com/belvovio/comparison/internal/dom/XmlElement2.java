/*
 * Element node that takes its namespace, prefix, local name, normalized qualified name and
 * tag-name key from a QualifiedName. It keeps attributes in an AttributeMap, child views in a
 * StyleCache and user data in a string-keyed map. Most attribute methods go through static
 * AttributeMap helpers, passing this element as owner. Queries by tag, namespace, class or parent
 * build a new ElementList over a filter, while sibling and text lookups walk the tree directly.
 * Markup is read and written through services taken from the owner document's environment, and
 * disposal releases the attributes and any disposable user data.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.AttributeMap;
import com.belvovio.comparison.internal.core.markup.html.collections.ElementList;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.ElementListBase;
import com.belvovio.comparison.internal.core.markup.html.collections.LayoutRenderer;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Experimental;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Nullable;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.TreeWalker;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.CssClassFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.ParentFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.QualifiedNameFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.SubtreeExclusionFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;
import com.belvovio.comparison.internal.jsmap.ResourceProvider;
import com.belvovio.comparison.internal.core.markup.html.platform.errors.ErrorFactory;
import com.belvovio.comparison.internal.core.markup.html.platform.runtime.system.Disposable;
import com.belvovio.comparison.internal.core.markup.html.platform.runtime.system.DomUtils;
import com.belvovio.comparison.internal.core.markup.html.platform.runtime.system.StringUtils;
import com.belvovio.comparison.internal.core.markup.html.platform.runtime.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.markup.html.platform.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.core.markup.html.platform.runtime.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.markup.html.platform.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.StyleCache;
import com.belvovio.comparison.internal.validation.XmlNameValidator;

import java.util.Iterator;

/**
 * The element reports node type 1, and getPreviousElementSibling and getNextElementSibling rely on
 * that value before they cast siblings to this class.
 */
@Internal
@Exposed
public class XmlElement2 extends Node2 implements ByteConverter, ChildContainer {
    // Tag names of the elements that may create a mode node.
    private static final ItemList<HtmlElementName> allowedTagNames;
    /**
     * The normalized name from the QualifiedName, returned as both the node name and the qualified
     * name.
     */
    private final String qualifiedName;
    /**
     * User data; on disposal, every value that casts to Disposable is disposed.
     */
    private final ItemMap<String, Object> userData2;
    /**
     * Key made with HtmlElementName.valueOf from the local name; it is compared by matchesTagName
     * and checked against allowedTagNames in createModeNode.
     */
    public HtmlElementName tagNameKey;
    /**
     * Set only once, by createModeNode; any later creation throws.
     */
    private ElementModeNode modeNode;
    private AttributeMap attributes;
    /**
     * Holds the default and named child style views, created with this element as owner.
     */
    private StyleCache childNodeList;
    private String localName;
    private String namespaceURI;
    private String prefix;

    public XmlElement2(QualifiedName name, HtmlDocument document) {
        super(document);
        userData2 = new ItemMap<String, Object>();
        localName = name.getLocalName();
        namespaceURI = name.getNamespaceURI();
        prefix = name.getPrefix();
        qualifiedName = name.getNormalizedName();
        // The key is derived from the raw local name, not from the normalized qualified name.
        tagNameKey = HtmlElementName.valueOf(name.getLocalName());
        attributes = new AttributeMap(this);
        childNodeList = new StyleCache(this);
    }

    @Override
    public AttributeMap getAttributes() {
        return attributes;
    }

    @Override
    public boolean hasAttributes() {
        return attributes.getLength() > 0;
    }

    @Override
    public String getLocalName() {
        return localName;
    }

    @Override
    @Exposed
    @Nullable
    public String getNamespaceURI() {
        return namespaceURI;
    }

    @Override
    @Exposed
    @Nullable
    public String getPrefix() {
        return prefix;
    }

    @Override
    public String getNodeName() {
        return getQualifiedName();
    }

    @Override
    public int getNodeType() {
        return 1;
    }

    @Exposed
    public String getQualifiedName() {
        return qualifiedName;
    }

    @Exposed
    public String getId() {
        // A missing id reads as an empty string, never null.
        String val = getAttribute("id");
        if (val == null)
            val = StringUtils.EMPTY;
        return val;
    }

    @Exposed
    public void setId(String value) {
        setAttribute("id", value);
    }

    @Exposed
    public String getClassName() {
        // A missing class attribute reads as an empty string, as getId does.
        String val = getAttribute("class");
        if (val == null)
            val = StringUtils.EMPTY;
        return val;
    }

    @Exposed
    public void setClassName(String name) {
        setAttribute("class", name);
    }

    @Override
    public String getTextContent() {
        // The walker is created with mask 4L and no filter, and each node it yields is appended to
        // the builder in walk order.
        TreeWalker walker = ownerDocument.createTreeWalker(this, 4L, null);
        CssStringBuilder builder = new CssStringBuilder();
        while (walker.nextNode() != null) {
            builder.append(walker.getCurrentNode());
        }
        return builder.toString();
    }

    @Override
    public void setTextContent(String value) {
        // Null or empty text clears all children, because replaceAllChildren gets null; otherwise
        // one new text node replaces them.
        Text2 node = null;
        if (!StringUtils.isEmpty(value)) {
            node = new Text2(value, ownerDocument);
        }
        replaceAllChildren(node, this);
    }

    @Exposed
    @Nullable
    public String getAttribute(String name) {
        // Null here means the attribute is absent, unlike getId and getClassName, which map
        // absence to an empty string.
        Attr2 attr = AttributeMap.getAttributeByName(name, this);
        return attr == null ? null : attr.getValue();
    }

    @Exposed
    @Nullable
    public String getAttributeNS(String namespaceURI, String localName) {
        Attr2 attr = AttributeMap.getAttributeByNameNs(namespaceURI, localName, this);
        return (attr != null) ? attr.getValue() : null;
    }

    @Exposed
    public void setAttribute(String name, String value) {
        // Invalid names throw before anything changes.
        if (!XmlNameValidator.isValidXmlName(name))
            throw ErrorFactory.invalidCharacter();
        // Attribute names of elements in the HTML namespace are stored in lower case.
        if (StringUtils.isEqual(CssConstants.Namespaces.HTML, getNamespaceURI())) {
            name = StringUtils.toLowerCase(name);
        }
        // The lookup uses the possibly lowercased name, so on an HTML element setAttribute("ID",
        // v) updates an existing "id".
        Attr2 attr = AttributeMap.getAttributeByName(name, this);
        // A new attribute gets its value before it is added to the map; an existing one is updated
        // through notifyAttributeSet instead.
        if (attr == null) {
            attr = new Attr2(QualifiedName.create(name, null, null, ownerDocument), ownerDocument);
            Attr2.setValueInternal(this, attr, value);
            AttributeMap.addAttribute(attr, this);
        } else {
            Attr2.notifyAttributeSet(attr, this, value);
        }
    }

    @Exposed
    public void setAttributeNS(String namespaceURI, String qualifiedName, String value) {
        String localName = null;
        String prefix = null;
        // Single-slot arrays act as out parameters, and parseInto fills them from the qualified
        // name; the namespaceURI parameter is then overwritten with the parsed value.
        String[] resNamespaceUri = {namespaceURI};
        String[] resPrefix = {prefix};
        String[] resLocalName = {localName};
        QualifiedName.parseInto(qualifiedName, resNamespaceUri, resPrefix, resLocalName, ownerDocument);
        namespaceURI = resNamespaceUri[0];
        prefix = resPrefix[0];
        localName = resLocalName[0];
        // The parsed parts, not the qualified name as given, go to AttributeMap.
        AttributeMap.setAttribute(this, localName, value, prefix, namespaceURI);
    }

    @Exposed
    public void removeAttribute(String name) {
        // The name is passed exactly as given, with none of the validation or lower-casing that
        // setAttribute does.
        AttributeMap.removeAttributeByName(name, this);
    }

    @Exposed
    public void removeAttributeNS(String namespaceURI, String localName) {
        AttributeMap.removeAttributeByNameNs(namespaceURI, localName, this);
    }

    @Exposed
    public boolean hasAttribute(String name) {
        Attr2 attr = AttributeMap.getAttributeByName(name, this);
        return attr != null;
    }

    @Exposed
    public boolean hasAttributeNS(String namespaceURI, String localName) {

        Attr2 attr = AttributeMap.getAttributeByNameNs(namespaceURI, localName, this);
        return attr != null;
    }

    @Exposed
    public Attr2 getAttributeNode(String name) {
        return AttributeMap.getAttributeByName(name, this);
    }

    @Exposed
    public Attr2 setAttributeNode(Attr2 newAttr) {
        return AttributeMap.setAttributeNode(newAttr, this);
    }

    @Exposed
    public Attr2 removeAttributeNode(Attr2 oldAttr) {
        // An attribute this element does not hold throws not found, so a null result never signals
        // absence.
        if (!AttributeMap.containsAttribute(this, oldAttr)) {
            throw ErrorFactory.notFound();
        }
        AttributeMap.removeAttribute(oldAttr, this);
        return oldAttr;
    }

    @Exposed
    public Attr2 getAttributeNodeNS(String namespaceURI, String localName) {
        return AttributeMap.getAttributeByNameNs(namespaceURI, localName, this);
    }

    @Exposed
    public Attr2 setAttributeNodeNS(Attr2 newAttr) {
        // This is the same call as setAttributeNode.
        return AttributeMap.setAttributeNode(newAttr, this);
    }

    @Exposed
    public LayoutRenderer getElementsByTagName(String name) {
        // Each call builds a new ElementList rooted at this element.
        return new ElementList(this, new TagNameFilter(name));
    }

    @Exposed
    public LayoutRenderer getElementsByTagNameNS(String namespaceURI, String localName) {
        // The interned "*" goes to the filter together with the namespace and local name.
        return new ElementList(this, new QualifiedNameFilter(namespaceURI, localName, ownerDocument.getNameTable().intern("*")));
    }

    public void remove() {
        // A detached element is left as it is.
        if (getParentNode() != null) {
            getParentNode().removeChild(this);
        }
    }

    public XmlElement2 getFirstElementChild() {
        // The walker is disposed in finally, so it is released even if the cast throws.
        TreeWalker walker = ownerDocument.createTreeWalker(this, 1L, null);
        try {
            return TypeUtils.cast(walker.firstChild(), XmlElement2.class);
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }

    public XmlElement2 getLastElementChild() {
        // This mirrors getFirstElementChild but asks the walker for its last child.
        TreeWalker walker = ownerDocument.createTreeWalker(this, 1L, null);
        try {
            return TypeUtils.cast(walker.lastChild(), XmlElement2.class);
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }

    public XmlElement2 getPreviousElementSibling() {
        Node2 prev = getPreviousSibling();
        // The walk moves backwards past non-element siblings and returns null once the list start
        // is reached.
        while (prev != null) {
            if (prev.getNodeType() == 1)
                return (XmlElement2) prev;
            prev = prev.getPreviousSibling();
        }
        return null;
    }

    public XmlElement2 getNextElementSibling() {
        Node2 next = getNextSibling();
        // The walk moves forwards past non-element siblings and returns null at the end.
        while (next != null) {
            if (next.getNodeType() == 1)
                return (XmlElement2) next;
            next = next.getNextSibling();
        }
        return null;
    }

    public int getChildElementCount() {
        // The count comes from a freshly built children list filtered by ParentFilter.
        return getChildren().getLength();
    }

    public LayoutRenderer getChildren() {
        return new ElementList(this, new ParentFilter(this));
    }

    public ElementListBase getElementsByName(String name) {
        // The lookup goes to the engine's store, scoped to this element.
        return ownerDocument.getEngine().getStore().listByName(name, this);
    }

    public XmlElement2 getElementById(String name) {
        // This uses the same store name lookup as getElementsByName but returns only the first
        // match.
        return ownerDocument.getEngine().getStore().firstByName(name, this);
    }

    @Exposed
    public AttributeIterator getAttributeIterator() {
        return new AttributeIterator(this);
    }

    @Exposed
    public void setIdAttribute(String name, boolean isId) {
        // An absent attribute is ignored without error.
        Attr2 attr = getAttributeNode(name);
        if (attr != null) {
            attr.setIsId(isId);
        }
    }

    @Exposed
    public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) {
        Attr2 attr = getAttributeNodeNS(namespaceURI, localName);
        if (attr != null) {
            attr.setIsId(isId);
        }
    }

    @Exposed
    public void setIdAttributeNode(Attr2 idAttr, boolean isId) {
        // The attribute is resolved by the given node's name on this element, so a node taken from
        // another element still affects this element's attribute of that name.
        Attr2 attr = getAttributeNode(idAttr.getName());
        if (attr != null) {
            attr.setIsId(isId);
        }
    }

    @Exposed
    public String getInnerXml() {
        // Children are serialized by the palette of the environment's ResourceProvider service,
        // which gets a SubtreeExclusionFilter built for this element.
        return ownerDocument.getEnvironment().getService(ResourceProvider.class).getPalette().serializeChildren(this, new SubtreeExclusionFilter(this), true);
    }

    @Exposed
    public void setInnerXml(String s) {
        // All existing children are removed first, reading next before each removal; then the
        // environment, cast to DomDocument, builds nodes from s under this element.
        Node2 child = getFirstChild();
        while (child != null) {
            Node2 next = child.getNextSibling();
            removeChild(child);
            child = next;
        }
        ((DomDocument) ownerDocument.getEnvironment()).createNode(this, s);
    }

    @Exposed
    public String getOuterXml() {
        return ownerDocument.getEnvironment().getService(ResourceProvider.class).getPalette().serializeNode(this, true);
    }

    @Exposed
    public void setOuterXml(String s) {
    }

    // Only HTML elements with an allowed tag name may create a mode node, and only once.
    @Exposed
    @Experimental
    public ElementModeNode createModeNode(int type) {
        // Checks run in this order: a non-HTML namespace and a disallowed tag key both throw
        // hierarchy request, and an existing mode node throws in use, so an HTML div can create
        // one mode node, once; type itself is not checked.
        if (!StringUtils.isEqual(getNamespaceURI(), CssConstants.Namespaces.HTML)) {
            throw ErrorFactory.hierarchyRequest();
        }
        if (!allowedTagNames.containsItem(tagNameKey)) {
            throw ErrorFactory.hierarchyRequest();
        }
        if (modeNode != null) {
            throw ErrorFactory.inUse();
        }
        modeNode = new ElementModeNode(ownerDocument, type, this);
        return modeNode;
    }

    @Exposed
    public ElementModeNode getModeNode() {
        // A mode node whose mode is 1 stays stored but reads as null here, and createModeNode
        // still refuses to make another.
        return (modeNode != null && modeNode.getMode() != 1) ? modeNode : null;
    }

    @Exposed
    public LayoutRenderer getElementsByClassName(String classNames) {
        return new ElementList(this, new CssClassFilter(classNames));
    }

    public StyleCache getChildNodesList() {
        return childNodeList;
    }

    public CssStyle getChildNodesView() {
        return childNodeList.getDefaultStyle();
    }

    public CssStyle getChildNodesByName(String name) {
        return childNodeList.getStyle(name);
    }

    public void setUserData(String key, Object data2) {
        userData2.set_Item(key, data2);
    }

    public Object getUserData(String key) {
        // A key that is absent gives null, since containsKey is checked before get_Item.
        return (userData2.containsKey(key)) ? userData2.get_Item(key) : null;
    }

    public boolean matchesTagName(HtmlElementName name) {
        // A null argument is checked first, so it always yields false whatever tagNameKey holds.
        if (DomUtils.isEqual(null, name)) {
            return false;
        }
        return DomUtils.isEqual(tagNameKey, name);
    }

    @Override
    protected void dispose(boolean disposing) {
        // Superclass disposal runs first; after it the attributes are disposed, then each user
        // data value that casts to Disposable, and last the map is cleared.
        super.dispose(disposing);
        if (disposing) {
            attributes.dispose();
            Iterator iterator = userData2.getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    Disposable disposable = TypeUtils.cast(iterator.next(), Disposable.class);
                    if (disposable != null) {
                        disposable.dispose();
                    }
                }
            } finally {
                // The iterator is disposed, if it implements Disposable, even when a value's
                // dispose throws.
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            userData2.clear();
        }
    }

    public HtmlElementName getTagNameKey() {
        return tagNameKey;
    }

    static {
        // The list is filled once at class load; createModeNode accepts only these keys, such as
        // DIV or SECTION, and rejects any key not added here.
        allowedTagNames = new ItemList<HtmlElementName>();
        allowedTagNames.addItem(CssConstants.TagNames.ARTICLE);
        allowedTagNames.addItem(CssConstants.TagNames.ASIDE);
        allowedTagNames.addItem(CssConstants.TagNames.BLOCKQUOTE);
        allowedTagNames.addItem(CssConstants.TagNames.BODY);
        allowedTagNames.addItem(CssConstants.TagNames.DIV);
        allowedTagNames.addItem(CssConstants.TagNames.FOOTER);
        allowedTagNames.addItem(CssConstants.TagNames.H1);
        allowedTagNames.addItem(CssConstants.TagNames.H2);
        allowedTagNames.addItem(CssConstants.TagNames.H3);
        allowedTagNames.addItem(CssConstants.TagNames.H4);
        allowedTagNames.addItem(CssConstants.TagNames.H5);
        allowedTagNames.addItem(CssConstants.TagNames.H6);
        allowedTagNames.addItem(CssConstants.TagNames.HEADER);
        allowedTagNames.addItem(CssConstants.TagNames.MAIN);
        allowedTagNames.addItem(CssConstants.TagNames.NAV);
        allowedTagNames.addItem(CssConstants.TagNames.P);
        allowedTagNames.addItem(CssConstants.TagNames.SECTION);
        allowedTagNames.addItem(CssConstants.TagNames.SPAN);
    }
}
