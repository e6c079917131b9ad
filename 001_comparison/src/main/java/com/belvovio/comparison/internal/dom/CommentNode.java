/*
 * Represents a comment node whose text lives in the inherited character data. Reads return
 * getData, and writes replace the whole range from 0 to getLength with the new string. The bogus
 * flag is only stored and read here; nothing else in this class uses it.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.common.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.common.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.StringUtils;

@Internal()
@Exposed
public class CommentNode extends CharacterDataNode
{
    private boolean bogus;

    public CommentNode(String nodeValue, HtmlDocument ownerDocument)
    {
        super(nodeValue, ownerDocument);
    }

    @Override
    public String getNodeName()
    {
        return this.ownerDocument.commentNodeName;
    }

    @Override
    public int getNodeType()
    {
        // comment node
        return 8;
    }

    @Override
    public String getNodeValue()
    {
        return getData();
    }

    @Override
    public void setNodeValue(String value)
    {
        // A null value becomes the empty string, so setting null on a comment holding "abc"
        // replaces all 3 characters with nothing instead of failing.
        replaceData(0, getLength(), value != null ? value : StringUtils.EMPTY);
    }

    @Override
    public String getTextContent()
    {
        return getData();
    }

    @Override
    public void setTextContent(String value)
    {
        // Same whole-range replacement as setNodeValue, so both setters leave the comment in the
        // same state.
        replaceData(0, getLength(), value != null ? value : StringUtils.EMPTY);
    }

    public boolean isBogus()
    {
        return bogus;
    }

    public void setBogus(boolean value)
    {
        bogus = value;
    }
}
