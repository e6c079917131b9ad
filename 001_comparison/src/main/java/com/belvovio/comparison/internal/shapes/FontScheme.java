/*
 * Holds a theme's major and minor font sets, its name and its extension list, and tracks changes
 * through a version counter and a cached hash. The constructor finds the presentation from the
 * parent to choose a font catalog, builds both sets on that catalog, and subscribes to each set's
 * changes. reset, load and setName bump the version. The set callbacks and incrementVersion all go
 * through invalidate, which clears the cached hash and fires the changed step to any subscribers.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.common.holder.EventHolder;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.api.shapes.exceptions.InvalidFontSchemeException;

public class FontScheme implements ChartContext, FontSchemeBase
{
	private ChartContext parent;
	private ChartElement2 presentation;
	private FontSet majorFonts;
	private FontSet minorFonts;
	private String fontSchemeName;
	private ExtensionList extLst = new ExtensionList();
	private long version = (long)1;
	private long hashCache = (long)0;

	/**
	 * The instance initializer stores into changed a step that runs every non-null subscribed
	 * handler. The changed field has no initializer of its own, so this value is not overwritten
	 * later in construction.
	 */
	final EventHolder<StepBase> changedSink = new EventHolder<StepBase>()
	{
		{
            FontScheme.this.changed = new StepBase()
			{
				@Override
				public void process()
				{
					for (StepBase step : handlers)
					{
						if (step != null)
							step.process();
					}
				}
			};
		}
	};
	
	private StepBase changed;

	FontScheme(ChartContext parent)
	{
		this.parent = parent;

		FontCatalog catalog = null;

		// Fonts come from the owning loader's document catalog when the presentation has an owner,
		// and otherwise from the default pool catalog. Calling getPresentation here requires
		// parent to be assigned first.
		if (getPresentation().getOwner() != null)
		{
			SpreadsheetLoader pres = (SpreadsheetLoader)getPresentation().getOwner();
			catalog = pres.getDocument().getFontCatalog();
		}
		else
		{
			catalog = Pools.defaultCatalog();
		}

		majorFonts = new FontSet(catalog);
		minorFonts = new FontSet(catalog);

		// A change in either font set only clears the cached hash and notifies subscribers; it
		// does not bump the version.
		majorFonts.changeHandlers.addHandler(new ChangeDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.Theme.FontScheme.OnFontSchemeChanged()";
			}
			
			@Override
			public void onChanged()
			{
				FontScheme.this.invalidate();
			}
		});
		minorFonts.changeHandlers.addHandler(new ChangeDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.Theme.FontScheme.OnFontSchemeChanged()";
			}
			
			@Override
			public void onChanged()
			{
				FontScheme.this.invalidate();
			}
		});
	}

	@Override
	public final FontSetBase getMinorFonts()
	{
		return minorFonts;
	}

	@Override
	public final FontSetBase getMajorFonts()
	{
		return majorFonts;
	}

	@Override
	public final String getName()
	{
		return fontSchemeName;
	}

	@Override
	public final void setName(String value)
	{
		fontSchemeName = value;
		incrementVersion();
	}

	final ExtensionList getExtLst()
	{
		return extLst;
	}

	/**
	 * One shared descriptor object fills all six font slots on reset.
	 */
	private static final FontDescriptor defaultFont = new FontDescriptor("Arial");

	final void reset()
	{
		majorFonts.setLatin(defaultFont);
		majorFonts.setEastAsian(defaultFont);
		majorFonts.setComplex(defaultFont);

		minorFonts.setLatin(defaultFont);
		minorFonts.setEastAsian(defaultFont);
		minorFonts.setComplex(defaultFont);

		fontSchemeName = "Arial";

		incrementVersion();
	}

	/**
	 * Both font sets and the name are copied before the source type is checked. Extensions can
	 * only be loaded from a FontSchemeData source.
	 */
	final void load(FontSchemeSource source)
	{
		majorFonts.set(source.getMajorFonts());
		minorFonts.set(source.getMinorFonts());

		fontSchemeName = source.getName();

		if (!TypeChecks.isInstance(source, FontSchemeData.class))
		{
			throw new InvalidFontSchemeException();
		}

		extLst.load(((FontSchemeData)source).extensions);

		incrementVersion();
	}

	@Override
	public final ChartContext getParent()
	{
		return parent;
	}

	/**
	 * Looks up the element lazily through the parent and caches it. If the lookup leaves it null,
	 * the next call searches again.
	 */
	final ChartElement2 getPresentation()
	{
		if (this.presentation == null)
		{
			ChartElement2[] presentationRef = new ChartElement2[1];
			presentationRef[0] = presentation;

			ElementLookup.findFirst(ChartElement2.class, this.parent, presentationRef);
			this.presentation = presentationRef[0];
		}

		return this.presentation;
	}

	private void incrementVersion()
	{
		version++;

		invalidate();
	}

	/**
	 * Subscribers are notified only when the changed step exists and at least one handler is
	 * registered.
	 */
	private void invalidate()
	{
		hashCache = 0;

		StepBase step = changed;

		if (step != null && !changedSink.isEmpty())
		{
			step.process();
		}
	}

	/**
	 * A cached value of 0 means "not computed", so a sum that happens to be 0 is recomputed on
	 * every call. The result is version plus the minor hash plus the major hash, kept to 32 bits.
	 * For example, version 2, minor hash 10 and major hash 5 give 17.
	 */
	final long getHashCode()
	{
		if ((hashCache & 0xffffffffL) == 0L)
		{
			hashCache = (version & 0xffffffffL) + (minorFonts.getHash() & 0xffffffffL) & 0xffffffffL;
			hashCache = (hashCache & 0xffffffffL) + (majorFonts.getHash() & 0xffffffffL) & 0xffffffffL;
		}

		return hashCache;
	}
}
