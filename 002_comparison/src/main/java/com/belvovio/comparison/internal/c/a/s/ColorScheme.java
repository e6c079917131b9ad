/*
 * Holds the twelve colors of a theme color scheme, each a ColorFormat parented to this scheme,
 * together with a name and a state object. A change in any color reaches the scheme through its
 * change notifier. The scheme then clears its cached version and passes the change to the
 * callbacks registered on changeEvent. computeVersion recomputes a combined version lazily: the
 * scheme's own counter plus every color's version, summed in 32 bits. Colors are reached by index
 * 0 to 11 through getByColorSchemeIndex, which the named getters wrap.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.s.internal.objectutils.ChangeEvent;
import com.belvovio.comparison.internal.c.a.s.internal.objectutils.TypeChecks;

import java.util.Iterator;

public class ColorScheme implements IColorScheme, ParentElement
{
	private ChangeCallback notifier;
	/**
	 * The anonymous subclass's initializer runs while this field is initialized and installs
	 * notifier, whose invoke calls each callback in the event's callbacks collection in turn.
	 */
	final ChangeEvent<ChangeCallback> changeEvent = new ChangeEvent<ChangeCallback>()
	{
		{
			ColorScheme.this.notifier = new ChangeCallback()
			{
				@Override
				public void invoke() {
					for (Iterator iterator = callbacks.iterator(); iterator.hasNext();) {
						ChangeCallback callback = (ChangeCallback) iterator.next();
						((ChangeCallback) callback).invoke();
					}
				}
			};
		}
	};

	/**
	 * The constructor adds this listener to every color's change notifier, so an edit to any color
	 * resets the cached version and forwards the change.
	 */
	private final ChangeDelegate changeListener = new ChangeDelegate()
	{
		@Override
		public String getDelegateId()
		{
			return "Aspose.Slides.Theme.ColorScheme.OnColorSchemeChanged()";
		}

		@Override
		public void invoke()
		{
			notifyChanged();
		}
	};

	/**
	 * The colors array is already allocated by its field initializer before this body runs, so
	 * each slot can be filled here.
	 */
	ColorScheme(ParentElement parentImmediate)
	{
		parent = parentImmediate;

		for (int i = 0; i < colors.length; i++)
		{
			colors[i] = new ColorFormat(this);
			colors[i].changeNotifier.addListener(changeListener);
		}
	}

	@Override
	public final IColorFormat getByColorSchemeIndex(byte index)
	{
		// Masking reads the byte as unsigned, so (byte)-1 becomes 255; any value from 12 to 255
		// falls outside the array and returns null instead of throwing.
		int i = (index & 0xff) - 0;
		if ((i < 0) || (i >= colors.length))
		{
			return null;
		}
		return colors[i];
	}

	@Override
	public final IColorFormat getDark1()
	{
		return getByColorSchemeIndex((byte) 0);
	}

	@Override
	public final IColorFormat getLight1()
	{
		return getByColorSchemeIndex((byte) 1);
	}

	@Override
	public final IColorFormat getDark2()
	{
		return getByColorSchemeIndex((byte) 2);
	}

	@Override
	public final IColorFormat getLight2()
	{
		return getByColorSchemeIndex((byte) 3);
	}

	@Override
	public final IColorFormat getAccent1()
	{
		return getByColorSchemeIndex((byte) 4);
	}

	@Override
	public final IColorFormat getAccent2()
	{
		return getByColorSchemeIndex((byte) 5);
	}

	@Override
	public final IColorFormat getAccent3()
	{
		return getByColorSchemeIndex((byte) 6);
	}

	@Override
	public final IColorFormat getAccent4()
	{
		return getByColorSchemeIndex((byte) 7);
	}

	@Override
	public final IColorFormat getAccent5()
	{
		return getByColorSchemeIndex((byte) 8);
	}

	@Override
	public final IColorFormat getAccent6()
	{
		return getByColorSchemeIndex((byte) 9);
	}

	@Override
	public final IColorFormat getHyperlink()
	{
		return getByColorSchemeIndex((byte) 10);
	}

	@Override
	public final IColorFormat getFollowedHyperlink()
	{
		return getByColorSchemeIndex((byte) 11);
	}

	@Override
	public final IBaseSlide getSlide()
	{
		return null;
	}

	@Override
	public final IPresentation getPresentation()
	{
		return getPresentationComponent().getPresentation();
	}

	/**
	 * version starts at 1 and grows on each name change or copy; a cachedVersion of 0 means the
	 * combined value must be summed again.
	 */
	private long version = 1;
	private long cachedVersion = 0;

	ColorFormat[] colors = new ColorFormat[12];

	final String getName()
	{
		return name;
	}

	final void setName(String name) {
		this.name = name;
		incrementVersion();
	}
	private String name = "";

	final ColorSchemeState getState()
	{
		return state;
	}
	private ColorSchemeState state = new ColorSchemeState();

	/**
	 * Copies slot by slot, then the name and state, and bumps the version once at the end, which
	 * also notifies listeners.
	 */
	final void copyFrom(ColorScheme scheme)
	{
		for (int i = 0; i < scheme.colors.length; i++)
		{
			colors[i].copyFromFormat(scheme.colors[i]);
		}
		name = scheme.name;
		getState().copyFrom(scheme.getState());
		incrementVersion();
	}

	final void loadEffectiveData(IColorSchemeEffectiveData data)
	{

		for (int i = 0; i < colors.length; i++)
		{
			colors[i].applyColorValue(((ColorSchemeEffectiveData) data).getColorAt((byte) i).toColorValue());
		}
		if (TypeChecks.isInstanceOf(data, ColorSchemeEffectiveData.class))
		{
			ColorSchemeEffectiveData effectiveData = (ColorSchemeEffectiveData) data;
			name = effectiveData.getName();
			getState().copyFrom(effectiveData.state);
		}
		else
		{
			throw new NotImplementedException();
		}
	}

	@Override
	public final ParentElement getParent_Immediate()
	{
		return parent;
	}

	private ParentElement parent;

	final IPresentationComponent getPresentationComponent()
	{
		// Resolved lazily from the parent; the one-element array serves as an out parameter, and a
		// null result leaves the field null so the next call tries again.
		if (presentation == null)
		{
			IPresentationComponent[] components = { presentation };
			ComponentResolver.resolve(IPresentationComponent.class, parent, components);
			presentation = components[0];
		}
		return presentation;
	}
	private IPresentationComponent presentation;

	private void incrementVersion()
	{
		version += 1;

		notifyChanged();
	}

	/**
	 * Skipping the fan-out while changeEvent is already notifying stops a callback that causes
	 * another change from re-entering it.
	 */
	private void notifyChanged()
	{
		cachedVersion = 0;

		ChangeCallback callback = notifier;
		if ((callback != null) && (!changeEvent.isNotifying()))
			callback.invoke();
	}

	final long computeVersion()
	{
		// Example: version 2 and twelve colors at version 1 give 2 + 12 = 14; each step keeps only
		// the low 32 bits, so a sum past 0xFFFFFFFF wraps.
		if ((cachedVersion & 0xFFFFFFFFL) == 0)
		{
			cachedVersion = version;
			for (ColorFormat format : colors)
			{
				cachedVersion = ((cachedVersion & 0xFFFFFFFFL) + (format.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
			}
		}
		return cachedVersion;
	}
}
