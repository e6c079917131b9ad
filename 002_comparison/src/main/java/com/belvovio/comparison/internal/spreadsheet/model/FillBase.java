/*
 * Abstract base that makes subclasses supply fill, line and effect accessors, while geometry and
 * blip fill default to null.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

public abstract class FillBase extends FormElementBase{
public abstract TableBase getFill();
public abstract Transform2D getLine();
public abstract GraphicFrameData getEffect();
public EffectContainer getGeometry() {
    return null;
}
public EffectContainer.EffectContainerBase getBlipFill() {
    return null;
}


}
