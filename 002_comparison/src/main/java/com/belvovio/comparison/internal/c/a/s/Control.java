package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.Matrix2;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock;

import java.util.UUID;

/// <summary>
/// OLE object.
/// </summary>
///
public class Control implements IControl, ParentElement {

    private final ControlCollection parentCollection;

    private final ControlLayoutData layoutData;
    private final ControlFormatting formatting;

    /// <summary>
    /// Name entity. There is no guarantee that this name will be applied by PowerPoint, can be assigned by client application.
    /// </summary>
    ///
    private String name;

    /// <summary>
    /// Gets the substitute picture format.
    /// </summary>
    /// <value>
    /// The substitute picture format.
    /// </value>
    private final IPictureFillFormat substitutePictureFormat;

    /// <summary>
    /// Gets or sets the position and size of the entity
    /// </summary>
    /// <value>
    /// The frame.
    /// </value>
    ///
    private IShapeFrame frame;

    private final ControlPropertiesCollection properties;

    /**
     * The frame stays null until setFrame is called, so render must not run before that. The
     * control starts out not inline.
     */
    Control(ControlCollection parent) {
        parentCollection = parent;

        layoutData = new ControlLayoutData();
        formatting = new ControlFormatting();

        substitutePictureFormat = new PictureFillFormat(this);
        substitutePictureFormat.setPictureFillMode(1);

        properties = new ControlPropertiesCollection();

        setInline(false);
    }

    final ControlLayoutData getLayoutData() {
        return layoutData;
    }

    final ControlFormatting getFormatting() {
        return formatting;
    }

    final void render(RenderGraphics graphics, RenderContext context) {
        // Nothing is drawn when any frame coordinate or dimension is NaN.
        if (FloatUtil.isNaN(frame.getX()) ||
                FloatUtil.isNaN(frame.getY()) ||
                FloatUtil.isNaN(frame.getWidth()) ||
                FloatUtil.isNaN(frame.getHeight())) {
            return;
        }

        // The frame transform is set first, so the fill below is drawn through it.
        graphics.setTransform(Shape.getFrameTransform(frame));

        // Draw the substitute picture inside the frame bounds.
        FrameRenderContext frameContext = new FrameRenderContext(frame,
                new Matrix2(), null, getSlide(), context);

        // The frame is cast to ShapeFrame, so any other IShapeFrame implementation throws
        // ClassCastException here.
        graphics.fillRectangle(((ShapeFrame)frame).toBounds().toRectangleF().toRectangleF(), null,
                new PictureFillBrush(frameContext, getSubstitutePictureFormat()));
    }

    private int persistence;

    public final int getPersistence() {
        return persistence;
    }

    final void setPersistence(int persistence) {
        this.persistence = persistence;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setName(String value) {
        name = value;
    }

    /// <summary>
    /// Gets the class identifier.
    /// </summary>
    /// <value>
    /// The class identifier.
    /// </value>
    ///
    private ResourceLock classIdHolder = ResourceLock.EMPTY.copy();

    @Override
    public final UUID getClassId() {
        // Converts the stored holder on every call.
        return ResourceLock.toUUID(getClassIdHolder());
    }

    ResourceLock getClassIdHolder() {
        return classIdHolder;
    }

    void copyClassId(ResourceLock value) {
        value.copyTo(classIdHolder);
    }

    /// <summary>
    /// Gets the substitute picture format.
    /// </summary>
    /// <value>
    /// The substitute picture format.
    /// </value>
    @Override
    public final IPictureFillFormat getSubstitutePictureFormat() {
        return substitutePictureFormat;
    }

    /// <summary>
    /// Gets or sets the position and size of the entity
    /// </summary>
    /// <value>
    /// The frame.
    /// </value>
    @Override
    public final IShapeFrame getFrame() {
        return frame;
    }

    @Override
    public final void setFrame(IShapeFrame value) {
        frame = value;
    }

    /// <summary>
    /// Gets ActiveX control properties collection. Can be useful for extraction the original form of OLE object
    /// in .docx, .xlsx and .pptx presentations.
    /// </summary>
    @Override
    public final IControlPropertiesCollection getProperties() {
        // Properties are exposed only when persistence is 0. Any other value returns null.
        return getPersistence() == 0 ? properties : null;
    }

    /// <summary>
    /// Gets the binary data of ActiveX control part. Can be useful for extraction the original form of OLE object
    /// in .docx, .xlsx and .pptx presentations.
    /// </summary>
    /// <returns>Binary data of ActiveX control part.</returns>
    public final byte[] getActiveXControlBinary() {
        // Returns the stored array itself, not a copy. It is null until set.
        return activeXBinary;
    }

    private byte[] activeXBinary;

    final void setActiveXControlBinary(byte[] value) {
        activeXBinary = value;
    }

    /// <summary>
    /// Indicates whether this OLE can be used inside text paragraph .
    /// </summary>
    /// <value>
    ///   <c>true</c> if inbedded (inline); <c>false</c> if located on shape canvas.
    /// </value>
    ///
    private boolean inline;

    final boolean isInline() {
        return inline;
    }

    final void setInline(boolean value) {
        inline = value;
    }

    /// <summary>
    /// The parent (immediate) element.
    /// </summary>
    /// <returns>
    /// The parent (immediate) element.
    /// </returns>
    @Override public final ParentElement getParent_Immediate() {
        return parentCollection;
    }

    /// <summary>
    /// The parent slide.
    /// </summary>
    /// <returns>
    /// The parent slide.
    /// </returns>
    @Override public final IBaseSlide getSlide() {
        // The slide is read through the parent collection. The collection is fixed at construction
        // and never replaced.
        return parentCollection.slide;
    }

    /// <summary>
    /// The presentation.
    /// </summary>
    /// <returns>
    /// The presentation.
    /// </returns>
    @Override public final IPresentation getPresentation() {
        return parentCollection.slide.getPresentation();
    }
}
