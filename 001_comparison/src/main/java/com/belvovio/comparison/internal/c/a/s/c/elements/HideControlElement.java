/*
 * Holds an optional degHide value and an optional ctrlPr properties block, read from child
 * elements or set in code, and written back in that order under the m prefix. Children are matched
 * by position in ATTRIBUTE_NAMES, with index 0 for degHide and 1 for ctrlPr. degHide is assigned
 * through a setter, while ctrlPr is created once through createControlProps.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.common.system.array.xml.XmlReader;

public class HideControlElement extends OdfElementBase
{
    private MathVal degreeHide;
    private ControlProperties controlProps;

    public HideControlElement(XmlReader reader)
    {
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader child) {
                switch (HideControlElement.ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        HideControlElement.this.degreeHide = new MathVal(reader);
                        break;
                    case 1:
                        HideControlElement.this.controlProps = new ControlProperties(reader);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public HideControlElement() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.degreeHide != null) {
            // MathVal is written through writeXml rather than writeElement, unlike the ctrlPr
            // child.
            this.degreeHide.writeXml("m", writer, "degHide");
        }
        if (this.controlProps != null) {
            this.controlProps.writeElement("m", writer, "ctrlPr");
        }
        writer.writeEndElement();
    }

    /**
     * Replaces any parsed value; passing null removes degHide from the output.
     */
    public final void setDegreeHide(MathVal value) {
        this.degreeHide = value;
    }

    /**
     * Fails on a second call, including after parsing has supplied a ctrlPr child; use
     * getControlProps to reach an existing one.
     */
    public final ControlProperties createControlProps()
    {
        if (this.controlProps != null) {
            throw new DuplicateElementException("Only one <ctrlPr> element can be added.");
        }
        this.controlProps = new ControlProperties();
        return this.controlProps;
    }

    public final MathVal getDegreeHide() {
        return this.degreeHide;
    }
    public final ControlProperties getControlProps() {
        return this.controlProps;
    }
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("degHide", "ctrlPr");
}
