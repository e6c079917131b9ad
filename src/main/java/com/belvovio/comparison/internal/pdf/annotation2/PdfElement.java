/*
 * Abstract class with no members, so subclasses inherit only Object's.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

abstract public class PdfElement {

}
