/*
 * Gives the output resolution and loads image bytes by name.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.utils.memory.MemoryStream;

public interface WriteContext2 {
    float getResolution();

    MemoryStream loadImage(String fileName);
}
