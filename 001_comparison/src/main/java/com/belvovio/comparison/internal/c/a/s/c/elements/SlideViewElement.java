/*
 * Reads and writes a slide view element with a cSldViewPr properties child and an optional extLst
 * child, both under prefix p. The default constructor creates empty view properties. The reading
 * constructor sets each field only from its matching child, and a repeated child replaces the
 * earlier one.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.engine.formats.office.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;

public class SlideViewElement extends OdfElementBase {
    private SlideViewProperties viewProperties;
    private ParagraphContainer extensionList;
    
    public SlideViewElement(XmlReader r)
    {
        parseChildren(r, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader reader)
            {
                switch (childNames.indexOf(r.readLocalName()))
                {
                    case 0:
                        viewProperties = new SlideViewProperties(r);
                        break;

                    case 1:
                        extensionList = new ParagraphContainer(r);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }
    
    public SlideViewElement()
    {
        viewProperties = new SlideViewProperties();
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter w, String name)
    {
        w.writeStartElement(prefix, name, null);
        // cSldViewPr is written before extLst, matching the order of childNames.
        viewProperties.writeElement("p", w, "cSldViewPr");

        // extLst is written only when one was read, since nothing else in this class sets it.
        if (extensionList != null)
            extensionList.writeElement("p", w, "extLst");

        w.writeEndElement();
    }
    
    private static final NameIndex childNames = new NameIndex("cSldViewPr", "extLst");
    
   /**
    * Gets view properties
    */
    public final SlideViewProperties getViewProperties() { return viewProperties; }
}
