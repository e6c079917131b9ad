package com.belvovio.comparison.internal.c.a.s;

/**
 Provides access to the shape's properties.*/
public interface IShape extends IHyperlinkContainer, ISlideComponent {
    /**
     Indicates whether this shape is a placeholder with a text.

     @return True if the placeholder has a text.*/
    boolean isTextHolder();

    /**
     Gets shape placeholder.

     @return Shape placeholder.*/
    IPlaceholder getPlaceholder();

    void removePlaceholder();

    /**
     Gets a shape custom data. See more
     {@link ICustomData}.

     @return Shape custom data.*/
    ICustomData getCustomData();

    /**
     Gets a shape's graphical frame ({@link IShapeFrame}).

     @return Shape frame.*/
    IShapeFrame getRawFrame();

    /**
     * Sets the raw frame, as opposed to the effective frame handled by setFrame.
     */
    void setRawFrame(IShapeFrame value);

    /**
     Gets a shape's effective graphical frame ({@link IShapeFrame}).

     @return Shape frame.*/
    IShapeFrame getFrame();

    /**
     * Counterpart of setRawFrame for the effective frame that getFrame returns.
     */
    void setFrame(IShapeFrame value);

    /**
     Gets format of shape's borders.

     @return Shape border format*/
    ILineFormat getLineFormat();

    /**
     Gets 3D formatting details of the shape.

     @return 3D formatting details of the shape.*/
    IThreeDFormat getThreeDFormat();

    /**
     Gets shape effects.

     @return Shape effects.*/
    IEffectFormat getEffectFormat();

    /**
     Gets shape fill style.

     @return Shape format*/
    IFillFormat getFillFormat();

    /**
     Indicates whether the shape is hidden.

     @return True if the shape is hidden.*/
    boolean getHidden();

    void setHidden(boolean value);

    /**
     Returns number of connection sites.*/
    int getConnectionSiteCount();

    /**
     * Rotation is a float, like position and size.
     */
    float getRotation();

    void setRotation(float value);

    /**
     Returns distance from shape left corner to slide left corner. Measured in points.

     @return X-point.*/
    float getX();

    /**
     Sets distance from shape left corner to slide left corner. Measured in points.

     @param value X-point.*/
    void setX(float value);

    /**
     Returns distance from shape top corner to slide top corner. Measured in points.

     @return Y-point.*/
    float getY();

    /**
     Sets distance from shape top corner to slide top corner. Measured in points.

     @param value Y-point.*/
    void setY(float value);

    /**
     Returns width of shape.

     @return Width.*/
    float getWidth();

    /**
     Sets width of shape.

     @param value Width.*/
    void setWidth(float value);

    /**
     Returns height of shape.

     @return Height.*/
    float getHeight();

    /**
     Sets height of shape.

     @param value Height.*/
    void setHeight(float value);

    /**
     Gets shape's alternative text.

     @return Alternative text.*/
    String getAlternativeText();

    /**
     Sets shape's alternative text.

     @param value Alternative text.*/
    void setAlternativeText(String value);

    /**
     @return Name of shape ALT title.*/
    String getAlternativeTextTitle();

    /**
     @param value Name of shape ALT title.*/
    void setAlternativeTextTitle(String value);

    /**
     @return Name of shape.*/
    String getName();

    /**
     @param value Name of shape.*/
    void setName(String value);

    /**
     * Returns the base lock type; subtypes such as IPictureFrameLock add picture-specific flags.
     */
    IBaseShapeLock getShapeLock();

    /**
     Gets shape and module unique id.

     @return Shape and module unique id.*/
    long getUniqueId();

    /**
     Gets the drawing mode of the shape when the presentation is in black and white display mode.*/
    byte getBlackWhiteMode();

    /**
     * Black-and-white mode is a byte code, so int literals need a cast.
     */
    void setBlackWhiteMode(byte value);
}
