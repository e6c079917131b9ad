package com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks;

import com.belvovio.comparison.internal.collections.stack.ObjectList;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.imaging.pixels.transform.SubStream;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.loaders.ApplicationExtensionReader;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.loaders.CommentExtensionReader;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.loaders.GraphicControlReader;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.loaders.ImageDescriptorReader;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.loaders.PlainTextReader;

/**
 * A helper class to determine the block type and provide reader for that specific block.
 */
public class GifBlockReaders {
    private static final ObjectList<GifBlockFactory> detectors;

    static {
        detectors = new ObjectList<GifBlockFactory>();
        // Registration order matters because detect walks the list backwards, so PlainTextReader
        // is asked first and ImageDescriptorReader last.
        detectors.addItem(new ImageDescriptorReader());
        detectors.addItem(new ApplicationExtensionReader());
        detectors.addItem(new CommentExtensionReader());
        detectors.addItem(new GraphicControlReader());
        detectors.addItem(new PlainTextReader());
    }

    /**
     * Determines the block type.
     *
     * @param stream The input stream.
     * @return The factory capable of creating the next block object, or null if no detector matches.
     */
    public static GifBlockFactory detect(Stream2 stream) {
        GifBlockFactory factory = null;
        // Probes read through this wrapper, which is disposed in the finally block even when a
        // probe throws.
        SubStream rdr = new SubStream(stream);
        try {
            // detectors are tried from the last registered to the first
            for (int newIndex = detectors.size() - 1; newIndex >= 0; newIndex--) {

                GifBlockFactory detector = detectors.get_Item(newIndex);
                // Rewind before every probe so bytes consumed by an earlier probe don't shift the
                // next one's view.
                rdr.seekBegin();

                if (detector.canRead(rdr)) {
                    factory = detector;
                    // First match wins; when several readers accept the same bytes, the
                    // later-registered one is chosen.
                    break;
                }
            }
            // Rewound again so the wrapper is back at its start; factory stays null when nothing
            // matched.
            rdr.seekBegin();
            return factory;
        } finally {
            if (rdr != null) {
                rdr.dispose();
            }
        }
    }
}
