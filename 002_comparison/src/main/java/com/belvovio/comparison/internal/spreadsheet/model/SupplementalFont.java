/*
 * Holds a script and typeface pair taken from attributes, ignores child elements, and writes both
 * back as attributes. Both fields start as null and are set only when the matching attribute is
 * read or a setter is called. write passes them to writeAttribute on every call.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.runtime.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.ElementBase;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.runtime.system.xml.XmlWriter;

public class SupplementalFont extends FormElementBase {
    /**
     * Text of the "script" attribute, stored exactly as read.
     */
    private String script;
    private String typeface;

    /**
     * Used for attribute names only, since readContent's switch has no cases and so matches no
     * child name.
     */
    private static final NameIndex attributeNames = new NameIndex("script", "typeface");

    @Override
    protected void readContent(XmlReader reader) {
        // Saved so the loop ends at this element's matching end tag.
        String startTagName = reader.getName();

        readAttributes(reader);
        if (reader.isEmptyElement()) return;

        boolean skip = false;
        // node type 1 is a start element, 15 an end element
        while ((skip && !reader.isEof()) || reader.read()) {
            skip = false;

            if (reader.getNodeType() == 1) {
                // Every child is skipped, because this element takes its data from attributes
                // only.
                switch (attributeNames.indexOf(reader.getName())) {
                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            } else if (reader.getNodeType() == 15) {
                if (StringUtil.areEqual(reader.getName(), startTagName)) {
                    break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        for (; reader.moveToNextAttribute(); ) {
            // Namespace declarations are not font data and are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Unknown attributes fall to default and are dropped, so they are not written back.
            switch (attributeNames.indexOf(getAttributeName(reader))) {
                case 0:
                    script = reader.getValue();
                    break;

                case 1:
                    typeface = reader.getValue();
                    break;

                default:
                    break;
            }
        }

        // Moves back from the last attribute to the element before the children are read.
        reader.moveToElement();
    }

    public SupplementalFont(XmlReader reader) {
        readElement(reader);
    }

    public SupplementalFont() {
        init();
    }

    @Override
    protected void resetDefaults() {

    }

    @Override
    protected void initChildren() {

    }

    @Override
    protected void initLinks() {

    }

    @Override
    public void write(String prefix, XmlWriter writer, String name) {
        // The attributes are written in a fixed order, script then typeface, whatever order they
        // were read in.
        writer.writeStartElement(prefix, name, null);

        writer.writeAttribute("script", script);
        writer.writeAttribute("typeface", typeface);

        writer.writeEndElement();
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }

    public static abstract class Base extends ElementBase {
    }

    public static abstract class Factory extends ElementBase {
        public abstract SupplementalFont create();
    }
}
