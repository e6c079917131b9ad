/*
 * Reads and writes a list of comment entries. The reader constructor turns each cm child into a
 * CommentItem in document order, and createItem appends new ones. writeXml emits a root element
 * under a fixed name and namespace URI, then declares a fixed set of namespace prefixes only where
 * the writer has not already bound them. It then writes each item in list order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.shared.system.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.shared.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.util.Iterator;

public class PresentationDocument extends OdfElementBase
{
	private ItemList<CommentItem> items;
	/**
	 * Index 0 (cm) is the only recognized child; any other child is left unhandled.
	 */
	private static final NameIndex rootNames = new NameIndex("cm");
	
	public PresentationDocument(XmlReader reader)
	{
		initialize();
		
		parseChildren(reader, new ElementHandler()
        {
            @Override
            public boolean handleElement(XmlReader child)
            {
                switch (rootNames.indexOf(reader.getLocalName()))
                {
                    
                    case 0:
                    {
                        
                        CommentItem item = new CommentItem(reader);
                        
                        items.addItem(item);
                        
                        return true;
                    
                    }
                    
                    default:
                        
                        return false;
                    
                }
                
            }
            
        });
		
	}
	
	public PresentationDocument()
	{
		initialize();
	}
	
	private void initialize()
	{
		items = new ItemList<CommentItem>();
	}
	
	@Override
	public void writeXml(String name, XmlWriter writer, String namespace)
	{
		// The name parameter is not used here. The element is always started as p188, with the
		// caller's namespace and a fixed namespace URI as the third argument.
		writer.writeStartElement("p188", namespace, "http://schemas.microsoft.com/office/powerpoint/2018/8/main");
		
		// Each prefix is declared only when lookupPrefix finds no binding for its URI, so a
		// binding already in scope from an ancestor is not repeated. The checks are independent,
		// so only the missing declarations are written.
		if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2013/main/command") == null)
		{
			writer.writePrefixedAttribute("xmlns", "pc", null, "http://schemas.microsoft.com/office/powerpoint/2013/main/command");
		}
		
		if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2013/main/command") == null)
		{
			writer.writePrefixedAttribute("xmlns", "ac", null, "http://schemas.microsoft.com/office/drawing/2013/main/command");
		}
		
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
		{
			writer.writePrefixedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
		}
		
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
		{
			writer.writePrefixedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
		}
		
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
		{
			writer.writePrefixedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
		}
		
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
		{
			writer.writePrefixedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
		}
		
		if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null)
		{
			writer.writePrefixedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
		}
		
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main") == null)
		{
			writer.writePrefixedAttribute("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
		}
		
		// Items go out in list order, so parsed entries come before any added later with
		// createItem.
		Iterator iterator = items.getEnumerator();
		
		try
		{
			
			while (iterator.hasNext())
			{
				
				CommentItem item = (CommentItem) iterator.next();
				
				// Each item is written with p188 as the first argument and cm as the third.
				item.writeXml("p188", writer, "cm");
				
			}
			
		}
		finally
		{
			
			// Disposed in finally only if the iterator is Disposable, so an item that fails to
			// write still releases it before the exception leaves writeXml.
			if (TypeChecks.isInstance(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
			
		}
		
		writer.writeEndElement();
	}
	
	/**
	 * Appends an empty CommentItem and returns it for the caller to fill; it is written in the
	 * position where it was added.
	 */
	public final CommentItem createItem()
	{
		CommentItem result = new CommentItem();
		
		items.addItem(result);
		
		return result;
	}
	
	public final CommentItem[] getItems()
	{
		return items.toArray(new CommentItem[0]);
	}
	
}
