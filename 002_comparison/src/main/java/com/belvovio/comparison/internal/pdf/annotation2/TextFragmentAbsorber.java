/*
 * Searches a page or a content source for a phrase and turns the matches into Annotation
 * fragments, all kept in one TextFragmentCollection that grows across calls. With a non-empty
 * phrase, replaceMatches maps each match group onto character ranges of its text elements, gives
 * the fragment the match's replacement text, and attachHandlers then registers change listeners.
 * With an empty phrase, addFragmentsFromMatches makes one fragment per whole text element. When a
 * listened portion changes, handleFragmentChange moves the ranges of later portions from the start
 * element onto the end element.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.e.d.a.ArrayHelper;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.SegmentChangeListener;
import com.belvovio.comparison.internal.c.a.pd.e.d.a.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.globalization.Culture;
import com.belvovio.comparison.internal.c.a.pd.e.text.TextElement;
import com.belvovio.comparison.internal.c.a.pd.e.text.TextSearcher;

/**
 * Finds text fragments on pages and collects them.
 *
 */
public final class TextFragmentAbsorber extends TextExtractor {
	private String phrase;
	/**
	 * Created only in initialize, so fragments from every appendPage and appendContent call pile
	 * up here.
	 */
	private TextFragmentCollection fragments;
	private ReplaceOptions replaceOptions = new ReplaceOptions(1);
	private TextSearchOptions searchOptions = new TextSearchOptions(false);
	private ReplaceOptions2 fragmentOptions = new ReplaceOptions2(0);
	/**
	 * Number of leading fragments that already have listeners; attachHandlers skips that many, so
	 * fragments from earlier pages never get a second listener.
	 */
	private int attachedCount = 0;

	/**
	 * Null options keep the field defaults. The call goes to super.setFormatting, which skips this
	 * class's own check.
	 */
	private void initialize(String phrase, TextSearchOptions options, ReplaceOptions replaceOptions) {
		this.phrase = phrase;
		if (options != null)
			this.searchOptions = options;

		if (replaceOptions != null)
			this.replaceOptions = replaceOptions;

		super.setFormatting(new FormattingOptions(1));
		this.fragments = new TextFragmentCollection();
	}

	/**
	 * Each text element of each group becomes its own fragment spanning 0 to length-1. For
	 * example, the text "abc" gives 0..2, and an empty text gives 0..0.
	 */
	private void addFragmentsFromMatches(TextSearcher textEvaluator, TextSearcher.MatchGroup[] matchGroups) {
		if (matchGroups != null && matchGroups.length > 0) {

			for (TextSearcher.MatchGroup group : matchGroups) {
				for (TextElement element : group.elements) {
					TextPortion2 portion = new TextPortion2(element, 0,
							element.getTextData().getText().length() > 0 ? element.getTextData().getText().length() - 1 : 0);
					TextPortionCollection textPortions = new TextPortionCollection();
					textPortions.add(portion);
					Annotation annotation = new Annotation(textEvaluator, textPortions.get(1).getText(), textPortions);
					this.fragments.addFragment(annotation);
				}
			}
		}
	}

	/**
	 * Turns each match group into one fragment whose portions cover the matched characters of each
	 * element and which carries the replacement text.
	 */
	private void replaceMatches(TextSearcher textEvaluator, TextSearcher.MatchGroup[] matchGroups) {
		if (matchGroups != null && matchGroups.length > 0) {
			int startIndex = 0;
			int endIndex = 0;
			for (TextSearcher.MatchGroup group : matchGroups) {
				// Reset for each group so a -1 from an earlier group does not skip this one.
				startIndex = 0;
				endIndex = 0;
				String sourceStr = group.match.getText();
				String[] strarr = new String[] { sourceStr };
				// Removes carriage returns and newlines before the text is compared with element
				// contents.
				normalizeLineBreaks(strarr);
				String searchText = strarr[0];
				// The match lies inside one element. For example, content "say Hello", search
				// "Hello" gives start 4 and end 8. If the search text is not found, start is -1.
				if (group.elements.length == 1) {
					startIndex = Culture.getInstance().getComparer().indexOf(group.elements[0].getTextData().getContent(), searchText,
							group.startIndex, 1073741824L);
					endIndex = startIndex + searchText.length() - 1;
				} else {
					int i;
					// Keeps the longest prefix that the first element ends with. For example,
					// content "abcHel", search "Hello": "Hel" matches at i=3, so start = 6-3 = 3.
					for (i = 1; i <= searchText.length(); ++i) {
						String prefix = StringUtils.substring(searchText, 0, i);
						if (StringUtils.endsWith(group.elements[0].getTextData().getContent(), prefix, (short) 4))
							startIndex = group.elements[0].getTextData().getContent().length() - i;
					}

					// Keeps the longest suffix that the last element starts with. For example,
					// last content "lo world", search "Hello": "lo" matches at i=2, so end = 1.
					for (i = 1; i <= searchText.length(); ++i) {
						String suffix = StringUtils.substring(searchText, searchText.length() - i, i);
						if (StringUtils.startsWith(group.elements[group.elements.length - 1].getTextData().getContent(), suffix,
								(short) 4))
							endIndex = i - 1;
					}
				}

				TextPortionCollection textPortions = new TextPortionCollection();
				int i;
				// Groups whose single-element search found nothing are dropped without a fragment.
				if (startIndex != -1) {
					for (i = 0; i < group.elements.length; ++i) {
						int start = 0;
						int end = group.elements[i].getTextData().getText().length() - 1;
						// Elements are compared by reference. With one element, both the start and
						// the end limits apply to it.
						if (group.elements[i] == group.elements[0])
							start = startIndex;

						if (group.elements[i] == group.elements[group.elements.length - 1])
							end = endIndex;

						textPortions.add(new TextPortion2(group.elements[i], start, end, this.replaceOptions));
					}

					// The replacement text also has its line breaks removed, reusing the same
					// array.
					strarr[0] = group.match.getReplacement();
					normalizeLineBreaks(strarr);
					String replacement = strarr[0];
					Annotation annotation = new Annotation(textEvaluator, replacement, textPortions);
					this.fragments.addFragment(annotation);
				}
			}

			// Runs once after all groups, so listeners cover every fragment added by this call.
			this.attachHandlers();
		}
	}

	/**
	 * Strips every \r and \n from str[0] in place. The caller reads the result back from the
	 * array.
	 */
	private static void normalizeLineBreaks(String[] str) {
		if (StringUtils.contains(str[0], "\r") || StringUtils.contains(str[0], "\n")) {
			str[0] = StringUtils.replace(str[0], "\r", StringUtils.EMPTY);
			str[0] = StringUtils.replace(str[0], "\n", StringUtils.EMPTY);
		}
	}

	/**
	 * Specifies the visitor output - a collection of fragments found in a page.
	 */
	public TextFragmentCollection getFragments() {
		return this.fragments;
	}

	/**
	 * Gets the text in which the search will be performed
	 */
	public String getPhrase() {
		return this.phrase;
	}

	/**
	 * Gets the searching options
	 * 
	 * @return TextSearchOptions
	 */
	@Override
	public TextSearchOptions getState() {
		return this.searchOptions;
	}

	/**
	 * Gets the options applied to the found fragments
	 */
	public ReplaceOptions2 getFragmentOptions() {
		return this.fragmentOptions;
	}

	/**
	 * Initializes a TextFragmentAbsorber object to extract all text fragments
	 * without changes of them
	 */
	public TextFragmentAbsorber() {
		this.initialize(StringUtils.EMPTY, null, null);
	}

	/**
	 * Extracts text fragment data from a page
	 *
	 * @param page
	 */
	@Override
	public void appendPage(PdfPage page) {
		// The font replace behavior is pushed to the page's document before searching.
		if (this.replaceOptions != null) {
			((PdfDocument2) page.document).setMode(this.replaceOptions.getFontReplaceBehavior());
		}

		TextSearcher textEvaluator = null;
		textEvaluator = new TextSearcher(page, this.searchOptions);
		TextSearcher.MatchGroup[] matches = textEvaluator.search(this.getPhrase(),
				this.searchOptions == null ? false : this.searchOptions.isRegularExpressionUsed());
		// A non-empty phrase means search and replace; otherwise every element is collected.
		if (this.phrase != null && this.phrase.length() > 0)
			this.replaceMatches(textEvaluator, matches);
		else
			this.addFragmentsFromMatches(textEvaluator, matches);

		// Covers the whole collection, including fragments from earlier pages, through its
		// iterator, which can stop early when EvaluationLimits restricts the count.
		for (Annotation fragment : this.fragments) {
			fragment.applyOptions(this.getFragmentOptions());
			fragment.applyCollection(this.fragments);
		}
	}

	@Override
	public void appendContent(ContentSource d) {
		// Same flow as appendPage, but the options are not applied to the fragments afterwards.
		if (this.replaceOptions != null && d.sourcePage != null) {
			((PdfDocument2) d.sourcePage).setMode(this.replaceOptions.getFontReplaceBehavior());
		}

		TextSearcher textEvaluator = null;
		textEvaluator = new TextSearcher(d, this.searchOptions);
		TextSearcher.MatchGroup[] matches = textEvaluator.search(this.getPhrase(),
				this.searchOptions == null ? false : this.searchOptions.isRegularExpressionUsed());
		if (this.phrase != null && this.phrase.length() > 0)
			this.replaceMatches(textEvaluator, matches);
		else
			this.addFragmentsFromMatches(textEvaluator, matches);
	}

	/**
	 * Specifies the mode how a text fragment should be handled
	 */
	@Override
	public void setFormatting(FormattingOptions value) {
		// Mode 0 is rejected; any other mode is passed on.
		if (value.getFormattingMode() == 0)
			throw new UnsupportedOperationException("Pure text formatting mode is not supported by TextFragmentAbsorber");
		else
			super.setFormatting(value);
	}

	/**
	 * Listener callback: o is the portion that changed, and pageInfo supplies the start element,
	 * the end element and an order offset.
	 */
	private void handleFragmentChange(Object o, PageInfo pageInfo) {
		TextPortion2 changedPortion = (TextPortion2) o;
		TextElement textElement = pageInfo.getStartPoint();
		TextElement endElement = pageInfo.getEndPoint();
		int order = pageInfo.getOrder();
		if (endElement == null)
			return;

		// Not reset for each fragment. Once the changed portion is seen, portions in all later
		// fragments are considered too.
		boolean flag = false;

		for (Annotation fragment : this.fragments) {
			TextPortion2[] textPortionArray = new TextPortion2[fragment.getPortions().size()];
			fragment.getPortions().copyTo(ArrayHelper.wrap(textPortionArray), 0);
			int i = 0;
			int length = textPortionArray.length;

			while (true) {
				if (i >= length)
					break;

				TextPortion2 portion = textPortionArray[i];
				if (portion == changedPortion) {
					flag = true;
					// The changed portion itself is skipped when the start element's content
					// equals the phrase.
					if (StringUtils.equals(textElement.getTextData().getContent(), this.phrase)) {
						++i;
						continue;
					}
				}

				if (flag && portion.getTextFrame() != null && portion.getTextFrame() == textElement) {
					// Maps the last length2 characters before order onto the end element. For
					// example, order 10 and end length 4 give minIndex 6, so portion 7..8 becomes
					// 1..2.
					int length2 = endElement.getTextData().getContent().length();
					int minIndex = order - length2;
					int startIndex = portion.getStartIndex();
					int endIndex = portion.getEndIndex();
					// only portions lying entirely inside the end element's range are moved
					if ((startIndex < minIndex && endIndex >= minIndex) || startIndex >= order || endIndex >= order
							|| startIndex < minIndex && endIndex < minIndex || endIndex < minIndex && startIndex < minIndex) {
						++i;
						continue;
					}

					if (startIndex < minIndex || endIndex < minIndex) {
						++i;
						continue;
					}

					startIndex -= minIndex;
					endIndex -= minIndex;
					// The new portion is added, then the portion at index 1 is reset and deleted.
					fragment.getPortions().add(new TextPortion2(endElement, startIndex, endIndex));
					fragment.getPortions().get(1).reset();
					fragment.getPortions().delete(1);
					// If a range that does not reach the end element's last character appears
					// again later in it, that occurrence gets a listener. For example, content
					// "abab" with range 0..1 finds "ab" again at 2.
					if (endIndex != length2 - 1) {
						String segment = StringUtils.substring(endElement.getTextData().getContent(), startIndex,
								endIndex - startIndex + 1);
						int nextIndex = StringUtils.indexOf(endElement.getTextData().getContent(), segment, endIndex + 1, (short) 4);
						if (nextIndex >= 0)
							fragment.getPortions().get(1).segmentChanged.add(new SegmentChangeListener<PageInfo>() {

								@Override
								public void invoke(Object o, PageInfo p) {
									TextFragmentAbsorber.this.handleFragmentChange(o, p);
								}

							});
					}
				}

				++i;
			}
		}
	}

	/**
	 * Without a phrase, no listeners are attached.
	 */
	private void attachHandlers() {
		if (StringUtils.isNullOrEmpty(this.getPhrase()))
			return;

		int index = 0;
		for (Annotation fragment : this.fragments) {
			if (index++ < this.attachedCount)
				continue;
			for (TextPortion2 textPortion : fragment.getPortions())
				if (textPortion.getTextFrame() != null)
					textPortion.segmentChanged.add(new SegmentChangeListener<PageInfo>() {

						@Override
						public void invoke(Object o, PageInfo p) {
							TextFragmentAbsorber.this.handleFragmentChange(o, p);
						}

					});
		}
		this.attachedCount = index;
	}
}
