/*
 * A marker type over PageObject that declares no extra members.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface PageAnnotation extends PageObject {
}
