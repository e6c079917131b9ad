/*
 * Represents a column-information element that caches its min, max and hidden attributes in fields
 * during attribute loading. The override first runs the inherited loadAttributes, so the fields
 * hold values only after that base load has completed.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.lib.shapes.platform.system.StringUtil;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.Annotation;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.FallbackFactory;

public class ColumnInfo extends NodeImpl {


    private int min;
    private int max;
    private boolean hidden;


    public ColumnInfo(String s, String s2, String s3, FallbackFactory ex) {
        super(s, s2, s3, ex);
    }

    static ElementFactory createFactory() {
        return new ColumnInfoFactory();
    }


    @Override
    void loadAttributes() {
        super.loadAttributes();
        // A missing min or max attribute yields -1.
        min = getIntAttribute("min", StringUtil.EMPTY, -1);
        max = getIntAttribute("max", StringUtil.EMPTY, -1);
        // A hidden attribute equal to the empty string leaves the flag false; any other text is
        // converted by ValueConverter.toBoolean.
        String hidden = getAttribute("hidden");
        this.hidden = !StringUtil.areEqual(hidden, StringUtil.EMPTY) ? ValueConverter.toBoolean(hidden) : false;
    }


    static class ColumnInfoFactory implements ElementFactory {
        @Override
        public Annotation createElement(String qualifiedName, String localName, String namespaceUri, FallbackFactory ex) {
            return new ColumnInfo(qualifiedName, localName, namespaceUri, ex);
        }
    }

}
