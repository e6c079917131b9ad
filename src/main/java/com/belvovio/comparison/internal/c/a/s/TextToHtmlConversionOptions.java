/*
 * Holds HTML conversion settings with their defaults: no output sanitizing, option 0, no link
 * embed controller and utf-8 encoding.
 */
package com.belvovio.comparison.internal.c.a.s;

public final class TextToHtmlConversionOptions implements ITextToHtmlConversionOptions {
    private boolean sanitizeOutput = false;
    private int option = 0;

    private ILinkEmbedController linkEmbedController = null;

    private String encodingName = "utf-8";

}
