/*
 * Declares a package-private options class that inherits HtmlOptionsBase without adding members.
 */
package com.belvovio.comparison.internal.sheet.layout;

class HtmlRenderOptions extends HtmlOptionsBase
{
}
