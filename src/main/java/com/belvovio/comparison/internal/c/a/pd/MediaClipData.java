/*
 * Empty subtype of MediaClip that adds no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.pd;

public class MediaClipData extends MediaClip {
}
