/*
 * Declares getting exported content as text, writing it to a stream, or saving it to a path.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.clustering;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

interface SvgExporter2 {
    String getContent();

    void writeTo(Stream stream);

    void saveToFile(String filePath);
}
