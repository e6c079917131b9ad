package com.belvovio.comparison.internal.formats.detect;

import com.belvovio.comparison.internal.lib.media.imaging2.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.FormatDetector;
import com.belvovio.comparison.internal.imaging2.ImageLoaderRegistry;
import com.belvovio.comparison.internal.lib.media.imaging2.internal.primaryformat.PrimaryFormatDetector;
import com.belvovio.comparison.internal.lib.media.imaging2.internal.secondaryformat.SecondaryFormatDetector;
import com.belvovio.comparison.internal.lib.media.imaging2.internal.utils.Nullable;
import com.belvovio.comparison.internal.lib.media.imaging2.internal.utils.Predicate2;

/**
 * Registry of format detectors.
 */
public final class FormatRegistry {


    /**
     * Field containing collection of supported formats
     */
    private final static ObjectList<FormatDetectorBase> formats;

    static {
        // Detectors are tried in insertion order and the first match wins, so the primary detector
        // takes precedence when both would accept a stream.
        formats = new ObjectList<FormatDetectorBase>();
        formats.addItem(new PrimaryFormatDetector());
        formats.addItem(new SecondaryFormatDetector());
    }

    /**
     * Static-only class; it is never instantiated.
     */
    private FormatRegistry() {
    }

    /**
     * Detects the format of image file which is on stream
     *
     * @param stream The stream with image data.
     * @return Image file format
     */
    public static FormatDetector detectFormat(DataStream stream) {
        // Stays without a value when no detector matches, which makes the method return null.
        Nullable<Long> format = new Nullable<Long>();
        // the stream is rewound after every detector that does not match
        for (long pos = stream.getPosition(), i = 0; i < formats.size(); i++, stream.seek(pos, 0)) {
            FormatDetectorBase parser = (FormatDetectorBase) formats.get_Item((int) i);
            if (parser.matchesStream(stream)) {
                format = new Nullable<Long>(Long.valueOf(parser.getSupportedFormat()));
                // Breaking skips the loop's update clause, so after a match the stream is not
                // rewound to pos and stays where the matching detector left it.
                break;
            }
        }
        return (format.hasValue()) ? ImageLoaderRegistry.getLoaderByFormat(format.getValue().longValue()) : null;
    }

    /**
     * Determines whether the stream matches the detector registered for format 1048576
     *
     * @param stream stream to analyze
     * @return <c>true</c> if the stream matches that format; otherwise, <c>false</c>.
     */
    public static boolean canLoadWithin1Mb(DataStream stream) {
        return canLoadFormatById(stream, 1048576L);
    }

    /**
     * Determines whether the stream matches the detector registered for format 524288
     *
     * @param stream stream to analyze
     * @return <c>true</c> if the stream matches that format; otherwise, <c>false</c>.
     */
    public static boolean canLoadWithin512Kb(DataStream stream) {
        return canLoadFormatById(stream, 524288L);
    }

    /**
     * Checks the stream with the detector registered for the given format id
     *
     * @param stream   stream to be checked
     * @param formatId the format id
     * @return <c>true</c> if image file is of the format <c>false</c> otherwise.
     */
    private static boolean canLoadFormatById(final DataStream stream, final long formatId) {
        // Picks the first registered detector whose supported format equals the requested id.
        FormatDetectorBase detector = formats.find(new Predicate2<FormatDetectorBase>() {
            @Override
            public boolean match(FormatDetectorBase input) {
                return input.getSupportedFormat() == formatId;
            }
        });

        // An id with no registered detector yields false rather than an exception, and the stream
        // is not rewound here.
        return detector != null && detector.matchesStream(stream);
    }

}
