package com.belvovio.comparison.internal.c.a.n.b.annotation;

import com.belvovio.comparison.internal.core.engine.document.layout.geometry.Offset;
import com.belvovio.comparison.internal.core.engine.document.layout.model.Annotation;
import com.belvovio.comparison.internal.core.engine.document.layout.model.OutlineItem;

/**
 * The outline annotation reader.
 */
public class OutlineItemReader extends AnnotationReader {
    /**
     * Gets the annotation type.
     *
     * @return The annotation type.
     */
    @Override
    protected String getAnnotationType() {
        return "OutlineItem";
    }

    /**
     * Creates new annotation.
     *
     * @param helper Annotation data helper.
     * @return New annotation.
     */
    @Override
    protected Annotation createAnnotation(TopologyRasterizer helper) {
        OutlineItem annotation = null;

        // Read required properties; stops at the first missing one.
        Offset origin = new Offset();
        String[] tempVar = new String[]{null};
        Offset[] tempVar2 = new Offset[]{origin};
        int[] tempVar3 = new int[]{0};
        // Evaluation stops at the first missing property, so the later ones are not read. haveData
        // is true only when Title, Origin and Level were all read.
        boolean haveData = helper.tryGetValue("Title", tempVar)
                && helper.tryGetValue("Origin", tempVar2)
                && helper.tryGetValue("Level", tempVar3);
        String title = tempVar[0];
        // Origin is copied back even when haveData is false, but it is used only when haveData is
        // true.
        tempVar2[0].copyTo(origin);
        int level = tempVar3[0];

        // Build annotation if possible (all required properties are read).
        if (haveData) {
            annotation = new OutlineItem(origin.copy(), level, title);
        }

        // This is null when any required property is missing.
        return annotation;
    }
}
