/*
 * Wraps an element in an Annotation whose visible parent is narrowed to a worksheet. Elements come
 * from the nested Factory, so a registry can build them through createFactory. Code that goes
 * through getParent or getSheet sees only a Worksheet parent, or null.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.office.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.Annotation;
import com.belvovio.comparison.internal.core.office.spreadsheet.system.platform.xml.FallbackFactory;
import com.belvovio.comparison.internal.core.office.spreadsheet.model.Worksheet;

public class DefaultElementFactory extends Annotation {
    private static final String[] POSITION_NAMES = new String[] {"tl", "t", "tr", "l", "ctr", "r", "bl", "b", "br"};
    private static final NameIndex POSITION_INDEX = new NameIndex("tl", "t", "tr", "l", "ctr", "r", "bl", "b", "br");

    static ElementFactory createFactory() {
        return new Factory();
    }

    public DefaultElementFactory(String prefix, String tagName, String namespaceUri, FallbackFactory parent) {
        super(prefix, tagName, namespaceUri, parent);
    }

    /**
     * Reads the raw parent through super.getParent. The overriding getParent below calls this
     * method, so calling it here would recurse forever.
     */
    public Worksheet getSheet() {
        FallbackFactory parent = super.getParent();
        return parent instanceof Worksheet ? (Worksheet) parent : null;
    }

    /**
     * Any parent that is not a Worksheet shows up as null here, while the raw parent can still be
     * reached through super.getParent.
     */
    @Override
    public FallbackFactory getParent() {
        return this.getSheet();
    }

    static class Factory implements ElementFactory {
        @Override
        public Annotation createElement(String prefix, String tagName, String namespaceUri, FallbackFactory parent) {
            return new DefaultElementFactory(prefix, tagName, namespaceUri, parent);
        }
    }
}
