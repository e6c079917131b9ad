/*
 * Content backed by a caller-supplied non-null Stream, which it disposes along with itself. For a
 * seekable stream, each serialization starts from the position the stream had when this object was
 * built.
 */
package com.belvovio.comparison.internal.c.a.h.net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.validation.ArgumentValidator;
import com.belvovio.comparison.internal.c.a.h.internal.util.StringHelper;

public class StreamContent extends Content {
    private Stream content;
    private long position;

    public StreamContent(Stream content) {
        ArgumentValidator.checkNotNull(content, "content");
        this.content = content;

        // Non-seekable streams keep no start position and are copied from wherever they currently
        // are.
        if (content.canSeek()) {
            position = content.getPosition();
        }
    }

    @Override
    protected void serializeToStream(Stream stream) {
        if (content.canSeek()) {
            // Rewinding makes repeated serialization send the same bytes; a stream at position 10
            // on construction is reset to 10 before each copy.
            content.setPosition(position);
        }
        StringHelper.copyStream(content, stream);
    }

    @Override
    protected void dispose(boolean disposing) {
        if (disposing) {
            content.dispose();
        }
        super.dispose(disposing);
    }
}
