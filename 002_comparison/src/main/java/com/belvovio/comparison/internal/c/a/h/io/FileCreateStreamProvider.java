/*
 * Creates files on disk to back output streams: each getStream call builds a file name from a base
 * name, an optional page index and an extension, joins it to the configured directory and returns
 * the stream from File.create. A name fixed in the provider overrides the name each caller passes.
 * Streams are closed through releaseStream, and the provider itself holds nothing to free in
 * dispose.
 */
package com.belvovio.comparison.internal.c.a.h.io;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Directory;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.File;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Path;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

public class FileCreateStreamProvider implements ICreateStreamProvider {
    private String directory;
    private String name;

    /**
     * With no fixed name, each getStream call uses the name its caller supplies.
     */
    public FileCreateStreamProvider() {
        this(null);
    }

    /**
     * The directory is read from the current directory once, at construction, not at each call.
     */
    public FileCreateStreamProvider(String name) {
        this(Directory.getCurrentDirectory(), name);
    }

    public FileCreateStreamProvider(String directory, String name) {
        this.setDirectory(directory);
        this.setName(name);
    }

    /**
     * Gets directory of new files.
     *
     * @return Returns value of the property
     */
    public String getDirectory() {
        return directory;
    }

    /**
     * Sets directory of new files.
     *
     * @param value new value
     */
    public void setDirectory(String value) {
        directory = value;
    }

    /**
     * Gets name of file.
     *
     * @return Returns value of the property
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name of file.
     *
     * @param value new value
     */
    public void setName(String value) {
        name = value;
    }

    //----------------------------------------------------------------------------------------------------------------

    public Stream getStream(String name, String extension) {
        // A provider-level name wins over the argument; e.g. name "report" and extension ".png"
        // give "report.png".
        name = getName() != null ? getName() : name;
        String fileName = StringExtensions.format("{0}{1}", name, extension);
        return File.create(Path.combine(this.getDirectory(), fileName));
    }

    public Stream getStream(String name, String extension, int pageIndex) {
        name = getName() != null ? getName() : name;
        // With pageIndex 3 this gives "report_3.png"; the extension is appended directly, so it
        // must carry its own dot.
        String fileName = StringExtensions.format("{0}_{1}{2}", name, pageIndex, extension);
        return File.create(Path.combine(this.getDirectory(), fileName));
    }

    public void releaseStream(Stream stream) {
        // Null streams are ignored, so callers may release unconditionally.
        if (stream != null) {
            stream.dispose();
        }
    }

    public void dispose() {
        // do nothing
    }
}
