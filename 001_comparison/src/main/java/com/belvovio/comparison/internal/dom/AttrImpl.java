/*
 * Models a DOM attribute node whose name, local name, namespace and prefix come from a
 * QualifiedName at construction. Its value is stored directly while the attribute has no owner
 * element; once an owner is set, writes go through notifyAttributeSet. That path reports the
 * change to the owner document's environment and to the DomDocument factory, then setValueInternal
 * stores the value, updates the id flag, adds the attribute to the owner's attribute collection
 * and reports the change again. The node-value and text-content setters both go through setValue,
 * so they follow the same two paths.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.common.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.common.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.StringUtils;

@Internal
@Exposed()
public class AttrImpl extends Node2
{
    /**
     * Only the prefix is final; name, local name and namespace are set once through the setters in
     * the constructor.
     */
    private final String prefix;
    private String value;
    private String name;
    private XmlElement2 ownerElement;
    private boolean isId;
    private String localName;
    private String namespaceUri;

    public AttrImpl(QualifiedName qualifiedName, HtmlDocument ownerDoc)
    {
        super(ownerDoc);
        setName(qualifiedName.getName());
        setLocalName(qualifiedName.getLocalName());
        setNamespaceURI(qualifiedName.getNamespaceURI());
        prefix = qualifiedName.getPrefix();
    }

    /**
     * attr.getValue() is read before setValueInternal overwrites it, so the factory's attributeSet
     * receives the old value followed by newValue; the first attributeChanged call passes null as
     * the value.
     */
    public static void notifyAttributeSet(AttrImpl attr, XmlElement2 owner, String newValue)
    {
        ((DomDocument) owner.getOwnerDocument().getEnvironment()).attributeAdded(owner, attr.getLocalName(), attr.getNamespaceURI(), attr.getValue());
        ((DomDocument) owner.getOwnerDocument().getEnvironment()).attributeChanged(owner, attr.getLocalName(), null);

        DomDocument.getFactory().attributeSet(owner, attr.getLocalName(), attr.getValue(), newValue,
                attr.getNamespaceURI());

        // Storing the value comes last so that every notification above still sees the previous
        // value.
        setValueInternal(owner, attr, newValue);
    }

    public static void setValueInternal(
            XmlElement2 owner,
            AttrImpl attr,
            String newValue)
    {
        attr.value = newValue;
        // Only an attribute with local name id and no namespace is tracked as an id: a value of
        // "main" sets isId to true, while null or "" clears it, and other attributes keep their
        // flag unchanged.
        if (StringUtils.equals(attr.getLocalName(), "id") && attr.getNamespaceURI() == null)
        {
            attr.setIsId(!StringUtils.isNullOrEmpty(newValue));
        }

        owner.getAttributes().add(attr);

        ((DomDocument) owner.getOwnerDocument().getEnvironment()).attributeChanged(owner, attr.getLocalName(), newValue);
    }

    @Exposed()
    public String getName()
    {
        return name;
    }

    @Exposed()
    private void setName(String name)
    {
        this.name = name;
    }

    @Exposed()
    public boolean isSpecified()
    {
        // Returns true for every attribute, however it was created.
        return true;
    }

    @Exposed()
    public String getValue()
    {
        return value;
    }

    @Exposed()
    public void setValue(String newValue)
    {
        // A detached attribute keeps the value locally with no notification, so the id rule is
        // applied here as well, since setValueInternal is only reached with an owner.
        if (getOwnerElement() == null)
        {
            if (StringUtils.equals(getLocalName(), "id") && getNamespaceURI() == null)
            {
                setIsId(!StringUtils.isNullOrEmpty(newValue));
            }
            this.value = newValue;
        }
        else
        {
            notifyAttributeSet(this, getOwnerElement(), newValue);
        }
    }

    @Exposed()
    public XmlElement2 getOwnerElement()
    {
        return ownerElement;
    }

    @Exposed()
    public void setOwnerElement(XmlElement2 ownerElement)
    {
        // Changing the owner only decides which path setValue takes later; nothing is notified or
        // moved here.
        this.ownerElement = ownerElement;
    }

    @Exposed()
    public NodeNamespaceInfo getAttributeProxy()
    {
        return new NodeNamespaceInfo(this);
    }

    @Exposed()
    public boolean isId()
    {
        return isId;
    }

    @Exposed()
    public void setIsId(boolean id)
    {
        this.isId = id;
    }

    @Override
    public String getNodeName()
    {
        return getName();
    }

    @Override
    public String getNodeValue()
    {
        return getValue();
    }

    @Override
    public void setNodeValue(String value)
    {
        setValue(value);
    }

    @Override
    public String getTextContent()
    {
        return getValue();
    }

    @Override
    public void setTextContent(String value)
    {
        setValue(value);
    }

    @Override
    public String getLocalName()
    {
        return localName;
    }

    @Override
    protected void setLocalName(String value)
    {
        localName = value;
    }

    @Override
    public String getNamespaceURI()
    {
        return namespaceUri;
    }

    @Override
    protected void setNamespaceURI(String value)
    {
        namespaceUri = value;
    }

    @Override
    public String getPrefix()
    {
        return prefix;
    }

    @Override
    public int getNodeType()
    {
        // attribute node
        return 2;
    }
}
