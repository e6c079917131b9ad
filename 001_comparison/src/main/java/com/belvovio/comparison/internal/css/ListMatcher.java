/*
 * Maps a list id from the source document of a comparison to a list id in the target document. An
 * id of 0 or an unknown source list yields 0, and an id already registered returns its stored
 * mapping. Otherwise the caller's candidate target list is tried, then a target list with the same
 * id, then any equivalent target list, before the source list is imported. Each result reached
 * this way is logged and registered in the context. Lists are equivalent when they share
 * definition id and level count and every level's numbering and formatting match, leaving out the
 * keys in skipKeys.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.css.TypeUtil;

final class ListMatcher
{
	/**
	 * Attribute keys left out when the run and paragraph formats of list levels are compared.
	 */
	private static int[] skipKeys;
	
	/**
	 * n is the candidate target list id and listId the source list id; the result is a target list
	 * id, or 0 when listId is 0 or names no source list.
	 */
	static int matchListItem(final int n, final int listId, final ComparisonContext comparisonContext) throws Exception {
		if (listId == 0) {
			return 0;
		}
		if (comparisonContext.isMapped(listId)) {
			return comparisonContext.getMappedId(listId);
		}
		final CssTermNode sourceList;
		if ((sourceList = comparisonContext.getSourceDocument().getLists().getById(listId)) == null) {
			return 0;
		}
		CssTermNode targetList;
		if (n != 0 && isEquivalentList(targetList = comparisonContext.getTargetDocument().getLists().getById(n), sourceList)) {
			Logger2.beginEntry();
			Logger2.write(StringFormatter.format("Equal list: {0}->{1}.", sourceList.getId(), targetList.getId()));
			Logger2.endEntry();
			comparisonContext.registerMapping(sourceList, targetList.getId());
			return targetList.getId();
		}
		return matchOrImport(sourceList, comparisonContext);
	}
	
	// Reuses an equivalent list of the target document or imports the source list into it
	private static int matchOrImport(final CssTermNode cssTermNode, final ComparisonContext comparisonContext) throws Exception {
		final CssTermNode match;
		if ((match = findMatch(comparisonContext.getTargetDocument(), cssTermNode, comparisonContext)) != null) {
			Logger2.beginEntry();
			Logger2.write(StringFormatter.format("Match list: {0}->{1}.", cssTermNode.getId(), match.getId()));
			Logger2.endEntry();
			comparisonContext.registerMapping(cssTermNode, match.getId());
			return match.getId();
		}
		final CssTermNode imported = comparisonContext.getTargetDocument().getLists().importList(cssTermNode);
		Logger2.beginEntry();
		Logger2.write(StringFormatter.format("Import list: {0}->{1}.", cssTermNode.getId(), imported.getId()));
		Logger2.endEntry();
		// A linked style is imported through a new StyleSheetMerger and set on the imported list's
		// style link.
		if (cssTermNode.hasLinkedStyle()) {
			imported.getStyleLink().setStyle(new StyleSheetMerger(comparisonContext).importStyle(cssTermNode.getLinkedStyle()));
		}
		comparisonContext.registerMapping(cssTermNode, imported.getId());
		return imported.getId();
	}
	
	private static CssTermNode findMatch(final Document2 document2, final CssTermNode cssTermNode, final ComparisonContext comparisonContext) {
		final CssTermNode sameId;
		// The target list with the same id is accepted without the isDefinitionAvailable check
		// that the scan below applies.
		if ((sameId = document2.getLists().getById(cssTermNode.getId())) != null && isEquivalentList(sameId, cssTermNode)) {
			return sameId;
		}
		for (final CssTermNode cssTermNode2 : document2.getLists()) {
			CssTermNode match;
			// The first equivalent list in iteration order wins, but only if the context reports
			// the source list's definition as available.
			if (isEquivalentList(match = cssTermNode2, cssTermNode) && comparisonContext.isDefinitionAvailable(cssTermNode.getDefinitionId())) {
				return match;
			}
		}
		return null;
	}
	
	private static boolean isEquivalentList(final CssTermNode cssTermNode, final CssTermNode cssTermNode2) {
		// The same object counts as not equivalent, so a list is never matched with itself.
		if (TypeUtil.referenceEquals(cssTermNode, cssTermNode2)) {
			return false;
		}
		if (cssTermNode.getDefinitionId() != cssTermNode2.getDefinitionId()) {
			return false;
		}
		if (cssTermNode.getLevels().getCount() != cssTermNode2.getLevels().getCount()) {
			return false;
		}
		for (int i = 0; i < cssTermNode.getLevels().getCount(); ++i) {
			// Levels are compared pairwise by index, which is why the counts have to agree first.
			if (!isSameParagraph(cssTermNode.getLevels().get(i).getFormat(), cssTermNode2.getLevels().get(i).getFormat())) {
				return false;
			}
		}
		return true;
	}
	
	private static boolean isSameParagraph(final ChildNode o, final ChildNode childNode) {
		if (o.getNumberStyle() != childNode.getNumberStyle()) {
			return false;
		}
		if (!StringFormatter.areEqual(o.getNumberFormat(), childNode.getNumberFormat())) {
			return false;
		}
		if (o.getAlignment() != childNode.getAlignment()) {
			return false;
		}
		if (o.getStartAt() != childNode.getStartAt()) {
			return false;
		}
		// Run formats are copied into fresh ChangeEvent objects so they can be compared key by key
		// while skipping skipKeys; paragraph formats are handled the same way with StyleSink.
		final ChangeEvent list = new ChangeEvent();
		o.getRunFormat().copyTo(list, true);
		final ChangeEvent list2 = new ChangeEvent();
		childNode.getRunFormat().copyTo(list2, true);
		if (!list.equalsIgnoring(list2, ListMatcher.skipKeys)) {
			return false;
		}
		final StyleSink styleSink = new StyleSink();
		o.getParagraphFormat().copyAttributesTo(styleSink, true);
		final StyleSink styleSink2 = new StyleSink();
		childNode.getParagraphFormat().copyAttributesTo(styleSink2, true);
		if (!styleSink.matchesIgnoring(styleSink2, ListMatcher.skipKeys)) {
			return false;
		}
		return true;
	}
	
	static {
		ListMatcher.skipKeys = new int[] { 30, 40, 480, 490, 1580, 2250, 10010 };
	}
}
