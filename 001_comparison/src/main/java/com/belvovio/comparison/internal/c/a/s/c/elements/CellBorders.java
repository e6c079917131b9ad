/*
 * Holds the optional children of a border-settings element: eight MathVal values and one
 * ControlProperties. They are filled either from an XmlReader or through the setters and
 * addCtrlPr, and writeElement serializes them again. The reading constructor gives parseChildren a
 * callback that maps each child's local name to a position in ATTRIBUTE_NAMES and stores the
 * parsed child in the matching field. Writing ignores the order in which children were read and
 * emits them in declaration order under the "m" prefix, skipping any that are null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.format.shared.system.lang.xml.XmlReader;

public class CellBorders extends OdfElementBase {

    private MathVal hideTop;
    private MathVal hideBot;
    private MathVal hideLeft;
    private MathVal hideRight;
    private MathVal strikeH;
    private MathVal strikeV;
    private MathVal strikeBLTR;
    private MathVal strikeTLBR;
    private ControlProperties ctrlPr;
    /**
     * The position of each name here is the case number used in the reading constructor, so
     * reordering this list without changing the switch would store children in the wrong fields.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("hideTop", "hideBot", "hideLeft", "hideRight", "strikeH", "strikeV", "strikeBLTR", "strikeTLBR", "ctrlPr");

    public CellBorders(final XmlReader reader) {
        this.parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Dispatch is by the local name of the current element; a name not in
                // ATTRIBUTE_NAMES matches no numbered case and lands in default.
                switch (CellBorders.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    // If the same child appears twice, the second parse overwrites the field, so
                    // only the last occurrence is kept and written.
                    case 0:
                        CellBorders.this.hideTop = new MathVal(reader);
                        break;
                    case 1:
                        CellBorders.this.hideBot = new MathVal(reader);
                        break;
                    case 2:
                        CellBorders.this.hideLeft = new MathVal(reader);
                        break;
                    case 3:
                        CellBorders.this.hideRight = new MathVal(reader);
                        break;
                    case 4:
                        CellBorders.this.strikeH = new MathVal(reader);
                        break;
                    case 5:
                        CellBorders.this.strikeV = new MathVal(reader);
                        break;
                    case 6:
                        CellBorders.this.strikeBLTR = new MathVal(reader);
                        break;
                    case 7:
                        CellBorders.this.strikeTLBR = new MathVal(reader);
                        break;
                    case 8:
                        CellBorders.this.ctrlPr = new ControlProperties(reader);
                        break;
                    default:
                        // Returning false tells parseChildren that the handler did not consume
                        // this child; the return of true below marks a handled child.
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Leaves every field null, so writeElement emits only the empty wrapper element until values
     * are set or added.
     */
    public CellBorders() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The "prefix" argument applies only to this element's own tag; the children always use
        // the fixed "m" prefix. Because each child is null-checked, calling a setter with null
        // drops that child from the output.
        writer.writeStartElement(prefix, localName, null);
        if (this.hideTop != null) {
            this.hideTop.writeElement("m", writer, "hideTop");
        }
        if (this.hideBot != null) {
            this.hideBot.writeElement("m", writer, "hideBot");
        }
        if (this.hideLeft != null) {
            this.hideLeft.writeElement("m", writer, "hideLeft");
        }
        if (this.hideRight != null) {
            this.hideRight.writeElement("m", writer, "hideRight");
        }
        if (this.strikeH != null) {
            this.strikeH.writeElement("m", writer, "strikeH");
        }
        if (this.strikeV != null) {
            this.strikeV.writeElement("m", writer, "strikeV");
        }
        if (this.strikeBLTR != null) {
            this.strikeBLTR.writeElement("m", writer, "strikeBLTR");
        }
        if (this.strikeTLBR != null) {
            this.strikeTLBR.writeElement("m", writer, "strikeTLBR");
        }
        if (this.ctrlPr != null) {
            this.ctrlPr.writeElement("m", writer, "ctrlPr");
        }
        writer.writeEndElement();
    }

    public final void setHideTop(MathVal value) {
        this.hideTop = value;
    }

    public final void setHideBot(MathVal value) {
        this.hideBot = value;
    }

    public final void setHideLeft(MathVal value) {
        this.hideLeft = value;
    }

    public final void setHideRight(MathVal value) {
        this.hideRight = value;
    }

    public final void setStrikeH(MathVal value) {
        this.strikeH = value;
    }

    public final void setStrikeV(MathVal value) {
        this.strikeV = value;
    }

    public final void setStrikeBLTR(MathVal value) {
        this.strikeBLTR = value;
    }

    public final void setStrikeTLBR(MathVal value) {
        this.strikeTLBR = value;
    }

    /**
     * Creates, stores and returns an empty ControlProperties for the caller to fill. If one
     * already exists, whether parsed or added earlier, it throws DuplicateElementException instead
     * of replacing it.
     */
    public final ControlProperties addCtrlPr() {
        if (this.ctrlPr != null) {
            throw new DuplicateElementException("Only one <ctrlPr> element can be added.");
        } else {
            this.ctrlPr = new ControlProperties();
            return this.ctrlPr;
        }
    }

    /**
     * Getters return the stored object itself, or null when absent, so changes made to a returned
     * MathVal show up in the next writeElement output.
     */
    public final MathVal getHideTop() {
        return this.hideTop;
    }

    public final MathVal getHideBot() {
        return this.hideBot;
    }

    public final MathVal getHideLeft() {
        return this.hideLeft;
    }

    public final MathVal getHideRight() {
        return this.hideRight;
    }

    public final MathVal getStrikeH() {
        return this.strikeH;
    }

    public final MathVal getStrikeV() {
        return this.strikeV;
    }

    public final MathVal getStrikeBLTR() {
        return this.strikeBLTR;
    }

    public final MathVal getStrikeTLBR() {
        return this.strikeTLBR;
    }

    public final ControlProperties getCtrlPr() {
        return this.ctrlPr;
    }
}
