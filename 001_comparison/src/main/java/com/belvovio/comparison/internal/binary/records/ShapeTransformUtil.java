/*
 * Builds 2D affine matrices that place a shape, its text and its shadow, and resolves the
 * transform records a shape takes from its master shape. Each matrix builder starts from a new
 * AffineMatrix and applies only the steps whose source values are defined: rotation about a pin,
 * translation to the pin, a mirror for flips, and a shift back by the local pin. Except in
 * shapeXFormMatrix, lengths are multiplied by 72, turning inches into points. shadowMatrix picks
 * one of three shadow builders from the shape's shadow type. effectiveXForm and effectiveTextXForm
 * combine a shape's own values with its master's, and effectiveTextXForm evaluates formulas
 * through a FormulaEvaluator bound to the shape.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.platform.runtime.MathUtil;
import com.belvovio.comparison.internal.binary.records.platform.runtime.drawing.Point2D2;
import com.belvovio.comparison.internal.binary.records.platform.runtime.drawing.transform.TransformMatrix;
import com.belvovio.comparison.internal.binary.records.render.geometry.AffineMatrix;
import com.belvovio.comparison.internal.binary.records.render.geometry.AngleUtil;
import com.belvovio.comparison.internal.binary.records.render.geometry.TextMeasurer2;

class ShapeTransformUtil {
    /**
     * Works in the XForm's own units with no 72 factor, and an empty XForm leaves the new matrix
     * as constructed. Example with no angle and no flip: pin (3, 2) and local pin (1, 0.5) give
     * translate(3, 2) and then translate(-1, -0.5), a net shift of (2, 1.5).
     */
    public static AffineMatrix shapeXFormMatrix(PageSheet sheet) {
        final XForm xForm = sheet.getXForm();
        final AffineMatrix matrix = new AffineMatrix();

        if (!xForm.isEmpty()) {
            // Rotation needs the angle and both pin coordinates; if any of them is undefined the
            // rotation is skipped, while the pin translation below may still apply.
            if (!(xForm.getAngle().isUndefined() || xForm.getPinX().isUndefined() || xForm.getPinY().isUndefined())) {
                matrix.rotateAt((float) AngleUtil.toDegrees(xForm.getAngle().getValue()), new Point2D2((float) xForm.getPinX().getValue(), (float) xForm.getPinY().getValue()));
            }

            if (!(xForm.getPinX().isUndefined() || xForm.getPinY().isUndefined())) {
                matrix.translate((float) xForm.getPinX().getValue(), (float) xForm.getPinY().getValue());
            }

            // A flip value of exactly 2 mirrors that axis with a -1 scale; any other value leaves
            // that axis at 1.
            matrix.multiply(new AffineMatrix(xForm.getFlipX().getValue() == 2 ? -1 : 1, 0, 0, xForm.getFlipY().getValue() == 2 ? -1 : 1, 0, 0));
            // The local pin is used only when both of its coordinates are defined. Otherwise half
            // the width and height stand in, so width 4 and height 2 shift by (-2, -1); with
            // neither pair defined, no shift is applied.
            if (!(xForm.getLocPinX().isUndefined() || xForm.getLocPinY().isUndefined()))
                matrix.translate(-(float) xForm.getLocPinX().getValue(), -(float) xForm.getLocPinY().getValue());
            else if (!(xForm.getWidth().isUndefined() || xForm.getHeight().isUndefined()))
                matrix.translate(-(float) xForm.getWidth().getValue() / 2, -(float) xForm.getHeight().getValue() / 2);
        }
        return matrix;
    }

    // Same as shapeXFormMatrix, with inches converted to points
    public static AffineMatrix xFormMatrixPoints(XForm xForm) {
        // Example: a pin X of 1.5 becomes 1.5 × 72 = 108 points, while the angle is used without
        // the factor.
        final AffineMatrix matrix = new AffineMatrix();

        if (!xForm.isEmpty()) {
            if (!(xForm.getAngle().isUndefined() || xForm.getPinX().isUndefined() || xForm.getPinY().isUndefined())) {
                matrix.rotateAt((float) AngleUtil.toDegrees(xForm.getAngle().getValue()), new Point2D2((float) xForm.getPinX().getValue() * 72, (float) xForm.getPinY().getValue() * 72));
            }

            if (!(xForm.getPinX().isUndefined() || xForm.getPinY().isUndefined())) {
                matrix.translate((float) xForm.getPinX().getValue() * 72, (float) xForm.getPinY().getValue() * 72);
            }

            matrix.multiply(new AffineMatrix(xForm.getFlipX().getValue() == 2 ? -1 : 1, 0, 0, xForm.getFlipY().getValue() == 2 ? -1 : 1, 0, 0));
            // As in shapeXFormMatrix, the half-size fallback runs whenever a local pin is
            // undefined and width and height are both defined.
            if (!(xForm.getLocPinX().isUndefined() || xForm.getLocPinY().isUndefined()))
                matrix.translate(-(float) xForm.getLocPinX().getValue() * 72, -(float) xForm.getLocPinY().getValue() * 72);
            else if (!(xForm.getWidth().isUndefined() || xForm.getHeight().isUndefined()))
                matrix.translate(-(float) xForm.getWidth().getValue() / 2 * 72, -(float) xForm.getHeight().getValue() / 2 * 72);
        }

        return matrix;
    }

    /**
     * Same steps as xFormMatrixPoints, with every length multiplied by scale and by 72. A pin X of
     * 2 at scale 0.5 gives 2 × 0.5 × 72 = 72. As in xFormMatrixPoints, the half-size fallback
     * applies whenever width and height are both defined.
     */
    public static AffineMatrix xFormMatrixScaled(XForm xForm, float scale) {
        final AffineMatrix matrix = new AffineMatrix();

        if (!xForm.isEmpty()) {
            // Only lengths take the scale; the angle is converted to degrees unchanged.
            if (!(xForm.getAngle().isUndefined() || xForm.getPinX().isUndefined() || xForm.getPinY().isUndefined())) {
                matrix.rotateAt((float) AngleUtil.toDegrees(xForm.getAngle().getValue()), new Point2D2((float) xForm.getPinX().getValue() * scale * 72, (float) xForm.getPinY().getValue() * scale * 72));
            }

            if (!(xForm.getPinX().isUndefined() || xForm.getPinY().isUndefined())) {
                matrix.translate((float) xForm.getPinX().getValue() * scale * 72, (float) xForm.getPinY().getValue() * scale * 72);
            }

            matrix.multiply(new AffineMatrix(xForm.getFlipX().getValue() == 2 ? -1 : 1, 0, 0, xForm.getFlipY().getValue() == 2 ? -1 : 1, 0, 0));
            if (!(xForm.getLocPinX().isUndefined() || xForm.getLocPinY().isUndefined()))
                matrix.translate(-(float) xForm.getLocPinX().getValue() * scale * 72, -(float) xForm.getLocPinY().getValue() * scale * 72);
            else if (!(xForm.getWidth().isUndefined() || xForm.getHeight().isUndefined()))
                matrix.translate(-(float) xForm.getWidth().getValue() / 2 * scale * 72, -(float) xForm.getHeight().getValue() / 2 * scale * 72);
        }

        return matrix;
    }

    /**
     * Builds the text placement matrix. With no usable TextXForm only the shape's flips are
     * applied; otherwise the text is rotated and placed by its own pins and then mirrored within
     * its text box.
     */
    public static AffineMatrix textMatrix(TextXForm textXForm, XForm xForm) {
        final AffineMatrix matrix = new AffineMatrix();

        // A null TextXForm is treated like an empty one; in this branch a null or empty xForm
        // leaves the matrix as constructed.
        if (textXForm == null || textXForm.isEmpty()) {
            if (xForm != null && !xForm.isEmpty()) {
                if (xForm.getFlipX().getValue() == 2) {
                    matrix.multiply(new AffineMatrix(-1, 0, 0, 1, 0, 0));
                    // The width shift depends on LocPinX being defined, not on the width itself:
                    // flipping X with a width of 2 shifts by -144 points.
                    if (!xForm.getLocPinX().isUndefined())
                        matrix.translate(-(float) xForm.getWidth().getValue() * 72, 0);
                }
                if (xForm.getFlipY().getValue() == 2) {
                    matrix.multiply(new AffineMatrix(1, 0, 0, -1, 0, 0));
                    if (!xForm.getLocPinY().isUndefined())
                        matrix.translate(0, -(float) xForm.getHeight().getValue() * 72);
                }
            }
        } else {
            // The text pins and angle pass the same defined-value checks as the shape builders,
            // with lengths scaled by 72 to points.
            if (!(textXForm.getTxtAngle().isUndefined() || textXForm.getTxtPinX().isUndefined() || textXForm.getTxtPinY().isUndefined())) {
                final Point2D2 point = new Point2D2((float) textXForm.getTxtPinX().getValue() * 72, (float) textXForm.getTxtPinY().getValue() * 72);
                matrix.rotateAt((float) AngleUtil.toDegrees(textXForm.getTxtAngle().getValue()), point);
            }

            if (!(textXForm.getTxtPinX().isUndefined() || textXForm.getTxtPinY().isUndefined())) {
                matrix.translate((float) textXForm.getTxtPinX().getValue() * 72, (float) textXForm.getTxtPinY().getValue() * 72);
            }

            // Unlike the shape builders, there is no half-size fallback here: undefined text local
            // pins give no shift.
            if (!(textXForm.getTxtLocPinX().isUndefined() || textXForm.getTxtLocPinY().isUndefined())) {
                matrix.translate(-(float) textXForm.getTxtLocPinX().getValue() * 72, -(float) textXForm.getTxtLocPinY().getValue() * 72);
            }

            if (xForm != null && !xForm.isEmpty()) {
                // A null xForm skips flipping. Otherwise its flips mirror the text and shift it
                // back by the text width or height; for example, a text width of 1 gives -72
                // points.
                matrix.multiply(new AffineMatrix(xForm.getFlipX().getValue() == 2 ? -1 : 1, 0, 0, xForm.getFlipY().getValue() == 2 ? -1 : 1, 0, 0));
                if (xForm.getFlipX().getValue() == 2) {
                    matrix.translate(-(float) textXForm.getTxtWidth().getValue() * 72, 0);
                }
                if (xForm.getFlipY().getValue() == 2) {
                    matrix.translate(0, -(float) textXForm.getTxtHeight().getValue() * 72);
                }
            }
        }

        return matrix;
    }

    /**
     * Resolves which shadow builder applies. The type becomes 1 when ShapeShdwType is inherited
     * and ShapeShdwShow is 2; otherwise an Integer.MIN_VALUE type is replaced by the shadow type
     * from context.getFill2(), and any other value is used as read.
     */
    public static AffineMatrix shadowMatrix(ShapeContext context, PageContext pageContext) throws Exception {
        final Shape shape = context.getShape();
        int value = shape.getFill().getShapeShdwType().getValue();
        if (shape.getFill().getShapeShdwType().isInherited() && shape.getFill().getShapeShdwShow().getValue() == 2) {
            value = 1;
        } else if (shape.getFill().getShapeShdwType().getValue() == Integer.MIN_VALUE) {
            value = context.getFill2().getShadowType().getValue();
        }

        // Type 0, and every unlisted type except the case below, end in shadowMatrixFromShape.
        switch (value) {
            case 0:
                return shadowMatrixFromShape(shape, pageContext);
            case 1:
                return shadowOffsetMatrix(context, pageContext);
            case 2:
                return obliqueShadowMatrix(shape);
            default:
                // This test reads the shape's own type, not the resolved value, and needs an
                // offset X of exactly 1e-09; type 3 with any other offset uses the page-level
                // offset.
                if (shape.getFill().getShapeShdwType().getValue() == 3) {
                    if (shape.getFill().getShapeShdwOffsetX().getValue() == 1e-09)
                        return shadowOffsetMatrix(context, pageContext);
                }
                break;
        }

        return shadowMatrixFromShape(shape, pageContext);
    }

    /**
     * Takes the page sheet's shadow offsets, not the shape's. A null pageContext or an undefined
     * offset leaves that axis at 0, and an offset X of 0.125 gives 9 points.
     */
    private static AffineMatrix shadowMatrixFromShape(Shape shape, PageContext pageContext) {
        AffineMatrix matrix = new AffineMatrix();
        float x = (float) 0, y = (float) 0;
        if (pageContext != null && !pageContext.getSheet().getPageSheetProps().getShadowOffsetX().isUndefined()) {
            x = (float) pageContext.getSheet().getPageSheetProps().getShadowOffsetX().getValue() * 72;
        }

        if (pageContext != null && !pageContext.getSheet().getPageSheetProps().getShadowOffsetY().isUndefined()) {
            y = (float) pageContext.getSheet().getPageSheetProps().getShadowOffsetY().getValue() * 72;
        }

        // The shape's own angle decides whether applyShadowOffset turns the translation into the
        // shape's frame.
        applyShadowOffset(matrix, x, y, shape.getXForm().getAngle().getValue());

        return matrix;
    }

    private static AffineMatrix obliqueShadowMatrix(Shape shape) {
        Object placeholder = null;

        // A right oblique angle gives no shadow transform
        if (!shape.getFill().getShapeShdwObliqueAngle().isUndefined() && MathUtil.round(Math.abs(shape.getFill().getShapeShdwObliqueAngle().getValue()), 4) != MathUtil.round(1.5707963267948966, 4)) {
            // Angles within four-decimal rounding of ±π/2 were excluded above. Example: an angle
            // of π/6 gives cos ≈ 0.866 and sin 0.5; its magnitude is below π/2, so the factor is 2
            // and the shear is 1.0, and a scale factor of 1 makes the Y scale ≈ 0.866. Magnitudes
            // of π/2 or more turn the factor into -2.
            float cosAngle = (float) Math.cos(shape.getFill().getShapeShdwObliqueAngle().getValue());
            float sinAngle = (float) Math.sin(shape.getFill().getShapeShdwObliqueAngle().getValue());
            int sin = Math.abs(shape.getFill().getShapeShdwObliqueAngle().getValue()) < 1.5707963267948966 ? 2 : -2;
            TransformMatrix transform = new TransformMatrix();

            try {
                // The shadow offset is translated, in points, only when both offsets are defined.
                if (!(shape.getFill().getShapeShdwOffsetX().isUndefined() || shape.getFill().getShapeShdwOffsetY().isUndefined()))
                    transform.translate((float) shape.getFill().getShapeShdwOffsetX().getValue() * 72, (float) shape.getFill().getShapeShdwOffsetY().getValue() * 72);

                transform.shear(sin * sinAngle, 0);
                // Without a defined scale factor the cosine term is not applied either, so Y stays
                // unscaled.
                if (!shape.getFill().getShapeShdwScaleFactor().isUndefined())
                    transform.scale(1, (float) (1 * cosAngle * shape.getFill().getShapeShdwScaleFactor().getValue()));

                // For a shape with a defined nonzero angle, the shadow is rotated about (0, pinY
                // in points) and flipped, and then translated by minus the current element [4],
                // the X translation term.
                if (!(shape.getXForm().getAngle().isUndefined() || shape.getXForm().getAngle().getValue() == 0)) {
                    transform.rotateAt((float) AngleUtil.toDegrees(shape.getXForm().getAngle().getValue()), new Point2D2(0, (float) shape.getXForm().getPinY().getValue() * 72));
                    transform.multiply(new TransformMatrix(shape.getXForm().getFlipX().getValue() == 2 ? -1 : 1, 0, 0, shape.getXForm().getFlipY().getValue() == 2 ? -1 : 1, 0, 0));
                    transform.translate(0 - transform.getElements()[4], 0);
                }

                // Elements 0 to 5 are copied in order into the AffineMatrix constructor; the
                // finally block disposes of the TransformMatrix after this copy, and also when any
                // step throws.
                return new AffineMatrix(transform.getElements()[0], transform.getElements()[1], transform.getElements()[2], transform.getElements()[3], transform.getElements()[4], transform.getElements()[5]);
            } finally {
                if (transform != null) transform.dispose();
            }
        }

        return new AffineMatrix();
    }

    /**
     * Builds the shadow from the offsets and scale factor held in context.getFill2(), adjusted by
     * the page's scales.
     */
    private static AffineMatrix shadowOffsetMatrix(ShapeContext context, PageContext pageContext) throws Exception {
        final AffineMatrix matrix = new AffineMatrix();
        final Shape shape = context.getShape();
        final ShapeBounds bounds = context.getFill2();
        // The offsets are skipped when either one is -Double.MAX_VALUE or 1e9 or more, or when
        // pageContext is null; the scaling part below still runs.
        if (bounds.getOffsetX() != -Double.MAX_VALUE && bounds.getOffsetY() != -Double.MAX_VALUE &&
                bounds.getOffsetX() < 1000000000 && bounds.getOffsetY() < 1000000000 && pageContext != null) {

            // Offset in points, multiplied by page scale over drawing scale: an offset of 0.1 at
            // page scale 1 and drawing scale 2 gives 0.1 × 72 × 1 / 2 = 3.6. A flipped axis
            // negates its offset.
            float x = (float) bounds.getOffsetX() * 72 * (float) pageContext.getSheet().getPageSheetProps().getPageScale().getValue() / (float) pageContext.getSheet().getPageSheetProps().getDrawingScale().getValue();
            if (shape.getXForm().getFlipX().getValue() == 2) x = -x;

            float y = (float) bounds.getOffsetY() * 72 * (float) pageContext.getSheet().getPageSheetProps().getPageScale().getValue() / (float) pageContext.getSheet().getPageSheetProps().getDrawingScale().getValue();
            if (shape.getXForm().getFlipY().getValue() == 2) y = -y;

            applyShadowOffset(matrix, x, y, shape.getXForm().getAngle().getValue());
        }

        // The sign of the scale factor is dropped.
        double adjW = Math.abs(bounds.getScaleFactor());

        // Scaling is skipped for a factor of Double.MAX_VALUE, 0 or 1, and a factor of 1 would
        // change nothing.
        if (adjW != Math.abs(-Double.MAX_VALUE) && adjW != 0 && adjW != 1.0D) {
            // Equal to LocPinX × (1 − 1/adjW): a LocPinX of 1 with adjW 2 gives (2 − 1) / 2 = 0.5,
            // which becomes a shift of -36 points below.
            double currentWidth = (shape.getXForm().getLocPinX().getValue() * adjW - shape.getXForm().getLocPinX().getValue()) / adjW;
            final ConnectorState state = new ConnectorState(shape);
            final FormulaEvaluator evaluator = new FormulaEvaluator(state);
            // When the shape's own LocPinX is undefined and the master has a formula for it, that
            // formula is evaluated against this shape and replaces the value; LocPinY follows the
            // same rule below.
            if (shape.getXForm().getLocPinX().isUndefined() && shape.getMasterShape() != null && !shape.getMasterShape().getXForm().getLocPinX().getUfe().isEmpty()) {
                final double value = evaluator.evaluate(shape.getMasterShape().getXForm().getLocPinX().getUfe(), shape.getMasterShape().getXForm().getLocPinX().getValue());
                currentWidth = (value * adjW - value) / adjW;
            }

            double currentHeight = (shape.getXForm().getLocPinY().getValue() * adjW - shape.getXForm().getLocPinY().getValue()) / adjW;
            if (shape.getXForm().getLocPinY().isUndefined() && shape.getMasterShape() != null && !shape.getMasterShape().getXForm().getLocPinY().getUfe().isEmpty()) {
                final double value = evaluator.evaluate(shape.getMasterShape().getXForm().getLocPinY().getUfe(), shape.getMasterShape().getXForm().getLocPinY().getValue());
                currentHeight = (value * adjW - value) / adjW;
            }

            // Scales both axes by adjW, then shifts back by the computed amounts in points.
            matrix.scale((float) adjW, (float) adjW);
            matrix.translate(-(float) currentWidth * 72, -(float) currentHeight * 72);
        }

        return matrix;
    }

    // Translates in the unrotated frame of the shape
    private static void applyShadowOffset(AffineMatrix matrix, float x, float y, double angle) {
        // A -Double.MAX_VALUE, NaN or zero angle skips both rotations, leaving a plain
        // translation.
        if (angle != -Double.MAX_VALUE && !Double.isNaN(angle) && angle != 0) {
            matrix.rotate((float) AngleUtil.toDegrees(-angle));
        }

        matrix.translate(x, y);

        if (angle != -Double.MAX_VALUE && !Double.isNaN(angle) && angle != 0) {
            matrix.rotate((float) AngleUtil.toDegrees(angle));
        }
    }

    /**
     * Resolves the XForm used for a shape. A missing or empty own XForm with a non-empty master
     * XForm gives a deepClone of the master's. A non-empty own XForm with such a master gives a
     * deepClone of the own one, merged with the master. Without a non-empty master, the shape's
     * own instance is returned, which may be null or empty.
     */
    public static XForm effectiveXForm(Shape shape) throws Exception {
        if ((shape.getXForm() == null || shape.getXForm().isEmpty()) && shape.getMasterShape() != null && shape.getMasterShape().getXForm() != null && !shape.getMasterShape().getXForm().isEmpty()) {
            return (XForm) shape.getMasterShape().getXForm().deepClone();
        } else {
            if (shape.getMasterShape() != null && shape.getMasterShape().getXForm() != null && !shape.getMasterShape().getXForm().isEmpty()) {
                // Reached only when the shape's own XForm is non-null and non-empty, since the
                // first test already took the other cases with this master; mergeXForm is applied
                // to the clone, not to shape.getXForm().
                final XForm xForm = (XForm) shape.getXForm().deepClone();
                ShapeMerger.mergeXForm(xForm, shape.getMasterShape().getXForm());
                return xForm;
            }

            return shape.getXForm();
        }
    }

    public static TextXForm effectiveTextXForm(Shape shape, ShapeContext context) throws Exception {
        // The evaluator is bound to this shape, so master formulas below are evaluated in the
        // shape's context.
        final ConnectorState state = new ConnectorState(shape);
        final FormulaEvaluator evaluator = new FormulaEvaluator(state);
        if ((shape.getTextXForm() == null || shape.getTextXForm().isEmpty()) && shape.getMasterShape() != null
                && shape.getMasterShape().getTextXForm() != null && !shape.getMasterShape().getTextXForm().isEmpty()) {
            final TextXForm textXForm = (TextXForm) shape.getMasterShape().getTextXForm().deepClone();
            // An evaluated pin replaces the stored value only when it is neither NaN nor
            // -Double.MAX_VALUE; an empty formula keeps the master's value.
            if (!textXForm.getTxtPinX().getUfe().isEmpty()) {
                final double value = evaluator.evaluate(textXForm.getTxtPinX().getUfe(), textXForm.getTxtPinX().getValue());
                if (!(Double.isNaN(value) || value == -Double.MAX_VALUE))
                    textXForm.getTxtPinX().setValue(value);
            }

            if (!textXForm.getTxtPinY().getUfe().isEmpty()) {
                final double value = evaluator.evaluate(textXForm.getTxtPinY().getUfe(), textXForm.getTxtPinY().getValue());
                if (!(Double.isNaN(value) || value == -Double.MAX_VALUE))
                    textXForm.getTxtPinY().setValue(value);
            }

            // Text width depends on the text itself: measure it with the first character's font
            if (!textXForm.getTxtLocPinX().getUfe().isEmpty()) {
                // Runs only when TxtLocPinX has a formula and the TxtWidth formula text contains
                // TEXTWIDTH(TheText). A missing first character, a null measurer or empty plain
                // text leave the local pin as cloned; a measured width of 2 sets TxtLocPinX to 2 /
                // 2 + 0.05 = 1.05.
                if (textXForm.getTxtWidth().getUfe().getFormulaText().indexOf("TEXTWIDTH(TheText)") != -1) {
                    final Char firstChar = context.getCharacter(0);
                    if (firstChar != null) {
                        final TextMeasurer2 measurer = ShapeFilter.createTextMeasurer(firstChar, context.getFonts(), (float) firstChar.getSize().getValue(), "", null);
                        if (measurer != null) {
                            final String text = shape.getText().getPlainText();
                            if (text.length() > 0) {
                                double width = measurer.measureWidth(text);
                                textXForm.getTxtLocPinX().setValue((width / 2) + 0.05);
                            }
                        }
                    }
                }
            }
            return textXForm;
        }

        if (shape.getMasterShape() != null && shape.getMasterShape().getTextXForm() != null && !shape.getMasterShape().getTextXForm().isEmpty()) {
            final TextXForm textXForm = (TextXForm) shape.getTextXForm().deepClone();
            // The clone of the shape's own TextXForm is merged with the master's, and then its
            // pins are evaluated.
            ShapeMerger.mergeXForm1DFields(textXForm, shape.getMasterShape().getTextXForm());

            if (!textXForm.getTxtPinX().getUfe().isEmpty()) {
                final double value = evaluator.evaluate(textXForm.getTxtPinX().getUfe(), textXForm.getTxtPinX().getValue());
                if (!(Double.isNaN(value) || value == -Double.MAX_VALUE))
                    textXForm.getTxtPinX().setValue(value);
            }

            if (!textXForm.getTxtPinY().getUfe().isEmpty()) {
                final double value = evaluator.evaluate(textXForm.getTxtPinY().getUfe(), textXForm.getTxtPinY().getValue());
                if (!(Double.isNaN(value) || value == -Double.MAX_VALUE))
                    textXForm.getTxtPinY().setValue(value);
            }

            // A formula text of inh is replaced only after the pins have been evaluated, so those
            // evaluations see the formulas present before inheritance.
            inheritTextProperty(textXForm.getTxtPinX().getUfe(), shape.getMasterShape().getTextXForm().getTxtPinX().getUfe());
            inheritTextProperty(textXForm.getTxtPinY().getUfe(), shape.getMasterShape().getTextXForm().getTxtPinY().getUfe());
            inheritTextProperty(textXForm.getTxtWidth().getUfe(), shape.getMasterShape().getTextXForm().getTxtWidth().getUfe());
            inheritTextProperty(textXForm.getTxtHeight().getUfe(), shape.getMasterShape().getTextXForm().getTxtHeight().getUfe());
            inheritTextProperty(textXForm.getTxtLocPinX().getUfe(), shape.getMasterShape().getTextXForm().getTxtLocPinX().getUfe());
            inheritTextProperty(textXForm.getTxtLocPinY().getUfe(), shape.getMasterShape().getTextXForm().getTxtLocPinY().getUfe());
            inheritTextProperty(textXForm.getTxtAngle().getUfe(), shape.getMasterShape().getTextXForm().getTxtAngle().getUfe());

            return textXForm;
        }

        // When there is no non-empty master TextXForm, the shape's own instance is returned
        // unchanged and no formula is evaluated.
        return shape.getTextXForm();
    }

    public static void inheritTextProperty(Formula child, Formula master) {
        // Matching is case-insensitive but covers the whole string: INH or Inh copy the master
        // text, while inh with surrounding spaces does not.
        if (child.getFormulaText().toLowerCase().equals("inh"))
            child.setFormulaText(master.getFormulaText());
    }
}
