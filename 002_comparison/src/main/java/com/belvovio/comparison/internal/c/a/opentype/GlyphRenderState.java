/*
 * Holds mutable per-glyph drawing state: a four-element matrix, three direction vectors, two
 * weightings, an origin, scale and range values, a matrix stack, a name dictionary, and five
 * outline snapshots that setSource sets together.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class GlyphRenderState {
    int scaleX;
    int flags = 0;
    int scaleY;
    boolean dirty = false;
    double rotation;

    double[] matrix;
    PsOperandStack matrixStack = new PsOperandStack();
    com.belvovio.comparison.internal.c.a.shapes.a.Dictionary nameIndex = new com.belvovio.comparison.internal.c.a.shapes.a.Dictionary();

    /**
     * Starts from a zero matrix, each vector normalized from (1, 0), origin (0, 0) and scale
     * fields at 1; divisor, minimum and maximum keep Java's default of 0.
     */
    public GlyphRenderState() {
        matrix = new double[4];
        for (int i = 0; i < 4; i++)
            matrix[i] = 0.0;

        baseTransform = new Vector2D();
        baseTransform.normalize(1.0, 0);

        offsetTransform = new Vector2D();
        offsetTransform.normalize(1.0, 0);

        skewTransform = new Vector2D();
        skewTransform.normalize(1.0, 0);

        shearA = new XComponentWeighting();
        shearB = new XComponentWeighting();

        originX = 0;
        originY = 0;

        enabled = true;
        scaleNum = 1;
        scaleY = 1;
        scaleX = 1;
    }

    Vector2D baseTransform;
    Vector2D offsetTransform;
    Weighting shearA;
    Weighting shearB;
    Vector2D skewTransform;
    double originX;
    double originY;
    boolean enabled;
    int scaleNum;
    int divisor;
    int minimum;
    int maximum;

    GlyphSnapshot curveA;
    GlyphSnapshot curve;
    GlyphSnapshot curveB;
    GlyphSnapshot curveC;
    GlyphSnapshot curveD;

    /**
     * All five snapshot fields point to one GlyphSnapshot built from the symbol's source, so a
     * change made through one is seen through the others. The source must be a GlyphOutline, or
     * the cast throws ClassCastException.
     */
    public final void setSource(FontProperties symbol) {
        this.curve = new GlyphSnapshot((GlyphOutline) symbol.getSource());

        this.curveA = this.curve;
        this.curveB = this.curve;
        this.curveC = this.curve;
        this.curveD = this.curve;
    }
}
