package com.belvovio.comparison.internal.c.a.s;

/**
 * Embedded EOT fonts html controller. Required for html file generation.
 */
public interface IEmbeddedEotFontsHtmlController
        extends IHtmlFormattingController {
}
