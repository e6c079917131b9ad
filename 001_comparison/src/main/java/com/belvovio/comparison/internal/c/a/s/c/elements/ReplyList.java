/*
 * Collects reply children as ThreadedComment objects in document order and writes them back in
 * that order. The reading constructor creates the list before parsing, so the child handler can
 * append to it. addReply appends an empty comment that callers then fill, and getReplies returns
 * the current items as an array. Each reply is written through writeContent under the p188 prefix
 * with the local name reply.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.shared.system.array.base.XmlReader;

import java.util.Iterator;

public class ReplyList extends OdfElementBase
{
	private ItemList<ThreadedComment> replies;
	private static final NameIndex REPLY_TAGS = new NameIndex("reply");
	
	public ReplyList(XmlReader reader)
	{
		// This has to come before parseChildren, whose handler appends to this list.
		initReplies();
		parseChildren(reader, new OdfElementBase.ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader inner)
			{
				switch (ReplyList.REPLY_TAGS.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						ThreadedComment comment = new ThreadedComment(reader);
						replies.addItem(comment);
						return true;
					}
					default:
					{
						// Other child names return false and are not kept.
						return false;
					}
				}
			}
		});
	}
	
	public ReplyList()
	{
		initReplies();
	}
	
	private void initReplies()
	{
		replies = new ItemList<ThreadedComment>();
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		Iterator<ThreadedComment> iterator = replies.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ThreadedComment item = iterator.next();
				item.writeContent("p188", writer, "reply");
			}
		}
		finally
		{
			// Disposal sits in finally, so an iterator that is Disposable is released even when
			// writing a reply throws.
			if (TypeChecks.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
	
	public final ThreadedComment addReply()
	{
		ThreadedComment result = new ThreadedComment();
		replies.addItem(result);
		return result;
	}
	
	public final ThreadedComment[] getReplies()
	{
		return replies.toArray(new ThreadedComment[0]);
	}
}
