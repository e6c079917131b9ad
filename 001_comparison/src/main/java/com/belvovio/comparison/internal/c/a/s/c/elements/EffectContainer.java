/*
 * Models an element with an optional boxPr child and an e child, each parsed into its own object
 * and written back as a nested element. effects is never null once a constructor finishes, while
 * boxProperties stays null until it is read or created through createBoxProperties.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

public class EffectContainer extends OdfElementBase
{
  private MathProperties2 boxProperties;
  private OMathContainer effects;
  /**
   * Despite the field's name, these are child element local names, matched against the reader's
   * current local name: index 0 is boxPr and index 1 is e.
   */
  private static final NameIndex EFFECT_CONTAINER_ATTRIBUTES = 
    new NameIndex(new String[] { "boxPr", "e" });
  
  /**
   * Only recognised child elements are handled; the rest return false. effects starts empty, as
   * from the no-argument constructor, and is replaced when an e child appears.
   */
  public EffectContainer(XmlReader reader) {
    this();
    parseChildren(reader, new ElementHandler() {
      @Override
      public boolean handleElement(XmlReader r) {
        switch (EffectContainer.EFFECT_CONTAINER_ATTRIBUTES.indexOf(reader.getLocalName())) {
        case 0: 
          EffectContainer.this.boxProperties = new MathProperties2(reader);
          break;
        case 1: 
          EffectContainer.this.effects = new OMathContainer(reader);
          break;
        default: 
          return false;
        }
        return true;
      }
    });
  }
  
  public EffectContainer() {
    this.effects = new OMathContainer();
  }
  
  @Override
  public void writeElement(String localName, XmlWriter writer, String ns)
  {
    writer.writeStartElement(localName, ns, null);
    
    // boxPr is written before e, and only when present.
    if (this.boxProperties != null) {
      this.boxProperties.writeElement("m", writer, "boxPr");
    }
    this.effects.writeElement("m", writer, "e");
    
    writer.writeEndElement();
  }
  
  /**
   * Fails with DuplicateElementException if boxProperties is already set, including when it came
   * from parsing, so a container holds at most one boxPr.
   */
  public final MathProperties2 createBoxProperties() {
    if (this.boxProperties != null) {
      throw new DuplicateElementException("Only one <boxPr> element can be added.");
    }
    
    this.boxProperties = new MathProperties2();
    return this.boxProperties;
  }
  
  public final MathProperties2 getBoxProperties() {
    return this.boxProperties;
  }
  
  public final OMathContainer getEffects() {
    return this.effects;
  }
}
