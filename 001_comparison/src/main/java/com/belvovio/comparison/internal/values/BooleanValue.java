/*
 * Converts a raw value to a boolean according to its storage code: 0 number, 1 string, 2 boolean,
 * 3 node iterator; any other code throws. The result is fixed at construction, and getBooleanValue
 * only returns it.
 */
package com.belvovio.comparison.internal.values;

import com.belvovio.comparison.internal.c.a.h.c.xpath.NodeNavigator;
import com.belvovio.comparison.internal.vendor.lib.html.framework.errors.ErrorFactory;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.helpers.TypeUtils;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.BooleanUtils;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.TextEncoder;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.xml.NodeIterator;

public class BooleanValue extends Value {
    private boolean flag;

    public BooleanValue(Object value, int type) {
        switch (type) {
            case 0:
                double d = ((Double) TypeUtils.unbox(value, Double.TYPE));
                // Zero and NaN give false, and any other number gives true; -0.0 also gives false
                // because it equals 0.0.
                flag = !((d == 0.0) || TextEncoder.isNaN(d));
                break;
            case 1:
                // A non-empty string is true, and a null string here throws NullPointerException.
                flag = (((String)value).length() != 0);
                break;
            case 2:
                flag = ((Boolean) TypeUtils.unbox(value, Boolean.TYPE));
                break;
            case 3:
                // Only the first node is read, which advances the caller's iterator by one; an
                // empty iterator leaves flag false, and so does a value that tryCast does not turn
                // into a NodeIterator.
                NodeIterator iterator = ((NodeIterator) TypeUtils.tryCast(value, NodeIterator.class));
                if (iterator != null) {
                    if (!iterator.moveNext()) {
                        flag = false;
                        break;
                    }
                    String s = ((NodeNavigator) iterator.getCurrent()).getCurrentNode().getTextContent();
                    // Text that is not a boolean literal counts as true when present
                    boolean[] parsed = { flag };
                    boolean success = BooleanUtils.tryParse(s, parsed);
                    flag = parsed[0];
                    if (!success) {
                        flag = (s != null);
                    }
                    break;
                }
                break;
            default:
                throw ErrorFactory.notSupported();
        }
    }

    @Override
    public boolean getBooleanValue() {
        return flag;
    }
}
