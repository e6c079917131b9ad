/*
 * Reads an element with an optional text:fixed attribute and collects its text content, skipping
 * any nested elements, then writes the attribute and text back. The attribute is omitted on write
 * when it was never read, and the text is omitted when none was collected.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class FixedTextElement6 extends OdfElementBase
{

  /**
   * fixed stays -1 until the attribute is read; writeContent omits the attribute in that case and
   * otherwise writes "true" only for 1.
   */
  private byte fixed;
  private String text;

  private static final com.belvovio.comparison.internal.holder.NameIndex childNames=new com.belvovio.comparison.internal.holder.NameIndex(
    "text:fixed"
  );

  public FixedTextElement6(final com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader reader) {
    this.initDefaults();

    this.parseAttributes(reader, new AttributeValueHandler() {
      @Override
      public boolean handleAttribute(String name,String value) {
        switch(childNames.indexOf(name)){
          case 0:
            fixed=parseBoolean(value);
            return true;
          default:
            return false;
        }
      }
    });

    // An empty element has no content to read, so text stays null and no text is written for it.
    if (reader.isEmptyElement())
    {
      return;
    }

    // The loop stops at the end element whose local name matches the name saved here.
    String startName=reader.getLocalName();
    // read is set after skip(), which already moves the reader past the skipped element; the loop
    // then only checks isEof instead of calling read() again, so the node after the skipped
    // element is not lost.
    boolean read=false;

    // Node types: 1 = element, 15 = end element, 3/13/14 = text and whitespace
    while(((read&&!reader.isEof())||reader.read())&&
      (reader.getNodeType()!=15||!com.belvovio.comparison.internal.system.array.StringUtil.areEqual(reader.getLocalName(),startName)))
    {
      read=false;
      if(reader.getNodeType()== 1)
      {
        // With no named cases, every child element is skipped.
        switch(childNames.indexOf(reader.getLocalName())){
          default:
            reader.skip();
            read=true;
            continue;
        }
      }
      if(reader.getNodeType()== 3||
        reader.getNodeType()==13||
        reader.getNodeType()==14)
      {
        // Text and whitespace nodes are appended in document order, starting from null.
        text=com.belvovio.comparison.internal.system.array.StringUtil.append(text,reader.getValue());
      }
    }
  }

  public FixedTextElement6()
  {
    this.initDefaults();
  }

  private void initDefaults()
  {
    this.fixed=(byte)-1;
  }

  @Override
  public void writeContent(final String prefix,final XmlWriter writer,final String ns)
  {
    writer.writeStartElement(prefix,ns,null);

    if(this.fixed!=-1)
    {
      writer.writeAttributeString("text:fixed",this.fixed==1?"true":"false");
    }

    if(text!=null)
    {
      writer.writeString(text);
    }

    writer.writeEndElement();
  }
}
