/*
 * Holds an icon entry's size and bit depth; toString masks width and height to 0-255, so a width
 * byte of -1 prints as 255.
 */
package com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.resources;

import com.belvovio.comparison.internal.runtime.StringUtil;

class IconDirEntry
{
    public byte width;
    public byte height;
    public short bitsPerPixel;

    @Override
    public String toString()
    {
        return StringUtil.concat("ICONDIRENTRY (", width & 0xFF, "x", height & 0xFF, " ", bitsPerPixel, " bpp)");
    }
}
