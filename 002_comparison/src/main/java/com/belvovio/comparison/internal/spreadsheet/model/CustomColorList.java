/*
 * Holds an ordered list of custom colors that is read from an XML element and written back to one.
 * The reader constructor calls readElement, which drives readContent. readContent keeps each
 * custClr child as a CustomColor, in document order, and skips every other child. The no-argument
 * constructor goes through init, where resetDefaults supplies an empty list. write emits the list
 * element and then each stored color under the "a" prefix, in the order they were added.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.spreadsheet.common.collections.ItemList;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.ElementBase;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.StringUtil;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.spreadsheet.runtime.system.xml.XmlWriter;

import java.util.Iterator;

public class CustomColorList extends FormElementBase {
    /**
     * Filled in document order by readContent. resetDefaults replaces it with a new empty list, so
     * any colors already held are dropped.
     */
    private ItemList<CustomColor> colors;
    private CustomColor.Adapter colorBuilder;
    private CustomColor.Base colorReader;

    /**
     * Only one child name is known here. indexOf yields 0 for "custClr", and any other local name
     * reaches the skip branch.
     */
    private static final NameIndex ELEMENT_NAME = new NameIndex(
            "custClr"
    );

    @Override
    protected void readContent(XmlReader r) {
        String name = r.getLocalName();
        readAttributes(r);
        // A self-closing element has no children and no end node, so running the loop would read
        // past the element into its siblings.
        if (r.isEmptyElement())
            return;
        boolean more = false;
        // after a skip the reader already stands on the next node, so no read is needed then;
        // node type 15 is an end element
        while (((more && !r.isEof()) || r.read())
                && !(r.getNodeType() == 15 && StringUtil.areEqual(r.getLocalName(), name))) {
            more = false;
            int state = r.getNodeType();
            switch(state) {
                case 1: // element node
                    switch(ELEMENT_NAME.indexOf(r.getLocalName())) {
                        case 0:
                            CustomColor color;
                            // The CustomColor constructor consumes the child from the reader. The
                            // continue leaves more false, so the next pass calls read to move past
                            // it.
                            color = new CustomColor(r);
                            this.colors.addItem(color);
                            continue;
                        default:
                            r.skip();
                            more = true;
                    }
            }
        }
    }

    private void readAttributes(XmlReader r) {
    }

    public CustomColorList(XmlReader r) {
        readElement(r);
    }

    public CustomColorList() {
        init();
    }

    @Override
    protected void resetDefaults() {
        this.colors = new ItemList<CustomColor>();
    }

    @Override
    protected void initChildren() {
        this.colorBuilder = new CustomColor.Adapter() {
        };
        this.colorReader = new CustomColor.Base() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(String namespacePrefix, XmlWriter w, String localName) {
        w.writeStartElement(namespacePrefix, localName, null);
        for (Iterator<CustomColor> iterator = this.colors.iterator(); iterator.hasNext(); ) {
            CustomColor color = iterator.next();
            // Every child is written as custClr with the "a" prefix, whatever prefix and name the
            // list element itself is given.
            color.write("a", w, "custClr");
        }
        w.writeEndElement();
    }

    public static abstract class Visitor extends ElementBase {
        public abstract void visit(CustomColorList colorList);
    }

    public static abstract class Adapter extends ElementBase {
    }
}
