/*
 * Maps an integer resampling type to a new Resampler instance.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.lib.graphics.imaging.errors.CodecException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class ResamplingFactory implements ResamplingSource
{

	/**
	 *  Creates the resampler of specified resample type.
	 * 
	 *  @param type Type of the resample.
	 *  @return {@link Resampler} object.
	 */
	public Resampler createResampler(int type)
	{
		Resampler resampler = null;
		// Types 0, 1 and 2 each return a fresh object; type 1 wraps a ResamplerCore in a
		// ResamplerAdapter.
		switch (type)
		{
			case 0:
				resampler = new FileNameHelper();
				break;
			case 1:
				resampler = new ResamplerAdapter(new ResamplerCore());
				break;
			case 2:
				resampler = new ResamplerBlock();
				break;
			// Any other value, such as 3 or -1, throws CodecException instead of returning null.
			default:
				throw new CodecException(StringUtils.format("{0} is not supported resampling type", new Object[] { ObjectUtils.typeOf(ResampleTarget.class).getName() }));
		}

		return resampler;
	}

}
