package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;

/**
 * Portion properties kept in a property state. Each getter reads the snapshot only when the state
 * reports an override, and otherwise falls back to CharacterStyle.DEFAULT.
 */
public class RunProperties extends DelegatingFormat implements IPortionInfo, IEffectiveDataHolder<PortionFormatEffectiveData>
{
	RunProperties(ParentNode parent)
	{
		super(parent);
	}
	
	// Creates a base snapshot object for storing a property state.
	@Override
	Object createSnapshot()
	{
		return new CharacterStyle(getParent(), getPrimaryFillImpl(), getPrimaryFormatImpl(), getSecondaryFillImpl(),
			getSecondaryFormatImpl(), getParagraphFormatImpl(), getEffectFormatImpl(), getTextFormatImpl());
	}
	
	final CharacterStyle getSnapshot()
	{
		return (CharacterStyle)getPropertyState().createCopy();
	}

	// Returns the effective data structure containing the actual values of all portion properties.
	private PortionFormatEffectiveData tableStyle;
	
	/**
	 * Created lazily once, then refreshed on every call so callers see current values.
	 */
	final PortionFormatEffectiveData getTextProperties()
	{
		if (tableStyle == null)
		{
			tableStyle = new PortionFormatEffectiveData(this);
		}
		tableStyle.refresh();
		return tableStyle;
	}

	// Gets the bookmark Id for portion hyperlink.
	@Override
	public final String getBookmarkId()
	{
		if (getPropertyState().hasOverride())
		{
			return getSnapshot().getBookmarkId();
		}
		else
		{
			return CharacterStyle.DEFAULT.getBookmarkId();
		}
	}

	// Sets the bookmark Id for portion hyperlink.
	@Override
	public final void setBookmarkId(String value)
	{
		// setOverride is given the default and the new value. The snapshot is written only if an
		// override is reported afterwards.
		getPropertyState().setOverride(CharacterStyle.DEFAULT.getBookmarkId(), value);
		if (getPropertyState().hasOverride())
		{
			getSnapshot().setBookmarkId(value);
		}
	}

	// Gets the smart tag clean flag of a portion.
	@Override
	public final boolean getSmartTagClean()
	{
		if (getPropertyState().hasOverride())
		{
			return getSnapshot().getSmartTagClean();
		}
		else
		{
			return CharacterStyle.DEFAULT.getSmartTagClean();
		}
	}

	// Sets the smart tag clean flag of a portion.
	@Override
	public final void setSmartTagClean(boolean value)
	{
		getPropertyState().setOverride(CharacterStyle.DEFAULT.getSmartTagClean(), value);
		if (getPropertyState().hasOverride())
		{
			getSnapshot().setSmartTagClean(value);
		}
	}

	// Gets the hyperlink start for the run.
	@Override
	public final HyperlinkTarget getHyperlinkStart()
	{
		if (getPropertyState().hasOverride())
		{
			return getSnapshot().getHyperlinkStart();
		}
		else
		{
			return CharacterStyle.DEFAULT.getHyperlinkStart();
		}
	}

	// Sets the hyperlink start for the run.
	@Override
	public final void setHyperlinkStart(HyperlinkTarget value)
	{
		getPropertyState().setOverride(CharacterStyle.DEFAULT.getHyperlinkStart(), value);
		if (getPropertyState().hasOverride())
		{
			getSnapshot().setHyperlinkStart(value);
		}
	}
	
	// Gets the hyperlink end for the run.
	@Override
	public final HyperlinkTarget getHyperlinkEnd()
	{
		if (getPropertyState().hasOverride())
		{
			return getSnapshot().getHyperlinkEnd();
		}
		else
		{
			return CharacterStyle.DEFAULT.getHyperlinkEnd();
		}
	}

	// Sets the hyperlink end for the run.
	@Override
	public final void setHyperlinkEnd(HyperlinkTarget value)
	{
		getPropertyState().setOverride(CharacterStyle.DEFAULT.getHyperlinkEnd(), value);
		if (getPropertyState().hasOverride())
		{
			getSnapshot().setHyperlinkEnd(value);
		}
	}

	// Returns a specified EffectsFormat object for this run.
	@Override
	public final EffectsFormat getEffects()
	{
		// Touches the state first, so the returned effects come from the snapshot and not from the
		// shared default.
		getPropertyState().touch();
		return getSnapshot().getEffects();
	}

	/**
	 * Unlike the other setters, this writes the snapshot's locked flag whether or not an override
	 * is reported.
	 */
	final void setUnderlined(boolean value)
	{
		getPropertyState().setOverride(CharacterStyle.DEFAULT.isLocked(), value);
		getSnapshot().setLocked(value);
	}

	final ParagraphFormat getParagraphProperties()
	{
		return BitOps.castTo(getParent(),ParagraphFormat.class);
	}
	
	@Override
	FormatSnapshot getDelegate()
	{
		return getSnapshot();
	}

	/**
	 * Replaces the cached data. The next getTextProperties call refreshes the new instance.
	 */
	final void resetTextProperties()
	{
		tableStyle = new PortionFormatEffectiveData(this);
	}
}
