/*
 * Holds the optional property children of a math element: a character, a limit location, three
 * MathVal flags and control properties. The reader constructor fills each field from the child
 * with the matching name. writeTo writes the fields that are present under the m prefix in a fixed
 * order, whatever order they were read in. Setters replace values outright, while control
 * properties come from createCtrlProps, which allows only one.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.engine.shapes.system.runtime.io.XmlReader;

public class MathProperties extends OdfElementBase {
    private CharValue character;
    private MathValueAttribute limitLocation;
    private MathVal grow;
    private MathVal subHide;
    private MathVal supHide;
    private ControlProperties ctrlProps;
    /**
     * Although named for attributes, these are child element names; positions 0 to 5 match the
     * constructor's cases.
     */
    private static final NameIndex attrNames;

    public MathProperties(XmlReader reader) {
        parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // A repeated child replaces the earlier one, so the last occurrence wins.
                switch(MathProperties.attrNames.indexOf(reader.getLocalName())) {
                    case 0:
                        character = new CharValue(reader);
                        break;
                    case 1:
                        limitLocation = new MathValueAttribute(reader);
                        break;
                    case 2:
                        // grow, subHide and supHide share the MathVal type and differ only in
                        // which field they fill.
                        grow = new MathVal(reader);
                        break;
                    case 3:
                        subHide = new MathVal(reader);
                        break;
                    case 4:
                        supHide = new MathVal(reader);
                        break;
                    case 5:
                        ctrlProps = new ControlProperties(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public MathProperties() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter xmlWriter, String name) {
        // The write order is chr, limLoc, grow, subHide, supHide, ctrlPr, and null fields are
        // skipped.
        xmlWriter.writeStartElement(prefix, name, (String)null);
        if (this.character != null) {
            this.character.writeTo("m", xmlWriter, "chr");
        }

        if (this.limitLocation != null) {
            this.limitLocation.writeTo("m", xmlWriter, "limLoc");
        }

        if (this.grow != null) {
            this.grow.writeTo("m", xmlWriter, "grow");
        }

        if (this.subHide != null) {
            this.subHide.writeTo("m", xmlWriter, "subHide");
        }

        if (this.supHide != null) {
            this.supHide.writeTo("m", xmlWriter, "supHide");
        }

        if (this.ctrlProps != null) {
            this.ctrlProps.writeTo("m", xmlWriter, "ctrlPr");
        }

        xmlWriter.writeEndElement();
    }

    /**
     * Setters accept null, which drops that child from the output of writeTo.
     */
    public final void setCharacter(CharValue value) {
        this.character = value;
    }

    public final void setLimitLocation(MathValueAttribute value) {
        this.limitLocation = value;
    }

    public final void setGrow(MathVal value) {
        this.grow = value;
    }

    public final void setSubHide(MathVal value) {
        this.subHide = value;
    }

    public final void setSupHide(MathVal value) {
        this.supHide = value;
    }

    /**
     * Returns a new empty ControlProperties for the caller to fill; a second call throws, and so
     * does a call after a ctrlPr child was parsed.
     */
    public final ControlProperties createCtrlProps() {
        if (this.ctrlProps != null) {
            throw new DuplicateElementException("Only one <ctrlPr> element can be added.");
        } else {
            this.ctrlProps = new ControlProperties();
            return this.ctrlProps;
        }
    }

    public final CharValue getCharacter() {
        return this.character;
    }

    public final MathValueAttribute getLimitLocation() {
        return this.limitLocation;
    }

    public final MathVal getGrow() {
        return this.grow;
    }

    public final MathVal getSubHide() {
        return this.subHide;
    }

    public final MathVal getSupHide() {
        return this.supHide;
    }

    public final ControlProperties getCtrlProps() {
        return this.ctrlProps;
    }

    static {
        attrNames = new NameIndex(new String[]{"chr", "limLoc", "grow", "subHide", "supHide", "ctrlPr"});
    }
}
