/*
 * Predicate that casts its argument to XmlElement2 and reports whether its qualified name is
 * exactly upper-case LI; lower-case li does not match.
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.delegates.ValueGetter;

/**
 * @hide
 */
class ListItemMatcher extends ValueGetter {
    public Boolean matches(XmlElement2 xmlElement2) {
        return xmlElement2.getQualifiedName().equals(
                "LI");
    }

    @Override
    public Object invoke(Object param) {
        return matches((XmlElement2) param);
    }
}
