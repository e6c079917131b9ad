package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.FieldMap;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.CssParser;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.FloatHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.text.StringBuilder;
import com.belvovio.comparison.internal.pdf.annotation2.engine.utils.CssUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.utils.FontStyleSet;

/**
 * Represents the numbered paragraph of ordered list.
 */
public final class NumberedParagraph extends Annotation
{
    /**
     * Defines flag that current paragraph is in list or not.
     */
    private boolean inList = true;

    /**
     * Defines uses whether auto sequence for list or not.
     */
    private boolean autoSequence;

    /**
     * Defines level in list.
     */
    private int level;

    /**
     * Defines label text.
     */
    private TextPortion2 label = new TextPortion2();

    /**
     * Defines start number.
     */
    private int startNumber = 1;

    /**
     * Defines numbering style which is used by list.
     */
    private int style;

    /**
     * list reference.
     */
    private ElementContext list;

    /**
     * next list paragraph reference.
     */
    private ElementContext listNext;

    /**
     * Defines indent from left border.
     */
    private double indent;

    /**
     * Defines top Y coordinate.
     */
    private double top;

    /**
     * Gets reference to list paragraph collection.
     * 
     * @return the value
     */
    public ElementContext getList()
    {
        return list;
    }

    /**
     * Sets reference to list paragraph collection.
     * 
     * @param value The value.
     */
    public void setList(ElementContext value)
    {
        this.list = value;
    }

    /**
     * default numbered paragraph style.
     */
    private static ListStyle defaultStyle;

    /**
     * Gets default list style.
     * 
     * @return the value
     */
    static ListStyle getDefaultStyle()
    {
        // A single shared default style is created on the first request and reused afterwards.
        if (defaultStyle == null)
        {
            defaultStyle = new ListStyle();
        }
        return defaultStyle;
    }

    /**
     * Gets indent from left page border.
     * 
     * @return the value
     */
    double getIndent()
    {
        return indent;
    }

    /**
     * Sets indent from left page border.
     * 
     * @param value The value.
     */
    void setIndent(double value)
    {
        this.indent = value;
    }

    /**
     * Defines Y coordinate of label.
     * 
     * @return the value
     */
    public double getTop()
    {
        return top;
    }

    /**
     * Defines Y coordinate of label.
     * 
     * @param value the value.
     */
    public void setTop(double value)
    {
        top = value;
    }

    /**
     * Gets the start number.
     * 
     * @return the value
     */
    public int getStartNumber()
    {
        return startNumber;
    }

    /**
     * Gets the value indicating whether numbered paragraph have auto numbering.
     * 
     * @return the value
     */
    public boolean isAutoSequence()
    {
        return autoSequence;
    }

    /**
     * Sets the value indicating whether numbered paragraph have auto numbering.
     * 
     * @param value The value.
     */
    public void setAutoSequence(boolean value)
    {
        autoSequence = value;
    }

    /**
     * Gets the flag that current paragraph is in list or not.
     * 
     * @return the value
     */
    public boolean isInList()
    {
        return inList;
    }

    /**
     * Sets the flag that current paragraph is in list or not.
     * 
     * @param value The value.
     */
    public void setInList(boolean value)
    {
        inList = value;
    }

    /**
     * Gets reference to next paragraph in list.
     * 
     * @return the value
     */
    public ElementContext getListNext()
    {
        return listNext;
    }

    /**
     * Sets reference to next paragraph in list.
     * 
     * @param value The value.
     */
    public void setListNext(ElementContext value)
    {
        listNext = value;
    }

    /**
     * Gets paragraph list level.
     * 
     * @return the value
     */
    public int getLevel()
    {
        return level;
    }

    /**
     * Sets paragraph list level.
     * 
     * @param value The value.
     */
    public void setLevel(int value)
    {
        level = value;
    }

    /**
     * Gets paragraph numbering style.
     * 
     * @return the value
     */
    public int getStyle()
    {
        return style;
    }

    /**
     * Sets paragraph numbering style.
     * 
     * @param value The value.
     */
    public void setStyle(int value)
    {
        style = value;
    }

    /**
     * Gets the number text portion.
     * 
     * @return the value
     */
    public TextPortion2 getNumberText()
    {
        return numberText;
    }

    /**
     * Number text portion.
     */
    private TextPortion2 numberText;

    /**
     * Adds the list marker.
     * 
     * @param page the value
     * @param bottomMargin the value
     * @param contentWidth the value
     * @param labelHeight the value
     * @param labelLeft the value
     * @param y the value
     */
    private void addListMarker(
    ElementContext page,
    Margins bottomMargin,
    double contentWidth,
    double labelHeight,
    double labelLeft,
    double y)
    {
        // The label rectangle spans from labelLeft to contentWidth minus the right margin. It is
        // labelHeight tall below y and moved up by the top margin. For example, y=700, top=10 and
        // labelHeight=12 give a span from 690 down to 678.
        double top = getMargin() == null ? 0 : getMargin().getTop();
        Layout rect =
            new Layout(page, new Rectangle2(labelLeft, y - top, contentWidth
                - bottomMargin.getRight(), y - labelHeight - top));
        rect.setBorder(new BorderStyle(rect));
        // Width 0 keeps the link area free of a drawn border.
        rect.getBorderStyle().setWidth(0);
        // Without a next-paragraph reference, the rectangle is built but never added to the page.
        if (getListNext() != null)
        {
            Rectangle2 actualBounds = getListNext().getBounds(true);
            rect.setContent(new ElementWrapper(
                ExplicitDestination2.create(getListNext(), getIndent(), actualBounds.getHeight(), 0, true)));
            // Append list marker to buffer
            page.getLayoutList().add(rect);
        }
    }

    /**
     * Fills dot leaders for text.
     * 
     * @param para the value
     * @param ts the value
     * @param contentWidth the value
     * @param page the value
     * @param subsequentLinesIndent the value
     * @param dotCount the value
     */
    private void fillDotLeaders(
    ParagraphLine para,
    TextStyle ts,
    double contentWidth,
    ElementContext page,
    float subsequentLinesIndent,
    int[] dotCount)
    {
        // The available dot width is the content width minus the page-number text, the fragment,
        // the label, both margins and the subsequent-line indent. For example,
        // 400-20-200-30-0-0-10 leaves 140.
        TextPortion2 frag = para.getFirstPortion();
        double fragWidth = frag.getBounds().getURX() - frag.getBounds().getLLX();
        double labelWidth = ts.measureWidth(label.getText());
        double dotWidth = ts.measureWidth(".");
        // The page number starts from the target paragraph's page. It is then shifted by the
        // table-of-contents page count, and the result is written as a Roman numeral.
        int tocPageNumber = getListNext().getNumber();
        if (page.getListStyle().getFirstPageNumber() < getListNext().getNumber())
        {
            // When the target lies after the first page, tocPageCount - 1 is added. For example,
            // page 5 with 2 TOC pages becomes 6.
            tocPageNumber += getList().getListStyle().getTocPageCount() - 1;
        }
        if (!getList().getListStyle().isCountTocPages())
        {
            // When TOC pages are not counted, the whole tocPageCount is removed. For example, 6
            // becomes 4.
            tocPageNumber -= getList().getListStyle().getTocPageCount();
        }
        double transLength =
            contentWidth - ts.measureWidth(CssParser.toRoman(tocPageNumber)) - fragWidth - labelWidth
                - getMargin().getRight() - getMargin().getLeft() - subsequentLinesIndent;
        // With 140 of space and a dot width of 3, round(46.67) gives 47 dots.
        dotCount[0] = FloatHelper.round(transLength / dotWidth);
        // One dot is held back so that the leftover width is never negative before scaling.
        dotCount[0] -= 1;
        // Fewer than 3 dots leaves the line unchanged. The caller reads dotCount to decide whether
        // to retry.
        if (dotCount[0] < 3)
        {
            return;
        }
        StringBuilder dots = new StringBuilder();
        // Append dots
        for (int i = 0; i < dotCount[0]; i++)
        {
            dots.append(".");
        }
        String line = StringUtils.format(new Object[]{label.getText(), frag.getText(), dots, CssParser.toRoman(tocPageNumber)});
        // Here we change scaling of created text portion to specify padding
        transLength -= dotCount[0] * dotWidth;
        // The leftover width is absorbed by horizontal scaling in percent. For example, a 300-wide
        // line with 6 left over gives 102.
        double lineLength = ts.measureWidth(line);
        // Set horizontal scaling to provide complete fit to page
        ts.setHorizontalScaling((float)((lineLength + transLength) / lineLength) * 100F);
        // The first portion's text is replaced by the label, the fragment, the dots and the page
        // number together.
        para.getFirstPortion().setText(line);
        para.getFirstPortion().getTextState().copyFrom(ts);
    }

    /**
     * Creates deep clone.
     * 
     * @return the value
     */
    @Override
    public Object deepClone()
    {
        // This matches copyNumbered except that it starts with copyTo. The list and listNext
        // references are shared, not cloned.
        NumberedParagraph par = new NumberedParagraph();
        copyTo(par);
        par.setInList(isInList());
        par.setAutoSequence(isAutoSequence());
        par.setLevel(getLevel());
        par.setStyle(getStyle());
        par.setList(getList());
        par.setListNext(getListNext());
        par.setIndent(getIndent());
        par.setTop(getTop());
        return par;
    }

    /**
     * Creates deep clone.
     * 
     * @return the value
     */
    @Override
    Object copyNumbered()
    {
        // This matches deepClone except that it starts with copyBaseTo.
        NumberedParagraph par = new NumberedParagraph();
        copyBaseTo(par);
        par.setInList(isInList());
        par.setAutoSequence(isAutoSequence());
        par.setLevel(getLevel());
        par.setStyle(getStyle());
        par.setList(getList());
        par.setListNext(getListNext());
        par.setIndent(getIndent());
        par.setTop(getTop());
        return par;
    }

    /**
     * Layouts no list label.
     * 
     * @param labelWidth the value
     * @param bottom the value
     * @param page the value
     * @param bounds the value
     */
    private ParagraphLine layoutLabelLine(
    double labelWidth,
    double bottom,
    ElementContext page,
    Rectangle2 bounds)
    {
        // Register this paragraph in the list
        if (getList() != null && isInList())
        {
            // Set attributes
            setListNext(page);
            // These attributes are set before the deepClone below so that the copy registered in
            // the list carries them.
            setTop(bottom);
            setIndent(labelWidth);
            // Clone attributes
            NumberedParagraph par = CssUtils.cast(deepClone(), NumberedParagraph.class);
            // Set normal attributes
            par.setTextStyle(new Annotation().getTextStyle());
            // Portions are indexed from 1, so the loop runs from size down to 1 and resets each
            // one to the default text style.
            int j = par.getPortions().size();
            while (j >= 1)
            {
                par.getPortions().get(j).setTextState(new Annotation().getTextStyle());
                j--;
            }
            getList().getParagraphs().add(par);
        }
        // The incoming labelWidth has already been stored as the indent. From here it is reused as
        // the gap left after the label in a 20-wide slot. For example, a label 12 wide leaves 8.
        labelWidth = 20;
        labelWidth -= getTextStyle().measureWidth(label.getText());
        // Layout paragraph
        Annotation updatedPar = CssUtils.cast(deepClone(), Annotation.class);
        if (!"".equals(label.getText()))
        {
            updatedPar = new Annotation();
            updatedPar.setMargin(getMargin());
            updatedPar.setTextStyle(getTextStyle());
            // The label takes a snapshot of the first portion's text state, so later changes to
            // that portion do not reach it.
            label.getTextState().setFrom(getPortions().get(1).getTextState().snapshot());
            updatedPar.getPortions().add(label);
            for (TextPortion2 portion : getPortions())
            {
                updatedPar.getPortions().add(portion);
            }
            // Add indent style
            updatedPar.getTextStyle().setEnabled(true);
            updatedPar.getTextStyle().setMap(new FieldMap<Integer, Double>());
            // A label wider than 20 gives a negative gap, which is clamped to 0.
            labelWidth = labelWidth > 0 ? labelWidth : 0;
            // The gap is recorded against the label's character count.
            updatedPar.getTextStyle().getMap()
                      .addItem(Integer.valueOf(this.label.getText().length()), Double.valueOf(labelWidth));
        }
        return ParagraphFlowLayout.buildLines(updatedPar, bounds, page, false, 1, 1, true);
    }

    private void splitLastWord(
    ParagraphLine[] paraToResize,
    Annotation tempPar,
    Rectangle2 bounds,
    ElementContext page)
    {
        // The last portion is taken with the 1-based index, at size().
        TextPortion2 fragment = tempPar.getPortions().get(tempPar.getPortions().size());
        // For "Intro to tables", ind is 5. The substring length 15-5=10 moves " to tables" and
        // keeps "Intro".
        int ind = StringUtils.indexOf(fragment.getText(), ' ');
        // Without a space there is nothing to move, so the line stays as it is
        if (ind < 0)
        {
            return;
        }
        // Move the text from the first space on into a separate paragraph
        Annotation wordPar =
            new Annotation(StringUtils.toPortion(StringUtils.substring(fragment.getText(),
                                                                       ind,
                                                                       fragment.getText().length() - ind)));
        // Keep only the text before the space
        fragment.setText(StringUtils.substring(fragment.getText(), 0, ind));
        // The result is returned through paraToResize[0] because the method has no return value.
        paraToResize[0] = ParagraphFlowLayout.buildLines(tempPar, bounds, page, false, 1, 1, true);
        // Append new line
        paraToResize[0].addParagraph(wordPar);
    }

    private ParagraphLine layoutInlineLabel(
    double left,
    double labelTop,
    ElementContext page,
    double pageNumberWidth,
    double tocLineLength,
    Margins bottomMargin,
    Rectangle2 bounds)
    {
        // Inline label
        // Create default text state to measure pseudo label
        TextStyle ts = new Annotation().getTextStyle();
        // The style starts from the defaults, then takes this paragraph's style, then the level
        // style when levels exist.
        ts.copyFrom(getTextStyle());
        ListStyle listStyle = page.getListStyle();
        float subsequentLinesIndent = 0f;
        // Use list style configuration
        if (listStyle.getLevels() != null)
        {
            // Levels are stored 0-based while level is 1-based, so level must lie between 1 and
            // the number of levels.
            ListLevel levelStyle = listStyle.getLevels()[level - 1];
            ts.copyFrom(levelStyle.getTextState());
            // This paragraph's margin is replaced by a clone of the level margin. The change
            // persists after layout.
            setMargin(CssUtils.cast(levelStyle.getMargin().deepClone(), Margins.class));
            subsequentLinesIndent = levelStyle.getSubsequentLinesIndent();
        }
        // Only the last portion receives the measured style.
        getPortions().get(getPortions().size()).getTextState().copyFrom(ts);
        ParagraphLine para = ParagraphFlowLayout.buildLines(this, bounds, page, false, 1, 1, true);
        // Set indentation parameters
        para.setSubsequentLinesIndent(subsequentLinesIndent);
        // A single-element array carries the dot count back out of fillDotLeaders.
        int[] dotCount = {0};
        // Fill dot leaders into the text
        fillDotLeaders(para, ts, pageNumberWidth, page, subsequentLinesIndent, dotCount);
        // When fewer than 3 dots fit, text is moved to its own line and the fill is tried exactly
        // once more. The second result is kept whatever it is.
        if (dotCount[0] < 3)
        {
            // Let's try to resize last word
            ParagraphLine[] tempArrParaPointer = new ParagraphLine[]{para};
            splitLastWord(tempArrParaPointer, this, bounds, page);
            // Values were returned via ref parameter, so we have re-assigned them back
            para = tempArrParaPointer[0];
            // The count is cleared so that the first attempt's count is not reused if the retry
            // returns early.
            dotCount[0] = 0;
            // Try dot filling once again
            fillDotLeaders(para, ts, pageNumberWidth, page, subsequentLinesIndent, dotCount);
        }
        // Check if we have to add list marker
        if (isInList())
        {
            // The marker uses tocLineLength as the content width and the laid-out paragraph's
            // height as the label height.
            addListMarker(page, bottomMargin, tocLineLength, para.getBox().getHeight(), left, labelTop);
        }
        return para;
    }

    /**
     * Layouts the numbered paragraph.
     * 
     * @param indent the value
     * @param top the value
     * @param bounds the value
     * @param margin the value
     * @param tocLineLength the value
     * @param pageNumberWidth the value
     * @param isDotLeadersFilled the value
     * @param page the value
     */
    ParagraphLine layout(
    double indent,
    double[] top,
    Rectangle2 bounds,
    Margins margin,
    double tocLineLength,
    double pageNumberWidth,
    boolean isDotLeadersFilled,
    ElementContext page)
    {
        // Items label will be used by list style manager
        if ("".equals(label.getText()) && isAutoSequence())
        {
            // A label is generated only when none is set and auto sequence is on. Without a page
            // list style, the shared default style is used.
            ListStyle list;
            if (page.getListStyle() == null)
            {
                list = NumberedParagraph.getDefaultStyle();
            }
            else
            {
                list = page.getListStyle();
            }
            label = list.createLabel(getLevel(), this);
        }
        ParagraphLine line = null;
        // Pages without a list style get a label line. Otherwise the inline label path with dot
        // leaders is used. Only top[0] is read here.
        if (page.getListStyle() == null)
        {
            line = layoutLabelLine(indent, top[0], page, bounds);
        }
        else
        {
            line =
                layoutInlineLabel(indent,
                                  top[0],
                                  page,
                                  pageNumberWidth,
                                  tocLineLength,
                                  margin,
                                  bounds);
        }
        return line;
    }
    private final static FontStyleSet keyNames = new FontStyleSet(
    "Style",
    "Level",
    "IsInList",
    "IsAutoSequence",
    "Left",
    "StartNumber");
}
