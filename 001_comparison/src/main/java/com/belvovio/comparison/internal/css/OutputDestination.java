/*
 * Describes where output goes for one owner node: an optional stream, a flag saying whether the
 * writer closes that stream, an overwrite flag and an image file name. setOutputStream and
 * setCloseStream should run before createWriter, because the writer receives whatever stream and
 * flag are set at that moment.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.Hashes;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.io.OutputStream;

public class OutputDestination {
    private OutputStream outputStream;
    private BookmarkNode owner;
    private boolean overwrite;
    private String imageFileName;
    private boolean closeStream;

    /**
     * The stream starts null and closeStream starts false until the setters run.
     */
    OutputDestination(BookmarkNode owner, boolean overwrite, String imageFileName) {
        this.owner = owner;
        this.overwrite = overwrite;
        this.imageFileName = imageFileName;
    }

    /**
     * Resolves the owning document through the owner node on each call instead of storing it.
     */
    public Document2 getOwner() {
        return owner.getOwnerDocument();
    }

    public String getImageFileName() {
        return imageFileName;
    }

    // The value must be a bare file name without any path part.
    public void setImageFileName(String value) throws Exception {
        // An empty value is rejected first. After that, file-name extraction must return the value
        // unchanged, or the setter throws IllegalArgumentException and keeps the previous name.
        TypeCast.requireNotEmpty(value, "ImageFileName");
        if (!StringFormatter.areEqual(Hashes.getFileName(value), value))
            throw new IllegalArgumentException("ImageFileName must be a file name without path.");
        imageFileName = value;
    }

    public void setCloseStream(boolean value) {
        closeStream = value;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /**
     * Lets callers check for a stream before createWriter, which passes the field on as it is,
     * even when it is null.
     */
    final boolean hasOutputStream() {
        if (outputStream != null) return true;
        return false;
    }

    final OutputWriter createWriter() {
        return new OutputWriter(outputStream, closeStream);
    }
}
