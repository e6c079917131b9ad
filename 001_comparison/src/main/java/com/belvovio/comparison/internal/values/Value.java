/*
 * Base for typed results: create picks a subclass by valueType and passes it the raw value with
 * its storage code. Each subclass overrides just the getter for its own kind, and the other
 * getters throw.
 */
package com.belvovio.comparison.internal.values;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.vendor.lib.html.framework.errors.ErrorFactory;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.lib.html.framework.runtime.system.xml.NodeIterator;

public abstract class Value {
    // valueType picks the kind of result to build, type tells how the raw value is stored
    public static Value create(Object value, int valueType, int type, HtmlDocument document) {
        switch (valueType) {
            case 1:
                return new NumberValue(value, type);
            case 2:
                return new StringValue(value, type);
            case 3:
                return new BooleanValue(value, type);
            // Codes 4 and 5 map to the same wrapper, as do 6 and 7, and 8 and 9; only the iterator
            // wrapper receives the document.
            case 4:
            case 5:
                return new NodeIteratorValue(value, type, document);
            case 6:
            case 7:
                return new NodeListValue(value, type);
            case 8:
            case 9:
                return new NodeValue(value, type);
        }
        // Any valueType not listed returns null rather than throwing, so callers must check the
        // result.
        return null;
    }

    // Each getter fails unless the subclass holds a value of that kind
    public double getNumberValue() {
        throw ErrorFactory.notSupported();
    }

    public String getStringValue() {
        throw ErrorFactory.notSupported();
    }

    public boolean getBooleanValue() {
        throw ErrorFactory.notSupported();
    }

    public NodeIterator getNodes() {
        throw ErrorFactory.notSupported();
    }

    public ElementList<Node2> getNodeList() {
        throw ErrorFactory.notSupported();
    }

    public Node2 getNode() {
        throw ErrorFactory.notSupported();
    }
}
