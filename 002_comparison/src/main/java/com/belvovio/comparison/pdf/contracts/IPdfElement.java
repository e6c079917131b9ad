/*
 * Contract for an element on a PDF page: a box given by settable lower-left and upper-right
 * coordinates with height and width, plus style, change type, page number, visibility and a flag.
 */
package com.belvovio.comparison.pdf.contracts;

import com.belvovio.comparison.internal.c.a.ms.a.e.p;

public interface IPdfElement {
    String getName();

    double getHeight();

    double getWidth();

    double getLLX();

    void setLLX(double value);

    double getLLY();

    void setLLY(double value);

    double getURX();

    void setURX(double value);

    double getURY();

    void setURY(double value);

    p getStyle();

    int getTypeChanged();

    void setTypeChanged(int value);

    int getNumberPage();

    void setNumberPage(int value);

    boolean isVisible();

    void setVisible(double value);

    void setFlag(int value);
}
