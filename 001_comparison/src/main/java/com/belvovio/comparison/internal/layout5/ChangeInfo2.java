/*
 * Records where a revision sits within a source document: the document's file name, the revision's
 * level and its formatted builder identifier.
 */
package com.belvovio.comparison.internal.layout5;

public class ChangeInfo2
{
	private String documentName;
	private String path;
	private int index;

	public ChangeInfo2()
	{
	}

	public ChangeInfo2(SourceDocument document, DataPoint revision)
	{
		// Every argument check runs before any field is set. A revision that is missing from the
		// document's revision list is rejected with FormatArgumentException.
		if (document == null)
		{
			throw new com.belvovio.comparison.internal.parser.errors.ArgumentNullException2(StringDecoder2.decode(new byte[] { }));
		}
		if (revision == null)
		{
			throw new com.belvovio.comparison.internal.parser.errors.ArgumentNullException2(StringDecoder2.decode(new byte[] { }));
		}
		if (!document.getRevisions().contains(revision))
		{
			throw new com.belvovio.comparison.internal.parser.errors.FormatArgumentException(StringDecoder2.decode(new byte[] { }));
		}
		setDocumentName(document.getFileName());
		setIndex(revision.getLevel());
		// The builder is copied before formatting, so the formatter never receives the revision's
		// own builder object.
		setPath(GuidFormatter.format(revision.getBuilder().copy()));
	}

	public final void setDocumentName(String value)
	{
		documentName = value;
	}

	public final void setPath(String value)
	{
		path = value;
	}

	public final void setIndex(int value)
	{
		index = value;
	}
}
