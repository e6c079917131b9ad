/*
 * Holds one base vector that subclasses read with getVector and replace with setVector; subclass
 * fields also named vector are separate.
 */
package com.belvovio.comparison.internal.drawing.projection;

public class VectorProjection extends FieldRecord {

    private com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4 vector;

    public com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4 getVector() {
        return vector;
    }

    public void setVector(com.belvovio.comparison.internal.engine.core.render.scene.geometry.Vector4 vector) {
        this.vector = vector;
    }
}
