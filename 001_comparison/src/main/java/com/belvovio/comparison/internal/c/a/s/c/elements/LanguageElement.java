/*
 * Reads an element's lang and val attributes, ignoring its children, and writes them back. lang is
 * omitted when empty, while val is written on every call.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

/// <summary>
/// Element with lang and val attributes.
/// </summary>
public class LanguageElement extends OdfElementBase{
    /**
     * language starts as "" so a missing lang attribute is not written back; value starts as null.
     */
    private String language;
    private String value;

    private static final NameIndex childNames=new NameIndex(
            "lang",
            "val");

    public LanguageElement(final com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader reader) {
        this.initDefaults();

        this.parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name,String value) {
                switch(childNames.indexOf(name)){
                    case 0:
                        language=value;
                        return true;
                    case 1:
                        // Qualified because the parameter named value shadows the field.
                        LanguageElement.this.value=value;
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Child content is consumed without being kept, so it is not written back.
        this.skipChildren(reader);
    }

    public LanguageElement() {
        this.initDefaults();
    }

    private void initDefaults(){
        this.language="";
    }

    @Override
    public void writeContent(final String prefix,final XmlWriter writer,final String ns){
        writer.writeStartElement(prefix,ns,null);

        if(!"".equals(this.language)){
            writer.writeAttributeString("lang",this.language);
        }

        // Written even when no val attribute was read and value is still null.
        writer.writeAttributeString("val",this.value);

        writer.writeEndElement();
    }
}
