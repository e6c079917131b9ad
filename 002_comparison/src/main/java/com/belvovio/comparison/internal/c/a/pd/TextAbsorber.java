/*
 * Collects text from pages and form XObjects into one growing buffer. Each visit builds a
 * TextSegmenter over the content, runs process, and appends the extracted text, with "\r\n"
 * between visits. extractText passes the segmenter's text through buildText, which returns it
 * whole for licensed documents and otherwise limits it to a short prefix, then through
 * ExtractedTextPostProcessor. The extraction options pick the path: formatting mode 2 turns on
 * graphics search, and mode 0 makes the segmenter use the options instead of its default text.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.text.ExtractedTextPostProcessor;
import com.belvovio.comparison.internal.c.a.pd.internal.textsegmentation.TextSegmenter;
import com.belvovio.comparison.internal.c.a.pd.internal.evaluation.DocumentIdentifier;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EnginePageContext;
import com.belvovio.comparison.internal.c.a.pd.internal.metering.MemoryStatistics;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/// <summary>
/// Distinguishes the text operators and gets text extracted from them.
/// </summary>
public class TextAbsorber {
    /**
     * Formatting mode 0 by default; reset sets the same value, and the one-argument constructor
     * replaces it afterwards.
     */
    private TextExtractionOptions extractionOptions = new TextExtractionOptions(0);
    private TextSearchOptions textSearchOptions = new TextSearchOptions(Rectangle.getEmpty());
    /**
     * OR-ed over page visits, so one page with hidden text keeps it true; a form visit overwrites
     * it instead.
     */
    private boolean hasHiddenText;
    /**
     * Errors gathered from segmenters; buildText may shrink the list to its first entry.
     */
    private ErrorList<TextExtractionError> extractionErrors = new ErrorList<TextExtractionError>();

	/**
	 * Both constructors call this first, so text is never null when a visit or buildText reads its
	 * length.
	 */
	private void reset()
	{
		text = new StringBuilder();
		extractionOptions = new TextExtractionOptions(0);
	}

	/**
	 * Accumulated output of all visits; its current length drives the character budget in
	 * buildText.
	 */
	StringBuilder text;

	/**
	 * Called by both visit methods after process has run on the segmenter; the returned string is
	 * what gets appended to text.
	 */
	String extractText(TextSegmenter segmenter, boolean useExtractionOptions)
	{
		long time = 0L;
		String segText = buildText(segmenter, useExtractionOptions);
		return ExtractedTextPostProcessor.process(segText);
	}

	private String buildText(TextSegmenter segmenter, boolean useExtractionOptions)
	{
		// Options-based text only when the caller found formatting mode 0, otherwise the
		// segmenter's default text.
		String segText = useExtractionOptions ? segmenter.getText(extractionOptions) : segmenter.getDefaultText();

		Document document = null;
		if (segmenter.getContext() != null)
		{
			document = (Document)segmenter.getContext().document;
		}

		// Checked on the page context's document first, then on the owner form's document; if
		// neither exists the text takes the unlicensed path below.
		boolean isLicensedDocument =
			(segmenter.getContext() != null && segmenter.getContext().document.isLicensedDocument()) ||
			(segmenter.getOwnerForm() != null && ((ADocument)segmenter.getOwnerForm().document).isLicensedDocument());

		if (isLicensedDocument)
		{
			return segText;
		}

		// With more than one error only the first is kept, and when its text is longer than 20
		// characters it is replaced by the first 20 characters of segText and its operator string
		// is cut to 20.
		if (extractionErrors.size() > 1)
		{
			TextExtractionError error = extractionErrors.get_Item(0);
			extractionErrors.clear();
			if (error.getExtractedText().length() > 20)
			{
				error.setExtractedText(StringHelper.substring(segText, 0, 20));
				error.getLocation().setOperatorString(StringHelper.substring(error.getLocation().getOperatorString(), 0, 20));
			}
			extractionErrors.addItem(error);
		}

		// The first visit gets the document identifier, the separator and at most 20 characters of
		// segText; e.g. a 50-character segText contributes only characters 0 to 19.
		if (text.length() == 0)
		{
			String prefix = DocumentIdentifier.getIdentifier(document);

			String suffix = (segText.length() > 20) ? StringHelper.substring(segText, 0, 20) : segText;

			return StringHelper.join(new String[]{prefix, StringConstants.SEPARATOR, suffix});
		}
		else
		{
			// Counts the characters already in text beyond the identifier and separator, including
			// the "\r\n" that visit appended just before this call. E.g. with 15 such characters,
			// 5 more characters of segText are returned; at 20 or more, an empty string is
			// returned.
			int remainingSpace =
				text.length() -
				(
					DocumentIdentifier.getIdentifier(document).length() + StringConstants.SEPARATOR.length()
				);

			if (remainingSpace < 20)
			{
				return StringHelper.substring(segText, 0, 20 - remainingSpace);
			}
		}
		return StringHelper.EMPTY;
	}

	/**
	 * Pages and forms appear in visit order, separated by "\r\n".
	 */
	public String getText()
	{
		return text.toString();
	}

	/**
	 * Processes the page.
	 *
	 * @param page The page to be processed.
	 */
	public void visit(Page page)
	{
		((EnginePageContext) page.EnginePage.getPageContext()).textExtracting = true;
		// The finally block clears the textExtracting flag set just above, empties the context
		// cache and releases page memory and resources even when segmenting throws.
		try
		{

			// Read on every visit, so a mode changed through setExtractionOptions after
			// construction still takes effect.
			boolean searchGraphics = extractionOptions.getFormattingMode() == 2;
			getTextSearchOptions().setSearchGraphics(searchGraphics);
			long time = 0L;
		 	TextSegmenter segmenter = new TextSegmenter(page, getTextSearchOptions());
	
			hasHiddenText |= segmenter.containsHiddenText();
			// Errors accumulate across pages, unlike the form visit, which replaces the list.
			extractionErrors.addRange(segmenter.getErrors());
	
			long processTime = 0L;
			segmenter.process(StringHelper.EMPTY, false);
	
			boolean useExtractionOptions = extractionOptions.getFormattingMode() == 0;
	
			// The separator goes in before extraction, so buildText sees it in text.length().
			if (text.length() > 0)
			{
				text.append("\r\n");
			}
	
			String segText = extractText(segmenter, useExtractionOptions);
			text.append(segText);
			MemoryStatistics.getCurrent().addCount(1L);
			// Adds the character count divided by 1048576; e.g. 524288 characters add 0.5.
			MemoryStatistics.getCurrent().addMegabytes(segText.length() / 1048576.0);
		}
		finally
		{
			((EnginePageContext) page.EnginePage.getPageContext()).textExtracting = false;
			((EnginePageContext) page.EnginePage.getPageContext()).clearCache();
			page.freeMemory();
			Resources.clearPageResources(page);
		}
	}

	/**
	 * Processes the form.
	 * @param form The form to be processed.
	 */
	public void visit(XForm form)
	{
		// Unlike the page visit, there is no graphics-search update, no textExtracting flag and no
		// cleanup here, and the hidden flag and error list are replaced rather than accumulated.
		TextSegmenter segmenter = new TextSegmenter(form, getTextSearchOptions());

		hasHiddenText = segmenter.containsHiddenText();
		extractionErrors = segmenter.getErrors();

		segmenter.process(StringHelper.EMPTY, false);

		boolean useExtractionOptions = extractionOptions.getFormattingMode() == 0;

		if (text.length() > 0)
		{
			text.append("\r\n");
		}

		String segText = extractText(segmenter, useExtractionOptions);
		text.append(segText);
	}

	/**
	 * Initializes a new instance of the <see cref="TextAbsorber"/> class.
	 */
	public TextAbsorber()
	{
		reset();
	}

	/**
	 * Gets or sets the text extraction options.
	 *
	 * @return The text extraction options.
	 */
	public TextExtractionOptions getExtractionOptions()
	{
		return extractionOptions;
	}
	/**
	 * visit reads the formatting mode from this object, so it is expected to be non-null.
	 */
	public void setExtractionOptions(TextExtractionOptions value)
	{
		extractionOptions = value;
	}

	/**
	 * Gets the text search options.
	 *
	 * @return The text search options.
	 */
	public TextSearchOptions getTextSearchOptions()
	{
		return textSearchOptions;
	}

	/**
	 * Initializes a new instance of the <see cref="TextAbsorber"/> class.
	 *
	 * @param options The text extraction options.
	 */
	public TextAbsorber(TextExtractionOptions options)
	{
		// reset runs first so that the default options it installs do not overwrite the given
		// ones.
		reset();
		setExtractionOptions(options);
	}
}
