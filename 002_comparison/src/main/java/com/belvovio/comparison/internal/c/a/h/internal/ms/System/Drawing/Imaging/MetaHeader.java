package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.Imaging.Metafiles.WmfHeader;

/**
 * Contains the header data of a Windows Metafile
 */
public final class MetaHeader {
    private short fileType, version, headerSize, numberOfObjects, numberOfParameters;
    private int size, maxRecord;

    /**
     * Initializes a new instance of the MetaHeader class from the specified WMF header.
     *
     * @param internalWmfHeader The WMF header to initialize from.
     */
    public MetaHeader(WmfHeader internalWmfHeader) {
        // Values are copied once, so later changes to the WmfHeader are not reflected here. A null
        // header throws NullPointerException at this first read.
        fileType = internalWmfHeader.getFileType();
        version = internalWmfHeader.getVersion();
        size = internalWmfHeader.getSize();
        headerSize = internalWmfHeader.getHeaderSize();
        maxRecord = internalWmfHeader.getMaxRecord();
        numberOfObjects = internalWmfHeader.getNumberOfObjects();
        numberOfParameters = internalWmfHeader.getNumberOfParameters();
    }
}
