/*
 * Models a gradient definition made of SVG-style geometry attributes, draw naming attributes and a
 * list of stop children. Both constructors call resetDefaults first, so any attribute missing from
 * the input keeps its default and the stop list exists before child parsing appends to it.
 * writeElement leaves out each attribute that still equals its default and always writes
 * draw:name. It then writes the stops in list order as svg stop elements.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.shared.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class GradientElement extends OdfElementBase {
  private int gradientUnits;
  private String gradientTransform;
  private int spreadMethod;
  private String name;
  private String displayName;
  private String cx;
  private String cy;
  private String r;
  private String fx;
  private String fy;
  private ItemList<GradientStopElement> stops;
  /**
   * Integer codes for objectBoundingBox units and pad spread, looked up once in the static block
   * at the end of the class; the writer skips an attribute whose field equals its code.
   */
  public static final int DEFAULT_UNITS;
  public static final int DEFAULT_SPREAD;

  /**
   * One table serves both passes: indices 0 to 9 are attribute names, and index 10, stop, is only
   * matched against child local names.
   */
  private static final NameIndex attributeNames = new NameIndex("svg:gradientUnits", "svg:gradientTransform", "svg:spreadMethod", "draw:name", "draw:display-name", "svg:cx", "svg:cy", "svg:r", "svg:fx", "svg:fy", "stop");
  
  /**
   * Parses an element from XML data.
   * @param reader Input data.
   */
  public GradientElement(final XmlReader reader) {
    resetDefaults();
    parseAttributes(reader, new AttributeValueHandler() {
      @Override
      public boolean handleAttribute(String attrName, String v) {
        switch (attributeNames.indexOf(attrName)) {
          case 0: {
            // Unit and spread strings are stored as integer codes from GradientUnits and
            // SpreadMethodMap, and nameOf turns them back into names on write.
            gradientUnits = GradientUnits.indexOf(v);
            return true;
          }
          case 1: {
            gradientTransform = v;
            return true;
          }
          case 2: {
            spreadMethod = SpreadMethodMap.indexOf(v);
            return true;
          }
          case 3: {
            name = v;
            return true;
          }
          case 4: {
            displayName = v;
            return true;
          }
          case 5: {
            cx = v;
            return true;
          }
          case 6: {
            cy = v;
            return true;
          }
          case 7: {
            r = v;
            return true;
          }
          case 8: {
            fx = v;
            return true;
          }
          case 9: {
            fy = v;
            return true;
          }
          default: {
            return false;
          }
        }
      }
    });
    parseChildren(reader, new ElementHandler() {
      @Override
      public boolean handleElement(XmlReader r) {
        // Only case 10 is accepted here, so a child that shares a name with an attribute entry is
        // still turned down; each stop is appended, which keeps document order.
        switch (attributeNames.indexOf(reader.getLocalName())) {
          case 10: {
            GradientStopElement stop = new GradientStopElement(reader);
            stops.addItem(stop);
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
   * Initializes a new instance of the <strong>GradientElement</strong> class.
   */
  public GradientElement() {
    resetDefaults();
  }

  /**
   * cx, cy and r start at 50%, while fx, fy, gradientTransform, name and displayName stay null; a
   * fresh empty stop list is assigned.
   */
  private void resetDefaults() {
    gradientUnits = DEFAULT_UNITS;
    spreadMethod = DEFAULT_SPREAD;
    cx = "50%";
    cy = "50%";
    r = "50%";
    stops = new ItemList<GradientStopElement>();
  }
  
  @Override
  public void writeElement(String ns, XmlWriter writer, String name) {
    writer.writeStartElement(ns, name, null);
    if (gradientUnits != DEFAULT_UNITS) {
      writer.writeAttribute("svg:gradientUnits", GradientUnits.nameOf(gradientUnits));
    }
    if (gradientTransform != null) {
      writer.writeAttribute("svg:gradientTransform", gradientTransform);
    }
    if (spreadMethod != DEFAULT_SPREAD) {
      writer.writeAttribute("svg:spreadMethod", SpreadMethodMap.nameOf(spreadMethod));
    }
    writer.writeAttribute("draw:name", this.name);
    if (displayName != null) {
      writer.writeAttribute("draw:display-name", displayName);
    }
    // The comparison is on the exact string: cx read as 30% is written back, but an explicit 50%
    // on input is dropped from the output, just like an absent one.
    if (!"50%".equals(cx)) {
      writer.writeAttribute("svg:cx", cx);
    }
    if (!"50%".equals(cy)) {
      writer.writeAttribute("svg:cy", cy);
    }
    if (!"50%".equals(r)) {
      writer.writeAttribute("svg:r", r);
    }
    if (fx != null) {
      writer.writeAttribute("svg:fx", fx);
    }
    if (fy != null) {
      writer.writeAttribute("svg:fy", fy);
    }
    Iterator iterator = stops.getIterator();
    // The finally block disposes the iterator when it implements Disposable, even if writing a
    // stop throws.
    try {
      while (iterator.hasNext()) {
        GradientStopElement stop = (GradientStopElement)iterator.next();
        stop.writeElement("svg", writer, "stop");
      }
    }
    finally {
      // release the iterator if it holds resources
      if (TypeChecks.is(iterator, Disposable.class)) {
        ((Disposable)iterator).dispose();
      }
    }
    writer.writeEndElement();
  }
  
  static {
    DEFAULT_UNITS = com.belvovio.comparison.internal.c.a.s.c.elements.GradientUnits.indexOf("objectBoundingBox");
    DEFAULT_SPREAD = com.belvovio.comparison.internal.c.a.s.c.elements.SpreadMethodMap.indexOf("pad");
  }
}
