/*
 * Represents an xmlns or xmlns:prefix attribute, keeping the parsed attribute for its value and
 * deriving the declared prefix from its name. AttributeCollection.addAttribute hands that prefix
 * and value to the document's namespace object.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.A;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.aP;
import com.belvovio.comparison.internal.c.a.pd.e.hP.r;

public class NamespaceAttribute implements ChildElement
{
    final ParsedAttribute attribute;
    String prefix;

    public NamespaceAttribute(ParsedAttribute attribute, AttributeCollection attributeCollection)
    {
        this.attribute = attribute;
        // The attribute is stored before this check, and names that isNamespaceDeclaration rejects
        // throw aP.
        if (!isNamespaceDeclaration(attribute))
        {
            throw new aP("attribute");
        }

        // For "xmlns:svg" (length 9), the prefix is read from position 6, just past "xmlns:"; a
        // bare "xmlns" (length 5) takes A.m1 instead.
        if (attribute.getName().length() != "xmlns".length())
        {
            prefix = A.m5(attribute.getName(), "xmlns".length() + 1);
        }
        else
        {
            prefix = A.m1;
        }
    }

    public static boolean isNamespaceDeclaration(ParsedAttribute attribute)
    {
        return A.m1(attribute.getName(), "xmlns", (short) "xmlns".length());
    }

    @Override
    public final String getRawValue()
    {
        return attribute.getValue();
    }

    @Override
    public final String getLocalName()
    {
        // Because this is fixed, a lookup by "xmlns" returns whichever declaration the collection
        // finds first.
        return "xmlns";
    }

    @Override
    public final String getValue()
    {
        return attribute.getValue();
    }

    @Override
    public String toString()
    {
        r sb = new r();
        sb.g("{0}='{1}'", new Object[] {
                A.m2(this.prefix)
                        ? "xmlns"
                        : A.m1("{0}:{1}", new Object[] { this.prefix, "xmlns" }),
                attribute.getValue() });
        return sb.toString();
    }
}
