/*
 * Keeps a static, registration-ordered list of ReaderResolver loaders and picks one for an input
 * by probing. detectLoader wraps the input in a BinaryStream, rewinds it before each loader's
 * accepts and returns the first loader that accepts. In its finally block it may release a
 * ref-counted owner, and it always rewinds and disposes the wrapper. loadDocument adds a license
 * check on the chosen loader's products before asking it for a reader. getFormatFlags maps a file
 * extension to a bit flag through a fixed index, built in the static initializer after
 * CodecRegistry.initialize(0).
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.FileBackedStream;
import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.KeyIndex;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.core.files.PathUtils;
import com.belvovio.comparison.internal.c.a.cd.core.imaging3.ValueWrapper;
import com.belvovio.comparison.internal.metering.license.MeteredLicense;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.c.a.cd.lang.io.SeekableStream;

import java.util.Iterator;

public final class LoaderRegistry {
    /**
     * Filled by registerLoader; probing follows this order, so an earlier loader wins when several
     * accept one input.
     */
    private static final ItemList<ReaderResolver> loaders = new ItemList<>();
    private static final KeyIndex knownExtensions;

    /**
     * Null is rejected with ArgumentNullException2; duplicates are kept.
     */
    static void registerLoader(ReaderResolver loaderDescriptor) {
        if (loaderDescriptor == null) {
            throw new ArgumentNullException2("loaderDescriptor");
        } else {
            loaders.addItem(loaderDescriptor);
        }
    }

    public static ReaderResolver[] getLoaderDescriptors() {
        return loaders.toArray(new ReaderResolver[0]);
    }

    public static ReaderResolver getLoaderDescriptor(InputSource2 src, LoadOptions2 options) {
        return detectLoader(src, options, true);
    }

    /**
     * genIdentical decides whether the wrapper's owner is released afterwards; the public entry
     * points pass true.
     */
    static ReaderResolver detectLoader(InputSource2 src, LoadOptions2 options, boolean genIdentical) {
        RefCountedStream container = null;
        boolean found;
        // findOwner reports the owner through this one-element array and returns whether one was
        // found.
        RefCountedStream[] owners = new RefCountedStream[]{container};
        found = RefCountedStream.findOwner(src, owners);
        container = owners[0];
        // The source is rewound only when its owner was found, wraps a SeekableStream and is not
        // disposed.
        if (found && TypeUtils.isOfType(container.getBaseStream(), SeekableStream.class) && !container.isDisposed()) {
            src.setPosition(0L);
        }

        BinaryStream imgStream = new BinaryStream(src.toInputStream());

        try {
            Iterator loaderIt = loaders.iterator();

            ReaderResolver descriptor;
            try {
                do {
                    if (!loaderIt.hasNext()) {
                        // No loader accepted, so null is returned; the finally blocks still run.
                        descriptor = null;
                        return descriptor;
                    }

                    descriptor = (ReaderResolver) loaderIt.next();
                    // Rewinding before every probe lets each loader read from the start, however
                    // far the previous one read.
                    imgStream.seekBegin();
                } while (!descriptor.accepts(imgStream, options));

                ReaderResolver loaderDescriptor = descriptor;
                return loaderDescriptor;
            } finally {
                if (TypeUtils.isInstance(loaderIt, Disposable.class)) {
                    ((Disposable) loaderIt).dispose();
                }

            }
        } finally {
            // When the wrapper does not dispose its stream on close and release is requested, its
            // ref-counted owner, if any, is released through ValueWrapper.
            if (!imgStream.isStreamDisposedOnClose() && genIdentical) {
                container = null;
                RefCountedStream[] streamOwners = new RefCountedStream[]{container};
                found = RefCountedStream.findOwner(imgStream, streamOwners);
                container = streamOwners[0];
                if (found) {
                    ValueWrapper.getInstance().release(container);
                }
            }

            // Runs on every exit, including an exception thrown from accepts.
            imgStream.seekBegin();
            imgStream.dispose();
        }
    }

    public static ObjectReader loadDocument(InputSource2 src, LoadOptions2 options) {
        return loadDocumentCore(src, options, true);
    }

    /**
     * Returns null when no loader accepts; otherwise the license check runs before getReader, so a
     * missing plugin stops the load.
     */
    static ObjectReader loadDocumentCore(InputSource2 src, LoadOptions2 options, boolean genIdentical) {
        ObjectReader image = null;
        ReaderResolver descriptor = detectLoader(src, options, genIdentical);

        if (descriptor != null) {
            MeteredLicense.requireSuitablePlugin(descriptor.getChildren());
            image = descriptor.getReader();
        }


        return image;
    }

    public static Integer getFormatFlags(FileBackedStream stream) {
        Integer flags = null;
        if (stream == null) {
            flags = null;
        } else {
            String loaderId = PathUtils.getExtension(stream.getFilePath());
            // A missing extension becomes StringUtils.EMPTY so toLower never receives null.
            String loaderId2 = loaderId != null ? loaderId : StringUtils.EMPTY;
            String loaderId3 = StringUtils.toLower(loaderId2);
            // Any index without a case, including an unknown extension, leaves flags null; for
            // example, an extension equal to the first key ".dwg" gives index 0 and flag 2.
            switch (knownExtensions.indexOf(loaderId3)) {
                case 0:
                case 1:
                    flags = 2;
                    break;
                case 2:
                    flags = 1;
                    break;
                case 3:
                    flags = 4;
                    break;
                case 4:
                    flags = 8;
                    break;
                case 5:
                    flags = 16;
                    break;
                case 6:
                    flags = 32;
                    break;
                case 7:
                    flags = 8192;
                    break;
                case 8:
                    flags = 32768;
                    break;
                case 9:
                    flags = 65536;
                    break;
                case 10:
                    flags = 131072;
                    break;
                case 11:
                case 12:
                    flags = 64;
                    break;
                case 13:
                case 14:
                    flags = 128;
                    break;
                case 15:
                    flags = 512;
                    break;
                case 16:
                case 17:
                    flags = 2048;
                    break;
                case 18:
                    flags = 1024;
                    break;
                case 19:
                    flags = 4096;
            }
        }

        return flags;
    }

    static {
        CodecRegistry.initialize(0);
        // Key positions must stay in step with the switch cases in getFormatFlags; inserting a key
        // shifts every later flag.
        knownExtensions = new KeyIndex(".dwg", ".dwt", ".dxf", ".dgn", ".dwf", ".ifc", ".stl", ".stp", ".cgm", ".glb", ".gltf", ".igs", ".iges", ".cf2", ".cff2", ".svg", ".pcl", ".plt", ".fbx", ".dxb");
    }
}
