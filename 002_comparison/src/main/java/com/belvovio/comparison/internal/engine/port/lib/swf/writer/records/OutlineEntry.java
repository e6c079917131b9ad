/*
 * A node in an outline tree that holds a title, a url and its child nodes, written out as nested
 * outline elements. writeChildren emits only the children. This lets a root node, such as the one
 * in DocumentContext3, stay out of the output.
 */
package com.belvovio.comparison.internal.engine.port.lib.swf.writer.records;

import com.belvovio.comparison.internal.engine.port.lib.collections.generic.GenericList;
import com.belvovio.comparison.internal.engine.port.lib.swf.XmlWriter;

public class OutlineEntry
{
    private GenericList<OutlineEntry> children;
    private int level;
    private String title;
    private String url;

    public OutlineEntry(int level, String title, String url)
    {
        this.level = level;
        this.title = title;
        this.url = url;
        this.children = new GenericList<>();
    }

    public final void writeChildren(XmlWriter writer)
    {
        for( int i = 0; i < children.size(); i++ )
        {
            children.get_Item(i).writeOutline(writer);
        }
    }

    private void writeOutline(XmlWriter writer)
    {
        writer.writeStartElement("outline");
        writer.writeAttribute("title", title);
        writer.writeAttribute("url", url);
        // Children are written before the end element, so they nest inside this outline element.
        writeChildren(writer);
        writer.writeEndElement();
    }
}
