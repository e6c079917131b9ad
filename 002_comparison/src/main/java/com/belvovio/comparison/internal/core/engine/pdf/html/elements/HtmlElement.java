/*
 * Supplies the shared base for HTML element nodes: typed attribute getters and setters over the
 * element's attribute map, style objects built lazily from the owner document's style factory, and
 * a visitor walk over the element tree. The parsing getters return a caller-given default when the
 * attribute is missing, its value is null, or parsing throws. Each style getter builds its object
 * on the first call and returns the cached instance afterwards. acceptVisitor and visitChildren
 * call each other recursively. Each child element is handed back to its own acceptVisitor, so
 * subclass overrides take effect at every level of the tree.
 */
package com.belvovio.comparison.internal.core.engine.pdf.html.elements;

import com.belvovio.comparison.internal.core.engine.pdf.html.api.FontSource;
import com.belvovio.comparison.internal.core.engine.pdf.html.css.BoxStyle;
import com.belvovio.comparison.internal.core.engine.pdf.html.css.CssNode;
import com.belvovio.comparison.internal.core.engine.pdf.html.css.StyledElement;
import com.belvovio.comparison.internal.core.engine.pdf.html.dom.AttributeImpl;
import com.belvovio.comparison.internal.c.a.pd.e.html.DocumentImpl;
import com.belvovio.comparison.internal.core.engine.pdf.html.dom.ElementImpl;
import com.belvovio.comparison.internal.core.engine.pdf.html.dom.ElementOwner;
import com.belvovio.comparison.internal.core.engine.pdf.html.dom.FilteredNodeList;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlConstants;
import com.belvovio.comparison.internal.c.a.pd.e.html.NodeList2;
import com.belvovio.comparison.internal.core.engine.pdf.html.dom.TextNode;
import com.belvovio.comparison.internal.core.engine.pdf.html.events.EventHandler;
import com.belvovio.comparison.internal.core.engine.pdf.html.events.EventHandlerList;
import com.belvovio.comparison.internal.core.engine.pdf.html.generic.IterableCollection;
import com.belvovio.comparison.internal.core.engine.pdf.html.layout.boxes.ContentCounter;
import com.belvovio.comparison.internal.core.engine.pdf.html.layout.boxes.FontStyleValue;
import com.belvovio.comparison.internal.core.engine.pdf.html.listeners.EventListener;
import com.belvovio.comparison.internal.core.engine.pdf.html.nodes.Attr;
import com.belvovio.comparison.internal.core.engine.pdf.html.nodes.Element;
import com.belvovio.comparison.internal.core.engine.pdf.html.nodes.Node;
import com.belvovio.comparison.internal.core.engine.pdf.html.regex.Regex;
import com.belvovio.comparison.internal.core.engine.pdf.html.regex.RegexMatch;
import com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.CssParser;
import com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.ShortParser;
import com.belvovio.comparison.internal.core.engine.pdf.html.util.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.e.tableborders.ElementVisitor;

/**
 * Base class of the HTML elements
 */
public class HtmlElement extends ElementImpl implements FontSource {
    /**
     * Cached on the first getStyleFactory call; the box style, inline style and document style
     * below are all built from this factory.
     */
    private com.belvovio.comparison.internal.core.engine.pdf.html.styling.StyleFactory styleFactory;
    /**
     * Created on the first getBoxStyle call and reused afterwards.
     */
    private BoxStyle boxStyle;
    /**
     * Backs getDocumentStyle; built once from the factory and then reused.
     */
    private com.belvovio.comparison.internal.core.engine.pdf.html.css.StyleDeclaration layoutStyle;
    /**
     * Backs getComputedStyle; parsed once from the inline style attribute and then reused, and
     * nothing in this class clears it, so later edits to the style attribute are not seen here.
     */
    private com.belvovio.comparison.internal.core.engine.pdf.html.css.StyleDeclaration computedStyle;
    /**
     * Named resource contexts stored under normalized names; getStyleByName and setStyleByName
     * apply the same key rule, so a value stored by one is found by the other.
     */
    private com.belvovio.comparison.internal.core.engine.pdf.html.collections.ValueList attributeStyles = new com.belvovio.comparison.internal.core.engine.pdf.html.collections.ValueList();
    /**
     * Key used by getStyleByName and setStyleByName when the given name is null or empty.
     */
    private String defaultStyleName = "DEFAULT_STYLE";
    /**
     * Created on the first getPresentationRule call; acceptVisitor and visitChildren read its
     * computed style value to decide what gets visited.
     */
    private ContentCounter presentationRule = null;
    /**
     * Chooses the callback pair in acceptVisitor: true uses visitContainer and endVisitContainer,
     * false uses visit and endVisit.
     */
    private boolean preorder = true;

    /**
     * Initializes a new instance of the HtmlElement class
     */
    public HtmlElement(ElementOwner owner, DocumentImpl ownerDoc) {
        super(owner, ownerDoc);
    }

    /**
     * Gets the id property
     */
    public String getId() {
        // Returns the empty string rather than null when the id attribute is absent or has a null
        // value; the other string getters follow the same rule.
        return getAttribute("id", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the id property
     */
    public void setId(String value) {
        setAttribute("id", value);
    }

    /**
     * Gets the title property
     */
    public String getTitle() {
        return getAttribute("title", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the title property
     */
    public void setTitle(String value) {
        setAttribute("title", value);
    }

    /**
     * Gets the lang property
     */
    public String getLang() {
        return getAttribute("lang", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the lang property
     */
    public void setLang(String value) {
        setAttribute("lang", value);
    }

    /**
     * Gets the dir property
     */
    public String getDir() {
        return getAttribute("dir", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the dir property
     */
    public void setDir(String value) {
        setAttribute("dir", value);
    }

    /**
     * Gets the class name property
     */
    public String getClassName() {
        return getAttribute("class", com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY);
    }

    /**
     * Sets the class name property
     */
    public void setClassName(String value) {
        setAttribute("class", value);
    }

    /**
     * Gets a boolean attribute
     */
    protected boolean getBooleanAttribute(String attrName, boolean defaultValue) {
        // A missing attribute, a null value, or a value that makes BooleanParser throw all give
        // defaultValue.
        Attr a = getAttributes().getNamedItem(attrName);

        if (a != null) {
            String val = a.getValue();
            if (val != null) {
                try {
                    return com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.BooleanParser.parse(val);
                } catch (Exception ignored) {
                }
            }
        }

        return defaultValue;
    }

    /**
     * Gets an attribute
     */
    protected String getAttribute(String attrName, String defaultValue) {
        // Both a missing attribute and one whose value is null yield defaultValue, so callers that
        // pass a non-null default never get null back.
        Attr a = getAttributes().getNamedItem(attrName);

        if (a != null) {
            String val = a.getValue();
            if (val != null) {
                return val;
            }
        }

        return defaultValue;
    }

    /**
     * Gets an integer attribute
     */
    protected int getIntAttribute(String attrName, int defaultValue) {
        Attr a = getAttributes().getNamedItem(attrName);

        if (a != null) {
            String val = a.getValue();
            if (val != null) {
                try {
                    // Parsing uses the format provider from the owner document's settings; any
                    // exception falls through to defaultValue.
                    return CssParser.parse(val, getOwnerDocument().getContext().getSettings().getFormatProvider());
                } catch (Exception ignored) {
                }
            }
        }

        return defaultValue;
    }

    /**
     * Gets a short attribute
     */
    protected short getShortAttribute(String attrName, short defaultValue) {
        Attr a = getAttributes().getNamedItem(attrName);

        if (a != null) {
            String val = a.getValue();
            if (val != null) {
                try {
                    // Same fallback rule as getIntAttribute, using ShortParser with the settings'
                    // format provider.
                    return ShortParser.parse(val, getOwnerDocument().getContext().getSettings().getFormatProvider());
                } catch (Exception ignored) {
                }
            }
        }

        return defaultValue;
    }

    /**
     * Gets a float attribute
     */
    protected float getFloatAttribute(String attrName, float defaultValue, String regexString) {
        // Reads the raw value through getAttributeValue rather than through the attribute map used
        // by the other getters.
        String val = getAttributeValue(attrName);

        if (val != null) {
            // A new Regex is built on every call. Only the matched text is parsed, so with a
            // pattern that matches a leading number, a value like 12.5px yields 12.5. A failed
            // match or a parse exception returns defaultValue.
            Regex regex = new Regex(regexString);

            RegexMatch m = regex.match(val);
            if (m.isSuccess()) {
                try {
                    return com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.MathHelper.parse(m.getValue(), getOwnerDocument().getContext().getSettings().getFormatProvider());
                } catch (Exception ignored) {
                }
            }
        }

        return defaultValue;
    }

    /**
     * Sets an int attribute
     */
    protected void setIntAttribute(String attrName, int value) {
        setAttribute(attrName, CssParser.format(value));
    }

    /**
     * Sets a float attribute
     */
    protected void setFloatAttribute(String attrName, float value) {
        setAttribute(attrName, com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.MathHelper.format(value));
    }

    /**
     * Sets a bool attribute
     */
    protected void setBooleanAttribute(String attrName, boolean value) {
        // Booleans are stored as the strings True and False.
        setAttribute(attrName, value ? "True" : "False");
    }

    /**
     * Creates a filtered list to loop through dynamically
     */
    protected NodeList2 createFilteredList(IterableCollection<String> validTagNames) {
        // Each call returns a new FilteredNodeList over this element, limited to the given tag
        // names; nothing is cached here.
        return new FilteredNodeList(this, validTagNames);
    }

    /**
     * Creates a named view to loop through dynamically
     */
    protected NodeList2 createNamedView(String tagName) {
        return new FilteredNodeList(this, tagName);
    }

    /**
     * Gets the parent
     */
    @Override
    public FontSource getParentElement() {
        // Converts the parent node with CssUtils.tryCast; the loop in getAncestor stops when this
        // yields null.
        return CssUtils.tryCast(getParentNode(), HtmlElement.class);
    }

    /**
     * Gets the ancestor
     */
    public <T> T getAncestor(Class<T> clazz) {
        // Starts at the parent, so this element itself is never returned. It moves up through
        // getParentElement and returns the first ancestor that converts to clazz, or null once the
        // top is passed.
        FontSource parent = getParentElement();

        while (parent != null) {
            T res = CssUtils.tryCast(parent, clazz);

            if (res != null) {
                return res;
            }

            parent = parent.getParentElement();
        }

        return null;
    }

    /**
     * Gets the ancestor
     */
    <T> T getAncestorOf(Class<T> clazz) {
        // Same walk as getAncestor, but over Element nodes, moving up with getEnclosingElement
        // instead of getParentElement.
        Element parent = getParentElementNode();

        while (parent != null) {
            T res = CssUtils.tryCast(parent, clazz);

            if (res != null) {
                return res;
            }

            parent = parent.getEnclosingElement();
        }

        return null;
    }

    /**
     * Gets the position of this element in a collection.
     */
    protected int indexOfChild(IterableCollection<Node> collection) {
        // pos counts the items seen so far, so the result is zero-based: for a collection holding
        // a, this, b the loop returns 1. A null item ends the search with -1, and so does reaching
        // the end without a match.
        int pos = -1;
        com.belvovio.comparison.internal.core.engine.pdf.html.generic.Iterator2 values = collection.getIterator();
        while (values.hasNext()) {
            Node item = (Node) values.next();
            if (item == null) {
                return -1;
            }

            pos++;

            // Uses equals rather than identity, so an overridden equals decides the match.
            if (item.equals(this)) {
                return pos;
            }
        }

        return -1;
    }

    /**
     * Adds or removes a flag attribute.
     */
    protected void setAttributeFlag(String name, boolean value) {
        // Treats name as a presence-only attribute. Adding never duplicates an existing one, and
        // removal is skipped when it is absent, so repeating a call with the same value changes
        // nothing.
        if (value) {
            if (!getAttributes().hasNamedItem(name)) {
                getAttributes().setNamedItem(CssUtils.tryCast(getOwnerDocument().createAttribute(name), AttributeImpl.class));
            }
        } else if (getAttributes().hasNamedItem(name)) {
            getAttributes().removeNamedItem(name);
        }
    }

    /**
     * Gets the style factory of the owner document.
     */
    public com.belvovio.comparison.internal.core.engine.pdf.html.styling.StyleFactory getStyleFactory() {
        if (styleFactory == null) {
            // Requires the owner document to be a StyledDocument; otherwise the cast throws
            // ClassCastException.
            styleFactory = ((com.belvovio.comparison.internal.core.engine.pdf.html.css.StyledDocument) getOwnerDocument()).getDocumentStyleFactory();
        }
        return styleFactory;
    }

    /**
     * Gets the style built from the inline style attribute of the current element.
     */
    public com.belvovio.comparison.internal.core.engine.pdf.html.css.StyleDeclaration getComputedStyle() {
        if (computedStyle == null) {
            // An absent style attribute is parsed as the empty string, so both cases go through
            // parseInlineStyle.
            if (!hasAttribute("style")) {
                computedStyle = getStyleFactory().parseInlineStyle(com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY, this);
            } else {
                String style = getAttributeValue("style");
                // A null value is mapped to the empty string before parsing.
                if (style == null) {
                    style = com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.EMPTY;
                }

                // Only &quot; is decoded, so values like color:&quot;red&quot; parse as quoted
                // text. Other entities are left as they are. The indexOf check skips the replace
                // when no '&' is present.
                if (com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.indexOf(style, '&') != -1) {
                    style = com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.replace(style, "&quot;", "\"");
                }

                computedStyle = getStyleFactory().parseInlineStyle(style, this);
            }
        }
        return computedStyle;
    }

    /**
     * Gets a styled attribute
     */
    public com.belvovio.comparison.internal.core.engine.pdf.html.resources.ResourceContext getStyleByName(String attrName) {
        // Null or empty names map to defaultStyleName; other names go through
        // StringUtils.normalize, so two spellings that normalize alike share one entry.
        String name = com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.isNullOrEmpty(attrName) ? defaultStyleName : com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.normalize(attrName);

        // Returns null when nothing is stored under the key.
        return attributeStyles.containsKey(name) ? (com.belvovio.comparison.internal.core.engine.pdf.html.resources.ResourceContext) attributeStyles.get_Item(name) : null;
    }

    /**
     * Sets a style attribute
     */
    public void setStyleByName(String attrName,
                               com.belvovio.comparison.internal.core.engine.pdf.html.resources.ResourceContext styleAttribute) {
        String name = com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.isNullOrEmpty(attrName) ? defaultStyleName :
                com.belvovio.comparison.internal.core.engine.pdf.html.system.primitives.StringUtils.normalize(attrName);

        // Replaces an existing entry in place instead of adding a second one under the same key.
        if (attributeStyles.containsKey(name)) {
            attributeStyles.set_Item(name, styleAttribute);
        } else {
            attributeStyles.addItem(name, styleAttribute);
        }
    }

    /**
     * Gets the document style
     */
    public com.belvovio.comparison.internal.core.engine.pdf.html.css.StyleDeclaration getDocumentStyle() {
        if (layoutStyle == null) {
            // The cast succeeds only when this object is a StyledElement at runtime; otherwise it
            // throws ClassCastException.
            layoutStyle = getStyleFactory().createDocumentStyle((StyledElement) this);
        }
        return layoutStyle;
    }

    /**
     * Creates a CSS Node with a specific name/offset
     */
    public CssNode createRange(String styleName, int styleOffset) {
        // Delegates to the context's node factory; unlike the style getters, nothing is cached
        // here.
        return getOwnerDocument().getContext().getNodeFactory().createNode(this, styleName, styleOffset);
    }

    /**
     * Gets the current box style
     */
    public BoxStyle getBoxStyle() {
        if (this.boxStyle == null) {
            this.boxStyle = getStyleFactory().createBoxStyle(this);
        }

        return this.boxStyle;
    }

    /**
     * The content presentation
     */
    public ContentCounter getPresentationRule() {
        if (presentationRule == null) {
            // If create returns null, the field stays null and every later call tries create
            // again.
            presentationRule = ContentCounter.create(this);
            return presentationRule;
        }
        return (presentationRule);
    }

    /**
     * Accepts a visitor for this element and its children.
     *
     * @param visitor The visitor.
     */
    public void acceptVisitor(ElementVisitor visitor) {
        // An element with no presentation rule, or whose computed style value is NONE, is skipped
        // together with its whole subtree: no callbacks fire for it or for any descendant.
        if ((getPresentationRule() == null)) {
            return;
        }
        if ((getPresentationRule().getComputedValues().getStyleValue().equals(FontStyleValue.NONE))) {
            return;
        }
        // The opening and closing callbacks come from the same preorder flag, so each open is
        // matched by its close around the children.
        if (preorder) visitor.visitContainer(this);
        else visitor.visit(this);
        visitChildren(visitor);
        if (preorder) visitor.endVisitContainer(this);
        else visitor.endVisit(this);
    }

    /**
     * Visits the children.
     *
     * @param visitor The visitor.
     */
    public void visitChildren(ElementVisitor visitor) {
        // Children of an element whose style value is CONTAINED_BLOCK or CONTAINED_INLINE are
        // skipped when the parent element's style value code is 8 through 15. Any other code, or
        // no parent element, lets the child loop run.
        if (getPresentationRule().getComputedValues().getStyleValue().equals(FontStyleValue.CONTAINED_BLOCK) ||
                getPresentationRule().getComputedValues().getStyleValue().equals(FontStyleValue.CONTAINED_INLINE)) {
            if (getParentElementNode() != null) {
                // The parent element node is cast to FontSource, so a parent of another type
                // throws ClassCastException here.
                switch (((FontSource) getParentElementNode()).getPresentationRule().getComputedValues().getStyleValue().getValue()) {
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        return;
                    default:
                        break;
                }
            }
        }
        // Walks the direct children in sibling order. Element children recurse through their own
        // acceptVisitor, so subclass overrides apply, and text nodes go to visitor.visit. Any
        // other node type is ignored.
        for (Node p = getFirstChild(); p != null; p = p.getNextSibling()) {
            HtmlElement e = CssUtils.tryCast(p, HtmlElement.class);
            if (e != null) {
                e.acceptVisitor(visitor);
            } else {
                TextNode t = CssUtils
                        .tryCast(p, TextNode.class);
                if (t != null) {
                    visitor.visit(t);
                }
            }
        }
    }

    /**
     * The event handlers of this element
     */
    protected EventHandlerList listeners = new EventHandlerList(this, HtmlConstants.EventNames.mediaEvents);

    /**
     * Gets the event handlers of this element
     */
    public EventHandlerList getListeners() {
        // Returns the list currently held in the field; subclasses may replace it in their
        // constructors, as the frame set does.
        return listeners;
    }

    /**
     * Attaches an event handler when the click event is supported
     */
    public void attachEventHandler(EventListener event) {
        // The handler is added only under the click event name, and only when the list supports
        // that event; otherwise the call does nothing.
        if (listeners.supports(HtmlConstants.EventNames.clickEvent)) {
            listeners.addHandler(HtmlConstants.EventNames.clickEvent,
                    CssUtils.tryCast(event, EventHandler.class));
        }
    }

    String tagNameCache = null;
}
