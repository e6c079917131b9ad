/*
 * Resizes a CachedRasterImage to a new width and height. A ResampleJob, built from the
 * interpolation mode, both sizes and the pixel format, writes its output through RowWriter into a
 * TileBuffer created by the image. Source pixels are fed to it by loading the image's full bounds
 * through a DualBufferHolder. The 7x7 kernel table is filled once when the class loads.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.core.shared.platform.system.progress.ProgressHelper;
import com.belvovio.comparison.internal.core.lib.graphics.impl.resample.ResampleJob;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;

/**
 * Provides Lanczos resampling for images: algorithm that performs a mathematically rigorous interpolation by truncating a sinc function.
 */
public final class LanczosResampler {
	
	/**
	 * Weights for offsets -3 to 3 on each axis, stored at index offset+3; each entry is the
	 * product of two per-axis terms, and offset 0 on an axis contributes 1.
	 */
	private static final double[][] kernel = new double[7][7];
	
    static  {
    	for (int i = -3; i <= 3; i++)
        	for (int j = -3; j <= 3; j++) {
        		double xx = 1;
        		if (i != 0) {
        			xx = (3.0 * MathUtils.sin(Math.PI * i) * MathUtils.sin(Math.PI * i / 3)) / (Math.PI * Math.PI * i * i);
		        }
        		double yy = 1;
        		if (j != 0) {
        			yy = (3.0 * MathUtils.sin(Math.PI * j) * MathUtils.sin(Math.PI * j / 3)) / (Math.PI * Math.PI * j * j);
		        }
        		kernel[i + 3][j + 3] = xx * yy;
        	}
     }
    
	/**
     * Resamples the specified image to the desired size.
     *
     * @param image     The image to resample.
     * @param desWidth  The desired width for the image.
     * @param desHeight The desired height for the image.
     * @param interpMode The resampling mode; 0 skips the resampling pass.
     */
	public static void resample(CachedRasterImage image, int desWidth, int desHeight, int interpMode) 	{
        // Progress is added before any work and then advanced at stages 2, 4 and 5.
        ProgressHelper.addProgress(image, 3);
        TileBuffer resample = image.createBuffer(desWidth, desHeight);
		try
		{            
			// Mode 0 skips resampling, yet the new buffer is still flushed and disposed.
			if (interpMode != 0) {
				ProgressHelper.advanceProgress(image, 2);
	            RowWriter writer = new RowWriter(resample);
	            ResampleJob resampler = ResampleJob.create(interpMode, 
	            		image.getWidth(), image.getHeight(), 
	            		desWidth, desHeight, 
	            		image.getRasterInfo()
	            		.getPixelFormat(), writer, 
	            		image.getProcessingContext()
	            		);
	            try {
	                DualBufferHolder processRegion = new DualBufferHolder(image, resampler);
	                ProgressHelper.advanceProgress(image, 4);
	                CacheRegistry cache = CacheRegistry.getInstance();
	    			// The image is registered under the XOR of the registry's and the image's hash
	    			// codes before its region is loaded.
	    			cache.register(image, cache.hashCode() ^ image.hashCode());
	                CacheRegistry.loadRegion(image, image.getBounds(), processRegion);
	            } finally {
	                // Closed even when loading the region throws.
	                resampler.close();
	            }
	        }
			ProgressHelper.advanceProgress(image, 5);
			resample.flush();
		} finally {
			// Disposed on every path, after the flush when no exception occurs.
			resample.dispose();
		}
	}
	

    private LanczosResampler() {
    }

    /**
     * Forwards each resampled block to the TileBuffer with its area and offsets unchanged.
     */
    private static class RowWriter implements Renderer {
        private final TileBuffer target;

        RowWriter(TileBuffer target) {
			this.target = target;
		}

		@Override
		public void render(Rect area, int[] buffer, Point2 offset, Point2 bufferOffset) {
            target.write(buffer, area, offset, bufferOffset);
        }
    }
}
