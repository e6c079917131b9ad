/*
 * Reads and writes an element holding a list of PivotItem children and an optional count
 * attribute. The reader constructor fills the object from the current element, and the no-argument
 * constructor starts from the defaults. readContent takes the attributes through readAttributes,
 * then walks the child nodes. It turns each "reference" element into a PivotItem and skips every
 * other child. write emits count only when it differs from the value resetDefaults sets, then
 * writes each item as a "reference" element in list order.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.lib.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.lib.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.lib.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.ElementBase;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.xml.ValueConverter;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.lib.office.shapes.base.common.xml.XmlWriter;

import java.util.Iterator;

public class ReferenceList extends FormElementBase {
    /**
     * One table serves both lookups: index 0 names the child element and index 1 the attribute,
     * and each switch acts only on its own index.
     */
    private static final NameIndex attributeNames;
    private long count;
    private ItemList<PivotItem> references;
    private PivotItem.PivotItemFactory referenceFactory;
    private PivotItem.PivotItemHandler referenceHandler;

    @Override
    protected void readContent(final XmlReader reader) {
        final String name = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // skipped records that the previous child went through reader.skip(). On the next test
        // read() is then not called unless the reader is at end of input, so the node the reader
        // rests on after the skip is examined directly instead of being stepped over.
        boolean skipped = false;
        // Node type 1 is a start element, 15 an end element
        while (skipped && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), name)) {
                return;
            }
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (ReferenceList.attributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    final PivotItem element = new PivotItem(reader);
                    this.references.addItem(element);
                    break;
                }
                default: {
                    reader.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }

    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Attributes with the xmlns prefix are namespace declarations, not data, so they are
            // passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (ReferenceList.attributeNames.indexOf(this.getAttributeName(reader))) {
                case 1: {
                    this.count = BitOps.toLong(ValueConverter.parseUInt(reader.getValue()), 11);
                    break;
                }
            }
        }
        // Returns the reader from the attributes to the element, so that readContent's
        // isEmptyElement check is asked of the element itself.
        reader.moveToElement();
    }

    public ReferenceList(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public ReferenceList() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // write leaves out the count attribute while the field still holds this default.
        this.count = 4294967295L;
        this.references = new ItemList<PivotItem>();
    }

    @Override
    protected void initChildren() {
        this.referenceFactory = new PivotItem.PivotItemFactory() {};
        this.referenceHandler = new PivotItem.PivotItemHandler() {};
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (BitOps.toLong(this.count, 10) != BitOps.toLong(4294967295L, 10)) {
            xmlWriter.writeAttributeString("count", ValueConverter.formatLong(this.count));
        }
        final Iterator<PivotItem> iterator = this.references.iterator();
        while (iterator.hasNext()) {
            iterator.next().write("ssml", xmlWriter, "reference");
        }
        xmlWriter.writeEndElement();
    }

    static {
        attributeNames = new NameIndex(new String[] { "reference", "count" });
    }

    public abstract static class ReferenceListFactory extends ElementBase
    {
    }

    public abstract static class ReferenceListHandler extends ElementBase
    {
    }
}
