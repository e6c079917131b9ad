/*
 * Declares an action kind that adds nothing to PdfAction.
 */
package com.belvovio.comparison.internal.c.a.pd;

public class HideAction extends PdfAction {
}
