package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.api.shapes.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.api.shapes.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

/**
 * Represents list of fallback fonts for a diapason of symbols.
 */
public class FallbackFontList implements FontRange
{
	/**
	 * Set to 0 on construction; otherwise changed only through setPosition.
	 */
	private long position;
	private long startIndex = (long)0;
	private long endIndex = (long)0;
	private ItemList<CellIndex> fonts = null;
	private ItemList<FontCollection> listeners = new ItemList<FontCollection>();

	/**
	 * For internal use only!
	 * Initializes empty instance.
	 * @param startIndex - start index of the diapason
	 * @param endIndex - end index of the diapason
	 */
	FallbackFontList(long startIndex, long endIndex)
	{
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		// Throws before the font list is created, so no instance with an inverted range is
		// returned.
		validateRange();
		fonts = new ItemList<CellIndex>();
		setPosition((long)0);
	}

	/**
	 * Initializes a new instance of  class.
	 * @param startIndex - start index of the diapason
	 * @param endIndex - end index of the diapason
	 * @param fontsList - string containing names of fonts separated by comma
	 */
	public FallbackFontList(long startIndex, long endIndex, String fontsList)
	{
		this(startIndex, endIndex);
		addFonts(fontsList);
	}

	/**
	 * Adds fonts to the current list
	 * @param fontsList - string containing names of fonts separated by comma
	 */
	public final void addFonts(String fontsList)
	{
		// A string that is empty or only whitespace is rejected.
		if (StringUtil.isEmpty(StringUtil.trim(fontsList)))
		{
			throw new ArgumentException("Empty name of the font can't be added to list!");
		}

		// Entries are trimmed and appended in order and duplicates are kept. Listeners are
		// notified once per font, so "Arial, Tahoma" fires two notifications.
		String[] fontsArr = StringUtil.split(fontsList, ',');

		for (String fontName : fontsArr)
		{
			CellIndex fontContext = new CellIndex(StringUtil.trim(fontName));
			fonts.addItem(fontContext);
			notifyChanged();
		}
	}

	/**
	 * Start index of the diapason.
	 * @return Start index of the diapason.
	 */
	public final long getStartIndex()
	{
		return this.startIndex;
	}

	/**
	 * End index of the diapason.
	 * @return End index of the diapason.
	 */
	public final long getEndIndex()
	{
		return this.endIndex;
	}

	public final void setEndIndex(long value)
	{
		// Only the low 32 bits are compared, so values that differ above bit 31 count as
		// unchanged. Listeners are notified only after the range check passes.
		if ((endIndex & 0xffffffffL) != (value & 0xffffffffL))
		{
			this.endIndex = value;
			validateRange();
			notifyChanged();
		}
	}

	/**
	 * For internal use only!
	 * Initializes instance with the fonts of another list.
	 * @param startIndex - start index of the diapason
	 * @param endIndex - end index of the diapason
	 * @param list - list whose fonts are copied
	 */
	FallbackFontList(long startIndex, long endIndex, FallbackFontList list)
	{
		this(startIndex, endIndex);

		// Only the fonts of list are taken; its position and listeners are not.
		if (list.fonts.size() > 0)
		{
			fonts.addAll(list.fonts);
		}
	}

	/**
	 * A null context throws. When remove is true, a context already in the list is not added
	 * again; otherwise it is always appended. No listener is notified here.
	 */
	final void addOrRemoveFont(CellIndex fontContext, boolean remove)
	{
		if (fontContext == null)
		{
			throw new ArgumentNullException("sourceFallBackFontContext", "Font's context doesn't specified!");
		}

		if (remove)
		{
			// skip the font if this very context is already in the list
			Iterator iterator = fonts.getEnumerator();
			try
			{
				while (iterator.hasNext())
				{
					// This is a reference comparison, so an equal but distinct CellIndex is still
					// added.
					if (fontContext == (CellIndex)iterator.next())
					{
						return;
					}
				}
			}
			finally
			{
				// A Disposable enumerator is released even when the loop ends early through
				// return.
				if (TypeChecks.isOfType(iterator, Disposable.class))
				{
					((Disposable)iterator).dispose();
				}
			}
		}

		fonts.addItem(fontContext);
	}

	final void addFontRange(FallbackFontList fontRange, boolean remove)
	{
		// A null range is ignored. Otherwise each font goes through addOrRemoveFont with the same
		// flag.
		if (fontRange == null)
		{
			return;
		}

		Iterator iterator = fontRange.fonts.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				addOrRemoveFont((CellIndex)iterator.next(), remove);
			}
		}
		finally
		{
			if (TypeChecks.isOfType(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
	}

	private void validateRange()
	{
		// Both bounds are compared as unsigned 32-bit values, e.g. end -1 becomes 0xFFFFFFFF and
		// passes any start.
		if ((startIndex & 0xffffffffL) > (endIndex & 0xffffffffL))
		{
			throw new ArgumentException("End index must be equal or greater than start index!");
		}
	}

	final ItemList<CellIndex> getFonts()
	{
		return fonts;
	}

	final long getPosition()
	{
		return position;
	}

	final void setPosition(long value)
	{
		position = value;
	}

	private void notifyChanged()
	{
		Iterator iterator = listeners.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				((FontCollection)iterator.next()).notifyChanged();
			}
		}
		finally
		{
			if (TypeChecks.isOfType(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
	}

	/**
	 * After this, fonts and listeners are null, so a later add or notification throws
	 * NullPointerException.
	 */
	final void dispose()
	{
		listeners.clear();
		listeners = null;
		fonts.clear();
		fonts = null;
	}
}
