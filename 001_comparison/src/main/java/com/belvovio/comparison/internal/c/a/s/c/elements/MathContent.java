/*
 * Holds at most one math child, either an oMathPara paragraph or an oMath element, wrapped in a
 * NamedObject whose id is the element name. The reading constructor and createContent both pair
 * each id with its matching value type. writeElement relies on that pairing when it casts the
 * value back, and writes it under prefix m with the id as the local name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class MathContent extends OdfElementBase
{
    private NamedObject mathContent;
    /**
     * Position 0 is oMathPara and 1 is oMath. The switches in writing, reading and createContent
     * all rely on these positions.
     */
    private static final NameIndex MATH_CONTENT_ATTRIBUTES;
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        if (mathContent != null) {
            // An id outside the table falls to the default case and leaves an empty element.
            switch (MathContent.MATH_CONTENT_ATTRIBUTES.indexOf(mathContent.getId())) {
                case 0: {
                    final OMathParagraph oMathParagraph = (OMathParagraph) mathContent.getValue();
                    oMathParagraph.writeElement("m", xmlWriter, mathContent.getId());
                    break;
                }
                case 1: {
                    final MathContent2 mathContent2 = (MathContent2) mathContent.getValue();
                    mathContent2.writeElement("m", xmlWriter, mathContent.getId());
                    break;
                }
                default: {
                    break;
                }
            }
        }
        xmlWriter.writeEndElement();
    }
    
    public MathContent(final XmlReader xmlReader) {
        this.parseChildren(xmlReader, new ElementHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                switch (MathContent.MATH_CONTENT_ATTRIBUTES.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        // Each matching child replaces the stored content, so when there are
                        // several, the last one read is kept.
                        MathContent.this.mathContent = new NamedObject("oMathPara", new OMathParagraph(xmlReader));
                        break;
                    }
                    case 1: {
                        MathContent.this.mathContent = new NamedObject("oMath", new MathContent2(xmlReader));
                        break;
                    }
                    default: {
                        return false;
                    }
                }
                return true;
            }
        });
    }
    
    public MathContent() {
    }
    
    /**
     * Creates empty content for the given name. It throws DuplicateElementException both when
     * content already exists and when the name is neither oMathPara nor oMath.
     */
    public final NamedObject createContent(final String string) {
        if (mathContent != null) {
            throw new DuplicateElementException("MathContent already is initialized.");
        }
        switch (MathContent.MATH_CONTENT_ATTRIBUTES.indexOf(string)) {
            case 0: {
                mathContent = new NamedObject("oMathPara", new OMathParagraph());
                break;
            }
            case 1: {
                mathContent = new NamedObject("oMath", new MathContent2());
                break;
            }
            default: {
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", string));
            }
        }
        return mathContent;
    }
    
    /**
     * Null until a child has been read or createContent has succeeded.
     */
    public final NamedObject getMathContent() {
        return mathContent;
    }
    
    static {
        MATH_CONTENT_ATTRIBUTES = new NameIndex(new String[] { "oMathPara", "oMath" });
    }
}
