/*
 * Models a presentation shape with an optional useBgFill flag, required nvSpPr and spPr children,
 * and optional style, txBody and extLst. The reading constructor parses the flag from the
 * attributes and the children by local name through one shared childNames index: 0 for the
 * attribute, 1 to 5 for children. The no-argument constructor creates the two required children so
 * that write can call them without checks. The style and txBody creators set a child once and
 * throw on repeats. The other interface methods read or replace fields directly.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class PresentationShape extends AbstractStyleElement {

   /**
    * Defaults to false, and write emits it only when true.
    */
   private boolean useBgFill;
   private NonVisualShapeProperties nvSpPr;
   private ShapeProperties5 spPr;
   private ShapeStyle3 style;
   private TextProperties2 txBody;
   private ModifiableExtensionList extLst;

   public PresentationShape( XmlReader reader )
   {
      this.initDefaults();
      this.parseAttributes( reader, new OdfElementBase.AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value )
            {
               switch(PresentationShape.childNames.indexOf( name ))
               {
                  case 0:
                     // Matched against the full attribute name "useBgFill"; any other attribute
                     // returns false and is not stored.
                     PresentationShape.this.useBgFill = ValueConverter.parseBoolean( value );
                     return true;
                  default:
                     return false;
               }
            }
         } );
      this.parseChildren( reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element)
            {
               // A read shape lacking nvSpPr or spPr leaves them null, yet write calls both
               // unconditionally, so input must contain them.
               switch(PresentationShape.childNames.indexOf( reader.getLocalName() ))
               {
                  case 1:
                     PresentationShape.this.nvSpPr = new NonVisualShapeProperties( reader );
                     break;
                  case 2:
                     PresentationShape.this.spPr = new ShapeProperties5( reader );
                     break;
                  case 3:
                     PresentationShape.this.style = new ShapeStyle3( reader );
                     break;
                  case 4:
                     PresentationShape.this.txBody = new TextProperties2( reader );
                     break;
                  case 5:
                     PresentationShape.this.extLst = new ModifiableExtensionList( reader );
                     break;
                  default:
                     return false;
               }

               return true;
            }
         } );
   }

   public PresentationShape()
   {
      this.initDefaults();
      this.nvSpPr = new NonVisualShapeProperties();
      this.spPr = new ShapeProperties5();
   }

   private void initDefaults()
   {
      this.useBgFill = false;
   }

   @Override
   public void write( String prefix, XmlWriter writer, String localName )
   {
      // The namespace URI is passed unless the writer already maps it to prefix "p", so the
      // element carries its namespace when no "p" binding is in scope; a binding to another prefix
      // also takes this branch.
      if(!"p".equals( writer.getPrefix( "http://schemas.openxmlformats.org/presentationml/2006/main" ) ))
      {
         writer.writeStartElement( prefix, localName, "http://schemas.openxmlformats.org/presentationml/2006/main" );
      }
      else
      {
         writer.writeStartElement( prefix, localName, null );
      }

      // This branch runs only when the flag is true, so the value written is always "1".
      if(this.useBgFill)
      {
         writer.writeAttribute( "useBgFill", this.useBgFill?"1":"0" );
      }

      // Children go out in fixed order with the "p" prefix, whatever prefix argument this element
      // received.
      this.nvSpPr.write( "p", writer, "nvSpPr" );
      this.spPr.write( "p", writer, "spPr" );
      if(this.style != null)
      {
         this.style.write( "p", writer, "style" );
      }

      if(this.txBody != null)
      {
         this.txBody.write( "p", writer, "txBody" );
      }

      if(this.extLst != null)
      {
         this.extLst.write( "p", writer, "extLst" );
      }

      writer.writeEndElement();
   }

   /**
    * Creates style once; a later call throws DuplicateElementException, while getTableProperties
    * returns the field without creating it.
    */
   @Override
   public ShapeStyle3 getRowProperties()
   {
      if(this.style != null)
      {
         throw new DuplicateElementException( "Only one <style> element can be added." );
      }
      else
      {
         this.style = new ShapeStyle3();
         return this.style;
      }
   }

   /**
    * Creates txBody once under the same rule; getCellProperties reads it back.
    */
   @Override
   public TextProperties2 getListProperties() {
      if(this.txBody != null)
      {
         throw new DuplicateElementException( "Only one <txBody> element can be added." );
      }
      else
      {
         this.txBody = new TextProperties2();
         return this.txBody;
      }
   }

   /**
    * The argument must be a ModifiableExtensionList or the cast throws; null clears extLst so
    * write omits it.
    */
   @Override
   public void setHost( ChildContainerElement oc )
   {
      this.extLst = (ModifiableExtensionList)oc;
   }

   @Override
   public boolean isEnabled()
   {
      return this.useBgFill;
   }

   /**
    * Sets the same field that write checks before emitting useBgFill.
    */
   @Override
   public void setEnabled( boolean enabled )
   {
      this.useBgFill = enabled;
   }

   @Override
   public AbstractContainerElement getTextProperties()
   {
      return this.nvSpPr;
   }

   @Override
   public ShapeProperties5 getParagraphProperties()
   {
      return this.spPr;
   }

   @Override
   public ShapeStyle3 getTableProperties()
   {
      return this.style;
   }

   @Override
   public TextProperties2 getCellProperties()
   {
      return this.txBody;
   }

   @Override
   public ChildContainerElement getHost()
   {
      return this.extLst;
   }

   /**
    * Entry 0 is the only attribute; entries 1 to 5 are the child names the reading constructor
    * switches on.
    */
   private static final NameIndex childNames = new NameIndex( "useBgFill", "nvSpPr", "spPr", "style", "txBody", "extLst" );
}
