/*
 * Keeps a process-wide map from a long format key to a FormatDetector and uses it to pick a
 * detector for a stream. Writers are synchronized and copy-on-write: register, registerAll and
 * unregisterAll build a new ObjectDictionary from the current one and swap it into the volatile
 * field. Readers therefore work on a consistent snapshot without locking. The static initializer
 * registers twenty-three built-in loaders. Detection wraps the stream in an OffsetStream, rewinds
 * it before every probe, and first tries loaders linked to the file extension, then the rest. It
 * then releases the stream's container to the pool when asked and closes the wrapper.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.imaging2.internal.effects.NumericValue;
import com.belvovio.comparison.internal.imaging.effects.StreamContainer;
import com.belvovio.comparison.internal.imaging.effects.StreamContainerPool;
import com.belvovio.comparison.internal.imaging2.internal.formats.FormatNameIndex;
import com.belvovio.comparison.internal.imaging2.internal.formats.LongKeyComparer;
import com.belvovio.comparison.internal.imaging2.internal.text.TextRecordData;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader1;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader2;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader3;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader4;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader5;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader6;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader7;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader8;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader9;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader10;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader11;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader12;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader13;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader14;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader15;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader16;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader17;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader18;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader19;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader20;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader21;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader22;
import com.belvovio.comparison.internal.imaging2.internal.tiff2.FormatLoader23;
import com.belvovio.comparison.internal.imaging2.system.collections.generic.ObjectDictionary;
import com.belvovio.comparison.internal.imaging2.system.collections.generic.ProfileEntry;
import com.belvovio.comparison.internal.imaging2.system.collections.generic.ValueCollection;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ImageLoaderRegistry {

    /**
     * Volatile so that a map swapped in by a synchronized writer is seen by unsynchronized
     * readers; 24 is only an initial capacity.
     */
    private static volatile ObjectDictionary<Long, FormatDetector> loaders = new ObjectDictionary<Long, FormatDetector>(24, new LongKeyComparer());

    static {
        // These go through registerAll, which keeps the first detector for each format key and
        // ignores later ones with the same key; 31 is only the list's initial capacity.
        List<FormatDetector> defaultDescriptors = new ArrayList<FormatDetector>(31);
        defaultDescriptors.add(new FormatLoader1());
        defaultDescriptors.add(new FormatLoader2());
        defaultDescriptors.add(new FormatLoader3());
        defaultDescriptors.add(new FormatLoader4());
        defaultDescriptors.add(new FormatLoader5());
        defaultDescriptors.add(new FormatLoader6());
        defaultDescriptors.add(new FormatLoader7());
        defaultDescriptors.add(new FormatLoader8());
        defaultDescriptors.add(new FormatLoader9());
        defaultDescriptors.add(new FormatLoader10());
        defaultDescriptors.add(new FormatLoader11());
        defaultDescriptors.add(new FormatLoader12());
        defaultDescriptors.add(new FormatLoader13());
        defaultDescriptors.add(new FormatLoader14());
        defaultDescriptors.add(new FormatLoader15());
        defaultDescriptors.add(new FormatLoader16());
        defaultDescriptors.add(new FormatLoader17());
        defaultDescriptors.add(new FormatLoader18());
        defaultDescriptors.add(new FormatLoader19());
        defaultDescriptors.add(new FormatLoader20());
        defaultDescriptors.add(new FormatLoader21());
        defaultDescriptors.add(new FormatLoader22());
        defaultDescriptors.add(new FormatLoader23());
        registerAll(defaultDescriptors);
    }

    private ImageLoaderRegistry() {
    }

    /**
     * Reads the field once, so the array reflects one snapshot even if a writer swaps the map
     * meanwhile.
     */
    public static FormatDetector[] getRegisteredLoaders() {
        ValueCollection handlersCollection = loaders.values();
        FormatDetector[] result = new FormatDetector[handlersCollection.size()];
        handlersCollection.copyToTArray(result, 0);
        return result;
    }

    /**
     * If a detector for the same format is already registered, the call does nothing and the
     * existing one stays.
     */
    public static synchronized void register(FormatDetector imageLoaderDescriptor) {
        if (imageLoaderDescriptor == null) {
            throw new NullPointerException("imageLoaderDescriptor");
        }
        if (!loaders.containsKey(imageLoaderDescriptor.getSupportedFormat())) {
            ObjectDictionary<Long, FormatDetector> loaders2 = new ObjectDictionary<Long, FormatDetector>(loaders, new LongKeyComparer());
            loaders2.addItem(imageLoaderDescriptor.getSupportedFormat(), imageLoaderDescriptor);
            loaders = loaders2;
        }
    }

    /**
     * The one-slot array starts as null, so an unknown format returns null unless tryGetValue
     * writes a value into it.
     */
    public static FormatDetector getLoaderByFormat(long format) {
        FormatDetector[] loader = new FormatDetector[]{null};
        loaders.tryGetValue(format, loader);
        return loader[0];
    }

    /**
     * Always passes release true, so the stream's container is handed back to the pool after
     * detection.
     */
    public static FormatDetector findDescriptor(DataStream stream, LoadOptions2 options) {
        return findDescriptorFor(stream, options, true);
    }

    public static FormatDetector findDescriptorFor(DataStream stream, LoadOptions2 options, boolean release) {
        // With concurrent processing on, probing runs under the lock StreamContainer.lockFor gives
        // for this stream, so threads sharing the stream do not interleave seeks. Null options
        // means no lock.
        if (options != null && options.getConcurrentImageProcessing()) {
            synchronized (StreamContainer.lockFor(stream)) {
                return detectDescriptor(stream, options, release);
            }
        }
        return detectDescriptor(stream, options, release);
    }

    private static FormatDetector detectDescriptor(DataStream stream, LoadOptions2 options, boolean release) {
        // The extension stays null unless the stream has a container whose provider is an unshared
        // FileStream. In that case the name is mapped by TextRecordData.formatNameOf and the
        // stream is sought to offset 0.
        String extension = null;
        StreamContainer[] container = new StreamContainer[]{null};
        boolean hasContainer = StreamContainer.tryGetContainer(stream, container);
        StreamContainer sourceContainer = container[0];
        if (hasContainer && sourceContainer.getProvider() instanceof FileStream && !sourceContainer.isShared()) {
            extension = TextRecordData.formatNameOf(((FileStream) sourceContainer.getProvider()).getName());
            stream.seek(0L, 0);
        }
        // Every probe reads through this wrapper, which the finally block rewinds and closes on
        // every exit path.
        OffsetStream offsetStream = new OffsetStream(stream);
        List<Long> formats = FormatNameIndex.lookup(extension);
        // True only for a non-empty list; it is what lets the second pass skip formats the first
        // pass already tried.
        boolean fastResolve = formats != null && !formats.isEmpty();
        try {
            FormatDetector descriptor = null;
            // Loaders matching the file extension are tried first
            if (formats != null) {
                Iterator<Long> iterator = formats.iterator();
                FormatDetector[] configured = new FormatDetector[]{null};
                // Stops at the first detector that accepts the stream; format keys with no
                // registered detector are passed over.
                while (iterator.hasNext() && descriptor == null) {
                    if (loaders.tryGetValue(iterator.next(), configured)) {
                        descriptor = tryLoad(configured[0], offsetStream, options);
                    }
                }
            }
            // Example: the extension maps to [X] and X rejects the stream, so this pass tries
            // every other registered format but not X. When the list is null or empty, nothing is
            // skipped.
            if (descriptor == null) {
                Iterator iterator = loaders.iterator();
                while (iterator.hasNext()) {
                    ProfileEntry<Long, FormatDetector> item = (ProfileEntry) iterator.next();
                    if (fastResolve && formats.contains(item.getKey())) {
                        continue;
                    }
                    descriptor = tryLoad((FormatDetector) item.getValue(), offsetStream, options);
                    if (descriptor != null) {
                        return descriptor;
                    }
                }
                // Null here means no registered detector accepted the stream.
                return descriptor;
            }
            return descriptor;
        } finally {
            // Release happens only when the caller asked for it and the wrapper does not dispose
            // the stream on close. The container found for the wrapper is returned to
            // StreamContainerPool.
            synchronized (offsetStream.getSyncRoot()) {
                if (!offsetStream.isStreamDisposedOnClose() && release) {
                    container[0] = sourceContainer;
                    if (StreamContainer.tryGetContainer(offsetStream, container)) {
                        StreamContainerPool.getInstance().release(container[0]);
                    }
                }
            }
            // Rewinds before closing, so the underlying stream is left at its start.
            offsetStream.seekBegin();
            offsetStream.close();
        }
    }

    /**
     * Builds one copy for the whole batch and publishes it only if at least one new format was
     * added. Within the batch, the first detector for a key wins.
     */
    public static synchronized void registerAll(List<FormatDetector> descriptors) {
        ObjectDictionary<Long, FormatDetector> loaders2 = new ObjectDictionary<Long, FormatDetector>(loaders, new LongKeyComparer());
        boolean returnStatement = false;
        Iterator iterator = descriptors.iterator();
        while (iterator.hasNext()) {
            FormatDetector descriptor = (FormatDetector) iterator.next();
            if (!loaders2.containsKey(descriptor.getSupportedFormat())) {
                loaders2.addItem(descriptor.getSupportedFormat(), descriptor);
                returnStatement = true;
            }
        }
        if (returnStatement) {
            loaders = loaders2;
        }
    }

    /**
     * Null entries are skipped by the inner loop. The copy replaces the map only if removeKey
     * reported a removal for at least one detector's format.
     */
    public static synchronized void unregisterAll(List<FormatDetector> descriptors) {
        boolean modified = false;
        ObjectDictionary<Long, FormatDetector> loaders2 = new ObjectDictionary<Long, FormatDetector>(loaders, new LongKeyComparer());
        Iterator iterator = descriptors.iterator();
        while (true) {
            FormatDetector descriptor;
            do {
                if (!iterator.hasNext()) {
                    if (modified) {
                        loaders = loaders2;
                    }
                    return;
                }
                descriptor = (FormatDetector) iterator.next();
            } while (descriptor == null);
            modified |= loaders2.removeKey(descriptor.getSupportedFormat());
        }
    }

    /**
     * Returns a fresh instance from the registered detector, or null when the format is unknown.
     */
    public static ImageLoader createImageByFormat(long format) {
        FormatDetector[] loader = new FormatDetector[]{null};
        loaders.tryGetValue(format, loader);
        return loader[0] != null ? loader[0].createInstance() : null;
    }

    /**
     * onlyHeader is forwarded as the release flag, so it decides whether the stream's container
     * goes back to the pool.
     */
    public static ImageLoader createImage(DataStream stream, LoadOptions2 options, boolean onlyHeader) {
        ImageLoader imageLoader = null;
        FormatDetector loaderDescriptor = findDescriptorFor(stream, options, onlyHeader);
        if (loaderDescriptor != null) {
            imageLoader = loaderDescriptor.createInstance();
        }
        return imageLoader;
    }

    /**
     * Rewinding first lets each detector read from the start regardless of how far the previous
     * probe read.
     */
    private static FormatDetector tryLoad(FormatDetector imageLoader, OffsetStream stream, LoadOptions2 options) {
        stream.seekBegin();
        FormatDetector result = null;
        // A NumericValue detector decides through resolveFor and can return a different detector.
        // Any other detector returns itself when canLoad accepts the stream, otherwise null.
        if (imageLoader instanceof NumericValue) {
            result = ((NumericValue) imageLoader).resolveFor(stream, options);
        } else if (imageLoader.canLoad(stream, options)) {
            result = imageLoader;
        }
        return result;
    }
}
