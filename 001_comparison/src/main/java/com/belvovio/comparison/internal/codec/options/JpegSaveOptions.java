/*
 * Holds JPEG export settings: quality, color mode (YCbCr by default), comment, thumbnail, JFIF
 * data, quantization tables and raster options. Quality is the only value with a setter, and that
 * setter validates the range and keeps a derived scale in step with it. No setter in this class
 * changes the other fields, so they keep their defaults or stay null.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.codec.engine.imaging.system.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.codec.engine.imaging.fileformats.jpeg.JFIFData;
import com.belvovio.comparison.internal.codec.engine.imaging.fileformats.jpeg.JpegCompressionColorMode;
import com.belvovio.comparison.internal.imaging.ContainerWrapper;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.common.core.imaging.sources.FlagHolder;
import com.belvovio.comparison.internal.codec.tiff.ThumbnailImage;

public class JpegSaveOptions extends ExportOptionsBase{
    private int qualityScale;
    private int quality;
    private int compressionType = 0;
    private FlagHolder luminanceTable;
    private FlagHolder chrominanceTable;
    private JpegCompressionColorMode colorMode = JpegCompressionColorMode.YCbCr;
    private String comment;        
    private ThumbnailImage thumbnail;
    private JFIFData jfifData;
    private RasterOptions rasterOptions;
        
    public JpegSaveOptions() {
        // The default quality of 75 also sets qualityScale to 200 - 150 = 50.
        setQuality(75);
    }
    
    @Override
    public ImageFormat2 getFormat() {
        return ImageFormat2.Jpeg; 
    }
    
    @Override
    public ContainerWrapper getDrawOptions() {
        return drawOptions;
    }   
    
    public JFIFData getJfifData() {
        return jfifData;
    }
    
    public String getComment() {
        return comment;
    }
    
    public ThumbnailImage getThumbnail() {
        return thumbnail;
    }  
    
    public int getCompressionType() {
        return compressionType;
    }
    
    public JpegCompressionColorMode getColorMode() {
        return colorMode;
    }
    
    public int getQuality() {
        return quality;
    }
    
    public void setQuality(int value) {
        // Accepts 1 to 100 inclusive. A value of 0 or 101 throws before either field is written,
        // so quality and qualityScale never disagree.
        if ((value <= 100) && (value >= 1))
        {
            quality = value;
            qualityScale = qualityToScale(value);
        }
        else
        {
            throw new ArgumentOutOfRangeException2("Quality must be between 1 and 100.");
        }
    }       
    
	public RasterOptions getRasterOptions()
	{
		return rasterOptions;
	}
	
	public FlagHolder getLuminanceTable()
	{
		return luminanceTable;
	}
	
	public FlagHolder getChrominanceTable()
	{
		return chrominanceTable;
	}

    @Override
    public boolean isPreviewable()
    {
        return true;
    }

	/**
	 * Below 50 the scale is 5000 / quality, so 10 gives 500 and 30 gives 166 after integer
	 * truncation. From 50 up it is 200 - 2 * quality, so 50 gives 100 and 100 gives 0.
	 */
	private static int qualityToScale(int input)
	{
		int quality = input;
		// Clamps the input to 1..100 first, which also keeps the division below from dividing by
		// zero.
		if (quality <= 0) quality = 1;
		if (quality > 100) quality = 100;

		if (quality < 50)
			quality = 5000 / quality;
		else
			quality = 200 - (quality * 2);
		return quality;
	}    
}
