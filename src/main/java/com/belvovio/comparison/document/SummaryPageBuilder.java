package com.belvovio.comparison.document;

import com.belvovio.comparison.html.model.nodes.ChangeNode;
import com.belvovio.comparison.html.model.nodes.StyleSheetNode;
import com.belvovio.comparison.internal.html.HtmlDocument;
import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.localization.LocalizationResources;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.utils.ColorValue2;
import com.belvovio.comparison.utils.CultureInfo;

import java.util.List;
import java.util.Locale;

/**
 * Appends the summary page to the body of an HTML result page: a title paragraph with the
 * localized "Summary page" text, by which the result builder finds the summary, and the counts of
 * deleted and inserted nodes, or a note that the files are equal; then the extended statistics
 * when the options ask for them.
 */
public class SummaryPageBuilder {
	private int insertedCount;
	private int deletedCount;
	private int styleChangedCount;

	public final void build(List<ChangeNode> nodes, HtmlDocument page, CompareOptions options) {
		// An unsupported culture falls back to en-US, as the other summary pages do.
		CultureInfo culture = new CultureInfo(Locale.getDefault());
		if (!SupportedLocales.isLocaleSupported(culture)) {
			ComparisonLogger.warning("Culture " + culture.getName() + " is not supported, set default culture");
			culture = new CultureInfo("en-US");
		}
		LocalizationResources resources = new LocalizationResources();
		insertedCount = 0;
		deletedCount = 0;
		styleChangedCount = 0;
		countChanges(nodes);
		if (insertedCount == 0 && deletedCount == 0 && styleChangedCount == 0) {
			appendParagraph(page, "SOURCE AND TARGET FILES ARE EQUAL", "font-size:16px;text-align: center;color:black");
		} else {
			appendParagraph(page, resources.getString("SUMMARY.PAGE", culture), "font-size:25px;text-align: center;color:black");
			appendParagraph(page, resources.getString("COUNT.OF.DELETED.COMPONENTS", culture) + deletedCount,
					"font-size:16px; color:" + ColorValue2.fromAwtColor(options.getDeletedItemStyle().getFontColor()).toHexString() + ";");
			appendParagraph(page, resources.getString("COUNT.OF.INSERTED.COMPONENTS", culture) + insertedCount,
					"font-size:16px; color:" + ColorValue2.fromAwtColor(options.getInsertedItemStyle().getFontColor()).toHexString() + ";");
		}
		if (options.isExtendedSummaryPage()) {
			appendExtendedStatistics(page, options, culture, resources);
		}
	}

	private void appendExtendedStatistics(HtmlDocument page, CompareOptions options, CultureInfo culture, LocalizationResources resources) {
		String style = "font-size:16px; color:black";
		appendParagraph(page, resources.getString("EXTENDED.STATISTICS", culture), "font-size:16px;text-align: center;color:black");
		appendParagraph(page, resources.getString("COMPARISON.DATE", culture) + options.getAdditionalSettings().getComparisonDate(), style);
		appendParagraph(page, resources.getString("COMPARISON.TIME", culture) + options.getAdditionalSettings().getComparisonTime(), style);
		appendParagraph(page, resources.getString("SOURCE.PATH", culture) + options.getAdditionalSettings().getSourcePath(), style);
		String targetPathText = resources.getString("TARGET.PATH", culture);
		List<String> targetPaths = options.getAdditionalSettings().getTargetPaths();
		// Several targets are numbered from 1; a single one is not numbered.
		if (targetPaths.size() > 1) {
			for (int i = 0; i < targetPaths.size(); i++) {
				appendParagraph(page, targetPathText + " (" + (i + 1) + "): " + targetPaths.get(i), style);
			}
		} else {
			appendParagraph(page, targetPathText + ": " + targetPaths.get(0), style);
		}
		appendParagraph(page, resources.getString("COMPARISON.VERSION", culture) + options.getAdditionalSettings().getComparisonVersion(), style);
	}

	private static void appendParagraph(HtmlDocument page, String text, String style) {
		HtmlElement paragraph = page.createElement("P");
		paragraph.setTextContent(text);
		paragraph.getHandler().setCSSText(style);
		page.getBody().appendChild(paragraph);
	}

	/**
	 * Counts the changed nodes of the whole tree, the rules of STYLE nodes included.
	 */
	private void countChanges(List<ChangeNode> nodes) {
		for (ChangeNode node : nodes) {
			if (node.getChangeType() == ChangeType.INSERTED) {
				insertedCount++;
			} else if (node.getChangeType() == ChangeType.DELETED) {
				deletedCount++;
			} else if (node.getChangeType() == ChangeType.STYLE_CHANGED) {
				styleChangedCount++;
			}
			countChanges(node instanceof StyleSheetNode ? ((StyleSheetNode) node).getElementNodes() : node.getChildNodes());
		}
	}
}
