package com.belvovio.comparison.internal.c.a.n.b.annotation;

import com.belvovio.comparison.internal.core.engine.document.layout.model.Annotation;
import com.belvovio.comparison.internal.core.engine.document.layout.util.StringHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The abstract annotation reader.
 */
public abstract class AnnotationReader {

    /**
     * Gets the annotation type.
     *
     * @return The annotation type.
     */
    protected abstract String getAnnotationType();

    /**
     * Creates new annotation.
     *
     * @param helper Annotation data helper.
     * @return New annotation.
     */
    protected abstract Annotation createAnnotation(TopologyRasterizer helper);

    /**
     * Determines whether this reader matches given annotation name.
     *
     * @param name Name to match.
     * @return Whether this reader matches given annotation name.
     */
    public boolean matchesName(String name) {
        // The name is compared with StringHelper.areEqual. ReaderContext.findReader returns the
        // first reader that matches, so readers that share a type name shadow each other.
        return StringHelper.areEqual(name, this.getAnnotationType());
    }

    /**
     * Reads annotation from the specified sub tree.
     *
     * @param helper Annotation data helper.
     * @return New annotation.
     */
    public Annotation readAnnotation(TopologyRasterizer helper) {
        // Create new annotation instance.
        Annotation annotation = this.createAnnotation(helper);

        // Set properties.
        if (annotation != null) {
            // Set common properties: Id.
            String[] tempVar = new String[]{null};
            // An Id that is present but null or empty counts as absent. In that case the
            // annotation keeps the Id it was created with.
            boolean haveId = helper.tryGetValue("Id", tempVar) && !StringHelper.isNullOrEmpty(tempVar[0]);
            String id = tempVar[0];

            if (haveId) {
                annotation.setId(id);
            }

            // Set common properties: Attributes.
            Map<String, String> tempVar2 = new LinkedHashMap<String, String>();
            // The LinkedHashMap keeps insertion order, so attributes are added to the annotation
            // in the order they were read.
            boolean haveAttributes = helper.tryGetDictionary("Attributes", tempVar2);
            Map<String, String> attributes2 = tempVar2;

            if (haveAttributes) {
                for (Map.Entry<String, String> kvp : attributes2.entrySet()) {
                    annotation.getAttributes().add(kvp.getKey(), kvp.getValue());
                }
            }
        }

        // This is null whenever createAnnotation returns null. The common properties are then
        // never read.
        return annotation;
    }
}
