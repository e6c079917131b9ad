// Stand-in for the PDF engine's content object base (internal.pdf.PdfObject), which stands nowhere
// in the tree. utils.common.CollectionUtils only collects such objects; no member is called.
package com.belvovio.comparison.internal.pdf;

public abstract class PdfObject {
}
