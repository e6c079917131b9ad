/*
 * Holds a namespace URI together with a qualified name. It produces a prefixed form of the name,
 * keeping the stored name when the strict and transitional URI conversions show no reformatting is
 * needed.
 */
package com.belvovio.comparison.internal.fields2;

class NamespaceName implements Cloneable
{
    NamespaceName(String uri, String qualifiedName)
    {
        this.uri = uri;
        this.qualifiedName = qualifiedName;
    }

    /**
     * Creates a shallow copy of an object.
     *
     * @return a shallow copy for an object.
     */
    NamespaceName copy()
    {
        return (NamespaceName)memberwiseClone();
    }

    /**
     * Parses the qualified name, then tests whether its namespace URI changes under the strict
     * conversion and under the transitional conversion. When exactly one of them changes it, and
     * the strict flag equals minimizePrefixes, the stored name is returned. Every other case
     * formats the parsed name with prefix options built from minimizePrefixes.
     */
    final String toPrefixedName(boolean minimizePrefixes)
    {
        com.belvovio.comparison.internal.datetime.XmlName qnameParts = new com.belvovio.comparison.internal.datetime.XmlName(qualifiedName, null);
        boolean needSePrefix =
                !com.belvovio.comparison.internal.datetime.StringCompare.equals(
                        qnameParts.getNamespaceURI(),
                        NamespaceUtil.toStrictUri(qnameParts.getNamespaceURI()));
        boolean needFePrefix =
                !com.belvovio.comparison.internal.datetime.StringCompare.equals(
                        qnameParts.getNamespaceURI(),
                        NamespaceUtil.toTransitionalUri(qnameParts.getNamespaceURI()));
        boolean hasPrefix = needSePrefix;
        boolean useFePrefix = needFePrefix;
        if (hasPrefix != useFePrefix && hasPrefix == minimizePrefixes)
            return qualifiedName;
        return qnameParts.format(new PrefixOptions(minimizePrefixes));
    }

    final String getQualifiedName() { return qualifiedName; }

    final String getUri() { return uri; }

    final void setUri(String value) { uri = value; }

    /**
     * The class implements Cloneable, so Object.clone does not throw here, and the catch only
     * satisfies the checked exception.
     */
    protected Object memberwiseClone()
    {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private String uri;
    private String qualifiedName;
}
