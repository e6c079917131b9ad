/*
 * Declares access to a part's bytes, either whole or split into header, body, footer, signature
 * and raw forms, with header and body variants for a Matrix2 offset and a validity test.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.output;

import com.belvovio.comparison.internal.vendor.engine.cad.core.geometry.Matrix2;

public interface PartData
{
    byte[] getContent();

    byte[] getHeader();

    byte[] getFooter();

    byte[] getBody();

    byte[] getBodyFor(Matrix2 offset);

    byte[] getHeaderFor(Matrix2 offset);

    byte[] getSignature();

    byte[] getRaw();

    boolean isValid();
}
