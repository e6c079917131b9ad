package com.belvovio.comparison.image;

import com.belvovio.comparison.image.contracts.CleanupTask;
import com.belvovio.comparison.image.contracts.ChangedPage;
import com.belvovio.comparison.image.contracts.ComparableDocument;
import com.belvovio.comparison.interfaces.ComparisonResult;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.save.SaveOptions;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.FileType;

import java.util.ArrayList;
import java.util.List;

/**
 * Class represents a image for comparison
 */
public class ComparisonImage implements ComparableDocument {
    /**
     * Resolution of the image
     */
    private final double resolution;
    /**
     * Change type of the image, set by comparison
     */
    private ChangeType changeType;
    private final RasterImage image;
    private CleanupTask onClose;

    /**
     * Initializes a new instance of the {@code ComparisonImage} class from an image
     *
     * @param image      The image to be compared
     * @param resolution The document's resolution.
     */
    public ComparisonImage(RasterImage image, double resolution) {
        changeType = ChangeType.NONE;
        this.resolution = resolution;
        this.image = image;
    }

    @Override
    public String getTypeName() {
        return "Image";
    }

    @Override
    public final double getFileSize() {
        return resolution;
    }

    /**
     * Gets the change type
     *
     * @return The change type
     */
    @Override
    public final ChangeType getChangeType() {
        return changeType;
    }

    @Override
    public final void setChangeType(ChangeType value) {
        changeType = value;
    }

    /**
     * Source document that can be used for comparison
     *
     * @return Document that can be used for comparison
     */
    @Override
    public final Object getSource() {
        return image;
    }

    /**
     * Get list of pages: single page in case of image
     * @return List containing a RasterPage wrapping this image
     */
    @Override
    public final List<ChangedPage> getPages() {
        // Each call builds a new RasterPage, which loads all pixels from the image again. Changes
        // marked on a page from one call are not seen through a later call.
        List<ChangedPage> pages = new ArrayList<>();
        pages.add(new RasterPage(image));
        return pages;
    }

    /**
     * Compare image against another document
     * @param target      The image to be compared
     * @param options     Save options
     * @param rootOptions Comparison options to use
     * @return Comparison result
     */
    @Override
    public final ComparisonResult compare(ComparableDocument target, SaveOptions options, CompareOptions rootOptions) {
        return ImageComparer.compareImages(this, resolution, target, rootOptions);
    }

    /**
     * Cleanup the resources associated with this {@code ComparisonImage}, dispose the image
     */
    @Override
    public void close() {
        // Checking getDisposed lets close run more than once without disposing the image twice.
        if (!image.getDisposed())
            image.dispose();

        // The cleanup task runs after the image is disposed, and only when one is set.
        if (onClose != null)
            onClose.run();
    }

    /**
     * Return the file type
     * @return The actual {@code FileType} of the image
     */
    @Override
    public final FileType getFileType() {
        // Formats 8 and 512 both map to JPEG, and any format not listed gives UNKNOWN.
        switch ((int) image.getFileFormat()) {
            case 2:
                return FileType.BMP;
            case 4:
                return FileType.GIF;
            case 8:
            case 512:
                return FileType.JPEG;
            case 16:
                return FileType.PNG;
            default:
                return FileType.UNKNOWN;
        }
    }
}
