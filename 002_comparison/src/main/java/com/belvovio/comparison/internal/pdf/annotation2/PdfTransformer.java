/*
 * Interface with three steps, each taking a Bitmap and returning a Bitmap.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.shaded.render.pd.engine.imaging.Bitmap;

public interface PdfTransformer {

    Bitmap applyFirst(Bitmap bitmap);
    Bitmap applySecond(Bitmap bitmap);

    Bitmap applyThird(Bitmap currentBitmap);
}
