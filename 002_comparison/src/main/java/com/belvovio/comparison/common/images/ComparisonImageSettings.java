package com.belvovio.comparison.common.images;

import com.belvovio.comparison.internal.c.a.c.ej;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * This is the base class for concrete document type classes.
 * @deprecated This class was marked for deprecation.
 */
@Deprecated
public class ComparisonImageSettings {
    @Public
	public ComparisonImageSettings() {
        // Jpeg is also what both switches below fall back to, so an unknown save format behaves
        // exactly like Jpeg.
        this.setSaveFormat(ComparisonImageSaveFormat.Jpeg);
    }

    private int saveFormat;

    /// <summary>
    /// Specifies output image format which for generated result.
    /// </summary>
    /// The default value is <see cref="ComparisonImageSaveFormat.Jpeg"/>.
    @Public
	public int getSaveFormat() {
    	return saveFormat;
    }
    @Public
	public void setSaveFormat(int value) {
    	saveFormat = value;
    }

    // Returns imaging file format convenient for rendering library.
    public ej getImageFormat() {
        // Only Png, Bmp and Tiff have their own branch. Jpeg and any unlisted int reach the
        // default.
        switch (this.getSaveFormat()) {
            case ComparisonImageSaveFormat.Png:
                return ej.Er();
            case ComparisonImageSaveFormat.Bmp:
                return ej.Ek();
            case ComparisonImageSaveFormat.Tiff:
                return ej.Es();
            default:
                return ej.Ep();
        }
    }

    /**
     * This switch must stay in step with getImageFormat. A format added to one but not the other
     * gets a mismatched extension, for example Tiff yielding ".tiff" and not ".tif".
     */
    public String getFileExtension() {
        switch (this.getSaveFormat()) {
            case ComparisonImageSaveFormat.Png:
                return ".png";
            case ComparisonImageSaveFormat.Bmp:
                return ".bmp";
            case ComparisonImageSaveFormat.Tiff:
                return ".tiff";
            default:
                return ".jpg";
        }
    }
}
