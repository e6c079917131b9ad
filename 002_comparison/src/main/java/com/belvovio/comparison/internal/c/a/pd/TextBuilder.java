/*
 * Appends text fragments and paragraphs to a page's or form's operator collection through a
 * TextSegmenter built over that collection. Each append first checks an evaluation limit against
 * the number of appends so far. It then brackets its rendering between beginSegment and endSegment
 * on the segmenter's builder, closing the segment in a finally block. Fragments render each
 * segment into a context added for that segment's font and spacing, then render themselves.
 * Paragraphs also wrap their operators in save and restore graphics state, can rotate them with a
 * text matrix, and register line-break explanations on the page.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.textsegmentation.TextSegmenter;
import com.belvovio.comparison.internal.c.a.pd.internal.textsegmentation.TextSegmentContext;
import com.belvovio.comparison.internal.c.a.pd.internal.metering.OperatorState;
import com.belvovio.comparison.internal.c.a.pd.internal.graphicsoperators.SetTextMatrix2;
import com.belvovio.comparison.internal.c.a.pd.internal.graphicsoperators.SaveGraphicsState;
import com.belvovio.comparison.internal.c.a.pd.internal.graphicsoperators.RestoreGraphicsState;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentException2;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.Culture;

/// <summary>
/// Represents an object which helps to add formatted <see cref="TextFragment">text fragment</see> to <see cref="Page"/>.
/// </summary>
/// <seealso cref="TextFragment"/>
public final class TextBuilder
{
    /**
     * Decides from the document and fragmentCount whether another append is refused.
     */
    private OperatorState operatorState;
    private Page page;
    private BaseOperatorCollection operators;
    /**
     * Incremented by every append: a paragraph of three fragments counts four, once for itself and
     * once per fragment.
     */
    private int fragmentCount;
    private TextSegmenter segmenter;
    /// <summary>
    /// Gets the object responsible to delimit the operators ( see <see cref="TextSegmenter"/> )
    /// </summary>
    public TextSegmenter getSegmenter()
    {
        return this.segmenter;
    }
    ADocument document;
    static long elapsedTime = 0L;

    Page getPage()
    {
        return page;
    }

    /// <summary>
    /// Creates the TextBuilder object
    /// </summary>
    /// <param name="page">Page object where to append text fragments</param>
    public TextBuilder(Page page)
    {
        this.operatorState = new OperatorState();
        this.page = page;
        this.document = page.document;
        // applyPageSize runs only when page info is set, and always before the contents are read.
        if (page.getPageInfo() != null)
        {
            page.applyPageSize();
        }
        this.operators = page.getContents();
        this.segmenter = new TextSegmenter(page, this.operators);
    }

    /// <summary>
    /// Creates the TextBuilder object
    /// </summary>
    /// <param name="page">Page object where to append text fragments</param>
    /// <param name="operatorCollection">Operator Collection object which <paramref name="page"/> content is updated with new text fragments</param>
    public TextBuilder(Page page, BaseOperatorCollection operatorCollection)
    {
        this.operatorState = new OperatorState();
        this.page = page;
        this.document = page.document;
        if (page.getPageInfo() != null)
        {
            page.applyPageSize();
        }
        // Operators are added to the given collection rather than to page.getContents().
        this.operators = operatorCollection;
        this.segmenter = new TextSegmenter(page, this.operators);
    }

    /**
     * page stays null here, so getPage returns null and appendParagraph skips registering
     * line-break messages.
     */
    TextBuilder(XForm xForm)
    {
        operatorState = new OperatorState();
        XForm form = xForm;
        document = (ADocument)xForm.document;
        this.operators = xForm.getContents();
        this.segmenter = new TextSegmenter(xForm, this.operators);
    }

    /// <summary>
    /// Appends a paragraph rotated by its own rotation.
    /// </summary>
    /// <param name="paragraph">Paragraph to be added to the page.</param>
    public void appendParagraph (TextParagraph paragraph)
    {
        // The paragraph's double rotation is converted to an int by TypeHelper before delegating.
        appendParagraph(paragraph, TypeHelper.toInt(Double.valueOf(paragraph.getRotation()), 14));
    }

    /// <summary>
    /// Append fragment with default formatting
    /// </summary>
    /// <param name="textFragment">TextFragment object which represents the text fragment</param>
    public void appendText(TextFragment textFragment)
    {
        // Not hidden, with rotation 0.
        appendFragment(textFragment, 0, false);
    }

    void appendFragment(TextFragment fragment, boolean hidden)
    {
        appendFragment(fragment, 0, hidden);
    }

    void appendFragment(TextFragment fragment, int rotation, boolean hidden)
    {
        // The check runs before counting, so a refused fragment does not raise fragmentCount.
        if (operatorState.isEvaluationLimitReached(this.document, fragmentCount))
        {
            throw new ArgumentException2("At most 4 text fragments can be added in evaluation mode.");
        }

        fragmentCount++;
        // The builder-wide hidden flag and each segment's own state carry the same value.
        getSegmenter().getBuilder().getState().hidden = hidden;

        try
        {
            long time = 0L;
            getSegmenter().getBuilder().beginSegment();

            for (TextSegment segment : fragment.getSegments())
            {
                // A new context per segment picks up that segment's font and character spacing
                // before the segment renders into it.
                TextSegmentContext context = getSegmenter().getBuilder().addSegment(segment.getTextState().getFont(), segment.getTextState().getCharacterSpacing());
                context.getSegmentState().hidden = hidden;
                segment.render(context);
            }

            fragment.render(this.getSegmenter());
        }
        finally
        {
            // endSegment runs even if a render throws, keeping beginSegment and endSegment
            // balanced.
            getSegmenter().getBuilder().endSegment();
        }
    }

    /// <summary>
    /// Appends a paragraph with the given rotation.
    /// </summary>
    /// <param name="paragraph">Paragraph to be added to the page.</param>
    /// <param name="rotation">Rotation of text.</param>
    public void appendParagraph(TextParagraph paragraph, int rotation)
    {
        // Same limit check as for fragments, made before the paragraph itself is counted.
        if (operatorState.isEvaluationLimitReached(this.document, fragmentCount))
        {
            throw new ArgumentException2("At most 4 text fragments can be added in evaluation mode.");
        }

        fragmentCount++;

        getSegmenter().getBuilder().beginSegment();

        // Save state is inserted at the current end of the builder's operators, so it comes before
        // everything the paragraph adds.
        int insertIndex = getSegmenter().getBuilder().operators.size();
        getSegmenter().getBuilder().insertOperator(insertIndex, Operator.toOperator(new SaveGraphicsState()));

        if (rotation != 0)
        {
            // Rounding to 5 places removes tiny residues: for 90 degrees cos becomes 0.0 and sin
            // 1.0, giving the matrix (0, 1, -1, 0, x, y).
            double cos = MathUtil.round(MathUtil.cos(rotation * Math.PI / 180.0), 5);
            double sin = MathUtil.round(MathUtil.sin(rotation * Math.PI / 180.0), 5);
            getSegmenter().getBuilder().insertOperator(
                insertIndex + 1,
                Operator.toOperator(
                new SetTextMatrix2(
                cos,
                sin,
                -1.0 * sin,
                cos,
                paragraph.getPosition().getXIndent(),
                paragraph.getPosition().getYIndent())));

            // The x and y indents now live in the matrix translation, so the paragraph position is
            // reset to the origin.
            paragraph.setPosition(new Position(0.0, 0.0));
        }

        try
        {
            if (paragraph.getFormattingOptions() != null && paragraph.getFormattingOptions().isFormatted())
            {
                paragraph.setFormattingOptions(paragraph.getFormattingOptions());
            }

            for (TextFragment fragment : paragraph.getFragments())
            {
                // Each fragment counts against the limit on its own and is never hidden.
                this.appendFragment(fragment, rotation, false);
            }

            paragraph.render(this.getSegmenter());

            // counter numbers the non-empty segments across all fragments from 1, matching the
            // keys of getLineBreakReasons; empty segments are skipped without advancing it.
            int counter = 1;

            for (TextFragment fragment : paragraph.getFragments())
            {
                for (TextSegment segment : fragment.getSegments())
                {
                    if (StringHelper.equals(segment.getText(),StringHelper.EMPTY))
                    {
                        continue;
                    }

                    if (paragraph.getLineBreakReasons().containsKey(counter))
                    {
                        String breakReason = paragraph.getLineBreakReasons().get_Item(counter);
                        double xPos = segment.getRectangle().getURX();
                        double yPos = segment.getRectangle().getLLY();

                        // The brace before X is escaped as {{ and the closing brace is passed as
                        // argument 3; the coordinates are the segment rectangle's right edge and
                        // bottom edge.
                        String message = StringHelper.format(
                            Culture.getCurrent(),
                            "The line '{0}' was finished at {{X={1:N1}, Y={2:N1}{3} because {4}.",
                            new Object[]{
                            segment.getText(),
                            TypeHelper.formatNumber(Double.valueOf(xPos)),
                            TypeHelper.formatNumber(Double.valueOf(yPos)),
                            "}",
                            breakReason});
                        if ("line reached right margin".equals(breakReason))
                        {
                            message = StringHelper.concat(message, " Remaining text was wrapped to the next line(s).");
                        }

                        if (getPage() != null)
                        {
                            // Messages are registered only for page-based builders.
                            getPage().registerResourceName(message);
                        }
                    }

                    counter++;
                }
            }
        }
        finally
        {
            // Restore goes at the end even on failure, pairing with the save inserted earlier, and
            // the segment is closed after it.
            int endIndex = getSegmenter().getBuilder().operators.size();
            getSegmenter().getBuilder().insertOperator(endIndex , Operator.toOperator( new RestoreGraphicsState()));
            getSegmenter().getBuilder().endSegment();
        }
    }
}
