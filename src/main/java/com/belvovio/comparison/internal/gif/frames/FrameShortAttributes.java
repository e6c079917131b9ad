package com.belvovio.comparison.internal.gif.frames;

/**
 * Declares reading and writing of a frame's left position, top position and frame time as 16-bit
 * shorts.
 */
public interface FrameShortAttributes {

    short getFrameLeftShort();

    void setFrameLeftShort(short frameLeft);

    short getFrameTopShort();

    void setFrameTopShort(short frameTop);

    short getFrameTimeShort();

    void setFrameTimeShort(short frameTime);
}
