/*
 * Reads and writes a table style list made of a "def" attribute, held as an Identifier, and a list
 * of "tblStyle" children parsed as TableStyle3. Attribute and child names share one NameIndex:
 * index 0 is used only for the attribute and index 1 only for the child. writeElement ignores the
 * ns argument and always writes under prefix "a" with a fixed namespace URI. It declares the
 * relationships prefix "r" when needed, and writes def as the identifier text passed through
 * ValueCodec.toHex, upper-cased and wrapped in braces.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.engine.shared.util.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.ValueCodec;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.core.engine.shared.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class TableStyleList extends OdfElementBase {
    /**
     * Both constructors set this to a default-constructed Identifier before initFields runs, and
     * it is replaced when a def attribute is read.
     */
    private Identifier styleRef;
    private ItemList<TableStyle3> tableStyles;
    private final static NameIndex attrNames;

    static {
        attrNames = new NameIndex("def", "tblStyle");
    }

    public TableStyleList(final XmlReader reader) {
        // styleRef must be assigned before initFields, because initFields passes this field to
        // Identifier.copier.copyFrom.
        this.styleRef = new Identifier();
        this.initFields();
        this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(final String attrName, final String attrValue) {
                switch (attrNames.indexOf(attrName)) {
                    case 0: {
                        TableStyleList.this.styleRef = new Identifier(attrValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        // Only tblStyle children are kept, in document order; any other name, including "def",
        // returns false.
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader child) {
                switch (attrNames.indexOf(reader.getLocalName())) {
                    case 1: {
                        final TableStyle3 style = new TableStyle3(reader);
                        TableStyleList.this.tableStyles.addItem(style);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public TableStyleList() {
        this.styleRef = new Identifier();
        this.initFields();
    }

    private void initFields() {
        Identifier.copier.copyFrom(this.styleRef);
        this.tableStyles = new ItemList<TableStyle3>();
    }

    @Override
    public void writeElement(final String ns, final XmlWriter writer, final String localName) {
        // Prefix and namespace are fixed here, so the element is written the same way whatever ns
        // the caller passes.
        writer.writeStartElement("a", localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        String relationshipsPrefix = writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        // Declare the relationships namespace only when it is not yet in scope
        if (relationshipsPrefix == null) {
            writer.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // Example: if toHex returns "ab12" for the identifier text, the attribute is written as
        // "{AB12}".
        writer.writeAttribute("def", StringUtil.concat("{", StringUtil.toUpperCase(ValueCodec.toHex(this.styleRef.getText())), "}"));
        final Iterator<TableStyle3> iterator = this.tableStyles.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final TableStyle3 element = iterator.next();
                element.writeElement("a", writer, "tblStyle");
            }
        } finally {
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Creates a TableStyle3 with the no-argument constructor, appends it so writeElement will
     * output it, and returns it for the caller to fill in.
     */
    public final TableStyle3 addTableStyle() {
        final TableStyle3 style = new TableStyle3();
        this.tableStyles.addItem(style);
        return style;
    }

    public final Identifier getStyleRef() {
        return this.styleRef;
    }

    /**
     * Passes styleRef to the target's copyFrom, whereas getStyleRef returns the field itself.
     */
    public final void copyStyleTo(final Identifier target) {
        target.copyFrom(this.styleRef);
    }

    /**
     * Returns the styles in list order as a TableStyle3 array.
     */
    public final TableStyle3[] getTableStyles() {
        return this.tableStyles.toArray(new TableStyle3[0]);
    }
}
