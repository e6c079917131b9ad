/*
 * Wraps one ordinary parsed attribute and splits its name into prefix and local name through
 * QualifiedName when it is constructed. The split uses the owning document's namespaces as they
 * stand at that moment, so a declaration added later does not change it. toString writes
 * prefix:local='value', dropping the prefix when A.m2 accepts it.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.A;
import com.belvovio.comparison.internal.c.a.pd.e.hP.r;

public final class XmlAttribute implements ChildElement
{
    private final ParsedAttribute attribute;
    private String prefix;
    private String localName;
    private String value;

    public XmlAttribute(ParsedAttribute attribute, AttributeCollection attributeCollection)
    {
        // attributeCollection.owner must already be linked into the tree, because getDocument
        // walks its parents up to the root.
        QualifiedName qname = new QualifiedName(attribute.getName(), attributeCollection.owner.getDocument().getNamespaces());
        this.localName = qname.localName;
        this.value = attribute.getValue();
        this.prefix = qname.prefix;

        this.attribute = attribute;
    }

    @Override
    public final String getRawValue()
    {
        return attribute.getValue();
    }

    @Override
    public final String getLocalName()
    {
        return localName;
    }

    @Override
    public final String getValue()
    {
        return value;
    }

    @Override
    public final String toString()
    {
        r sb = new r();
        sb.g("{0}='{1}'", new Object[] {
                A.m2(this.prefix)
                        ? this.localName
                        : A.m1("{0}:{1}", new Object[] { this.prefix, this.localName }),
                attribute.getValue() });
        return sb.toString();
    }
}
