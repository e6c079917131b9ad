/*
 * Supplies font faces from a single TrueType file path, loading on the first getFontFaces call and
 * caching the one-element result. If loading throws a RuntimeException, the error is logged, an
 * empty array is returned and the cache stays null, so the next call retries. Two instances are
 * equal when their paths match.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.reflection.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontFace;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class FontFileSource extends FontSourceProvider
{
	private static final Logger logger = Log.getLogger(FontFileSource.class.getName());

	private FontFace[] fonts;

	private String filePath;

	public String getFilePath()
	{
		return filePath;
	}

	@Override
	FontFace[] getFontFaces()
	{
		FontFace[] result = new FontFace[0];
		try {
			if (this.fonts == null)
			{
				this.fonts = new FontFace[] { FontFace.load(this.getFilePath(), FontFormat.TTF) };
			}

			result =this.fonts;

		}catch(java.lang.RuntimeException exp)
		{
			logger.log(Level.INFO, "Exception occur.", exp);
		}

		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (TypeHelper.isInstance(obj, FontFileSource.class))
		{
			return StringFormatter.areEqual(((FontFileSource)obj).getFilePath(), this.getFilePath());
		}

		// Objects of other types fall back to the inherited equality check.
		return super.equals(obj);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

}
