/*
 * Describes one input document of a comparison: names, folder, flags, options and its revision
 * list. The static applyTo and refreshRevisions methods first locate the matching document in a
 * DocumentContext by turning the element's body text into a Guid. applyTo then merges element
 * metadata into the document and writes state back to the element. refreshRevisions reparses each
 * revision's text instead. NameComparator orders documents by file name for
 * SourceDocumentList.sort.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Comparator;
import java.util.Iterator;

public final class SourceDocument
{
	/**
	 * Starts as (false, false). setFlags and copyFlags overwrite this same instance through copyTo
	 * rather than replacing it.
	 */
	private BooleanPair flags = new BooleanPair(false, false);
	private String sourcePath;
	private boolean includeImages;
	private boolean includeStyles;
	private int zoom;
	private String fileName;
	private String displayName;
	private String folder;
	private boolean hidden;
	private ShapeList options;
	private boolean enabled;
	private String password;
	private boolean locked;
	/**
	 * ChangeInfo2 accepts a revision only if it is contained in this list.
	 */
	private DataPointList revisions = new DataPointList();

	public SourceDocument()
	{
		setOptions(new ShapeList());
		setEnabled(true);
		// Each instance gets a folder string formatted from a newly generated Guid.
		setFolder(GuidFormatter.format(com.belvovio.comparison.internal.engine.model.layout.system.Defaults.Guid.newGuid().copy()));
	}

	/**
	 * Does nothing when no document matches; a null body text ends here through findSource. An
	 * empty body text still reaches the lookup, and if that yields a document, LicenseException
	 * follows.
	 */
	static void applyTo(DocumentContext ctx, Element2 source)
	{
		SourceDocument document = findSource(ctx, source);
		if (document == null)
		{
			return;
		}
		if (com.belvovio.comparison.internal.engine.model.layout.system.Defaults.EmptyValues.isNullOrEmpty(source.getBodyText()))
		{
			throw new com.belvovio.comparison.internal.parser.errors.LicenseException(StringDecoder2.decode(new byte[] { }));
		}
		// A non-empty label always overrides sourcePath. The file and display names are filled
		// only while still empty, so earlier values win: fileName "a" stays "a" even if the
		// element's type name is "b".
		if (!com.belvovio.comparison.internal.engine.model.layout.system.Defaults.EmptyValues.isNullOrEmpty(source.getLabel()))
		{
			document.setSourcePath(source.getLabel());
		}
		if (com.belvovio.comparison.internal.engine.model.layout.system.Defaults.EmptyValues.isNullOrEmpty(document.getFileName()))
		{
			document.setFileName(source.getTypeName());
		}
		if (com.belvovio.comparison.internal.engine.model.layout.system.Defaults.EmptyValues.isNullOrEmpty(document.getDisplayName()))
		{
			document.setDisplayName(source.getCategory());
		}
		// Writes back to the element: expanded mirrors the document's enabled flag, and mode is
		// set to 1.
		source.setExpanded(document.isEnabled());
		source.setMode(1);
	}

	static void refreshRevisions(DocumentContext ctx, Element2 source)
	{
		SourceDocument document = findSource(ctx, source);
		if (document == null)
		{
			return;
		}
		Iterator<DataPoint> iterator = document.getRevisions().iterator();

		try
		{
			while (iterator.hasNext())
			{
				DataPoint revision = iterator.next();

				// The group is set before parsing, so a revision whose text fails to parse still
				// ends up in group 3. ArgumentNullException2 resets its text to EMPTY, and
				// UnknownTagException leaves the text as it was. Any other exception stops the
				// loop after the iterator is closed.
				revision.setGroup(3);
				try
				{
					revision.loadText(ElementUtils.parseMoney(revision.getText()).getValue());
				}
				catch (com.belvovio.comparison.internal.parser.errors.ArgumentNullException2 e)
				{
					revision.setText(com.belvovio.comparison.internal.engine.model.layout.system.Defaults.EmptyValues.EMPTY);
				}
				catch (com.belvovio.comparison.internal.parser.errors.UnknownTagException ignored)
				{
				}
			}
		}
		finally
		{
			if (com.belvovio.comparison.internal.engine.model.layout.system.BitOps.Iterables.isInstance(iterator, com.belvovio.comparison.internal.engine.model.layout.system.Defaults.CloseableIterator.class))
			{
				((com.belvovio.comparison.internal.engine.model.layout.system.Defaults.CloseableIterator) iterator).close();
			}
		}
	}

	public final void setSourcePath(String value)
	{
		sourcePath = value;
	}

	public final void setIncludeImages(boolean value)
	{
		includeImages = value;
	}

	public final void setIncludeStyles(boolean value)
	{
		includeStyles = value;
	}

	public final void setZoom(int value)
	{
		zoom = value;
	}

	public final String getFileName()
	{
		return fileName;
	}

	public final void setFileName(String value)
	{
		fileName = value;
	}

	public final String getDisplayName()
	{
		return displayName;
	}

	public final void setDisplayName(String value)
	{
		displayName = value;
	}

	public final String getFolder()
	{
		return folder;
	}

	public final void setFolder(String value)
	{
		folder = value;
	}

	public final void setHidden(boolean value)
	{
		hidden = value;
	}

	public final ShapeList getOptions()
	{
		return options;
	}

	final void setOptions(ShapeList value)
	{
		options = value;
	}

	/**
	 * Copies the given pair's values into this document's own pair; the argument is not modified.
	 */
	final void copyFlags(BooleanPair source)
	{
		source.copyTo(flags);
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	public final void setEnabled(boolean value)
	{
		enabled = value;
	}

	/**
	 * Returns null for a null body text or a missing or empty source list. Otherwise it returns
	 * the first document that ValueMatcher accepts for the Guid built from the body text.
	 */
	private static SourceDocument findSource(DocumentContext ctx, Element2 source)
	{
		if (source.getBodyText() == null)
		{
			return null;
		}
		if (ctx.getSourceDocuments() == null || ctx.getSourceDocuments().size() == 0)
		{
			return null;
		}
		return ValueHelper.findFirst(SourceDocument.class, ctx.getSourceDocuments(), new ValueMatcher(new com.belvovio.comparison.internal.engine.model.layout.system.Defaults.Guid(source.getBodyText())));
	}

	public final void setPassword(String value)
	{
		password = value;
	}

	public final void setLocked(boolean value)
	{
		locked = value;
	}

	/**
	 * of(value) always sets right to true, so the flags become (value, true).
	 */
	public final void setFlags(boolean value)
	{
		com.belvovio.comparison.internal.layout5.BooleanPair.of(value).copyTo(flags);
	}

	public final DataPointList getRevisions()
	{
		return revisions;
	}

	final void setRevisions(DataPointList value)
	{
		revisions = value;
	}

	/**
	 * Null documents sort before non-null ones, and two nulls compare equal. Otherwise file names
	 * are compared through EmptyValues.compare with mode 4.
	 */
	static class NameComparator implements Comparator
	{
		public final int compareByFileName(SourceDocument first, SourceDocument second)
		{
			if (first == null && second == null)
			{
				return 0;
			}
			if (first == null)
			{
				return -1;
			}
			if (second == null)
			{
				return 1;
			}
			return com.belvovio.comparison.internal.engine.model.layout.system.Defaults.EmptyValues.compare(first.getFileName(), second.getFileName(), (short) 4);
		}

		@Override
		public int compare(Object first, Object second)
		{
			// The casts throw ClassCastException for elements that are not SourceDocument.
			return this.compareByFileName((SourceDocument) first, (SourceDocument) second);
		}
	}
}
