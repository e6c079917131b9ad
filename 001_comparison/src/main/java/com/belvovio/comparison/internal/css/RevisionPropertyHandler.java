/*
 * Handles three revision tags by their index in a keyword table. A pPrChange tag goes to the
 * assigned change handler, while ins and numbering change children go to static writers. Each
 * method returns true when it wrote the tag and false for any other name.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;

final class RevisionPropertyHandler extends PropertyReaderBase
{
	/**
	 * Must be set through setChangeHandler before a pPrChange tag arrives, because
	 * handleRevisionProperty calls it directly.
	 */
	private RevisionWriter changeHandler;

	private static final KeywordTable revisionTags = new KeywordTable("pPrChange", "ins", "numberingChange");

	RevisionPropertyHandler(IdTagOutProvider idTagOutProvider, ElementTagOutProvider elTagOutProvider)
	{
		super(idTagOutProvider, elTagOutProvider);
	}

	@Override
	protected final boolean handleRevisionProperty(String titleTag, PageNode sourceNode, StyleSink outTag, ChangeEvent change) throws Exception
	{
		switch (revisionTags.indexOf(titleTag))
		{
			case 0:
				changeHandler.writeParagraphChange(sourceNode, outTag, change);
				return true;
		}

		return false;
	}

	@Override
	protected final boolean handleRevisionChild(String xName, ElementNode node, StyleSink outTag)
	{
		switch (revisionTags.indexOf(xName))
		{
			case 1:
				RevisionWriter.writeInsertion(node, outTag);
				return true;
			case 2:
				RevisionWriter.writeNumberingChange(node, outTag);
				return true;
		}

		return false;
	}

	final void setChangeHandler(RevisionWriter changeHandler)
	{
		this.changeHandler = changeHandler;
	}
}
