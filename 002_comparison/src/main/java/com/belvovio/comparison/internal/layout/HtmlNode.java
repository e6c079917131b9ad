/*
 * Models one node of an HTML tree: its tag, attribute list, child list, parent link, owning
 * document and, for rawText nodes, its text. The query methods walk the tree depth-first with
 * helpers that fill a one-element array used as an out parameter. The mutators reparse markup
 * through HtmlDocumentUtil.parseHtml, wrapped in a fragment element, or edit the child list
 * directly to add or remove table rows, cells, select options and split text nodes. The text
 * getters delegate to the static walkers on HtmlDocument.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ActionList;
import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ValueList;

public class HtmlNode
{
	public ActionList children = new ActionList();
	public HtmlDocument document = null;
	public ValueList extraNodes = new ValueList();
	public int lineNumber = 0;
	public String tagName = "";
	public int index = 0;
	public String text = "";
	public ValueList pendingNodes = new ValueList();
	public ValueList attributes = new ValueList();
	/**
	 * Nearest enclosing form element, fixed when the node is constructed.
	 */
	public HtmlNode form = null;
	public HtmlNode parent = null;
	public int depth;
	public int flags = 0;
	
	public HtmlNode(String tag)
	{
		this.tagName = tag;
	}
	
	/**
	 * The form link is inherited from the direct parent only: a form parent becomes the form,
	 * otherwise the parent's own form is copied. ownerDocument must be a non-null array, since
	 * element 0 is always read.
	 */
	public HtmlNode(String tag, ValueList attrs, HtmlNode parentElement, HtmlDocument[] ownerDocument)
	{
		this.tagName = tag;
		this.attributes = attrs;
		this.parent = parentElement;
		if (parentElement != null)
		{
			if ("form".equals(parentElement.tagName))
			{
				this.form = parentElement;
			}
			else
			{
				this.form = parentElement.form;
			}
		}
		
		this.document = ownerDocument[0];
	}
	
	/**
	 * Searches this node and its descendants case-insensitively and returns the first body in
	 * pre-order. When none exists, it returns a new detached empty-tag node, so callers never get
	 * null.
	 */
	public final HtmlNode getBody()
	{
		ValueList[] listRef = new ValueList[]{new ValueList()};
		this.collectByTag(this, listRef, "body");
		if (listRef[0].size() > 0)
		{
			return (HtmlNode) listRef[0].get_Item(0);
		}
		else
		{
			return new HtmlNode("");
		}
	}
	
	/**
	 * With children, the result is their serialized markup: a b child holding rawText "x" gives
	 * "<b>x</b>". A leaf returns its own text.
	 */
	public final String getInnerText()
	{
		String html = "";
		if (this.children.size() > 0)
		{
			for (int i = 0; i < this.children.size(); i++)
			{
				String[] textRef = new String[]{html};
				HtmlDocument.serializeNode((HtmlNode) this.children.get_Item(i), textRef);
				html = textRef[0];
			}
			
		}
		else
		{
			html = this.text;
		}
		
		return html;
	}
	
	public final void setInnerHtml(String value)
	{
		HtmlDocument[] documentRef = new HtmlDocument[]{this.document};
		// Replaces the whole child list with the parsed nodes, parsed with this node as parent.
		// The parser may swap the owning document through documentRef.
		this.children = HtmlDocumentUtil.parseHtml(StringUtils.concat(new String[]{"<fragment>", value, "</fragment>"}), this.lineNumber, documentRef, true, this, "");
		this.document = documentRef[0];
	}
	
	public final String getPlainText()
	{
		String text = "";
		if (this.children.size() > 0)
		{
			for (int i = 0; i < this.children.size(); i++)
			{
				String[] textRef = new String[]{text};
				HtmlDocument.serializeNode((HtmlNode) this.children.get_Item(i), textRef);
				text = textRef[0];
			}
		}
		else
		{
			text = this.text;
		}
		
		return text;
	}
	
	/**
	 * Unlike the getters above, this one emits no tags and includes this node's own rawText.
	 */
	public final String getRawText()
	{
		String[] textRef = new String[]{""};
		HtmlDocument.collectRawText(this, textRef);
		return textRef[0];
	}
	
	/**
	 * Copies tag, children and text from the first parsed node, so the markup must produce at
	 * least one node.
	 */
	private void replaceFromHtml(String html)
	{
		HtmlDocument[] documentRef = new HtmlDocument[]{this.document};
		ActionList replacing = HtmlDocumentUtil.parseHtml(StringUtils.concat(new String[]{"<fragment>", html, "</fragment>"}), this.lineNumber, documentRef, true, this, "");
		this.document = documentRef[0];
		this.tagName = ((HtmlNode) replacing.get_Item(0)).tagName;
		this.children = ((HtmlNode) replacing.get_Item(0)).children;
		this.text = ((HtmlNode) replacing.get_Item(0)).text;
	}
	
	/**
	 * Starts from each child, so this node itself never matches. Tags are compared in lower case.
	 */
	public final ValueList getElementsByTagName(String tagname)
	{
		ValueList result = new ValueList();
		for (int i = 0; i < this.children.size(); i++)
		{
			ValueList[] listRef = new ValueList[]{result};
			this.collectByTag((HtmlNode) this.children.get_Item(i), listRef, tagname);
			result = listRef[0];
		}
		
		return result;
	}
	
	/**
	 * Children's subtrees are searched in order, and the method returns as soon as one of them
	 * yields a node with the requested id.
	 */
	public HtmlNode getElementById(String id)
	{
		for (int i = 0; i < this.children.size(); i++)
		{
			HtmlNode[] found = new HtmlNode[]{null};
			this.findFirstById((HtmlNode) this.children.get_Item(i), found, id);
			if (found[0] != null)
			{
				return found[0];
			}
		}
		
		return null;
	}
	
	public final HtmlNode firstChild()
	{
		return (this.children.size() == 0) ? null : (HtmlNode) this.children.get_Item(0);
	}
	
	public final Object insertTextAt(int pos, String text)
	{
		this.text = StringUtils.insert(this.text, pos, text);
		return null;
	}
	
	/**
	 * Replaces length characters from start: "hello" with start 1, length 3 and text "EY" becomes
	 * "ho", then "hEYo".
	 */
	public final Object insertTextAt(int start, int length, String text)
	{
		this.text = StringUtils.removeRange(this.text, start, length);
		this.text = StringUtils.insert(this.text, start, text);
		return null;
	}
	
	/**
	 * A node whose id matches is not descended into. The id attribute is compared through
	 * toString.
	 */
	private void findFirstById(HtmlNode element, HtmlNode[] firstElement, String id)
	{
		if (element.attributes.containsKey("id") && StringUtils.equals(element.attributes.get_Item("id").toString(), id))
		{
			firstElement[0] = element;
			return;
		}
		
		for (int i = 0; i < element.children.size(); i++)
		{
			this.findFirstById((HtmlNode) element.children.get_Item(i), firstElement, id);
		}
	}
	
	/**
	 * Pre-order walk that appends each match at the end of list[0], comparing both names in lower
	 * case.
	 */
	private void collectByTag(HtmlNode parent, ValueList[] list, String tag)
	{
		if (StringUtils.equals(StringUtils.toLowerCase(parent.tagName), StringUtils.toLowerCase(tag)))
		{
			list[0].addItem(list[0].size(), parent);
		}
		
		for (int i = 0; i < parent.children.size(); i++)
		{
			this.collectByTag((HtmlNode) parent.children.get_Item(i), list, tag);
		}
	}
	
	/**
	 * idx counts only tr children, skipping the rest: with children [caption, tr, tr], idx 1
	 * removes the third child. On a non-table node or an idx beyond the rows, nothing changes.
	 */
	public final void removeRow(int idx)
	{
		if ("table".equals(this.tagName))
		{
			int count = 0;
			for (int j = 0; j < this.children.size(); j++)
			{
				if ("tr".equals(((HtmlNode) this.children.get_Item(j)).tagName))
				{
					if (idx == count)
					{
						this.children.removeAt(j);
						return;
					}
					
					count++;
				}
			}
			
		}
	}
	
	/**
	 * On a non-table node the result is null. Each branch inserts a new tr whose parent is this
	 * table.
	 */
	public final HtmlNode getOrCreateRow(int idx)
	{
		if ("table".equals(this.tagName))
		{
			int count = 0;
			if (this.children.size() == 0)
			{
				HtmlDocument[] documentRef = new HtmlDocument[]{this.document};
				this.children.insertItem(0, new HtmlNode("tr", new ValueList(), this, documentRef));
				this.document = documentRef[0];
				return (HtmlNode) this.children.get_Item(0);
			}
			else
			{
				// This test compares idx against the count of all children, not only rows; when it
				// holds, the new row goes at the end.
				if (this.children.size() <= idx)
				{
					HtmlDocument[] documentRef = new HtmlDocument[]{this.document};
					this.children.insertItem(this.children.size(), new HtmlNode("tr", new ValueList(), this, documentRef));
					this.document = documentRef[0];
					return (HtmlNode) this.children.get_Item(this.children.size() - 1);
				}
				else
				{
					// Inserts the new row before the idx-th existing tr: with [tr, tr, tr] and idx
					// 1 the new row lands at position 1. If fewer rows than idx+1 are found, the
					// method falls through to null.
					for (int j = 0; j < this.children.size(); j++)
					{
						if ("tr".equals(((HtmlNode) this.children.get_Item(j)).tagName))
						{
							if (idx == count)
							{
								HtmlDocument[] documentRef = new HtmlDocument[]{this.document};
								this.children.insertItem(j, new HtmlNode("tr", new ValueList(), this, documentRef));
								this.document = documentRef[0];
								return (HtmlNode) this.children.get_Item(j);
							}
							
							count++;
						}
					}
					
				}
				
			}
			
		}
		
		return null;
	}
	
	/**
	 * Mirrors getOrCreateRow for td children of this tr. row is used only to pass and receive the
	 * document reference.
	 */
	public final HtmlNode getOrCreateCell(HtmlNode row, int idx)
	{
		if ("tr".equals(this.tagName))
		{
			int count = 0;
			if (this.children.size() == 0)
			{
				HtmlDocument[] documentRef = new HtmlDocument[]{row.document};
				this.children.insertItem(0, new HtmlNode("td", new ValueList(), this, documentRef));
				row.document = documentRef[0];
				return (HtmlNode) this.children.get_Item(0);
			}
			else
			{
				if (this.children.size() <= idx)
				{
					HtmlDocument[] documentRef = new HtmlDocument[]{row.document};
					this.children.insertItem(this.children.size(), new HtmlNode("td", new ValueList(), this, documentRef));
					row.document = documentRef[0];
					return (HtmlNode) this.children.get_Item(this.children.size() - 1);
				}
				else
				{
					for (int j = 0; j < this.children.size(); j++)
					{
						if ("td".equals(((HtmlNode) this.children.get_Item(j)).tagName))
						{
							if (idx == count)
							{
								HtmlDocument[] documentRef = new HtmlDocument[]{row.document};
								this.children.insertItem(j, new HtmlNode("td", new ValueList(), this, documentRef));
								row.document = documentRef[0];
								return (HtmlNode) this.children.get_Item(j);
							}
							
							count++;
						}
					}
					
				}
				
			}
			
		}
		
		return null;
	}
	
	/**
	 * Splits at idx: "abcdef" with idx 2 yields nodes for "ab" and "cdef" and returns the second.
	 * When idx is not below the text length, it returns null and changes nothing. A parent is
	 * required.
	 */
	public final HtmlNode splitText(int idx)
	{
		if (this.text.length() > idx)
		{
			HtmlNode txt1 = new HtmlNode("rawText");
			HtmlNode txt2 = new HtmlNode("rawText");
			txt1.parent = this.parent;
			txt2.parent = this.parent;
			txt1.replaceFromHtml(StringUtils.substring(this.text, 0, idx));
			txt2.replaceFromHtml(StringUtils.substring(this.text, idx));
			this.text = "";
			int pos = 0;
			// This node's slot is found by reference, then replaced by the two new nodes in order.
			while (pos < this.parent.children.size() && (HtmlNode) this.parent.children.get_Item(pos) != this)
			{
				pos++;
			}
			
			this.parent.children.removeAt(pos);
			this.parent.children.insertItem(pos, txt1);
			this.parent.children.insertItem(pos + 1, txt2);
			return txt2;
		}
		
		return null;
	}
	
	public final void removeOption(int idx)
	{
		if ("select".equals(this.tagName))
		{
			int count = 0;
			// The guard uses the total child count; after it, idx counts only option children.
			if (this.children.size() > idx)
			{
				for (int j = 0; j < this.children.size(); j++)
				{
					if ("option".equals(((HtmlNode) this.children.get_Item(j)).tagName))
					{
						if (idx == count)
						{
							this.children.removeAt(j);
							return;
						}
						
						count++;
					}
				}
				
			}
		}
	}
	
	/**
	 * root is matched by reference; if it is absent, i reaches the size and fragmentRoot is
	 * appended at the end. With no children, nothing is inserted.
	 */
	public final void insertBefore(HtmlNode fragmentRoot, HtmlNode root)
	{
		if (this.children.size() > 0)
		{
			int i = 0;
			while (i < this.children.size() && (HtmlNode) this.children.get_Item(i) != root)
			{
				i++;
			}
			
			this.children.insertItem(i, fragmentRoot);
		}
	}
	
	/**
	 * fragmentRoot must have a parent; it is first removed from that parent's child list by
	 * reference, then added at the end here.
	 */
	public final void appendChild(HtmlNode fragmentRoot)
	{
		for (int i = 0; i < fragmentRoot.parent.children.size(); i++)
		{
			if ((HtmlNode) fragmentRoot.parent.children.get_Item(i) == fragmentRoot)
			{
				fragmentRoot.parent.children.removeAt(i);
				break;
			}
		}
		
		this.children.addItem(fragmentRoot);
	}
}
