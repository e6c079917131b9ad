/*
 * Serializes ImageElement under the name "Image". The image bytes are not written inline.
 * writeProperties registers them with the write context's resources and stores the returned
 * integer as "ResourceId", and readElement fetches the bytes back from the reader's resources by
 * that id. Origin, Size and ResourceId are needed to read an image; crop, chroma key, hyperlink
 * and raster operation are optional.
 */
package com.belvovio.comparison.internal.core.engine.page.model.serialization;

import com.belvovio.comparison.internal.core.engine.page.Conversions;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Fragment;
import com.belvovio.comparison.internal.core.engine.page.model.elements.ImageElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.page.model.geometry.Border;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.core.engine.page.model.imaging.ColorKey;
import com.belvovio.comparison.internal.core.engine.page.model.imaging.CropRect;
import com.belvovio.comparison.internal.core.engine.page.model.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;

class ImageSerializer extends ElementSerializer {
    @Override
    protected String getElementName() {
        return "Image";
    }

    @Override
    public boolean canHandle(PathElement element) {
        return TypeUtils.isInstance(element, ImageElement.class);
    }

    @Override
    protected void writeProperties(PathElement element, WriteContext2 context) {
        ImageElement image = TypeUtils.cast(element, ImageElement.class);
        // addResource returns the id that readElement later passes to getResource, so reading an
        // image depends on the resource table written alongside its properties.
        int resourceId = context.resources().addResource(image.getData());
        PropertyWriter properties = context.properties();
        properties.writeProperty("ResourceId", resourceId);
        properties.writeProperty("Origin", image.getOrigin());
        properties.writeValue("Size", image.getSize());

        if (image.getHyperlink() != null) {
            properties.writeValue("Hyperlink", image.getHyperlink());
        }
        if (image.getCrop() != null) {
            properties.writeValue("Crop", image.getCrop());
        }
        if (image.getChromaKey() != null) {
            properties.writeValue("ChromaKey", image.getChromaKey());
        }

        // The raster operation is written for every image, unlike the null-checked properties
        // above.
        context.properties().writeValue("TernaryRasterOperation", image.getTernaryRasterOperation());
    }

    @Override
    protected PathElement readElement(HeaderOnlyRecordData reader) {
        Vector2 origin = new Vector2();
        Border size = new Border();
        int resourceId = 0;
        Vector2[] origins = { origin };
        Border[] sizes = { size };
        int[] resourceIds = { resourceId };
        // The && chain stops at the first missing key, and any missing key makes readElement
        // return null.
        boolean baseValuesLoaded =
                reader.tryReadValue("Origin", origins) &&
                        reader.tryReadValue("Size", sizes) &&
                        reader.tryReadValue("ResourceId", resourceIds);
        origins[0].copyTo(origin);
        sizes[0].copyTo(size);
        resourceId = resourceIds[0];

        if (baseValuesLoaded) {
            CropRect crop = null;
            CropRect[] crops = { crop };
            // Crop and ChromaKey stay null when absent and are passed as null straight into the
            // ImageElement constructor.
            reader.tryReadValue("Crop", crops);
            crop = crops[0];

            ColorKey chromaKey = null;
            ColorKey[] chromaKeys = { chromaKey };
            reader.tryReadValue("ChromaKey", chromaKeys);
            chromaKey = chromaKeys[0];

            // The lookup runs only after all three base values loaded, so the default id 0 is
            // never looked up when ResourceId is missing.
            byte[] data = reader.resources().getResource(resourceId);
            ImageElement element = new ImageElement(Conversions.toVector3F(origin), size.getTag(), data, crop, chromaKey);

            Fragment hyperlink = null;
            Fragment[] hyperlinks = { hyperlink };
            if (reader.tryReadValue("Hyperlink", hyperlinks)) {
                hyperlink = hyperlinks[0];
                element.setHyperlink(hyperlink);
            }

            int ternaryRasterOperation = 0;
            String ternaryRasterOperationStr = null;
            String[] ternaryRasterOperationStrs = { ternaryRasterOperationStr };
            // The operation is read back as text and parsed with NumberParser; if the text does
            // not parse, the element keeps the operation value it was constructed with.
            if (reader.tryReadString("TernaryRasterOperation", ternaryRasterOperationStrs)) {
                ternaryRasterOperationStr = ternaryRasterOperationStrs[0];
                int[] ternaryRasterOperations = { ternaryRasterOperation };
                if (NumberParser.parse(ternaryRasterOperationStr, ternaryRasterOperations)) {
                    ternaryRasterOperation = ternaryRasterOperations[0];
                    element.setTernaryRasterOperation(ternaryRasterOperation);
                }
            }

            return element;
        }

        return null;
    }
}
