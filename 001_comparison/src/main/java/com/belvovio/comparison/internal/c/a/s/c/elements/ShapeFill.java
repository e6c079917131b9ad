/*
 * Holds at most one fill read from child elements, either a pattern or a gradient, and writes it
 * back inside a single element. The constructor stores each recognised child as a ShowSetting
 * tagged with its element name. writeAttributes maps that tag back through fillTypes to choose the
 * cast and writes the fill under the ssml prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public class ShapeFill extends OdfElementBase
{
    /**
     * Null until a patternFill or gradientFill child is read; a later fill child replaces an
     * earlier one.
     */
    private ShowSetting fill;
    
    private static final com.belvovio.comparison.internal.holder.NameIndex fillTypes = new com.belvovio.comparison.internal.holder.NameIndex("patternFill", "gradientFill");
    
    public ShapeFill ( com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlReader reader )
    {
        parseChildren(reader, new OdfElementBase.ElementHandler()
        {
            @Override
            public boolean handleElement ( com.belvovio.comparison.internal.thirdparty.office.engine.runtime.system.xml.XmlReader current )
            {
                // Any other child name returns false and is left to parseChildren.
                switch (fillTypes.indexOf(reader.getLocalName()))
                {
                    case 0:
                        fill = new ShowSetting("patternFill", new PatternFill2(reader));
                        break;
                    case 1:
                        fill = new ShowSetting("gradientFill", new GradientSettings(reader));
                        break;
                    default:
                        return false;
                }
                
                return true;
            }
        });
    }
    
    public ShapeFill ( )
    {
    }
    
    @Override
    public void writeAttributes ( String prefix, com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter writer, String localName )
    {
        writer.writeStartElement(prefix, localName, null);
        
        // With no fill the element is still written, just empty.
        if (this.fill != null)
            switch (fillTypes.indexOf(this.fill.getId()))
            {
                case 0:
                    ((PatternFill2) this.fill.getValue()).writeElement("ssml", writer, this.fill.getId());
                    break;
                case 1:
                    ((GradientSettings) this.fill.getValue()).writeElement("ssml", writer, this.fill.getId());
                    break;
            }
        
        writer.writeEndElement();
    }
}
