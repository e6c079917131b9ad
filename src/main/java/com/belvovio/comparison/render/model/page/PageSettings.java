package com.belvovio.comparison.render.model.page;

import com.belvovio.comparison.internal.pdf.Rectangle;

/**
 * Size, margins, bounds and vector graphics of a compared page.
 */
public interface PageSettings
{
    double getTopGap();

    void setTopGap(double value);

    double getLeftGap();

    void setLeftGap(double value);

    double getRightGap();

    void setRightGap(double value);

    double getBottomGap();

    void setBottomGap(double value);

    double getPageHeight();

    void setPageHeight(double value);

    double getPageWidth();

    void setPageWidth(double value);

    Rectangle getBounds();

    com.belvovio.comparison.internal.c.a.pd.x.b getPageFormat();
}
