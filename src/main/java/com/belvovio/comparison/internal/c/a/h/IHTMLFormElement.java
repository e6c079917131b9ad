/*
 * Empty marker contract for form elements.
 */
package com.belvovio.comparison.internal.c.a.h;

public interface IHTMLFormElement {
}
