/*
 * Forwards image loading to ImageLoader, passing the document, image resource, slide indexes and
 * comparison settings through unchanged.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.imaging.ImageResource;

class ImageSupport {
    public static void load(PresentationDoc presentationDoc, ImageResource resourceData, int[] slideIndexes, ComparisonSettings comparisonSettings) {
        ImageLoader.load(presentationDoc, resourceData, slideIndexes, comparisonSettings);
    }
}
