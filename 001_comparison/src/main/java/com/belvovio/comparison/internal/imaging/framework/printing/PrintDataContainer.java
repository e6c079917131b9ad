/*
 * CadFormatReader subclass that adds only a private, initially empty CadList named previewCache.
 */
package com.belvovio.comparison.internal.imaging.framework.printing;

import com.belvovio.comparison.internal.imaging.framework.collections.CadList;

public class PrintDataContainer extends CadFormatReader {
    private final CadList previewCache = new CadList();
}
