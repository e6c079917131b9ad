/*
 * Converts a raw value to a double according to its storage code: 0 number, 1 text, 2 boolean, 3
 * node iterator; any other code throws. Every accepted path ends at the single assignment to
 * numberValue, which getNumberValue returns.
 */
package com.belvovio.comparison.internal.values;

import com.belvovio.comparison.internal.c.a.h.c.xpath.NodeNavigator;
import com.belvovio.comparison.internal.vendor.lib.html.framework.errors.ErrorFactory;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.TextEncoder;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.xml.NodeIterator;

public class NumberValue extends Value
{
    public NumberValue(Object value, int type) {
        // d starts at 0.0, which is the result for false and for a non-iterator value under code
        // 3.
        double d = 0.0;
        switch (type) {
            case 0:
                d = ((Double) TypeUtils.unbox(value, Double.TYPE));
                break;
            case 1:
                // Text that does not parse as a number gives NaN
                double[] parsedText = new double[] { d };
                d = (TextEncoder.tryParse((String) value, parsedText) ? parsedText[0] : Double.NaN);
                break;
            case 2:
                // true gives 1.0, and false keeps 0.0.
                if (((Boolean)TypeUtils.unbox(value, Boolean.TYPE)))
                {
                    d = 1.0;
                    break;
                }
                break;
            case 3:
                final NodeIterator iterator = ((NodeIterator)TypeUtils.tryCast(value, NodeIterator.class));
                if (iterator != null)
                {
                    if (!iterator.moveNext())
                    {
                        // An empty node set gives NaN, unlike a non-iterator value, which keeps
                        // 0.0.
                        d = Double.NaN;
                        break;
                    }
                    double[] parsedNode = new double[] { d };
                    // The first node's text goes through the same tryParse as plain text: rejected
                    // text gives NaN, and otherwise the parsed number is used.
                    d = (TextEncoder.tryParse(((NodeNavigator) iterator.getCurrent()).getCurrentNode().getTextContent(), parsedNode) ? parsedNode[0] : Double.NaN);
                    break;
                }
                break;
            default:
                throw ErrorFactory.notSupported();
        }
        numberValue = d;
    }

    @Override
    public double getNumberValue() {
        return numberValue;
    }

    private double numberValue;
}
