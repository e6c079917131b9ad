package com.belvovio.comparison.internal.c.a.n;

/**
 * Options describing how to convert OneNote notebook to image.
 */
public class NotebookImageSaveOptions extends NotebookSaveOptionsGeneric<ImageSaveOptions> {
}
