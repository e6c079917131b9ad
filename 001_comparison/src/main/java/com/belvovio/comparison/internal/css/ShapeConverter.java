/*
 * Turns one source shape into a new output node. The node is either a picture node built from
 * rendered bytes, or a rebuilt shape with copied attributes, a text body, 3-D scene options,
 * shadow, effect and picture-offset settings. convert builds a throwaway instance whose fields fix
 * the source, the include-alt and anchored choices and the section layout, and buildShape picks
 * the path. Helper calls in NodeComparerHelper receive the instance itself as a ShapeContext, and
 * the getters at the end serve those calls. Two static tables built once at class load are shared
 * by every instance: an extension string map and a 3x3 grid of light positions used for
 * nearest-preset matching.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.core.api.words.internal.DistanceUtil;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.FloatBits;
import com.belvovio.comparison.internal.core.api.words.internal.ImageInfo;
import com.belvovio.comparison.internal.crypto.internal.ImageTypeDetector;
import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.core.api.words.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.PartDescriptor;
import com.belvovio.comparison.internal.core.api.words.internal.PropertyMap;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.core.api.words.internal.Vector3;
import com.belvovio.comparison.internal.crypto.internal.ZipPackageWriter;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipException;

final class ShapeConverter implements ShapeContext {
    private Shape2 source;
    /**
     * Read from the source once in the constructor. Other code also calls source.isFallback()
     * directly, so the two can differ if the source changes later.
     */
    private boolean fallback;
    private boolean includeAlt;
    private boolean anchored;
    private SectionLayout sectionLayout;
    /**
     * Keys 0 to 8 are cells of a 3x3 grid. Insertion order matters because findNearestPreset keeps
     * the first entry on a tie.
     */
    private static LinkedHashMap<Integer, PresetEntry> presetPositions;
    private static PropertyMap<String> extensionMap;

    /**
     * Instances are made only through convert and wrap.
     */
    private ShapeConverter(Shape2 source, boolean includeAlt, boolean anchored, SectionLayout sectionLayout) {
        if (source != null) {
            // Runs before any property is read, so everything below sees the finished state of the
            // source.
            source.finishEdit();
        }
        this.source = source;
        this.fallback = source.isFallback();
        this.includeAlt = includeAlt;
        this.anchored = anchored;
        this.sectionLayout = sectionLayout;
    }

    /**
     * One instance per call, so nothing carries over between conversions except the static tables.
     */
    static BookmarkNode convert(Shape2 source, boolean includeAlt, boolean anchored, SectionLayout sectionLayout) throws Exception {
        ShapeConverter shapeHelper = new ShapeConverter(source, includeAlt, anchored, sectionLayout);
        return shapeHelper.buildShape();
    }

    /**
     * Used when only a context for the helper calls is needed. No conversion runs, and include-alt
     * and anchored are both false.
     */
    static ShapeContext wrap(Shape2 shape, SectionLayout sectionLayout) {
        return new ShapeConverter(shape, false, false, sectionLayout);
    }

    /**
     * Example: a rotation of 30 with flags 1 (or 2, but not both) gives 330. With flags 3, or a
     * rotation near 0, the value is returned unchanged.
     */
    static double getRotationAngle(BookmarkNode ctx) {
        double rotation = DoubleUtils.normalizeAngle(ctx.getRotation());
        int flags = ctx.getFlags();
        // A single flip mirrors the rotation direction.
        if (!DoubleUtils.nearlyEqual(rotation, 0) && ((flags & 1) > 0 && (flags & 2) == 0 || (flags & 2) > 0 && (flags & 1) == 0)) {
            rotation = 360 - rotation;
        }
        return rotation;
    }

    private BookmarkNode buildShape() throws Exception {
        // These shapes are converted to a rendered picture.
        boolean asImage = source.getShapeType() == -2 ||
                source.getShapeType() == 201 ||
                source.getShapeType() == 1 && source.hasTextBody();

        // The picture path renders the source to bytes first. applyFromBytes then wraps those
        // bytes in a new 0x4B shape.
        if (asImage) {
            byte[] imageData = renderShapeBytes();
            return applyFromBytes(imageData);
        } else {
            return buildPlainShape();
        }
    }

    private Shape2 buildPlainShape() throws Exception {
        // Builds a fresh shape and copies both attribute buffers into it. Later edits to the new
        // shape then do not touch the source's buffers.
        Shape2 shape = new Shape2(source.getDocument(), (byte) 0);
        int shapeType = source.getShapeType();
        shape.setAttributes((AttributeBuffer) source.getAttributes().copy());
        shape.setStyleAttrs((ChangeEvent) source.getStyleAttrs().copy());
        shape.setType(shapeType);
        AttributeBuffer shapeAttrs = shape.getAttributes();
        // For overridden sources, title and header come from third values 0x1007 and 0x78, and
        // attribute 0x30C is dropped from the copy.
        if (source.isOverridden()) {
            shape.setTitle((String) ((OverrideStyle) source).getThirdValue(0x1007));
            shape.setHeader((Boolean) ((OverrideStyle) source).getThirdValue(0x78));
            shape.getAttributes().remove(0x30C);
        }
        applyInsets(shapeAttrs, shape);
        // Sets a default of 1 only when 0x304 is absent, so an explicit value is kept.
        if (!shapeAttrs.contains(0x304)) {
            shapeAttrs.put(0x304, 1);
        }
        String name = getDisplayName(source);

        // A 0x4B shape with a text body becomes a picture container. Every other shape gets a text
        // body, copied children and either paragraphs or alternate styling.
        if (shapeType == 0x4B && source.hasTextBody()) {
            shape.setContent(buildGroupContainer());
        } else {
            shape.setContent(buildTextBody());
            shape.getStyle().setName(shape.getName());

            // Children are deep-copied in list order. A 0x64 shape with a text body is skipped
            // here.
            if (source.hasChildren() &&
                !(shapeType == 0x64 && ((Shape2) source).hasTextBody())) {
                Iterator iterator = source.selectList(0, false).iterator();
                while (iterator.hasNext()) {
                    shape.addChild(((DocNode) iterator.next()).copyNode(true));
                }
            }

            // Fallback shapes get their text rebuilt as paragraphs. Others get shadow and effects
            // on the style instead.
            if (source.isFallback()) {
                addTextParagraphs(shape);
            } else {
                applyAlternateStyle(shape);
            }

            // Only 0x4B shapes without a text body reach this branch. The display name is replaced
            // with the name for type 0x01 plus the id.
            if (shapeType == 0x4B) {
                String shapeName = (String) ((OverrideStyle) source).getFirstValue(0x187);
                if (StringChecks.isNotEmpty(shapeName)) {
                    shape.getStyle().getFrame()
                            .getBody()
                            .setText(shapeName);
                }
                name = ShapeNames.toString(0x01) + " " + source.getId();
            }
        }

        // A shape visible in the presentation takes the name directly. Otherwise the name goes
        // onto the frame body as a display name.
        if (source.isVisibleInPresentation()) {
            shape.setName(name);
        } else {
            shape.getStyle()
                    .getFrame().getBody()
                    .setDisplayName(name);
        }

        shape.setRotation(getRotationAngle(source));
        shape.setFlags(getAdjustedFlags());
        shape.getSize().setWidth(source.getWidth(), false);
        shape.getSize().setHeight(source.getHeight(), false);

        // Placeholder, border and picture-offset data are only built for non-fallback shapes.
        // Fallback shapes get these through addTextParagraphs instead.
        if (!source.isFallback()) {
            NodeHolder holder = NodeComparerHelper.buildHolder(this, shape);
            NodeComparerHelper.applyPlaceholder(holder, shape, this);
            GroupStyle groupStyle = (GroupStyle) shape.getStyle();
            groupStyle.setBorder(NodeComparerHelper.buildBorder(this, shape));

            if ((Boolean) ((OverrideStyle) source).getThirdValue(0x23E)) {
                SeriesItem pictureShape = buildPictureShape(shape);
                if (pictureShape != null) {
                    // The series list is created lazily, on the first item.
                    if (groupStyle.getSeriesList() == null) {
                        groupStyle.setSeriesList(new SeriesList());
                    }
                    groupStyle.getSeriesList().add(pictureShape);
                }
            }
        }

        // Attaches one extension entry keyed by that string, with content taken from the static
        // extension map.
        if (includeAlt) {
            PropertyMap<DiagramHandle> styleExtList = new PropertyMap<>();
            String lineColorKey = "{A998136B-4AC2-44c3-8CCF-79AB77ABDD1D}";
            styleExtList.put(lineColorKey, new DiagramHandle(lineColorKey, extensionMap.get(lineColorKey)));
            shape.getStyle().setProperties(styleExtList);
        }

        // Sets visible only when the source size is legacy. In that case the value passed is
        // always true.
        if (source.getSize().isLegacy()) {
            shape.getStyle().setVisible(source.getSize().isLegacy());
        }
        ShapeUtils.finish(shape);

        return shape;
    }


    private int getAdjustedFlags() {
        // Only a type 0x14 shape with exactly two polygon points is adjusted. Any other case
        // returns the source flags unchanged.
        ShapePoint[] polyPoints = (ShapePoint[]) ((OverrideStyle) source).getThirdValue(0x145);
        if (source.getShapeType() != 0x14 || polyPoints == null || polyPoints.length != 2) {
            return source.getFlags();
        }

        boolean flipH = (source.getFlags() & 2) > 0;
        boolean flipV = (source.getFlags() & 1) > 0;
        int newFlags = source.getFlags();

        // If the first point lies right of the second, bit 2 is toggled. Example: flags 2 become
        // 0, and flags 0 become 2. The same rule applies to bit 1 for the y order below.
        if (polyPoints[0].getX().getValue() > polyPoints[1].getX().getValue()) {
            newFlags = flipH ? newFlags &= ~2 : newFlags | 2;
        }

        if (polyPoints[0].getY().getValue() > polyPoints[1].getY().getValue()) {
            newFlags = flipV ? newFlags &= ~1 : newFlags | 1;
        }

        return newFlags;
    }


    private void applyAlternateStyle(BookmarkNode shape) {
        Output shapeStyle = TypeCast.castTo(shape.getStyle(), Output.class);
        // Skipped when the style is not an Output or the shape type is 0x4B.
        if (shapeStyle != null && source.getShapeType() != 0x4B) {
            ((Output) shape.getStyle()).setShadow(buildShadow());
            ((Output) shape.getStyle()).setEffects(buildEffectStyle());
        }
    }


    private static void applyInsets(AttributeBuffer attrs, Shape2 shape) {
        // Left and top fall back to 0 when the attribute is missing or the value is negative.
        if (!attrs.contains(0x385) || shape.getLeft() < 0) {
            shape.setLeft(0);
        }

        if (!attrs.contains(0x387) || shape.getTop() < 0) {
            shape.setTop(0);
        }

        // Right and bottom also treat 0 as missing. They fall back to 0 for legacy buffers and 9.0
        // otherwise.
        if (!attrs.contains(0x384) || shape.getRight() <= 0) {
            shape.setRight(attrs.isLegacy() ? 0 : 9.0);
        }

        if (!attrs.contains(0x386) || shape.getBottom() <= 0) {
            shape.setBottom(attrs.isLegacy() ? 0 : 9.0);
        }
    }

    private Output buildTextBody() throws Exception {
        Output shapeHolder = new Output(8);
        int shapeType = source.getShapeType();
        shapeHolder.setPlacement(ShapeUtils.buildPlacement(source));
        boolean shapeTextBody = false;
        ContentHolder textHolder;
        CopyableBase textBody;

        // Placeholders (other than types 0x78 and 0xB1) and type 0x14 get plain content.
        // Everything else gets a ShapeBody with a flagged body and a full 3-D scene.
        if (source.isPlaceholder() && shapeType != 0x78 && shapeType != 0xB1 || shapeType == 0x14) {
            textHolder = new PlainContent();
            textBody = new PlainBody();
        } else {
            textHolder = new ShapeBody();
            FlagNode shapeTextBody1 = new FlagNode();
            textBody = shapeTextBody1;
            // The flag is set for type 0xCA or fallback sources.
            shapeTextBody1.setFlag(source.getShapeType() == 0xCA || source.isFallback());
            shapeTextBody = true;
        }

        applyStyleFlags(source, textBody.getState());
        textHolder.setTextBody(textBody);
        textHolder.setLabel(new ShapeLabel(source.getId(), source.getName()));

        // A text field is added only when third value 0x382 is non-empty. Its args and format come
        // from 0x38D and 0x1018.
        String textField2 = (String) ((OverrideStyle) source).getThirdValue(0x382);
        if (StringChecks.isNotEmpty(textField2)) {
            TextFieldInfo field = new TextFieldInfo();
            field.setCode(textField2);
            field.setArgs((String) ((OverrideStyle) source).getThirdValue(0x38D));
            field.setFormat((String) ((OverrideStyle) source).getThirdValue(0x1018));
            textHolder.getBody().addField(field);
        }

        shapeHolder.setNonVisual(textHolder);
        shapeHolder.setVerticalAlign((Integer) ((OverrideStyle) source).getThirdValue(0x304));

        // Plain-content shapes get an empty Scene3D rather than one built from source attributes.
        Scene3D scene3d = shapeTextBody ? buildScene3d() : new Scene3D();
        shapeHolder.setScene(scene3d);

        return shapeHolder;
    }

    private PictureContent buildGroupContainer() throws Exception {
        PictureContent shape = new PictureContent();
        // Geometry code comes from a round trip of the source shape type through TypeHelper and
        // ShapeTypes.
        shape.setGeometry(ShapeTypes.toCode(TypeHelper.fromCode(source.getShapeType())));

        ItemList fieldList = new ItemList();
        String displayName = getDisplayName(source);
        ShapeLabel shapeLabel = new ShapeLabel(source.getId(), displayName);
        shapeLabel.setText((String) ((OverrideStyle) source).getThirdValue(0x1007));
        fieldList.setLabel(shapeLabel);

        BodyNode fieldProps = new BodyNode();
        applyStyleFlags(source, fieldProps.getState());
        fieldList.setProperties(fieldProps);
        shape.setNonVisual(fieldList);

        // The blip fill comes from the helper, with this converter as context.
        BinaryContent fieldInfo = (BinaryContent) NodeComparerHelper.buildBinary(this, 3, true);
        shape.setBlipFill(fieldInfo);

        // For non-embedded sources, a hidden-false layout handle is stored under its own key. The
        // items map is created first if missing.
        if (!source.isEmbedded()) {
            if (!shape.getStyleSet().getTextBody().hasItems()) {
                shape.getStyleSet().getTextBody().setItems(new PropertyMap<>());
            }
            DiagramHandle xmlLayout = new DiagramHandle("{28A0092B-C50C-407E-A947-70E740481C1C}", null);
            xmlLayout.setHidden(false);
            shape.getStyleSet().getTextBody().getItems().put(xmlLayout.getKey(), xmlLayout);
        }

        return shape;
    }

    private void addTextParagraphs(Shape2 shape) throws Exception {
        // A single style, run-attribute object and font-attribute object are shared by every
        // paragraph created below. Changing one later changes all lines.
        ParagraphStyle style = new ParagraphStyle();
        style.setSpacingBefore(0x5E);
        style.setSpacingAfter(0);
        style.setBold(false);
        style.setSpacingLine(0);
        style.setItalic(false);
        style.setAlign(NodeComparerHelper.toAlign((Integer) ((OverrideStyle) source).getThirdValue(0xC2)));

        ChangeEvent attributes = new ChangeEvent();

        // The same shadow goes into both the paragraph run attributes and the font attributes.
        ShadowEffect shadowStyle = buildShadow();
        if (shadowStyle != null) {
            attributes.put(0x348, shadowStyle);
        }

        ChangeEvent fontAttributes = new ChangeEvent();
        if (source.getAttributes().contains(0xC5)) {
            fontAttributes.setFontName((String) ((OverrideStyle) source).getThirdValue(0xC5));
        }

        // The size is 16.16 fixed point. Example: 36 × 65536 gives 36. A size of 2 or less on a
        // shape with the specific name compared below is raised to 72.
        int fontSize = TypeCast.roundDouble((double) (int) ((OverrideStyle) source).getThirdValue(0xC3) / 0x10000);
        if (fontSize <= 2 && StringChecks.isEqual(source.getName(), "PowerPlusWaterMarkObject")) {
            fontSize = 72;
        }
        fontAttributes.setFontSize(fontSize);
        fontAttributes.setComplexFontSize(fontSize);

        if ((Boolean) ((OverrideStyle) source).getThirdValue(0x23E)) {
            fontAttributes.put(0x32F, buildPictureShape(shape));
        }

        // The placeholder holder is added only when 0x1FC is true and no shadow was built.
        if ((Boolean) ((OverrideStyle) source).getThirdValue(0x1FC) && shadowStyle == null) {
            fontAttributes.put(0x339, NodeComparerHelper.buildHolder(this, shape));
        }

        // A border of kind 3 is left out.
        BorderNode border = NodeComparerHelper.buildBorder(this, shape);
        if (border != null && border.getKind() != 3) {
            fontAttributes.put(0x33E, border);
        }

        if ((Boolean) ((OverrideStyle) source).getThirdValue(0xFC)) {
            fontAttributes.setUnderline(1);
        }

        // Third values 0xFF, 0xFA and 0xFB each enable a separate font attribute: 0x50, 0x3C and
        // 0x46.
        if ((Boolean) ((OverrideStyle) source).getThirdValue(0xFF)) {
            fontAttributes.put(0x50, AnchorStyle.ENABLED);
        }
        if ((Boolean) ((OverrideStyle) source).getThirdValue(0xFA)) {
            fontAttributes.put(0x3C, AnchorStyle.ENABLED);
        }
        if ((Boolean) ((OverrideStyle) source).getThirdValue(0xFB)) {
            fontAttributes.put(0x46, AnchorStyle.ENABLED);
        }
        if (shadowStyle != null) {
            fontAttributes.put(0x348, shadowStyle);
        }

        // One paragraph with a single run is created per line. A text with no newline gives
        // exactly one paragraph.
        String[] lines = StringFormatter.split(
                (String) ((OverrideStyle) source).getThirdValue(0xC0), '\n');

        for (int k = 0; k < lines.length; k++) {
            BlockNode2 block = new BlockNode2(source.getDocument());
            block.setRunAttributes(attributes);
            block.setParagraphStyle(style);
            TextRun3 run = new TextRun3(source.getDocument(), lines[k], fontAttributes);
            block.getContent().add(run);
            shape.addChild(block);
        }
    }

    /**
     * Returns null for groups. The offset vector (0x205, 0x206) becomes an angle and a length. For
     * example, 3 and 4 give atan2(4, 3) = 53.13 degrees and a length of 5. The other values are
     * 16.16 fixed point.
     */
    private SeriesItem buildPictureShape(Shape2 shape) {
        // Groups never get this geometry, so both callers must handle null.
        if (source.isGroup()) {
            return null;
        }

        int fillType = (Integer) ((OverrideStyle) source).getThirdValue(0x205);
        double fillAngle = (double) (int) ((OverrideStyle) source).getThirdValue(0x206);
        double direction = Math.atan2(fillAngle, fillType);

        BaseMessage rotation = BaseMessage.of(
                DoubleUtils.normalizeAngle(DoubleUtils.toDegrees(direction)));

        double size = Math.hypot(fillType, fillAngle);

        ClockSource clockSource = ((Shape2) source).getShadowOffset();
        // 0x204 is scaled from 16.16. Example: 32768 gives an alpha of 0.5.
        double transparency = (double) (int) ((OverrideStyle) source).getThirdValue(0x204) / 65536.0D;

        double shadow1X = (double) (int) ((OverrideStyle) source).getThirdValue(0x209) / 65536.0D;
        double shadow1Y = (double) (int) ((OverrideStyle) source).getThirdValue(0x20C) / 65536.0D;
        double skewX = (double) (int) ((OverrideStyle) source).getThirdValue(0x20A) / 65536.0D;
        double shadowAngle1 = Math.atan(skewX);
        double skewY = (double) (int) ((OverrideStyle) source).getThirdValue(0x20B) / 65536.0D;
        double shadowAngle2 = Math.atan(skewY);
        double shadow2X = (double) (int) ((OverrideStyle) source).getThirdValue(0x210) / 65536.0D;
        double shadow2Y = (double) (int) ((OverrideStyle) source).getThirdValue(0x211) / 65536.0D;

        int shadowOpacity = (int) ((OverrideStyle) source).getThirdValue(0x20D);
        int reflectionBlur = (int) ((OverrideStyle) source).getThirdValue(0x20E);


        // The two 0x210 and 0x211 values are packed as floats and turned into a grid index. This
        // index decides whether style 0x02 counts as a preset.
        int fillMode = NodeComparerHelper.toPresetIndex(
                FloatBits.packPair((float) shadow2X, (float) shadow2Y));

        // A preset is used for style 0x01, for style 0x05 when attribute 0x10C exists, and for
        // style 0x02 with zero opacity, a blur of -16 and index 6 or 8. This holds only when the
        // converter is not in fallback mode.
        int style = (Integer) ((OverrideStyle) source).getThirdValue(0x200);
        boolean highlightStyle = style == 0x01;
        boolean gradientStyle = style == 0x05 && source.getAttributes().contains(0x10C);
        boolean outlineStyle = style == 0x02 && shadowOpacity == 0 && reflectionBlur == -16 &&
                (fillMode == 6 || fillMode == 8);

        SeriesItem shape3D;
        if ((highlightStyle || gradientStyle || outlineStyle) && !fallback) {
            PresetGeometry preset = new PresetGeometry();
            // Style 0x01 keeps code 4. Style 0x05 picks 8 or 9 by the sign of the direction. Style
            // 0x02 picks 2 or 6 (index 6), or 3 or 7 (index 8), by the sign of the y scale.
            int presetCode = 4;

            if (style == 0x05) {
                presetCode = direction > 0.0D ? 8 : 9;
            } else if (style == 0x02) {
                if (fillMode == 6) {
                    presetCode = shadow1Y > 0.0D ? 2 : 6;
                } else if (fillMode == 8) {
                    presetCode = shadow1Y > 0.0D ? 3 : 7;
                }
            }

            preset.setPreset(presetCode);
            preset.setDirection(rotation);
            preset.setDistance(DistanceUtil.toEmu(size));
            Style fillStyle = Style.ofArgb(transparency, clockSource.getRed(),
                    clockSource.getGreen(), clockSource.getBlue());
            preset.setColor(fillStyle);
            shape3D = preset;
        } else {
            // The custom branch keeps every scale and skew value. Skews are turned into degrees
            // through atan of the 16.16 slope. Example: a slope of 1.0 gives 45 degrees.
            CustomGeometry custom = new CustomGeometry();
            custom.setDirection(rotation);
            custom.setDistance(DistanceUtil.toEmu(size));
            custom.setScaleX(shadow1X);
            custom.setScaleY(shadow1Y);
            custom.setSkewX(BaseMessage.of(DoubleUtils.toDegrees(shadowAngle1)));
            custom.setSkewY(BaseMessage.of(DoubleUtils.toDegrees(shadowAngle2)));
            custom.setAlignment(fillMode);
            custom.setBlurRadius(0.0);
            // In fallback mode the alpha is inverted. Example: 0.25 becomes 0.75.
            custom.setColor(Style.ofArgb(fallback ? 1.0 - transparency : transparency, clockSource.getRed(),
                    clockSource.getGreen(), clockSource.getBlue()));
            shape3D = custom;
        }

        // Runs for both branches and writes the raw values onto the target shape.
        ShapeUtils.applyGradientInfo(shape, style, shadow2X, shadow2Y, shadow1X,
                skewY, skewX, shadow1Y, size, rotation);

        return shape3D;
    }


    private ShadowEffect buildShadow() {
        // No shadow at all when third value 0x2BC is false. Callers test for null.
        if (!(Boolean) ((OverrideStyle) source).getThirdValue(0x2BC)) {
            return null;
        }

        ShadowEffect shadowEffect = new ShadowEffect(false);
        Color fillColor = source.getFillColor();

        // Alpha is scaled to 0..1. Example: 128 gives about 0.502.
        Style shadowColor = Style.ofArgb(
                (fillColor.getAlpha() & 0xFF) / 255.0D,
                fillColor.getRed() & 0xFF,
                fillColor.getGreen() & 0xFF,
                fillColor.getBlue() & 0xFF
        );

        // The fill-based color is used only when the text rotation equals the default fill.
        // Otherwise the color is built from that rotation. The base color is always the fill
        // color.
        if (ClockSource.isSame(source.getTextRotation(), ClockSource.DEFAULT_FILL)) {
            shadowEffect.setColor(shadowColor);
        } else {
            shadowEffect.setColor(Style.ofAngle(source.getTextRotation()));
        }

        shadowEffect.setBaseColor(shadowColor);
        shadowEffect.setType(getShadowType());
        shadowEffect.setDistance(getShadowDistance());

        return shadowEffect;
    }

    private double getShadowDistance() {
        // The value is clamped in bands. Above the high threshold a fixed value is returned. Above
        // the middle threshold it is capped there. Below 27000 it is 0. Otherwise it is the value
        // minus 27000.
        int threshold = TypeCast.toAngle(9600);

        int angle = source.getArrowHeadType();
        if (angle > threshold) {
            return (TypeCast.toAngle(36) - 27000);
        } else if (angle > TypeCast.toAngle(288)) {
            return TypeCast.toAngle(288);
        } else if (angle < 27000) {
            return 0;
        }

        return angle - 27000;
    }

    private int getShadowType() {
        // Checked in priority order, so a rotated shape gets 2 even if its z-order is 1.
        if (source.isRotated()) {
            return 2;
        } else if (source.getZOrder() == 1) {
            return 3;
        } else if (source.getPageIndex() > 0) {
            return 1;
        }

        return 0;
    }

    private EffectStyle buildEffectStyle() {
        // Returns null for groups and unfilled shapes. buildScene3d and applyAlternateStyle pass
        // that on as no effect.
        if (source.isGroup() || !source.isFilled()) {
            return null;
        }

        EffectStyle scene3D = new EffectStyle(false);
        BaseValue camera = new BaseValue();
        scene3D.setCamera(camera);
        camera.setPreset(getLightRig());

        // Camera rotation is set only if either attribute exists and both derived angles are
        // finite. toAngle60000 returns 0 for out-of-range input, which is still finite.
        if (source.getAttributes().contains(0x2C1) || source.getAttributes().contains(0x2C0)) {
            double area = toAngle60000(source.getMarginLeft(), true);
            double latitude = toAngle60000(source.getMarginTop(), false);

            if (DoubleUtils.isFinite(area) && DoubleUtils.isFinite(latitude)) {
                CoordinateSet point = new CoordinateSet();
                point.setLatitude(new BaseMessage(area));
                point.setLongitude(new BaseMessage(latitude));
                point.setRevolution(new BaseMessage(0.0D));
                camera.setRotation(point);
            }
        }

        int preset = findNearestPreset();
        PathStyle warp = new PathStyle();
        // Index 9 means no preset was found. That case, or a non-standard amount, factor or
        // perspective, falls back to direction 0 and rig 4.
        if (isStandardWarp() && preset != 9) {
            warp.setDirection(mapWarpDirection(preset));
            warp.setRig(toPresetValue(preset));
        } else {
            warp.setDirection(0);
            warp.setRig(4);
        }

        scene3D.setLightRig(warp);
        return scene3D;
    }

    private boolean isStandardWarp() {
        int amount = source.getAnchorOffset();
        int factor = source.getBulletStyle();
        int perspective = source.getMarginBottom();

        // All three values must be one of their listed constants. For example, an amount of 10000,
        // a perspective of 44000 and a factor of 24000 qualify.
        if (amount != 4000 && amount != 10000 && amount != 20000) {
            return false;
        } else if (perspective != 52000 && perspective != 44000 && perspective != 38000) {
            return false;
        } else {
            return factor == 14000 || factor == 24000 || factor == 38000;
        }
    }

    private int mapWarpDirection(int position) {
        int amount = source.getAnchorOffset();

        // Each listed amount selects its own direction table. Any other amount gives 0.
        if (amount == 4000) {
            return toDirectionFar(position);
        } else if (amount == 10000) {
            return toDirectionSide(position);
        } else {
            return amount == 20000 ? toDirectionTop(position) : 0;
        }
    }

    private static int toDirectionSide(int position) {
        // On the 3x3 grid of presetPositions, 0 and 8 are opposite corners, 2 and 6 are the other
        // corners, the odd keys are edge midpoints and 4 is the center. The three direction tables
        // share this grouping.
        switch (position) {
            case 0:
            case 8:
                return 5;

            case 1:
            case 3:
            case 5:
            case 7:
                return 6;

            case 2:
            case 6:
                return 7;

            case 4:
                return 4;

            default:
                return 0;
        }
    }

    private static int toDirectionTop(int position) {
        switch (position) {
            case 0:
            case 8:
                return 1;

            case 1:
            case 3:
            case 5:
            case 7:
                return 2;

            case 2:
            case 6:
                return 3;

            case 4:
                return 0;

            default:
                return 0;
        }
    }

    private static int toDirectionFar(int position) {
        switch (position) {
            case 0:
            case 8:
                return 9;

            case 1:
            case 3:
            case 5:
            case 7:
                return 10;

            case 2:
            case 6:
                return 11;

            case 4:
                return 8;

            default:
                return 0;
        }
    }

    private static int toPresetValue(int position) {
        // Returns the stored value for a grid position, or 4 when the key is absent. Example:
        // position 5 gives 6.
        if (!presetPositions.containsKey(position)) {
            return 4;
        }

        return ((PresetEntry) presetPositions.get(position)).getValue();
    }

    private int findNearestPreset() {
        // Uses the same fixed z of 10000/65536 as every grid entry, so only x and y can vary the
        // distance.
        Vector3 value = new Vector3(
                source.getLightX() / 65536.0D,
                source.getLightY() / 65536.0D,
                10000 / 65536.0D
        );

        // 9 is returned when no entry gives a finite distance. Strict less-than keeps the earlier
        // entry on ties.
        int closestIndex = 9;
        double minDist = Double.MAX_VALUE;
        for (Map.Entry<Integer, PresetEntry> item : presetPositions.entrySet()) {
            Vector3 pos = ((PresetEntry) item.getValue()).getPosition();
            double dist = pos.matches(value).length();
            if (DoubleUtils.isFinite(dist) && dist < minDist) {
                minDist = dist;
                closestIndex = (Integer) item.getKey();
            }
        }

        return closestIndex;
    }

    private static double toAngle60000(int rotation, boolean isXAxis) {
        // Values outside the ±90 limit give 0 rather than an error.
        if (rotation > TypeCast.toDoubleScaled(90.0)
                || rotation < TypeCast.toDoubleScaled(-90.0)) {
            return 0;
        }

        // Converts 16.16 to degrees. For the x axis a positive angle is mirrored. Example: a
        // normalized 30 becomes 330, then 330 × 60000 = 19,800,000.
        double angle = DoubleUtils.normalizeAngle(rotation / 65536.0D);
        if (isXAxis && angle > 0) {
            angle = 360 - angle;
        }

        return (angle * 60000);
    }

    private int getLightRig() {
        // The packed pair of scaled insets gives an index 0 to 8. A primary light keeps the index
        // and other lights add 9. Unknown indexes act like 2.
        int shapeType = NodeComparerHelper.toPresetIndex(
                FloatBits.packPair((float) (source.getTextInsetTop() / 65536.0D),
                        (float) (source.getTextInsetRight() / 65536.0D)));
        boolean isVisible = source.isPrimaryLight();

        switch (shapeType) {
            case 0: return isVisible ? 0 : 9;
            case 1: return isVisible ? 1 : 10;
            case 2: return isVisible ? 2 : 11;
            case 3: return isVisible ? 3 : 12;
            case 4: return isVisible ? 4 : 13;
            case 5: return isVisible ? 5 : 14;
            case 6: return isVisible ? 6 : 15;
            case 7: return isVisible ? 7 : 16;
            case 8: return isVisible ? 8 : 17;
            default: return isVisible ? 2 : 11;
        }
    }

    private Scene3D buildScene3d() throws Exception {
        Scene3D scene = new Scene3D();
        SizeNode options = scene.getLayout().getOptions();
        // Scalar options come from third values 0x88 and 129 to 135.
        options.setRotation(new BaseMessage(0.0));
        options.setCameraType(NodeComparerHelper.toCameraType((Integer) ((OverrideStyle) source).getThirdValue(0x88)));
        options.setAnchor((Integer) ((OverrideStyle) source).getThirdValue(133));
        options.setLeftInset((Integer) ((OverrideStyle) source).getThirdValue(129));
        options.setTopInset((Integer) ((OverrideStyle) source).getThirdValue(130));
        options.setRightInset((Integer) ((OverrideStyle) source).getThirdValue(131));
        options.setBottomInset((Integer) ((OverrideStyle) source).getThirdValue(132));
        options.setLightType(NodeComparerHelper.toLightType((Integer) ((OverrideStyle) source).getThirdValue(135)));
        options.setUpright(false);

        Object prstMaterial = ((OverrideStyle) source).getFirstValue(189);
        // Wrapping defaults to on when attribute 189 is absent.
        options.setWrapText(prstMaterial == null
                || (Boolean) prstMaterial);

        // Runs after the default so that an embedded layout can override it.
        try {
            applyXmlLayout(options);
        } catch (ZipException e) {
            // An unreadable embedded package keeps the value set above.
        }

        if ((Boolean) ((OverrideStyle) source).getThirdValue(190)) {
            options.setLineStyle(new LineStyleNode());
        } else {
            options.setLineStyle(new EmptyLineStyle());
        }

        // This block runs last, so for fallback shapes its settings replace the wrap and line
        // style chosen above.
        if (source.isFallback()) {
            options.setWrapText(false);
            options.setFromWordArt(true);
            options.setLineStyle(new LineStyleNode());
            options.setMode(0x01);

            int shapeType = source.getShapeType();
            // Shape types 0x1F and 0x90 to 0x93 are stretched.
            if (shapeType == 0x1F || shapeType == 0x90 || shapeType == 0x91 ||
                    shapeType == 0x92 || shapeType == 0x93) {
                options.setStretch(true);
            }

            BevelNode bevel = new BevelNode();
            // Unlisted shape types get bevel code 0.
            bevel.setType(toBevelCode(source.getShapeType()));
            options.setBevel(bevel);
            ShapeUtils.applyBevelInfo(source, bevel.getBevelInfo());

            EffectStyle effects = buildEffectStyle();
            if (effects != null) {
                options.addEffectStyle(effects);
            }

            ShadowEffect shadow = buildShadow();
            if (shadow != null) {
                options.addShadow(shadow);
            }
        }

        return scene;
    }

    private BookmarkNode applyFromBytes(byte[] image) throws Exception {
        // Called again here, after rendering, before any property of the source is read.
        source.finishEdit();
        PictureContent imageNode = buildGroupContainer();
        Shape2 newShape = new Shape2(source.getDocument(), (byte) 0);
        newShape.setAttributes((AttributeBuffer) source.getAttributes().copy());
        newShape.setStyleAttrs((ChangeEvent) source.getStyleAttrs().copy());
        newShape.setType(0x4B);

        // Negative insets are clamped to 0, and zero or positive values are kept as copied.
        if (newShape.getLeft() < 0) newShape.setLeft(0);
        if (newShape.getTop() < 0) newShape.setTop(0);
        if (newShape.getRight() < 0) newShape.setRight(0);
        if (newShape.getBottom() < 0) newShape.setBottom(0);

        newShape.setContent(imageNode);
        // The rendered bytes are stored in the text frame. applyBounds later reads them back to
        // find the picture size.
        newShape.getTextFrame().setContent(image);
        applyBounds(source, newShape);
        return newShape;
    }

    private byte[] renderShapeBytes() throws Exception {
        // When attribute 958 is set, it is cleared for the render and set again afterwards. Each
        // change also clears a cached layout result.
        Object deferred = ((OverrideStyle) source).getFirstValue(958);
        boolean prevDeferred = deferred != null && (Boolean) deferred;

        if (prevDeferred) {
            setDeferredRender(false);
        }

        byte[] result = NodeComparerHelper.renderBytes(source.getSource(), sectionLayout);

        if (prevDeferred) {
            setDeferredRender(true);
        }

        return result;
    }

    private void setDeferredRender(boolean value) {
        source.setFlag(958, value);
        // Only a Document2 holds a layout result to clear.
        if (source.getDocument() instanceof Document2) {
            ((Document2) source.getDocument()).clearLayoutResult();
        }
    }

    private void applyXmlLayout(SizeNode options) throws Exception {
        // Attribute 781 holds a zip package. When it is absent, or the named part is missing, the
        // options are left unchanged.
        byte[] data = (byte[]) source.getAttributes().get(781);
        if (data != null) {
            ByteStream stream = new ByteStream(data);
            ZipPackageWriter zip = new ZipPackageWriter(stream);
            PartDescriptor descriptor = zip.getPart("/drs/e2oDoc.xml");

            if (descriptor != null) {
                XmlNode root = XmlParser.parse(descriptor);
                root.getChildren().selectChild("e2oholder");
                root.getChildren().selectChild("graphic");
                root.getChildren().selectChild("graphicData");
                root.getChildren().selectChild("wsp");
                // The wrap flag is taken from the body of the node that DocumentReader builds from
                // the parsed XML.
                options.setWrapText(
                        ((Output) DocumentReader.read(root).getStyle()).getBody().getFlag());
            }
        }
    }

    static void applyStyleFlags(BookmarkNode child, StyleFlags flag) {
        int shapeType = child.getShapeType();

        // Type 0x4B sets flags 3 and 8. Placeholders and type 0x14 set 9 (or 8 for types 0x78 and
        // 0xB1). Types outside the excluded list set 8, plus either 9 and 13 when fallback or tag
        // 0x7D.
        if (shapeType == 0x4B) {
            flag.setFlag(3, true);
            flag.setFlag(8, true);
            applyStyleFlag(child, 0x7B, flag);
            applyStyleFlag(child, 0x7D, flag);
        } else if (child.isPlaceholder() || shapeType == 0x14) {
            if (shapeType != 0x78 && shapeType != 0xB1) {
                flag.setFlag(9, true);
            } else {
                flag.setFlag(8, true);
            }
        } else if (shapeType != 0x29
                && shapeType != 0x2A
                && shapeType != 0x2B
                && shapeType != 0x2C
                && shapeType != 0x2D
                && shapeType != 0x2E
                && shapeType != 0x2F
                && shapeType != 0x30
                && shapeType != 0x31
                && shapeType != 0x32
                && shapeType != 0x33
                && shapeType != 0x34
                && shapeType != 0xB2
                && shapeType != 0xB3
                && shapeType != 0xB4
                && shapeType != 0xB5
                && shapeType != 0x55
                && shapeType != 0x56
                && shapeType != 0x57
                && shapeType != 0x58
                && shapeType != -1) {
            flag.setFlag(8, true);
            if (child.isFallback()) {
                flag.setFlag(9, true);
                flag.setFlag(13, true);
            } else {
                applyStyleFlag(child, 0x7D, flag);
            }
        }

        // Applied after the defaults above, so an explicit tag value can override a default flag.
        applyStyleFlag(child, 0x7E, flag);
        applyStyleFlag(child, 0x33C, flag);
        applyStyleFlag(child, 0x7C, flag);
        applyStyleFlag(child, 0x77, flag);
        applyStyleFlag(child, 0x78, flag);
        applyStyleFlag(child, 0x7F, flag);
        applyStyleFlag(child, 0x76, flag);
        applyStyleFlag(child, 0x79, flag);
        applyStyleFlag(child, 0x7A, flag);
    }

    private static void applyStyleFlag(BookmarkNode child, int tag, StyleFlags flag) {
        // Only present values are applied. The tag is mapped to a flag index through TagMapper.
        Object value = child.getFirstValue(tag);
        if (value != null) {
            flag.setFlag(TagMapper.toTag(tag), (Boolean) value);
        }
    }

    static String getDisplayName(BookmarkNode child) {
        String name = child.getName();
        // An empty name falls through to a generated one. Example: a shape of type t with id 5
        // gets the name for t followed by " 5".
        if (StringChecks.isNotEmpty(name)) {
            return name;
        }

        if (child.getShapeType() != -1) {
            return ShapeNames.toString(child.getShapeType()) + " " + child.getId();
        }

        // Type -1 is read as a group, and its group id supplies the prefix.
        return NodeComparerHelper.toString(((GroupShape) child).getGroupId()) + " " + child.getId();
    }

    private static int toBevelCode(int shapeType) {
        int bevelType;

        // Several shape types share a code, for example 24 and 136 both give 2, and 27, 30 and 175
        // all give 41.
        switch (shapeType) {
            case 24:
            case 136:
                bevelType = 2;
                break;
            case 25:
            case 137:
                bevelType = 3;
                break;
            case 26:
            case 138:
                bevelType = 4;
                break;
            case 27:
            case 30:
            case 175:
                bevelType = 41;
                break;
            case 28:
            case 156:
                bevelType = 22;
                break;
            case 29:
            case 148:
                bevelType = 14;
                break;
            case 31:
            case 144:
                bevelType = 10;
                break;
            case 139:
                bevelType = 5;
                break;
            case 140:
                bevelType = 6;
                break;
            case 141:
                bevelType = 7;
                break;
            case 142:
                bevelType = 8;
                break;
            case 143:
                bevelType = 9;
                break;
            case 145:
                bevelType = 11;
                break;
            case 146:
                bevelType = 12;
                break;
            case 147:
                bevelType = 13;
                break;
            case 149:
                bevelType = 15;
                break;
            case 150:
                bevelType = 16;
                break;
            case 151:
                bevelType = 17;
                break;
            case 152:
                bevelType = 18;
                break;
            case 153:
                bevelType = 19;
                break;
            case 154:
                bevelType = 40;
                break;
            case 155:
                bevelType = 21;
                break;
            case 157:
                bevelType = 23;
                break;
            case 158:
                bevelType = 24;
                break;
            case 159:
                bevelType = 25;
                break;
            case 160:
                bevelType = 26;
                break;
            case 161:
                bevelType = 27;
                break;
            case 162:
                bevelType = 28;
                break;
            case 163:
                bevelType = 29;
                break;
            case 164:
                bevelType = 30;
                break;
            case 165:
                bevelType = 31;
                break;
            case 166:
                bevelType = 32;
                break;
            case 167:
                bevelType = 33;
                break;
            case 168:
                bevelType = 34;
                break;
            case 169:
                bevelType = 35;
                break;
            case 170:
                bevelType = 36;
                break;
            case 171:
                bevelType = 37;
                break;
            case 172:
                bevelType = 38;
                break;
            case 173:
                bevelType = 39;
                break;
            case 174:
                bevelType = 20;
                break;
            default:
                bevelType = 0;
        }

        return bevelType;
    }

    private static void applyBounds(BookmarkNode root, Shape2 shape) throws Exception {
        double width = root.getWidth();
        double height = root.getHeight();
        Object rotation = root.getAttributes().getAttrValue(4);
        // Attribute 4 is a 16.16 rotation rounded to whole degrees. An absent attribute means 0.
        int angle = rotation != null ? DoubleUtils.round((double) (Integer) rotation / 65536.0D) : 0;

        // Example: width 100 and height 40 give (40 − 100)/2 = −30. The x offset gains 30, the y
        // offset loses 30, and width and height swap to 40 and 100.
        if (angle == 90 || angle == 270) {
            shape.setOffsetX(shape.getOffsetX() - (height - width) / 2.0D);
            shape.setOffsetY(shape.getOffsetY() + (height - width) / 2.0D);
            width = root.getHeight();
            height = root.getWidth();
        }

        // In that case the shape takes the picture's own point size. Unless the source is inline
        // or of type 202, the shape is also recentered on each axis whose anchor is 0.
        boolean onlyFallback = hasSingleVisibleChild(root.getDocument());
        if (onlyFallback) {
            ImageInfo imgInfo = ImageTypeDetector.detect(shape.getTextFrame().getContent());
            if (!root.isInline() && root.getShapeType() != 202) {
                if (root.getHAnchor() == 0) {
                    shape.setOffsetX(shape.getOffsetX() - (imgInfo.getWidthPoints() - width) / 2.0D);
                }
                if (root.getVAnchor() == 0) {
                    shape.setOffsetY(shape.getOffsetY() - (imgInfo.getHeightPoints() - height) / 2.0D);
                }
            }
            width = imgInfo.getWidthPoints();
            height = imgInfo.getHeightPoints();
        }

        shape.getSize().setWidth(width, false);
        shape.getSize().setHeight(height, false);
        // Cropping happens only when the shape kept its own size, since the picture then may be
        // larger than the frame.
        if (!onlyFallback) {
            applyCropping(shape);
        }
    }

    // False when more than one shape is shown and one of them is not visible.
    private static boolean hasSingleVisibleChild(DocumentContainer container) {
        // Lists 18 and 17 are joined, and each visible-in-presentation shape is counted once.
        NodeCollection sps = container.selectList(18, true);
        ArrayList all = sps.getItems();
        NodeCollection wps = container.selectList(17, true);
        ListUtil.concat(all, wps.getItems());
        boolean hiddenSeen = false;
        int count = 0;

        for (Object child : all) {
            BookmarkNode shape = TypeCast.castTo((DocNode) child, BookmarkNode.class);
            if (shape.isVisibleInPresentation()) {
                hiddenSeen = hiddenSeen || !shape.isVisible();
                count++;
            }
        }

        // Example: a single shape gives true even if it is hidden. Two shapes with one hidden give
        // false.
        return !(count > 1 && hiddenSeen);
    }

    private static void applyCropping(Shape2 shape) throws Exception {
        PictureContent pictureStyle = TypeCast.castTo(shape.getStyle(), PictureContent.class);
        // Only picture styles are cropped. Other styles are left as they are.
        if (pictureStyle == null) {
            return;
        }

        CropInfo styleSet = pictureStyle.getStyleSet().getCrop();
        ImageInfo imgInfo = ImageTypeDetector.detect(shape.getTextFrame().getContent());
        // Any excess over the shape size in pixels is split between the two sides. Example: an
        // image 101 wide and a shape of 90 pixels give 11 over, with left 5/101 and right 6/101.
        int over = imgInfo.getWidthUnits()
                - DoubleUtils.round(DocumentUtils.pointToPixel(shape.getWidth()));
        if (over > 0) {
            styleSet.setCropLeft((double) (over / 2)
                    / (double) imgInfo.getWidthUnits());
            styleSet.setCropRight((double) (over - over / 2)
                    / (double) imgInfo.getWidthUnits());
        }

        over = imgInfo.getHeightUnits()
                - DoubleUtils.round(DocumentUtils.pointToPixel(shape.getHeight()));
        if (over > 0) {
            styleSet.setCropTop((double) (over / 2)
                    / (double) imgInfo.getHeightUnits());
            styleSet.setCropBottom((double) (over - over / 2)
                    / (double) imgInfo.getHeightUnits());
        }
    }

    @Override
    public final BookmarkNode getSource() {
        return source;
    }

    @Override
    public final boolean isIncludeAlt() {
        return includeAlt;
    }

    @Override
    public final boolean isFallback() {
        return fallback;
    }

    @Override
    public final boolean isAnchored() {
        return anchored;
    }

    static {
        // Filled once at class load, before any instance is created, and read by the include-alt
        // branch of buildPlainShape.
        extensionMap = new PropertyMap<>();
        extensionMap.set("{A998136B-4AC2-44c3-8CCF-79AB77ABDD1D}",
                "<a:ext uri=\"{A998136B-4AC2-44c3-8CCF-79AB77ABDD1D}\" xmlns:a=\"http://purl.oclc.org/ooxml/drawingml/main\"> <a15:backgroundPr xmlns:a15=\"http://schemas.microsoft.com/office/drawing/2012/main\" bwMode=\"white\" bwPure=\"auto\" bwNormal=\"auto\" targetScreenSize=\"1024x768\" /> </a:ext>");

        // The z is the same for all nine entries. x and y take the values −50000, 0 and 50000,
        // giving a 3x3 grid of positions.
        presetPositions = new LinkedHashMap<>();
        TypeCast.put(presetPositions, 4, createPreset(1, 0, 0, 10000));
        TypeCast.put(presetPositions, 3, createPreset(1, -50000, 0, 10000));
        TypeCast.put(presetPositions, 7, createPreset(3, 0, 50000, 10000));
        TypeCast.put(presetPositions, 1, createPreset(4, 0, -50000, 10000));
        TypeCast.put(presetPositions, 5, createPreset(6, 50000, 0, 10000));
        TypeCast.put(presetPositions, 6, createPreset(1, -50000, 50000, 10000));
        TypeCast.put(presetPositions, 0, createPreset(1, -50000, -50000, 10000));
        TypeCast.put(presetPositions, 8, createPreset(6, 50000, 50000, 10000));
        TypeCast.put(presetPositions, 2, createPreset(6, 50000, -50000, 10000));
    }

    /**
     * Uses the same 16.16 scaling as the probe vector in findNearestPreset, so distances compare
     * like with like.
     */
    private static PresetEntry createPreset(int value, int x, int y, int z) {
        return new PresetEntry(value, new Vector3(
                x / 65536.0D,
                y / 65536.0D,
                z / 65536.0D
        ));
    }
}
