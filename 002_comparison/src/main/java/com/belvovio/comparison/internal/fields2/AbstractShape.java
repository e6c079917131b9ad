/*
 * Exposes a drawing shape's size, position, name, text and picture settings by reading and writing
 * two stores: a ShapeNode attribute table and an object model made of a transform, non-visual
 * properties, a text body and image data. Top-level nodes keep name, alternative text and title in
 * shapeNode attributes, while nested nodes keep them in nonVisualProperties. Most text and picture
 * accessors branch on getShapeKind(): kinds 0 and 8 are cast to TextShape for margins, autofit,
 * direction, wrap and anchor, and kind 2 is cast to PictureShape for crop and image adjustments.
 * Other kinds get fixed defaults. Size and position go through getTransform(), which is created on
 * first use, and group nodes reach their child extents through a BoundedShape cast. setShapeNode
 * must be called before any member that dereferences shapeNode.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.MathUtil;
import com.belvovio.comparison.internal.datetime.MidpointRounding;
import java.util.Iterator;

abstract class AbstractShape extends DrawingShapeBase implements Cloneable
{
    /**
     * Created on first use by getTransform through initTransform. Replacing it with setTransform
     * also mirrors its bounds into the node attributes for nested nodes. Group code casts it to
     * BoundedShape.
     */
    protected Shape2 transform;
    /**
     * The attribute store for this shape. It is set only through setShapeNode, and because
     * memberwiseClone copies fields shallowly, clones made by copyShape share it by reference.
     */
    private ShapeNode shapeNode;
    private ShapeStyle shapeProperties;
    /**
     * Holds the name, description, title and locks for nodes that are not top-level. copyShape
     * gives each clone its own deep copy.
     */
    private NonVisualShapeProperties nonVisualProperties;
    /**
     * Passed together with the text direction to BorderWriter.toLayoutFlow, so it changes what
     * getLayoutFlow reports for text shapes.
     */
    private boolean rightToLeft;

    final void setShapeNode(final ShapeNode shapeNode) {
        this.shapeNode = shapeNode;
    }

    @Override
    final void setWidthInternal(double widthValue, final boolean validate) {
        // The size goes through BorderWriter.checkSize first, and all three stores below receive
        // the value it returns, so the attribute table and the transform stay in step.
        widthValue = BorderWriter.checkSize(this.shapeNode, widthValue, validate, "width");
        // Attribute 4131 keeps the double width; setTransform fills the same slot from the
        // transform width. Attribute 260 and the transform take the CharUtil.toInt form of the
        // value.
        this.shapeNode.setShapeAttr(4131, widthValue);
        this.shapeNode.setShapeAttr(260, (double)CharUtil.toInt(widthValue));
        this.getTransform().setWidth(CharUtil.toInt(widthValue));
    }

    @Override
    final void setHeightInternal(double heightValue, final boolean validate) {
        // Mirrors setWidthInternal: attribute 4132 takes the double height, while attribute 261
        // and the transform take its CharUtil.toInt form.
        heightValue = BorderWriter.checkSize(this.shapeNode, heightValue, validate, "height");
        this.shapeNode.setShapeAttr(4132, heightValue);
        this.shapeNode.setShapeAttr(261, (double)CharUtil.toInt(heightValue));
        this.getTransform().setHeight(CharUtil.toInt(heightValue));
    }

    @Override
    final void setLocalWidth(final int width) {
        // Only group nodes have a separate child extent; for any other node the call changes
        // nothing. The cast requires a group's transform to be a BoundedShape, or it throws
        // ClassCastException.
        if (this.shapeNode.isGroup()) {
            ((BoundedShape)this.getTransform()).setChildWidth(width);
        }
    }

    @Override
    final void setLocalHeight(final int height) {
        if (this.shapeNode.isGroup()) {
            ((BoundedShape)this.getTransform()).setChildHeight(height);
        }
    }

    /**
     * getTransform calls this when the field is null, and the base class creates a plain Shape2.
     * Every group path below casts the result to BoundedShape, so for group nodes the object
     * created here must be one.
     */
    protected void initTransform() {
        this.transform = new Shape2();
    }

    boolean isRenderable() {
        return true;
    }

    /**
     * Object.clone makes a shallow copy, so transform, shapeNode and shapeProperties stay shared
     * with the original. Only nonVisualProperties is deep-cloned, which keeps edits to the copy's
     * drawing properties and locks away from the source. A null nonVisualProperties stays null.
     */
    AbstractShape copyShape(final boolean copyChildren, final CloneContext cloneContext) throws Exception {
        final AbstractShape clonedShape = (AbstractShape)this.memberwiseClone();
        if (this.nonVisualProperties != null) {
            clonedShape.nonVisualProperties = this.nonVisualProperties.deepClone();
        }
        return clonedShape;
    }

    abstract int getShapeKind();

    /**
     * Kinds 0 and 8 are treated as text shapes and read from their body insets, where ids 129 to
     * 132 select left, top, right and bottom. Any other kind or id returns 0.0.
     */
    private double getInternalMargin(final int i) {
        if (this.getShapeKind() == 8 || this.getShapeKind() == 0) {
            final TextInsets bodyProperties = ((TextShape)this).getBodyProperties().getInsets();
            switch (i) {
                case 129: {
                    return bodyProperties.getLeft();
                }
                case 130: {
                    return bodyProperties.getTop();
                }
                case 131: {
                    return bodyProperties.getRight();
                }
                case 132: {
                    return bodyProperties.getBottom();
                }
            }
        }
        return 0.0;
    }

    /**
     * When the shape has no text body, an empty TextBody is created first, so the insets are
     * written into a body that exists. Kinds other than 0 and 8, and unknown ids, change nothing.
     */
    private void setInternalMargin(final int i, final double val) {
        if (this.getShapeKind() == 8 || this.getShapeKind() == 0) {
            // The margin is truncated toward zero before it is stored, so 7.9 is stored as 7 and
            // -2.6 as -2.
            final int iVal = (int)val;
            final TextShape textShape;
            if ((textShape = (TextShape)this).getTextBody() == null) {
                textShape.setTextBody(new TextBody());
            }
            final TextBodyProperties textBody = textShape.getBodyProperties();
            final TextInsets bodyProps = textBody.getInsets();
            switch (i) {
                case 129: {
                    bodyProps.setLeft(iVal);
                    break;
                }
                case 130: {
                    bodyProps.setTop(iVal);
                    break;
                }
                case 131: {
                    bodyProps.setRight(iVal);
                    break;
                }
                case 132: {
                    bodyProps.setBottom(iVal);
                    break;
                }
            }
        }
    }

    /**
     * Walks the picture's effects and stops at the first one of type 15, returning its contrast
     * for id 264 or its brightness for id 265. A non-picture kind, an empty effect list or no
     * type-15 effect gives 0.5.
     */
    private double getImageAdjustment(final int i) {
        if (this.getShapeKind() == 2) {
            final ImageData imageData = ((PictureShape)this).getImage().getImageData();
            if (imageData.getEffects().size() > 0) {
                final Iterator iterator = imageData.getEffects().iterator();
                while (iterator.hasNext()) {
                    final NodeType shapeEffect = (NodeType)iterator.next();
                    if (shapeEffect.getType() != 15) {
                        continue;
                    }
                    switch (i) {
                        case 264: {
                            return ((BitmapHeader)shapeEffect).getContrast();
                        }
                        case 265: {
                            return ((BitmapHeader)shapeEffect).getBrightness();
                        }
                    }
                }
            }
        }
        return 0.5;
    }

    /**
     * Returns true as soon as any effect on the picture has type i; getBiLevel asks for type 7 and
     * getGrayScale for type 13. Non-picture kinds and empty effect lists give false.
     */
    private boolean hasImageEffect(final int i) {
        if (this.getShapeKind() == 2) {
            final ImageData imageData = ((PictureShape)this).getImage().getImageData();
            if (imageData.getEffects().size() > 0) {
                final Iterator iterator = imageData.getEffects().iterator();
                while (iterator.hasNext()) {
                    final NodeType shapeEffect = (NodeType)iterator.next();
                    if (shapeEffect.getType() != i) {
                        continue;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ids 256 to 259 select the top, bottom, left and right of the picture's source rectangle.
     * Other kinds or ids yield 0.0.
     */
    private double getCropValue(final int id) {
        if (this.getShapeKind() == 2) {
            final ImageItem imageItem;
            final SourceRectangle transform = (imageItem = ((PictureShape)this).getImage()).getTransform();
            switch (id) {
                case 256: {
                    return scaleCropValue(transform.getTop());
                }
                case 257: {
                    return scaleCropValue(transform.getBottom());
                }
                case 258: {
                    return scaleCropValue(transform.getLeft());
                }
                case 259: {
                    return scaleCropValue(transform.getRight());
                }
            }
        }
        return 0.0;
    }

    /**
     * Passes the edge through MathUtil.round with 5 digits and MidpointRounding.STANDARD, so every
     * crop getter reports the same precision.
     */
    private static double scaleCropValue(final double coordinate) {
        return MathUtil.round(coordinate, 5, MidpointRounding.STANDARD);
    }

    @Override
    public final String getName() {
        // Where the name is read from depends on the node. Nested nodes read their
        // DrawingProperties and get an empty string when there are none, while top-level nodes
        // read attribute 896. Alternative text (attribute 897 or the description) and title
        // (attribute 4157 or the title) follow the same split.
        if (!this.shapeNode.isTopLevel()) {
            if (this.nonVisualProperties.getDrawingProperties() != null) {
                return this.nonVisualProperties.getDrawingProperties().getName();
            }
            return "";
        }
        else {
            return (String)this.shapeNode.fetchShapeAttr(896);
        }
    }

    @Override
    public final void setName(final String shapeName) {
        // For nested nodes a DrawingProperties is created on demand before the name is stored.
        // Attribute 896 is written in both cases, so it holds the name for nested nodes as well.
        if (!this.shapeNode.isTopLevel()) {
            if (this.nonVisualProperties.getDrawingProperties() == null) {
                this.nonVisualProperties.setDrawingProperties(new DrawingProperties());
            }
            this.nonVisualProperties.getDrawingProperties().setName(shapeName);
        }
        this.shapeNode.setShapeAttr(896, shapeName);
    }

    @Override
    public final String getAlternativeText() {
        if (!this.shapeNode.isTopLevel()) {
            if (this.nonVisualProperties.getDrawingProperties() != null) {
                return this.nonVisualProperties.getDrawingProperties().getDescription();
            }
            return "";
        }
        else {
            return (String)this.shapeNode.fetchShapeAttr(897);
        }
    }

    @Override
    public final String getTitle() {
        if (!this.shapeNode.isTopLevel()) {
            if (this.nonVisualProperties.getDrawingProperties() != null) {
                return this.nonVisualProperties.getDrawingProperties().getTitle();
            }
            return "";
        }
        else {
            return (String)this.shapeNode.fetchShapeAttr(4157);
        }
    }

    @Override
    public final boolean isHorizontalRule() {
        return false;
    }

    @Override
    public final boolean isWordArt() {
        return false;
    }

    @Override
    public final HorizontalRuleFormat getHorizontalRuleFormat() {
        return null;
    }

    @Override
    public final int getFlipOrientation() {
        // Flip and rotation come straight from the transform, which getTransform creates on first
        // use.
        return this.getTransform().getFlipOrientation();
    }

    @Override
    public final void setFlipOrientation(final int value) {
        this.getTransform().setFlipOrientation(value);
    }

    @Override
    public final double getRotation() {
        return this.getTransform().getRotation().getAngle();
    }

    @Override
    public final TextPathFormat getTextPath() {
        return new TextPathFormat(this.shapeNode);
    }

    /**
     * Extrusion counts as on when the shape is a NodeProperties and has either a scene or a shape
     * 3D part; anything else reports false.
     */
    @Override
    public final boolean getExtrusionEnabled() {
        final NodeProperties nodeProperties;
        if ((nodeProperties = CharUtil.safeCast(this, NodeProperties.class)) != null) {
            final PageBoxHolder pageBoxHolder = nodeProperties.getScene3D();
            final Shape3D shape3d = nodeProperties.getShape3D();
            return pageBoxHolder != null || shape3d != null;
        }
        return false;
    }

    @Override
    public final boolean getShadowEnabled() {
        final EffectContainer effectCollection;
        // Scans the effects for slot index 1, 2 or 6 and stops at the first match. A shape that is
        // not an EffectContainer, or whose effect list is null, reports no shadow.
        if ((effectCollection = CharUtil.safeCast(this, EffectContainer.class)) != null && effectCollection.getEffects() != null) {
            final Iterator iterator = effectCollection.getEffects().iterator();
            while (iterator.hasNext()) {
                final Effect shapeEffect = (Effect)iterator.next();
                if (shapeEffect.slotIndex() == 1 || shapeEffect.slotIndex() == 6 || shapeEffect.slotIndex() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int getShapeType() {
        int n = 0;
        // Kinds 3, 4, 5, 9 and 10 return -1, and kind 2 returns 75. Kinds 0, 1 and 8 map their
        // preset geometry through ShapeTypeMapper, and any other kind falls through with n still
        // 0.
        if (this.getShapeKind() != 3 && this.getShapeKind() != 9 && this.getShapeKind() != 10 && this.getShapeKind() != 4 && this.getShapeKind() != 5) {
            if (this.getShapeKind() == 2) {
                return 75;
            }
            if (this.getShapeKind() == 0 || this.getShapeKind() == 8 || this.getShapeKind() == 1) {
                n = ShapeTypeMapper.toShapeType(((TextShape)this).getGeometry().getPresetType());
                // When the node needs layout, a mapped result of 1 is reported as 202. Other
                // mapped values pass through unchanged; for example, a mapping of 5 stays 5.
                if (this.shapeNode.needsLayout() && n == 1) {
                    n = 202;
                }
            }
            return n;
        }
        return -1;
    }

    /**
     * With lazy creation, callers get an object here even on a fresh shape, as long as
     * initTransform assigns the field.
     */
    public final Shape2 getTransform() {
        if (this.transform == null) {
            this.initTransform();
        }
        return this.transform;
    }

    /**
     * Stores the value first. Only when a node is attached and it is not top-level does it then
     * copy x, y, width and height into attributes 4129 to 4132. Top-level nodes and shapes with no
     * node yet keep their attributes unchanged, so setShapeNode has to come first for the mirror
     * to happen.
     */
    public final void setTransform(final Shape2 value) {
        this.transform = value;
        final Shape2 bounds = this.transform;
        if (this.shapeNode != null && !this.shapeNode.isTopLevel()) {
            final EnumSet attrs = this.shapeNode.getAttrs();
            attrs.set(4129, bounds.getX());
            attrs.set(4130, bounds.getY());
            attrs.set(4131, bounds.getWidth());
            attrs.set(4132, bounds.getHeight());
        }
    }

    @Override
    public final double getBrightness() {
        // Brightness uses id 265 and contrast uses id 264 in getImageAdjustment. Below, bi-level
        // checks effect type 7 and gray scale checks type 13.
        return this.getImageAdjustment(265);
    }

    @Override
    public final double getContrast() {
        return this.getImageAdjustment(264);
    }

    @Override
    public final boolean getBiLevel() {
        return this.hasImageEffect(7);
    }

    @Override
    public final boolean getGrayScale() {
        return this.hasImageEffect(13);
    }

    @Override
    public final double getCropTop() {
        return this.getCropValue(256);
    }

    @Override
    public final double getCropBottom() {
        return this.getCropValue(257);
    }

    @Override
    public final double getCropLeft() {
        return this.getCropValue(258);
    }

    @Override
    public final double getCropRight() {
        return this.getCropValue(259);
    }

    @Override
    public final double getInternalMarginLeft() {
        // The margin accessors pass fixed ids to the shared helpers: 129 for left, 130 for top,
        // 131 for right and 132 for bottom.
        return this.getInternalMargin(129);
    }

    @Override
    public final void setInternalMarginLeft(final double value) {
        this.setInternalMargin(129, value);
    }

    @Override
    public final double getInternalMarginRight() {
        return this.getInternalMargin(131);
    }

    @Override
    public final void setInternalMarginRight(final double value) {
        this.setInternalMargin(131, value);
    }

    @Override
    public final double getInternalMarginTop() {
        return this.getInternalMargin(130);
    }

    @Override
    public final void setInternalMarginTop(final double value) {
        this.setInternalMargin(130, value);
    }

    @Override
    public final double getInternalMarginBottom() {
        return this.getInternalMargin(132);
    }

    @Override
    public final void setInternalMarginBottom(final double value) {
        this.setInternalMargin(132, value);
    }

    @Override
    public final boolean getFitShapeToText() {
        // Only text kinds whose autofit is a ShapeAutofit report true. A NoOpShapeFormat or any
        // other autofit, or a non-text kind, gives false.
        if ((this.getShapeKind() != 8 && this.getShapeKind() != 0) || CharUtil.safeCast(((TextShape)this).getBodyProperties().getAutofit(), ShapeAutofit.class) == null) {
            return false;
        }
        return true;
    }

    @Override
    public final void setFitShapeToText(final boolean value) {
        // Creates a TextBody if one is missing. It then installs a fresh ShapeAutofit for true or
        // a NoOpShapeFormat for false, replacing whatever autofit was there, so getFitShapeToText
        // reads back the same value. Non-text kinds ignore the call.
        if (this.getShapeKind() == 8 || this.getShapeKind() == 0) {
            final TextShape textShape;
            if ((textShape = (TextShape)this).getTextBody() == null) {
                textShape.setTextBody(new TextBody());
            }
            final TextBodyProperties textBody = textShape.getBodyProperties();
            if (value) {
                textBody.setAutofit(new ShapeAutofit());
            }
            else {
                textBody.setAutofit(new NoOpShapeFormat());
            }
        }
    }

    @Override
    public final int getLayoutFlow() {
        if (this.getShapeKind() == 8 || this.getShapeKind() == 0) {
            final TextShape textShape;
            // The reported flow depends on both the stored text direction and the rightToLeft
            // flag, so it is not simply the reverse of the mapping in setLayoutFlow.
            return BorderWriter.toLayoutFlow(((TextShape)this).getBodyProperties().getTextDirection(), ((AbstractShape)(textShape = (TextShape)this)).rightToLeft);
        }
        return 0;
    }

    @Override
    public final void setLayoutFlow(final int value) {
        if (this.getShapeKind() == 8 || this.getShapeKind() == 0) {
            final TextShape textShape;
            if ((textShape = (TextShape)this).getTextBody() == null) {
                textShape.setTextBody(new TextBody());
            }
            final TextBodyProperties textBody = textShape.getBodyProperties();
            int textDirection;
            // Flow 0 stores direction 0, flow 1 stores 4, flow 2 stores 2, and flows 3 and 5 both
            // store 1. Any other value, such as 4, falls back to direction 0.
            switch (value) {
                case 0: {
                    textDirection = 0;
                    break;
                }
                case 1: {
                    textDirection = 4;
                    break;
                }
                case 2: {
                    textDirection = 2;
                    break;
                }
                case 3:
                case 5: {
                    textDirection = 1;
                    break;
                }
                default: {
                    textDirection = 0;
                    break;
                }
            }
            textBody.setTextDirection(textDirection);
        }
    }

    @Override
    public final int getTextBoxWrapMode() {
        // Text kinds return the stored wrap mode; every other kind reports 2.
        if (this.getShapeKind() == 8 || this.getShapeKind() == 0) {
            return ((TextShape)this).getBodyProperties().getWrapMode();
        }
        return 2;
    }

    @Override
    public final void setTextBoxWrapMode(final int value) {
        if (this.getShapeKind() == 8 || this.getShapeKind() == 0) {
            final TextShape textShape;
            if ((textShape = (TextShape)this).getTextBody() == null) {
                textShape.setTextBody(new TextBody());
            }
            final TextBodyProperties textBody = textShape.getBodyProperties();
            // The wrap mode is stored without mapping, unlike layout flow and vertical anchor.
            textBody.setWrapMode(value);
        }
    }

    @Override
    final int getVerticalAnchor() {
        if (this.getShapeKind() == 8 || this.getShapeKind() == 0) {
            return BorderWriter.toVerticalAnchor(((TextShape)this).getBodyProperties().getAnchor());
        }
        return 0;
    }

    @Override
    final void setVerticalAnchor(final int value) {
        if (this.getShapeKind() == 8 || this.getShapeKind() == 0) {
            final TextShape textShape;
            if ((textShape = (TextShape)this).getTextBody() == null) {
                textShape.setTextBody(new TextBody());
            }
            final TextBodyProperties textBody = textShape.getBodyProperties();
            int verticalAlignType;
            // Only 1 and 2 are kept as given; 0 and any other value, such as 7, store anchor 0.
            // getVerticalAnchor converts back through BorderWriter.toVerticalAnchor.
            switch (value) {
                case 1: {
                    verticalAlignType = 1;
                    break;
                }
                case 2: {
                    verticalAlignType = 2;
                    break;
                }
                case 0:
                default: {
                    verticalAlignType = 0;
                    break;
                }
            }
            textBody.setAnchor(verticalAlignType);
        }
    }

    @Override
    final int getInnerX() {
        // For groups the inner extent is the child coordinate space. Kind 10 takes the node width
        // through CharUtil.toInt, and other groups take the BoundedShape child width truncated to
        // int. Non-group shapes use the width of their own transform.
        if (this.shapeNode.isGroup()) {
            if (this.getShapeKind() == 10) {
                return CharUtil.toInt(this.shapeNode.getWidth());
            }
            return (int)((BoundedShape)this.getTransform()).getChildWidth();
        }
        else {
            return this.getWidth();
        }
    }

    @Override
    final int getInnerY() {
        // Follows the same rule as getInnerX, using heights.
        if (this.shapeNode.isGroup()) {
            if (this.getShapeKind() == 10) {
                return CharUtil.toInt(this.shapeNode.getHeight());
            }
            return (int)((BoundedShape)this.getTransform()).getChildHeight();
        }
        else {
            return this.getHeight();
        }
    }

    final int getWidth() {
        // The transform width is truncated, so 12.9 reads as 12.
        return (int)this.getTransform().getWidth();
    }

    final int getHeight() {
        return (int)this.getTransform().getHeight();
    }

    @Override
    final int getLocalX() {
        // Groups report the child offset of their BoundedShape and other shapes report their
        // transform x, both truncated. setLocalX and setLocalY write back to the same place, so an
        // int value reads back unchanged.
        if (this.shapeNode.isGroup()) {
            return (int)((BoundedShape)this.getTransform()).getChildX();
        }
        return (int)this.getTransform().getX();
    }

    @Override
    final void setLocalX(final int value) {
        if (this.shapeNode.isGroup()) {
            ((BoundedShape)this.getTransform()).setChildX(value);
        }
        else {
            this.getTransform().setX(value);
        }
    }

    @Override
    final int getLocalY() {
        if (this.shapeNode.isGroup()) {
            return (int)((BoundedShape)this.getTransform()).getChildY();
        }
        return (int)this.getTransform().getY();
    }

    @Override
    final void setLocalY(final int value) {
        if (this.shapeNode.isGroup()) {
            ((BoundedShape)this.getTransform()).setChildY(value);
        }
        else {
            this.getTransform().setY(value);
        }
    }

    @Override
    final boolean getAspectRatioLocked() {
        // Top-level nodes read attribute 120 when it is present. Nested nodes read lock 3 from the
        // anchor's non-visual type properties, the slot readLocks fills from noChangeAspect. A
        // missing attribute or a null lock gives false.
        if (this.shapeNode.isTopLevel()) {
            if (this.shapeNode.getAttrs().contains(120)) {
                final EnumSet attrs = this.shapeNode.getAttrs();
                return (Boolean)attrs.get(120);
            }
        }
        else {
            final AbstractShape anchor;
            final Object value;
            if ((value = (anchor = this.shapeNode.getAnchor()).nonVisualProperties.getTypeProperties().getLocks().getLock(3)) != null) {
                return (Boolean)value;
            }
        }
        return false;
    }

    @Override
    final EmbeddedObject getEmbeddedObject() {
        return null;
    }

    final Node2 getShapeInfo() {
        return this.shapeNode.getShapeInfo();
    }

    final boolean isRightToLeft() {
        return this.rightToLeft;
    }

    final void setRightToLeft(final boolean value) {
        this.rightToLeft = value;
    }

    final ShapeStyle getShapeProperties() {
        return this.shapeProperties;
    }

    final void setShapeProperties(final ShapeStyle value) {
        this.shapeProperties = value;
    }

    final NonVisualShapeProperties getNonVisualProperties() {
        return this.nonVisualProperties;
    }

    final void setNonVisualProperties(final NonVisualShapeProperties value) {
        this.nonVisualProperties = value;
    }

    final ShapeNode getShapeNode() {
        return this.shapeNode;
    }

    /**
     * The class implements Cloneable, so clone is not expected to throw. The checked exception is
     * rewrapped as an unchecked IllegalStateException for callers.
     */
    protected Object memberwiseClone() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
