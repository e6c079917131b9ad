/*
 * Represents a math properties element with six optional children, which are read from XML by
 * local name and written back under the "m" prefix. Each child lives in its own field, so a child
 * repeated in the input keeps only its last occurrence, and null means absent. The four MathVal
 * children and the break element are set or cleared freely through setters, while ctrlPr is
 * created once through addControlProperties. The output order is fixed: opEmu, noBreak, diff, brk,
 * aln, ctrlPr.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.formats.runtime.system.xml.XmlReader;

public class MathProperties2 extends OdfElementBase {

    private MathVal operatorEmulation;

    private MathVal noBreak;

    private MathVal difference;

    private MathAlignment breakElement;

    private MathVal alignment;

    private ControlProperties controlProperties;

    /**
     * Each name's index is its case number in the reading switch. For example, "brk" at index 3 is
     * parsed as MathAlignment, while the other value children use MathVal.
     */
    private static final NameIndex attributeNames = new NameIndex("opEmu", "noBreak", "diff", "brk", "aln", "ctrlPr");

    public MathProperties2(XmlReader reader) {
        readChildElements(reader, new OdfElementBase.ElementHandler() {

            @Override
            public boolean handleElement(final XmlReader elementReader) {
                // Unknown children fall to default and return false so the caller can deal with
                // them; matched cases break out to return true.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        operatorEmulation = new MathVal(reader);
                        break;
                    }
                    case 1: {
                        noBreak = new MathVal(reader);
                        break;
                    }
                    case 2: {
                        difference = new MathVal(reader);
                        break;
                    }
                    case 3: {
                        breakElement = new MathAlignment(reader);
                        break;
                    }
                    case 4: {
                        alignment = new MathVal(reader);
                        break;
                    }
                    case 5: {
                        controlProperties = new ControlProperties(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Starts with every child absent, so writeElement emits an empty element until children are
     * set.
     */
    public MathProperties2() {
    }

    @Override
    public void writeElement(String xmlNamespace, XmlWriter writer, String xmlNodeName) {
        writer.writeStartElement(xmlNamespace, xmlNodeName, null);
        // Each child is written only when present, which keeps absent properties out of the
        // output.
        if (operatorEmulation != null) {
            operatorEmulation.writeElement("m", writer, "opEmu");
        }
        if (noBreak != null) {
            noBreak.writeElement("m", writer, "noBreak");
        }
        if (difference != null) {
            difference.writeElement("m", writer, "diff");
        }
        if (breakElement != null) {
            breakElement.writeElement("m", writer, "brk");
        }
        if (alignment != null) {
            alignment.writeElement("m", writer, "aln");
        }
        if (controlProperties != null) {
            controlProperties.writeElement("m", writer, "ctrlPr");
        }
        writer.writeEndElement();
    }

    /**
     * Passing null removes the child from output. No duplicate check is made here, unlike
     * addControlProperties.
     */
    public final void setOperatorEmulation(final MathVal value) {
        operatorEmulation = value;
    }

    public final void setNoBreak(final MathVal value) {
        noBreak = value;
    }

    public final void setDifference(final MathVal value) {
        difference = value;
    }

    public final void setBreakElement(final MathAlignment value) {
        breakElement = value;
    }

    public final void setAlignment(final MathVal value) {
        alignment = value;
    }

    /**
     * Throws DuplicateElementException if ctrlPr already exists, whether it was read from XML or
     * added earlier; getControlProperties returns the existing one.
     */
    public final ControlProperties addControlProperties() {
        if (controlProperties != null) {
            throw new DuplicateElementException("Only one <ctrlPr> element can be added.");
        }
        controlProperties = new ControlProperties();
        return controlProperties;
    }

    public final MathVal getOperatorEmulation() {
        return operatorEmulation;
    }

    public final MathVal getNoBreak() {
        return noBreak;
    }

    public final MathVal getDifference() {
        return difference;
    }

    public final MathAlignment getBreakElement() {
        return breakElement;
    }

    public final MathVal getAlignment() {
        return alignment;
    }

    public final ControlProperties getControlProperties() {
        return controlProperties;
    }
}
