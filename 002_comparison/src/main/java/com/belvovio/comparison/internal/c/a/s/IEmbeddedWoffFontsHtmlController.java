package com.belvovio.comparison.internal.c.a.s;

/**
 * Embedded WOFF fonts html controller. Required for html file generation.
 */
public interface IEmbeddedWoffFontsHtmlController
        extends IHtmlFormattingController {
}
