/*
 * Splits an element or attribute name at the colon position A.m4 reports and resolves the prefix
 * against the document namespace object. If there is no colon, or the prefix lookup gives a value
 * A.m2 accepts, prefix stays null and the namespace comes from m1().
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.A;
import com.belvovio.comparison.internal.c.a.pd.e.hU.cG;

public final class QualifiedName
{
    String localName;
    String prefix;
    String namespaceUri;

    public QualifiedName(String qualifiedName, cG namespaces)
    {
        int i = A.m4(qualifiedName, ':');
        if (i == -1)
        {
            localName = qualifiedName;
            namespaceUri = namespaces.m1();
            return;
        }

        String prefixKey = A.m2(qualifiedName, 0, i);
        String uri = namespaces.m2(prefixKey);
        if (!A.m2(uri))
        {
            prefix = prefixKey;
            namespaceUri = uri;
        }
        else
        {
            namespaceUri = namespaces.m1();
        }

        // For "svg:rect", i is 3 and the local name is read from position 4, whether or not the
        // prefix resolved.
        localName = A.m5(qualifiedName, i + 1);
    }
}
