/*
 * Base for schema-aware parts whose schema locations are a fixed prefix-to-namespace-URI table
 * filled once at class load and shared by every instance and subclass.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.core.office.ooxml.collections.generic.OrderedDictionary;

public abstract class PresentationNamespacePart extends SchemaAwarePart {
    private static final OrderedDictionary<String, String> namespacePrefixes = new OrderedDictionary<>();

    static {
        namespacePrefixes.addItem("p14", "http://schemas.microsoft.com/office/powerpoint/2010/main");
        namespacePrefixes.addItem("p15", "http://schemas.microsoft.com/office/powerpoint/2012/main");
        namespacePrefixes.addItem("p159", "http://schemas.microsoft.com/office/powerpoint/2015/09/main");
        namespacePrefixes.addItem("a14", "http://schemas.microsoft.com/office/drawing/2010/main");
        namespacePrefixes.addItem("p188", "http://schemas.microsoft.com/office/powerpoint/2018/8/main");
    }

    @Override
    public OrderedDictionary<String, String> getSchemaLocations() {
        // Returns the static table itself, not a copy, so any change a caller makes is seen by
        // every part.
        return namespacePrefixes;
    }
}
