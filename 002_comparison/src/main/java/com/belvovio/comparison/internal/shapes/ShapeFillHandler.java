/*
 * Models how a shape's interior is painted and prepares what a renderer needs for it: a solid
 * colour, a pattern with fore and back colours, a gradient with colour stops and matrices, or a
 * picture with crop, padding and tiling data. Each constructor resets the state to sentinel
 * values, copies bounds and centre from the shape frame, then fills the fields from one source
 * model. The getters turn the sentinels back into defaults. buildStops and normalizeStops later
 * rebuild gradient stops, and getPatternImage builds pattern bitmaps. Copies are shallow clones,
 * so a copy shares colour, rectangle and image objects with its source unless a field is replaced.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.core.model.shapes.graphics.EmptyRecord;
import com.belvovio.comparison.internal.core.model.shapes.graphics.Matrix2;
import com.belvovio.comparison.internal.vba.BiMap;
import com.belvovio.comparison.internal.core.model.shapes.render.pictures.CropInsets;
import com.belvovio.comparison.internal.core.model.shapes.system.lang.ArgumentValueException;
import com.belvovio.comparison.internal.core.model.shapes.system.lang.EnumUtils;
import com.belvovio.comparison.internal.core.model.shapes.system.lang.FloatUtils;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.core.model.shapes.system.lang.IntUtils;
import com.belvovio.comparison.internal.core.model.shapes.system.lang.LicenseException;
import com.belvovio.comparison.internal.core.model.shapes.system.lang.MathUtils;
import com.belvovio.comparison.internal.core.model.shapes.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.model.shapes.system.lang.diagnostics.Check;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.drawing.geometry.ColorBlend;
import com.belvovio.comparison.internal.core.model.shapes.system.lang.drawing.drawing2d.GraphicsRenderer;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.Metafile;
import com.belvovio.comparison.internal.core.model.shapes.system.runtime.BitOps;
import com.belvovio.comparison.internal.core.model.shapes.util.collections.Dictionary2;

import java.util.Iterator;

/**
 * Describes shape fill and provides its image if necessary
 */
final class ShapeFillHandler implements IDisposable, Visitable, Cloneable {
    /**
     * Fractions of the way from the start colour to the end colour, in linear light, for the extra
     * stops that normalizeStops inserts into a plain two-stop gradient. Entry i pairs with
     * STOP_POSITIONS[i] and, mirrored, with 1 minus that position.
     */
    private static final float[] BLEND_FACTORS = new float[] { 0.014f, 0.033f, 0.096f, 0.2f, 0.333f };
    /**
     * Positions that match BLEND_FACTORS index by index. For example, index 2 places a colour 9.6%
     * of the way along at position 0.2 and, mirrored, a colour 90.4% of the way along at position
     * 0.8.
     */
    private static final float[] STOP_POSITIONS = new float[] { 0.05f, 0.1f, 0.2f, 0.3f, 0.4f };
    /**
     * Holds the fill colour, which counts only while hasFillColor is set. setFillColor copies into
     * this object instead of replacing it, so a reference returned by getFillColor sees later
     * changes.
     */
    private StrokeFactory fillColor = new StrokeFactory();
    private StrokeFactory backColor = new StrokeFactory();
    private FloatPoint center = new FloatPoint();
    
    /**
     * Set by setFillColor and setBackColor. While false, the matching getter returns
     * StrokeFactory.empty() instead of the stored colour.
     */
    private boolean hasFillColor;
    private boolean hasBackColor;
    
    /**
     * Fill rotation: the negated shape rotation unless the fill rotates with the shape, negated
     * again when exactly one of flipH and flipV is set.
     */
    private float rotation;
    private boolean flipH;
    private boolean flipV;
    
    /**
     * Shape used by applyTransform; it is set only through setShapeRef.
     */
    private IShape shape;
    /**
     * Area the fill covers, copied from the shape frame by the context-based constructors. Picture
     * fills in fill mode 1 replace it with the padded area.
     */
    private Rect bounds = new Rect();
    /**
     * Crop bounds of the picture in image pixels, or 0,0,16,16 for the 16 by 16 image used when
     * there is no image data.
     */
    private Rect imageBounds = new Rect();
    /**
     * Start matrix of a gradient. It also feeds the inverse transform used to scale picture
     * images, so a gradient applied before a picture in the same fill sequence changes that
     * scaling.
     */
    private Matrix2 startMatrix = new Matrix2();
    /**
     * Stays (0.5, 0.5, 0, 0) until a gradient of shape 1 to 3 supplies its own end matrix.
     */
    private Matrix2 endMatrix = new Matrix2(0.5f, 0.5f, 0.0f, 0.0f);
    /**
     * Written through setGradientShape, which rejects -1, so getGradientShape can require a
     * defined value.
     */
    private byte gradientShape = 0;
    /**
     * stopKind, shapeKind, angle and gradientPreset all use -1 as unset. Their getters then return
     * 2 for stopKind and 0 for the others.
     */
    private short stopKind;
    private short shapeKind;
    private short angle;
    /**
     * Uses -101 as unset because getGradientSetting accepts every value from -100 upward.
     * buildStops divides it by 100 to get the fraction that reshapes the stops.
     */
    private short gradientSetting;
    /**
     * When true, computeAngle corrects the angle for the aspect ratio of bounds; initBounds sets
     * it to true.
     */
    private boolean scaled;
    /**
     * Gradient stops keyed by position. Null until a gradient with stops is applied.
     */
    private Dictionary2<Float, StrokeFactory> colorStops;
    private short gradientPreset;
    private byte patternStyle;
    /**
     * Every constructor and applyFill leave this at -1, so getSourceKey returns sourceName.
     */
    private int sourceIndex = -1;
    private String sourceName;
    /**
     * Fill kind, read by the branches that set it: 1 solid colour, 2 gradient, 3 pattern, 4
     * picture. 0 sets nothing else, and -1 is unset and reads as 0.
     */
    private byte fillType;
    /**
     * 1 for picture fill mode 1, whose padding resizes bounds. 0 otherwise, in which case the
     * tiling fields below are filled.
     */
    private int pictureMode;
    private Path2 path;
    
    private LazyImage image;
    /**
     * Alignment code used by getImageBoundsScaled to place one tile inside bounds. 0 and unknown
     * codes keep the top-left corner.
     */
    private byte tileAlignment = 0;
    private int blendMode = 0;
    /**
     * Multiplies the image width in getImageBoundsScaled; it is filled from the picture's contrast
     * value.
     */
    private float scaleY = 1f;
    /**
     * Multiplies the image height in getImageBoundsScaled; it is filled from the picture's
     * brightness value.
     */
    private float brightness = 1f;
    /**
     * Picture scale factors, exposed through getScaleX and getPictureScaleX and through getScaleY
     * and getPictureScaleY.
     */
    private float scaleX;
    private float pictureScaleY;
    /**
     * Crop amounts stored as fractions of the picture percentages, so a 25% left crop is stored as
     * 0.25.
     */
    private CropInsets cropRect;
    
    /**
     * Set only by the constructors that take it, otherwise null.
     */
    private ShapeEffects effects;
    private ShapeContext4 context;
    
    /**
     * Pairs used to turn a picture value into blendMode through getLeft. -1 and 0 both pair with
     * 0, and 1 to 3 pair with themselves.
     */
    private static final BiMap<Integer, Integer> ROTATION_MAP = new BiMap<Integer, Integer>();
    
    static {
        ROTATION_MAP.put(0, 0);
        ROTATION_MAP.put(1, 1);
        ROTATION_MAP.put(2, 2);
        ROTATION_MAP.put(3, 3);
        ROTATION_MAP.put(-1, 0);
    }

    /**
     * Initializes a new instance of the {@link ShapeFillHandler} class.
     * 
     * @param color The colour.
     */
    public ShapeFillHandler(StrokeFactory color) {
        // initBounds resets every sentinel and centres on the empty rectangle, so the result is a
        // solid fill with zero-sized bounds.
        initBounds(new Rect(0.0f, 0.0f, 0.0f, 0.0f));
        hasFillColor = true;
        // Sets the flag and copies the colour directly, which has the same effect as setFillColor.
        color.copyTo(fillColor);
        fillType = 1;
    }

    /**
     * Initializes a new instance of the {@link ShapeFillHandler} class.
     * 
     * @param context   The context.
     * @param fills     The fills.
     */
    public ShapeFillHandler(ShapeContext4 context, FillDefinition... fills) {
        // The context is kept for getContext. initFromFills reads the geometry path and the shape
        // frame from it.
        this.context = context;
        initFromFills(context, fills);
    }

    /**
     * Initializes a new instance of the {@link ShapeFillHandler} class.
     * 
     * @param context   The context.
     * @param effects   The effects.
     * @param fills     The fills.
     */
    public ShapeFillHandler(ShapeContext4 context, ShapeEffects effects, FillDefinition... fills) {
        this.context = context;
        this.effects = effects;
        initFromFills(context, fills);
    }

    /**
     * Initializes a new instance of the {@link ShapeFillHandler} class.
     * 
     * @param context   The context.
     * @param effect    The effect.
     * @param shade     The shade.
     */
    public ShapeFillHandler(ShapeContext4 context, EffectOwner effect, byte shade) {
        // Shade 0 is rejected. Other values are accepted, but only 2 to 5 change colours, as
        // hasShade checks.
        if (shade == 0) {
            throw new ArgumentValueException();
        }

        this.context = context;
        initFromEffect(context, effect, shade);
    }

    /**
     * Initializes a new instance of the {@link ShapeFillHandler} class.
     * 
     * @param context  The context.
     * @param effect   The effect.
     * @param shade    The shade.
     * @param effects  The effects.
     */
    public ShapeFillHandler(ShapeContext4 context, EffectOwner effect, byte shade, ShapeEffects effects) {
        if (shade == 0) {
            throw new ArgumentValueException();
        }
        
        this.context = context;
        this.effects = effects;
        initFromEffect(context, effect, shade);
    }

    /**
     * Initializes a new instance of the {@link ShapeFillHandler} class.
     * 
     * @param context  The context.
     * @param info     The information.
     * @param reserved Not used.
     */
    public ShapeFillHandler(ShapeContext4 context, FillInfo info, int reserved) {
        // The third argument is ignored; the fill is read from info alone.
        this.context = context;
        // Resets the same sentinels as initFromFills, except fillType, which keeps its default 0
        // when the type matches no case.
        path = context.getGeometryPath();
        hasFillColor = false;
        hasBackColor = false;
        stopKind = -1;
        shapeKind = -1;
        angle = -1;
        gradientSetting = -101;
        gradientPreset = -1;
        patternStyle = -1;
        sourceIndex = -1;

        ((ShapeBounds) context.getShapeFrame()).getBoundsRect().copyTo(bounds);
        center = new FloatPoint(context.getShapeFrame().getCenterX(), context.getShapeFrame().getCenterY());

        switch (info.getFillType()) {
            // An undefined fill type fails the check and leaves the handler in its reset state.
            case -1:
                Check.fail("Must be defined");
                return;

            case 0:
                fillType = 0;
                break;

            case 1:
                fillType = 1;
                setFillColor(StrokeFactory.fromArgb(info.getSolidFillColor()).copy());
                break;

            case 2:
                GradientFill gradient = (GradientFill) info.getGradientFill();
                // A gradient with one stop is painted as a solid fill in that stop's colour.
                if (gradient.getStops().size() < 2) {
                    fillType = 1;
                    setFillColor(StrokeFactory.fromArgb(gradient.getStops().get(0).getColor()).copy());
                    break;
                }
                fillType = 2;
                Check.require(gradient.getGradientShape() != -1);
                // Shape 0 maps to preset 1. Shapes 1 and 2 map directions 0 to 4 onto presets 2 to
                // 6. Shape 3 leaves the preset unset and uses the geometry path.
                switch (gradient.getGradientShape()) {
                    case -1:
                        Check.fail("Must be defined");
                        break;

                    case 0:
                        gradientPreset = 1;
                        break;

                    case 1:
                    case 2:
                        switch (gradient.getGradientDirection()) {
                            case 0:
                                gradientPreset = 2;
                                break;

                            case 1:
                                gradientPreset = 3;
                                break;

                            case 2:
                                gradientPreset = 4;
                                break;

                            case 3:
                                gradientPreset = 5;
                                break;

                            case 4:
                                gradientPreset = 6;
                                break;

                            default:
                                break;
                        }
                        break;

                    case 3:
                        path = context.getGeometryPath();
                        break;

                    default:
                        break;
                }
                // Setting 0 makes buildStops mirror presets 1 and 6 and keep presets 2 to 5 in
                // source order.
                gradientSetting = 0;
                // A zero angle leaves angle at -1, which getAngle reports as 0.
                if (!FloatUtils.isZero(gradient.getLinearGradientAngle())) {
                    angle = toAngle(gradient.getLinearGradientAngle());
                }
                scaled = gradient.getLinearGradientScaled();
                gradientShape = gradient.getGradientShape();
                colorStops = new Dictionary2<Float, StrokeFactory>();
                // Stops are added in source order. buildBlend and normalizeStops treat the first
                // and last entries as the two ends.
                for (StopIterable stopIterable : gradient.getStops()) {
                    colorStops.addItem(Float.valueOf(stopIterable.getPosition()), StrokeFactory.fromArgb(stopIterable.getColor()).copy());
                }
                // Marks explicit stops; buildStops derives an end colour only when stopKind is 1.
                stopKind = 3;
                break;

            case 3:
                fillType = 3;
                // A pattern takes its fore colour as the fill colour and its back colour as the
                // back colour, and getPatternImage paints them into the pattern bitmap.
                setFillColor(StrokeFactory.fromArgb(info.getPatternFill().getForeColor()).copy());
                setBackColor(StrokeFactory.fromArgb(info.getPatternFill().getBackColor()).copy());
                patternStyle = info.getPatternFill().getPatternStyle();
                break;

            default:
                break;
        }
    }

    /**
     * Initializes a new instance of the {@link ShapeFillHandler} class.
     * 
     * @param context  The context.
     * @param format   The format.
     */
    public ShapeFillHandler(ShapeContext4 context, FillSettings format) {
        // Reads the same fields as the FillInfo constructor and also handles picture fills (type
        // 4).
        this.context = context;
        path = context.getGeometryPath();
        hasFillColor = false;
        hasBackColor = false;
        stopKind = -1;
        shapeKind = -1;
        angle = -1;
        gradientSetting = -101;
        gradientPreset = -1;
        patternStyle = -1;
        sourceIndex = -1;

        ((ShapeBounds) context.getShapeFrame()).getBoundsRect().copyTo(bounds);
        center = new FloatPoint(context.getShapeFrame().getCenterX(), context.getShapeFrame().getCenterY());

        switch (format.getFillType()) {
            case -1:
                Check.fail("Must be defined");
                return;

            case 0:
                fillType = 0;
                break;

            case 1:
                fillType = 1;
                setFillColor(StrokeFactory.fromArgb(format.getSolidFillColor()).copy());
                break;

            case 2:
                GradientFill gradient = (GradientFill) format.getGradientFill();
                if (gradient.getStops().size() < 2) {
                    fillType = 1;
                    setFillColor(StrokeFactory.fromArgb(gradient.getStops().get(0).getColor()).copy());
                    break;
                }
                fillType = 2;
                Check.require(gradient.getGradientShape() != -1);
                switch (gradient.getGradientShape()) {
                    case -1:
                        Check.fail("Must be defined");
                        break;

                    case 0:
                        gradientPreset = 1;
                        break;

                    case 1:
                    case 2:
                        switch (gradient.getGradientDirection()) {
                            case 0:
                                gradientPreset = 2;
                                break;

                            case 1:
                                gradientPreset = 3;
                                break;

                            case 2:
                                gradientPreset = 4;
                                break;

                            case 3:
                                gradientPreset = 5;
                                break;

                            case 4:
                                gradientPreset = 6;
                                break;

                            default:
                                break;
                        }
                        break;

                    case 3:
                        path = context.getGeometryPath();
                        break;

                    default:
                        break;
                }
                gradientSetting = 0;
                if (!FloatUtils.isZero(gradient.getLinearGradientAngle())) {
                    angle = toAngle(gradient.getLinearGradientAngle());
                }
                scaled = gradient.getLinearGradientScaled();
                gradientShape = gradient.getGradientShape();
                colorStops = new Dictionary2<Float, StrokeFactory>();
                for (StopIterable stopIterable : gradient.getStops()) {
                    colorStops.addItem(Float.valueOf(stopIterable.getPosition()), StrokeFactory.fromArgb(stopIterable.getColor()).copy());
                }
                stopKind = 3;
                break;

            case 3:
                fillType = 3;
                setFillColor(StrokeFactory.fromArgb(format.getPatternFill().getForeColor()).copy());
                setBackColor(StrokeFactory.fromArgb(format.getPatternFill().getBackColor()).copy());
                patternStyle = format.getPatternFill().getPatternStyle();
                break;

            case 4:
                // The source must be a PictureFormat for this cast.
                PictureFormat picFormat = (PictureFormat) format.getPictureFill();
                if (picFormat.getImageFrame().getImageData() != null) {
                    // Crop percentages on opposite sides are summed, and the remaining fraction
                    // scales the bounds up so the uncropped part fills them. With left 10 and
                    // right 15 the sum is 25, width2 is 0.75, and bounds 300 wide give an image
                    // rectangle 400 wide.
                    float width = picFormat.getCropRight() + picFormat.getCropLeft();
                    float height = picFormat.getCropBottom() + picFormat.getCropTop();
                    // A total crop of exactly 100 would divide by zero below, so 0.99 is used
                    // instead.
                    float width2 = width == 100f ? 0.99f : 1f - (width / 100f);
                    float height2 = height == 100f ? 0.99f : 1f - (height / 100f);
                    // Fill mode 1 first shrinks bounds by the padding fractions. Bounds at x 0 and
                    // width 200, with padding left 0.1 and width 0.8, become x 20 and width 160.
                    if (picFormat.getPictureFillMode() == 1) {
                        Matrix2 padding = picFormat.getPadding();
                        float width4 = bounds.getWidth() * padding.getWidth();
                        float height4 = bounds.getHeight() * padding.getHeight();
                        bounds = new Rect(
                                bounds.getX() + (padding.getLeft() * bounds.getWidth()),
                                bounds.getY() + (padding.getTop() * bounds.getHeight()),
                                width4, height4);
                    }
                    Rect rect = new Rect(0.0f, 0.0f, bounds.getWidth() / width2, bounds.getHeight() / height2);
                    // The image is requested for the inverse of the start matrix applied to the
                    // enlarged rectangle, and the context's image cache is passed along.
                    image = ((ImageFrame) picFormat.getImageFrame()).getScaledImage(context.getRenderContext(), startMatrix.multiply(rect.toRectF()).invert().toMatrix(), context.getImageCache());
                    // Crop bounds use the pixel size of the returned image, so this step must
                    // follow the image request.
                    picFormat.getCropBounds(image.getPixelWidth(), image.getPixelHeight()).copyTo(imageBounds);
                    sourceName = image.getName();
                    cropRect = new CropInsets(
                            picFormat.getCropLeft() / 100.0,
                            picFormat.getCropRight() / 100.0,
                            picFormat.getCropTop() / 100.0,
                            picFormat.getCropBottom() / 100.0);
                } else {
                    // Without image data a new 16 by 16 image is used, and imageBounds matches its
                    // size.
                    image = new LazyImage(new Anchor(16, 16), "dummy");
                    imageBounds = new Rect(0.0f, 0.0f, 16.0f, 16.0f);
                }
                // Mode 1 stops here, so the alignment, blend mode, scales and the two picture
                // factors keep their earlier values.
                sourceIndex = -1;
                if (picFormat.getPictureFillMode() == 1) {
                    fillType = 4;
                    pictureMode = 1;
                    break;
                }
                fillType = 4;
                pictureMode = 0;
                // -1 keeps the current alignment, which is 0 unless something set it earlier.
                if (picFormat.getRotation() != -1) {
                    tileAlignment = picFormat.getRotation();
                }
                // blendMode is looked up in ROTATION_MAP with getLeft, using the picture's value.
                blendMode = ROTATION_MAP.getLeft(picFormat.getDpi()).intValue();
                scaleX = (float) picFormat.getScaleX();
                pictureScaleY = (float) picFormat.getScaleY();
                scaleY = picFormat.getContrast();
                brightness = picFormat.getBrightness();
                break;

            default:
                break;
        }
    }

    /**
     * Converts angle to fixed point format.
     * 
     * @param angle The angle in degrees
     * @return      The angle in fixed point
     */
    public final short toAngle(float angle) {
        // BitOps.toFixedAngle converts the angle shifted by 90, with 13 as its second argument. A
        // negative result is wrapped by adding 360, because getAngle treats negative values as
        // unset.
        short fixAngle = BitOps.toFixedAngle(angle + 90f, 13);
        if (fixAngle < 0) {
            fixAngle += 360;
        }
        return fixAngle;
    }
    
    /**
     * Shared by the fill-sequence constructors. It resets state, including fillType to -1, then
     * applies each fill in order, so a later fill overwrites fields set by an earlier one.
     */
    private void initFromFills(ShapeContext4 context, FillDefinition... fills) {
        path = context.getGeometryPath();
        hasFillColor = false;
        hasBackColor = false;
        stopKind = -1;
        shapeKind = -1;
        angle = -1;
        gradientSetting = -101;
        gradientPreset = -1;
        patternStyle = -1;
        sourceIndex = -1;
        fillType = -1;

        ((ShapeBounds) context.getShapeFrame()).getBoundsRect().copyTo(bounds);
        center = new FloatPoint(context.getShapeFrame().getCenterX(), context.getShapeFrame().getCenterY());

        // The owner record passes between fills in a one-element array because applyFill replaces
        // it when it meets a FillTarget with a path. Colour mappings of later fills then resolve
        // against that owner.
        EmptyRecord owner = null;
        for (FillDefinition fill : fills) {
            EmptyRecord[] ref = { owner };
            applyFill(context, ref, fill);
            owner = ref[0];
        }
    }

    /**
     * Resets to an empty fill over the given rectangle. Unlike the context-based resets, it also
     * clears path and colorStops and sets scaled to true.
     */
    private void initBounds(Rect bounds) {
        bounds.copyTo(this.bounds);
        // The centre is the midpoint of the rectangle, so x 10 with width 40 gives 30.
        float cX = bounds.getX() + (bounds.getWidth() / 2f);
        float cY = bounds.getY() + (bounds.getHeight() / 2f);
        
        center = new FloatPoint(cX, cY);
        path = null;
        hasFillColor = false;
        hasBackColor = false;
        stopKind = -1;
        shapeKind = -1;
        angle = -1;
        gradientSetting = -101;
        scaled = true;
        gradientPreset = -1;
        patternStyle = -1;
        sourceIndex = -1;
        fillType = -1;
        colorStops = null;
    }

    /**
     * Works like the FillSettings reader, but every colour, stop and picture can be shaded,
     * gradients take their matrices from the source, and rotation and flips are resolved at the
     * end.
     */
    private void initFromEffect(ShapeContext4 context, EffectOwner effect, byte shade) {
        path = context.getGeometryPath();
        hasFillColor = false;
        hasBackColor = false;
        stopKind = -1;
        shapeKind = -1;
        angle = -1;
        gradientSetting = -101;
        gradientPreset = -1;
        patternStyle = -1;
        sourceIndex = -1;
        ((ShapeBounds) context.getShapeFrame()).getBoundsRect().copyTo(bounds);
        center = new FloatPoint(context.getShapeFrame().getCenterX(), context.getShapeFrame().getCenterY());
        switch (effect.getFillType()) {
            case -1:
                Check.fail("Must be defined");
                return;

            case 0:
                fillType = 0;
                break;

            case 1:
                fillType = 1;
                setFillColor(StrokeFactory.fromArgb(effect.getSolidFillColor()).copy());
                // Shading is applied after the base colour is stored, so getFillColor returns the
                // shaded value.
                if (hasShade(shade)) {
                    setFillColor(shadeColor(getFillColor().copy(), shade).copy());
                }
                break;

            case 2:
                // Unlike the other readers, a gradient with fewer than two stops stays a gradient
                // here.
                GradientFill gradient = (GradientFill) effect.getGradientFill();
                fillType = 2;
                Check.require(gradient.getGradientShape() != -1);
                setGradientShape(gradient.getGradientShape());
                switch (gradient.getGradientShape()) {
                    case -1:
                        Check.fail("Must be defined");
                        break;

                    case 0:
                        gradientPreset = 1;
                        break;

                    case 1:
                    case 2:
                        // Shapes 1 to 3 all use preset 6 and take their start and end matrices
                        // from the gradient; shape 3 also takes the geometry path.
                        gradientPreset = 6;

                        startMatrix = new Matrix2(gradient.getStartColorSource());
                        endMatrix = new Matrix2(gradient.getEndColorSource());
                        break;

                    case 3:
                        path = context.getGeometryPath();
                        gradientPreset = 6;

                        startMatrix = new Matrix2(gradient.getStartColorSource());
                        endMatrix = new Matrix2(gradient.getEndColorSource());
                        break;

                    default:
                        break;
                }
                // An end matrix with a negative width or height is rebuilt, passing both values
                // through MathUtils.limit against 0 and keeping x and y.
                if ((endMatrix != null) && (endMatrix.getWidth() < 0.0f || endMatrix.getHeight() < 0.0f)) {
                    endMatrix = new Matrix2(endMatrix.getX(), endMatrix.getY(), MathUtils.limit(endMatrix.getWidth(), 0.0f), MathUtils.limit(endMatrix.getHeight(), 0.0f));
                }
                gradientSetting = 0;
                if (!FloatUtils.isZero(gradient.getLinearGradientAngle())) {
                    angle = toAngle(gradient.getLinearGradientAngle());
                }
                scaled = gradient.getLinearGradientScaled();
                // With no stops, colorStops stays as it was, yet stopKind is still set to 3.
                if (gradient.getStops().size() != 0) {
                    colorStops = gradient.buildColorStops();
                    if (hasShade(shade)) {
                        for (int n = 0; n < colorStops.size(); n++) {
                            // Each stop colour is replaced under its own key, so positions and
                            // count stay the same.
                            colorStops.set_Item(colorStops.keys().get_Item(n), shadeColor(((StrokeFactory) colorStops.values().get_Item(n)).copy(), shade).copy());
                        }
                    }
                }

                stopKind = 3;
                break;

            case 3:
                fillType = 3;
                setFillColor(StrokeFactory.fromArgb(effect.getPatternFill().getForeColor()).copy());
                setBackColor(StrokeFactory.fromArgb(effect.getPatternFill().getBackColor()).copy());
                if (hasShade(shade)) {
                    setFillColor(shadeColor(getFillColor().copy(), shade).copy());
                    setBackColor(shadeColor(getBackColor().copy(), shade).copy());
                }
                patternStyle = effect.getPatternFill().getPatternStyle();
                break;

            case 4:
                PictureFormat picFormat = (PictureFormat) effect.getPictureFill();
                if (picFormat.getImageFrame().getImageData() != null) {
                    float width = picFormat.getCropRight() + picFormat.getCropLeft();
                    float height = picFormat.getCropBottom() + picFormat.getCropTop();
                    float width2 = width == 100f ? 0.99f : 1f - (width / 100f);
                    float height2 = height == 100f ? 0.99f : 1f - (height / 100f);
                    if (picFormat.getPictureFillMode() == 1) {
                        Matrix2 padding = picFormat.getPadding();
                        float width4 = bounds.getWidth() * padding.getWidth();
                        float height4 = bounds.getHeight() * padding.getHeight();
                        bounds = new Rect(
                                bounds.getX() + (padding.getLeft() * bounds.getWidth()),
                                bounds.getY() + (padding.getTop() * bounds.getHeight()),
                                width4, height4);
                    }
                    Rect rect = new Rect(0.0f, 0.0f, bounds.getWidth() / width2, bounds.getHeight() / height2);
                    image = ((ImageFrame) picFormat.getImageFrame()).getScaledImage(context.getRenderContext(), startMatrix.multiply(rect.toRectF()).invert().toMatrix(), context.getImageCache());
                    picFormat.getCropBounds(image.getPixelWidth(), image.getPixelHeight()).copyTo(imageBounds);
                    sourceName = image.getName();
                    cropRect = new CropInsets(
                            picFormat.getCropLeft() / 100.0,
                            picFormat.getCropRight() / 100.0,
                            picFormat.getCropTop() / 100.0,
                            picFormat.getCropBottom() / 100.0);
                } else {
                    image = new LazyImage(new Anchor(16, 16), "dummy");
                    imageBounds = new Rect(0.0f, 0.0f, 16.0f, 16.0f);
                }
                // Picture shading uses a cached result. The bitmap's key in the image cache, plus
                // a space and the luminance in hex, forms a new key, so each bitmap and shade
                // level is shaded once. A bitmap with no key stays unshaded.
                if (hasShade(shade)) {
                    ImageCache layout = context.getImageCache();
                    Bitmap bitmap = getBitmap();
                    String tag = layout.keyOf(bitmap);
                    if (tag != null) {
                        // Shades 2 and 3 give a negative luminance, and shades 4 and 5 a positive
                        // one, which matches the direction of shadeColor for the same shade.
                        int pictureLuminance = 0;
                        switch (shade) {
                            case 2:
                                pictureLuminance = -6;
                                break;

                            case 3:
                                pictureLuminance = -8;
                                break;

                            case 4:
                                pictureLuminance = 6;
                                break;

                            case 5:
                                pictureLuminance = 8;
                                break;

                            default:
                                break;
                        }
                        tag = StringUtils.concat(tag, " ", IntUtils.toHex(pictureLuminance));
                        LazyImage lazyImage = layout.findImage(tag);
                        if (lazyImage == null) {
                            // A bitmap that is not already an Anchor is wrapped in a new one
                            // before its pixels are read.
                            Anchor source = BitOps.asType(bitmap, Anchor.class);
                            if (source == null) {
                                source = new Anchor(bitmap);
                            }
                            Coordinates pix = Coordinates.fromAnchor(source);
                            // positive values darken each channel, negative values lighten it
                            if (pictureLuminance > 0) {
                                for (int x = 0; x < pix.getPixels().length; x++) {
                                    int argb = pix.getPixels()[x];
                                    // Each channel is divided by 10 before it is scaled, and
                                    // integer division drops the remainder. With luminance 6 a
                                    // channel of 205 becomes 20 times 6, which is 120. Alpha is
                                    // kept.
                                    int a = (argb >> 24) & 255;
                                    int r = (((argb >> 16) & 255) / 10) * pictureLuminance;
                                    int g = (((argb >> 8) & 255) / 10) * pictureLuminance;
                                    int b = ((argb & 255) / 10) * pictureLuminance;
                                    pix.getPixels()[x] = (a << 24) + (r << 16) + (g << 8) + b;
                                }
                            } else {
                                int l = -pictureLuminance;
                                for (int x = 0; x < pix.getPixels().length; x++) {
                                    int argb = pix.getPixels()[x];
                                    int a = (argb >> 24) & 255;
                                    // Here the distance from 255 is scaled instead. With l 6 a
                                    // channel of 55 gives 255 minus 20 times 6, which is 135.
                                    int r = 255 - ((255 - ((argb >> 16) & 255)) / 10) * l;
                                    int g = 255 - ((255 - ((argb >> 8) & 255)) / 10) * l;
                                    int b = 255 - ((255 - (argb & 255)) / 10) * l;
                                    pix.getPixels()[x] = (a << 24) + (r << 16) + (g << 8) + b;
                                }
                            }
                            lazyImage = new LazyImage(pix.toBitmap(), tag);
                            // The shaded image is stored under the new tag before it is used, so
                            // later lookups for the same bitmap and shade find it.
                            layout.storeImage(tag, lazyImage);
                        }
                        setImage(lazyImage);
                    }
                }
                sourceIndex = -1;
                if (picFormat.getPictureFillMode() == 1) {
                    fillType = 4;
                    pictureMode = 1;
                    break;
                }
                fillType = 4;
                pictureMode = 0;
                if (picFormat.getRotation() != -1) {
                    tileAlignment = picFormat.getRotation();
                }
                blendMode = ROTATION_MAP.getLeft(picFormat.getDpi()).intValue();
                scaleX = (float) picFormat.getScaleX();
                pictureScaleY = (float) picFormat.getScaleY();
                scaleY = picFormat.getContrast();
                brightness = picFormat.getBrightness();
                break;

            default:
                break;
        }

        // When the fill rotates with the shape, its rotation is 0 and flipH and flipV are not
        // read, so they keep their previous values.
        if (effect.getRotateWithShape()) {
            rotation = 0f;
            return;
        }

        if (FloatUtils.isZero(context.getShapeFrame().getRotation())) {
            rotation = 0f;
        } else {
            // The fill is counter-rotated against the shape frame, so a frame at 30 degrees gives
            // -30.
            rotation = -context.getShapeFrame().getRotation();
        }

        flipH = context.getShapeFrame().getFlipH() == 1;
        flipV = context.getShapeFrame().getFlipV() == 1;

        // Exactly one flip reverses the turning direction, so -30 becomes 30; two flips cancel
        // out.
        if (flipH ^ flipV) {
            rotation = -rotation;
        }
    }

    /**
     * Converts each edge with BitOps.toFixed using 14: left and top after MathUtils.normalize,
     * right and bottom after MathUtils.toFloat. It then builds a rectangle at left and top with
     * width r - l and height b - t.
     */
    public static Rect toRect(Rect rf) {
        int l = BitOps.toFixed(MathUtils.normalize(rf.getLeft()), 14);
        int t = BitOps.toFixed(MathUtils.normalize(rf.getTop()), 14);
        int r = BitOps.toFixed(MathUtils.toFloat(rf.getRight()), 14);
        int b = BitOps.toFixed(MathUtils.toFloat(rf.getBottom()), 14);

        return new Rect(l, t, r - l, b - t);
    }

    /**
     * Copies the handler for the given geometry.
     *
     * @param geometry The geometry.
     * @return Copied fill handler.
     */
    public final ShapeFillHandler copyFor(ShapeGeometry2 geometry) {
        // The clone is shallow, so it gets its own bounds before the geometry's are written.
        ShapeFillHandler copy = copyHandler();
        copy.bounds = new Rect();
        ((ShapeBounds) geometry).getBoundsRect().copyTo(copy.bounds);
        return copy;
    }

    /**
     * Applies the fill.
     *
     * @param context The context.
     * @param owners  The owner holder.
     * @param fill    The fill.
     */
    public final void applyFill(ShapeContext4 context, EmptyRecord[] owners, FillDefinition fill) {
        // A null fill changes nothing, so callers can pass optional sub-fills directly.
        if (fill == null) {
            return;
        }
        // Fills are dispatched on their runtime type. Several branches recurse with a nested fill
        // or target, which is then handled by a later branch.
        if (BitOps.isInstance(fill, IFill.class)) {
            FillFormat nodeFill = (FillFormat) fill;
            switch (nodeFill.getFillType()) {
                case -1:
                    return;

                case 0:
                    fillType = 0;
                    break;

                case 1:
                    fillType = 1;
                    // Colours are resolved against the context's colour scheme and the current
                    // owner in owners[0].
                    setFillColor(((ColorFormat) nodeFill.getSolidFill()).resolveMapping(context.getColorScheme(), owners[0]).getColor().copy());
                    break;

                case 2:
                    // Gradient and picture types recurse with the nested fill, which the gradient
                    // and picture branches below handle.
                    applyFill(context, owners, nodeFill.getGradientFill());
                    break;

                case 3:
                    fillType = 3;
                    setFillColor(((ColorFormat) nodeFill.getPatternFill().getForeColorSource()).resolveMapping(context.getColorScheme(), owners[0]).getColor().copy());
                    setBackColor(((ColorFormat) nodeFill.getPatternFill().getBackColorSource()).resolveMapping(context.getColorScheme(), owners[0]).getColor().copy());
                    patternStyle = nodeFill.getPatternFill().getPatternStyle();
                    break;

                case 4:
                    applyFill(context, owners, nodeFill.getPictureFill());
                    break;

                default:
                    break;
            }
            // -1 leaves rotation and flips untouched. 1 means the fill rotates with the shape, so
            // its rotation is 0.
            if (nodeFill.getRotateWithShape() == -1) {
                return;
            }
            if (nodeFill.getRotateWithShape() == 1) {
                rotation = 0f;
            } else {
                // Otherwise the fill is counter-rotated against the frame, and the sign is
                // reversed again when exactly one flip is set.
                if (FloatUtils.isZero(context.getShapeFrame().getRotation())) {
                    rotation = 0f;
                } else {
                    rotation = -context.getShapeFrame().getRotation();
                }

                flipH = context.getShapeFrame().getFlipH() == 1;
                flipV = context.getShapeFrame().getFlipV() == 1;

                if (flipH ^ flipV) {
                    rotation = -rotation;
                }
            }
        } else if (BitOps.isInstance(fill, ShapeFillSpec.class)) {
            ShapeFillFormat fillModel = (ShapeFillFormat) fill;
            switch (fillModel.getFillType()) {
                case -1:
                    return;

                case 0:
                    fillType = 0;
                    break;

                case 1:
                    fillType = 1;
                    setFillColor(((ColorFormat) fillModel.getSolidFill()).resolveMapping(context.getColorScheme(), owners[0]).getColor().copy());
                    break;

                case 2:
                    // A gradient with fewer than two stops falls back to the solid fill's RGB,
                    // read without resolving the colour mapping.
                    if (fillModel.getGradientFill().getStops().size() < 2) {
                        fillType = 1;
                        setFillColor(((ColorFormat) fillModel.getSolidFill()).getRgb().copy());
                        break;
                    }
                    fillType = 2;
                    switch (fillModel.getGradientFill().getGradientShape()) {
                        // In this branch an undefined shape is treated like shape 0.
                        case -1:
                        case 0:
                            gradientPreset = 1;
                            break;

                        case 1:
                        case 2:
                            switch (fillModel.getGradientFill().getGradientDirection()) {
                                case 0:
                                    gradientPreset = 2;
                                    break;

                                case 1:
                                    gradientPreset = 3;
                                    break;

                                case 2:
                                    gradientPreset = 4;
                                    break;

                                case 3:
                                    gradientPreset = 5;
                                    break;

                                case 4:
                                    gradientPreset = 6;
                                    break;

                                default:
                                    break;
                            }
                            break;

                        case 3:
                            path = context.getGeometryPath();
                            break;

                        default:
                            break;
                    }
                    gradientSetting = 0;
                    if (!FloatUtils.isZero(fillModel.getGradientFill().getLinearGradientAngle())) {
                        angle = toAngle(fillModel.getGradientFill().getLinearGradientAngle());
                    }
                    // This source stores the flag as a number, and any positive value counts as
                    // scaled.
                    scaled = fillModel.getGradientFill().getLinearGradientScaled() > 0;
                    colorStops = new Dictionary2<Float, StrokeFactory>();
                    for (GradientStopSource stop : fillModel.getGradientFill().getStops()) {
                        colorStops.addItem(Float.valueOf(stop.getPosition()), ((ColorFormat) stop.getColorSource()).resolveMapping(context.getColorScheme(), owners[0]).getColor().copy());
                    }
                    stopKind = 3;
                    break;

                case 3:
                    fillType = 3;
                    setFillColor(((ColorFormat) fillModel.getPatternFill().getForeColorSource()).resolveMapping(context.getColorScheme(), owners[0]).getColor().copy());
                    setBackColor(((ColorFormat) fillModel.getPatternFill().getBackColorSource()).resolveMapping(context.getColorScheme(), owners[0]).getColor().copy());
                    patternStyle = fillModel.getPatternFill().getPatternStyle();
                    break;

                default:
                    break;
            }
        } else if (BitOps.isInstance(fill, ColorTransform.class)) {
            // A colour-only fill sets the fill colour without touching fillType; colour type -1 is
            // ignored.
            ColorFormat colorModel = (ColorFormat) fill;
            if (colorModel.getColorType() == -1) {
                return;
            }
            setFillColor(colorModel.resolveMapping(context.getColorScheme(), owners[0]).getColor().copy());
        } else if (BitOps.isInstance(fill, GradientFillSpec.class)) {
            GradientFill3 gradientModel = (GradientFill3) fill;
            fillType = 2;
            // An undefined shape is stored as 0 because setGradientShape rejects -1.
            setGradientShape(gradientModel.getGradientShape() != -1 ? gradientModel.getGradientShape() : (byte) 0);
            switch (gradientModel.getGradientShape()) {
                case -1:
                case 0:
                    gradientPreset = 1;
                    break;

                case 1:
                case 2:
                    gradientPreset = 6;

                    startMatrix = gradientModel.getStartColorSource();
                    endMatrix = new Matrix2(gradientModel.getMatrixA(), gradientModel.getMatrixB(), gradientModel.getMatrixC(), gradientModel.getMatrixD());
                    break;

                case 3:
                    path = context.getGeometryPath();
                    gradientPreset = 6;

                    startMatrix = gradientModel.getStartColorSource();
                    endMatrix = new Matrix2(gradientModel.getMatrixA(), gradientModel.getMatrixB(), gradientModel.getMatrixC(), gradientModel.getMatrixD());
                    break;

                default:
                    break;
            }
            if ((endMatrix != null) && (endMatrix.getWidth() < 0.0f || endMatrix.getHeight() < 0.0f)) {
                endMatrix = new Matrix2(endMatrix.getX(), endMatrix.getY(), MathUtils.limit(endMatrix.getWidth(), 0.0f), MathUtils.limit(endMatrix.getHeight(), 0.0f));
            }
            gradientSetting = 0;
            if (!FloatUtils.isZero(gradientModel.getLinearGradientAngle())) {
                angle = toAngle(gradientModel.getLinearGradientAngle());
            }
            scaled = gradientModel.getLinearGradientScaled() > 0;
            // With no stops, the previous colorStops are kept, possibly null. In that case a
            // forced buildStops falls back to the fill and back colours.
            if (gradientModel.getStops().size() == 0) {
                stopKind = 3;
                return;
            }
            // Stop colours are resolved against the colour scheme and the current owner.
            colorStops = gradientModel.resolveStops(context.getColorScheme(), owners[0]);
            stopKind = 3;
        } else if (BitOps.isInstance(fill, GradientFill.class)) {
            GradientFill gradientModel = (GradientFill) fill;
            fillType = 2;
            setGradientShape(gradientModel.getGradientShape() != -1 ? gradientModel.getGradientShape() : (byte) 0);
            switch (gradientModel.getGradientShape()) {
                case -1:
                case 0:
                    gradientPreset = 1;
                    break;

                case 1:
                case 2:
                    gradientPreset = 6;

                    startMatrix = gradientModel.getStartColorSource();
                    endMatrix = gradientModel.getEndColorSource();
                    break;

                case 3:
                    path = context.getGeometryPath();
                    gradientPreset = 6;

                    startMatrix = gradientModel.getStartColorSource();
                    endMatrix = gradientModel.getEndColorSource();
                    break;

                default:
                    break;
            }
            if ((endMatrix != null) && (endMatrix.getWidth() < 0.0f || endMatrix.getHeight() < 0.0f)) {
                endMatrix = new Matrix2(endMatrix.getX(), endMatrix.getY(), MathUtils.limit(endMatrix.getWidth(), 0.0f), MathUtils.limit(endMatrix.getHeight(), 0.0f));
            }
            gradientSetting = 0;
            if (!FloatUtils.isZero(gradientModel.getLinearGradientAngle())) {
                angle = toAngle(gradientModel.getLinearGradientAngle());
            }
            scaled = gradientModel.getLinearGradientScaled();
            if (gradientModel.getStops().size() == 0) {
                stopKind = 3;
                return;
            }
            // Stops of this model are built without a colour scheme or owner.
            colorStops = gradientModel.buildColorStops();
            stopKind = 3;
        } else if (BitOps.isInstance(fill, PictureFill.class)) {
            PictureFillSpec pictureFill = (PictureFillSpec) fill;
            if (pictureFill.getImageFrame().getImageData() != null) {
                float width = pictureFill.getCropRight() + pictureFill.getCropLeft();
                float height = pictureFill.getCropBottom() + pictureFill.getCropTop();
                float width2 = width == 100f ? 0.99f : 1f - (width / 100f);
                float height2 = height == 100f ? 0.99f : 1f - (height / 100f);
                if (pictureFill.getPictureFillMode() == 1) {
                    Matrix2 padding = pictureFill.getPictureFormat().getCropMatrix();
                    float width4 = bounds.getWidth() * padding.getWidth();
                    float height4 = bounds.getHeight() * padding.getHeight();
                    bounds = new Rect(
                            bounds.getX() + (padding.getLeft() * bounds.getWidth()),
                            bounds.getY() + (padding.getTop() * bounds.getHeight()),
                            width4, height4);
                }
                Rect rect = new Rect(0.0f, 0.0f, bounds.getWidth() / width2, bounds.getHeight() / height2);
                // In this branch the crop fractions are computed before the image. A Metafile
                // source may adjust them, and the image is asked to crop only when cropRect is not
                // empty.
                cropRect = new CropInsets(pictureFill.getCropLeft() / 100.0, pictureFill.getCropRight() / 100.0, pictureFill.getCropTop() / 100.0, pictureFill.getCropBottom() / 100.0);
                if (((NodeKey) pictureFill.getImageFrame().getImageData()).getKeySource() instanceof Metafile) {
                    cropRect = ((PictureSource) pictureFill.getImageFrame()).adjustCrop(pictureFill, cropRect);
                }
                image = ((PictureSource) pictureFill.getImageFrame()).createImage(context.getRenderContext(), startMatrix.multiply(rect.toRectF()).invert().toMatrix(), context.getImageCache(), context.getColorScheme(), owners[0], !cropRect.isEmpty());
                pictureFill.getCropBounds(image.getPixelWidth(), image.getPixelHeight()).copyTo(imageBounds);
                sourceName = image.getName();
            } else {
                image = new LazyImage(new Anchor(16, 16), "dummy");
                imageBounds = new Rect(0.0f, 0.0f, 16.0f, 16.0f);
            }
            sourceIndex = -1;
            // As in the other readers, mode 1 returns before the tiling fields are read.
            if (pictureFill.getPictureFillMode() == 1) {
                fillType = 4;
                pictureMode = 1;
                return;
            }
            fillType = 4;
            pictureMode = 0;
            // This branch reads rotation, scales and factors from the nested picture format rather
            // than from the fill itself.
            if (pictureFill.getPictureFormat().getRotation() != -1) {
                tileAlignment = pictureFill.getPictureFormat().getRotation();
            }
            blendMode = ROTATION_MAP.getLeft(pictureFill.getPictureFormat().getDpi()).intValue();
            scaleX = (float) pictureFill.getPictureFormat().getScaleX();
            pictureScaleY = (float) pictureFill.getPictureFormat().getScaleY();
            scaleY = pictureFill.getPictureFormat().getContrast();
            brightness = pictureFill.getPictureFormat().getBrightness();
        } else if (BitOps.isInstance(fill, EmptyRecord.class)) {
            // An EmptyRecord supplies only a fill colour.
            setFillColor(((EmptyRecord) fill).getColor().copy());
        } else if (BitOps.isInstance(fill, FillTarget.class)) {
            FillTarget fillTarget = (FillTarget) fill;
            // A FillTarget with a path replaces the owner for its own target and for every later
            // fill in the sequence, because owners is shared.
            if (fillTarget.path != null) {
                owners[0] = fillTarget.path;
            }
            applyFill(context, owners, fillTarget.target);
        }
    }

    /**
     * Returns the stored object itself, so code in this class copies it before passing it on.
     */
    public final StrokeFactory getFillColor() {
        if (hasFillColor) {
            return fillColor;
        }
        return StrokeFactory.empty();
    }

    public final void setFillColor(StrokeFactory value) {
        hasFillColor = true;
        value.copyTo(fillColor);
    }

    /**
     * Returns StrokeFactory.empty() for fills that never set a back colour, such as solid and
     * gradient fills.
     */
    public final StrokeFactory getBackColor() {
        if (hasBackColor) {
            return backColor;
        }
        return StrokeFactory.empty();
    }

    public final void setBackColor(StrokeFactory value) {
        hasBackColor = true;
        value.copyTo(backColor);
    }

    /**
     * An unset kind reads as 2, so buildStops treats the fill as having neither explicit stops nor
     * a derived end colour.
     */
    public final int getStopKind() {
        if (stopKind >= 0) {
            return stopKind;
        }

        return 2;
    }

    public final int getShapeKind() {
        if (shapeKind >= 0) {
            return shapeKind;
        }

        return 0;
    }

    public final int getAngle() {
        if (angle >= 0) {
            return angle;
        }

        return 0;
    }

    /**
     * Values from -100 upward are returned, and the -101 sentinel reads as 0.
     */
    public final int getGradientSetting() {
        if (gradientSetting >= -100) {
            return gradientSetting;
        }

        return 0;
    }

    /**
     * An unset preset reads as 0, which buildStops treats like presets 2 to 5.
     */
    public final int getGradientPreset() {
        if (gradientPreset >= 0) {
            return gradientPreset;
        }

        return 0;
    }

    public final void setGradientPreset(int value) {
        gradientPreset = (short) value;
    }

    /**
     * Returns a new dictionary built from the stored stops, or null when no stops are set.
     */
    public final Dictionary2<Float, StrokeFactory> getColorStops() {
        if (colorStops != null) {
            return new Dictionary2<Float, StrokeFactory>(colorStops);
        }

        return null;
    }

    /**
     * Gets the gradient shape.
     *
     * @return the gradient shape.
     */
    public final byte getGradientShape() {
        Check.require(gradientShape != -1);
        return gradientShape;
    }

    /**
     * Rejects -1 so the getter's check holds; callers convert an undefined shape to 0 before
     * calling.
     */
    public final void setGradientShape(byte value) {
        Check.require(value != -1);
        gradientShape = value;
    }

    public final Path2 getPath() {
        return path;
    }

    public final byte getPatternStyle() {
        return patternStyle;
    }

    public final float getScaleYValue() {
        return scaleY;
    }

    public final float getBrightness() {
        return brightness;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final float getScaleY() {
        return pictureScaleY;
    }

    public final byte getTileAlignment() {
        return tileAlignment;
    }

    /**
     * Gets the image bounds scaled.
     *
     * @param scale The scale.
     * @return the image bounds scaled.
     */
    public final Rect getImageBoundsScaled(float scale) {
        getBitmap();

        float x = bounds.getX();
        float y = bounds.getY();
        // sx is the height: image pixel height times scale, over vertical resolution, times
        // brightness. sy is the width, built the same way from pixel width, horizontal resolution
        // and scaleY. An image 300 high at 150 dpi, with scale 72 and brightness 1, gives sx 144.
        float sx = image.getImageData().getHeight() * scale / image.getVerticalResolution() * brightness;
        float sy = image.getImageData().getWidth() * scale / image.getHorizontalResolution() * scaleY;

        // Alignment codes place the tile: 1 top centre, 2 top right, 3 middle left, 4 centre, 5
        // middle right, 6 bottom left, 7 bottom centre, 8 bottom right. With bounds left 0, width
        // 200 and tile width 100, code 1 sets x to 50.
        switch (tileAlignment) {
            case 1:
                x = bounds.getLeft() + ((bounds.getWidth() - sy) / 2.0f);
                break;

            case 2:
                x = bounds.getRight() - sy;
                break;

            case 3:
                y = bounds.getTop() + ((bounds.getHeight() - sx) / 2.0f);
                break;

            case 4:
                x = bounds.getLeft() + ((bounds.getWidth() - sy) / 2.0f);
                y = bounds.getTop() + ((bounds.getHeight() - sx) / 2.0f);
                break;

            case 5:
                x = bounds.getRight() - sy;
                y = bounds.getTop() + ((bounds.getHeight() - sx) / 2.0f);
                break;

            case 6:
                y = bounds.getBottom() - sx;
                break;

            case 7:
                x = bounds.getLeft() + ((bounds.getWidth() - sy) / 2.0f);
                y = bounds.getBottom() - sx;
                break;

            case 8:
                x = bounds.getRight() - sy;
                y = bounds.getBottom() - sx;
                break;

            default:
                break;
        }

        // Width is sy and height is sx, matching the axes computed above.
        return new Rect(x, y, sy, sx);
    }

    /**
     * A non-negative index is formatted with the "x" pattern; otherwise the name of the current
     * image is returned.
     */
    public final String getSourceKey() {
        if (sourceIndex >= 0) {
            return IntUtils.format(sourceIndex, "x");
        }

        return sourceName;
    }

    /**
     * The -1 sentinel from initFromFills and initBounds reads as 0.
     */
    public final byte getFillType() {
        if (fillType != -1) {
            return fillType;
        }

        return 0;
    }

    public final void setFillType(byte value) {
        fillType = value;
    }

    public final int getPictureMode() {
        return pictureMode;
    }

    public final Rect getBounds() {
        return bounds;
    }

    /**
     * Copies r into bounds, so this handler's values change and r does not.
     */
    public final void copyBoundsTo(Rect r) {
        r.copyTo(bounds);
    }

    final CropInsets getCropInsets() {
        return cropRect;
    }

    public final Rect getImageBounds() {
        return imageBounds;
    }

    /**
     * Copies r into imageBounds, in the same direction as copyBoundsTo.
     */
    public final void copyImageBoundsTo(Rect r) {
        r.copyTo(imageBounds);
    }

    public final Matrix2 getStartMatrix() {
        return startMatrix;
    }

    public final Matrix2 getEndMatrix() {
        return endMatrix;
    }

    public final int getBlendMode() {
        return blendMode;
    }

    public final FloatPoint getCenter() {
        return center;
    }

    public final float getRotation() {
        return rotation;
    }

    public final void setRotation(float value) {
        rotation = value;
    }

    final boolean hasShade(byte shade) {
        // Only shades 2 to 5 change colours; any other value leaves them unchanged.
        return shade == 4 || shade == 5 || shade == 2 || shade == 3;
    }

    /**
     * Shades 2 and 3 keep 60% and 80% of each channel's distance from 255, which lightens it.
     * Shades 4 and 5 keep 60% and 80% of the channel itself, which darkens it. Alpha is kept, and
     * any other shade returns c unchanged. A red of 55 becomes 135 under shade 2, and a red of 200
     * becomes 120 under shade 4.
     */
    static StrokeFactory shadeColor(StrokeFactory c, byte shade) {
        switch (shade) {
            case 2:
                return StrokeFactory.of(c.getAlpha() & 255, 255 - ((255 - (c.getRed() & 255)) * 6) / 10, 255 - ((255 - (c.getGreen() & 255)) * 6) / 10, 255 - ((255 - (c.getBlue() & 255)) * 6) / 10);

            case 3:
                return StrokeFactory.of(c.getAlpha() & 255, 255 - ((255 - (c.getRed() & 255)) * 8) / 10, 255 - ((255 - (c.getGreen() & 255)) * 8) / 10, 255 - ((255 - (c.getBlue() & 255)) * 8) / 10);

            case 4:
                return StrokeFactory.of(c.getAlpha() & 255, ((c.getRed() & 255) * 6) / 10, ((c.getGreen() & 255) * 6) / 10, ((c.getBlue() & 255) * 6) / 10);

            case 5:
                return StrokeFactory.of(c.getAlpha() & 255, ((c.getRed() & 255) * 8) / 10, ((c.getGreen() & 255) * 8) / 10, ((c.getBlue() & 255) * 8) / 10);

            default:
                return c;
        }
    }

    /**
     * Turns a stop map into a ColorBlend covering 0 to 1. When the first position is above 0 or
     * the last is below 1, an extra entry repeats the end colour there. Stops at 0.2 and 0.8 give
     * four entries at 0, 0.2, 0.8 and 1, with the outer two repeating the inner colours.
     */
    static ColorBlend buildBlend(Dictionary2<Float, StrokeFactory> colorMap) {
        if (colorMap == null) {
            return null;
        }

        int colorsCount = colorMap.size();
        int targetColorsCount = colorsCount;

        // Offset of every copied stop, 1 when a leading entry at 0 is inserted.
        int index01 = 0;
        if ((Float) colorMap.keys().get_Item(0) > 0f) {
            index01 = 1;
            targetColorsCount++;
        }

        if ((Float) colorMap.keys().get_Item(colorsCount - 1) < 1.0f) {
            targetColorsCount++;
        }

        ColorBlend colorBlend = new ColorBlend(targetColorsCount);
        if (index01 > 0) {
            colorBlend.getPositions()[0] = 0.0f;
            ((StrokeFactory) colorMap.values().get_Item(0)).copyTo(colorBlend.getColors()[0]);
        }

        for (int i = 0; i < colorsCount; i++) {
            colorBlend.getPositions()[index01 + i] = (Float) colorMap.keys().get_Item(i);
            ((StrokeFactory) colorMap.values().get_Item(i)).copyTo(colorBlend.getColors()[index01 + i]);
        }

        // The trailing entry at 1 is added only if the last key was below 1.
        if (index01 + colorsCount < targetColorsCount) {
            colorBlend.getPositions()[index01 + colorsCount] = 1.0f;
            ((StrokeFactory) colorMap.values().get_Item(colorsCount - 1)).copyTo(colorBlend.getColors()[index01 + colorsCount]);
        }

        return colorBlend;
    }

    /**
     * Requires a shape from setShapeRef. Sets the renderer's centre to the shape's midpoint and
     * its scale to the shape's offset within bounds, clamped by MathUtils.limit and divided by the
     * bounds size. With bounds x 0 and width 200 and a shape at x 50, an offset of 50 that the
     * limit leaves unchanged gives 0.25.
     */
    public final void applyTransform(GraphicsRenderer graphics) {
        Check.require(getShapeRef() != null);

        float x = getShapeRef().getX() + (getShapeRef().getWidth() / 2.0f);
        float y = getShapeRef().getY() + (getShapeRef().getHeight() / 2.0f);
        FloatPoint shapeCenter = new FloatPoint(x, y);

        float offsetX = MathUtils.limit(getShapeRef().getX() - bounds.getX(), bounds.getWidth() - getShapeRef().getWidth());
        float offsetY = MathUtils.limit(getShapeRef().getY() - bounds.getY(), bounds.getHeight() - getShapeRef().getHeight());

        float scaleX = offsetX / bounds.getWidth();
        float scaleY = offsetY / bounds.getHeight();

        graphics.setScale(new FloatPoint(scaleX, scaleY));
        graphics.setCenter(shapeCenter.copy());
    }

    /**
     * Returns null for fewer than two stops. Otherwise copies the stops, skipping repeated
     * positions, and appends a stop at 1 in the colour of the highest position when the last entry
     * is below 1.
     */
    static Dictionary2<Float, StrokeFactory> normalizeStops(Dictionary2<Float, StrokeFactory> stops) {
        if (stops.size() < 2) {
            return null;
        }

        Dictionary2 result = new Dictionary2<>();
        float lastPosition = -1.0f;
        StrokeFactory lastColor = StrokeFactory.DEFAULT_COLOR.copy();
        Iterator iterator = stops.keys().iterator();
        try {
            while (iterator.hasNext()) {
                float key = BitOps.castTo(iterator.next(), float.class).floatValue();
                if (!result.containsKey(key)) {
                    result.addItem(Float.valueOf(key), stops.get_Item(Float.valueOf(key)).copy());
                }
                // Tracks the colour of the highest position seen, for the closing stop; with equal
                // positions the later one wins.
                if (key >= lastPosition) {
                    lastPosition = key;
                    stops.get_Item(key).copyTo(lastColor);
                }
            }
        } finally {
            // The iterator is disposed if it supports disposal, even when copying throws.
            if (BitOps.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Stops at 0 and 0.7 get a third stop at 1 in the colour of the 0.7 stop.
        if ((Float) result.keys().get_Item(result.size() - 1) < 1.0f) {
            result.addItem(Float.valueOf(1.0f), lastColor.copy());
        }

        // Only a map that had exactly two different colours at 0 and 1 gets extra stops. Five
        // mirrored pairs are interpolated in linear light and converted back, so the colour
        // changes slowly near both ends and fastest in the middle: only 1.4% of the way by
        // position 0.05.
        if (stops.size() == 2 && result.size() == 2 && ((Float) result.keys().get_Item(0)).floatValue() == 0.0f && ((Float) result.keys().get_Item(1)).floatValue() == 1.0f) {
            EmptyRecord start = new EmptyRecord(((StrokeFactory) result.values().get_Item(0)).copy());
            EmptyRecord end = new EmptyRecord(((StrokeFactory) result.values().get_Item(1)).copy());
            if (!end.matches(start)) {
                float r1 = toLinear(start.red);
                float g1 = toLinear(start.green);
                float b1 = toLinear(start.blue);
                float a1 = toLinear(start.alpha);
                float r2 = toLinear(end.red);
                float g2 = toLinear(end.green);
                float b2 = toLinear(end.blue);
                float a2 = toLinear(end.alpha);

                // Room for the two ends plus the ten inserted stops.
                result.setCapacity(2 + (BLEND_FACTORS.length * 2));

                for (int i = 0; i < BLEND_FACTORS.length; i++) {
                    result.addItem(Float.valueOf(STOP_POSITIONS[i]), new EmptyRecord(
                        toSrgb(r1 + ((r2 - r1) * BLEND_FACTORS[i])),
                        toSrgb(g1 + ((g2 - g1) * BLEND_FACTORS[i])),
                        toSrgb(b1 + ((b2 - b1) * BLEND_FACTORS[i])),
                        toSrgb(a1 + ((a2 - a1) * BLEND_FACTORS[i]))).getColor().copy());

                    result.addItem(Float.valueOf(1f - STOP_POSITIONS[i]), new EmptyRecord(
                        toSrgb(r1 + ((r2 - r1) * (1f - BLEND_FACTORS[i]))),
                        toSrgb(g1 + ((g2 - g1) * (1f - BLEND_FACTORS[i]))),
                        toSrgb(b1 + ((b2 - b1) * (1f - BLEND_FACTORS[i]))),
                        toSrgb(a1 + ((a2 - a1) * (1f - BLEND_FACTORS[i])))).getColor().copy());
                }
            }
        }

        return result;
    }

    /**
     * Raises a channel to the power 2.2, which toSrgb undoes with 1/2.2. For example, 0.5 becomes
     * about 0.218.
     */
    private static float toLinear(float value) {
        return (float) MathUtils.pow(value, 2.200000047683716);
    }

    private static float toSrgb(float value) {
        return (float) MathUtils.pow(value, 0.45454543828964233);
    }

    public final Dictionary2<Float, StrokeFactory> buildColorStops(boolean forceBuild) {
        // Passes the current state through the getters, so unset sentinels arrive at buildStops
        // already turned into defaults.
        return buildStops(forceBuild, getColorStops(), getFillColor().copy(), getBackColor().copy(), getStopKind(), getShapeKind(), getGradientPreset(), getGradientSetting());
    }

    public static Dictionary2<Float, StrokeFactory> buildStops(
        boolean forceBuild,
        Dictionary2<Float, StrokeFactory> stops,
        StrokeFactory fromColor,
        StrokeFactory toColor,
        int stopKind,
        int shapeKind,
        int gradientPreset,
        int gradientSetting) {

        // Without stored stops, returns null unless forceBuild is set. With it, builds a two-stop
        // map from fromColor at 0 to toColor at 1.
        Dictionary2 sourceMap = stops;
        if (sourceMap == null) {
            if (!forceBuild) {
                return null;
            }

            StrokeFactory color = fromColor.copy();
            StrokeFactory clrEnd = toColor.copy();
            // stopKind 1 derives the end colour from fromColor. Below 10, shapeKind scales each
            // channel by shapeKind/9 towards black. From 10 up, each channel moves
            // (shapeKind-9)/10 of the way towards 255. Red 200 gives 66 for shapeKind 3 and 227
            // for shapeKind 14. Alpha comes from toColor.
            if (stopKind == 1) {
                int red;
                int green;
                int blue;
                if (shapeKind < 10) {
                    red = ((color.getRed() & 255) * shapeKind) / 9;
                    green = ((color.getGreen() & 255) * shapeKind) / 9;
                    blue = ((color.getBlue() & 255) * shapeKind) / 9;
                } else {
                    red = (((255 - (color.getRed() & 255)) * (shapeKind - 9)) / 10) + (color.getRed() & 255);
                    green = (((255 - (color.getGreen() & 255)) * (shapeKind - 9)) / 10) + (color.getGreen() & 255);
                    blue = (((255 - (color.getBlue() & 255)) * (shapeKind - 9)) / 10) + (color.getBlue() & 255);
                }
                StrokeFactory.of(toColor.getAlpha() & 255, red, green, blue).copyTo(clrEnd);
            }
            sourceMap = new Dictionary2<>(2);
            sourceMap.set_Item(0.0f, color.copy());
            sourceMap.set_Item(1.0f, clrEnd.copy());
        }

        Dictionary2 resultColorMap = sourceMap;
        // The setting is read as a fraction t, inverted to 1 - t for presets other than 1 and 6. A
        // t of 1 keeps the map, any other whole number mirrors each position k to 1 - k, and other
        // values fold the map around their fractional part.
        float resultGradientAngle = gradientSetting / 100.0f;
        if (gradientPreset != 1 && gradientPreset != 6) {
            resultGradientAngle = 1.0f - resultGradientAngle;
        }

        if (resultGradientAngle != 1.0f) {
            int count = sourceMap.size();
            if (resultGradientAngle % 1.0f == 0.0f) {
                resultColorMap = new Dictionary2<>(count);
                for (int i = 0; i < count; i++) {
                    resultColorMap.set_Item(1.0f - (Float) sourceMap.keys().get_Item(i), ((StrokeFactory) sourceMap.values().get_Item(i)).copy());
                }
            } else {
                resultColorMap = new Dictionary2<>(count * 2);
                float angle = resultGradientAngle % 1.0f;
                // For a positive fraction f, each stop appears twice: at k*f and at f +
                // (1-k)*(1-f). With f 0.5, stops at 0 and 1 become the start colour at 0 and 1 and
                // the end colour at 0.5, where set_Item makes the second entry overwrite the
                // first.
                if (angle > 0.0f) {
                    for (int i = 0; i < count; i++) {
                        resultColorMap.set_Item((Float) sourceMap.keys().get_Item(i) * angle, ((StrokeFactory) sourceMap.values().get_Item(i)).copy());
                        resultColorMap.set_Item(angle + ((1.0f - (Float) sourceMap.keys().get_Item(i)) * (1.0f - angle)), ((StrokeFactory) sourceMap.values().get_Item(i)).copy());
                    }
                } else {
                    // For a negative fraction, positions fold around t2 = 1 + f. For example, f
                    // -0.25 gives t2 0.75, so a stop at 0 lands at 0.75 twice and a stop at 1
                    // lands at 0 and 1.
                    float t2 = 1.0f + angle;
                    for (int i = 0; i < count; i++) {
                        resultColorMap.set_Item((1.0f - (Float) sourceMap.keys().get_Item(i)) * t2, ((StrokeFactory) sourceMap.values().get_Item(i)).copy());
                        resultColorMap.set_Item(t2 + ((Float) sourceMap.keys().get_Item(i) * (1.0f - t2)), ((StrokeFactory) sourceMap.values().get_Item(i)).copy());
                    }
                }
            }
        }

        // Normalising also returns null when the map holds fewer than two entries.
        return normalizeStops(resultColorMap);
    }

    /**
     * Valid only for pattern fills (type 3); any other type throws. Recolours a deep clone so the
     * stored bitmap is left as it was. Falls back to OutlineList.createPattern with patternStyle
     * when there is no bitmap or when recolouring throws.
     */
    public final Bitmap getPatternImage() {
        if (getFillType() != 3) {
            throw new LicenseException(StringUtils.concat("GetPatternImage for ", EnumUtils.nameOf(ResourceLoadingCallback.class, getFillType()), " filling called"));
        }

        Anchor a;
        try {
            a = (Anchor) getBitmap();
            if (a != null) {
                a = (Anchor) a.deepClone();
                StrokeFactory b = getBackColor().copy();
                StrokeFactory f = getFillColor().copy();
                // Only the 8 by 8 corner is recoloured: pixels with the default palette index take
                // the back colour, and all others take the fill colour.
                for (int x = 0; x < 8; x++) {
                    for (int y = 0; y < 8; y++) {
                        if (a.getPixel(x, y).getPaletteIndex() == StrokeFactory.getDefault().getPaletteIndex()) {
                            a.setPixel(x, y, b.copy());
                        } else {
                            a.setPixel(x, y, f.copy());
                        }
                    }
                }
            }
        } catch (RuntimeException x) {
            // The failure is reported, and the generated pattern is used instead.
            ChecksumFormat.report(x);
            a = null;
        }
        if (a == null) {
            a = OutlineList.createPattern(false, patternStyle, getBackColor().copy(), getFillColor().copy());
        }
        return a;
    }

    public final LazyImage getImage() {
        return image;
    }

    public final Bitmap getBitmap() {
        LazyImage image = getImage();
        // Null when no image is held, so callers must check before using the bitmap.
        return image != null ? image.getImageData() : null;
    }

    public final IShape getShapeRef() {
        return shape;
    }

    public final void setShapeRef(IShape value) {
        shape = value;
    }

    public final void setImage(LazyImage value) {
        // sourceName follows the new image, so getSourceKey reports it; value must not be null.
        image = value;
        sourceName = value.getName();
    }

    public final byte[] getImageBytes() {
        LazyImage image = getImage();
        // Decodes the image on every call; returns null when no image is held.
        return image != null ? image.decode().toBytes() : null;
    }

    public final boolean isFlipH() {
        return flipH;
    }

    public final boolean isFlipV() {
        return flipV;
    }

    public final float getRotationValue() {
        return rotation;
    }

    public final Rect getFillBounds() {
        return bounds;
    }

    public final void setBounds(Rect r) {
        r.copyTo(bounds);
    }

    public final Path2 getPathSource() {
        return path;
    }

    public final CropInsets getCropRect() {
        return cropRect;
    }

    public final float getPictureScaleX() {
        return scaleX;
    }

    public final float getPictureScaleY() {
        return pictureScaleY;
    }

    public final byte getPictureAlignment() {
        return tileAlignment;
    }

    public final ShapeEffects getEffects() {
        return effects;
    }

    /**
     * Multiplies width and height by whole-number factors and leaves the position unchanged.
     */
    public final void scaleImageBounds(int factorX, int factorY) {
        imageBounds.setWidth(imageBounds.getWidth() * factorX);
        imageBounds.setHeight(imageBounds.getHeight() * factorY);
    }

    public final void setImageBoundsLocation(float x, float y) {
        imageBounds.setX(x);
        imageBounds.setY(y);
    }

    public final void setBoundsWidth(float value) {
        bounds.setWidth(value);
    }

    public final void setBoundsHeight(float value) {
        bounds.setHeight(value);
    }

    public final float getEffectiveAngle() {
        // Uses the stored angle, which is 0 when unset.
        return computeAngle(getAngle());
    }

    /**
     * Converts the stored angle to degrees, correcting it for the bounds aspect ratio when the gradient is scaled.
     */
    public final float computeAngle(int value) {
        // Adds 90 to the stored value. When scaled, the direction is stretched by the bounds as
        // atan2(sin times width, cos times height), in degrees, wrapped into 0 to 360. A value of
        // 45 gives 135 degrees, which becomes about 116.6 with width 200 and height 100.
        float degrees = value + 90.0F;
        if (!scaled) {
            return degrees;
        }
        double cos = MathUtils.cos(degrees / 180.0F * 3.141592653589793);
        double sin = MathUtils.sin(degrees / 180.0F * 3.141592653589793);
        double d = cos * bounds.getHeight();
        float result = (float) (MathUtils.atan2(sin * bounds.getWidth(), d) * 180.0
                / 3.141592653589793);
        if (result < 0.0F) {
            result += 360.0F;
        }
        return result;
    }

    public final ShapeContext4 getContext() {
        return context;
    }

    /**
     * Copies the handler.
     *
     * @return a Shallow copy of the handler.
     */
    public final ShapeFillHandler copyHandler() {
        // Object.clone makes a shallow copy, so the copy shares colours, rectangles, matrices,
        // stops and the image with this handler.
        return (ShapeFillHandler) cloneSafe();
    }

    @Override
    public final void dispose() {
        // Any clone holding the same image is affected too. The field is cleared, so a second call
        // does nothing.
        if (image != null) {
            image.dispose();
            image = null;
        }
    }

    protected Object cloneSafe() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // The checked clone exception is rethrown unchecked, so copyHandler and cloneT declare
            // no exceptions.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object cloneT() {
        // Returns the same shallow copy as copyHandler.
        return copyHandler();
    }
}
