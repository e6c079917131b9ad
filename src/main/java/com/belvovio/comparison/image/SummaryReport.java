/*
 * Writes a textual summary of comparison changes onto a page of a Document2. appendChangeCounts
 * tallies change types and has buildSummaryPage add a title and a spacer line. It then adds count
 * lines whose presence depends on the show-content options, and calls appendExtendedStatistics
 * when the extended summary option is set. Every line is a TextFragment added through page.lmw().a
 * in the order it is built, so the call order fixes the order of the lines on the page.
 */
package com.belvovio.comparison.image;

import com.belvovio.comparison.internal.runtime.Int32Helper;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.pdf.Document2;
import com.belvovio.comparison.internal.pdf.al;
import com.belvovio.comparison.internal.pdf.cs;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.TextFragment;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeInfo;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.ColorValue2;

import java.util.ArrayList;
import java.util.List;

public class SummaryReport {
  /**
   * Counting follows its own rules: deleted changes are counted only when deleted content is
   * shown, inserted and style-changed ones are always counted, and other types are ignored.
   * Example: DELETED, INSERTED, STYLE_CHANGED and DELETED with deleted content hidden give 0, 1
   * and 1.
   */
  public static void appendChangeCounts(Document2 document, ChangeInfo[] changes, CompareOptions options) {
    document.lko().luU();
    // luU is called first, and aWy is then given the current lko().size() as its argument.
    Page2 page = document.lko().aWy(document.lko().size());

    TextFragment deletedCount = new TextFragment();
    TextFragment insertedCount = new TextFragment();
    TextFragment changedCount = new TextFragment();
    TextFragment newLine = new TextFragment();
    TextFragment summaryTitle = new TextFragment();
    TextFragment disabledNotice = new TextFragment();

    // The counts start at 0, so an empty changes array still produces lines reading 0.
    int deletedRowsCount = 0;
    int insertedRowsCount = 0;
    int changedRowsCount = 0;

    ComparisonLogger.trace("Calculating count of deleted and inserted components.");
    for (ChangeInfo changeInfo : changes) {

      if (changeInfo.getType() == ChangeType.DELETED && options.isShowDeletedContent()) {
        deletedRowsCount++;
      }

      if (changeInfo.getType() == ChangeType.INSERTED) {
        insertedRowsCount++;
      }

      if (changeInfo.getType() == ChangeType.STYLE_CHANGED) {
        changedRowsCount++;
      }
    }

    ComparisonLogger.trace("Count of deleted components was calculated.");
    ComparisonLogger.trace("Count of inserted components was calculated.");

    buildSummaryPage(summaryTitle, newLine, page, options);

    // The notice appears only when all three options are off; the changed count below is still
    // added in that case.
    if (!options.isShowInsertedContent() && !options.isShowDeletedContent() && !options.isDetectStyleChanges()) {
      disabledNotice.cq("Show content option is disabled");
      disabledNotice.lAO().jM(0.0);
      disabledNotice.lAO().jL(0.0);
      disabledNotice.lAL().l(al.lmS());
      page.lmw().a(disabledNotice);
    }

    // Each count line takes its colour from the font colour of the matching item style, converted
    // through ColorValue2.
    if (options.isShowDeletedContent()) {
      deletedCount.cq(StringHelper.ae("Count of Deleted elements: ", Int32Helper.toString(deletedRowsCount)));
      deletedCount.lAO().jM(0.0);
      deletedCount.lAO().jL(0.0);
      deletedCount.lAL().l(ColorValue2.fromAwtColor(options.getDeletedItemStyle().getFontColor()).toFloatColor());
      page.lmw().a(deletedCount);
    }

    if (options.isShowInsertedContent()) {
      insertedCount.cq(StringHelper.ae("Count of Inserted elements: ", Int32Helper.toString(insertedRowsCount)));
      insertedCount.lAO().jM(0.0);
      insertedCount.lAO().jL(0.0);
      insertedCount.lAL().l(ColorValue2.fromAwtColor(options.getInsertedItemStyle().getFontColor()).toFloatColor());
      page.lmw().a(insertedCount);
    }

    // Always added, whatever isDetectStyleChanges returns, so the page has at least this count
    // line.
    changedCount.cq(StringHelper.ae("Count of Changed elements: ", Int32Helper.toString(changedRowsCount)));
    changedCount.lAO().jM(0.0);
    changedCount.lAO().jL(0.0);
    changedCount.lAL().l(ColorValue2.fromAwtColor(options.getChangedItemStyle().getFontColor()).toFloatColor());
    page.lmw().a(changedCount);

    if (options.isExtendedSummaryPage()) {
      appendExtendedStatistics(page, options);
    }
  }

  /**
   * Adds an 18-point title centred with cs.Center and coloured with the default deleted colour,
   * then a single-space fragment coloured like deleted items. The caller supplies both fragments,
   * and the page receives them in that order.
   */
  public static void buildSummaryPage(TextFragment summaryTitle, TextFragment newLine, Page2 page, CompareOptions options) {
    summaryTitle.cq("Summary Page");
    summaryTitle.lAO().jM(0.0);
    summaryTitle.lAO().jL(0.0);
    summaryTitle.lAL().l(ColorValue2.fromAwtColor(options.getDefaultDeletedColor()).toFloatColor());
    summaryTitle.lAL().setFontSize(18.0f);
    summaryTitle.lAL().setHorizontalAlignment(cs.Center);
    page.lmw().a(summaryTitle);

    newLine.cq(" ");
    newLine.lAO().jM(0.0);
    newLine.lAO().jL(0.0);
    newLine.lAL().l(ColorValue2.fromAwtColor(options.getDeletedItemStyle().getFontColor()).toFloatColor());
    page.lmw().a(newLine);
  }

  /**
   * Lists metadata from getAdditionalSettings in a fixed order: an empty spacer fragment with no
   * text or styling, a header, another spacer, then date, time, source path, target paths and
   * version.
   */
  private static void appendExtendedStatistics(Page2 page, CompareOptions options) {
    TextFragment newLine = new TextFragment();
    page.lmw().a(newLine);

    TextFragment statisticsHeader = new TextFragment();
    statisticsHeader.cq("Extended statistics");
    statisticsHeader.lAO().jM(0.0);
    statisticsHeader.lAO().jL(0.0);
    // Unlike the title, this alignment is set on the fragment itself rather than through lAL().
    statisticsHeader.setHorizontalAlignment(cs.Center);
    statisticsHeader.lAL().l(al.lmS());
    page.lmw().a(statisticsHeader);

    newLine = new TextFragment();
    page.lmw().a(newLine);

    TextFragment comparisonDateTitle = new TextFragment();
    comparisonDateTitle.cq("Comparison date: " + options.getAdditionalSettings().getComparisonDate());
    comparisonDateTitle.lAO().jM(0.0);
    comparisonDateTitle.lAO().jL(0.0);
    comparisonDateTitle.lAL().l(al.lmS());
    page.lmw().a(comparisonDateTitle);

    TextFragment comparisonTimeTitle = new TextFragment();
    comparisonTimeTitle.cq("Comparison time: " + options.getAdditionalSettings().getComparisonTime());
    comparisonTimeTitle.lAO().jM(0.0);
    comparisonTimeTitle.lAO().jL(0.0);
    comparisonTimeTitle.lAL().l(al.lmS());
    page.lmw().a(comparisonTimeTitle);

    TextFragment sourceFilePathTitle = new TextFragment();
    sourceFilePathTitle.cq("Source file path: " + options.getAdditionalSettings().getSourcePath());
    sourceFilePathTitle.lAO().jM(0.0);
    sourceFilePathTitle.lAO().jL(0.0);
    sourceFilePathTitle.lAL().l(al.lmS());
    page.lmw().a(sourceFilePathTitle);

    List<TextFragment> targets = new ArrayList<TextFragment>();
    // With several targets each line is numbered from 1, e.g. "Target file path (2): ...", and
    // with one the number is left out. The else branch reads element 0, so at least one target
    // path must be present.
    if (options.getAdditionalSettings().getTargetPaths().size() > 1) {
      for (int index = 0; index < options.getAdditionalSettings().getTargetPaths().size(); index++) {
        targets.add(new TextFragment());
        targets.get(index).cq("Target file path (" + (index + 1) + "): " + options.getAdditionalSettings().getTargetPaths().get(index));
        targets.get(index).lAO().jM(0.0);
        targets.get(index).lAO().jL(0.0);
        targets.get(index).lAL().l(al.lmS());
        page.lmw().a(targets.get(index));
      }
    } else {
      targets.add(new TextFragment());
      targets.get(0).cq("Target file path: " + options.getAdditionalSettings().getTargetPaths().get(0));
      targets.get(0).lAO().jM(0.0);
      targets.get(0).lAO().jL(0.0);
      targets.get(0).lAL().l(al.lmS());
      page.lmw().a(targets.get(0));
    }

    TextFragment comparisonVersionTitle = new TextFragment();
    comparisonVersionTitle.cq("Comparison version: " + options.getAdditionalSettings().getComparisonVersion());
    comparisonVersionTitle.lAO().jM(0.0);
    comparisonVersionTitle.lAO().jL(0.0);
    comparisonVersionTitle.lAL().l(al.lmS());
    page.lmw().a(comparisonVersionTitle);
  }
}
