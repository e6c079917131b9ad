package com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces;

/**
 * Interface IAdvancedBufferProcessor provides some additional functionality to interface IBufferProcessor.
 */
public interface IAdvancedBufferProcessor extends IBufferProcessor
{
    /**
     * Finishes processing of a row on an image.
     */
    void finishRow();

    /**
     * Finishes processing of rows on an image.
     *
     * @param remainingRowsCount The number of remaining rows.
     */
    void finishRows(int remainingRowsCount);
	
}
