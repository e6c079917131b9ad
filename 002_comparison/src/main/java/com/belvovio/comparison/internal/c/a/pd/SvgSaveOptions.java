/*
 * Options for saving as SVG. The constructor sets the inherited save format to 7. Public fields
 * select a custom strategy for embedded images, whether the target name is treated as a directory,
 * and zip output. The nested types list external image formats and carry one image's data to the
 * strategy.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.EnumBase.EnumBuilder;

public class SvgSaveOptions extends UnifiedSaveOptions
{

    public static final class SvgExternalImageType extends EnumBase {
    	private SvgExternalImageType()
    	{
    	}

    	static {
    		EnumBase.register(new EnumBuilder(SvgExternalImageType.class, Integer.class) {{
    			addValue("Jpeg", 0L);
    			addValue("Png", 1L);
    			addValue("Bmp", 2L);
    			addValue("Gif", 3L);
    			addValue("Tiff", 4L);
    			addValue("Unknown", 5L);
    		}});
    	}
    }

    public static interface EmbeddedImagesSavingStrategy
    {
        /**
         * Receives the details of one embedded image and returns a string chosen by the strategy.
         */
        String invoke(SvgImageSavingInfo svgImageSavingInfo);
    }

    public static class SvgImageSavingInfo extends SaveOptions.ResourceSavingInfo
    {
        /**
         * Image type number; SvgExternalImageType registers values 0 (Jpeg) to 5 (Unknown).
         */
        public int ImageType;

        public SvgImageSavingInfo()
        {
            // Passes 0 to the ResourceSavingInfo base constructor.
            super(0);
        }
    }

    public SvgSaveOptions ()
    {
        saveFormat = 7;
    }

    /**
     * Defaults to null, and both flags below default to false.
     */
    public EmbeddedImagesSavingStrategy CustomStrategyOfEmbeddedImagesSaving = null;
    public boolean TreatTargetFileNameAsDirectory = false;
    public boolean CompressOutputToZipArchive = false;
}
