/*
 * Holds an ordered list of FontSet entries for an embedded-font list element, reading them from
 * XML and writing them back. The parsing constructor collects each child named embeddedFont in
 * document order. The no-argument constructor starts with an empty list, and addEmbeddedFont
 * appends new entries to it. writeElement then emits each entry as a p:embeddedFont child of the
 * named element. Both constructors call initList first, so the list exists before anything touches
 * it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.slides.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.lib.slides.format.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.lib.slides.system.array.io.XmlReader;

import java.util.Iterator;

/**
 * The definition of a list of embedded fonts.
 */
public class EmbeddedFontListElement extends OdfElementBase
{
    /**
     * Non-null once either constructor has run; entries keep insertion order, which is also the
     * order they are written in.
     */
    private ItemList<FontSet> embeddedFonts;
    
    private static final NameIndex childNames = new NameIndex("embeddedFont");
    
    public EmbeddedFontListElement(final XmlReader reader)
    {
        initList();
        
        parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(final XmlReader childReader)
            {
                // Only the name embeddedFont maps to index 0; any other child name takes the
                // default branch and returns false, so this handler does not claim it.
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case 0: { FontSet font = new FontSet(reader); embeddedFonts.addItem(font); } return true;
                    default: return false;
                }
            }
        });
    }
    
    public EmbeddedFontListElement()
    {
        initList();
    }
    
    private void initList()
    {
        embeddedFonts = new ItemList<FontSet>();
    }
    
    /**
     * Writes this element as XML.
     * 
     * @param prefix The namespace prefix to use.
     * @param writer The XML writer to receive the content.
     * @param name   The local name of the element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // The finally block below disposes the iterator when it implements Disposable, so it is
        // released even if writing one of the entries throws.
        Iterator<FontSet> iter = embeddedFonts.getIterator();
        try
        {
            while (iter.hasNext())
            {
                iter.next().writeElement("p", writer, "embeddedFont");
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iter, Disposable.class))
            {
                ((Disposable) iter).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    /**
     * Creates a default FontSet, appends it after every existing entry and returns it so the
     * caller fills it in place.
     */
    public final FontSet addEmbeddedFont()
    {
        FontSet font = new FontSet();
        embeddedFonts.addItem(font);
        return font;
    }
    
    public final FontSet[] getEmbeddedFonts()
    {
        // The zero-length array only supplies the element type of the result.
        return embeddedFonts.toArray(new FontSet[0]);
    }
}
