/*
 * Another memberless subtype of PageObject, used as a distinct type.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface PageImage extends PageObject {
}
