/*
 * Abstract base for serialization mappings, holding an element name and namespace in
 * package-visible fields, plus an object map and related maps exposed read-only to the package.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ArrayList;

public abstract class XmlMapping {
    private ObjectMap objectMap;
    private ArrayList relatedMaps;

    String _elementName;
    String _namespace;

    public String getElementName() {
        return _elementName;
    }

    public String getNamespace() {
        return _namespace;
    }

    XmlMapping() {
    }

    ObjectMap getObjectMap() {
        return objectMap;
    }

    ArrayList getRelatedMaps() {
        return relatedMaps;
    }
}
