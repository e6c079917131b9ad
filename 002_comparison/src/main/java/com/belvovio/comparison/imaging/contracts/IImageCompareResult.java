package com.belvovio.comparison.imaging.contracts;

import com.belvovio.comparison.common.ICompareResult;
import com.belvovio.comparison.common.changes.ChangeInfo;
import com.belvovio.comparison.internal.c.a.m.System.d.a_2;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * An interface for a class that provides access to document comparison results
 */
@Deprecated
public interface IImageCompareResult extends ICompareResult {
	
    /**
     * Returns PDF document with the changes that were marked during comparison.
     * 
     * @return PDF document
     */
    @Public
    IPdfDocument getPdfDocument() throws Exception;
    
    /**
     * Returns original and target images as bitmaps.
     * 
     * @param fileExtension The file extension to generate bitmaps for.
     * @return Images as bitmaps
     */
    @Public
    a_2[] getBitmaps(String fileExtension) throws Exception;
    
    /**
     * Export to PDF document highlight rectangles
     */
    @Public
    void drawRectangles() throws Exception;
    
    /**
     * Export to PDF all document rectangles that fit to change info with specified change id.
     * @param changeInfo The change info for rectangles to draw.
     */
    @Public
    void drawRectangle(ChangeInfo changeInfo) throws Exception;
    
    /**
     * Export to PDF all document rectangles that fit to change info with specified change Id.
     * @param changeInfo The change infos for rectangles to draw.
     */
    @Public
    void drawRectangles(ChangeInfo[] changeInfo) throws Exception;
}
