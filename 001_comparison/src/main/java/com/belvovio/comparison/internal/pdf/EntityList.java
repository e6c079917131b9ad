package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.apstopdf.CharClassifier;
import com.belvovio.comparison.internal.pdf.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.pdf.internal.graphics.MatrixOperator;
import com.belvovio.comparison.internal.pdf.internal.graphics.RestoreOperator;
import com.belvovio.comparison.internal.pdf.internal.graphics.SaveOperator;
import com.belvovio.comparison.internal.pdf.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.pdf.internal.layout.ContentContext;
import com.belvovio.comparison.internal.pdf.internal.layout.TextLine;
import com.belvovio.comparison.internal.pdf.internal.text.TextBuilder;
import com.belvovio.comparison.internal.pdf.internal.ms.System.CharUtils;
import com.belvovio.comparison.internal.pdf.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;

/**
 * Draws frames and paragraphs into the content of a page.
 */
public final class EntityList {
    /**
     * This stays null when the list is built from a StyleContainer, so getPage returns null in
     * that case.
     */
    private Page2 page;

    /**
     * Gets the context map.
     *
     * @return The context map.
     */
    public ContentContext getContext() {
        return context;
    }

    private ContentContext context;
    PdfDocumentBase documentSettings;

    private int nestingLevel;

    /**
     * Gets the currently <tt>Page2 </tt> of the container.
     *
     * @return The currently <tt> Page2 </tt> of the container.
     */
    Page2 getPage() {
        return page;
    }

    private PropertyWriter contents;

    /**
     * Gets the contents of the current page.
     *
     * @return The contents of the current page.
     */
    final PropertyWriter getContents() {
        return contents;
    }

    static long counter = 0;

    /**
     * Initializes a new instance of the {@link EntityList} class.
     *
     * @param page The page to be edited.
     */
    public EntityList(Page2 page) {
        // The page size is applied before the contents and resources are read, so the context is
        // built against the resized page. Accents are ignored in the search options given to the
        // context.
        this.page = page;
        documentSettings = page.document;
        if (page.getPageSize() != null) {
            page.applyPageSize();
        }
        contents = page.getContents();
        TextSearchOptions options = new TextSearchOptions(false);
        options.setIgnoreAccents(true);
        context =
                new ContentContext(page, options, page.getResources(), getContents());
    }

    /**
     * Initializes a new instance of the {@link EntityList} class.
     *
     * @param page         The page to be edited.
     * @param propertyWriter The specified content stream.
     */
    public EntityList(Page2 page, PropertyWriter propertyWriter) {
        // Same as the page constructor, except drawing goes into the given content stream instead
        // of the page's own contents.
        this.page = page;
        documentSettings = page.document;
        if (page.getPageSize() != null) {
            page.applyPageSize();
        }
        contents = propertyWriter;
        TextSearchOptions options = new TextSearchOptions(false);
        options.setIgnoreAccents(true);
        context =
                new ContentContext(page, options, page.getResources(), getContents());
    }

    /**
     * Initializes a new instance of the {@link EntityList} class.
     *
     * @param styleContainer The style container to be edited.
     */
    EntityList(StyleContainer styleContainer) {
        // No page is assigned here. Settings come from the container's page, cast to
        // PdfDocumentBase.
        documentSettings = (PdfDocumentBase) styleContainer.page;
        contents = styleContainer.getContents();
        context = new ContentContext(styleContainer, getContents());
    }

    /**
     * Draws the frame rotated by its own rotation angle.
     *
     * @param element The rotating <tt>PdfElement</tt>.
     */
    public void rotate(Frame element) {
        // The frame's rotation is passed on as whole degrees.
        rotateBy(element, TypeHelper.castToInt(element.getRotation(), 14));
    }

    /**
     * Draws form and wraps text into several lines if it exceeds the form length.
     *
     * @param element The drawing <tt>PdfElement</tt>.
     */
    public void drawWrappedLines(Paragraph element) {
        // split text runs where a non-Latin character is followed by a Latin one
        splitTextRuns(element);
        // draw the lines
        drawLinesAt(element, 0, false);
    }

    void drawLines(Paragraph paragraph, boolean useInlineFormatting) {
        drawLinesAt(paragraph, 0, useInlineFormatting);
    }

    /**
     * Inline formatting is set on the editor before the update starts. Every fragment gets its own
     * fixed text line. endUpdate sits in finally so begin and end stay paired if attaching or
     * updating throws.
     */
    void drawLinesAt(Paragraph paragraph, int angle, boolean useInlineFormatting) {
        nestingLevel++;
        getContext().getEditor().getSettings().setInlineFormatting(useInlineFormatting);
        try {
            getContext().getEditor().beginUpdate();
            for (TextFragment run : paragraph.getFragments().getItems()) {
                TextLine textLine = getContext().getEditor().addTextLine(run.getTextState().getFontResource(),
                        run.getTextState().getFontStyle());
                textLine.getFormatting().setInline(useInlineFormatting);
                textLine.setFixed(true);
                run.attachTo(textLine);
            }

            // Updates the paragraph from the current context
            paragraph.update(getContext());
        } finally {
            getContext().getEditor().endUpdate();
        }
    }

    /**
     * Draws the frame rotated by the given angle around its position.
     *
     * @param element The rotating <tt>PdfElement</tt>.
     * @param rotation The angle of rotation.
     */
    public void rotateBy(Frame element, int rotation) {
        // A SaveOperator is inserted at the current end of the operator list and a RestoreOperator
        // is appended in finally. This keeps the rotation matrix scoped to this frame, including
        // on the early return and on exceptions.
        nestingLevel++;

        getContext().getEditor().beginUpdate();
        int beginIndex = getContext().getEditor().getOperators().size();
        getContext().getEditor().insert(beginIndex, PdfObject.fromOperator(new SaveOperator()));
        if (rotation != 0) {
            // sin and cos are rounded to 5 decimals so that right angles produce exact 0 and ±1
            // entries. For example, 90 degrees gives the matrix (0, 1, -1, 0, x, y).
            double sin = NumberRounder.round(NumberRounder.sin(rotation * Math.PI / 180.0), 5);
            double cos = NumberRounder.round(NumberRounder.cos(rotation * Math.PI / 180.0), 5);
            // The matrix rotates about the frame position and moves the origin there. The position
            // is then reset to (0, 0) so the content is not offset a second time.
            MatrixOperator matrix = new MatrixOperator(cos, sin, -1 * sin, cos, element.getPosition().getX(),
                    element.getPosition().getY());

            getContext().getEditor().insert(beginIndex + 1, PdfObject.fromOperator(matrix));
            element.setPosition(new PointD(0.0, 0.0));
        }

        try {

            if (element.getPadding() != null && element.getPadding().isSet()) {
                element.applyPadding(element.getPadding());
            }

            // Only the first paragraph's line spacing reaches the editor. A frame with no
            // paragraphs applies none.
            for (Paragraph row : element.getContent().getParagraphs()) // grab lineSet of 1st row;
            {
                LineSettings lineSet = row.getLineSettings();
                getContext().getEditor().applyLineSettings(lineSet.getSpacing().getValue());
                break;
            }

            //Draw all rows to registers all the images
            //They can affect on the frame parameters
            for (Paragraph row : element.getContent().getParagraphs()) {
                drawLinesAt(row, rotation, false);
            }
            //Updating position, attributes of all elements
            element.update(getContext());

            // Without tracking nothing is reported. The finally block still appends the
            // RestoreOperator.
            if (!documentSettings.isTrackingEnabled()) return;

            // Report why each non-empty line was finished
            int num = 1;
            for (Paragraph row : element.getContent().getParagraphs()) {
                for (TextFragment run : row.getFragments().getItems()) {
                    String text = run.getText();
                    if (StringFormatter.areEqual(text, StringFormatter.Empty)) {
                        continue;
                    }
                    if (element.getBreakReasons().containsKey(num)) {
                        String description = (String) element.getBreakReasons().get_Item(num);
                        double x = run.getBounds().getX();
                        double y = run.getBounds().getY();
                        // "{{" yields a literal brace, and the closing brace is passed in as
                        // argument {3}. Numbers use one decimal in invariant culture, for example
                        // "The line 'abc' was finished at {X=12.0, Y=30.5} because line reached
                        // right margin."
                        String message = StringFormatter.format(InvariantCulture.get(),
                                "The line '{0}' was finished at {{X={1:N1}, Y={2:N1}{3} because {4}.",
                                new Object[]{text, TypeHelper.box(x), TypeHelper.box(y), "}", description});
                        if ("line reached right margin".equals(description)) {
                            message = StringFormatter.concat(message, " Remaining text was wrapped to the next line(s).");
                        }
                        if (getPage() != null) {
                            getPage().recordResourceName(message);
                        }
                    }
                    num++;
                }
            }
        } finally {
            int endIndex = getContext().getEditor().getOperators().size();
            getContext().getEditor().insert(endIndex, PdfObject.fromOperator(new RestoreOperator()));

            getContext().getEditor().endUpdate();
        }
    }

    /**
     * Splits <tt>TextFragment</tt>'s where a non-Latin character is followed by a Latin character.
     *
     * @param paragraph The draw paragraph.
     */
    private void splitTextRuns(Paragraph paragraph) {
        // The loop works on a snapshot of the fragments because the paragraph's list may be
        // cleared and refilled below.
        TextFragment[] textRuns = new TextFragment[paragraph.getFragments().size()];
        paragraph.getFragments().copyTo(textRuns, 0);

        ItemList<TextFragment> newLines =
                new ItemList<TextFragment>();
        for (TextFragment arr_u : textRuns) {
            boolean wasSplit = false;
            TextBuilder builder = new TextBuilder();

            double lastX = arr_u.getPosition().getX();
            double lastY = arr_u.getPosition().getY();

            // The loop stops one before the last character so nextChar always exists. The last
            // character is added only by the explicit checks at position length-2. Texts of 0 or 1
            // characters are never split.
            for (int pos = 0; pos < arr_u.getText().length() - 1; pos++) {
                char ch = arr_u.getText().charAt(pos);
                char nextChar = arr_u.getText().charAt(pos + 1);
                builder.append(ch);
                // At a split, the text so far, including ch, becomes one fragment at lastX. The
                // following Latin character becomes a fragment of its own.
                if (CharClassifier.isNonLatin(ch) && CharClassifier.isLatin(nextChar)) {
                    wasSplit = true;
                    // create new split fragment if:
                    // a non-Latin character is found followed by Latin character

                    // add previous builder-contents as separate fragment
                    TextFragment lastFragment = new TextFragment(builder.toString());
                    lastFragment.getTextState().copyFrom(arr_u.getTextState());
                    lastFragment.setPosition(new PointD(lastX, lastY));
                    newLines.addItem(lastFragment);

                    // lastX advances only by the width of the preceding text, not by the width of
                    // the Latin character.
                    lastX = lastX + lastFragment.measureWidth();

                    // add next word as well and update our tracking-variables
                    TextFragment nonCjkFragment = new TextFragment(CharUtils.charToString(nextChar));
                    nonCjkFragment.getTextState().copyFrom(arr_u.getTextState());

                    double nonCjkWidth = nonCjkFragment.measureWidth();
                    double nonCjkFontSize = nonCjkFragment.getTextState().getFontSize();
                    // The Latin character is placed to end at lastX, moved right by 0.15 and down
                    // by 0.22 of the font size. With size 10, width 5 and lastX 105, it lands at x
                    // 101.5 and y lastY-2.2.
                    nonCjkFragment.setPosition(new PointD(lastX - nonCjkWidth + nonCjkFontSize * 0.15,
                            lastY - (nonCjkFontSize * 0.22)));
                    newLines.addItem(nonCjkFragment);

                    builder = new TextBuilder();
                    // This skips the Latin character already emitted. If that leaves pos at the
                    // second-to-last index, the final character is taken now, since the check
                    // below is not reached for this step.
                    pos++;
                    if (pos == arr_u.getText().length() - 2)
                        builder.append(arr_u.getText().charAt(pos + 1));
                    continue;
                }
                // At the second-to-last index the last character is appended, because the loop
                // never visits it itself.
                if (pos == arr_u.getText().length() - 2) {
                    builder.append(nextChar);
                }
            }

            // An unsplit run is kept as the same object, with its position and text state
            // unchanged.
            if (wasSplit == false) {
                // it seems, this entire text-run doesn't have Cjk-Latin combined character
                newLines.addItem(arr_u);
            } else {
                // it seems, this entire text-run has Cjk-Latin combined character
                if (builder.length() > 0) {
                    // add final text if present
                    TextFragment fragment = new TextFragment(builder.toString());
                    fragment.getTextState().copyFrom(arr_u.getTextState());
                    fragment.setPosition(new PointD(lastX, lastY));
                    newLines.addItem(fragment);
                }
            }
        }

        // Every split adds at least two fragments in place of one, so the count grows exactly when
        // some run was split.
        if (newLines.size() > paragraph.getFragments().size()) {
            // remove all existing TextFragment-objects from row
            paragraph.getFragments().clear();
            for (TextFragment newtr : newLines)
                paragraph.getFragments().addFragment(newtr);
        }
    }
}
