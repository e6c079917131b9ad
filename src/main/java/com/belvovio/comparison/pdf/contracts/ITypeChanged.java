/*
 * A settable change-type code together with an untyped payload object.
 */
package com.belvovio.comparison.pdf.contracts;

public interface ITypeChanged {
    int getTypeChanged();

    void setTypeChanged(int value);

    Object getPayload();
}
