/*
 * Holds a custom shape geometry given by four string attributes: a name, an optional display name,
 * a view box and path data. The reading constructor copies each recognized attribute as text
 * without parsing it and skips any child content. writeTo emits the attributes in a fixed order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.engine.office.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

/// <summary>
/// Custom shape geometry
/// </summary>
public class ShapeGeometry extends OdfElementBase
{
    private String name;
    private String displayName;
    private String viewBox;
    private String pathData;

    public ShapeGeometry(XmlReader reader)
    {
        parseAttributes(reader, new AttributeValueHandler()
                        {
                            @SuppressWarnings("synthetic-access")
            @Override
                            public boolean handleAttribute(String name, String value)
                            {
                                switch (attributeNames.indexOf(name))
                                {
                                    case 0/*draw:name*/:
                                        // The field is qualified with the class name because the
                                        // handler's parameter, also called name, hides it.
                                        ShapeGeometry.this.name = value;
                                        return true;
                                    case 1/*draw:display-name*/:
                                        ShapeGeometry.this.displayName = value;
                                        return true;
                                    case 2/*svg:viewBox*/:
                                        ShapeGeometry.this.viewBox = value;
                                        return true;
                                    case 3/*svg:d*/:
                                        ShapeGeometry.this.pathData = value;
                                        return true;
                                    default:
                                        return false;
                                }
                            }
                        });

        skipChildren(reader);
    }

    /**
     * All four strings start null, so a geometry built this way is written without
     * draw:display-name.
     */
    public ShapeGeometry()
    {
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // draw:name, svg:viewBox and svg:d are written whether or not they were set; only
        // draw:display-name is left out when null.
        writer.writeAttribute("draw:name", name);

        if (displayName != null)
        {
            writer.writeAttribute("draw:display-name", displayName);
        }

        // viewBox and pathData pass through unchanged, so their text is written exactly as it was
        // read or set.
        writer.writeAttribute("svg:viewBox", viewBox);
        writer.writeAttribute("svg:d", pathData);

        writer.writeEndElement();
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        this.name = value;
    }

    public final String getViewBox()
    {
        return viewBox;
    }

    public final void setViewBox(String value)
    {
        this.viewBox = value;
    }

    public final String getPathData()
    {
        return pathData;
    }

    public final void setPathData(String value)
    {
        this.pathData = value;
    }

    ///#region Names
    private static final NameIndex attributeNames = new NameIndex(
        "draw:name", // 0
        "draw:display-name", // 1
        "svg:viewBox", // 2
        "svg:d"); // 3
	///#endregion
}
