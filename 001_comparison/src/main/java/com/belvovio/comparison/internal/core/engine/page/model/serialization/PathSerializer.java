/*
 * Serializes CompositePath elements under the name "Path". writeProperties always writes FillMode
 * and writes the transform, brush, clip, pen and hyperlink only when they are non-null.
 * readElement starts from an empty CompositePath and sets each of these only when its key is
 * found. No key is required, so reading never returns null, and any absent property keeps the
 * element's default.
 */
package com.belvovio.comparison.internal.core.engine.page.model.serialization;

import com.belvovio.comparison.internal.core.engine.page.model.drawing.Placeholder;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Fragment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.page.model.graphics.Brush;
import com.belvovio.comparison.internal.core.engine.page.model.graphics.MaterialBinding;
import com.belvovio.comparison.internal.core.engine.page.model.graphics.Matrix2;
import com.belvovio.comparison.internal.core.engine.page.model.runtime.TypeUtils;

class PathSerializer extends ElementSerializer {
    @Override
    protected String getElementName() {
        return "Path";
    }

    @Override
    public boolean canHandle(PathElement element) {
        return TypeUtils.isInstance(element, CompositePath.class);
    }

    @Override
    protected void writeProperties(PathElement element, WriteContext2 context) {
        CompositePath path = TypeUtils.cast(element, CompositePath.class);
        // FillMode is written with Placeholder.class as its type argument, and readElement passes
        // the same class when reading it back, so the two sides must change together.
        context.properties().writeProperty("FillMode", Placeholder.class, path.getFillMode());
        if (path.getTransform() != null) {
            context.properties().writeProperty("RenderTransform", path.getTransform());
        }
        if (path.getBrush() != null) {
            context.properties().writeValue("Brush", path.getBrush());
        }
        if (path.getContainerGroup() != null) {
            // The clip is itself a CompositePath, written as a nested value under "Clip".
            context.properties().writeValue("Clip", path.getContainerGroup());
        }
        if (path.getPen() != null) {
            context.properties().writeValue("Pen", path.getPen());
        }
        if (path.getHyperlink() != null) {
            context.properties().writeValue("Hyperlink", path.getHyperlink());
        }
    }

    @Override
    protected PathElement readElement(HeaderOnlyRecordData reader) {
        // Reading begins from a default-constructed path, so the order of the optional reads below
        // does not change the result.
        CompositePath element = new CompositePath();

        Matrix2 transform = null;
        Matrix2[] transforms = { transform };
        if (reader.tryReadValue("RenderTransform", transforms)) {
            transform = transforms[0];
            element.setTransform(transform);
        }

        CompositePath clip = null;
        CompositePath[] clips = { clip };
        if (reader.tryReadValue("Clip", clips)) {
            clip = clips[0];
            element.setContainerGroup(clip);
        }

        Fragment hyperlink = null;
        Fragment[] hyperlinks = { hyperlink };
        if (reader.tryReadValue("Hyperlink", hyperlinks)) {
            hyperlink = hyperlinks[0];
            element.setHyperlink(hyperlink);
        }

        MaterialBinding pen = null;
        MaterialBinding[] pens = { pen };
        if (reader.tryReadValue("Pen", pens)) {
            pen = pens[0];
            element.setPen(pen);
        }

        Brush brush = null;
        Brush[] brushes = { brush };
        if (reader.tryReadValue("Brush", brushes)) {
            brush = brushes[0];
            element.setBrush(brush);
        }

        int fillMode = 0;
        int[] fillModes = { fillMode };
        // When FillMode is absent, the element keeps the fill mode it was constructed with rather
        // than the local 0.
        if (reader.tryReadValue("FillMode", Placeholder.class, fillModes)) {
            fillMode = fillModes[0];
            element.setFillMode(fillMode);
        }

        return element;
    }
}
