/*
 * Carries a Graphics object as renderer input; the constructor stores it and getSource returns
 * that same reference, with no null check.
 */
package com.belvovio.comparison.internal.c.a.pd.e.render;

import com.belvovio.comparison.internal.c.a.pd.engine.drawing.Graphics;
import com.belvovio.comparison.internal.c.a.pd.engine.renderer.RendererInput;

/**
 * This class implements renderer input object.
 */
public class SourceHolder extends RendererInput {

    private Graphics source;

    public SourceHolder(Graphics source) {
        this.source = source;
    }
    public Graphics getSource() {
        return source;
    }

}
