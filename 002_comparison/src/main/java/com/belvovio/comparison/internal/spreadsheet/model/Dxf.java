/*
 * Models a differential format with up to seven optional parts: font, number format, fill,
 * alignment, border, protection and an extension list. Each part is parsed by its own class from
 * the reader and written back in a fixed order. readContent looks up each child's local name in
 * childNames and hands the reader to the matching constructor, and it skips unknown children. The
 * element has no attributes of its own. initChildren builds anonymous callback objects: the
 * number-format factory and the alignment, protection and extension handlers route back into
 * private methods that create or set the matching field.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.ElementBase;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.InvalidElementException;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.office.spreadsheet.base.system.xml.XmlWriter;

public class Dxf extends FormElementBase {
    private FontProperties font;
    private NumberFormat2 numFmt;
    private FillProperties fill;
    private CellAlignment alignment;
    private BorderProperties border;
    private CellProtection protection;
    private ExtensionList extLst;

    public abstract static class Handler extends ElementBase {
    }

    public abstract static class Factory extends ElementBase {
    }


    @Override
    protected void readContent(XmlReader reader) {
        // Kept before parsing so the loop stops at the end tag of this same element and not at the
        // end tag of a nested child.
        String ename = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // node type 1 is an element start, 15 an element end
        boolean skip = false;
        while ((skip && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), ename))) {
            skip = false;

            switch (reader.getNodeType()) {

                case 1:
                    // The case number is the name's position in childNames. For example, a child
                    // named "fill" gives 2 and is parsed into the fill field. A second child with
                    // the same name replaces the first one.
                    switch (Dxf.childNames.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            skip = true;
                            break;

                        case 0:
                            font = new FontProperties(reader);
                            break;

                        case 1:
                            numFmt = new NumberFormat2(reader);
                            break;

                        case 2:
                            fill = new FillProperties(reader);
                            break;

                        case 3:
                            alignment = new CellAlignment(reader);
                            break;

                        case 4:
                            border = new BorderProperties(reader);
                            break;

                        case 5:
                            protection = new CellProtection(reader);
                            break;

                        case 6:
                            extLst = new ExtensionList(reader);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Reads nothing, because this element carries no attributes; readContent goes on directly to
     * its empty-element check.
     */
    private void parseAttributes(XmlReader reader) {
    }


    public Dxf(XmlReader reader) {
        readElement(reader);
    }

    public Dxf() {
        init();
    }


    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
        this.fontFactory = new FontProperties.SetFontNameOp() {
        };
        this.fontCreator = new FontProperties.ClearStateOp() {
        };
        this.numFmtFactory = new NumberFormat2.NumberFormatFactory() {
            // Delegates to createNumFmt, so a number format made through this factory is stored in
            // numFmt, and a second request throws.
            @Override
            public NumberFormat2 createNumFmt() {
                return Dxf.this.createNumFmt();
            }
        };
        this.numFmtMarker = new NumberFormat2.NumberFormatMarker() {
        };
        this.fillFactory = new FillProperties.FillProvider() {
        };
        this.fillCreator = new FillProperties.FillCreator() {
        };
        this.alignmentFactory = new CellAlignment.CellAlignmentBuilder() {
        };
        this.alignmentHandler = new CellAlignment.CellAlignmentHandler() {
            // Stores the given alignment directly and replaces any earlier one. The protection and
            // extension handlers below do the same for their fields.
            @Override
            public void apply(CellAlignment val) {
                Dxf.this.setAlignment(val);
            }
        };
        this.borderFactory = new BorderProperties.SetFontNameOp() {
        };
        this.borderCreator = new BorderProperties.ClearStateOp() {
        };
        this.protectionFactory = new CellProtection.CellProtectionFactory() {
        };
        this.protectionHandler = new CellProtection.CellProtectionHandler() {
            @Override
            public void apply(CellProtection val) {
                Dxf.this.setProtection(val);
            }
        };
        this.extLstFactory = new ExtensionList.ExtensionProvider() {
        };
        this.extLstHandler = new ExtensionList.ExtensionVisitor() {
            @Override
            public void apply(ExtensionList val) {
                Dxf.this.setExtLst(val);
            }
        };
    }

    @Override
    protected void initLinks() {
    }


    @Override
    public void write(String nsPrefix, XmlWriter writer, String name) {
        // Children are written in childNames order whatever order they were read in, each under
        // the ssml prefix with its own element name. Any null part is left out, so an empty Dxf
        // yields only the start and end tags.
        writer.writeStartElement(nsPrefix, name, null);

        if (this.font != null) {
            this.font.write("ssml", writer, "font");
        }

        if (this.numFmt != null) {
            this.numFmt.write("ssml", writer, "numFmt");
        }

        if (this.fill != null) {
            this.fill.write("ssml", writer, "fill");
        }

        if (this.alignment != null) {
            this.alignment.write("ssml", writer, "alignment");
        }

        if (this.border != null) {
            this.border.write("ssml", writer, "border");
        }

        if (this.protection != null) {
            this.protection.write("ssml", writer, "protection");
        }

        if (this.extLst != null) {
            this.extLst.write("ssml", writer, "extLst");
        }

        writer.writeEndElement();
    }


    /**
     * The order matters, because each name's index is its case number in readContent and sets the
     * order used by write.
     */
    private static final NameIndex childNames = new NameIndex("font", "numFmt", "fill", "alignment", "border", "protection", "extLst");
    private FontProperties.SetFontNameOp fontFactory;
    private FontProperties.ClearStateOp fontCreator;
    private NumberFormat2.NumberFormatFactory numFmtFactory;
    private NumberFormat2.NumberFormatMarker numFmtMarker;
    private FillProperties.FillProvider fillFactory;
    private FillProperties.FillCreator fillCreator;
    private CellAlignment.CellAlignmentBuilder alignmentFactory;
    private CellAlignment.CellAlignmentHandler alignmentHandler;
    private BorderProperties.SetFontNameOp borderFactory;
    private BorderProperties.ClearStateOp borderCreator;
    private CellProtection.CellProtectionFactory protectionFactory;
    private CellProtection.CellProtectionHandler protectionHandler;
    private ExtensionList.ExtensionProvider extLstFactory;
    private ExtensionList.ExtensionVisitor extLstHandler;

    /**
     * Creates and stores an empty NumberFormat2 only when none exists yet. If one was already read
     * or created, it throws InvalidElementException instead of replacing it.
     */
    private NumberFormat2 createNumFmt() {
        if (this.numFmt != null)
            throw new InvalidElementException("Only one <numFmt> element can be added.");

        this.numFmt = new NumberFormat2();
        return this.numFmt;
    }

    private void setAlignment(CellAlignment val) {
        this.alignment = val;
    }

    private void setProtection(CellProtection val) {
        this.protection = val;
    }

    private void setExtLst(ExtensionList val) {
        this.extLst = val;
    }
}
