package com.belvovio.comparison.internal.c.a.c;

/**
 * Represents the parameters for the loading of existing
 * HTML/MHTML documents to comparise.
 *
 */
public class HTMLLoadOptions extends HtmlLoadOptions {
}
