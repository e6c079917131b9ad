/*
 * Holds an ordered, mixed list of adjust handles. Each handle is a Guide or a GuideRange wrapped
 * in a NamedObject tagged "ahXY" or "ahPolar". The reading constructor takes them from child
 * elements in document order, addHandle appends new empty ones, and write emits them back in list
 * order. On output each item's tag picks the cast and also becomes the child element name. Tags
 * must therefore match the entries in childNames, since reading, adding and writing all dispatch
 * on its index.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class AdjustHandleList extends OdfElementBase {

   private ItemList<NamedObject> handles;

   public AdjustHandleList( XmlReader reader )
   {
      this.initDefaults();
      this.parseChildren( reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader element)
            {
               // Index 0 is "ahXY" and 1 is "ahPolar"; any other local name returns false and adds
               // no item.
               switch(AdjustHandleList.childNames.indexOf( reader.getLocalName() ))
               {
                  case 0:
                     Guide guide = new Guide( reader );
                     AdjustHandleList.this.handles.addItem( new NamedObject( "ahXY", guide ) );
                     break;
                  case 1:
                     GuideRange guideRange = new GuideRange( reader );
                     AdjustHandleList.this.handles.addItem( new NamedObject( "ahPolar", guideRange ) );
                     break;
                  default:
                     return false;
               }

               return true;
            }
         } );
   }

   public AdjustHandleList()
   {
      this.initDefaults();
   }

   private void initDefaults()
   {
      this.handles = new ItemList<>();
   }

   @Override
   public void write(String prefix, XmlWriter writer, String localName )
   {
      writer.writeStartElement( prefix, localName, null );
      // The finally block releases the iterator when it implements Disposable, even if a child
      // write throws part way through.
      Iterator iterator = this.handles.iterator();

      try
      {
         while(iterator.hasNext())
         {
            NamedObject item = (NamedObject)iterator.next();
            // An item whose tag is not in childNames is passed over with no output.
            switch(childNames.indexOf( item.getId() ))
            {
               case 0:
                  ((Guide)item.getValue()).write( "a", writer, item.getId() );
                  break;
               case 1:
                  ((GuideRange)item.getValue()).write( "a", writer, item.getId() );
                  break;
               default:
                  break;
            }
         }
      }
      finally
      {
         if(TypeChecks.isInstance( iterator, Disposable.class ))
         {
            ((Disposable)iterator).dispose();
         }

      }

      writer.writeEndElement();
   }

   /**
    * Appends an empty Guide for "ahXY" or GuideRange for "ahPolar" and returns its wrapper for the
    * caller to fill; any other name throws before the list is touched.
    */
   public final NamedObject addHandle( String elementName )
   {
      NamedObject node;
      switch(childNames.indexOf( elementName ))
      {
         case 0:
            node = new NamedObject( "ahXY", new Guide() );
            break;
         case 1:
            node = new NamedObject( "ahPolar", new GuideRange() );
            break;
         default:
            throw new DuplicateElementException( StringUtil.concat( "Wrong element: ", elementName ) );
      }

      this.handles.addItem( node );
      return node;
   }

   public final ItemList<NamedObject> getHandles()
   {
      return this.handles;
   }

   /**
    * Entry order fixes the switch cases above: 0 for "ahXY", 1 for "ahPolar".
    */
   private static final NameIndex childNames = new NameIndex( "ahXY", "ahPolar" );
}
