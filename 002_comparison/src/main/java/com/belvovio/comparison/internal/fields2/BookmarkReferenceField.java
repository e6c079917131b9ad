/*
 * Builds the result of a field that points at a bookmark. It resolves the name to the bookmark's
 * marker pair, takes the first footnote gathered from the bookmark's nodes and copies that
 * footnote's stored text into a new run. The \f switch styles the run by footnote type. The \p
 * switch appends a space and a formatted reference, but only when the field has no nested field. A
 * blank name, an unknown bookmark, no footnote or a footnote without text each yield an error
 * result.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.StringUtil;
import java.util.ArrayList;

public class BookmarkReferenceField extends Field implements FieldSwitchProvider
{
	/**
	 * Switch names known to getSwitchType; their positions in this index are the case labels used
	 * there.
	 */
	private static final AttributeIndex SWITCHES = new AttributeIndex(
			"\\f", "\\h", "\\p"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	@Override
	final FieldResult createResult() throws Exception
	{
		// A missing or blank first argument fails before any bookmark lookup is attempted.
		if (!StringUtil.hasText(getBookmarkName()))
			return new ErrorResult(this, "Error! No bookmark name given.");

		MarkerPair bookmark;
		if ((bookmark = FieldUtil.findBookmark(this, getBookmarkName())) == null)
			return new ErrorResult(this, "Error! Bookmark not defined.");

		Range text;
		ArrayList<Footnote> footnotes;

		// NodeCollector filters the bookmark's nodes by the given type code; an empty list is
		// reported the same way as an undefined bookmark.
		if ((footnotes = NodeCollector.collect(bookmark.getNodes(), new int[] { 20 })).size() == 0)
			return new ErrorResult(this, "Error! Bookmark not defined.");

		// Only the first footnote inside the bookmark is referenced.
		Footnote footnote = footnotes.get(0);
		// The paragraph groups the mark run and the optional reference run so the range built
		// below can span both.
		Paragraph paragraph = new Paragraph(getBegin().getDocumentNode());
		FieldCode code = getDocumentContext().getFootnoteStore().getFootnoteText(footnote);
		Run mark;
		// A footnote with no stored text leaves mark null, which ends in the "Bookmark not
		// defined" error below.
		if (code == null)
			mark = null;
		else
		{
			mark = new Run(getBegin().getDocumentNode(), code.getText());
			// With \f, the run's style comes from BorderWriter.styleIdFor for this footnote's
			// type.
			if (getInsertReferenceMark())
			{
				mark.getRunVisibility().setStyleIdentifier(BorderWriter.styleIdFor(footnote.getFootnoteType()));
			}
		}

		if (mark == null)
		{
			text = null;
		}
		else
		{
			paragraph.append(mark);
			// With \p and no nested field, a second run holds a leading space followed by the
			// reference text that BorderWriter formats for this bookmark.
			Run reference = getInsertRelativePosition() && !hasNestedField() ? new Run(getBegin().getDocumentNode(), new StringBuilder(" ").append(BorderWriter.formatReference(this,
					bookmark)).toString()) : null;

			// Without a reference run the range collapses onto the mark run, so its start and end
			// are the same run.
			if (reference != null)
				paragraph.append(reference);
			else
				reference = mark;

			text = new Range(mark, reference);
		}

		if (text == null)
			return new ErrorResult(this, "Error! Bookmark not defined.");

		return new ValueResult(this, new TextSource(text));
	}

	public String getBookmarkName() throws Exception
	{
		return getCodeParser().getArgument(0);
	}

	public boolean getInsertReferenceMark() throws Exception
	{
		return getCodeParser().hasSwitch("\\f"); //$NON-NLS-1$
	}

	public boolean getInsertHyperlink() throws Exception
	{
		return getCodeParser().hasSwitch("\\h"); //$NON-NLS-1$
	}

	public boolean getInsertRelativePosition() throws Exception
	{
		return getCodeParser().hasSwitch("\\p"); //$NON-NLS-1$
	}

	/** {@inheritDoc} */
	@Override
	@Deprecated
	public int getSwitchType(String switchName)
	{
		// All three known switches map to 1, and any other name maps to 0.
		switch (SWITCHES.indexOf(switchName))
		{
			case 0: // "\\f":
			case 1: // "\\h":
			case 2: // "\\p":
				return 1;
		}

		return 0;
	}

	/** {@inheritDoc} */
	@Override
	@Deprecated
	public int getTranslatableArgumentType(int index)
	{
		return 0;
	}
}
