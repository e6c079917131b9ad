/*
 * Represents a CDATA section as a Text2 subclass that keeps the inherited value handling and
 * changes only the reported node name, taken from the owner document's cdataNodeName, and the node
 * type, 4.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.common.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.common.engine.html.dom.annotations.Internal;

@Internal
@Exposed
public class CDataSection extends Text2
{
    public CDataSection(String nodeValue, HtmlDocument ownerDocument)
    {
        super(nodeValue, ownerDocument);
    }

    @Override
    public String getNodeName()
    {
        return ownerDocument.cdataNodeName;
    }

    @Override
    public int getNodeType()
    {
        // CDATA section node
        return 4;
    }
}
