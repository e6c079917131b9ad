/*
 * Keeps an element's attributes in a NodeWrapper and offers lookups by name, namespace and key,
 * casting results to SetFontNameOp. Adding through setNamedItemNS or replaceNamedItem first
 * records any xmlns-prefixed declaration in the owning document's name table handle, then stores
 * the attribute. When an attribute is added and the context document has events enabled,
 * onItemAdded turns an attribute that the owner HtmlElement's listeners recognize into an event
 * listener, and a load event also triggers rendering.
 */
package com.belvovio.comparison.internal.c.a.pd.e.html;

public class NamedNodeMapImpl extends NodeWrapper<com.belvovio.comparison.internal.c.a.pd.e.dom.Attr>
        implements com.belvovio.comparison.internal.c.a.pd.e.dom.NamedNodeMap {

    public NamedNodeMapImpl(RectangleValue element) {
        super(element, 5);

    }

    /**
     * Initialized after super(element, 5) returns, so getOwner() already yields the element. It is
     * kept as an HtmlElement for onItemAdded, which checks it for null before use.
     */
    private com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlElement entityFilter = com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils.cast(getOwner(),
            com.belvovio.comparison.internal.core.engine.pdf.html.elements.HtmlElement.class);

    public boolean containsName(String name) {
        return findItem(name) != null;
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Attr getNamedItem(String name) {
        return com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils.cast(
                findItem(name), SetFontNameOp.class);
    }

    public SetFontNameOp setNamedItemNS(SetFontNameOp attribute) {
        // Registration is skipped when the context's source name equals text/html in any letter
        // case, so xmlns attributes in such sources add no bindings; replaceNamedItem registers in
        // every case.
        if (!com.belvovio.comparison.internal.c.a.pd.e.system.lang.StringUtils.equalsIgnoreCase("text/html",
                attribute.getDocument().getContext().getSourceName())) {
            registerNamespace(attribute);
        }
        return com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils.cast(
                addNamedItem(attribute), SetFontNameOp.class);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Attr setNamedItem(com.belvovio.comparison.internal.c.a.pd.e.dom.Attr arg) {
        return setNamedItemNS(com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils.cast(arg, SetFontNameOp.class));
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Attr getNamedItemNS(String localName) {
        return com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils.cast(
                findItemNS(localName), SetFontNameOp.class);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Attr removeNamedItem(com.belvovio.comparison.internal.c.a.pd.e.dom.Attr attribute) {
        // Matches by identity, not by name, so an equal but distinct attribute is not removed and
        // null is returned.
        for (int i = 0; i < getLength(); i++) {
            com.belvovio.comparison.internal.c.a.pd.e.dom.Attr attr = getChildAt(i);
            if (attr == attribute) {
                removeAt(i);
                return attr;
            }
        }
        return null;
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Attr getNamedItemByKey(String namespace, String name) {
        return com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils.cast(
                findByKey(namespace, name), SetFontNameOp.class);
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Attr replaceNamedItem(com.belvovio.comparison.internal.c.a.pd.e.dom.Attr value) {
        registerNamespace(com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils.cast(value, SetFontNameOp.class));
        return addNamedItem(com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils.cast(value, SetFontNameOp.class));
    }

    public com.belvovio.comparison.internal.c.a.pd.e.dom.Attr removeNamedItemNS(String namespaceURI, String localName) {
        return com.belvovio.comparison.internal.c.a.pd.e.util.CssUtils.cast(
                removeByKey(namespaceURI, localName), SetFontNameOp.class);
    }

    private void registerNamespace(SetFontNameOp attribute) {
        // Namespace declarations are registered in the document's name table scope
        if (com.belvovio.comparison.internal.c.a.pd.e.system.lang.StringUtils.equalsIgnoreCase(attribute.getPrefix(), "xmlns")) {
            attribute.getDocument().getNameTableHandle().put(attribute.getLocalName(), attribute.getValue());
        }
    }

    /**
     * Fires notification of node insertion
     */
    @Override
    protected void onItemAdded(com.belvovio.comparison.internal.c.a.pd.e.dom.Attr node) {
        // The base hook runs before the events check, so it runs even when events are
        // disabled.
        super.onItemAdded(node);

        // Wiring a listener needs events enabled on the context's document, an HtmlElement owner
        // whose listeners contain the attribute's name, and a non-empty value.
        if (((DocumentImpl) node.getOwnerDocument()).getContext().getDocument().isEventsEnabled()) {
            // Element-specific event-handling
            if (entityFilter != null &&
                    entityFilter.getListeners().containsEvent(node.getName()) &&
                    !com.belvovio.comparison.internal.c.a.pd.e.system.lang.StringUtils.isNullOrEmpty(node.getValue())) {
                // The event type is looked up from the attribute name past its first two
                // characters, and the listener is built by the context's event dispatcher from the
                // owner and the attribute value.
                com.belvovio.comparison.internal.c.a.pd.e.dispatch.EventType eventType = com.belvovio.comparison.internal.c.a.pd.e.dispatch.EventType.of(
                        com.belvovio.comparison.internal.c.a.pd.e.system.lang.StringUtils.substring(node.getName(), 2));
                entityFilter.getListeners().addListener(eventType, ((DocumentImpl) node.getOwnerDocument())
                        .getContext().getEventDispatcher().createListener(getOwner(), node.getValue()));
                // An attribute for the load event also renders the owner element right away.
                if (eventType == EventConstants.Types.loadEvent) {
                    entityFilter.getDocument().getContext().renderElement(entityFilter);
                }
            }
        }
    }
}
