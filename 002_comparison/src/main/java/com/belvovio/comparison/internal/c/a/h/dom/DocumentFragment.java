/*
 * Represents a document fragment node, DOM node type 11. Its text content is built by walking its
 * subtree, and setting text replaces its content through replaceAll.
 */
package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.ITreeWalker;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.msStringBuilder;

/**
 * The {@link DocumentFragment} is a Node corresponding to a document fragment. It implements the IParentNode
 * interface.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class DocumentFragment extends Node implements IParentNode
{
	@Override
	public String getNodeName()
	{
		return nodeDocument.strDocumentFragmentName;
	}
	
	@Override
	public int getNodeType()
	{
		return 11;
	}

    @Override
    public String getTextContent()
    {
        // The walker is rooted at this fragment with filter mask 4 and no node filter; each
        // visited node is appended in walk order.
        ITreeWalker walker = nodeDocument.createTreeWalker(this, 4L, null);
        msStringBuilder sb = new msStringBuilder();
        while (walker.nextNode() != null)
        {
            sb.append(walker.getCurrentNode());
        }

        return sb.toString();
    }

    @Override
    public void setTextContent(String value)
    {
        Text newText = null;
        // For null or empty input newText stays null, so replaceAll receives null; otherwise a
        // single new Text node holding the value is passed.
        if(!StringExtensions.isNullOrEmpty(value))
            newText = new Text(value, nodeDocument);

        this.replaceAll(newText, this);
    }


    public DocumentFragment(Document ownerDocument)
	{
		super(ownerDocument);
	}
}
