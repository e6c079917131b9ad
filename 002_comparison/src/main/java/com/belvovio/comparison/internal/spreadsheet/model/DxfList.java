/*
 * Reads and writes a list of Dxf entries together with a count attribute. readContent builds each
 * dxf child from the reader and appends it to dxfs in document order, skipping any other child,
 * and readAttributes takes only count. write emits count only when it differs from its default,
 * then writes each stored Dxf under the ssml prefix as dxf. count is kept as read and is not
 * derived from the size of dxfs.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.office.formats.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.ElementBase;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.shapes.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.office.formats.shapes.collections.generic.ItemList;

public class DxfList extends FormElementBase {
    /**
     * Defaults to 4294967295, and write leaves the attribute out while count still equals that
     * value.
     */
    private long count;
    private ItemList<Dxf> dxfs;
    private Dxf.Factory dxfFactory;
    private Dxf.Handler dxfHandler;
    private static final NameIndex ELEMENT_NAMES;

    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String element = xmlReader.getName();
        this.readAttributes(xmlReader);
        if (!xmlReader.isEmptyElement()) {
            boolean invalid = false;
            // after a skipped child the reader already stands on the next node, so it is not read again
            while ((invalid && !xmlReader.isEof()) || xmlReader.read()) {
                invalid = false;
                if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getName(), element)) {
                    return;
                }
                if (xmlReader.getNodeType() != 1) {
                    continue;
                }
                // Only index 0, dxf, is a child name here. A child named count gets index 1 and is
                // skipped by default like any unknown name.
                switch (DxfList.ELEMENT_NAMES.indexOf(xmlReader.getName())) {
                    case 0: {
                        final Dxf dxf = new Dxf(xmlReader);
                        this.dxfs.addItem(dxf);
                        continue;
                    }
                    default: {
                        xmlReader.skip();
                        invalid = true;
                        continue;
                    }
                }
            }
        }
    }

    private void readAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            // Only index 1, count, is read. An attribute named dxf maps to 0 and is ignored.
            switch (DxfList.ELEMENT_NAMES.indexOf(this.getAttributeName(xmlReader))) {
                case 1: {
                    this.count = BitOps.convert(ValueConverter.parseNumber(xmlReader.getValue()), 11);
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
        xmlReader.moveToElement();
    }

    public DxfList(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public DxfList() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        this.count = 4294967295L;
        this.dxfs = new ItemList<Dxf>();
    }

    @Override
    protected void initChildren() {
        this.dxfFactory = new Dxf.Factory() {
        };
        this.dxfHandler = new Dxf.Handler() {
        };
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String s, final XmlWriter xmlWriter, final String s2) {
        xmlWriter.writeStartElement(s, s2, null);
        // Both the stored count and the default pass through the same BitOps.convert call, so they
        // are compared after the same conversion; an untouched default is never written.
        if (BitOps.convert(this.count, 10) != BitOps.convert(4294967295L, 10)) {
            xmlWriter.writeAttribute("count", ValueConverter.formatNumber(this.count));
        }
        // Entries are written in list order, each with prefix ssml and name dxf, whatever prefix
        // they were read under.
        for (final Dxf dxf : this.dxfs) {
            dxf.write("ssml", xmlWriter, "dxf");
        }
        xmlWriter.writeEndElement();
    }

    static {
        ELEMENT_NAMES = new NameIndex("dxf", "count");
    }

    /**
     * Abstract callback type whose subclasses receive a DxfList through handleDxfList.
     */
    public abstract static class DxfListHandler extends ElementBase {
        public abstract void handleDxfList(final DxfList p0);
    }

    public abstract static class DxfListFactory extends ElementBase {
    }
}
