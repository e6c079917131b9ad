/*
 * Converts a raw value to text according to its storage code: 0 number, 1 string, 2 boolean, 3
 * node iterator; any other code throws. getStringValue returns the text fixed here, which can be
 * null.
 */
package com.belvovio.comparison.internal.values;

import com.belvovio.comparison.internal.c.a.h.c.xpath.NodeNavigator;
import com.belvovio.comparison.internal.vendor.lib.html.framework.errors.ErrorFactory;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.BooleanUtils;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.StringUtils;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.TextEncoder;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.globalization.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.xml.NodeIterator;

public class StringValue extends Value
{
    public StringValue(Object value, int type) {
        switch (type) {
            case 0:
                // Numbers are formatted with the culture from getInvariantCulture rather than the
                // default one.
                this.value = TextEncoder.toString(((Double) TypeUtils.unbox(value, Double.TYPE)), HeaderOnlyRecordData.getInvariantCulture());
                break;

            case 1:
                // The string is kept as given, including null.
                this.value = ((String) value);
                break;

            case 2:
                // The boolean's text is lower-cased, so the result does not depend on the casing
                // that BooleanUtils.toString uses.
                this.value = StringUtils.toLower(BooleanUtils.toString(((Boolean) TypeUtils.unbox(value, Boolean.TYPE))));
                break;

            case 3:
                // Only the first node's text is taken, which advances the caller's iterator once;
                // an empty iterator gives the empty string, while a value that is not a
                // NodeIterator leaves value null.
                final NodeIterator iterator = ((NodeIterator) TypeUtils.tryCast(value, NodeIterator.class));
                if (iterator != null) {
                    if (!iterator.moveNext()) {
                        this.value = "";
                        break;
                    }
                    this.value = ((NodeNavigator) iterator.getCurrent()).getCurrentNode().getTextContent();
                    break;
                }
                break;

            default:
                throw ErrorFactory.notSupported();
        }
    }

    @Override
    public String getStringValue() {
        return value;
    }

    private String value;
}
