/*
 * Consumes an element's content without keeping any of it, so writeContent always writes back an
 * empty element with no attributes or children.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class PlaceholderElement4 extends OdfElementBase{ public PlaceholderElement4(final com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader reader)
  {
    this.skipChildren(reader);
  }

  public PlaceholderElement4()
  {
  }

  @Override
  public void writeContent(final String prefix,final XmlWriter writer,final String ns)
  {
    writer.writeStartElement(prefix,ns,null);

    writer.writeEndElement();
  }
}
