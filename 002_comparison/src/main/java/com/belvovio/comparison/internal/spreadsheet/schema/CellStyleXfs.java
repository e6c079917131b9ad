/*
 * Represents an element as a plain NodeImpl with no accessors of its own, so all attribute and
 * child handling is inherited. Its nested factory only forwards the constructor arguments, which
 * lets a registry create instances by element key.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.Annotation;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.FallbackFactory;

public class CellStyleXfs extends NodeImpl {
    public CellStyleXfs(String s, String s2, String s3, FallbackFactory ex) {
        super(s, s2, s3, ex);
    }

    static ElementFactory createFactory() {
        return new CellStyleXfsFactory();
    }

    static class CellStyleXfsFactory implements ElementFactory {
        @Override
        public Annotation createElement(String qualifiedName, String localName, String namespaceUri, FallbackFactory ex) {
            return new CellStyleXfs(qualifiedName, localName, namespaceUri, ex);
        }
    }

}
