/*
 * An empty subclass of BaseElement that adds no members of its own.
 */
package com.belvovio.comparison.internal.c.a.pd.export;

import com.belvovio.comparison.internal.pdf.BaseElement;

public class ExporterBase extends BaseElement {
}
