package com.belvovio.comparison.internal.shaded.vendor.html.collections;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.vendor.markup.html.HtmlDocument;
import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.interop.TypeUtils;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.Disposable;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.DomUtils;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.StringUtils;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.Enumerator;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.errors.ErrorFactory;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.observers.Observable;
import com.belvovio.comparison.internal.c.a.h.f.xml.Observer;
import com.belvovio.comparison.internal.c.a.h.f.xml.ObserverList;

import java.util.Iterator;

/**
 * The attribute map of an element.
 */
@com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Internal
@com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Exposed
@com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Stable
public class AttributeMap extends EventDispatcher implements NodeCollection, ItemCollection<AttrImpl>, Disposable, Observable<AttrImpl> {
    /**
     * The element owner of the attributes.
     */
    private final XmlElement2 owner;
    /**
     * The registered listeners.
     */
    private ObserverList<AttrImpl> listeners;
    /**
     * The internal list with all the attributes.
     */
    private GenericList<AttrImpl> attributes;

    /**
     * Creates a new attribute map.
     *
     * @param element The owner element.
     */
    public AttributeMap(XmlElement2 element) {
        // The observer list is created here and released only by dispose.
        this.listeners = new ObserverList<AttrImpl>();
        this.owner = element;
        this.attributes = new GenericList<AttrImpl>();
    }

    /**
     * Checks if the attribute list inside the element contains the
     * given attribute from the map.
     * <p>
     * param element The element with the list of attributes.
     * param attr The attribute to search for.
     */
    public static boolean containsAttribute(XmlElement2 element, AttrImpl attr) {
        AttributeMap attributes = element.getAttributes();
        Iterator e = attributes.attributes.getIterator();
        try {
            while (e.hasNext()) {
                // Matching is by reference identity. An equal but distinct attribute node does not
                // count as contained.
                if (((AttrImpl) e.next()) == attr) {
                    return true;
                }
            }
        } finally {
            // Only iterators that are Disposable get disposed. Others are left to the garbage
            // collector.
            if (TypeUtils.isInstanceOf(e, Disposable.class)) {
                Disposable d = (Disposable) e;
                d.dispose();
            }
        }
        return false;
    }

    /**
     * Finds an attribute of the element by its name.
     * <p>
     * param name The name of the attribute.
     * param element The element with the list of attributes.
     */
    public static AttrImpl getAttributeByName(String name, XmlElement2 element) {
        // Names are lowercased only for XHTML-namespace elements in an HtmlDocument. Stored
        // attribute names are compared as they are, so they must already be lowercase to match
        // there. Everywhere else the comparison is exact and case-sensitive.
        if (StringUtils.isEqual(element.getNamespaceURI(), CssConstants.Namespaces.XHTML)
                && TypeUtils.isInstanceOf(element.ownerDocument, HtmlDocument.class)) {
            name = StringUtils.toLowerCase(name);
        }

        AttributeMap attributes = element.getAttributes();
        Iterator e = attributes.attributes.getIterator();
        try {
            while (e.hasNext()) {
                AttrImpl attr = (AttrImpl) e.next();
                // Returns the first match in list order.
                if (StringUtils.isEqual(name, attr.getName()))
                    return attr;
            }
        } finally {
            if (TypeUtils.isInstanceOf(e, Disposable.class)) {
                Disposable d = (Disposable) e;
                d.dispose();
            }
        }
        return null;
    }

    /**
     * Finds an attribute of the element by its namespace URI and local name.
     * <p>
     * param namespace The namespace URI of the attribute.
     * param localName The local name of the attribute.
     * param element The element with the list of attributes.
     */
    public static AttrImpl getAttributeByNameNs(String namespace,
                                                String localName, XmlElement2 element) {
        // An empty namespace is treated as null. So "" and null both match attributes whose
        // namespace URI is null. The local name is compared exactly, with no case folding.
        if (StringUtils.isNullOrEmpty(namespace)) {
            namespace = null;
        }

        AttributeMap attributes = element.getAttributes();
        Iterator e = attributes.attributes.getIterator();
        try {
            while (e.hasNext()) {
                AttrImpl attr = (AttrImpl) e.next();
                if (StringUtils.isEqual(namespace, attr.getNamespaceURI())
                        && StringUtils.isEqual(localName, attr.getLocalName()))
                    return attr;
            }
        } finally {
            if (TypeUtils.isInstanceOf(e, Disposable.class)) {
                Disposable d = (Disposable) e;
                d.dispose();
            }
        }
        return null;
    }

    /**
     * Sets the attribute node for this element.
     *
     * @param attr    The new attribute node.
     * @param element The owner element.
     * @return The replaced attribute node or null.
     */
    public static AttrImpl setAttributeNode(AttrImpl attr, XmlElement2 element) {
        // An attribute may be set again on its own element. It is rejected only when another
        // element owns it.
        if (attr.getOwnerElement() != null
                && attr.getOwnerElement() != element)
            throw ErrorFactory.inUseAttributeError();

        AttrImpl oldAttr = getAttributeByNameNs(attr.getNamespaceURI(),
                attr.getLocalName(), element);
        // Re-setting the node that is already present fires no notifications and returns the node
        // itself, not null.
        if (DomUtils.isSame(attr, oldAttr)) {
            return attr;
        }
        // A replacement keeps the old attribute's position. A new attribute is appended at the
        // end. The return value is the replaced node, or null when nothing was replaced.
        if (oldAttr != null) {
            replaceAttribute(oldAttr, attr, element);
        } else {
            addAttribute(attr, element);
        }
        return oldAttr;
    }

    /**
     * Removes an attribute by the given tag name.
     *
     * @param name    The tag name of the attribute to remove.
     * @param element The owner element.
     * @return The node of the removed attribute.
     */
    public static AttrImpl removeAttributeByName(String name, XmlElement2 element) {
        AttrImpl attr = getAttributeByName(name, element);
        // When no attribute matches, nothing is notified and null is returned.
        if (attr != null)
            removeAttribute(attr, element);

        return attr;
    }

    /**
     * Removes an attribute by the given namespace URI and local name.
     *
     * @param namespace The namespace URI of the attribute to remove.
     * @param localName The local name of the attribute to remove.
     * @param element   The owner element.
     * @return The node of the removed attribute.
     */
    public static AttrImpl removeAttributeByNameNs(String namespace, String localName, XmlElement2 element) {
        AttrImpl attr = getAttributeByNameNs(namespace, localName, element);
        if (attr != null)
            removeAttribute(attr, element);

        return attr;
    }

    /**
     * Sets an attribute on the given element.
     *
     * @param localName The local name.
     * @param value     The value of the attribute.
     * @param prefix    The prefix of the attribute.
     * @param namespace The namespace URI of the attribute.
     * @param element   The owner element.
     */
    public static void setAttribute(XmlElement2 element, String localName, String value, String prefix, String namespace) {
        // Empty prefix and namespace are normalized to null before the lookup and before building
        // the qualified name. This keeps them consistent with getAttributeByNameNs.
        if (StringUtils.isNullOrEmpty(prefix)) {
            prefix = null;
        }

        if (StringUtils.isNullOrEmpty(namespace)) {
            namespace = null;
        }

        AttrImpl attr = getAttributeByNameNs(namespace, localName, element);
        // Lookup uses only namespace and local name. For an existing attribute, the prefix
        // argument is ignored and only the value is updated.
        if (attr == null) {
            QualifiedName qname = QualifiedName.create(localName, prefix,
                    namespace, element.ownerDocument);
            AttrImpl newAttr = new AttrImpl(qname, element.getOwnerDocument());
            // The value is set before addAttribute, so the change notifications sent on add
            // already carry it.
            AttrImpl.setValueInternal(element, newAttr, value);
            addAttribute(newAttr, element);
        } else {
            AttrImpl.notifyAttributeSet(attr, element, value);
        }
    }

    /**
     * Replaces the old attribute with the new attribute for the given element.
     *
     * @param oldAttr The attribute to be replaced.
     * @param newAttr The new attribute.
     * @param element The owner element.
     */
    public static void replaceAttribute(AttrImpl oldAttr, AttrImpl newAttr,
                                        XmlElement2 element) {
        ((DomDocument) element.getOwnerDocument().getEnvironment())
                .notifyAttributeChange(element, oldAttr.getLocalName(), oldAttr
                        .getNamespaceURI(), oldAttr.getValue());
        // Both notifications fire before the list changes. They report the old attribute's name
        // and namespace, with its old value and the new value.
        DomDocument.getFactory().notifyAttributeChanged(element,
                oldAttr.getLocalName(), oldAttr.getValue(),
                newAttr.getValue(), oldAttr.getNamespaceURI());

        GenericList<AttrImpl> attributes = element.getAttributes().attributes;
        int index = attributes.indexOf(oldAttr);
        // The new attribute takes over the old one's index, so the attribute order is preserved.
        attributes.set_Item(index, newAttr);
        // Ownership moves before observers run, so observers see newAttr owned by the element and
        // oldAttr detached.
        oldAttr.setOwnerElement(null);
        newAttr.setOwnerElement(element);
        element.getAttributes().notifyAttributeAdded(newAttr);
        // Element-level listeners are keyed by the new attribute's name and receive its value.
        if (element.listeners.containsKey(newAttr.getName())) {
            element.listeners.get(newAttr.getName()).setValue(newAttr.getValue());
        }
    }

    /**
     * Adds a new attribute to the attribute list.
     *
     * @param attr    The new attribute.
     * @param element The owner element.
     */
    public static void addAttribute(AttrImpl attr, XmlElement2 element) {
        ((DomDocument) element.getOwnerDocument().getEnvironment())
                .notifyAttributeChange(element, attr.getLocalName(),
                        attr.getNamespaceURI(), null);

        // The environment was told first, with a null old value. The factory notification below
        // follows the list change and reports null as the old value.
        element.getAttributes().attributes.addItem(attr);
        // Ownership is set right after insertion, before any factory or observer notification.
        attr.setOwnerElement(element);
        DomDocument.getFactory().notifyAttributeChanged(element,
                attr.getLocalName(), null, attr.getValue(),
                attr.getNamespaceURI());
        element.getAttributes().notifyAttributeAdded(attr);
        if (element.listeners.containsKey(attr.getName())) {
            element.listeners.get(attr.getName()).setValue(attr.getValue());
        }
    }

    /**
     * Removes an attribute from the attribute list.
     *
     * @param attr    The attribute to remove.
     * @param element The owner element.
     */
    public static void removeAttribute(AttrImpl attr, XmlElement2 element) {
        ((DomDocument) element.getOwnerDocument().getEnvironment())
                .notifyAttributeChange(element, attr.getLocalName(), attr
                        .getNamespaceURI(), attr.getValue());
        // Both notifications fire while the attribute is still in the list, with the current value
        // as old and null as new.
        DomDocument.getFactory().notifyAttributeChanged(element,
                attr.getLocalName(), attr.getValue(), null,
                attr.getNamespaceURI());

        element.getAttributes().attributes.removeItem(attr);
        attr.setOwnerElement(null);
        element.getAttributes().notifyAttributeAdded(attr);
        if (element.listeners.containsKey(attr.getName())) {
            // Element listeners keyed by this name are reset to null.
            element.listeners.get(attr.getName()).setValue((String) null);
        }
    }

    /**
     * Gets the number of nodes in the map.
     */
    @com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Exposed
    public int getLength() {
        return this.attributes.size();
    }

    /**
     * An index outside 0 to size-1 returns null instead of throwing.
     */
    @com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Exposed
    public AttrImpl attributeAt(int index) {
        if (0 <= index && index < this.attributes.size()) {
            return this.attributes.get_Item(index);
        }
        return null;
    }

    /**
     * Returns the specified attribute.
     *
     * @param name The tag name of the attribute to retrieve.
     * @return The attribute.
     */
    @com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Alias
    public AttrImpl getNamedItem(String name) {
        // This is the same lookup as findAttribute, so the XHTML lowercasing rule applies.
        return findAttribute(name);
    }

    @com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Exposed
    public AttrImpl findAttribute(String name) {
        return AttributeMap.getAttributeByName(name, this.owner);
    }

    @com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Exposed
    public AttrImpl findAttributeNs(String namespace, String localName) {
        return AttributeMap.getAttributeByNameNs(namespace, localName,
                this.owner);
    }

    @com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Exposed
    public AttrImpl setNamedItem(AttrImpl arg) {
        return AttributeMap.setAttributeNode(arg, this.owner);
    }

    /**
     * This behaves exactly like setNamedItem: it replaces by namespace and local name and returns
     * the replaced node.
     */
    @com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Exposed
    public AttrImpl addNamedItem(AttrImpl attribute) {
        return setAttributeNode(attribute, owner);
    }

    @com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Exposed
    public AttrImpl getRequiredAttribute(String name) {
        AttrImpl attribute = AttributeMap.removeAttributeByName(name, this.owner);

        if (attribute == null) {
            throw ErrorFactory.notFoundError();
        }

        return attribute;
    }

    @com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Exposed
    public AttrImpl getRequiredAttributeNs(String namespace, String localName) {
        AttrImpl attribute = AttributeMap.removeAttributeByNameNs(namespace, localName, this.owner);

        if (attribute == null) {
            throw ErrorFactory.notFoundError();
        }

        return attribute;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public ItemIterator<AttrImpl> nodeIterator() {
        return this.attributes.getIterator();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Disposable subscribe(Observer<AttrImpl> observer) {
        return this.listeners.subscribe(observer);
    }

    /**
     * Notifies the listeners about a changed attribute.
     *
     * @param value The changed attribute.
     */
    public void notifyAttributeAdded(AttrImpl value) {
        this.listeners.onNext(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
        // Only the observers are released. The attribute list and the ownership of its attributes
        // are left as they are.
        if (this.listeners != null) {
            listeners.dispose();
        }
    }

    @Override
    public Enumerator enumerator() {
        return nodeIterator();
    }

    @Override
    public Iterator iterator() {
        return nodeIterator();
    }


    @Override
    @com.belvovio.comparison.internal.vendor.markup.html.dom.annotations.Exposed
    public Object get_Item(int index) {
        return attributeAt(index);
    }


}
