/*
 * Resolves a string reference to binary data from one of two sources chosen at construction. A
 * named-part source takes priority over a sheet source. When neither is set, resolveResource
 * throws.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.LookupTable;
import com.belvovio.comparison.internal.shapes.runtime.system.IntParser;
import com.belvovio.comparison.internal.shapes.runtime.system.LicenseException;

class ReferenceResolver {
    private ShapeContext5 sheet;
    private ChartFormatSettings namedSource;
    private LookupTable<String, ResourceItem> resourceMap;

    public ReferenceResolver(ShapeContext5 sheet, LookupTable<String, ResourceItem> resourceMap) {
        this.resourceMap = resourceMap;
        this.sheet = sheet;
    }

    public ReferenceResolver(ChartFormatSettings namedSource, LookupTable<String, ResourceItem> resourceMap) {
        this.resourceMap = resourceMap;
        this.namedSource = namedSource;
    }

    public ReferenceResolver(LookupTable<String, ResourceItem> resourceMap) {
        this.resourceMap = resourceMap;
    }

    public LookupTable<String, ResourceItem> getResourceMap() {
        return resourceMap;
    }

    BinaryDataSource resolveResource(String s) {
        if (namedSource != null) {
            // The string is used as a relationship id, and the data comes from that relationship's
            // target part.
            return namedSource.getBinaryData(namedSource.getRelationships().get(s).getTargetPart());
        } else if (sheet != null) {
            int[] is = new int[]{0};
            // In the sheet case the string must parse as an integer index into the document's
            // external objects; for non-numeric text such as "rId3" the method returns null.
            boolean flag = !IntParser.tryParse(s, is);
            int i = is[0];
            if (flag) return null; 
           
            com.belvovio.comparison.internal.shapes.records.EmbeddedRecord k = sheet.getDocumentRecord().getExternalObjects().getObject(i);
            return sheet.resolveData(k);
        } else {
            // Reached when only the map-only constructor was used.
            throw new LicenseException();
        }
    }
}
