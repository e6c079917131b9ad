package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.h.a.gif.extension;

import com.belvovio.comparison.internal.vendor.library.core.runtime.media.graphics.imaging.api.images.formats.gif.BlockWriter;
import com.belvovio.comparison.internal.vendor.library.core.runtime.media.graphics.imaging.api.images.formats.gif.GifExtension;
import com.belvovio.comparison.internal.vendor.library.core.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.vendor.library.core.runtime.system.io.InputOutputStream;
import com.belvovio.comparison.internal.vendor.library.core.runtime.system.text.Encoding;

/** 
 GIF comment block.
*/
public class CommentExtension extends GifExtension {
    
    /** 
     Comment text.
    */
    private String comment = " ";
    
    /** 
     Creates new instance.
    */
    public CommentExtension() {
    }
    
    /** 
     Creates new instance with specified comment.
     
     @param comment The comment text.
    */
    public CommentExtension(String comment) {
        // The text is stored unchanged. It is converted to ASCII only when written, and the
        // default is a single space.
        this.comment = comment;
    }
    
    /** 
     Saves GIF block into the stream.
     
     @param stream The stream to write to.
    */
    @Override
    public void write(InputOutputStream stream) {
        if (stream == null) {
            throw new NullArgumentException("stream");
        }

        // write block headers
        stream.writeByte(((byte) 0x21));
        // After the two header bytes, the comment is ASCII-encoded and written as data sub-blocks.
        stream.writeByte(((byte) 0xfe));

        // write comment data
        BlockWriter.writeDataBlocks(Encoding.getASCII().getBytes(comment), stream);
    }
}
