/*
 * Names a form field by its partial and full name, optionally linked to the PdfSignatureField it
 * came from. toString returns the partial name, while equals and hashCode look only at the full
 * name.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.PdfSignatureField;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

public final class QualifiedName {
    public final String partialName;
    public final String fullName;
    private PdfSignatureField source;

    final void setSource(PdfSignatureField value) {
        source = value;
    }

    /**
     * A null field gives StringFormatter.EMPTY for both names and a null source.
     */
    QualifiedName(PdfSignatureField field) {
        partialName = field == null ? StringFormatter.EMPTY : field.getPartialName();
        fullName = field == null ? StringFormatter.EMPTY : field.getFullName();
        setSource(field);
    }

    /**
     * Takes the names as given and leaves source null; a null fullName makes hashCode throw
     * NullPointerException.
     */
    QualifiedName(String partialName, String fullName) {
        this.partialName = partialName;
        this.fullName = fullName;
    }

    @Override
    public String toString() {
        return partialName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (ReferenceComparer.referenceEquals(this, obj)) {
            return true;
        }
        // Objects of another runtime type are never equal; this is checked before the cast below.
        if (ReferenceComparer.typeOf(obj) != ReferenceComparer.typeOf(this)) {
            return false;
        }
        QualifiedName qualifiedName = (QualifiedName) obj;
        // Full names are compared with equalsWithMode using mode 5; partial names and source play
        // no part.
        return StringFormatter
                .equalsWithMode(fullName, qualifiedName.fullName, (short) 5);
    }

    @Override
    public int hashCode() {
        return fullName.hashCode();
    }

}
