/*
 * A memberless PageObject subtype for shapes on a page.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface PageShape extends PageObject {
}
