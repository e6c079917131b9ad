package com.belvovio.comparison.internal.c.a.w.shaping.harfbuzz;

import com.belvovio.comparison.internal.c.a.w.BasicTextShaperCache;
import com.belvovio.comparison.internal.c.a.w.ITextShaper;
import com.belvovio.comparison.internal.c.a.w.ITextShaperFactory;

/** 
 Text shaper factory backed by HarfBuzz.
 
*/
public class HarfBuzzTextShaperFactory implements ITextShaperFactory
{
	/**
	 * Built at class load by create(), so the shared default is already wrapped in a cache.
	 */
	private static ITextShaperFactory defaultFactory = create();

	@Override
	public ITextShaper getTextShaper(String fontPath, int faceIndex)
	{
		// A null path fails at once, before any shaper is built.
		if (fontPath == null)
		{
			throw new NullPointerException("fontPath");
		}

		return new HarfBuzzFontShaper(fontPath, faceIndex);
	}

	@Override
	public ITextShaper getTextShaper(String fontId, byte[] fontBlob, int faceIndex)
	{
		if (fontId == null)
		{
			throw new NullPointerException("fontId");
		}

		if (fontId == null)
		{
			throw new NullPointerException("fontBlob");
		}

		// Unlike the path overload, fontId is checked here but not passed to the shaper.
		return new HarfBuzzFontShaper(fontBlob, faceIndex);
	}

	/** 
	 Create a new HarfBuzz text shaper factory wrapped in a cache.
	 
	 @return A caching text shaper factory.
	*/
	public static ITextShaperFactory create()
	{
			// Each call wraps a new factory in a new cache. Callers wanting a shared cache must
			// keep the result.
			return new BasicTextShaperCache(new HarfBuzzTextShaperFactory());
	}
}
