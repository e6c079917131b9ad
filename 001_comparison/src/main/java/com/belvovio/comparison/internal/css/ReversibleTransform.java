/*
 * Produces a copy of a render target through RenderTarget.withOffset, with the offset negated and
 * the length kept. The copy is flagged as reversed when the reverse flag is set, and the transform
 * reports step 1 and reversible.
 */
package com.belvovio.comparison.internal.css;

final class ReversibleTransform extends TransformBase
{
    private boolean reverse;

    /**
     * The default instance is not reversed.
     */
    ReversibleTransform() 
	{
		this(false);
	}
    
    ReversibleTransform(boolean reverse)
    {
        this.reverse = reverse;
    }

    @Override
    final protected DocumentNode transform(RenderTarget content)
    {
        RenderTarget clone = RenderTarget.withOffset(content, -content.getOffset(), content.getLength());

        if (reverse)
            clone.setReversed(true);

        return clone;
    }

    @Override
    final int getStep()
    {
        return 1;
    }

    @Override
    final boolean isReversible()
    {
        return true;
    }
}
