/*
 * A section that turns document elements into table-of-contents paragraphs. The constructor
 * creates a title paragraph, sets up six per-level formats and copies the document's page
 * settings. Each addEntry call builds a Paragraph from an element's label and run text, or from
 * its title. It links the paragraph to the element's ID, takes style and margins from the level
 * formats, and wraps over-wide text with wrapText. It then adds tab stops and appends the
 * paragraph to this section. addEntry reads pdfDocument and measurer and changes the shared level
 * formats and the level field; buildId and wrapText recurse for nested tables and leftover text.
 */
package com.belvovio.comparison.internal.document;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.A;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.aO;
import com.belvovio.comparison.internal.c.a.pd.e.jX.g;
import com.belvovio.comparison.internal.layout.TextElement;

import java.util.Iterator;

/**
 * Section that builds a table of contents.
 */
public class TableOfContentsBuilder extends Section2 {

    /**
     * Measures text for the width check in addEntry and for each break search in wrapText; it must
     * be set before addEntry runs.
     */
    TextElement measurer;
    private static com.belvovio.comparison.internal.c.a.pd.e.hB.n emptyText = new com.belvovio.comparison.internal.c.a.pd.e.hB.n("");
    private Paragraph paragraph;

    public void setParagraph(Paragraph paragraph) {
        this.paragraph = paragraph;
    }

    /**
     * Specifies that label caption of the bookmark needs to be added. Ex: 1.1 TOC
     * This will cause paragraph to have extra Tabs, for aligning name, TOC number, and page number.
     */
    private boolean captionLabelNeeded = true;

    /**
     * @return the captionLabelNeeded
     */
    public boolean isCaptionLabelNeeded() {
        return captionLabelNeeded;
    }

    /**
     * @param captionLabelNeeded the captionLabelNeeded to set
     */
    public void isCaptionLabelNeeded(boolean captionLabelNeeded) {
        this.captionLabelNeeded = captionLabelNeeded;
    }

    public Paragraph getParagraph() {
        return paragraph;
    }

    public TableOfContentsBuilder(PdfDocument pdfDocument) {
        this.setParagraph(new Paragraph(""));
        // pdfDocument is assigned before initStyles because initStyles reads it to copy the page
        // settings; if it is null, none are copied.
        this.pdfDocument = pdfDocument;
        initStyles();
    }

    /**
     * init styles
     */
    private void initStyles() {

        //title style

        getParagraph().getTextStyle().setAlignment(1);
        getParagraph().getTextRuns().getRun(0).getTextStyle().setFontSize(30.0f);
        getParagraph().getTextRuns().getRun(0).getTextStyle().isTrueTypeFontBold(true);

        //levelstyles

        levelStyles.setLength(6);
        // One format per level. addEntry uses format level-1, so levels 1 to 6 are covered. Left
        // margins go 0, 16, 32, 48, 64, 70, and font sizes fall from 16 to 10.
        levelStyles.getFormat(0).setLeftMargin(0);
        levelStyles.getFormat(0).getTextStyle().setFontSize(16.0f);
        levelStyles.getFormat(0).getTextStyle().isTrueTypeFontBold(true);

        levelStyles.getFormat(1).setLeftMargin(16);
        levelStyles.getFormat(1).getTextStyle().setFontSize(14.0f);
        levelStyles.getFormat(2).setLeftMargin(32);
        levelStyles.getFormat(2).getTextStyle().setFontSize(12.0f);
        levelStyles.getFormat(3).setLeftMargin(48);
        levelStyles.getFormat(3).getTextStyle().setFontSize(10.0f);
        levelStyles.getFormat(4).setLeftMargin(64);
        levelStyles.getFormat(4).getTextStyle().setFontSize(10.0f);
        levelStyles.getFormat(5).setLeftMargin(70);
        levelStyles.getFormat(5).getTextStyle().setFontSize(10.0f);

        // take over a copy of the document's page settings
        if (pdfDocument != null && pdfDocument.getPageInfo() != null)
            this.setPageInfo(g.m1(pdfDocument.getPageInfo().deepClone(), PageSettings.class));

    }

    /**
     * Defines array of paragraph styles.
     */
    private NullValueNode levelStyles = new NullValueNode();

    /**
     * @return NullValueNode
     */
    public NullValueNode getLevelStyles() {

        return levelStyles;
    }

    /**
     * List type.
     */
    private int listType;

    /**
     * @return listType
     */
    public int getListType() {

        return listType;
    }

    /**
     * @param value listType
     */
    public void setListType(int value) {

        this.listType = value;
    }

    /**
     * Level of TOC.
     */
    private int level = 1;
    /**
     * While false, every entry resets the alignment of the level styles.
     */
    private boolean firstEntryDone = false;

    /**
     * Adds an entry to the contents by starting a new paragraph and using paragraphstyle
     * for it.
     *
     * @param element paragraph for which object is a part of the table of contents.
     * @param section section for which object is a part of the table of contents.
     * @param index   index for which object is a part of the table of contents.
     * @param cell    table cell holding the element, or null.
     */
    final void addEntry(Element2 element, int section, int index, TableCell cell) {
        // Sets the text alignment of every level format to 0 before the entry copies one of them.
        if (firstEntryDone == false) {
            for (int i = 0; i < getLevelStyles().getLength(); i++)
                getLevelStyles().getFormat(i).getTextStyle().setAlignment(0);
        } else
            firstEntryDone = true;

        Paragraph tocEntry = new Paragraph();
        BookmarkableElement bookmarkableElement = null;
        if (element instanceof BookmarkableElement) {
            bookmarkableElement = g.m1(element, BookmarkableElement.class);
            // The level field is read later by wrapText and by the tab leader lookup. Other kinds
            // of element leave it at the last bookmarkable element's level, or at 1.
            this.level = bookmarkableElement.getLevel();

            if ((bookmarkableElement.getTextRuns() != null) && (bookmarkableElement.getTextRuns().size() > 0)) {
                float l = 0.0f;

                // l stays 0 when there is no label; otherwise it is the label's width in run 0's
                // style.
                if (bookmarkableElement.label != null) {
                    l = pdfDocument.metaDocument.measureWidth(bookmarkableElement.label, bookmarkableElement
                            .getTextRuns().getRun(0).getTextStyle());
                }

                // Widens the label column to l+5 only when three things hold: no label format is
                // set, the current width is below l, and the label is null, shorter than 6
                // characters, or gives a nonzero result when its first six characters are checked
                // against "bullet". E.g. width 10 and l 14 give 19.
                if ((bookmarkableElement.getLabelFormat() == null) &&
                        (bookmarkableElement.getLabelWidth() < l) &&
                        ((bookmarkableElement.label == null) || (bookmarkableElement.label.length() <
                                6) || (A.b(A.m2(bookmarkableElement.label, 0,
                                6), "bullet", true, emptyText) != 0)))
                    bookmarkableElement.setLabelWidth(l + 5F);
            }

            String content = "";
            // With a caption label, the label and a tab come first, so the first tab stop
            // separates the label from the text; a null label adds nothing.
            if (this.isCaptionLabelNeeded()) {
                if (bookmarkableElement.label != null) {
                    content = A.m1(new String[]{bookmarkableElement.label, "\t"});
                }
            } else {
                content = "";
            }

            // The content of every run is appended after the label, and the result is added to the
            // entry as one text.
            Iterator iterator = bookmarkableElement.getTextRuns().iterator();
            while (iterator.hasNext())
                content = A.m1(content, ((TextRun) iterator.next()).getContent());
            tocEntry.getTextRuns().addText(content);
        }

        // Tables, images and shapes each add their title, or a fixed "No ... title" text when the
        // title is null; these checks do not depend on the bookmark branch.
        if (element instanceof Table) {
            Table table = g.m1(element, Table.class);
            if (table.getTitle() == null) {
                tocEntry.getTextRuns().addText("No Table title");
            } else {
                tocEntry.getTextRuns().addText(table.getTitle());
            }
        }

        if (element instanceof ImageElement) {
            ImageElement img = g.m1(element, ImageElement.class);
            if (img.getImageInfo().getTitle() == null) {
                tocEntry.getTextRuns().addText("No Image title");
            } else {
                tocEntry.getTextRuns().addText(img.getImageInfo().getTitle());
            }
        }

        if (element instanceof Shape2) {
            Shape2 graph = g.m1(element, Shape2.class);
            if (graph.getTitle() == null) {
                tocEntry.getTextRuns().addText("No Graph title");
            } else {
                tocEntry.getTextRuns().addText(graph.getTitle());
            }
        }

        // When the element at index is a Table and a cell is given, that table's section is filled
        // in if it is missing, because buildId reads table.section.
        Element2 elementPointedToByTOC = pdfDocument.getSections().getSection(section).getParagraphs().getElement(index);

        String tableCellId = "";
        if ((element instanceof BookmarkableElement) && (elementPointedToByTOC instanceof Table)) {
            if (cell != null) {
                Table tableOfElement = (Table) elementPointedToByTOC;
                if (tableOfElement.section == null)
                    tableOfElement.section = pdfDocument.getSections().getSection(section);
                tableCellId = buildId(cell);
            }
        }

        tocEntry.getTextRuns().getRun(0).getHyperlink().setLinkType(1);
        // An element without an ID gets one made from a fixed prefix plus section, index and
        // tableCellId, separated by "+", so run 0's hyperlink has a target.
        if (element.getID() == null)
            element.setID(A.m1(new String[]{"!@#$%^&*:<>?)(*&^%$#@", "+", aO
                    .m2(section), "+", aO.m2(index), "+", tableCellId}));

        tocEntry.getTextRuns().getRun(0).getHyperlink().setTargetID(element.getID());

        float textWidth = 0;
        if (element instanceof BookmarkableElement) {
            BookmarkableElement be = g.m1(element, BookmarkableElement.class);
            // tab is false for a null or empty label; wrapText then starts continuation lines
            // without a leading tab.
            boolean tab = true;
            if (be.label != null) {
                if (be.label.length() == 0)
                    tab = false;
            } else
                tab = false;

            // Level 1 maps to format 0. The style is deep-cloned, so setting a text color later
            // changes only this entry.
            tocEntry.setTextStyle((TextStyle) getLevelStyles().getFormat(be.getLevel() - 1).getTextStyle().deepClone());
            // align the spacing's left value with the level's left margin
            if ((getLevelStyles().getFormat(be.getLevel() - 1).getSpacing().getLeft() !=
                    0F) &&
                    (getLevelStyles().getFormat(be.getLevel() - 1).getLeftMargin() != 0F) &&
                    (getLevelStyles().getFormat(be.getLevel() - 1).getSpacing().getLeft() !=
                            getLevelStyles().getFormat(be.getLevel() - 1).getLeftMargin()))
                getLevelStyles().getFormat(be.getLevel() - 1).getSpacing()
                        .setLeft(getLevelStyles().getFormat(be.getLevel() - 1).getLeftMargin());

            if (getLevelStyles().getFormat(be.getLevel() - 1).getSpacing().getLeft() == 0F) {
                getLevelStyles().getFormat(be.getLevel() - 1).getSpacing()
                        .setLeft(getLevelStyles().getFormat(be.getLevel() - 1).getLeftMargin());
            }
            // The left margin is set twice; the second value, spacing.left, is the one kept.
            tocEntry.getMargin()
                    .setLeft(getLevelStyles().getFormat(be.getLevel() - 1).getLeftMargin());
            tocEntry.getMargin()
                    .setLeft(getLevelStyles().getFormat(be.getLevel() - 1).getSpacing().getLeft());
            tocEntry.getMargin()
                    .setTop(getLevelStyles().getFormat(be.getLevel() - 1).getSpacing().getTop());
            tocEntry.getMargin()
                    .setBottom(getLevelStyles().getFormat(be.getLevel() - 1).getSpacing()
                            .getBottom());
            tocEntry.getMargin()
                    .setRight(getLevelStyles().getFormat(be.getLevel() - 1).getSpacing()
                            .getRight());

            // Width left for the text after both page margins, the entry's side margins and 80
            // more, e.g. 595 - 36 - 36 - 16 - 0 - 80 = 427.
            float availableWidth = getPageInfo().getPageWidth() -
                    getPageInfo().getMargin().getLeft() -
                    getPageInfo().getMargin().getRight() -
                    tocEntry.getMargin().getLeft() -
                    tocEntry.getMargin().getRight() -
                    80.0F;

            String mainTextEntry = tocEntry.getTextRuns().getRun(0).getContent();

            textWidth = measurer.measureWidth(mainTextEntry, tocEntry.getTextStyle());
            // Only run 0 is measured and wrapped. When wrapText finds no break, it returns null
            // and run 0's content becomes null.
            if (textWidth > availableWidth)
                tocEntry.getTextRuns().getRun(0).setContent(wrapText(mainTextEntry, availableWidth, tocEntry.getTextStyle(),
                        tab));

            if (be.getTextColor() != null) {
                tocEntry.getTextStyle().setTextColor(be.getTextColor());
                Iterator iterator = tocEntry.getTextRuns().iterator();
                while (iterator.hasNext()) {
                    TextRun tr = (TextRun) iterator.next();
                    tr.getTextStyle().setTextColor(be.getTextColor());
                }
            }
        } else {
            // Other elements share format 0's text style object itself, not a clone, and get only
            // its left margin, which is 0 after initStyles.
            tocEntry.setTextStyle(getLevelStyles().getFormat(0).getTextStyle());
            tocEntry.getMargin().setLeft(getLevelStyles().getFormat(0).getLeftMargin());
        }

        // Each entry gets a fresh collection; the optional label tab is added first and the
        // page-number tab last.
        tocEntry.setTabStops(new TabStopCollection());

        if (isCaptionLabelNeeded()) {
            TabStop tab = tocEntry.getTabStops().addTabStop();
            if (element instanceof BookmarkableElement) {
                BookmarkableElement be = g.m1(element, BookmarkableElement.class);
                // The label tab sits 5 past the label column, measured from the left margin, and
                // is capped at textWidth + margin - 1. E.g. label width 20 and margin 16 give 41;
                // a textWidth of 30 caps it at 45, so 41 stays.
                tab.setPosition(be.getLabelWidth() + tocEntry.getMargin().getLeft() + 5F);
                // also check to make sure tab doesn't exceed the max width
                tab.setPosition((tab.getPosition() > ((textWidth + tocEntry.getMargin().getLeft()) - 1F)) ?
                        ((textWidth + tocEntry.getMargin().getLeft()) - 1F) :
                        tab.getPosition());
            }
        }

        TabStop lastTab = tocEntry.getTabStops().addTabStop();

        // In landscape the page height is used as the width. E.g. 595 - 36 - 36 - 0 - 5 = 518, and
        // a level-2 entry with left margin 16 ends at 502.
        float pageWidth = getPageInfo().getPageWidth();
        if (isLandscape())
            pageWidth = getPageInfo().getPageHeight();
        lastTab.setPosition(pageWidth - (getPageInfo().getMargin().getLeft()) - (getPageInfo().getMargin().getRight()) - tocEntry.getMargin().getRight() - 5F);
        if (element instanceof BookmarkableElement) {
            BookmarkableElement be = g.m1(element, BookmarkableElement.class);
            lastTab.setPosition(
                    lastTab.getPosition() - getLevelStyles().getFormat(be.getLevel() - 1).getLeftMargin());
        }
        // The leader type comes from the level field, which is the level of the last bookmarkable
        // element passed in.
        lastTab.setLeaderType(getLevelStyles().getFormat(level - 1).getTabLeaderType());
        lastTab.setAlignmentType(2);

        // A tab run and a "888" run follow the text, so something sits after the last tab stop.
        if (((tocEntry.getTextRuns() != null)) && (tocEntry.getTextRuns().size() > 0)) {
            TextRun tr = new TextRun(tocEntry);
            tr.setContent("\t");
            tocEntry.getTextRuns().add(tr);

            TextRun tr1 = new TextRun(tocEntry);
            tr1.setContent("888");
            tocEntry.getTextRuns().add(tr1);
        }

        Paragraph tocEntry2 = tocEntry;
        // The entry is appended to this section's paragraphs, so entries appear in call order.
        tocEntry2.isKeptTogether(true);
        getParagraphs().add(tocEntry2);
    }

    /**
     * builds the id for the tablecell from its position in the row, the row's position in the table
     * and the table's position in its container.
     *
     * @param tc table cell
     * @return The id.
     */
    private String buildId(TableCell tc) {
        String id = "";

        // Parts are the cell's index in tc.id's cells, then tc.id's index in its table's rows,
        // each after "-". E.g. cell 2, row 1 and table 3 give "-2", "-1", "-3".
        id = A.m1(new String[]{id, "-", aO.m2(tc.id.getCells().indexOf(tc))});
        id = A.m1(new String[]{id, "-", aO.m2(tc.id.table.getRows().indexOf(tc.id))});
        // A top-level table must have section set; addEntry fills it in for the table the entry
        // points to. A nested table adds its index in the parent cell and recurses on that cell.
        if (tc.id.table.parentCell == null) {
            id = A.m1(new String[]{id, "-", aO.m2(tc.id.table.section.getParagraphs().indexOf(tc.id.table))});
        } else
            id = A.m1(new String[]{id, "-", aO.m2(tc.id.table.parentCell.getParagraphs().indexOf(tc.id.table)),
                    "-", buildId(tc.id.table.parentCell)});

        return id;
    }

    /**
     * Wraps the text into lines that fit the available width.
     *
     * @param mainText       text to wrap
     * @param availableWidth maximum line width
     * @param textStyle      style used to measure the text
     * @param tab            whether continuation lines start with a tab
     * @return the wrapped text, or null when no break position is found
     */
    private String wrapText(String mainText, float availableWidth, TextStyle textStyle, boolean tab) {
        // The continuation indent comes from the current level's subsequentLinesIndent when
        // levelStyles has that many formats; otherwise the six-space default is used.
        String subsequentLineIndent = "      ";
        if (getLevelStyles().getLength() >= level)
            subsequentLineIndent = A
                    .m1(' ', getLevelStyles().getFormat(level - 1).getSubsequentLinesIndent());
        // Find the position to break this text
        String tmpText = A.m1(mainText, "#$NL", "\n");

        // Text that fits availableWidth and passes the "\n" check is returned without breaking.
        if ((measurer.measureWidth(tmpText, textStyle) < availableWidth) && (A.m8(tmpText, "\n") < 0))
            return tmpText;

        // Scanning runs from the end, so the first match is the rightmost break character whose
        // prefix fits, or any "\n". E.g. if only "Alpha beta" of "Alpha beta gamma" fits, the
        // split is at the space before "gamma".
        for (int i = tmpText.length() - 1; i >= 0; i--) {
            if (((tmpText.charAt(i) == ' ') || (tmpText.charAt(i) == '/') ||
                    (tmpText.charAt(i) == '.') || (tmpText.charAt(i) == ',') ||
                    (tmpText.charAt(i) == '?') || (tmpText.charAt(i) == '<') ||
                    (tmpText.charAt(i) == '>') || (tmpText.charAt(i) == '&') ||
                    (tmpText.charAt(i) == '*') || (tmpText.charAt(i) == '#') ||
                    (tmpText.charAt(i) == ';') || (tmpText.charAt(i) == ':')) &&
                    (measurer.measureWidth(A.m2(tmpText, 0, i), textStyle) < availableWidth) ||
                    (tmpText.charAt(i) == '\n')) {

                // flag used by the check for '\n' in front of actual text
                boolean isNewLineAtTheBeginning = false;
                // if char in position i is '\n' it could be that it isn't the only '\n' in front of actual text
                for (int u = i - 1; u >= 0; u--) {
                    // Ends with i at the first "\n" found before the original i, if there is one.
                    if (tmpText.charAt(u) == '\n') {
                        i = u;
                        if (tmpText.charAt(i) != '\n')
                            isNewLineAtTheBeginning = true;
                    }
                }

                // line00 is the text before i and newParaText is the rest from i onward, with a
                // leading "\n" removed below.
                String line00 = A.m2(tmpText, 0, i);
                String newParaText = A
                        .m4(A.m2(tmpText, i, tmpText.length() - i), ' ', '\t');

                if ((newParaText.length() > 0) && (newParaText.charAt(0) == '\n'))
                    newParaText = A.m2(newParaText, 1, newParaText.length() - 1);
                // Assign this text and the remaining text to next line
                String nextLine;
                // With tab, continuation lines get a tab and then the indent; without it, the
                // indent is added unless the rest starts with "\n".
                if (tab)
                    nextLine = A.m1(new String[]{"\t", subsequentLineIndent, newParaText});
                else if ((newParaText.length() > 0) && (newParaText.charAt(0) == '\n'))
                    nextLine = newParaText;
                else
                    nextLine = A.m1(new String[]{subsequentLineIndent, newParaText});

                // The rest is wrapped again when it is too wide or nextLine starts with "\n". The
                // recursive result replaces nextLine, without the tab and indent added above.
                float newParaTextWidth = measurer.measureWidth(newParaText, textStyle);
                if ((newParaTextWidth > availableWidth) || ((nextLine.length() > 0) &&
                        (nextLine.charAt(0) == '\n')))
                    // Have to take a recursive call with the new line to wrap it across lines
                    nextLine = wrapText(newParaText, availableWidth, textStyle, tab);

                // When the split was at "\n", the part before it is wrapped as well, since it was
                // never measured.
                if ((tmpText.charAt(i) == '\n') && !isNewLineAtTheBeginning)
                    line00 = wrapText(line00, availableWidth, textStyle, tab);

                return A.m1(new String[]{line00, "\n", nextLine});
            }
        }

        // Reached only when no break character has a fitting prefix and the text has no "\n".
        return null;
    }
}
