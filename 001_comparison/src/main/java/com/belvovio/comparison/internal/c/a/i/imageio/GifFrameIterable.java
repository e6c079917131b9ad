/*
 * Presents a GIF image's block list as an iterable of its frames only: each iterator walks the
 * image's blocks in order and skips every block that is not a GifFrame. The iterator advances
 * inside hasNext, which stores the frame it found, while next only returns that stored frame.
 * Callers must therefore call hasNext before every next. Two next calls in a row return the same
 * frame, and after hasNext returns false next returns null. remove is unsupported.
 */
package com.belvovio.comparison.internal.c.a.i.imageio;

import com.belvovio.comparison.internal.gif.frame.GifFrame;

import java.util.Iterator;

class GifFrameIterable implements Iterable<GifFrame>
{
    final GifImage image;

    GifFrameIterable(GifImage image)
    {
        this.image = image;
    }

    @Override
    public Iterator<GifFrame> iterator()
    {
        return new Iterator()
        {
            private final Iterator<GifBlock> frameIterator;
            private GifFrame currentFrame;
            final GifFrameIterable owner;

            {
                this.owner = GifFrameIterable.this;
                this.frameIterator = ( Iterator<GifBlock>)GifFrameIterable.this.image.blocks.iterator();
            }

            @Override
            public boolean hasNext()
            {
                // Cleared first so that a false result leaves no frame from an earlier call for
                // next to return.
                this.currentFrame = null;

                while (true)
                {
                    if (this.frameIterator.hasNext())
                    {
                        GifBlock curBlock = (GifBlock) this.frameIterator.next();
                        if (!(curBlock instanceof GifFrame))
                        {
                            continue;
                        }

                        this.currentFrame = (GifFrame) curBlock;
                        return true;
                    }

                    return false;
                }
            }

            public GifFrame getCurrentFrame()
            {
                return this.currentFrame;
            }

            @Override
            public void remove()
            {
                throw new UnsupportedOperationException();
            }

            @Override
            public Object next()
            {
                return this.getCurrentFrame();
            }
        };
    }
}
