/*
 * Builds Java2D strokes and paints from pen settings and applies them to the renderer's
 * Graphics2D. createStroke is a static helper that turns a style and a width into a stroke. The
 * constructors keep a stroke plus either a paint or a brush, and mark some pens as wide. apply
 * later rescales thin pens to the current transform, then installs the brush or, failing that, the
 * paint. Style bits are read by mask: the low four bits pick the dash pattern, 0x0F00 picks the
 * end cap, 0xF000 picks the join, and a clear 0x10000 bit with a width below 2 selects the thin
 * path.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.security.InvalidParameterException;

final class Pen {
    /**
     * Each use clones these patterns, so scaling one pen's dashes never changes the shared arrays.
     */
    static final float[] DASH_PATTERN_DASH = new float[]{18.0F, 6.0F};
    static final float[] DASH_PATTERN_DASH_DOT = new float[]{9.0F, 6.0F, 3.0F, 6.0F};
    static final float[] DASH_PATTERN_DASH_DOT_DOT = new float[]{9.0F, 3.0F, 3.0F, 3.0F, 3.0F, 3.0F};
    static final float[] DASH_PATTERN_DOT = new float[]{3.0F, 3.0F};
    static final Stroke SOLID_STROKE = new BasicStroke(0.0F);
    static final Color TRANSPARENT = new Color(0, 0, 0, 0);
    Stroke stroke;
    Paint paint;
    DrawOperation brush = null;
    boolean wide = false;

    static Stroke createStroke(int penStyle, int widthInPixels) {
        // Unlike the constructor, this helper does not scale dash lengths by the width.
        Object strokeDash = null;
        int CAP = 1;
        int JOIN = 1;
        float realWidthInPixels = 10.0F;

        int cap;
        switch(penStyle & 15) {
            case 1:
                strokeDash = (float[])((float[])DASH_PATTERN_DASH.clone());
                break;
            case 2:
                strokeDash = (float[])((float[])DASH_PATTERN_DOT.clone());
                break;
            case 3:
                strokeDash = (float[])((float[])DASH_PATTERN_DASH_DOT.clone());
                break;
            case 4:
                strokeDash = (float[])((float[])DASH_PATTERN_DASH_DOT_DOT.clone());
                break;
            // Style 5 returns a MarkerD stroke at once and ignores the width.
            case 5:
                return new MarkerD();
        }

        int lineJoin;
        // Thin pens get a butt cap, a bevel join and a width of 1, whatever the cap and join bits
        // say.
        if ((penStyle & 0x10000) == 0 && widthInPixels < 2) {
            cap = 0;
            lineJoin = 2;
            widthInPixels = 1;
        } else {
            // 0x100 gives a square cap and 0x200 a butt cap. Anything else keeps the round cap.
            switch(penStyle & 3840) {
                case 256:
                    CAP = 2;
                    break;
                case 512:
                    CAP = 0;
                    break;
            }

            // 0x1000 gives a bevel join and 0x2000 a miter join. Anything else keeps the round
            // join.
            switch(penStyle & '\uf000') {
                case 4096:
                    JOIN = 2;
                    cap = CAP;
                    lineJoin = JOIN;
                    break;
                case 8192:
                    JOIN = 0;
                    cap = CAP;
                    lineJoin = JOIN;
                    break;
                default:
                    cap = CAP;
                    lineJoin = JOIN;
            }

            // A width of 0 becomes 1, so a wide stroke always has a visible width.
            if (widthInPixels == 0) {
                widthInPixels = 1;
            }
        }

        return new BasicStroke((float)widthInPixels, cap, lineJoin, realWidthInPixels, (float[])strokeDash, 0.0F);
    }

    /**
     * A MarkerD stroke gets a fully transparent paint. A BasicStroke wider than 1 marks the pen
     * wide. Any other stroke leaves wide false.
     */
    public Pen(Stroke stroke, Color color) {
        if (stroke instanceof MarkerD) {
            this.paint = TRANSPARENT;
        } else if (stroke instanceof BasicStroke && ((BasicStroke)stroke).getLineWidth() > 1.0F) {
            this.wide = true;
        }

        this.stroke = stroke;
        this.paint = stroke instanceof MarkerD ? TRANSPARENT : color;
    }

    public Pen(int style, int width, ParamBlock paramBlock, int[] styleEntries, BitmapBlock bitmap) throws EmfException {
        if ((style & 15) == 5) {
            this.stroke = new MarkerD();
            this.paint = TRANSPARENT;
        } else {
            float[] strokeDash = null;
            int CAP = 1;
            int JOIN = 1;
            float realWidthInPixels = 10.0F;
            switch(style & 15) {
                case 1:
                    strokeDash = (float[])((float[])DASH_PATTERN_DASH.clone());
                    break;
                case 2:
                    strokeDash = (float[])((float[])DASH_PATTERN_DOT.clone());
                    break;
                case 3:
                    strokeDash = (float[])((float[])DASH_PATTERN_DASH_DOT.clone());
                    break;
                case 4:
                    strokeDash = (float[])((float[])DASH_PATTERN_DASH_DOT_DOT.clone());
                    break;
                case 7:
                    if (styleEntries == null) {
                        throw new InvalidParameterException("PS_USERSTYLE pen require not null styleEntries array.");
                    }

                    // User-style entries are divided by the width here. On the wide path they are
                    // multiplied back: entries {6,2} with width 3 become {2,0.667}, then {6,2}
                    // again. On the thin path they stay divided.
                    strokeDash = new float[styleEntries.length];
                    // A width of 0 or less divides by 1 so the division never fails.
                    float scalePweight = width > 0 ? (float)width : 1.0F;

                    for(int i = 0; i < styleEntries.length; ++i) {
                        strokeDash[i] = (float)styleEntries[i] / scalePweight;
                    }
            }

            int cap;
            int lineJoin;
            // The thin path takes its paint straight from paramBlock and draws with a width of 1,
            // a butt cap and a bevel join.
            if ((style & 0x10000) == 0 && width < 2) {
                this.paint = paramBlock.paint;
                cap = 0;
                lineJoin = 2;
                width = 1;
            } else {
                this.wide = true;
                // Brush style 0 uses a plain paint, and 1 uses a fully transparent paint. Styles 5
                // to 9 need a bitmap and fill through its image. Every other style asks paramBlock
                // for a brush.
                switch(paramBlock.brushStyle) {
                    case 0:
                        this.paint = paramBlock.paint;
                        break;
                    case 1:
                        this.stroke = SOLID_STROKE;
                        this.paint = TRANSPARENT;
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        if (bitmap == null) {
                            throw new InvalidParameterException("Pattern == null on creating pattern based pen.");
                        }

                        this.brush = new TextureFillSetter(bitmap.image);
                        break;
                    default:
                        this.brush = paramBlock.createBrush();
                }

                // The scaling runs only when the width is positive. For example, a dot pattern
                // {3,3} at width 4 becomes {12,12}.
                if (strokeDash != null && width > 0) {
                    for(int i = 0; i < strokeDash.length; ++i) {
                        strokeDash[i] *= (float)width;
                    }
                }

                switch(style & 3840) {
                    case 256:
                        CAP = 2;
                        cap = CAP;
                        lineJoin = JOIN;
                        break;
                    case 512:
                        CAP = 0;
                        cap = CAP;
                        lineJoin = JOIN;
                        break;
                    default:
                        cap = CAP;
                        lineJoin = JOIN;
                }

                switch(style & '\uf000') {
                    case 4096:
                        // With a butt cap this bit gives a miter join and lowers the miter limit
                        // from 10 to 1. Otherwise it gives a bevel join.
                        if (CAP == 0) {
                            JOIN = 0;
                            realWidthInPixels = 1.0F;
                            cap = CAP;
                            lineJoin = JOIN;
                        } else {
                            JOIN = 2;
                            cap = CAP;
                            lineJoin = JOIN;
                        }
                        break;
                    case 8192:
                        JOIN = 0;
                        cap = CAP;
                        lineJoin = JOIN;
                        break;
                    default:
                        cap = CAP;
                        lineJoin = JOIN;
                }

                if (width == 0) {
                    width = 1;
                }
            }

            this.stroke = new BasicStroke((float)width, cap, lineJoin, realWidthInPixels, strokeDash, 0.0F);
        }

    }

    /**
     * Must run after the renderer's Graphics2D transform is set, because thin dashed pens are
     * sized from that transform's determinant.
     */
    public void apply(MetafileRenderer renderer) {
        Graphics2D g = renderer.getGraphics();
        // Strokes other than BasicStroke, such as MarkerD, are installed unchanged.
        if (!(this.stroke instanceof BasicStroke)) {
            g.setStroke(this.stroke);
        } else {
            BasicStroke s = (BasicStroke)this.stroke;
            float[] dash = s.getDashArray();
            float width = s.getLineWidth();
            if (!this.wide) {
                // Thin dashed pens are sized to stay about one device pixel wide. A uniform scale
                // of 2 gives a determinant of 4 and a scale of 2, so the width becomes 0.5 and
                // dashes {3,3} become {1.5,1.5}. The floor of 1.0E-4 keeps a near-zero scale from
                // dividing by zero.
                if (dash != null) {
                    double determinant = g.getTransform().getDeterminant();
                    float scale = (float)Math.sqrt(Math.abs(determinant));
                    if (scale < 1.0E-4F) {
                        scale = 1.0E-4F;
                    }

                    width = 1.0F / scale;

                    for(int i = 0; i < dash.length; ++i) {
                        dash[i] *= width;
                    }
                }

                // After that, thin pens are multiplied by the square root of the world transform's
                // area factor, whether or not they are dashed.
                if (renderer.state.worldTransform != null) {
                    width *= (float)Math.sqrt(Math.abs(renderer.state.worldTransform.getDeterminant()));
                }
            }

            // The miter limit comes from the renderer's current state, not from the value stored
            // in the stroke.
            g.setStroke(new BasicStroke(width, s.getEndCap(), s.getLineJoin(), renderer.state.miterLimit, dash, s.getDashPhase()));
        }

        // A brush takes precedence over paint. Color paints first pass through
        // renderer.resolvePaint.
        if (this.brush != null) {
            this.brush.apply(renderer);
        } else if (this.paint != null) {
            if (this.paint instanceof Color) {
                g.setPaint(renderer.resolvePaint((Color)this.paint));
            } else {
                g.setPaint(this.paint);
            }
        }

    }

    public boolean isWide() {
        return this.wide;
    }
}
