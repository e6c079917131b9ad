package com.belvovio.comparison.internal.svg.gradient;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.svg.elements.HrefAware;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.ElementBase;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.embedded.engine.html.impl.system.runtime.collections.generic.ElementList;
import com.belvovio.comparison.internal.embedded.engine.html.impl.system.runtime.collections.generic.ItemMap;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.embedded.engine.html.impl.resolvers.IUrlResolver;

/**
 * Resolves attributes of an SVG element, taking any attribute not set on the element from the
 * resolver its href points to, and so on along that chain.
 */
public abstract class SvgPropertyResolver<T extends XmlElement2 & HrefAware> implements Gradient {

    /**
     * <p>Initializes a new instance with the given element.</p>
     *
     * @param element The element.
     */
    protected SvgPropertyResolver(T element) {
        setElement(element);
    }

    /**
     * <p>Gets the mask of kinds accepted from a referenced resolver.</p>
     *
     * @return The mask.
     */
    protected abstract int getOwnMask();

    /**
     * <p>Creates the map.</p>
     *
     * @return The map.
     */
    protected abstract ItemMap<String, ValueGetter<T, ElementBase>> createAttributeMap();

    /**
     * <p>Gets the element.</p>
     *
     * @return The element.
     */
    protected T getElement() {
        return element;
    }

    private T element;

    /**
     * <p>Sets the element.</p>
     *
     * @param value The value.
     */
    private void setElement(T value) {
        element = value;
    }

    /**
     * <p>Requires the attribute.</p>
     *
     * @param name The name.
     * @return The attribute.
     */
    protected <TValue extends ElementBase> TValue requireAttribute(String name) {
        return resolveAttribute(name, name);
    }

    /**
     * <p>Resolves the attribute.</p>
     *
     * @param name        The name.
     * @param defaultName The map key used when the attribute is not found.
     * @return The attribute.
     */
    @SuppressWarnings("unchecked")
    protected <TValue extends ElementBase> TValue resolveAttribute(String name, String defaultName) {
        ElementBase result = getAttribute(name);
        if (result == null) {
            // Neither this element nor the referenced chain sets the attribute, so the getter
            // stored under defaultName is read from this element itself.
            result = (ElementBase) getAttributeMap().get_Item(defaultName).invoke(getElement());
        }
        return (TValue) result;
    }

    /**
     * <p>Gets the attribute from the element, falling back to the referenced resolver.</p>
     *
     * @param name Fully-qualified name of this attribute.
     * @return The attribute whose name is {@code name}, or {@code null}.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <TValue extends ElementBase> TValue getAttribute(String name) {
        // A name missing from this map is still looked up in the referenced resolver. A mapped
        // name counts only when set on the element. Null is returned only at the end of the chain.
        if (getAttributeMap().containsKey(name)) {
            if (getElement().hasAttribute(name)) {
                return ((TValue) getAttributeMap().get_Item(name).invoke(getElement()));
            } else if (getParentResolver() != null) {
                return ((TValue) getParentResolver().getAttribute(name));
            } else {
                return null;
            }
        } else if (getParentResolver() != null) {
            return ((TValue) getParentResolver().getAttribute(name));
        } else {
            return null;
        }
    }

    /**
     * <p>Gets the attribute map.</p>
     *
     * @return The attribute map.
     */
    private ItemMap<String, ValueGetter<T, ElementBase>> getAttributeMap() {
        // Built on first use rather than in the constructor, so createAttributeMap is not called
        // while the subclass is still being constructed.
        if (attributeMap == null) {
            attributeMap = createAttributeMap();
        }
        return attributeMap;
    }

    private ItemMap<String, ValueGetter<T, ElementBase>> attributeMap;

    /**
     * <p>Gets the ref.</p>
     *
     * @return The ref.
     */
    protected String getHref() {
        return ((HrefAware) getElement()).getHref().getAnimVal();
    }

    /**
     * <p>Gets the parent resolver.</p>
     *
     * @return The parent resolver.
     */
    public Gradient getParentResolver() {
        // The flag is set before resolving, so the lookup runs once per instance, even when it
        // yields null or a rejected kind.
        if (parentResolved == false) {
            parentResolved = true;
            Gradient resolver = getElement().ownerDocument.getContext().getService(IUrlResolver.class)
                    .resolve(getHref(), getElement().ownerDocument);
            // A referenced resolver is only taken when its kind is accepted by this one.
            if ((resolver == null) || ((getOwnMask() & resolver.getKind()) == resolver.getKind())) {
                parentResolver = resolver;
            }
        }
        return parentResolver;
    }

    private Gradient parentResolver;
    private boolean parentResolved;

    /**
     * <p>Collects the child elements whose names are in {@code supportedTags}.</p>
     *
     * @param supportedTags Collection of supported tags.
     * @return The collection of stops found in the document or in the referred
     * object.
     */
    @Override
    public ElementList<XmlElement2> collectStops(ElementList<HtmlElementName> supportedTags) {
        // Find the first child whose name is in supportedTags.
        XmlElement2 child = getElement().getFirstElementChild();
        while (child != null) {
            if (supportedTags.containsItem(HtmlElementName.valueOf(child.getQualifiedName()))) {
                break;
            }
            child = child.getNextElementSibling();
        }
        // Any matching child means all stops come from this element, none from the reference.
        // Otherwise the referenced chain supplies them, and null means no stops anywhere.
        if (child != null) {
            ElementList<XmlElement2> stops = new ElementList<XmlElement2>();
            stops.addItem(child);
            child = child.getNextElementSibling();
            while (child != null) {
                if (supportedTags.containsItem(HtmlElementName.valueOf(child.getQualifiedName()))) {
                    stops.addItem(child);
                }
                child = child.getNextElementSibling();
            }
            return stops;
        } else if (getParentResolver() != null) {
            return getParentResolver().collectStops(supportedTags);
        } else {
            return null;
        }
    }
}
