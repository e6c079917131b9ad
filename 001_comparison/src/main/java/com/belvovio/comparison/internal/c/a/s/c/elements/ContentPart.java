/*
 * Models an element with an optional p14:bwMode attribute, an r:id relationship attribute and up
 * to three optional single children. It is either read from an XmlReader or built empty and filled
 * through the add methods. One childNames index serves both passes: entries 0 and 1 are matched
 * against full attribute names, and entries 2 to 4 against child local names. write emits
 * attributes before children and declares the relationships namespace under prefix "r" when the
 * writer has no prefix for it yet.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class ContentPart extends OdfElementBase {

   /**
    * -1 means unset and write then omits the attribute; any other value is converted through
    * PatternTypeCodec in both directions.
    */
   private byte bwMode;
   private String relId;
   private NonVisualPropsGroup nvContentPartPr;
   private Transform2D2 xfrm;
   private ModifiableExtensionList extLst;

   public ContentPart( XmlReader reader )
   {
      this.initDefaults();
      this.parseAttributes( reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
               // Attribute names are matched in full, prefix included, so a bare "bwMode" or "id"
               // falls to the default case and is not taken.
               switch(ContentPart.childNames.indexOf( name ))
               {
                  case 0:
                     ContentPart.this.bwMode = PatternTypeCodec.parse( value );
                     return true;
                  case 1:
                     ContentPart.this.relId = value;
                     return true;
                  default:
                     return false;
               }
            }
         } );
      this.parseChildren( reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement( XmlReader element )
            {
               // A repeated child overwrites the earlier one, since each case assigns a single
               // field.
               switch(ContentPart.childNames.indexOf( reader.getLocalName() ))
               {
                  case 2:
                     ContentPart.this.nvContentPartPr = new NonVisualPropsGroup( reader );
                     break;
                  case 3:
                     ContentPart.this.xfrm = new Transform2D2( reader );
                     break;
                  case 4:
                     ContentPart.this.extLst = new ModifiableExtensionList( reader );
                     break;
                  default:
                     return false;
               }

               return true;
            }
         } );
   }

   public ContentPart()
   {
      this.initDefaults();
   }

   private void initDefaults()
   {
      this.bwMode = -1;
   }

   @Override
   public void write( String prefix, XmlWriter writer, String localName )
   {
      writer.writeStartElement( prefix, localName, null );
      if(this.bwMode != -1)
      {
         writer.writeAttribute( "p14:bwMode", PatternTypeCodec.format( this.bwMode ) );
      }

      // The declaration is added only when no prefix is bound, so an ancestor's binding is reused
      // and not repeated, and the "r:id" attribute written next resolves either way.
      if(writer.getPrefix( "http://schemas.openxmlformats.org/officeDocument/2006/relationships" ) == null)
      {
         writer.writeAttributeNs( "xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships" );
      }

      writer.writeAttribute( "r:id", this.relId );
      if(this.nvContentPartPr != null)
      {
         // Children always go out with the "p14" prefix, whatever prefix this element itself was
         // given.
         this.nvContentPartPr.write( "p14", writer, "nvContentPartPr" );
      }

      if(this.xfrm != null)
      {
         this.xfrm.write( "p14", writer, "xfrm" );
      }

      if(this.extLst != null)
      {
         this.extLst.write( "p14", writer, "extLst" );
      }

      writer.writeEndElement();
   }

   /**
    * Creates the child only once; a second call throws DuplicateElementException instead of
    * replacing it. extLst has no add method here and is set only by reading.
    */
   public final NonVisualPropsGroup addNvContentPartPr()
   {
      if(this.nvContentPartPr != null)
      {
         throw new DuplicateElementException( "Only one <nvContentPartPr> element can be added." );
      }
      else
      {
         this.nvContentPartPr = new NonVisualPropsGroup();
         return this.nvContentPartPr;
      }
   }

   /**
    * Same once-only rule as addNvContentPartPr, applied to xfrm.
    */
   public final Transform2D2 addXfrm()
   {
      if(this.xfrm != null)
      {
         throw new DuplicateElementException( "Only one <xfrm> element can be added." );
      }
      else
      {
         this.xfrm = new Transform2D2();
         return this.xfrm;
      }
   }

   public final byte getBwMode()
   {
      return this.bwMode;
   }

   /**
    * Setting -1 clears the attribute so that write skips it.
    */
   public final void setBwMode( byte value )
   {
      this.bwMode = value;
   }

   public final String getRelId()
   {
      return this.relId;
   }

   public final void setRelId( String value )
   {
      this.relId = value;
   }

   public final NonVisualPropsGroup getNvContentPartPr()
   {
      return this.nvContentPartPr;
   }

   public final Transform2D2 getXfrm()
   {
      return this.xfrm;
   }

   private static final NameIndex childNames = new NameIndex( "p14:bwMode", "r:id", "nvContentPartPr", "xfrm", "extLst" );

}
