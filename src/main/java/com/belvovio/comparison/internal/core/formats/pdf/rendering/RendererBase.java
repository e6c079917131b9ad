/*
 * An empty common supertype for PageRenderer and DocumentRenderer.
 */
package com.belvovio.comparison.internal.core.formats.pdf.rendering;

public abstract class RendererBase {
}
