/*
 * Models an ink element that has an optional xml:id, an ordered list of channel children and one
 * optional intermittentChannels child. The reading constructor fills the id from the attributes
 * and the rest from child elements; writeElement sends them out in the same order under the inkml
 * prefix. Both constructors create the channel list first, so adding, iterating and writing never
 * find it null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.vendor.office.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.office.core.system.array.data.XmlReader;

import java.util.Iterator;

public class ShapeBounds extends ElementBase {
   private String id;
   private ItemList<RangeParameter> channels;
   private ChannelListElement intermittentChannels;
   /**
    * One table serves attributes and children: index 0 is used only in attribute parsing, and
    * indices 1 and 2 only in child parsing.
    */
   private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("xml:id", "channel", "intermittentChannels");

   public ShapeBounds(XmlReader reader) {
      this.initChannels();
      this.parseAttributes(reader, new ElementBase.AttributeValueHandler() {
         @Override
         public boolean handleAttribute(String name, String value) {
            switch (ShapeBounds.ATTRIBUTE_NAMES.indexOf(name)) {
               case 0:
                  ShapeBounds.this.id = value;
                  return true;
               default:
                  return false;
            }
         }
      });
      this.parseChildren(reader, new ElementBase.ElementHandler() {
         @Override
         public boolean handleElement(XmlReader current) {
            switch (ShapeBounds.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
               case 1:
                  // Each channel element is appended, so the list keeps document order and any
                  // number of channels.
                  RangeParameter channel = new RangeParameter(reader);
                  ShapeBounds.this.channels.addItem(channel);
                  break;
               case 2:
                  // Only one intermittentChannels child is kept; a later element replaces an
                  // earlier one.
                  ShapeBounds.this.intermittentChannels = new ChannelListElement(reader);
                  break;
               default:
                  return false;
            }

            return true;
         }
      });
   }

   public ShapeBounds() {
      this.initChannels();
   }

   private void initChannels() {
      this.channels = new ItemList<>();
   }

   @Override
   public void writeElement(String prefix, XmlWriter writer, String localName) {
      writer.writeStartElement(prefix, localName, null);
      if (this.id != null) {
         writer.writeAttribute("xml:id", this.id);
      }

      // The channels are written in the order they were added or read, each named channel with the
      // inkml prefix.
      Iterator iterator = this.channels.getEnumerator();

      try {
         while (iterator.hasNext()) {
            RangeParameter channel = (RangeParameter) iterator.next();
            channel.writeElement("inkml", writer, "channel");
         }
      } finally {
         // The iterator is disposed in the finally block when it is Disposable, so this runs even
         // if writing a channel throws.
         if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
            ((Disposable) iterator).dispose();
         }

      }

      if (this.intermittentChannels != null) {
         this.intermittentChannels.writeElement("inkml", writer, "intermittentChannels");
      }

      writer.writeEndElement();
   }

   public final void addChannel(RangeParameter channel) {
      this.channels.addItem(channel);
   }

   public final void setIntermittentChannels(ChannelListElement value) {
      this.intermittentChannels = value;
   }

   public final String getId() {
      return this.id;
   }

   public final void setId(String value) {
      this.id = value;
   }

   /**
    * Builds an array of the current channels in list order; with no channels it is empty, never
    * null.
    */
   public final RangeParameter[] getChannels() {
      return this.channels.toArray(new RangeParameter[0]);
   }

   public final ChannelListElement getIntermittentChannels() {
      return this.intermittentChannels;
   }
}
