/*
 * Saves a resource to a file from the given factory, named by the first key's path without its
 * leading slash; the containing directory is created when missing, and closing hands the stream
 * back to the same factory.
 */
package com.belvovio.comparison.internal.shared.markup.html.impl.saving;

import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.StringUtils;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.Directory;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.io.LayoutItem;
import com.belvovio.comparison.internal.c.a.h.f.xml.PathHelper;
import com.belvovio.comparison.internal.storage.FileFactory;

public class StreamSaver implements SaveTarget {

    private final FileFactory storage;

    public StreamSaver(FileFactory storage) {
        this.storage = storage;
    }

    @Override
    public BinaryWriter createStream(ResourceKey[] resources) {
        // Only resources[0] names the file; an empty array fails here with an index error.
        String filename = PathHelper.stripLeadingSlash(resources[0]);
        // A name over 250 characters is cut to its first 230, so a 300-character path keeps 230.
        if (filename.length() > 250) filename = StringUtils.substring(filename, 0, 230);
        String dir = LayoutItem.getDirectoryName(filename);

        // A null directory name is rejected as an invalid save path before anything is created.
        if (dir == null) {
            throw new UnsupportedTypeException("Invalid save path.", "destinationUrl");
        }
        if (!Directory.directoryExists(dir)) {
            Directory.createDirectory(dir);
        }
        return storage.createFile(filename, "");
    }

    @Override
    public void closeStream(BinaryWriter stream) {
        storage.releaseFile(stream);
    }
}
