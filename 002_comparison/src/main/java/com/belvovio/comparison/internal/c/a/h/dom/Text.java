package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.internal.ms.System.Char;
import com.belvovio.comparison.internal.bundled.dotnet.html.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public  class Text extends CharacterData
{
	/** 
	 Initializes a new instance of the Text class.
	 
	 @param data The data.
	 @param doc The document this node is created from.
	*/
	public Text(String data, Document doc)
	{
		super(data,doc);
	}

	/** 
	 Breaks this node into two nodes at the specified offset, keeping both in
	 the tree as siblings. This node then only contains all the content up to
	 the offset point. A new node of the same type, which contains all the
	 content at and after the offset point, is returned. The new node is
	 inserted as the next sibling of the original node. When the offset is
	 equal to the length of this node, the new node has no data.
	 
	 @param offset The offset.
	 @return The new node, of the same type as this node.
	*/
	@DOMNameAttribute
	public Text splitText(int offset)
	{
		// Example: data "abcdef" with offset 2 gives count 4; this node keeps "ab" and the new
		// sibling gets "cdef".
		int count = getLength() - offset;
		String str = substringData(offset, count);
		// The tail is copied before it is deleted. Swapping these two calls would copy from the
		// already shortened data.
		deleteData(offset, count);
		Text txt = nodeDocument.createTextNode(str);
		// Inserting before the old next sibling places the new node directly after this one.
		if (getParentNode() != null)
		{
			getParentNode().insertBefore(txt, getNextSibling());
		}
		return txt;
	}
	
	@DOMNameAttribute
	public boolean isElementContentWhitespace()
	{
		// Empty data counts as whitespace and returns true.
		for (int i = 0; i < this.getData().length(); i++)
		{
			if (!Char.isWhiteSpace(this.getData().charAt(i)))
			{
				return false;
			}
		}
		return true;
	}

	@DOMNameAttribute
	public String getWholeText()
	{
		// Returns only this node's own data, not the data of adjacent text siblings.
		return this.getTextContent();
	}

	@DOMNameAttribute
	public Text replaceWholeText(String content)
	{
		{
			Node tmpNode2 = this.getFirstChild();
			Node n;
			while (tmpNode2 != null)
			{
				n = tmpNode2.getNextSibling();
				removeChild(tmpNode2);
				tmpNode2 = n;
			}
		}

		// Remove this node, remembering its parent and previous sibling.
		Node lastChild = this.getParentNode();
		Node beforeToMove = this.getPreviousSibling();

		this.getParentNode().removeChild(this);

		Text result = null;
		// If content is not empty, a new Text node with it takes this node's place.
		if (!StringExtensions.isNullOrEmpty(content))
		{
			Text node = lastChild.nodeDocument.createTextNode(content);
			if (beforeToMove != null)
			{
				// After the removal, the previous sibling's next sibling is the node that followed
				// this one, so the new text takes this node's old position.
				lastChild.insertBefore(node, beforeToMove.getNextSibling());
			}
			else
			{
				lastChild.insertBefore(node, lastChild.getFirstChild());
			}
			result = node;
		}
		// Otherwise, replaceWholeText returns null.
		return result;
	}

	@Override
	public String getNodeName()
	{
		return nodeDocument.strTextName;
	}

	@Override
	public int getNodeType()
	{
		// text node
		return 3;
	}

	@Override
	public String getNodeValue()
	{
		return getData();
	}

	@Override
	public void setNodeValue(String value)
	{
		String s = value;
		if ((s == null))
		{
			s =  StringExtensions.Empty;
		}
		replaceData(0, getLength(), s);
	}

	@Override
	public String getTextContent()
	{
		return getData();
	}

	@Override
	public void setTextContent(String value)
	{
		String s = value;
		if ((s == null))
		{
			s =  StringExtensions.Empty;
		}
		replaceData(0, getLength(), s);
	}
 
}
