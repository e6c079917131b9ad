package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Attribute-only element; child content is skipped. Every field defaults to 0, and write omits any
 * field equal to 0.
 */
public class EastAsianLayout extends OdfElementBase {

    private int id;
    private int combine;
    private int combineBrackets;
    private int vert;
    private int vertCompress;

    public EastAsianLayout( XmlReader reader ) {
        // Defaults are set before parsing so that attributes missing from the input end up as 0.
        this.initDefaults();
        this.parseAttributes( reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                switch(EastAsianLayout.childNames.indexOf( name )) {
                    case 0:
                        EastAsianLayout.this.id = ValueConverter.parseInt( value );
                        return true;
                    case 1:
                        EastAsianLayout.this.combine = OnOffValues.parse(value);
                        return true;
                    case 2:
                        EastAsianLayout.this.combineBrackets = CombineBracketsCodec.parse( value );
                        return true;
                    case 3:
                        EastAsianLayout.this.vert = OnOffValues.parse(value);
                        return true;
                    case 4:
                        EastAsianLayout.this.vertCompress = OnOffValues.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        } );
        this.skipChildren( reader );
    }

    public EastAsianLayout() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.id = 0;
        this.combine = 0;
        this.combineBrackets = 0;
        this.vert = 0;
        this.vertCompress = 0;
    }

    @Override
    public void write( String prefix, XmlWriter writer, String localName ) {
        writer.writeStartElement( prefix, localName, null );
        // An id of 0 counts as unset, so w:id="0" is not written back.
        if(this.id != 0) {
            writer.writeAttribute( "w:id", ValueConverter.formatInt( this.id ) );
        }

        // A parsed value that decodes to 0 is treated as absent and is not written, the same as
        // the default.
        if(this.combine != 0) {
            writer.writeAttribute( "w:combine", OnOffValues.format( this.combine ) );
        }

        if(this.combineBrackets != 0) {
            writer.writeAttribute( "w:combineBrackets", CombineBracketsCodec.format( this.combineBrackets ) );
        }

        if(this.vert != 0) {
            writer.writeAttribute( "w:vert", OnOffValues.format( this.vert ) );
        }

        if(this.vertCompress != 0) {
            writer.writeAttribute( "w:vertCompress", OnOffValues.format( this.vertCompress ) );
        }

        writer.writeEndElement();
    }

    /**
     * The order must match the case labels in the attribute switch.
     */
    private static final NameIndex childNames = new NameIndex( "w:id", "w:combine", "w:combineBrackets", "w:vert", "w:vertCompress" );
}
