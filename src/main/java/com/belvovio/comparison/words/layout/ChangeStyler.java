/*
 * Applies the colors and markers from a StyleSettings to a document node, choosing the treatment
 * by the node's concrete type. Text runs get the font color and are wrapped in the start and end
 * separators, several other node types get their borders, rows or tables styled through
 * StyleApplier, and shapes get a colored outline. Container-like nodes are walked so that
 * applyToRange hands each child back to applyStyle, which styles nested content down to its
 * leaves.
 */
package com.belvovio.comparison.words.layout;

import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.internal.css.Comment;
import com.belvovio.comparison.internal.css.CompositeNode;
import com.belvovio.comparison.internal.css.BlockNode2;
import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.internal.css.FieldEntry;
import com.belvovio.comparison.internal.css.FieldNode;
import com.belvovio.comparison.internal.css.GroupShape;
import com.belvovio.comparison.internal.css.LayoutProperties;
import com.belvovio.comparison.internal.css.ListElement;
import com.belvovio.comparison.internal.css.NodeCollection;
import com.belvovio.comparison.internal.css.RenderContext;
import com.belvovio.comparison.internal.css.Section;
import com.belvovio.comparison.internal.css.Shape2;
import com.belvovio.comparison.internal.css.TableStyleInfo;
import com.belvovio.comparison.internal.css.TextRun3;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.StyleSettings;
import com.belvovio.comparison.result.ChangeType;

/**
 * Class ChangeStyler applies change styles to document nodes.
 */
public class ChangeStyler
{
    /**
     * Read only by styleRevision, where it decides when shape outlines are drawn.
     */
    private final CompareOptions options;
    
    public ChangeStyler(CompareOptions options)
    {
        this.options = options;
    }
       
    public final void applyStyle(DocNode node, StyleSettings styleSettings, ChangeType changeType)
    {
        // A new StyleApplier per call, so nothing is kept between calls.
        StyleApplier styleApplier = new StyleApplier();
        // The first matching type wins, so a node that fits several checks takes the earliest
        // branch; a node matching none is left unchanged.
        if (node instanceof TextRun3)
            styleText((TextRun3)node, styleSettings);
        else if (node instanceof RenderContext)
            styleApplier.applyBorderSetStyle(((RenderContext)node).getFormat().getBorders(), styleSettings);
        else if (node instanceof TableStyleInfo)
            styleApplier.applyRowStyle((com.belvovio.comparison.internal.css.kU)node, styleSettings);
        else if (node instanceof FieldNode)
            styleApplier.applyTableStyle((com.belvovio.comparison.internal.css.ml)node, styleSettings);
        else if (node instanceof Shape2)
            styleRevision((Shape2)node, styleSettings);
        else if (node instanceof LayoutProperties)
            styleRange((LayoutProperties)node, styleSettings);
        else if (node instanceof Section)
            styleApplier.applyBorderSetStyle(((Section)node).getParagraphFormatting().getBorders(), styleSettings);
        else if (BoolUtils.anyTrue(node instanceof FieldEntry, node instanceof ListElement, node instanceof Comment, node instanceof GroupShape, node instanceof BlockNode2))
            applyToRange((CompositeNode)node, styleSettings, changeType);
    }

    private static void styleText(TextRun3 textRun, StyleSettings styleSettings)
    {
        textRun.getFont().setColor(styleSettings.getFontColor());
        // The run's text is replaced with the result of StringUtil.Wrap, so the separators become
        // part of the document text.
        textRun.setText(StringUtil.Wrap(styleSettings.getStartStringSeparator(), textRun.getText(), styleSettings.getEndStringSeparator()));
    }
    
    private void styleRevision(Shape2 shape, StyleSettings styleSettings)
    {
        // The outline is drawn when the shape sits directly in a GroupShape, or for any parent
        // whenever changed content is marked.
        if (shape.getParentNode() instanceof GroupShape || options.isMarkChangedContent())
        {
            shape.getLineFormat().setColor(styleSettings.getFontColor());
            shape.getLineFormat().setWeight(2);
            shape.getLineFormat().setVisible(true);
            shape.getLineFormat().setJoinStyle(0);
        }
        // Together with the check above, a shape under a BlockNode2 is outlined whether marking is
        // on or off, while a shape under any other parent is outlined only when marking is on.
        if (shape.getParentNode() instanceof BlockNode2) 
        {
            if (!options.isMarkChangedContent())
            {
                shape.getLineFormat().setColor(styleSettings.getFontColor());
                shape.getLineFormat().setWeight(2);
                shape.getLineFormat().setVisible(true);
                shape.getLineFormat().setJoinStyle(0);
            }
        }
    }

    private static void styleRange(CompositeNode node, StyleSettings styleSettings)
    {
        // node type 21: text runs
        NodeCollection<DocNode> textRunNodes = (NodeCollection<DocNode>) node.getChildNodes(21, true);
        // Each collected node is cast to TextRun3, so the collection must hold only text runs.
        for (DocNode child  : textRunNodes)
        {
            styleText((TextRun3)child, styleSettings);
        }
    }


    private void applyToRange(CompositeNode range, StyleSettings styleSettings, ChangeType changeType)
    {
        // Children are taken in the order the range yields them, and each goes back through
        // applyStyle, giving depth-first recursion.
        for (DocNode node : (CompositeNode<DocNode>) range)
        {
            applyStyle(node, styleSettings, changeType);
        }
    }
}
