package com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.blocks;

import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlock;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlockIo;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.b.a.text.Charset2;

/**
 * Represent comment extension block.
 */

public class CommentExtension extends GifBlock {

    /**
     * The default comment is a single space, so a block built without text still carries one data
     * byte.
     */
    private String comment = " ";

    /**
     * Initializes a new instance of the {@link CommentExtension} class.
     */
    public CommentExtension() {
    }

    /**
     * Initializes a new instance of the {@link CommentExtension} class.
     *
     * @param comment Comments.
     **/
    public CommentExtension(String comment) {
        this.comment = comment;
    }

    /**
     * Writes this block to a {@link Stream2} instance.
     *
     * @param stream Destination stream.
     */
    @Override
    public void writeTo(Stream2 stream) {
        if (stream == null) {
            throw new ArgumentNullException2("stream");
        }

        // extension introducer and comment extension label
        stream.writeByte((byte) 33);
        stream.writeByte((byte) -2);

        // The text is converted to ASCII bytes before it is split into data sub-blocks.
        byte[] asciiBuffer = Charset2.getAscii().getBytes(comment);
        GifBlockIo.writeSubBlocks(asciiBuffer, stream);
    }

}
