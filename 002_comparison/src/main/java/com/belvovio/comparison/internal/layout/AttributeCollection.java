/*
 * Holds the attributes of one XmlNode and answers lookups by local name. Adding a namespace
 * declaration also passes its prefix and value to the owning document's shared namespace object
 * before the attribute is stored, so names resolved after that point can use it. Lookups are
 * linear scans that stop at the first case-insensitive match.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.hp.r;
import com.belvovio.comparison.internal.c.a.pd.e.jX.g;

public final class AttributeCollection extends r implements IAttributeContainer
{
    /**
     * XmlAttribute reads this to reach the document through getDocument, which walks the owner's
     * parents.
     */
    XmlNode owner;

    public AttributeCollection(XmlNode owner)
    {
        super();
        this.owner = owner;
    }

    public final void addAttribute(ChildElement attribute)
    {
        NamespaceAttribute namespaceAttr = g.m1(attribute, NamespaceAttribute.class);
        if (namespaceAttr != null)
        {
            this.owner.getDocument().getNamespaces().m1(namespaceAttr.prefix, namespaceAttr.attribute.getValue());
        }
        // Nothing rejects a repeated name; getAttribute returns the first match its scan finds.
        this.cli().addItem(attribute);
    }

    @Override
    public final ChildElement getAttribute(String name)
    {
        for (Object item : this.cli())
        {
            ChildElement e = (ChildElement) item;
            // Only local names are compared, so "xlink:href" is found by "href", and every
            // NamespaceAttribute answers to "xmlns".
            if (e.getLocalName().equalsIgnoreCase(name))
            {
                return e;
            }
        }

        return null;
    }

    @Override
    public final String getAttributeValue(String name)
    {
        if (this.hasAttribute(name))
        {
            return getAttribute(name).getRawValue();
        }
        else
        {
            return null;
        }
    }

    @Override
    public final int getAttributeIntValue(String name, int defaultValue)
    {
        int value = defaultValue;
        if (hasAttribute(name))
        {
            // The default stays when tryParseInt returns null, as for a value like "abc".
            Object intValue = NumberParser.tryParseInt(getAttribute(name).getRawValue());
            if (intValue != null)
            {
                value = (Integer) intValue;
            }
        }

        return value;
    }

    @Override
    public final boolean hasAttribute(String name)
    {
        return getAttribute(name) != null;
    }

    @Override
    public final int getCount()
    {
        return cli().size();
    }
}
