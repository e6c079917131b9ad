/*
 * Holds a header's style flags, level, height, size, title and block list. A new header starts
 * with an empty BlockList. setTitle caps the title at 51 characters, and isEmpty reports whether
 * the block list has no entries.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;

public class Header2 {
    
    private int height;
    private boolean bold;
    private boolean hidden;
    private int level;
    private int size;
    private boolean underline;
    private String title;
    private BlockList blocks;
    private boolean italic;
    
    public Header2() {
        this.setBlocks(new BlockList());
    }
    
    public final void setHidden(final boolean value) {
        this.hidden = value;
    }
    
    public final BlockList getBlocks() {
        return this.blocks;
    }
    
    public final void setBlocks(final BlockList value) {
        this.blocks = value;
    }
    
    @Deprecated
    public final void setSize(final int value) {
        this.size = value;
    }
    
    final int getLevel() {
        return this.level;
    }
    
    final void setLevel(final int value) {
        this.level = value;
    }
    
    public final void setBold(final boolean value) {
        this.bold = value;
    }
    
    public final String getTitle() {
        return this.title;
    }
    
    public final void setTitle(final String value) {
        // Null is accepted. A title of 51 characters is stored, while one of 52 throws
        // FormatArgumentException and leaves the previous title in place.
        if (value != null && value.length() > 51) {
            throw new FormatArgumentException(StringDecoder.decode(new byte[] {}));
        }
        this.title = value;
    }
    
    public final void setItalic(final boolean value) {
        this.italic = value;
    }
    
    public final void setUnderline(final boolean value) {
        this.underline = value;
    }
    
    public final int getHeight() {
        return this.height;
    }
    
    final void setHeight(final int value) {
        this.height = value;
    }
    
    final boolean isEmpty() {
        // Calls size() on the stored block list. If setBlocks(null) was called, this throws a
        // NullPointerException.
        return this.getBlocks().size() == 0;
    }
}
