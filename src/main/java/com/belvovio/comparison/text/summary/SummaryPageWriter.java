/*
 * Builds a summary of comparison results from a merged list of nodes, either as plain text in a
 * StringBuilder (appendSummary) or as paragraphs with inline CSS in an HTML document
 * (writeSummary). Both entry points resolve a display culture, count inserted, deleted and (for
 * HTML) style-changed nodes with recursive helpers, emit the count lines, and then optionally add
 * extended statistics taken from the options' additional settings. The counting helpers add into
 * instance fields rather than local variables, so each call's total depends on what earlier calls
 * on the same instance have already counted.
 */
package com.belvovio.comparison.text.summary;

import com.belvovio.comparison.internal.runtime.Int32Helper;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.c.a.b.a.f.Culture;
import com.belvovio.comparison.internal.c.a.b.a.thread.t;
import com.belvovio.comparison.internal.html.R;
import com.belvovio.comparison.internal.html.p;
import com.belvovio.comparison.localization.LocalizationResources;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.text.model.CompositeNode;
import com.belvovio.comparison.text.model.Node2;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.CultureInfo;
import com.belvovio.comparison.utils.ColorValue2;

import java.util.List;

/**
 * Generate summary page of comparison results in source or result file as html
 * markup.
 */
public class SummaryPageWriter {
	/**
	 * Count of deleted components.
	 */
	private int deletedCount;

	/**
	 * Count of inserted components.
	 */
	private int insertedCount;

	/**
	 * Count of StyleChanged element.
	 */
	private int styleChangedCount;

	private static int changeSeqA = 0;

	private static int changeSeqB = 0;

	/**
	 * Word separator characters.
	 */
	private static char[] wordSeparators = new char[] { '.', ',', '\\', '/', '?', '!', '@', '#', '$', '%', '^', '&', '*',
			'(', ')', '-', '_', '=', '+', '}', ']', '{', '[', ' ', '|', '\t', '\n', '\r' };

	/**
	 * Append summary page of comparison results in source or result file
	 */
	public final void appendSummary(List<Node2> mergedTree, StringBuilder output, CompareOptions options) {
		// The culture is rebuilt on every call, and any culture not accepted by SupportedLocales
		// is replaced with en-US so that resource lookups use a known locale.
		CultureInfo culture = new CultureInfo(Culture.b(t.kaF().jXC()));
		if (!SupportedLocales.isLocaleSupported(culture)) {
			ComparisonLogger.warning("Culture " + culture.getName() + " is not supported, set default culture");
			culture = new CultureInfo("en-US");
		}
		LocalizationResources resources = new LocalizationResources();
		output.append("\n");
		output.append("\n");
		// These locals hide the instance fields of the same names; each count call returns the
		// field's running total after its walk over the tree.
		int insertedCount = countInserted(mergedTree);
		int deletedCount = countDeleted(mergedTree);
		// The text output treats the files as equal when there are no inserted or deleted nodes;
		// style changes are not counted on this path.
		if (insertedCount == 0 && deletedCount == 0) {
			output.append("\t").append(resources.getString("SOURCE.AND.TARGET.FILE.ARE.EQUALS", culture)).append("\n");
			output.append("\n");
		} else {
			output.append(StringHelper.ae("\t", resources.getString("SUMMARY.PAGE", culture))).append("\n");
			output.append("\n");
			// When both show flags are off, only this notice is written; it ends in CRLF, while
			// the other lines end in a bare newline.
			if (!options.isShowInsertedContent() && !options.isShowDeletedContent()) {
				output.append(resources.getString("SHOW.CONTENT.DISABLED", culture)).append("\r\n");
			}
			if (options.isShowDeletedContent()) {
				ComparisonLogger.trace("Calculating count of deleted components.");
				output.append(StringHelper.ae(resources.getString("COUNT.OF.DELETED.COMPONENTS", culture),
						Int32Helper.toString(deletedCount))).append("\n");
				ComparisonLogger.trace("Count of deleted components was calculated.");
			}
			if (options.isShowInsertedContent()) {
				ComparisonLogger.trace("Calculating count of inserted components.");
				output.append(resources.getString("COUNT.OF.INSERTED.COMPONENTS", culture)).append(insertedCount)
						.append("\n");
				ComparisonLogger.trace("Count of inserted components was calculated.");
			}
		}
		// Extended statistics are added whether or not any changes were found.
		if (options.isExtendedSummaryPage()) {
			appendExtendedStatistics(output, options, culture, resources);
		}
	}

	/**
	 * Generate HTML code of summary page of comparison results.
	 */
	void writeSummary(List<Node2> mergedTree, p doc, CompareOptions options) {
		CultureInfo culture = new CultureInfo(Culture.b(t.kaF().jXC()));
		if (!SupportedLocales.isLocaleSupported(culture)) {
			ComparisonLogger.warning("Culture " + culture.getName() + " is not supported, set default culture");
			culture = new CultureInfo("en-US");
		}
		LocalizationResources resources = new LocalizationResources();
		int insertedCount = countInserted(mergedTree);
		int deletedCount = countDeleted(mergedTree);
		// Unlike the text path, style changes take part in the equality test below, so a tree with
		// only style changes still gets the count paragraphs.
		int styleChangedCount = countStyleChanged(mergedTree);
		ComparisonLogger.trace("Count of deleted components was calculated: {}",
				Integer.valueOf(deletedCount));
		ComparisonLogger.trace("Count of inserted components was calculated: {}",
				Integer.valueOf(insertedCount));
		// The equality message is a fixed English string rather than a localized resource.
		if (insertedCount == 0 && deletedCount == 0 && styleChangedCount == 0) {
			R pElement = (R) doc.ON("P");
			pElement.setTextContent("SOURCE AND TARGET FILES ARE EQUAL");
			pElement.gHA().setCSSText("font-size:16px;text-align: center;color:black");
			doc.gHq().n(pElement);
		} else {
			R titleP = (R) doc.ON("P");
			titleP.setTextContent(resources.getString("SUMMARY.PAGE", culture));
			titleP.gHA().setCSSText("font-size:25px;text-align: center;color:black");
			doc.gHq().n(titleP);
			R deletedP = (R) doc.ON("P");
			deletedP.setTextContent(resources.getString("COUNT.OF.DELETED.COMPONENTS", culture) + deletedCount);
			// The paragraph color comes from the deleted-item style's font color, converted to a
			// hex string, so the count matches how deleted content is colored; inserted counts use
			// the inserted-item style in the same way.
			deletedP.gHA().setCSSText(
					"font-size:16px; color:" + ColorValue2.fromAwtColor(options.getDeletedItemStyle().getFontColor()).toHexString() + ";");
			doc.gHq().n(deletedP);
			R insertedP = (R) doc.ON("P");
			insertedP.setTextContent(resources.getString("COUNT.OF.INSERTED.COMPONENTS", culture) + insertedCount);
			insertedP.gHA().setCSSText(
					"font-size:16px; color:" + ColorValue2.fromAwtColor(options.getInsertedItemStyle().getFontColor()).toHexString() + ";");
			doc.gHq().n(insertedP);
		}

		if (options.isExtendedSummaryPage()) {
			writeExtendedStatistics(doc, options, culture, resources);
		}
	}

	/**
	 * Append extended statistics
	 */
	private void appendExtendedStatistics(StringBuilder output, CompareOptions options, CultureInfo culture,
			LocalizationResources resources) {
		output.append("\n");
		output.append("\t").append(resources.getString("EXTENDED.STATISTICS", culture)).append("\n");
		output.append("\n");
		output.append(resources.getString("COMPARISON.DATE", culture)).append(options.getAdditionalSettings().getComparisonDate())
				.append("\n");
		output.append(resources.getString("COMPARISON.TIME", culture)).append(options.getAdditionalSettings().getComparisonTime())
				.append("\n");
		output.append(resources.getString("SOURCE.PATH", culture)).append(options.getAdditionalSettings().getSourcePath())
				.append("\n");
		String targetPathText = resources.getString("TARGET.PATH", culture);
		// With two or more target paths, each line is numbered from 1 by the pre-increment, giving
		// "(1): " and "(2): " for two paths. Otherwise only the first path is written, and an
		// empty list makes get(0) throw IndexOutOfBoundsException.
		if (options.getAdditionalSettings().getTargetPaths().size() > 1) {
			int index = 0;
			for (String targetPath : options.getAdditionalSettings().getTargetPaths()) {
				output.append(targetPathText + " (" + ++index + "): " + targetPath).append("\n");
			}
		} else {
			output.append(targetPathText + ": " + options.getAdditionalSettings().getTargetPaths().get(0)).append("\n");
		}
		output.append(resources.getString("COMPARISON.VERSION", culture) + options.getAdditionalSettings().getComparisonVersion())
				.append("\n");
	}

	/**
	 * Write extended statistics as html to summary page
	 */
	private void writeExtendedStatistics(p doc, CompareOptions options, CultureInfo culture,
			LocalizationResources resources) {
		R titleP = (R) doc.ON("P");
		titleP.setTextContent(resources.getString("EXTENDED.STATISTICS", culture));
		titleP.gHA().setCSSText("font-size:16px;text-align: center;color:black");
		doc.gHq().n(titleP);
		String spanStyle = "font-size:16px; color:black";
		R comparisonDate = (R) doc.ON("P");
		comparisonDate
				.setTextContent(resources.getString("COMPARISON.DATE", culture) + options.getAdditionalSettings().getComparisonDate());
		comparisonDate.gHA().setCSSText(spanStyle);
		doc.gHq().n(comparisonDate);
		R comparisonTime = (R) doc.ON("P");
		comparisonTime
				.setTextContent(resources.getString("COMPARISON.TIME", culture) + options.getAdditionalSettings().getComparisonTime());
		comparisonTime.gHA().setCSSText(spanStyle);
		doc.gHq().n(comparisonTime);
		R sourcePath = (R) doc.ON("P");
		sourcePath.setTextContent(
				resources.getString("SOURCE.PATH", culture) + options.getAdditionalSettings().getSourcePath());
		sourcePath.gHA().setCSSText(spanStyle);
		doc.gHq().n(sourcePath);
		String targetPathText = resources.getString("TARGET.PATH", culture);
		// Same numbering and single-path rule as the text version, with one paragraph per target
		// path.
		if (options.getAdditionalSettings().getTargetPaths().size() > 1) {
			int index = 0;
			for (String targetPath : options.getAdditionalSettings().getTargetPaths()) {
				R targetPathP = (R) doc.ON("P");
				targetPathP.setTextContent(targetPathText + " (" + ++index + "): " + targetPath);
				targetPathP.gHA().setCSSText(spanStyle);
				doc.gHq().n(targetPathP);
			}
		} else {
			R targetPathP = (R) doc.ON("P");
			targetPathP.setTextContent(targetPathText + ": " + options.getAdditionalSettings().getTargetPaths().get(0));
			targetPathP.gHA().setCSSText(spanStyle);
			doc.gHq().n(targetPathP);
		}
		R comparisonVersion = (R) doc.ON("P");
		comparisonVersion.setTextContent(
				resources.getString("COMPARISON.VERSION", culture) + options.getAdditionalSettings().getComparisonVersion());
		comparisonVersion.gHA().setCSSText(spanStyle);
		doc.gHq().n(comparisonVersion);
	}

	/**
	 * Count of inserted word in mergedTree.
	 * 
	 * @return Count of inserted components
	 */
	private int countInserted(List<Node2> mergedTree) {

		// Null entries are skipped. A node counts once when its own type is INSERTED; the tree is
		// entered only through MODIFIED composite nodes, so children of an inserted composite are
		// not counted separately.
		for (Node2 node : mergedTree) {
			if (node != null && node.getChangeType() == ChangeType.INSERTED) {
				insertedCount++;
			}
			// The recursive call's return value is ignored because it adds straight into the
			// insertedCount field. For example, [INSERTED leaf, MODIFIED composite with children
			// (INSERTED, DELETED)] raises the field by 2 on a fresh instance.
			if (node != null && node.getChangeType() == ChangeType.MODIFIED && node instanceof CompositeNode
					&& !((CompositeNode) node).getChildren().isEmpty())
				countInserted(((CompositeNode) node).getChildren());

		}

		// This is the field's running total, which includes anything counted by earlier calls on
		// this instance, not only this list.
		return insertedCount;
	}

	/**
	 * Count of deleted word in mergedTree.
	 * 
	 * @return Count of deleted components
	 */
	private int countDeleted(List<Node2> mergedTree) {

		// Mirrors countInserted for DELETED nodes and descends only through non-empty MODIFIED
		// composite nodes, adding into the deletedCount field.
		for (Node2 node : mergedTree) {
			if (node != null && node.getChangeType() == ChangeType.DELETED) {
				deletedCount++;
			}
			if (node != null && node.getChangeType() == ChangeType.MODIFIED && node instanceof CompositeNode
					&& !((CompositeNode) node).getChildren().isEmpty())
				countDeleted(((CompositeNode) node).getChildren());

		}

		return deletedCount;
	}

	/**
	 * Count of style cahnges in mergedTree.
	 * 
	 * @return Count of StyleChanged elements
	 */
	private int countStyleChanged(List<Node2> mergedTree) {

		// Counts STYLE_CHANGED nodes with the same traversal rule, and its total is used only by
		// the HTML path.
		for (Node2 node : mergedTree) {
			if (node != null && node.getChangeType() == ChangeType.STYLE_CHANGED) {
				styleChangedCount++;
			}
			if (node != null && node.getChangeType() == ChangeType.MODIFIED && node instanceof CompositeNode
					&& !((CompositeNode) node).getChildren().isEmpty())
				countStyleChanged(((CompositeNode) node).getChildren());

		}

		return styleChangedCount;
	}

}
