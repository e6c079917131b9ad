/*
 * Moves ActiveX controls between a shape model and alternate-content markup in both directions.
 * writeActiveXVml reads a control element into the shape: it picks the choice or fallback control,
 * registers the shape under its id, and copies name, visibility and image size. It also hands the
 * linked control part to an ActiveXSerializer and applies fill and bounds from the picture format.
 * writeActiveXPptx goes the other way: it creates and relates a numbered control part when one is
 * needed, then fills a choice control and a fallback control with names, sizes, the relationship
 * id, and a picture format built from the shape's layout and transform.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.AlternateContentElement;
import com.belvovio.comparison.internal.shapes.core.elements.BlipFillElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.FormatBase;
import com.belvovio.comparison.internal.c.a.s.c.elements.PictureShape2;
import com.belvovio.comparison.internal.c.a.s.c.elements.PresetGeometry;
import com.belvovio.comparison.internal.c.a.s.c.elements.ShapeProperties5;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.media.EncodingHelper;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ActiveXContentType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartNameFactory;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartRelation;
import com.belvovio.comparison.internal.shapes.errors.ValidationException;
import com.belvovio.comparison.internal.core.net.system.lang.XmlException;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

class ShapeActiveXWriter {
    /**
     * Reads ac into shape; shape must also be an EventCategory, otherwise the cast used to get its
     * frame throws ClassCastException.
     */
    public static void writeActiveXVml(ShapeItem shape, AlternateContentElement ac, ChartOptionsHolder chart) {
        PictureShape2 pict = null;
        // The choice control is used only when the VML namespace is registered and a choice
        // exists; otherwise the fallback is read, and its fields are used without a null check.
        if (EncodingHelper.namespaces.contains("urn:schemas-microsoft-com:vml") && ac.getChoiceControl() != null) {
            pict = ac.getChoiceControl();
        } else {
            pict = ac.getFallbackControl();
        }

        ObjectFrame frame = ((EventCategory) shape).getFrame();

        ShapeContext ctx = chart.getContext();

        String shapeId = pict.getShapeId();
        // Shapes without an id are not registered with the chart, so they cannot be looked up by
        // id there.
        if (!StringUtil.isNullOrEmpty(shapeId)) {
            chart.registerShape(shapeId, shape);
        }

        shape.setName(pict.getName());
        frame.setVisible(pict.isShowAsIcon());

        String id = pict.getRelationshipId();
        if (!StringUtil.isNullOrEmpty(id)) {
            // The relationship id is resolved through the package to the target part that holds
            // the control data.
            PackagePart2 ctrlPart = ctx.getPackage().getPart(id).getTargetPart();
            ActiveXSerializer activeXSerializer = new ActiveXSerializer(ctrlPart, ctx);
            try {
                activeXSerializer.writeControl(shape);
            } catch (XmlException xex) {
                // Invalid control XML becomes a warning of level 1 instead of aborting, so name,
                // fill, anchor and size are still applied.
                chart.getContext().addWarning(StringUtil.concat(ctrlPart.getName(), " is not valid ActiveX control: ", xex.getMessage()), 1);
            }
        }

        if (pict.getPicture() != null && pict.getPicture().getFormat() != null) {
            FormatBase fxfs = pict.getPicture().getFormat();
            BlipFillElement fill = fxfs.getLine();
            FillApplier.applyShapeProperties((ShapeFormat) shape.getLayout(), fill, ctx);

            ShapeProperties5 spPr = fxfs.addSpPr();
            if (spPr != null) {
                // Bounds start from the ZERO and DEFAULT values, so a missing xfrm yields an
                // anchor at the origin with zero size and default flips and rotation.
                Point2D location = Point2D.ZERO.newInstance();
                Point2D extents = Point2D.ZERO.newInstance();
                LineFlags flags = LineFlags.DEFAULT.copy();

                if (spPr.getXfrm() != null) {
                    // One-element arrays act as out-parameters, letting computeBounds return new
                    // location, extents and flags objects.
                    Point2D[] locationRef = new Point2D[]{location};
                    Point2D[] extentsRef = new Point2D[]{extents};
                    LineFlags[] flagsRef = new LineFlags[]{flags};
                    ShapeTransforms.computeBounds(spPr.getXfrm(), locationRef, extentsRef, flagsRef);
                    locationRef[0].copyFrom(location);
                    extentsRef[0].copyFrom(extents);
                    flagsRef[0].copyFrom(flags);
                }

                // Flip flags are stored as bytes, 1 for flipped and 0 otherwise.
                shape.setAnchor(new ShapeBounds((float) location.x, (float) location.y,
                        (float) extents.x, (float) extents.y,
                        flags.flipH ? (byte) 1 : 0,
                        flags.flipV ? (byte) 1 : 0, flags.rotation));
            }

        }

        // Frame size comes from the picture image size even when no picture format is present.
        frame.setHeight(pict.getImageHeight());
        frame.setWidth(pict.getImageWidth());
    }

    /**
     * Writes shape into ac; shape must be an EventCategory, and ds supplies the serialization
     * context and shape numbering.
     */
    public static void writeActiveXPptx(final ShapeItem shape, final AlternateContentElement ac, DrawingState ds) {
        ObjectFrame of = ((EventCategory) shape).getFrame();

        final PptxSerializationContext ctx = ds.getIdFactory();

        PartRelation rel = null;

        // A control part is created only for shapes with a control, with children, or carrying the
        // ActiveX flag; in other cases rel stays null.
        if (((EventCategory) shape).getControl() != null
                || (shape.getChildren() != null && shape.getChildren().getCount() > 0)
                || Identifier.matches(((EventCategory) shape).getFlags(), Identifier.ACTIVEX_FLAG)) {
            // the provider hands out the number of the next ActiveX part file
            final PackagePart2 part = ctx.getPartContext().createPart("/ppt/activeX/activeX{0}.xml", new PartNameFactory.PartNameProvider() {
                @Override
                public String getDelegateId() {
                    // The delegate id is keyed to this context instance through its identity hash
                    // code.
                    return System.identityHashCode(ctx) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextActiveXFileNumber()";
                }

                @Override
                public int getIndex() {
                    return ctx.nextActiveXNumber();
                }
            }, new ActiveXContentType());

            new ActiveXSerializer(part, ctx).writeProperties(shape);
            // The relationship to the new part supplies the id written into both the choice and
            // fallback controls.
            rel = ctx.getRelationships().addRelationship(part);
        }

        // isAbsolutePositioned returns true, so the choice control is written on every call.
        if (isAbsolutePositioned()) {
            PictureShape2 pict = ac.addChoiceControl();
            pict.setName(shape.getName());

            // sizes are stored in EMU (12700 per point)
            pict.setImageHeight(TypeChecks.roundDouble(MathUtil.round(of.getHeight() * 12700.0), 14));
            // For example, a frame 20 points high is stored as 254000 before the final rounding.
            pict.setImageWidth(TypeChecks.roundDouble(MathUtil.round(of.getWidth() * 12700.0), 14));

            // A choice control needs a control part; shapes that created none stop here with
            // ValidationException.
            if (rel == null)
                throw new ValidationException("ActiveX couldn't be empty.");

            pict.setRelationshipId(rel.getRelationshipId());

            // The shape id is built from the number ds assigns when the shape is registered.
            pict.setShapeId(CssUtils.createShapeId(ds.registerItem(shape), "D4"));
        }

        PictureShape2 pict = ac.addFallbackControl();
        pict.setName(shape.getName());
        // The fallback keeps frame sizes in points without the EMU conversion used for the choice
        // control.
        pict.setImageHeight(of.getHeight());
        pict.setImageWidth(of.getWidth());
        pict.setRelationshipId(rel.getRelationshipId());

        FormatBase fxfs = pict.addPicture().addFormat();
        fxfs.getFill().getSolidFill().setValue(0L);
        fxfs.getFill().getSolidFill().setDescription(shape.getName());
        fxfs.getFill().getEffects().getBlur().setEnabled(true);
        fxfs.getFill().getEffects().getShadow().setEnabled(true);


        // The blip fill is built from the shape's layout and written into the picture format's
        // line element.
        FillApplier.applyBlipFill((ShapeFormat) shape.getLayout(), fxfs.getLine(), ctx);

        ShapeProperties5 spPr = fxfs.addSpPr();
        // The shape's transform is copied into a newly added xfrm so the fallback picture has the
        // same placement.
        ShapeTransforms.copyXfrm(shape.getTransform(), spPr.addXfrm());

        PresetGeometry geom = (PresetGeometry) spPr.createGeometry("prstGeom").getContent();
        geom.setPreset(5);

        // The fallback shape properties declare no fill and add an empty line element.
        spPr.createFill("noFill");

        spPr.addLine();
    }

    /**
     * Always returns true, so writeActiveXPptx never skips the choice control.
     */
    private static boolean isAbsolutePositioned() {
        return true;
    }
}
