/*
 * Represents one extension-based entry of a package content-types listing, extending Annotation
 * directly and exposing its Extension and ContentType attributes as strings. SpreadsheetPackage
 * reads both values to assign content types to parts by file suffix.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.Annotation;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.FallbackFactory;

public class ContentTypeEntry extends Annotation {
    public ContentTypeEntry(String s, String s2, String s3, FallbackFactory ex) {
        super(s, s2, s3, ex);
    }

    static ElementFactory createFactory() {
        return new ContentTypeEntry.ContentTypeEntryFactory();
    }


    /**
     * The package loader prepends a dot to this value before matching part names, so "xml" matches
     * names ending in ".xml".
     */
    public String getExtension() {
        return getStringAttribute("Extension", "");
    }


    public String getContentType() {
        return getStringAttribute("ContentType", "");
    }


    static class ContentTypeEntryFactory implements ElementFactory {
        @Override
        public Annotation createElement(String qualifiedName, String localName, String namespaceUri, FallbackFactory ex) {
            return new ContentTypeEntry(qualifiedName, localName, namespaceUri, ex);
        }
    }

}
