package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.fontmatching.FontMatcher;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontNames;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameList;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.CharHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValueMap;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ConvertHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IntHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.text.ContentBuilder;

public final class Heading extends TextFragment {
    /**
     * Shared by all headings and created on first use; it only supplies labels for auto-sequenced
     * headings whose page has no TocInfo.
     */
    private static TocInfo defaultTocInfo;
    /**
     * Starts empty; layoutParagraph fills it via createLabel for auto-sequenced headings. Once
     * non-empty, it is prefixed to the text without a TOC and counted in the entry width with one.
     */
    private TextSegment labelSegment = new TextSegment();
    private Page tocPage;
    private double leftIndent;
    private double top;
    private int startNumber = 1;
    private boolean autoSequence;
    private boolean inList = true;
    private Page destinationPage;
    private int level;
    private int style;
    private TextSegment userLabel;
    private static final NameList names = new NameList(new String[]{"Style", "Level", "IsInList", "IsAutoSequence", "Left", "StartNumber"});

    public Heading() {
        setStartNumber(1);
        setInList(true);
    }

    public Page getTocPage() {
        return tocPage;
    }

    public void setTocPage(Page value) {
        tocPage = value;
    }

    static TocInfo getDefaultTocInfo() {
        if (defaultTocInfo == null) {
            defaultTocInfo = new TocInfo();
        }
        return defaultTocInfo;
    }

    double getLeftIndent() {
        return leftIndent;
    }

    void setLeftIndent(double leftIndent) {
        this.leftIndent = leftIndent;
    }

    public double getTop() {
        return top;
    }

    public void setTop(double value) {
        top = value;
    }

    public int getStartNumber() {
        return startNumber;
    }

    public void setStartNumber(int value) {
        startNumber = value;
    }

    public boolean isAutoSequence() {
        return autoSequence;
    }

    public void setAutoSequence(boolean value) {
        autoSequence = value;
    }

    public boolean isInList() {
        return inList;
    }

    public void setInList(boolean value) {
        inList = value;
    }

    public Page getDestinationPage() {
        return destinationPage;
    }

    public void setDestinationPage(Page value) {
        destinationPage = value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int value) {
        level = value;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int value) {
        style = value;
    }

    public TextSegment getUserLabel() {
        return userLabel;
    }

    /**
     * Levels are 1-based and index the format array at level - 1, so level 3 needs an array of at
     * least three entries.
     */
    private boolean hasLevelFormat(TocInfo tocInfo) {
        return tocInfo.getFormatArray() != null && tocInfo.getFormatArray().length > getLevel() - 1;
    }

    /**
     * Builds a borderless link running horizontally from x to maxWidth minus the original right
     * margin, and vertically from y down by the entry height, shifted by this heading's top
     * margin. It is added to the TOC page only when a destination page is known, and it targets
     * that page at the stored left indent and the page rectangle's height.
     */
    private void addLinkAnnotation(Page tocPage, MarginInfo originalMargin, double maxWidth, double headingHeight, double x, double y) {
        double pageTopLength = getMargin().getTop();
        LinkAnnotation link = new LinkAnnotation(tocPage, new Rectangle(x, y - pageTopLength, maxWidth - originalMargin.getRight(), y - headingHeight - pageTopLength));
        link.setBorder(new Border(link));
        link.getBorder().setWidth(0);
        if (getDestinationPage() != null) {
            Rectangle rect = getDestinationPage().getPageRect(true);
            link.setAction(new GoToAction(XYZExplicitDestination.createDestination(getDestinationPage(), getLeftIndent(), rect.getHeight(), 0.0D, true)));
            tocPage.getAnnotations().add(link);
        }

    }

    /**
     * Reads the line dash style from the TOC, overridden by the heading's level format when one
     * exists. Styles 0 and 1 give an underscore, 3 gives a space, and 2 or any other value gives a
     * dot.
     */
    String getLeaderString() {
        int leaderType = getTocPage().getTocInfo().getLineDash();
        if (hasLevelFormat(getTocPage().getTocInfo())) {
            leaderType = getTocPage().getTocInfo().getFormatArray()[getLevel() - 1].getLineDash();
        }

        String leader;
        switch (leaderType) {
            case 0:
                leader = "_";
                break;
            case 1:
                leader = "_";
                break;
            case 2:
                leader = ".";
                break;
            case 3:
                leader = CharHelper.toString(' ');
                break;
            default:
                leader = ".";
        }

        return leader;
    }

    /**
     * Turns the laid-out entry into one line with leaders and a page number. textParag and
     * leadersCount are one-element in/out arrays: the first may be replaced by a fresh layout, and
     * the second receives the number of leaders that fit.
     */
    private void fitLineToWidth(TextParagraph[] textParag, TextState headingTs, double availableTitleWidth, Page tocPage, float subsequentIndent, Rectangle textRect, int[] leadersCount) {
        TextSegment textSeg = textParag[0].getSegment();
        // When the font is substitutable but cannot render the text, the heading state switches to
        // the fallback font before any width is measured.
        if (headingTs.getFont() != null && FontNames.isSubstitutable(headingTs.getFont().getFontName())) {
            Font[] fontArray = new Font[]{null};
            boolean cannotRender = !FontMatcher.canRender(textSeg.getText(), headingTs.getFont(), fontArray);
            Font matchedFont = fontArray[0];
            if (cannotRender) {
                headingTs.setFont(FontRepository.findFont(FontMatcher.getFallbackFontName(headingTs.getFont().getFontName())));
            }
        }

        double headingWidth = headingTs.measureString(textSeg.getText());
        double labelWidth = headingTs.measureString(labelSegment.getText());
        double dashesWidth = headingTs.measureString(getLeaderString());
        // Adds the TOC's extra pages for destinations after the TOC page, then removes all TOC
        // pages when they are not counted. For example, destination 5 with the TOC on page 2 and a
        // page count of 3 gives 5 + 2 = 7, or 7 - 3 = 4 when TOC pages are not counted.
        int pageNumber = getDestinationPage().getNumber() + (tocPage.getTocInfo().getTocPageNumber() >= getDestinationPage().getNumber() ? 0 : getTocPage().getTocInfo().getTocPageCount() - 1);
        if (!getTocPage().getTocInfo().isCountTocPages()) {
            pageNumber -= getTocPage().getTocInfo().getTocPageCount();
        }

        double pageNumberWidth = headingTs.measureString(IntHelper.toString(pageNumber));
        double totalAvailableSpace = availableTitleWidth - pageNumberWidth - headingWidth - labelWidth - this.getMargin().getRight() - this.getMargin().getLeft() - subsequentIndent;
        // One leader is held back: 100 units of space with 5-unit leaders gives 20 - 1 = 19.
        leadersCount[0] = ConvertHelper.toInt(Double.valueOf(totalAvailableSpace / dashesWidth)) - 1;
        // With fewer than three leaders, the heading only takes over the measured text state and
        // the line is left as is, so the caller can split the last word and retry.
        if (leadersCount[0] < 3) {
            this.getTextState().applyChangesFrom(headingTs);
        } else {
            ContentBuilder sb = new ContentBuilder();

            int i;
            for (i = 0; i < leadersCount[0]; ++i) {
                sb.append(getLeaderString());
            }

            String fullHeading = getTocPage().getTocInfo().isShowPageNumbers() ? StringHelper.concat(new Object[]{labelSegment.getText(), textSeg.getText(), sb, IntHelper.toString(pageNumber)}) : StringHelper.concatStrings(new String[]{labelSegment.getText(), textSeg.getText()});
            // A zero-height text rectangle means no usable layout yet, so a clone carrying the
            // full text is laid out in its place.
            if (textParag[0].getTextRectangle().getHeight() == 0.0D) {
                Heading tempHeading = TypeHelper.castTo(deepClone(), Heading.class);
                tempHeading.setText(fullHeading);
                textParag[0] = ParagraphLayouter.layout(tempHeading, textRect, tocPage, false, 1, 1, true);
            }

            i = leadersCount[0];
            // The width left after whole leaders is spread over the line by horizontal scaling.
            // For example, a 180-unit line with 3 units left scales to 183 / 180 * 100, about
            // 101.7 percent.
            double availableRestSpace = totalAvailableSpace - (double) i * dashesWidth;
            double headingTextWidth = headingTs.measureString(fullHeading);
            headingTs.setHorizontalScaling((float) ((headingTextWidth + availableRestSpace) / headingTextWidth) * 100.0F);
            textParag[0].getSegment().setText(fullHeading);
            textParag[0].getSegment().getTextState().applyChangesFrom(headingTs);
        }

    }

    /**
     * Copies the fragment through copyTo and then the heading fields. The label, start number and
     * user label are not copied, so a clone starts with an empty label and a start number of 1.
     */
    @Override
    public Object deepClone() {
        Heading heading = new Heading();
        this.copyTo(heading);
        heading.setInList(this.isInList());
        heading.setAutoSequence(this.isAutoSequence());
        heading.setLevel(this.getLevel());
        heading.setStyle(this.getStyle());
        heading.setTocPage(this.getTocPage());
        heading.setDestinationPage(this.getDestinationPage());
        heading.setLeftIndent(this.getLeftIndent());
        heading.setTop(this.getTop());
        return heading;
    }

    /**
     * Copies the same fields as deepClone, but copies the base fragment with copyWithSegmentsTo.
     */
    @Override
    public Object cloneWithSegments() {
        Heading heading = new Heading();
        this.copyWithSegmentsTo(heading);
        heading.setInList(this.isInList());
        heading.setAutoSequence(this.isAutoSequence());
        heading.setLevel(this.getLevel());
        heading.setStyle(this.getStyle());
        heading.setTocPage(this.getTocPage());
        heading.setDestinationPage(this.getDestinationPage());
        heading.setLeftIndent(this.getLeftIndent());
        heading.setTop(this.getTop());
        return heading;
    }

    private TextParagraph layoutWithoutToc(double x, double y, Page page, Rectangle textRect, ErrorList<Heading> keepWithNextParagraphs) {
        // Only in-list headings tied to a TOC page record where they landed. They store the page,
        // y and x for the TOC entry and push a clone with default text states onto the TOC page;
        // kept-with-next headings are also added to keepWithNextParagraphs.
        if (getTocPage() != null && isInList()) {
            setDestinationPage(page);
            setTop(y);
            setLeftIndent(x);
            Heading h = TypeHelper.castTo(this.deepClone(), Heading.class);
            h.assignTextState((new TextFragment()).getTextState());
            // Segment indices here run from 1 to size, so the loop resets every segment of the
            // clone.
            for (int i = h.getSegments().size(); i >= 1; i--) {
                TextSegment textSegment = h.getSegments().get_Item(i);
                textSegment.setTextState((new TextFragment()).getTextState());
            }

            getTocPage().getParagraphs().add(h);
            if (isKeptWithNext()) {
                keepWithNextParagraphs.addItem(h);
            }
        }

        // The label gets a 20-unit column: the text after it is offset by 20 minus the label
        // width, never below 0. A 12-unit label gives an 8-unit offset at the character index
        // equal to the label length; a 25-unit label gives 0.
        double positionX = 20.0D - this.getTextState().measureString(labelSegment.getText());
        TextFragment mainFragment = TypeHelper.castTo(this.deepClone(), TextFragment.class);
        // With an empty label, a clone of this heading is laid out directly. Otherwise a new
        // fragment is built from the margin, text state, label segment and this heading's
        // segments, and the label takes the first segment's font.
        if (!"".equals(labelSegment.getText())) {
            mainFragment = new TextFragment();
            mainFragment.setMargin(getMargin());
            mainFragment.assignTextState(this.getTextState());
            labelSegment.getTextState().setFont(this.getSegments().get_Item(1).getTextState().getFont());
            mainFragment.getSegments().add(labelSegment);

            for (TextSegment segment : getSegments()) {
                mainFragment.getSegments().add(segment);
            }

            mainFragment.getTextState().setOffsetsEnabled(true);
            mainFragment.getTextState().setOffsets(new KeyValueMap<Integer, Double>());
            mainFragment.getTextState().getOffsets().addItem(Integer.valueOf(labelSegment.getText().length()), Double.valueOf(positionX > 0.0D ? positionX : 0.0D));
        }

        TextParagraph headingParagraphs = ParagraphLayouter.layout(mainFragment, textRect, page, false, 1, 1, true);
        return headingParagraphs;
    }

    /**
     * Moves the last word of the last segment onto the next line, and does nothing when that
     * segment has no space. For example, "Chapter One Intro" keeps "Chapter One" and is laid out
     * again. "Intro" is then appended with a space to the first remaining line, or added as a new
     * line when none remain.
     */
    private void splitLastSegment(TextParagraph[] textParag, TextFragment textFrag, Rectangle textRect, Page tocPage) {
        TextSegment seg = textFrag.getSegments().get_Item(textFrag.getSegments().size());
        int spacePos = StringHelper.lastIndexOf(seg.getText(), ' ');
        if (spacePos < 0) {
            return;
        }
        TextFragment addPart = new TextFragment(StringHelper.trim(StringHelper.substring(seg.getText(), spacePos, seg.getText().length() - spacePos)));
        seg.setText(StringHelper.substring(seg.getText(), 0, spacePos));
        textParag[0] = ParagraphLayouter.layout(textFrag, textRect, tocPage, false, 1, 1, true);
        if (textParag[0].getRemainingLines().size() >= 1) {
            textParag[0].getRemainingLines().get_Item(1).setText(textParag[0].getRemainingLines().get_Item(1).getText() + StringHelper.concat(new Object[]{TypeHelper.unbox(Character.valueOf(' ')), addPart.getText()}));
        } else {
            textParag[0].appendLine(addPart);
        }

    }

    /**
     * Lays out the heading as a TOC entry. A level format, when present, adds its text state,
     * replaces this heading's margin with a clone of its own and supplies the subsequent-line
     * indent. The combined state is applied to the last segment before layout.
     */
    private TextParagraph layoutWithToc(double x, double y, Page tocPage, double availableTitleWidth, double maxWidth, MarginInfo originalMargin, Rectangle rect) {
        float indent = 0.0F;
        TocInfo tocInfo = tocPage.getTocInfo();
        TextState headingTs = (new TextFragment()).getTextState();
        headingTs.applyChangesFrom(this.getTextState());
        if (this.hasLevelFormat(tocInfo)) {
            LevelFormat levelFormat = tocInfo.getFormatArray()[this.getLevel() - 1];
            headingTs.applyChangesFrom(levelFormat.getTextState());
            this.setMargin(TypeHelper.castTo(levelFormat.getMargin().deepClone(), MarginInfo.class));
            indent = levelFormat.getSubsequentLinesIndent();
        }

        getSegments().get_Item(getSegments().size()).getTextState().applyChangesFrom(headingTs);
        TextParagraph paragraph = ParagraphLayouter.layout(this, rect, tocPage, false, 1, 1, true);
        // Returns null when the entry overflows the rectangle or produces no lines, so the caller
        // gets no paragraph for it.
        if (paragraph.getRemainingLines().size() > 0) {
            return null;
        } else if (paragraph.getLines().size() == 0) {
            return null;
        } else {
            paragraph.setSubsequentLinesIndent(indent);
            int[] leadersCount = new int[]{0};
            TextParagraph[] firstParagraph = new TextParagraph[]{paragraph};
            this.fitLineToWidth(firstParagraph, headingTs, availableTitleWidth, tocPage, indent, rect, leadersCount);
            // When fewer than three leaders fit, the last word moves to a new line and the width
            // fit runs once more.
            if (leadersCount[0] < 3) {
                this.splitLastSegment(firstParagraph, this, rect, tocPage);
                this.fitLineToWidth(firstParagraph, headingTs, availableTitleWidth, tocPage, indent, rect, leadersCount);
            }

            if (this.isInList()) {
                this.addLinkAnnotation(tocPage, originalMargin, maxWidth, firstParagraph[0].getTextRectangle().getHeight(), x, y);
            }

            return firstParagraph[0];
        }
    }

    /**
     * Creates the auto-sequence label only while the label is still empty, taking it from the
     * page's TocInfo or the shared default. The page's TocInfo then picks the layout mode; only
     * y[0] is read.
     */
    TextParagraph layoutParagraph(double x, double[] y, Rectangle textRect, MarginInfo originalMargin, double maxWidth, double availableTitleWidth, boolean dryRunMode, ErrorList<Heading> keepWithNextParagraphs, Page tocPage) {
        if ("".equals(labelSegment.getText()) && isAutoSequence()) {
            TocInfo tocInfo;
            if (tocPage.getTocInfo() == null) {
                tocInfo = getDefaultTocInfo();
            } else {
                tocInfo = tocPage.getTocInfo();
            }

            labelSegment = tocInfo.createLabel(getLevel(), this);
        }

        TextParagraph result;
        if (tocPage.getTocInfo() == null) {
            result = this.layoutWithoutToc(x, y[0], tocPage, textRect, keepWithNextParagraphs);
        } else {
            result = this.layoutWithToc(x, y[0], tocPage, availableTitleWidth, maxWidth, originalMargin, textRect);
        }

        return result;
    }
}
