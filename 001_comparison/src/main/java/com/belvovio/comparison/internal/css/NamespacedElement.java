/*
 * Defines an XML element kind with a fixed table of nine prefix-to-URI pairs. isKnownNamespace
 * accepts the element only when its prefix is in the table and its namespace URI matches the
 * mapped entry. computeCode derives the element's code by running its value through
 * ValueConverter.encode.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.LinkedHashMap;

final class NamespacedElement extends XmlElementBase {
    /**
     * The table is filled once in the static block below and shared by all instances; a
     * LinkedHashMap keeps the entries in insertion order.
     */
    private static LinkedHashMap<String, String> namespaces = new LinkedHashMap();

    static {
        TypeCast.put(namespaces, "aml", "http://schemas.microsoft.com/aml/2001/core");
        TypeCast.put(namespaces, "wx", "http://schemas.microsoft.com/office/word/2003/auxHint");
        TypeCast.put(namespaces, "dt", "uuid:C2F41010-65B3-11d1-A29F-00AA00C14882");
        TypeCast.put(namespaces, "sl", "http://schemas.microsoft.com/schemaLibrary/2003/core");
        TypeCast.put(namespaces, "w", "http://schemas.microsoft.com/office/word/2003/wordml");
        TypeCast.put(namespaces, "wsp", "http://schemas.microsoft.com/office/word/2003/wordml/sp2");
        TypeCast.put(namespaces, "o", "urn:schemas-microsoft-com:office:office");
        TypeCast.put(namespaces, "v", "urn:schemas-microsoft-com:vml");
        TypeCast.put(namespaces, "w10", "urn:schemas-microsoft-com:office:word");
    }

    NamespacedElement(ByteWriter byteWriter, ExportContext context, int nodeIndex) throws Exception {
        super(byteWriter, context, 13);
    }

    @Override
    protected final int computeCode() {
        return ValueConverter.encode(this.getValue());
    }

    @Override
    final boolean isKnownNamespace() {
        String string;
        // An unknown prefix gives null and so false. A known prefix such as "w" whose element
        // carries a different URI also gives false.
        if ((string = TypeCast.lookup(namespaces, this.getPrefix())) != null && StringFormatter.stringEquals(string, this.getNamespaceURI())) {
            return true;
        }
        return false;
    }
}
