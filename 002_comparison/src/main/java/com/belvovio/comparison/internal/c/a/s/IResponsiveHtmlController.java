/*
 * HTML formatting controller subtype that declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IResponsiveHtmlController extends IHtmlFormattingController {
}
