/*
 * Abstract base for fonts with three static factories. fromStream wraps the raw token in a
 * FontNameRecord and a FontDescriptor, then hands off to fromDefinition. fromDefinition picks a
 * FontTableWriter from the descriptor's weight and serializes the descriptor. fromParent builds a
 * font by copying an existing one. Each instance owns its own StoreHolder cache, which package
 * code reaches through getCache.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.render.core.runtime.platform.system.StringUtil;

public abstract class BaseFont implements FontSource
{
	/**
	 * Shared by every instance and fetched once, when the class loads.
	 */
	private static Logger2 logger = ProviderRegistry.getInstance().getGlyphSource().getLogger();

	private StoreHolder cache = new StoreHolder();

	public abstract int getFontType();

	/**
	 * Name of the font.
	 */
	@Override
	public abstract String getName();

	BaseFont()
	{
	}

	/**
	 * Create new instance of the font.
	 *
	 * @param definition font definition object.
	 */
	public static BaseFont fromDefinition(final FontDescriptor definition)
	{
		try
		{
			return FontTableWriter.forFormat(definition.getWeight()).serialize(definition);
		}
		catch (RuntimeException e)
		{
			logger.logError(StringUtil.format("Could not create font. \r\nFont definition: \r\n{0}", FontDescriber
					.describe(definition)), e);
			// The same exception is rethrown after logging, so callers still see the failure.
			throw e;
		}
	}

	public static BaseFont fromStream(int flags, ParseToken data)
	{
		FontNameRecord defaultFontNameRecord = new FontNameRecord(data);
		FontDescriptor definition = new FontDescriptor(flags, defaultFontNameRecord);
		return fromDefinition(definition);
	}

	public static BaseFont fromParent(int subsetId, BaseFont parent, BoolOption clearCachedData)
	{
		// Only subset id 0 is handled; any other id throws FontSavingException.
		switch (subsetId)
		{
			case 0:
				return OpenTypeFont.copyFont(parent, clearCachedData);

			default:
				throw new FontSavingException();
		}
	}

	public abstract FontDescriptor getDefinition();

	final StoreHolder getCache()
	{
		return cache;
	}

	private static com.belvovio.comparison.internal.render.core.runtime.platform.system.text.regex.Regex subsetPattern = new com.belvovio.comparison.internal.render.core.runtime.platform.system.text.regex.Regex(
			"([A-Z]{6})\\+(.*)");
}
