/*
 * Turns a comparison Block into a TextFragment with one styled text segment per run, and marks and
 * colours each run by its change type. fillParagraph drives the work: it first copies the
 * paragraph's change type onto its runs where that applies, then for each run calls markRun (which
 * edits the run's text in place) and then createRunStyle. That order matters, because the
 * separators must already be in the text that hH wraps. resolveFont is also public, and every call
 * it gets on one instance shares the failedFonts memory.
 */
package com.belvovio.comparison.changes.layout;

import com.belvovio.comparison.model.Block;
import com.belvovio.comparison.model.ChangeDetail;
import com.belvovio.comparison.layout.TextStyle;
import com.belvovio.comparison.render.model.page.CharacterStyle;
import com.belvovio.comparison.render.builder.ChangeList;
import com.belvovio.comparison.common.BoolUtils;
import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.pdf.al;
import com.belvovio.comparison.internal.pdf.bT;
import com.belvovio.comparison.internal.pdf.bX;
import com.belvovio.comparison.internal.pdf.hH;
import com.belvovio.comparison.internal.pdf.hK;
import com.belvovio.comparison.internal.pdf.TextFragment;
import com.belvovio.comparison.internal.pdf.WebHyperlink;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.options.style.StyleSettings;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.ColorValue2;

import java.util.Map;
import java.util.Objects;

/**
 * Style and format runs (i.e. color added or removed)
 *
 */
public class RunFormatter {
    /**
     * Holds the three most recent distinct font names that failed to load, most recent first, so
     * resolveFont logs a repeated failure only once while it stays in the window.
     */
    private final String[] failedFonts = new String[3];
    private final PageContext context;

    /**
     * Run formatter
     *
     * @param context - page builder
     */
    public RunFormatter(PageContext context) {
        this.context = context;
    }

    private static al toColor(com.belvovio.comparison.internal.c.a.b.a.e.DrawingColor value) {
        // Masking each channel with 255 keeps the low eight bits, so a signed channel value of -1
        // becomes 255 before al.ca builds the colour.
        return al.ca(value.getA() & 255, value.getR() & 255, value.getG() & 255, value.getB() & 255);
    }

    /**
     * Overlays one of the option styles (inserted, deleted or changed) on a run that already has
     * its base formatting; flags that are off leave the base formatting as it is.
     */
    private static void applyStyle(hK run, StyleSettings deletedStyle) {
        run.l(al.M(deletedStyle.getFontColor()));

        // A highlight is set only when the style's highlight colour is not empty, so an empty
        // colour keeps the run's own background.
        if (!ColorValue2.fromAwtColor(deletedStyle.getHighlightColor()).isEmpty()) {
            run.a(al.M(deletedStyle.getHighlightColor()));
        }

        if (deletedStyle.isUnderline()) {
            run.E(true);
        }

        if (deletedStyle.isStrikethrough()) {
            run.DY(true);
        }

        if (deletedStyle.isBold()) {
            run.setFontStyle(1);
        }

        if (deletedStyle.isItalic()) {
            run.setFontStyle(2);
        }
    }

    /**
     * Marks the unchanged.
     *
     * @param paragraph The paragraph.
     */
    public final void markUnchanged(Block paragraph) {
        // Only a paragraph that is not modified pushes its type onto its runs, so a change inside
        // a run of a changed paragraph is left alone.
        if (paragraph.getChangeType() == ChangeType.NOT_MODIFIED) {
            for (ChangeDetail run : paragraph.getRuns()) {
                // Each run is passed to captureInto before its change type is overwritten; the
                // later overwrites in fillParagraph follow the same order.
                ChangeList.captureInto(context.getWarnings(), run);

                run.setChangeType(paragraph.getChangeType());
            }
        }
    }


    /**
     * Builds the paragraph.
     *
     * @param paragraph The paragraph.
     * @param previouslyModifiedRuns The previously modified runs.
     * @return Paragraph.
     */
    public final TextFragment buildParagraph(Block paragraph, Map<Integer, ChangeDetail> previouslyModifiedRuns) {
        TextFragment pdfParagraph = new TextFragment();
        fillParagraph(paragraph, pdfParagraph, previouslyModifiedRuns);
        return pdfParagraph;
    }

    /**
     * Fills the paragraph.
     *
     * @param paragraph The paragraph.
     * @param pdfParagraph The PDF paragraph.
     * @param previouslyModifiedRuns The previously modified runs.
     */
    public final void fillParagraph(Block paragraph, TextFragment pdfParagraph, Map<Integer, ChangeDetail> previouslyModifiedRuns) {
        // if option MarkNestedContent is enabled -  mark should be drawn for all Runs, including Paragraph
        if (context.getCompareOptions().getMarkNestedContent() && (paragraph.getChangeType() == ChangeType.DELETED || paragraph.getChangeType() == ChangeType.INSERTED)) {
            for (ChangeDetail run : paragraph.getRuns()) {
                ChangeList.captureInto(context.getWarnings(), run);

                run.setChangeType(paragraph.getChangeType());
            }
        }

        // Runs after the MarkNestedContent block, and only acts when the paragraph is
        // NOT_MODIFIED, so it never undoes the inserted or deleted type set just above.
        markUnchanged(paragraph);


        for (int i = 0; i < paragraph.getRuns().size(); i++) {
            // A run that applyChanges took out (an accepted deletion or a rejected insertion is
            // set to NONE) draws nothing, as NONE items draw nothing in PdfResultBuilder.drawItem.
            if (paragraph.getRuns().get(i).getChangeType() == ChangeType.NONE) {
                continue;
            }
            // All three must hold: the run text is a single character, the run is inserted,
            // deleted or has style changes, and detalisation is MIDDLE. For example, a
            // one-character inserted run at MIDDLE is drawn as plain unchanged text, with no
            // separators.
            if (BoolUtils.allTrue(ComparisonUtils.isSingleChar(paragraph.getRuns().get(i).getText()),  // single-char changes are reset at MIDDLE detalisation
                    BoolUtils.anyTrue(paragraph.getRuns().get(i).getChangeType() == ChangeType.INSERTED, paragraph.getRuns().get(i).getChangeType() == ChangeType.DELETED,
                            paragraph.getRuns().get(i).getStyleChanges() != null && !paragraph.getRuns().get(i).getStyleChanges().isEmpty()),
                    context.getCompareOptions().getDetalisationLevel() == DetalisationLevel.MIDDLE)) {
                ChangeList.captureInto(context.getWarnings(), paragraph.getRuns().get(i));

                paragraph.getRuns().get(i).setChangeType(ChangeType.NOT_MODIFIED);
                // The style changes are cleared too; otherwise markRun's style-change branch would
                // still wrap the run in changed-item separators.
                paragraph.getRuns().get(i).setStyleChanges(null);
            }

            // add separators to changed runs
            markRun(paragraph, previouslyModifiedRuns, i);

            hH runText = new hH(paragraph.getRuns().get(i).getText());
            runText.i(createRunStyle(paragraph.getRuns().get(i), runText, paragraph));

            pdfParagraph.lAM().d(runText);
        }
    }

    /**
     * Marks the run.
     *
     * @param paragraph The paragraph.
     * @param previouslyModifiedRuns The previously modified runs.
     * @param i Index of the run.
     */
    public final void markRun(Block paragraph, Map<Integer, ChangeDetail> previouslyModifiedRuns, int i) {

        // Only inserted and deleted runs are stored in previouslyModifiedRuns, keyed by their
        // index in the paragraph. Style-only changes are not stored, and a null map skips storing
        // entirely.
        if (paragraph.getRuns().get(i).getChangeType() == ChangeType.INSERTED) {
            paragraph.getRuns().get(i).setText(StringHelper.ae(context.getCompareOptions().getInsertedItemStyle().getStartStringSeparator(), paragraph.getRuns().get(i).getText(), context.getCompareOptions().getInsertedItemStyle().getEndStringSeparator()));
            if (previouslyModifiedRuns != null) {
                previouslyModifiedRuns.put(i, paragraph.getRuns().get(i));
            }

            // The trace shows at most the first 30 characters of the text, separators included, so
            // long runs stay short in the log.
            ComparisonLogger.trace("Run ({}) was marked as Inserted.", StringHelper.I(paragraph.getRuns().get(i).getText(), 0, Math.min(paragraph.getRuns().get(i).getText().length(), 30)));
        } else if (context.getCompareOptions().isShowDeletedContent() && paragraph.getRuns().get(i).getChangeType() == ChangeType.DELETED) {
            paragraph.getRuns().get(i).setText(StringHelper.ae(context.getCompareOptions().getDeletedItemStyle().getStartStringSeparator(), paragraph.getRuns().get(i).getText(), context.getCompareOptions().getDeletedItemStyle().getEndStringSeparator()));

            if (previouslyModifiedRuns != null) {
                previouslyModifiedRuns.put(i, paragraph.getRuns().get(i));
            }

            ComparisonLogger.trace("Run ({}) was marked as Deleted.", StringHelper.I(paragraph.getRuns().get(i).getText(), 0, Math.min(paragraph.getRuns().get(i).getText().length(), 30)));
        }
        // else if style changes are detected - runs with style changes get the changed-item separators
        else if (paragraph.getRuns().get(i).getChangeType() == ChangeType.NOT_MODIFIED && paragraph.getRuns().get(i).getStyleChanges() != null && !paragraph.getRuns().get(i).getStyleChanges().isEmpty() && context.getCompareOptions().isDetectStyleChanges()) {
            paragraph.getRuns().get(i).setText(StringHelper.ae(context.getCompareOptions().getChangedItemStyle().getStartStringSeparator(), paragraph.getRuns().get(i).getText(), context.getCompareOptions().getChangedItemStyle().getEndStringSeparator()));

            ComparisonLogger.trace("Run (" + paragraph.getRuns().get(i).getText().substring(0, paragraph.getRuns().get(i).getText().length() >= 30 ? 30 : paragraph.getRuns().get(i).getText().length()) + ") was marked as Modified.");
        }
    }

    /**
     * Assumes getFormat() returns a CharacterStyle; the base font, colour, scripts, strikeout and
     * underline come from it before any change style overrides them.
     */
    private hK createRunStyle(ChangeDetail changeRun, hH runText, Block parentNode) {
        hK run = new hK();
        run.setFontSize(((CharacterStyle) changeRun.getFormat()).getFontSize());
        run.e(resolveFont(((CharacterStyle) changeRun.getFormat()).getFontName(), null));
        run.l(toColor(ColorValue2.fromAwtColor(((CharacterStyle) changeRun.getFormat()).getForegroundColor()).toInternalColor()));
        run.z(((CharacterStyle) changeRun.getFormat()).isSubscript());
        run.A(((CharacterStyle) changeRun.getFormat()).isSuperscript());
        run.DY(((CharacterStyle) changeRun.getFormat()).getStrikeout());
        run.E(((CharacterStyle) changeRun.getFormat()).getUnderline());
        // A line spacing of exactly 0 means unset and falls back to 1.2; any other value is used
        // as given.
        run.hz(((CharacterStyle) changeRun.getFormat()).getLineSpacing() == 0.0F ? 1.2F : ((CharacterStyle) changeRun.getFormat()).getLineSpacing());

        if (changeRun.getChangeType() == ChangeType.INSERTED) {
            // The font colour is set here and then set again from the same style inside
            // applyStyle, so the end result is the style's colour.
            run.l(al.M(context.getCompareOptions().getInsertedItemStyle().getFontColor()));
            applyStyle(run, context.getCompareOptions().getInsertedItemStyle());
        } else if (changeRun.getChangeType() == ChangeType.DELETED && context.getCompareOptions().isShowDeletedContent()) {
            run.l(al.M(context.getCompareOptions().getDeletedItemStyle().getFontColor()));
            applyStyle(run, context.getCompareOptions().getDeletedItemStyle());
        } // change style if changes were detected
        else if ((changeRun.getStyleChanges() != null && changeRun.getChangeType() == ChangeType.NOT_MODIFIED && !changeRun.getStyleChanges().isEmpty() && context.getCompareOptions().isDetectStyleChanges())
                || (context.getCompareOptions().isDetectStyleChanges() && parentNode.getChangeType() == ChangeType.STYLE_CHANGED)
                || (changeRun.getChangeType() == ChangeType.NOT_MODIFIED && parentNode.getChangeType() == ChangeType.MODIFIED && parentNode.getStyleChanges() != null && !parentNode.getStyleChanges().isEmpty()
                && context.getCompareOptions().isMarkChangedContent() && context.getCompareOptions().isDetectStyleChanges())) {

            run.l(al.M(context.getCompareOptions().getChangedItemStyle().getFontColor()));
            applyStyle(run, context.getCompareOptions().getChangedItemStyle());
        }

        // process hyperlinks
        if (((CharacterStyle) changeRun.getFormat()).isHyperlink()) {
            // The hyperlink goes on the text segment, not on the style, so it is kept whatever
            // change styling the run gets.
            runText.setHyperlink(new WebHyperlink(((CharacterStyle) changeRun.getFormat()).getHyperlinkUrl()));
        }

        if (context.getCompareOptions().isCalculateCoordinates()) {
            // The caption is the text form of the finished style, so it reflects any change style
            // applied above.
            changeRun.setCaption(run.lyi().toString());
        }

        return run;
    }

    /**
     * Get font
     *
     * @param originalFontName - original font
     * @param defaultStyle - style
     * @return font
     */
    public final bT resolveFont(String originalFontName, TextStyle defaultStyle) {
        bT newFont;
        try {
            // A null font name falls back to Arial without being tried.
            if (originalFontName != null) {
                newFont = bX.alY(originalFontName);
            } else {
                newFont = bX.alY("Arial");
            }
        }
        catch (com.belvovio.comparison.internal.c.a.pd.h.k ex) {
            // if there was a problem initializing desired font - use default
            ComparisonLogger.trace(ex, "bdf4fcc99f68");

            // take the style's first font or the default one
            newFont = bX.alY(defaultStyle != null ? defaultStyle.getFontName() : "Arial");

            // avoid logging the same font failure repeatedly
            if (failedFonts[0] == null) {
                failedFonts[0] = originalFontName;
                ComparisonLogger.debug("bdf4fcc99f68 - {}", ex.getMessage());
            } else if (Objects.equals(failedFonts[0], originalFontName)) {
                // do nothing;
            } else if (failedFonts[1] == null) {
                failedFonts[1] = originalFontName;
                ComparisonLogger.debug("ae44481e553e - {}", ex.getMessage());
            } else if (Objects.equals(failedFonts[1], originalFontName)) {
                // do nothing;
            } else if (failedFonts[2] == null) {
                failedFonts[2] = originalFontName;
                ComparisonLogger.debug("07387044545a - {}", ex.getMessage());
            } else if (Objects.equals(failedFonts[2], originalFontName)) {
                // do nothing;
            } else {
                // With all three slots holding other names, they shift down and the oldest drops
                // out: [A,B,C] failing on D becomes [D,A,B], so a later failure on C logs again.
                failedFonts[2] = failedFonts[1];
                failedFonts[1] = failedFonts[0];
                failedFonts[0] = originalFontName;
                ComparisonLogger.debug("e45352aa3fca - {}", ex.getMessage());
            }
        }

        return newFont;
    }
}
