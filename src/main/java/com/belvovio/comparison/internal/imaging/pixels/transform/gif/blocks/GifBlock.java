/*
 * Abstract GIF block base holding a modified flag that setModified overwrites.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks;

/**
 * Represents a generic gif block.
 */
public abstract class GifBlock implements GifBlock2 {
    private boolean modified;

    public void setModified(boolean value) {
        this.modified = value;
    }
}
