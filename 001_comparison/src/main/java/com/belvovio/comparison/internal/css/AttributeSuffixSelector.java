/*
 * Matches elements whose named attribute ends with the selector value, the $= attribute selector.
 * The comparison ignores case when the base class reports the attribute as case-insensitive, and
 * is ordinal otherwise.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

final class AttributeSuffixSelector extends AttributeSelectorBase {
    AttributeSuffixSelector(SelectorContext context, String attributeName, String value) {
        super(context, attributeName, "$=", value);
    }

    @Override
    final boolean matches(Element2 element, int index) {
        // A restricted context rejects every element until its restriction is lifted.
        if (this.getContext().isRestricted() && !this.getContext().isRestrictionLifted()) {
            return false;
        }
        // An empty suffix matches nothing, rather than matching every element that has the
        // attribute.
        if (this.getValue().length() == 0) {
            return false;
        }
        String actual;
        if ((actual = element.getAttribute(this.getAttributeName())) != null && actual.length() >= this.getValue().length()) {
            // Keeps the last value-length characters; e.g. attribute "photo.png" with value ".png"
            // becomes substring(5, 9), which is ".png".
            actual = actual.substring(actual.length() - this.getValue().length(), actual.length() - this.getValue().length() + this.getValue().length());
            return this.isCaseInsensitive(this.getAttributeName()) ? StringChecks.equalsIgnoreCase(actual, this.getValue()) : StringFormatter.equalsOrdinal(actual, this.getValue());
        } else {
            return false;
        }
    }
}
