/*
 * Reads text and paragraphs from a slide text frame and turns failures into logged, empty results,
 * so callers get "" or an empty list instead of an exception. Paragraphs are wrapped once and then
 * cached.
 */
package com.belvovio.comparison.elements2;

import com.belvovio.comparison.elements2.model.nodes.ParagraphNode;
import com.belvovio.comparison.elements2.model.nodes.TextBodyBase;
import com.belvovio.comparison.internal.runtime.ObjectHelper;
import com.belvovio.comparison.internal.shapes.SlideParagraph;
import com.belvovio.comparison.internal.shapes.SlideTextFrame;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of TextBody that wraps a text frame.
 */
public class TextBodyNode extends TextBodyBase
{
    private final SlideTextFrame source;

    public TextBodyNode(SlideTextFrame source)
    {
        this.source = source;
    }

    @Override
    public String getText()
    {
        // Any exception from the frame is logged, and "" is returned.
        try
        {
            return this.source.getText();
        }
        catch (Exception e)
        {
            ComparisonLogger.error(e, "e77a673f6520");
            return "";
        }
    }

    private List<ParagraphNode> paragraphs;

    @Override
    public List<ParagraphNode> getParagraphs()
    {

        try
        {
            // The cache is built on the first call, with one Paragraph per mpa() entry. The field
            // is assigned before the loop, so if iteration throws, this call returns an empty list
            // but later calls return the partial list.
            if (this.paragraphs == null)
            {
                this.paragraphs = new ArrayList<ParagraphNode>();
                Iterator<SlideParagraph> it = this.source.mpa().lMX();
                while (it.hasNext())
                {
                    SlideParagraph content = it.next();
                    this.paragraphs.add(new Paragraph(content));
                }
            }

            return this.paragraphs;

        }
        catch (Exception e)
        {
            ComparisonLogger.error(e, "08382ab24fc4 - {}", ObjectHelper.mL(this).getName());
            // Collections.emptyList() is immutable, so callers cannot add to the result in this
            // failure case.
            return Collections.emptyList();
        }
    }

    @Override
    public SlideTextFrame getTextFrame()
    {
        return this.source;
    }
}
