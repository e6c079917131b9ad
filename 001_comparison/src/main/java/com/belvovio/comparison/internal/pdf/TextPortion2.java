/*
 * Collects text found on a page, a whole document or a form into a collection of Paragraph
 * objects, each built from TextSource pieces cut from TextSegment glyph groups. appendPage,
 * appendDocument and extractFormText build a TextFinder and fetch TextRun results. They then
 * either keep whole segments (addRuns) or trim the first and last segments to the matched text
 * (splitRuns), and apply the layout options to each paragraph. idIndex is shared state that
 * records, per content owner and font reference, the run ids already seen, so repeated runs are
 * dropped or skipped. The dirty flag makes getText rebuild its cached text after lines change.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.engine.pdf.internal.apstopdf.ContentOwner;
import com.belvovio.comparison.internal.core.engine.pdf.internal.apstopdf.SegmentSplitEventArgs;
import com.belvovio.comparison.internal.core.engine.pdf.internal.bidi.BidiDetector;
import com.belvovio.comparison.internal.core.engine.pdf.internal.content.PageContent;
import com.belvovio.comparison.internal.core.engine.pdf.internal.encoding.PdfString;
import com.belvovio.comparison.internal.core.engine.pdf.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ligatures.LigatureDecomposer;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ligatures.LigatureDetector;
import com.belvovio.comparison.internal.core.engine.pdf.internal.logging.LogManager;
import com.belvovio.comparison.internal.core.engine.pdf.internal.patterns.RegexFactory;
import com.belvovio.comparison.internal.core.engine.pdf.internal.regex.Regex;
import com.belvovio.comparison.internal.core.engine.pdf.internal.runtime.TypeHelper;
import com.belvovio.comparison.internal.core.engine.pdf.internal.strings.TextBuilder;
import com.belvovio.comparison.internal.core.engine.pdf.internal.textextraction.OperatorSequence;
import com.belvovio.comparison.internal.core.engine.pdf.internal.textextraction.TextFinder;
import com.belvovio.comparison.internal.core.engine.pdf.internal.textextraction.TextRun;
import com.belvovio.comparison.internal.core.engine.pdf.internal.textextraction.TextSegment;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.CharHelper;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.EventArgs;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.EventHandler;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.pdf.operators.EndText;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTextPosition;
import com.belvovio.comparison.internal.core.engine.pdf.operators.MoveTextPositionWithLeading;
import com.belvovio.comparison.internal.c.a.pdf.operators.NextTextLine;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetTextMatrix;
import com.belvovio.comparison.internal.c.a.pdf.operators.TextOperator;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Represents set of the text snippets to retrieve.
 */
public final class TextPortion2 extends PdfTextExtractor {
	/**
	 * Search text set at construction; when empty, appendDocument and extractFormText keep whole
	 * segments through addRuns instead of trimming them through splitRuns.
	 */
	private String sourceText;
	/**
	 * Current result paragraphs; its changed event is wired to itemHandler in init and again each
	 * time appendPage replaces the collection per regex.
	 */
	private TextFragmentCollection2 lines;
	/**
	 * Defaults that stay in place when a constructor passes null settings to init.
	 */
	private FontOptions fontOptions = new FontOptions(FontOptions.FontSubstitutionMode.UseStandardFont);
	private TextSearchOptions textOptions = new TextSearchOptions(false);
	private ParagraphFormat layoutOptions = new ParagraphFormat(8);

	/**
	 * Shared by all three constructors; null arguments keep the field defaults, and idIndex is
	 * created fresh here so duplicate tracking starts empty for each instance.
	 */
	private void init(String text, TextSearchOptions settings, FontOptions fontSettings) {
		this.sourceText = text;
		if (settings != null) {
			this.textOptions = settings;
		}

		if (fontSettings != null) {
			this.fontOptions = fontSettings;
		}
		super.setMode(new ImageRasterOptions(1));
		lines = new TextFragmentCollection2();
		// Changes reported by lines reach onHyperlinkEvent, which refreshes the paragraph and
		// inserts kerning moves into its content.
		lines.changed.add(itemHandler);

		// Keyed by owner object id, then by font reference, holding run ids; isSplitRun and
		// normalizeRunChars both read and fill it, so it must exist before any run is processed.
		idIndex = new Dictionary<Integer, Dictionary<Integer, ItemList<Integer>>>();
		dirty = true;
	}

	/// <summary>
	/// Adds runs to text lines collection.
	/// </summary>
	/// <param name="runs">The runs.</param>
	private void addRuns(TextFinder finder, TextRun[] runs) {
		// Each segment of each run becomes its own Paragraph covering its whole display text from
		// index 0 to length minus one; an empty display text gives an end index of 0.
		// normalizeRunChars first removes segments whose owner, font and run id were already
		// recorded, so a repeated run adds no duplicate paragraphs.
		if (runs != null && runs.length > 0) {
			for (TextRun r : runs) {
				normalizeRunChars(r);
				// distribute chars by separated lines
				for (TextSegment c : r.getSegments()) {
					TextSource run = new TextSource(c, 0,
							c.getTextInfo().getDisplayText().length() > 0 ? c.getTextInfo().getDisplayText().length() - 1 : 0,
							getFontOptions());

					// Add appearance options and content to line
					TextFragmentCollection fragmentCollection = new TextFragmentCollection();
					fragmentCollection.add(run);

					Paragraph txtLine = new Paragraph(finder, fragmentCollection.getFragment(1).getText(), fragmentCollection);
					lines.addFragment(txtLine);
				}
			}
			// Marks the cached text stale so the next getText call rebuilds it.
			dirty = true;
		}
	}

	/**
	 * Builds one Paragraph per run, trimming the first segment to start at prefixLength and the
	 * last to end at postfixLength so only the matched text is covered. Runs that isSplitRun
	 * reports as already recorded for the same owner and font are skipped, and a run whose
	 * prefixLength is still -1 after matching adds nothing.
	 */
	private void splitRuns(TextFinder finder, TextRun[] runs) {
		if (runs != null && runs.length > 0) {
			// form the text snippets from glyphs and continuous textparts
			for (TextRun r : runs) {
				if (this.isSplitRun(r)) {
					continue;
				}

				boolean hasLeadingSpace = false;
				int leadLen = 0;
				int prefixLength, postfixLength = 0;

				String runText = r.getTextInfo().getText();
				// The one-element array lets stripLineBreaks hand back the rewritten string.
				String[] runTextHolder = new String[] {runText};
				stripLineBreaks(runTextHolder);
				runText = runTextHolder[0];

				// With a single segment, the run text is located inside the segment's search text;
				// prefixLength is its start and postfixLength its last index. Example: found at
				// index 2 with run text "cde", postfixLength is 2 + 3 - 1 = 4.
				if (r.getSegments().length == 1) {
					prefixLength = InvariantCulture.getInstance().getCompareInfo().indexOf(r.getSegments()[0].getTextInfo().getSearchText(), runText,
							r.getId(), 1073741824L);
					postfixLength = prefixLength + runText.length() - 1;

					//runText content independent from glyph.Text, try to use glyph.Text as pattern
					if (prefixLength == -1) {
						String currentRunText = runText;
						int len = currentRunText.length();
						if (len > 0 && (currentRunText.charAt(len - 1) == ' '
								|| currentRunText.charAt(0) == ' ')) {
							currentRunText = StringExtensions.trim(currentRunText);
							if ((len = currentRunText.length()) > 0) {
								prefixLength = InvariantCulture.getInstance().getCompareInfo().indexOf(r.getSegments()[0].getTextInfo().getText(), currentRunText, r.getId(), 1073741824L);
								postfixLength = prefixLength + len - 1;
							}
						}
					}
				} else {
					// With several segments, prefixLength is where the head of the run text begins
					// inside the tail of the first segment.
					prefixLength = matchPrefixLength(runTextHolder[0], r.getSegments()[0]);

					// When the first segment shares no prefix, the second is tried, and on success
					// the first segment is dropped from the run so the second becomes the start.
					if (prefixLength < 0 && r.getSegments().length > 1) {
						prefixLength = matchPrefixLength(runTextHolder[0], r.getSegments()[1]);
						if (prefixLength >= 0) {
							TextSegment[] rest = new TextSegment[r.getSegments().length - 1];
							ArrayUtils.copy(ArrayUtils.wrap((Object) r.getSegments()), 1, ArrayUtils.wrap((Object) rest), 0,
									r.getSegments().length - 1);// remove first
							r.setSegments(rest);
						}
					}

					// Tests each tail of the run text against the start of the last segment; later
					// matches overwrite earlier ones, so the longest tail wins. Example: run text
					// "abcXY" with last segment "XYZ": i=1 "Y" fails, i=2 "XY" matches giving
					// postfixLength 1, i=3 "cXY" fails.
					for (int i = 1; i <= runTextHolder[0].length(); i++) {
						String postfix = StringExtensions.substring(runTextHolder[0], runTextHolder[0].length() - i, i);
						if (StringExtensions.startsWith(r.getSegments()[r.getSegments().length - 1].getTextInfo().getText(), postfix, (short) 4)) {
							postfixLength = i - 1;
							// No prefix was found in either segment but a tail matched, so the
							// sources start at 0 and leadLen makes the build loop skip the first
							// segment.
							if (prefixLength == -1) {
								prefixLength = 0;
								leadLen = 1;
							}
						}
					}
				}

				TextFragmentCollection st = new TextFragmentCollection();
				if (prefixLength != -1) {
					for (TextSegment glyph : r.getSegments()) {
						// Only the first segment is ever skipped, because leadLen is cleared on
						// first use.
						if (leadLen > 0) {
							leadLen = 0;
							continue;
						}

						// Middle segments cover their whole display text; identity checks below
						// narrow the first and last, and a one-segment run gets both limits.
						int f = 0, l = glyph.getTextInfo().getDisplayText().length() - 1;

						if (glyph == r.getSegments()[0]) {
							f = prefixLength;
						}

						if (glyph == r.getSegments()[r.getSegments().length - 1]) {
							l = postfixLength;
						}
						st.add(new TextSource(glyph, f, l, fontOptions));
					}

					// The paragraph text is the run's display text with line breaks removed, not
					// the search text that was used for matching.
					runTextHolder[0] = r.getTextInfo().getDisplayText();
					stripLineBreaks(runTextHolder);
					runText = runTextHolder[0];

					Paragraph txtLine = new Paragraph(finder, runText, st);
					lines.addFragment(txtLine);
				}
			}
			// Runs after every batch so newly added paragraphs get split handlers;
			// handledParagraphs prevents subscribing the same paragraph twice.
			updateHyperlinkHandlers();
			dirty = true;
		}
	}

	/**
	 * Finds the longest head of runText that ends the glyph's text and returns the index where
	 * that head begins, or -1. Example: glyph "xxab" and runText "abc": i=2 "ab" matches giving 4
	 * - 2 = 2, while "a" and "abc" fail. Without any match, a text starting with a marker
	 * character is retried with leading marker characters trimmed.
	 */
	private static int matchPrefixLength(String runText, TextSegment glyph) {
		int prefixLength = -1;
		for (int i = 1; i <= runText.length(); i++) {
			String pf = StringExtensions.substring(runText, 0, i);
			if (StringExtensions.endsWith(glyph.getTextInfo().getText(), pf, (short) 4)) {
				prefixLength = glyph.getTextInfo().getText().length() - i;
			}
		}
		if (prefixLength < 0 && runText.length() > 1 && CharHelper.isMarkerChar(runText.charAt(0))) {
			prefixLength = matchPrefixLength(StringExtensions.trimStart(runText, PdfString.MARKER_CHARS), glyph);
		}
		return prefixLength;
	}

	/**
	 * Removes CR and LF without inserting spaces, so "ab\r\ncd" becomes "abcd"; the result is
	 * written back into the holder.
	 */
	private static void stripLineBreaks(String[] runTextHolder) {
		if (StringExtensions.contains(runTextHolder[0], "\r") || StringExtensions.contains(runTextHolder[0], "\n")) {
			runTextHolder[0] = StringExtensions.replace(runTextHolder[0], "\r", StringExtensions.Empty);
			runTextHolder[0] = StringExtensions.replace(runTextHolder[0], "\n", StringExtensions.Empty);
		}
	}

	/**
	 * Gets the text lines collection.
	 *
	 * @return The lines.
	 */
	public TextFragmentCollection2 getLines() {
		return lines;
	}

	/**
	 * Gets the source text.
	 *
	 * @return The text.
	 */
	public String getSourceText() {
		return sourceText;
	}

	/**
	 * Gets or sets the search settings.
	 *
	 * @return The settings.
	 */
	@Override
	public TextSearchOptions getSettings() {
		return textOptions;
	}

	@Override
	public void setSettings(TextSearchOptions value) {
		textOptions = value;
	}

	/**
	 * Gets the font realization options.
	 *
	 * @return The settings.
	 */
	public FontOptions getFontOptions() {
		return fontOptions;
	}

	/**
	 * Gets the line split options.
	 *
	 * @return The options.
	 */
	public ParagraphFormat getLayoutOptions() {
		return layoutOptions;
	}

	/**
	 * Gets the extracted text, or an empty string if there is none.
	 *
	 * @return The text.
	 */
	@Override
	public String getText() {
		// The cache is returned only when it is non-empty and not stale; an empty cached value is
		// always rebuilt.
		if (this.text != null && this.text.length() > 0 && !this.dirty) {
			return this.text.toString();
		}
		// Returns empty when there are no lines, when a search text is set, when a non-zero
		// fragment rectangle is set, or when a fragment list is present, so page text is produced
		// only for unfiltered extraction.
		if (lines == null || lines.size() == 0
				|| !StringExtensions.isNullOrEmpty(sourceText)
				|| (textOptions != null && textOptions.getFragment() != null && !textOptions.getFragment().equals(new DoubleRectangle(0.0, 0.0, 0.0, 0.0)))
				|| textOptions != null && textOptions.getFragments() != null && textOptions.getFragments().length > 0) {
			return StringExtensions.Empty;
		}
		if (this.text == null) {
			this.text = new StringBuilder();
		} else {
			this.text.setLength(0);
		}
		this.getSettings().setVisible(this.getMode().getDpi() == 3);

		// only the first paragraph is used as the source of the page text
		Iterator iterator = lines.getFragments().iterator();
		// Only the first paragraph feeds the text, through its run source and the current mode
		// dpi.
		if (iterator.hasNext()) {
			Paragraph p = (Paragraph) iterator.next();
			this.text.append(extractPageText(p.getRunSource(), this.getMode().getDpi()));
		}
		// Cleared after a rebuild so later calls reuse the cached text until lines change again.
		dirty = false;
		return this.text.toString();
	}

	/**
	 * Initializes set of text snippets collection.
	 */
	public TextPortion2() {
		init(StringExtensions.Empty, null, null);
	}

	/**
	 * Initializes set of text snippets collection with the specified font settings
	 *
	 * @param settings The font settings.
	 */
	public TextPortion2(FontOptions settings) {
		init(StringExtensions.Empty, null, settings);
	}

	/**
	 * Initializes set of text snippets collection with specified portion of text.
	 *
	 * @param text Response text if necessary
	 * @param settings Settings
	 */
	public TextPortion2(String text, TextSearchOptions settings) {
		// An empty text means no filtering: whole segments are kept unless appendPage finds a
		// fragment rectangle or list.
		init(text, settings, null);
	}

	/**
	 * Adds whole page to existing text part.
	 *
	 * @param page The page to append.
	 */
	@Override
	public void appendPage(Page2 page) {
		// cache remained keep-with-next blocks
		page.document.keptWithNext = new Dictionary<>();
		// Copied onto the page resources before the TextFinder is constructed below.
		page.getResources().ignoreAccents = textOptions.getIgnoreAccents();
		LogManager.getInstance().log(1L);

		if (fontOptions != null) {
			page.document.setFontMode(fontOptions.getUnusedFontPolicy());
		}

		// we have to use multiline flag to handle kept-with-next
		// text blocks as single one (as in original document)
		if (textOptions != null && textOptions.getMultiline()) {
			if (fontOptions != null) {
				fontOptions.setReflowEnabled(true);
			} else {
				// The replacement options do not get reflow enabled, unlike the existing options
				// in the branch above.
				fontOptions = new FontOptions(FontOptions.FontSubstitutionMode.UseStandardFont);
			}
		}

		// if content handling mode set to reflow/continuous
		// we have to emulate old behavior and apply multiline option
		if (fontOptions != null && (fontOptions.isReflowEnabled()
				|| fontOptions.getContentHandling() != FontOptions.ContentHandlingMode.KeepIntact)) {
			if (textOptions != null) {
				textOptions.setMultiline(true);
				textOptions.setStartIndex(fontOptions.getContentHandling().getValue());
			} else {
				textOptions = new TextSearchOptions(false);
				textOptions.setMultiline(true);
				textOptions.setStartIndex(fontOptions.getContentHandling().getValue());

			}
		}

		TextFinder finder = null;
		finder = new TextFinder(page, textOptions);
		// appendPage replaces hasEmbedded and the error list, whereas appendDocument accumulates
		// them.
		hasEmbedded = finder.hasEmbeddedFonts();
		fragments = finder.getErrors();

		// Case-sensitive search or a languageRule pattern sends findRuns down the exact/pattern
		// path and disables both the findMoreRuns top-up and the ligature fallback below.
		boolean readable = textOptions == null ? false : textOptions.getCaseSensitive();
		boolean isRX = languageRule != null;

		// Each regex gets its own run set that is always trimmed through splitRuns. The filled
		// lines collection is stored or appended under that regex, then replaced by a fresh
		// subscribed collection, so each regex starts empty and lines is left empty after the
		// loop.
		if (ranges2 != null) {
			if (resultsByRange == null) {
				resultsByRange = new Dictionary<Regex, TextFragmentCollection2>();
			}
			for (Regex r : ranges2) {
				TextRun[] runs = finder.findRuns(r.toString(), true, r, getMode().getDpi());
				adjustRuns(runs);
				splitRuns(finder, runs);
				reset();
				if (resultsByRange.containsKey(r)) {
					resultsByRange.get_Item(r).appendAll(lines);
				} else {
					resultsByRange.addItem(r, lines);
				}
				lines = new TextFragmentCollection2();
				lines.changed.add(itemHandler);
			}
		} else {
			TextRun[] runs = null;
			runs = finder.findRuns(sourceText, readable || isRX, languageRule, getMode().getDpi());

			// Fewer than three plain results are topped up by findMoreRuns, whose runs are
			// appended after the original ones.
			if (runs != null && runs.length < 3) {
				if (!readable && !isRX) {
					TextRun[] runs2 = finder.findMoreRuns(sourceText, runs);
					ItemList<TextRun> all = new ItemList<TextRun>();
					all.addRange(ArrayUtils.wrap(runs));
					all.addRange(ArrayUtils.wrap(runs2));
					runs = all.toArray(new TextRun[0]);
				}
			}

			// adjustRuns iterates the array directly, so runs must be non-null from here on.
			adjustRuns(runs);

			// When nothing is found and the search text holds ligatures, the decomposed text is
			// searched again with plain runs.
			if (!readable && !isRX && runs.length == 0 && LigatureDetector.containsLigatures(sourceText)) {
				String lig = fixLigatures(sourceText);
				if (lig.length() > 0) {
					runs = finder.findPlainRuns(lig, false);
				}
			}

			// Trimming applies for a non-empty search text, for a fragment rectangle that differs
			// from the page's cached rectangle and is not empty, or for a non-empty fragment list;
			// otherwise whole segments are kept.
			boolean filter = !StringExtensions.isNullOrEmpty(sourceText);
			if (!filter && textOptions != null)
				filter = (textOptions.getFragment() != null
				&& !page.getCachedRect().equals(textOptions.getFragment())
				&& !textOptions.getFragment().equals(DoubleRectangle.getEmpty()))
				|| (textOptions.getFragments() != null && textOptions.getFragments().length > 0);

			if (filter)
			{
				splitRuns(finder, runs);
			} else {
				addRuns(finder, runs);
			}

			reset();
		}
	}

	/**
	 * Applies the layout options to each paragraph and attaches it to lines. The logged value is
	 * the character count divided by 1024 twice, so texts under 1,048,576 characters log 0 and
	 * 2,100,000 characters log 2.
	 */
	private void reset() {
		Iterator iterator = lines.getFragments().iterator();
		while (iterator.hasNext()) {
			Paragraph p = (Paragraph) iterator.next();
			int numberOfElements = p.getText().length();
			LogManager.getInstance().log(TypeHelper.convert(Integer.valueOf(numberOfElements / 1024 / 1024), 9));
			p.applyFormat(getLayoutOptions());
			p.attachTo(lines);
		}
	}

	/**
	 * Adds block of text from whole document, as plain, ignoring text break
	 *
	 * @param document The full document
	 */
	@Override
	public void appendDocument(PdfDocument document) {
		((PdfDocumentBase) document).keptWithNext = new Dictionary<>();

		if (fontOptions != null) {
			((PdfDocumentBase) document).setFontMode(fontOptions.getUnusedFontPolicy());
		}
		LogManager.getInstance().log(document.getSecurity().size());
		TextFinder finder = null;
		finder = new TextFinder(document.getSecurity(), textOptions);
		// Unlike appendPage, repeated calls accumulate the embedded-font flag and the errors.
		hasEmbedded |= finder.hasEmbeddedFonts();
		fragments.addRange(finder.getErrors());

		boolean readable = textOptions == null ? false : textOptions.getCaseSensitive();
		// Always uses plain runs; the languageRule and ranges2 paths exist only in appendPage.
		TextRun[] runs = finder.findPlainRuns(sourceText, readable);
		if (runs != null && runs.length < 3 && !readable) {
			TextRun[] runs2 = finder.findMoreRuns(sourceText, runs);
			ItemList<TextRun> all = new ItemList<TextRun>();
			all.addRange(ArrayUtils.wrap(runs));
			all.addRange(ArrayUtils.wrap(runs2));
			runs = all.toArray(new TextRun[0]);
		}
		adjustRuns(runs);

		// The choice between trimming and whole segments depends on the search text alone, with no
		// fragment rectangle check.
		if (sourceText != null && sourceText.length() > 0) {
			splitRuns(finder, runs);
		} else {
			addRuns(finder, runs);
		}

		// Same steps as reset, with formatting done before the size is logged.
		Iterator iterator = lines.getFragments().iterator();
		while (iterator.hasNext()) {
			Paragraph p = (Paragraph) iterator.next();
			p.applyFormat(getLayoutOptions());

			int numberOfElements = p.getText().length();
			LogManager.getInstance().log(TypeHelper.convert(Integer.valueOf(numberOfElements / 1024 / 1024), 9));
			p.attachTo(lines);
		}
	}

	/**
	 * Adds text of the specified form.
	 *
	 * @param form The form object.
	 */
	@Override
	public void extractFormText(FormXObject form) {

		// The font mode is set only when the form is attached to a page.
		if (fontOptions != null && form.page != null) {
			((PdfDocumentBase) form.page).setFontMode(fontOptions.getUnusedFontPolicy());
		}

		TextFinder finder = null;
		finder = new TextFinder(form, textOptions);
		hasEmbedded = finder.hasEmbeddedFonts();
		fragments = finder.getErrors();

		// Runs go straight to splitting or adding, with no findMoreRuns top-up and no adjustRuns
		// reordering.
		TextRun[] runs = finder.findPlainRuns(getSourceText(), textOptions == null ? false : textOptions.getCaseSensitive());
		if (sourceText != null && sourceText.length() > 0) {
			splitRuns(finder, runs);
		} else {
			addRuns(finder, runs);
		}

		// Paragraphs are only formatted here, not attached to lines as in reset.
		Iterator iterator = lines.getFragments().iterator();
		while (iterator.hasNext()) {
			((Paragraph) iterator.next()).applyFormat(getLayoutOptions());
		}
	}

	/**
	 * Gets page rasterization options.
	 *
	 * @return The mode.
	 */
	@Override
	public ImageRasterOptions getMode() {
		return super.getMode();
	}

	/**
	 * Sets mode
	 *
	 * @param value the mode
	 */
	@Override
	public void setMode(ImageRasterOptions value) {
		super.setMode(value);
	}

	/**
	 * Re-attaches text sources to the segment that was split off from an existing one.
	 */
	private void updateHyperlinks(Object sender, SegmentSplitEventArgs e) {
		// A sender that is not a TextSource makes matching fall back to sources whose segment is
		// the original one.
		TextSource source = TypeHelper.safeCast(sender, TextSource.class);
		TextSegment original = e.getOriginal();
		TextSegment split = e.getSplit();
		int position = e.getPosition();
		if (split == null) {
			return;
		}
		// Stays true once the sender's source is seen, so every later source in this and all later
		// paragraphs is also checked against the original segment.
		boolean found = false;
		Iterator iterator = this.lines.getFragments().iterator();
		while (iterator.hasNext()) {
			Paragraph paragraph = (Paragraph) iterator.next();
			TextSource[] sources = new TextSource[paragraph.getFragmentCollection().size()];
			paragraph.getFragmentCollection().copyTo(sources, 0);
			for (TextSource item : sources) {
				if (source != null && item == source || source == null && item.getTextLine() == original) {
					found = true;
					// With case-sensitive search, the sender's own source is left alone while the
					// original text still matches the pattern, which is languageRule or one built
					// from the search text.
					if (textOptions.getCaseSensitive() && (languageRule != null ? languageRule
							: RegexFactory.create(sourceText)).isMatch(original.getTextInfo().getText())) {
						continue;
					}
				}
				if (found && item.getTextLine() != null && item.getTextLine() == original) {
					// splitStart is where the split part began in the original's coordinates.
					// Example: position 10 with split text "abcd" gives 6; a source 4..7 straddles
					// it and gains a tail source covering split 0..1, while a source 7..9 is moved
					// onto the split as 1..3.
					int splitStart = position - split.getTextInfo().getText().length();
					int start = item.getStart();
					int end = item.getEnd();
					if ((start >= splitStart || end >= splitStart) && start < position && end < position) {
						if (start < splitStart && end >= splitStart) {
							item.setText(original.getTextInfo().getDisplayText());
							TextSource tail = new TextSource(split, 0, end - splitStart, getFontOptions());
							// The new tail is subscribed too, so further splits of the split
							// segment are followed.
							tail.textChanged.add(new EventHandler() {
								public void onSplit(Object sender, SegmentSplitEventArgs args) {
									updateHyperlinks(sender, args);
								}

								@Override
								public void invoke(Object sender, EventArgs e) {
									onSplit(sender, (SegmentSplitEventArgs) e);
								}
							});
							paragraph.getFragmentCollection().add(tail);
						} else if ((end >= splitStart || start < splitStart) && start >= splitStart && end >= splitStart) {
							int newStart = start - splitStart;
							int newEnd = end - splitStart;
							// The paragraph's fragment at index 1 is detached and replaced by a
							// source on the split segment with shifted bounds.
							paragraph.getFragmentCollection().getFragment(1).detach();
							paragraph.getFragmentCollection().removeAt(1);
							paragraph.getFragmentCollection().insert(1, new TextSource(split, newStart, newEnd, getFontOptions()));
							// Case-insensitive: the new source is subscribed only when its covered
							// substring occurs again in the split text after newEnd;
							// case-sensitive: only when the pattern matches the split text.
							if (!textOptions.getCaseSensitive()) {
								String part = StringExtensions.substring(split.getTextInfo().getText(), newStart, newEnd - newStart + 1);
								if (StringExtensions.indexOf(split.getTextInfo().getText(), part, newEnd + 1, (short) 4) >= 0) {
									paragraph.getFragmentCollection().getFragment(1).textChanged.add(new EventHandler() {
										public void onSplit(Object sender, SegmentSplitEventArgs args) {
											updateHyperlinks(sender, args);
										}

										@Override
										public void invoke(Object sender, EventArgs e) {
											onSplit(sender, (SegmentSplitEventArgs) e);
										}
									});
								}
							} else if ((languageRule != null ? languageRule
									: RegexFactory.create(sourceText))
									.isMatch(split.getTextInfo().getText())) {
								paragraph.getFragmentCollection().getFragment(1).textChanged.add(new EventHandler() {
									public void onSplit(Object sender, SegmentSplitEventArgs args) {
										updateHyperlinks(sender, args);
									}

									@Override
									public void invoke(Object sender, EventArgs e) {
										onSplit(sender, (SegmentSplitEventArgs) e);
									}
								});
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns early when there is no search text and no non-empty fragment rectangle. Otherwise
	 * each new paragraph's sources that have a segment are subscribed to updateHyperlinks.
	 */
	private void updateHyperlinkHandlers() {
		if (StringExtensions.isNullOrEmpty(getSourceText()) && (textOptions.getFragment() == null || textOptions.getFragment().isEmpty())) {
			return;
		}
		Iterator iterator = lines.getFragments().iterator();
		while (iterator.hasNext()) {
			Paragraph paragraph = (Paragraph) iterator.next();
			if (!handledParagraphs.add(paragraph)) {
				continue;
			}
			Iterator sourceIterator = paragraph.getFragmentCollection().getItems().iterator();
			while (sourceIterator.hasNext()) {
				TextSource source = (TextSource) sourceIterator.next();
				if (source.getTextLine() == null) {
					continue;
				}
				source.textChanged.add(new EventHandler() {
					public void onSplit(Object sender, SegmentSplitEventArgs args) {
						updateHyperlinks(sender, args);
					}

					@Override
					public void invoke(Object sender, EventArgs e) {
						onSplit(sender, (SegmentSplitEventArgs) e);
					}
				});
			}
		}
	}

	/**
	 * Per-regex result collections filled by appendPage, created on first use.
	 */
	private Dictionary<Regex, TextFragmentCollection2> resultsByRange;

	/**
	 * Paragraphs whose sources already have split handlers attached.
	 */
	private final Set<Paragraph> handledParagraphs = Collections.newSetFromMap(new IdentityHashMap<Paragraph, Boolean>());

	/**
	 * Replaced by appendPage and extractFormText, and OR-ed by appendDocument.
	 */
	private boolean hasEmbedded;
	private Dictionary<Integer, Dictionary<Integer, ItemList<Integer>>> idIndex;
	/**
	 * Starts true so the first getText call builds the text.
	 */
	private boolean dirty = true;

	/**
	 * Specifies if glyphs of the certain font and run id are duplicated over set of operations
	 */
	private boolean isSplitRun(TextRun run) {
		// Returns true only when this run id is already recorded for the same owner and font
		// reference. Ids recorded by normalizeRunChars count here too. Owners other than form
		// objects and page content are never treated as repeats. Example: run 5 under owner 12
		// with font 3 is recorded on the first call, which returns false, and the second call
		// returns true.
		int fontRes, font;
		ContentOwner parent = run.getSegments()[0].getGraphicsState().getOwner();

		if (TypeHelper.isInstance(parent, FormXObject.class)) {
			font = ((FormXObject) parent).engineObj.getObjectId();
		} else if (TypeHelper.isInstance(parent, PageContent.class)) {
			font = ((PageContent) parent).getObjectId();
		} else {
			return false;
		}
		fontRes = PdfBridge.getFontRef(run.getSegments()[0].getFontResource());

		// A fresh dictionary is used only for an unseen owner; otherwise it is replaced by the
		// stored one.
		Dictionary<Integer, ItemList<Integer>> fontDict = new Dictionary<Integer, ItemList<Integer>>();

		if (!this.idIndex.containsKey(font)) {
			ItemList<Integer> list = new ItemList<Integer>();
			list.addItem(run.getId());
			fontDict.addItem(fontRes, list);
			this.idIndex.addItem(font, fontDict);
		} else {
			fontDict = this.idIndex.get_Item(font);

			if (!fontDict.containsKey(fontRes)) {
				ItemList<Integer> list = new ItemList<Integer>();
				list.addItem(run.getId());
				fontDict.addItem(fontRes, list);

				return false;
			} else {
				ItemList<Integer> ids = fontDict.get_Item(fontRes);

				if (!ids.containsItem(run.getId())) {
					ids.addItem(run.getId());
					return false;
				} else {
					return true;
				}
			}
		}
		return false;
	}

	private void normalizeRunChars(TextRun run) {
		// Keeps a segment when its owner is neither a form object nor page content, or when its
		// owner, font and run id triple is new. Because all segments share the run id, a later
		// segment with the same owner and font as an earlier one is dropped. Example: segments A
		// and B both on owner 7 with font 2 in run 4 keep A and drop B.
		ItemList<TextSegment> unique = new ItemList<TextSegment>();
		int fontRes, font;
		for (TextSegment glyph : run.getSegments()) {
			ContentOwner parent = glyph.getGraphicsState().getOwner();
			if (TypeHelper.isInstance(parent, FormXObject.class)) {
				font = ((FormXObject) parent).engineObj.getObjectId();
			} else if (TypeHelper.isInstance(parent, PageContent.class)) {
				font = ((PageContent) parent).getObjectId();
			} else {
				unique.addItem(glyph);
				continue;
			}

			fontRes = PdfBridge.getFontRef(glyph.getFontResource());

			Dictionary<Integer, ItemList<Integer>> fontDict = new Dictionary<Integer, ItemList<Integer>>();

			if (!this.idIndex.containsKey(font)) {
				ItemList<Integer> list = new ItemList<Integer>();
				list.addItem(run.getId());
				fontDict.addItem(fontRes, list);
				this.idIndex.addItem(font, fontDict);

				//no duplicates
				unique.addItem(glyph);
			} else {
				fontDict = this.idIndex.get_Item(font);

				if (!fontDict.containsKey(fontRes)) {
					ItemList<Integer> list = new ItemList<Integer>();
					list.addItem(run.getId());
					fontDict.addItem(fontRes, list);

					//no duplicates
					unique.addItem(glyph);
				} else {
					ItemList<Integer> ids = fontDict.get_Item(fontRes);

					if (!ids.containsItem(run.getId())) {
						ids.addItem(run.getId());

						//no duplicates
						unique.addItem(glyph);
					}
				}
			}

		}

		// When no segment survives, or the first segment was dropped, the start index is reset to
		// 0.
		if (unique.size() == 0 || run.getSegments()[0] != unique.get_Item(0)) {
			run.setStartIndex(0);
		}

		run.setSegments(unique.toArray(new TextSegment[0]));
	}

	/**
	 * Decomposes ligature characters into a buffer the same length as the input and returns that
	 * buffer as a string.
	 */
	private String fixLigatures(String text) {
		int l = text.length();
		char[] a = StringExtensions.toCharArray(text, 0, l), r = new char[l];
		LigatureDecomposer.decompose(a, 0, l, r, 0, 0, 0);
		return StringExtensions.fromCharArray(r, 0, l);
	}

	/**
	 * Applies swapRunOrder to every run in place.
	 */
	private void adjustRuns(TextRun[] runs) {
		for (TextRun r : runs) {
			swapRunOrder(r);
		}
	}

	/// <summary>
	/// Swaps the run order if needed. It is enough to mere swap glyphs order and modify text snippet.
	/// </summary>
	/// <param name="run">The run.</param>
	private void swapRunOrder(TextRun run) {
		// Only two-segment runs with id 0 are candidates for reordering.
		if (run.getSegments().length != 2) {
			return;
		}
		// normal order of glyphs
		if (run.getId() != 0) {
			return;
		}
		// overlapping glyphs
		double htoler = NumberRounder.max(run.getSegments()[(0)].getHeight(), run.getSegments()[(1)].getHeight()) * 0.8;
		if (NumberRounder.abs(run.getSegments()[0].getBottom(0) - run.getSegments()[1].getBottom(0)) > htoler) {
			return;
		}

		// wrong order
		if (run.getSegments()[(0)].getLeft(0) <= run.getSegments()[(1)].getLeft(0)) {
			return;
		}

		// do nothing with bidi
		if (BidiDetector.detect(run.getSegments()[(0)].getTextInfo().getText()) != null) {
			return;
		}

		// do nothing with bidi
		if (BidiDetector.detect(run.getSegments()[(1)].getTextInfo().getText()) != null) {
			return;
		}

		// swap glyphs
		TextSegment t = run.getSegments()[1];
		run.getSegments()[1] = run.getSegments()[(0)];
		run.getSegments()[(0)] = t;

		// The new text is the left segment's text, an optional space, then the right segment's
		// text.
		TextBuilder newText = new TextBuilder(run.getSegments()[(0)].getTextInfo().getText());

		// insert a space if the glyphs are apart
		if (run.getSegments()[(0)].getTextInfo().getText().length() > 0
				&& run.getSegments()[(0)].getTextInfo().getText().charAt(run.getSegments()[(0)].getTextInfo().getText().length() - 1) != ' '
				&& run.getSegments()[(1)].getTextInfo().getText().length() > 0
				&& run.getSegments()[(1)].getTextInfo().getText().charAt(0) != ' ') {
			// char width tolerance
			double wtoler = NumberRounder.max(
					NumberRounder.abs(run.getSegments()[0].getBottom(150.0 * run.getSegments()[0].getGraphicsState().getFontSize() / 1000.0)),
					NumberRounder.abs(run.getSegments()[1].getBottom(150.0 * run.getSegments()[1].getGraphicsState().getFontSize() / 1000.0)));

			// check glyph gap
			double gap = run.getSegments()[(0)].getLeft(0) + run.getSegments()[0].getWidth(true);
			if (run.getSegments()[1].getLeft(0) - gap > wtoler) {
				newText.append(' ');
			}
		}

		// build new content snippet
		newText.append(run.getSegments()[(1)].getTextInfo().getText());

		// Only the run's text is rebuilt; each segment keeps its own text.
		run.getTextInfo().setText(newText.toString());
	}

	/**
	 * Extraction errors reported by the finder.
	 */
	private ItemList<TextExtractionError> fragments = new ItemList<TextExtractionError>();

	/**
	 * When set, findRuns uses this pattern and updateHyperlinks prefers it over a regex built from
	 * the search text.
	 */
	private Regex languageRule = null;
	/**
	 * When non-null, appendPage searches each regex separately into resultsByRange.
	 */
	private Regex[] ranges2 = null;

	/**
	 * Forwards change events from lines to onHyperlinkEvent.
	 */
	private EventHandler itemHandler = new EventHandler() {

        @Override
        public void invoke(Object sender, EventArgs e) {
            onHyperlinkEvent(sender, e);
        }
	};

	/**
	 * Ignores events that are not TextFragmentArgs or carry no paragraph. Otherwise it refreshes
	 * the paragraph and, when sources remain, adjusts kerning on the segment of its fragment at
	 * index 1 by that segment's kerning offset.
	 */
	private static void onHyperlinkEvent(Object sender, EventArgs e) {
		TextFragmentArgs args = TypeHelper.safeCast(e, TextFragmentArgs.class);
		if (args == null) {
			return;
		}

		Paragraph fragment = args.getFragment();
		if (fragment == null) {
			return;
		}

		fragment.refresh();
		if (fragment.getFragmentCollection().size() == 0) {
			return;
		}

		TextSegment t = fragment.getFragmentCollection().getFragment(1).getTextLine();

		adjustKerning(t, t.getKerningOffset());
	}

	/**
	 * Scans the operators after the segment's own operator; a positioning or end-text operator
	 * stops the scan, and a text-showing operator found first allows the adjustment.
	 */
	private static void adjustKerning(TextSegment t, double targetWidth) {
		OperatorSequence result = t.getOperators();
		ContentSequence all = result.getContent();
		int index = t.operatorRef.getIndex();
		boolean tj = false;
		// a text-showing operator has to follow before the next positioning operator
		for (int i = index + 1; i < all.size(); i++) {
			PdfObject cmd = all.getOperator(i);
			if (TypeHelper.isInstance(cmd, MoveTextPosition.class)
					|| TypeHelper.isInstance(cmd, SetTextMatrix.class)
					|| TypeHelper.isInstance(cmd, MoveTextPositionWithLeading.class)
					|| TypeHelper.isInstance(cmd, NextTextLine.class)
					|| TypeHelper.isInstance(cmd, EndText.class)) {
				break;
			}

			if (TypeHelper.isInstance(cmd, TextOperator.class)) {
				tj = true;
				break;
			}
		}
		if (tj && targetWidth != 0.0) {
			// The offset is the target width over horizontal scaling times font scale. Example:
			// target 6 with scaling 1.0 and font scale 12 gives 0.5.
			double offset = targetWidth / (t.getGraphicsState().getHorizontalScaling().getValue() * t.getGraphicsState().getFontScale().getValue());
			// The insertion shifts later operators by one, which the index + 2 below accounts for;
			// the opposite move cancels the shift for following text.
			result.insertOperator(index, new MoveTextPosition(offset, 0.0));
			result.insertOperatorAfter(index + 2, new MoveTextPosition(-offset, 0.0));
		}
		t.refresh();

	}
}
