/*
 * Empty base type extended by MediaClipData and MediaClipSection.
 */
package com.belvovio.comparison.internal.c.a.pd;

public class MediaClip {
}
