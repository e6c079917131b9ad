/*
 * Holds a rule that ties a range of indices to an ordered list of font contexts, with both ends
 * compared as unsigned 32-bit values. The constructors check the range before doing anything else,
 * and the copying constructor then appends the source rule's contexts. Changing the end index
 * checks the range again and signals each collection in collections through notifyChange. release
 * clears and nulls both lists, so any later call that reaches them throws NullPointerException.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

public class FontFallBackRule implements IFontFallBackRule
{
	private long rangeStartIndex = 0;
	private long rangeEndIndex = 0;
	private List<FontContext> fontContexts = null;
	private List<FontFallBackRulesCollection> collections = new List<FontFallBackRulesCollection>();

	/**
	 * The range is checked before the context list is created, so a reversed range throws
	 * ArgumentException first. For example, start 10 and end 5 throws, while start 5 and end 5
	 * passes. The version starts at 0.
	 */
	FontFallBackRule(long startIndex, long endIndex)
	{
		rangeStartIndex = startIndex;
		rangeEndIndex = endIndex;

		validateRange();

		fontContexts = new List<FontContext>();

		setVersion(0);
	}

	public final long getRangeStartIndex()
	{
		return rangeStartIndex;
	}

	public final long getRangeEndIndex()
	{
		return rangeEndIndex;
	}

	/**
	 * Only a change in the low 32 bits counts. Setting 0x100000005 when the end is 5 does nothing:
	 * there is no check and no notification.
	 */
	public final void setRangeEndIndex(long value)
	{
		// indices are compared as unsigned 32-bit values
		if ((rangeEndIndex & 0xffffffffL) != (value & 0xffffffffL))
		{
			rangeEndIndex = value;

			validateRange();

			notifyCollections();
		}
	}

	/**
	 * The source must not be null, because its list is read directly. Its contexts are appended in
	 * their existing order, after this rule's own range check.
	 */
	FontFallBackRule(long startIndex, long endIndex, FontFallBackRule sourceFallBackRule)
	{
		this(startIndex, endIndex);

		if (sourceFallBackRule.fontContexts.size() > 0)
		{
			this.fontContexts.addRange(sourceFallBackRule.fontContexts);
		}
	}

	/**
	 * The duplicate check compares identity (==), so a distinct but equal context is still added.
	 * With checkExisting false, duplicates are always appended.
	 */
	final void addFontContext(FontContext fontContext, boolean checkExisting)
	{
		if (fontContext == null)
		{
			throw new ArgumentNullException("sourceFallBackFontContext", "Font's context doesn't specified!");
		}

		if (checkExisting)
		{
			// skip a context that is already present (same instance)
			Iterator iterator = this.fontContexts.iterator();
			try
			{
				while (iterator.hasNext())
				{
					if (fontContext == (FontContext) iterator.next())
					{
						return;
					}
				}
			}
			finally
			{
				// release the enumerator if it is disposable
				if (ObjectUtils.isInstanceOf(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}

		this.fontContexts.addItem(fontContext);
	}

	/**
	 * A null rule does nothing. Each context passes through addFontContext, so checkExisting also
	 * filters out repeats within the source rule.
	 */
	final void addContextsFrom(FontFallBackRule rule, boolean checkExisting)
	{
		if (rule == null)
		{
			return;
		}

		Iterator iterator = rule.fontContexts.iterator();
		try
		{
			while (iterator.hasNext())
			{
				this.addFontContext((FontContext) iterator.next(), checkExisting);
			}
		}
		finally
		{
			if (ObjectUtils.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	/**
	 * Masking makes a negative long count as a large unsigned number. A start of -1 is read as
	 * 0xFFFFFFFF and fails against any smaller end.
	 */
	private void validateRange()
	{
		if ((rangeStartIndex & 0xffffffffL) > (rangeEndIndex & 0xffffffffL))
		{
			throw new ArgumentException("End index must be equal or greater than start index!");
		}
	}

	final List<FontContext> getFontContexts()
	{
		return fontContexts;
	}

	private long version;
	final long getVersion()
	{
		return version;
	}
	final void setVersion(long value)
	{
		version = value;
	}

	/**
	 * Calls notifyChange on every registered collection, in the list's iteration order.
	 */
	private void notifyCollections()
	{
		Iterator iterator = this.collections.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((FontFallBackRulesCollection) iterator.next()).notifyChange();
			}
		}
		finally
		{
			if (ObjectUtils.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	final void release()
	{
		collections.clear();
		collections = null;
		fontContexts.clear();
		fontContexts = null;
	}
}
