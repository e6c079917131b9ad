/*
 * Models a DOM attribute node that holds a name, local name, namespace, prefix and string value,
 * plus an owner element and an ID flag. Setting the value takes one of two paths. A detached
 * attribute just stores the value. An attached one goes through change, which sends attribute
 * notifications to the document context before the static setValue stores the value and notifies
 * the owner's attribute collection. Both paths mark the attribute as an ID when its local name is
 * "id" with no namespace and the new value is non-empty. The node-value and text-content accessors
 * all route to getValue and setValue.
 */
package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * The {@link Attr} class represents an attribute in an Element object.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class Attr extends Node
{
    /**
     * Fixed at construction from the qualified name; there is no setter, so it cannot change
     * afterwards.
     */
    private final String prefix;
    private String value;

	/**
	 * Gets name of the attribute
	 */
    @DOMNameAttribute
    public String getName()
    {
        return name;
    }
    private String name;

    @DOMNameAttribute
    private void setName( String value)
    {
       name = value;
    }

	/**
	 * Always returns {@code true}.
	 */
    @DOMNameAttribute
    public boolean getSpecified()
    {
        return true;
    }

    @DOMNameAttribute
    public String getValue()
    {
        return value;
    }

    @DOMNameAttribute
	public void setValue( String value)
    {
        // Without an owner element there is no element or document context to notify, so only the
        // local fields change.
        if (getOwnerElement() == null)
        {
            if (StringExtensions.equals(getLocalName(), "id") && getNamespaceURI() == null)
            {
                // Example: setting "" on an id attribute clears the ID flag, and setting "main"
                // sets it.
                setId(!StringExtensions.isNullOrEmpty(value));
            }
            this.value = value;
        }
        else
        {
            change(this, getOwnerElement(), value);
        }
    }

    @DOMNameAttribute
    public Element getOwnerElement()
    {
        return ownerElement;
    }
    private Element ownerElement;

    @DOMNameAttribute
    public void setOwnerElement( Element value)
    {
        ownerElement = value;
    }

    @DOMNameAttribute
    public TypeInfo getSchemaTypeInfo()
    {
        // A new TypeInfo wrapper is created on every call.
        return new TypeInfo(this);
    }

	/**
	 * If this returns true the owner node of the attribute is an element in which the attribute is known to have the ID type
	 */
    @DOMNameAttribute
    public boolean isId()
    {
        return id;
    }
    private boolean id;

	/**
	 * Sets whether the attribute is known to have the ID type
	 */
    @DOMNameAttribute
    public void setId( boolean value)
    {
       id = value;
    }

    
	public Attr( QualifiedName qualifiedName,  Document doc)
	{
        super(doc);
        setName(qualifiedName.getName());
        setLocalName(qualifiedName.getLocalName());
        setNamespaceURI(qualifiedName.getNamespaceURI());
        prefix = qualifiedName.getPrefix();
	}

    /**
     * The three notifications read attr.getValue() before setValue runs, so they receive the old
     * value; the update notification also receives the new one. The first two go through the
     * element's owner document context and the third through DocumentContext.getCurrent().
     */
    public static void change(Attr attr, Element element, String value)
    {
        ((com.belvovio.comparison.internal.c.a.h.DocumentContext)element.getOwnerDocument().getContext()).notifyAttributeChange(element, attr.getLocalName(), attr.getNamespaceURI(), attr.getValue());
        ((com.belvovio.comparison.internal.c.a.h.DocumentContext)element.getOwnerDocument().getContext()).notifyAttributeSet(element, attr.getLocalName(), null);

		com.belvovio.comparison.internal.c.a.h.DocumentContext.getCurrent().notifyAttributeUpdate(element, attr.getLocalName(), attr.getValue(), value, attr.getNamespaceURI());
        setValue(element, attr, value);
    }

    public static void setValue(Element element, Attr attr, String value)
    {
        attr.value = value;
        if (StringExtensions.equals(attr.getLocalName(), "id") && attr.getNamespaceURI() == null)
        {
            attr.setId(!StringExtensions.isNullOrEmpty(value));
        }
        // Runs after the field is assigned, so the attribute passed to the collection already
        // holds the new value.
        element.getAttributes().notifyAttributeChanged(attr);
        ((com.belvovio.comparison.internal.c.a.h.DocumentContext)element.getOwnerDocument().getContext()).notifyAttributeSet(element, attr.getLocalName(), value);
    }

	/**
	 * Gets the node name
	 */
    @Override
    public String getNodeName()
    {
        return this.getName();
    }

	/**
	 * Gets the node value
	 */
    @Override
    public String getNodeValue()
    {
        return this.getValue();
    }

    @Override
    public void setNodeValue(String value)
    {
        this.setValue(value);
    }

    @Override
    public String getTextContent()
    {
        return this.getValue();
    }

    @Override
    public void setTextContent(String value)
    {
        this.setValue(value);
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

    private String localName;

    @Override
    public String getNamespaceURI()
    {
        return namespaceURI;
    }

    @Override
    protected void setNamespaceURI(String value)
    {
        namespaceURI = value;
    }
    
    private String namespaceURI;

    @Override
    public String getPrefix()
    {
        return this.prefix;
    }

    @Override
    public int getNodeType()
    {
        // 2 is the DOM attribute node type.
        return 2;
    }
}
