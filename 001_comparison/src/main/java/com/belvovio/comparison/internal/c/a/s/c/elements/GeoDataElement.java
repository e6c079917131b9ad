/*
 * Wraps two optional child elements, geoDataEntityQuery and geoData, and parses each into its own
 * object. writeElement writes them back in that fixed order. It reads no attributes, and the
 * handler turns down children with any other local name without storing them.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class GeoDataElement extends OdfElementBase {
  private EntityReference geoDataEntityQuery;
  private GeoRegion geoData;
  private static final NameIndex childNames = new NameIndex("geoDataEntityQuery", "geoData");

  /**
   * Parses an element from XML data.
   * @param reader Input data.
   */
  public GeoDataElement(final XmlReader reader) {
    parseChildren(reader, new ElementHandler() {
      @Override
      public boolean handleElement(XmlReader r) {
        // The switch matches on the outer reader's local name: index 0 builds an EntityReference
        // and index 1 a GeoRegion. A repeated child overwrites the one parsed before it.
        switch (childNames.indexOf(reader.getLocalName())) {
          case 0: {
            geoDataEntityQuery = new EntityReference(reader);
            return true;
          }
          case 1: {
            geoData = new GeoRegion(reader);
            return true;
          }
          default: {
            return false;
          }
        }
      }
    });
  }

  /**
   * Initializes a new instance of the <strong>GeoDataElement</strong> class.
   */
  public GeoDataElement() {
  }
  
  @Override
  public void writeElement(String ns, XmlWriter writer, String name) {
    writer.writeStartElement(ns, name, null);
    if (geoDataEntityQuery != null) {
      // Both children are always written in the cx namespace, whatever ns was passed for this
      // element.
      geoDataEntityQuery.writeElement("cx", writer, "geoDataEntityQuery");
    }
    if (geoData != null) {
      geoData.writeElement("cx", writer, "geoData");
    }
    writer.writeEndElement();
  }
}
