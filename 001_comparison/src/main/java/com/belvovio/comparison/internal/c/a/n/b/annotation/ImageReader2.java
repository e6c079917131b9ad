/*
 * Builds an image annotation from its data. It needs Origin, Size and ResourceId, read in that
 * order; the && chain stops at the first missing one, and the method then returns null. When all
 * three are present, it reads the optional Crop and ChromaKey, looks up the image bytes by
 * resource id, and attaches a Hyperlink if one is given. The base readAnnotation then adds Id and
 * Attributes to any non-null result.
 */
package com.belvovio.comparison.internal.c.a.n.b.annotation;

import com.belvovio.comparison.internal.core.engine.document.layout.drawing.Color;
import com.belvovio.comparison.internal.core.engine.document.layout.drawing.Rectangle;
import com.belvovio.comparison.internal.core.engine.document.layout.geometry.Offset;
import com.belvovio.comparison.internal.core.engine.document.layout.geometry.Size2;
import com.belvovio.comparison.internal.core.engine.document.layout.model.Annotation;
import com.belvovio.comparison.internal.core.engine.document.layout.model.Hyperlink;
import com.belvovio.comparison.internal.core.engine.document.layout.model.Image2;

/**
 * The image annotation reader.
 */
public class ImageReader2 extends AnnotationReader {
    @Override
    protected String getAnnotationType() {
        // The base matchesName compares a name against this string through StringHelper.areEqual.
        return "Image";
    }

    @Override
    protected Annotation createAnnotation(TopologyRasterizer helper) {
        Image2 annotation = null;

        // Read required properties; stops at the first missing one.
        Offset origin = new Offset();
        Size2 size = new Size2();
        // Each one-element array is an out-slot that the helper's tryGetValue can fill; the value
        // is read back from index 0.
        Offset[] tempVar = new Offset[]{origin};
        Size2[] tempVar2 = new Size2[]{size};
        int[] tempVar3 = new int[]{0};
        boolean haveData = helper.tryGetValue("Origin", tempVar)
                && helper.tryGetValue("Size", tempVar2)
                && helper.tryGetValue("ResourceId", tempVar3);
        // The copies run whether or not haveData is true, so origin and size always hold whatever
        // the slots contain after the reads.
        tempVar[0].copyTo(origin);
        tempVar2[0].copyTo(size);
        int resourceId = tempVar3[0];

        // If any required property is missing, annotation stays null. readAnnotation then skips Id
        // and Attributes and returns null.
        if (haveData) {
            // Read optional properties.
            Rectangle[] tempVar4 = new Rectangle[]{null};
            // The result of the optional reads is ignored, so crop and chromaKey hold whatever is
            // left in their slots, which start as null.
            helper.tryGetValue("Crop", tempVar4);
            Rectangle crop = tempVar4[0];
            Color[] tempVar5 = new Color[]{null};
            helper.tryGetValue("ChromaKey", tempVar5);
            Color chromaKey = tempVar5[0];

            // Resolve resource.
            byte[] data = helper.getResources().get(resourceId);

            annotation = new Image2(origin.copy(), size.copy(), data, crop, chromaKey);

            // Hyperlink.
            Hyperlink[] tempVar6 = new Hyperlink[]{null};
            boolean haveHyperlink = helper.tryGetValue("Hyperlink", tempVar6);
            Hyperlink hyperlink = tempVar6[0];

            // The setter runs only when a Hyperlink was read, so the Image2 keeps its own value
            // otherwise.
            if (haveHyperlink) {
                annotation.setHyperlink(hyperlink);
            }
        }

        return annotation;
    }
}
