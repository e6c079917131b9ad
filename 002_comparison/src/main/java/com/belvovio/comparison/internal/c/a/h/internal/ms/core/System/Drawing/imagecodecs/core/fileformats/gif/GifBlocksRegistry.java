/*
 * Chooses which GIF block loader descriptor handles the data in a stream. Five descriptors are
 * registered once when the class loads. getFirstSupportedDescriptor wraps the stream in a
 * StreamContainer and asks the descriptors one by one through canLoad. It calls seekBegin before
 * each probe and again after the loop, and disposes the container in a finally block.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors.GifApplicationExtensionLD;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors.GifCommentLoaderDescriptor;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors.GifFrameLoaderDescriptor;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors.GifGraphicsControlDescriptor;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.loaderdescriptors.GifPlainTextRenderingLD;

/**
 * Registry of gif blocks descriptors.
 */
public class GifBlocksRegistry
{
    /**
     * Registered descriptors.
     */
    private static final List<IGifBlockLoaderDescriptor> descriptors = new List<IGifBlockLoaderDescriptor>();
    static
    {
        descriptors.addItem(new GifFrameLoaderDescriptor());
        descriptors.addItem(new GifApplicationExtensionLD());
        descriptors.addItem(new GifCommentLoaderDescriptor());
        descriptors.addItem(new GifGraphicsControlDescriptor());
        descriptors.addItem(new GifPlainTextRenderingLD());
    }

    /**
     * Must be passed from start of stream.
     *
     * @param stream Stream must be passed from start.
     * @return Gets first supported GIF block descriptor.
     */
    public static IGifBlockLoaderDescriptor getFirstSupportedDescriptor(Stream stream)
    {
        IGifBlockLoaderDescriptor found = null;
        StreamContainer container = new StreamContainer(stream);
        try
        {
            // Probes from the last registered descriptor back to the first, so when several accept
            // the data the one added later wins. With the order above, GifPlainTextRenderingLD is
            // tried first and GifFrameLoaderDescriptor last.
            for (int i = descriptors.size() - 1; i >= 0; i--)
            {
                IGifBlockLoaderDescriptor descriptor = descriptors.get_Item(i);
                // canLoad may read from the container, so it is rewound before every probe and
                // each descriptor sees the same starting bytes.
                container.seekBegin();
                if (descriptor.canLoad(container))
                {
                    found = descriptor;
                    break;
                }

            }

            // Rewound again after the loop, so the container is left at its beginning whether or
            // not a match was found. found stays null when no descriptor accepts the data.
            container.seekBegin();
            return found;
        }
        finally
        {
            if (container != null)
            {
                container.dispose();
            }
        }
    }
}
