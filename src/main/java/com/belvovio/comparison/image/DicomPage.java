/*
 * Treats a DICOM page as a RasterPage that starts not ready, prefixes its error messages with a
 * DICOM label and reports file format 8192.
 */
package com.belvovio.comparison.image;

import com.belvovio.comparison.internal.components.imaging.core.fileformats.dicom.f;

/**
 * Represents an DICOM (Digital Imaging and Communications in Medicine) page.
 */
public class DicomPage extends RasterPage
{
    public DicomPage(f page)
    {
        super(page);
        // The page starts not ready, unlike CadPage, which is ready once constructed.
        super.setReady(false);
        errorPrefix = "Error DICOM page compare: ";
    }

    @Override
    public long getFileFormat()
    {
        return 8192L;
    }

    @Override
    public String toString()
    {
        return "ComparisonDicomPage";
    }
}
