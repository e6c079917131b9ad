/*
 * Models a set of four edge children, l, t, r and b, each held as an EdgeElement. Reading builds
 * an EdgeElement from each matching child and skips any other child, while the element's own
 * attributes are ignored. Writing emits the four children in the fixed order l, t, r, b under the
 * "a" prefix, inside an outer element named by the caller.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlWriter;

public class Insets extends FormElementBase {

    private EdgeElement left;
    private EdgeElement top;
    private EdgeElement right;
    private EdgeElement bottom;

    /**
     * Index order 0 to 3 is l, t, r, b and must match the cases in readContent.
     */
    private static final NameIndex edgeKeys = new NameIndex("l", "t", "r", "b");

    @Override
    protected void readContent(XmlReader reader) {
        final String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip the reader is already positioned, so only the end of input is checked.
        boolean flag = false;
        while ((flag && !reader.isEof()) || reader.read()) {
            // Stop at the end element that matches the start element.
            if (!(reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), startName))) {
                break;
            }
            flag = false;
            // A repeated edge child replaces the earlier one, so the last l, t, r or b in the
            // input wins. After an EdgeElement is built, flag stays false, so the loop reads the
            // next node itself.
            if (reader.getNodeType() == 1) {
                switch (edgeKeys.indexOf(reader.getName())) {
                    case 0: {
                        left = new EdgeElement(reader);
                        break;
                    }
                    case 1: {
                        top = new EdgeElement(reader);
                        break;
                    }
                    case 2: {
                        right = new EdgeElement(reader);
                        break;
                    }
                    case 3: {
                        bottom = new EdgeElement(reader);
                        break;
                    }
                    default: {
                        reader.skip();
                        flag = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Attributes are not visited at all, so the reader stays on the element for readContent.
     */
    private void readAttributes(XmlReader reader) {
        // No attributes
    }

    public Insets(XmlReader reader) {
        readElement(reader);
    }

    public Insets() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
        // Gives a blank object four empty edges, so write has a child object to emit for each
        // side.
        left = new EdgeElement();
        top = new EdgeElement();
        right = new EdgeElement();
        bottom = new EdgeElement();
    }

    @Override
    public void write(final String ns, final XmlWriter writer, final String name) {
        writer.writeStartElement(ns, name, null);
        // Only the outer element uses ns and name; the prefix and names of the four children are
        // fixed here.
        left.write("a", writer, "l");
        top.write("a", writer, "t");
        right.write("a", writer, "r");
        bottom.write("a", writer, "b");
        writer.writeEndElement();
    }

}
