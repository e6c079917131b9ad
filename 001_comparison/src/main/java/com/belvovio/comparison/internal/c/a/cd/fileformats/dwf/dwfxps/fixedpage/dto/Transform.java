package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.dwfxps.fixedpage.dto;

import com.belvovio.comparison.internal.c.a.cd.internal.xml.AccessorType;
import com.belvovio.comparison.internal.c.a.cd.internal.xml.TypeInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * Transform element configuration
 */
@CadSerializable
@AccessorType
@TypeInfo(elementName = "ImageBrush.Transform", nullable = false)
public class Transform {
    /**
     * Gets or sets the matrix transform.
     *
     * @return The matrix transform.
     */
    private MatrixTransform matrixTransform;

    /**
     * Gets or sets the matrix transform.
     *
     * @return The matrix transform.
     */
    public final MatrixTransform getMatrixTransform() {
        // Null until set. The same class also backs the VisualBrush.Transform child element, even
        // though its type-level element name is ImageBrush.Transform.
        return matrixTransform;
    }

    /**
     * Gets or sets the matrix transform.
     */
    public final void setMatrixTransform(MatrixTransform value) {
        matrixTransform = value;
    }
}
