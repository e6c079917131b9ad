/*
 * Models a numbering style element with optional num-format and num-letter-sync attributes plus
 * collected text content. The reading constructor parses the attributes and then, unless the
 * element is empty, walks the reader forward. Along the way it appends text values and skips
 * nested elements whole, stopping at a node of type 15 that carries the start element's name.
 * write emits whichever attributes are set, then the text, inside one element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class NumberingStyle2 extends OdfElementBase {

   private String numFormat;
   /**
    * Three states: -1 unset and omitted, 1 written as "true", and any other value written as
    * "false".
    */
   private byte numLetterSync;
   private String text;

   public NumberingStyle2( XmlReader reader ) {
      this.initDefaults();
      this.parseAttributes( reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute( String name, String value ) {
               switch(NumberingStyle2.childNames.indexOf( name )) {
                  case 0:
                     NumberingStyle2.this.numFormat = value;
                     return true;
                  case 1:
                     NumberingStyle2.this.numLetterSync = OdfElementBase.parseBoolean(value);
                     return true;
                  default:
                     return false;
               }
            }
         } );
      if(!reader.isEmpty()) {
         // The start name is kept so the loop stops only at a type 15 node whose name equals it.
         String startName = reader.getName();
         boolean skip = false;

         // Collect the text content up to the closing tag, skipping child elements
         while(((skip && !reader.atEnd()) || reader.hasMore()) && (reader.getNodeType() != 15 || !StringUtil.equals( reader.getName(), startName ))) {
            skip = false;
            // After skipElement the skip flag makes the next loop test check only atEnd, so
            // hasMore is not called and the node skipElement reached is examined rather than
            // passed over.
            if(reader.getNodeType() == 1) {
               switch(NumberingStyle2.childNames.indexOf( reader.getName() )) {
                  default:
                     reader.skipElement();
                     skip = true;
                     continue;
               }
            }

            if(reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
               // Text from several qualifying nodes is joined in order through
               // StringUtil.appendText, starting from a null text.
               this.text = StringUtil.appendText( this.text, reader.getValue() );
            }
         }
      }

   }

   public NumberingStyle2() {
      this.initDefaults();
   }

   private void initDefaults() {
      this.numLetterSync = -1;
   }

   @Override
   public void write( String prefix, XmlWriter writer, String localName )
   {
      writer.writeStartElement( prefix, localName, null );
      if(this.numFormat != null) {
         writer.writeAttribute( "style:num-format", this.numFormat );
      }

      if(this.numLetterSync != -1) {
         writer.writeAttribute( "style:num-letter-sync", this.numLetterSync == 1?"true":"false" );
      }

      if(this.text != null) {
         writer.writeText( this.text );
      }

      writer.writeEndElement();
   }

   private static final NameIndex childNames = new NameIndex( "style:num-format", "style:num-letter-sync" );
}
