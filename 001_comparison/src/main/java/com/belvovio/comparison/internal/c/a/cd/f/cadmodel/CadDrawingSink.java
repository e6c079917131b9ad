/*
 * Declares a sink that processes input with a code page, exposes a first and a last code value,
 * and can be closed.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;

public interface CadDrawingSink {
    void process(CodePage codePage);

    void close();

    CadCodeValue getFirstCode();

    CadCodeValue getLastCode();
}
