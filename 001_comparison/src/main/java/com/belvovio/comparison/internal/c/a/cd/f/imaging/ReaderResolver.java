/*
 * Input lookup contract: accepts tests a BinaryStream with LoadOptions2, getReader supplies the
 * ObjectReader, getLayout gives an ImageFormat2 for a stream, and ChildHolder adds a CadProduct
 * array.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.imaging.LoadOptions2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface ReaderResolver extends ChildHolder {
    boolean accepts(BinaryStream stream, LoadOptions2 options);

    ObjectReader getReader();

    ImageFormat2 getLayout(InputSource2 stream);
}
