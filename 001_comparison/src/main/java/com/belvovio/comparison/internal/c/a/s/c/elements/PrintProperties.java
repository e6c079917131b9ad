/*
 * Models print settings: what to print, the colour mode, three on/off switches and an optional
 * extension-list child. Attributes and the one child are looked up in a shared name table.
 * writeXml omits every value that equals its default, so an instance built with no reader writes
 * an empty element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.base.shared.system.runtime.xml.NumericHelper;
import com.belvovio.comparison.internal.core.base.shared.system.runtime.xml.XmlReader;

public class PrintProperties extends OdfElementBase {
    private int printWhat;
    private int clrMode;
    private boolean hiddenSlides;
    private boolean scaleToFitPaper;
    private boolean frameSlides;
    private ParagraphContainer extLst;
    /**
     * The defaults come from parsing "slides" and "clr" once when the class loads; initFields
     * starts from them and writeXml compares against them, so all three uses stay in step.
     */
    public static final int PRN_WHAT_DEFAULT = ViewTypeEnum.parse("slides");
    public static final int CLR_MODE_DEFAULT = ColorModes.parseColorMode("clr");

    public PrintProperties(XmlReader reader) {
        initFields();
        parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // Cases 0 to 4 cover attributes; an attribute named extLst (index 5) falls to
                // default and is not taken.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        printWhat = ViewTypeEnum.parse(value);
                        return true;
                    case 1:
                        clrMode = ColorModes.parseColorMode(value);
                        return true;
                    case 2:
                        hiddenSlides = NumericHelper.parseBool(value);
                        return true;
                    case 3:
                        scaleToFitPaper = NumericHelper.parseBool(value);
                        return true;
                    case 4:
                        frameSlides = NumericHelper.parseBool(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader child) {
                // Only index 5, extLst, is accepted as a child, and names at positions 0 to 4
                // return false here. A second extLst child replaces the first.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 5:
                        extLst = new ParagraphContainer(reader);
                        return true;
                }
                return false;
            }
        });
    }

    public PrintProperties() {
        initFields();
    }

    /**
     * Resets every field to its default before parsing, so attributes missing from the input keep
     * PRN_WHAT_DEFAULT, CLR_MODE_DEFAULT and false.
     */
    private void initFields() {
        this.printWhat = PRN_WHAT_DEFAULT;
        this.clrMode = CLR_MODE_DEFAULT;
        this.hiddenSlides = false;
        this.scaleToFitPaper = false;
        this.frameSlides = false;
    }

    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[]{
            "prnWhat", "clrMode", "hiddenSlides", "scaleToFitPaper", "frameSlides", "extLst"
    });

    @Override
    public void writeXml(String elementNamespace, XmlWriter writer, String elementName) {
        writer.writeStartElement(elementNamespace, elementName, null);

        // Enumerated values are written back as text only when they differ from the defaults; for
        // example, a printWhat parsed from "slides" equals PRN_WHAT_DEFAULT and is omitted.
        if (this.printWhat != PRN_WHAT_DEFAULT) {
            writer.writeAttribute("prnWhat", ViewTypeEnum.format(this.printWhat));
        }

        if (this.clrMode != CLR_MODE_DEFAULT) {
            writer.writeAttribute("clrMode", ColorModes.formatColorMode(this.clrMode));
        }

        // Each switch is written only when true, so it appears as "1" or not at all.
        if (this.hiddenSlides) {
            writer.writeAttribute("hiddenSlides", this.hiddenSlides ? "1" : "0");
        }

        if (this.scaleToFitPaper) {
            writer.writeAttribute("scaleToFitPaper", this.scaleToFitPaper ? "1" : "0");
        }

        if (this.frameSlides) {
            writer.writeAttribute("frameSlides", this.frameSlides ? "1" : "0");
        }

        if (this.extLst != null) {
            // extLst is written last, under the "p" prefix, after all attributes.
            this.extLst.writeXml("p", writer, "extLst");
        }

        writer.writeEndElement();
    }
}
