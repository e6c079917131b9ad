/*
 * Empty abstract base under Chunk; ByteValueChunk, ColorKeyChunk and ShortValueChunk extend it and
 * add their own value field.
 */
package com.belvovio.comparison.internal.shaded.vendor.sdk.runtime.libs.drawing.imaging.core.images.formats.png.chunks;

public abstract class IntValueChunk extends Chunk {
}
