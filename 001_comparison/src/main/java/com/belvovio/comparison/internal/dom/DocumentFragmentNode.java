/*
 * Represents a document fragment that can hold children and reports node type 11. Its text content
 * is read by walking its descendants with a tree walker, and it is written by replacing all of its
 * children with at most one new text node.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.common.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.common.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.TreeWalker;
import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.StringUtils;
import com.belvovio.comparison.internal.common.engine.html.runtime.lang.system.text.CssStringBuilder;

@Internal()
@Exposed
public class DocumentFragmentNode extends Node2 implements ChildContainer
{

    public DocumentFragmentNode(HtmlDocument ownerDocument)
    {
        super(ownerDocument);
    }

    @Override
    public String getNodeName()
    {
        return ownerDocument.fragmentNodeName;
    }

    @Override
    public int getNodeType()
    {
        // document fragment node
        return 11;
    }

    @Override
    public String getTextContent()
    {
        // 4 shows text nodes only
        TreeWalker treeWalker = ownerDocument.createTreeWalker(this, 4L, null);

        CssStringBuilder builder = new CssStringBuilder();

        // Every node the walker visits is appended in turn; with no text descendants the builder
        // stays empty and the result is the empty string.
        while (treeWalker.nextNode() != null)
        {
            builder.appendObject(treeWalker.getCurrentNode());
        }

        return builder.toString();
    }

    @Override
    public void setTextContent(String value)
    {
        Text2 textNode = null;
        // Null or empty input leaves textNode null, and that null is what replaceAllChildren
        // receives, so no empty Text2 node is ever created.
        if (!StringUtils.isNullOrEmpty(value))
        {
            textNode = new Text2(value, ownerDocument);
        }
        replaceAllChildren(textNode, this);
    }
}
