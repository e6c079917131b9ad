/*
 * Models workbook protection: two 16-bit password hashes and three lock flags, all held as
 * attributes, with no child content. readAttributes parses the hashes with IntegerParser and the
 * flags as booleans, while readContent skips any child elements. write emits a hash, as hex, only
 * when it differs from the unset value, and a lock flag only when it is true.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.HexFormatter;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.IntegerParser;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.util.BitOps;
import com.belvovio.comparison.internal.core.office.spreadsheet.common.util.NameIndex;

public class WorkbookProtection extends FormElementBase {
    /**
     * Held in an int, but only the low 16 bits are written.
     */
    private int workbookPassword;
    private int revisionsPassword;
    private boolean lockStructure;
    private boolean lockWindows;
    private boolean lockRevision;
    private static final NameIndex attributeNames;

    @Override
    protected void readContent(final XmlReader xmlReader) {
        final String startName = xmlReader.getLocalName();
        this.readAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // After skip() the reader already stands on the next node, so it is not read again.
        while ((skipped && !xmlReader.isEof()) || xmlReader.read()) {
            // Node type 15 is the end element, 1 a start element.
            if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getLocalName(), startName)) {
                return;
            }
            skipped = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            // The index holds only attribute names, so every child element is skipped.
            switch (WorkbookProtection.attributeNames.indexOf(xmlReader.getLocalName())) {
                default: {
                    xmlReader.skip();
                    skipped = true;
                    continue;
                }
            }
        }
    }

    private void readAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            // The case numbers follow the NameIndex order in the static block.
            switch (WorkbookProtection.attributeNames.indexOf(this.getAttributeName(xmlReader))) {
                case 0: {
                    // Both hashes use the same IntegerParser call, so they are read the same way.
                    this.workbookPassword = IntegerParser.parse(xmlReader.getValue(), 515);
                    continue;
                }
                case 1: {
                    this.revisionsPassword = IntegerParser.parse(xmlReader.getValue(), 515);
                    continue;
                }
                case 2: {
                    this.lockStructure = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 3: {
                    this.lockWindows = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
                case 4: {
                    this.lockRevision = ValueConverter.parseBoolean(xmlReader.getValue());
                    continue;
                }
            }
        }
        xmlReader.moveToElement();
    }

    public WorkbookProtection(final XmlReader xmlReader) {
        this.readElement(xmlReader);
    }

    public WorkbookProtection() {
        this.init();
    }

    /**
     * The locks default to off, so write emits only the locks that are set.
     */
    @Override
    protected void resetDefaults() {
        // 65535 stands for an unset password hash.
        this.workbookPassword = 65535;
        this.revisionsPassword = 65535;
        this.lockStructure = false;
        this.lockWindows = false;
        this.lockRevision = false;
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String prefix, final XmlWriter xmlWriter, final String elementName) {
        // Uses the caller's prefix with no namespace.
        xmlWriter.writeStartElement(prefix, elementName, null);
        // Password hashes are written as four hex digits.
        if (BitOps.castToInt(Integer.valueOf(this.workbookPassword), 8) != BitOps.castToInt(Integer.valueOf(65535), 8)) {
            xmlWriter.writeAttribute("workbookPassword", HexFormatter.format(BitOps.convertInt(this.workbookPassword, 8) & 0xFFFF, "X4"));
        }
        // The revisions hash follows the same rule as the workbook hash.
        if (BitOps.castToInt(Integer.valueOf(this.revisionsPassword), 8) != BitOps.castToInt(Integer.valueOf(65535), 8)) {
            xmlWriter.writeAttribute("revisionsPassword", HexFormatter.format(BitOps.convertInt(this.revisionsPassword, 8) & 0xFFFF, "X4"));
        }
        // Each lock is written only as "1", since false is its default.
        if (this.lockStructure) {
            xmlWriter.writeAttribute("lockStructure", this.lockStructure ? "1" : "0");
        }
        if (this.lockWindows) {
            xmlWriter.writeAttribute("lockWindows", this.lockWindows ? "1" : "0");
        }
        if (this.lockRevision) {
            xmlWriter.writeAttribute("lockRevision", this.lockRevision ? "1" : "0");
        }
        xmlWriter.writeEndElement();
    }

    static {
        // The order here fixes the case numbers used in readAttributes.
        attributeNames = new NameIndex("workbookPassword", "revisionsPassword", "lockStructure", "lockWindows", "lockRevision");
    }

    public abstract static class WorkbookProtectionVisitor extends ElementBase {
        public abstract void visit(final WorkbookProtection p0);
    }

    public abstract static class WorkbookProtectionFactory extends ElementBase {
    }
}
