package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.system.runtime.io.XmlReader;

/**
 * Represents a diagram data model element with its point list, connection list,
 * background, whole and extension list children.
 */
public class DataModel extends OdfElementBase
{
    private PointList pointList;
    private ConnectionList connectionList;
    private BackgroundElement background;
    private WholeElement whole;
    private ExtensionList4 extensionList;
    
    private static final NameIndex childNames = new NameIndex
    (
        "ptLst",
        "cxnLst",
        "bg",
        "whole",
        "extLst"
    );
    
    /**
     * The constructor used to create an instance for writing.
     */
    public DataModel()
    {
        // writeElement calls pointList without a null check, so an instance built for writing
        // starts with an empty point list. The other children stay null and are omitted on write.
        pointList = new PointList();
    }
    
    /**
     * The constructor used to parse XML into a new instance.
     */
    public DataModel(final XmlReader reader)
    {
        // A child not named in childNames returns false and is left to parseChildren. A repeated
        // child replaces the earlier one.
        parseChildren
        (
            reader,
            new ElementHandler()
            {
                @Override
                public boolean handleElement(final XmlReader child)
                {
                    switch (childNames.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            pointList = new PointList(reader);
                            break;
                        case 1:
                            connectionList = new ConnectionList(reader);
                            break;
                        case 2:
                            background = new BackgroundElement(reader);
                            break;
                        case 3:
                            whole = new WholeElement(reader);
                            break;
                        case 4:
                            extensionList = new ExtensionList4(reader);
                            break;
                        default:
                            return false;
                    }
                    return true;
                }
            }
        );
        if (pointList == null)
            pointList = new PointList();
    }
    
    /**
     * Saves this instance into the writer stream, taking the current settings into account.
     * @param writer The writer stream to use.
     * @param tagName A tag name.
     * @param prefix A prefix to use.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String tagName)
    {
        writer.writeStartElement(prefix, tagName, null);
        
        // Children are always written with the dgm prefix and in the order ptLst, cxnLst, bg,
        // whole, extLst, regardless of the prefix passed in.
        pointList.writeElement("dgm", writer, "ptLst");
        
        if (connectionList != null)
            connectionList.write("dgm", writer, "cxnLst");
        
        if (background != null)
            background.writeElement("dgm", writer, "bg");
        
        if (whole != null)
            whole.writeElement("dgm", writer, "whole");
        
        if (extensionList != null)
            extensionList.writeElement("dgm", writer, "extLst");
        
        writer.writeEndElement();
    };
}
