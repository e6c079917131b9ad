/*
 * Keeps a single line-style slot that holds either an "ln" element with LineProperties or an
 * "lnRef" element with a ColorChoiceElement, tagged by name in a NamedObject. Parsing fills the
 * slot, and the last matching child wins. writeTo uses the tag to cast the value back and to name
 * the element it writes under the "a" prefix. When the slot is empty, writeTo writes only the
 * empty wrapper element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.engine.office.system.lang.util.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class LineStyles extends OdfElementBase {
    private NamedObject lineStyle;

    private static final NameIndex LINE_NAMES = new NameIndex("ln", "lnRef");

    public LineStyles(XmlReader reader) {
        parseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader child) {
                switch (LINE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        lineStyle = new NamedObject("ln", new LineProperties(reader));
                        break;

                    case 1:
                        lineStyle = new NamedObject("lnRef", new ColorChoiceElement(reader));
                        break;

                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public LineStyles() {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (lineStyle != null) {
            // The tag must match the class stored with it, because the cast depends on it. For
            // "lnRef" this is index 1 and a ColorChoiceElement.
            switch (LINE_NAMES.indexOf(lineStyle.getId())) {
                case 0:
                    LineProperties lineProps = (LineProperties)lineStyle.getValue();
                    lineProps.writeTo("a", writer, lineStyle.getId());
                    break;

                case 1:
                    ColorChoiceElement lineRefPropsChoice = (ColorChoiceElement)lineStyle.getValue();
                    lineRefPropsChoice.writeTo("a", writer, lineStyle.getId());
                    break;
            }
        }
        writer.writeEndElement();
    }

    public final NamedObject createLineStyle(String name) {
        if (lineStyle != null) {
            // Refuses to replace an existing slot. The switch below refuses any name other than
            // "ln" or "lnRef". Both cases throw DuplicateElementException.
            throw new DuplicateElementException("ThemeableLineStyle already is initialized.");
        }

        switch (LINE_NAMES.indexOf(name)) {
            case 0:
                lineStyle = new NamedObject("ln", new LineProperties());
                break;

            case 1:
                lineStyle = new NamedObject("lnRef", new ColorChoiceElement());
                break;

            default:
                throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
        }
        // Returns the holder so the caller can fill in the new empty value.
        return lineStyle;
    }    
    
    public final NamedObject getLineStyle() {
        return lineStyle;
    }
}
