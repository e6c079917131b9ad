/*
 * Sets orientation from a width and height and exposes the LLY coordinate.
 */
package com.belvovio.comparison.pdf.contracts;

public interface IPdfPosition {
    void setOrientation(double w, double h);

    double getLLY();
}
