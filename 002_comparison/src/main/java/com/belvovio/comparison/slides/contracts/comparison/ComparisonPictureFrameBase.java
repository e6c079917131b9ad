/*
 * Abstract contract for a picture shape whose only added member returns the picture bytes for
 * IPictureBytesProvider.
 */
package com.belvovio.comparison.slides.contracts.comparison;

import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

@Deprecated
public abstract class ComparisonPictureFrameBase extends ComparisonShapeBase implements IPictureBytesProvider
{
    @Override
    @Public
    public abstract byte[] getGetBytes();
}
