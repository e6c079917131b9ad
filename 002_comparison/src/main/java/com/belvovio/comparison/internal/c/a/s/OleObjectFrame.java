/*
 * Models a slide frame holding an OLE object, either embedded as a private byte copy or linked by
 * path, plus the substitute picture shown in its place. Setting object data marks the frame
 * embedded, while setting a non-empty long link path marks it linked, resolves the path and clears
 * the short path and the frame format's link name, item and lock. draw paints the frame fill, then
 * the substitute picture or, in icon mode, an icon that getIconPictureFormat rebuilds when the
 * substitute image's checksum changes or the icon is flagged dirty, and then the border.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.DOMResourcesUtils;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.RectF;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.SizeF2;
import com.belvovio.comparison.internal.c.a.s.internal.drawing2d.Matrix2;
import com.belvovio.comparison.internal.c.a.s.internal.imaging.VectorImage;
import com.belvovio.comparison.internal.c.a.s.internal.io.LinkPathUtils;
import com.belvovio.comparison.internal.c.a.s.internal.lang.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.util.EqualityHelper;
import com.belvovio.comparison.internal.c.a.s.internal.util.OleIconBuilder;
import com.belvovio.comparison.internal.c.a.s.internal.util.PresenceCheck;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.DoubleUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.ResourceLock;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

/** The frame which contains an OLE object.*/
public class OleObjectFrame extends GraphicalObject implements IOleObjectFrame {
    private String objectName = "";
    private String objectProgId = "";
    /** Linked object path. Defaults to empty string ("").*/
    String linkPath = "";
    /** Resolved object path. Defaults to empty string ("").*/
    private String resolvedLinkPath = "";
    private String embeddedFileName;
    private String sourceFileName;
    private String linkDisplayName;
    private byte[] iconData;
    /** The picture fill format for the object substitute picture.*/
    PictureFillFormat substitutePictureFormat;
    /** The picture fill format for the OLE icon.*/
    PictureFillFormat iconPictureFormat;
    /** Checksum of the substitute image the icon was built from.*/
    long iconImageChecksum;
    /** The title of the object substitute picture.*/
    String substitutePictureTitle;
    /** Whether the object is shown as an icon.*/
    private boolean objectIcon;
    /** The flag indicating whether the OLE object is linked (<c>true</c>) object or an embedded (<c>false</c>) one.*/
    private boolean objectLinked;
    /** Flag to update a link automatically.*/
    boolean updateAutomatic = true;
    private byte[] objectData;
    String linkDataPath = "";

    /**
     * Returns a copy, so callers cannot change the stored state through the returned value.
     */
    final SizeF2 getDataState() {
        return dataState.copy();
    }

    /**
     * Stores a copy of the value, so later changes to the caller's object do not reach this frame.
     */
    final void setDataState(SizeF2 value) {
        dataState = value.copy();
    }

    private SizeF2 dataState = new SizeF2();

    /**
     * The GraphicFormat and FrameFormat passed to the base constructor are what getGraphicFormat
     * and getFrameFormat later cast the base props back to, so the argument types here must match
     * those casts.
     */
    OleObjectFrame(IShapeParent parentImmediate) {
        super(parentImmediate, new GraphicFormat(), new FrameFormat());

        substitutePictureFormat = new PictureFillFormat(this);
        substitutePictureFormat.setPictureFillMode(1);
        this.lineFormat = new LineFormat(this);
    }

    /**
     * Compares only the low 32 bits of both checksums, unsigned. For example, a checksum that was
     * widened from the int -1 is -1L on one side and 4294967295L on the other, and masking turns
     * both into 4294967295, so they count as equal.
     */
    final boolean isIconOutdated() {
        return (iconImageChecksum & 0xffffffffL) != (((PPImage) substitutePictureFormat.getPicture().getImage()).getCrc() & 0xffffffffL);
    }

    /**
     * Set externally to force an icon rebuild even when the substitute image is unchanged;
     * getIconPictureFormat clears it after rebuilding.
     */
    final boolean isIconDirty() {
        return iconDirty;
    }

    final void setIconDirty(boolean iconDirty) {
        this.iconDirty = iconDirty;
    }

    private boolean iconDirty;

    /**
     * Calls super.getPptxProps rather than the override below, because that override calls back
     * into this getter and would otherwise recurse without end.
     */
    final GraphicFormat getGraphicFormat() {
        return (GraphicFormat) super.getPptxProps();
    }

    /**
     * Calls super.getPptProps for the same reason: the getPptProps and getProps overrides both
     * call this getter.
     */
    final FrameFormat getFrameFormat() {
        return (FrameFormat) super.getPptProps();
    }

    /** The format of the Picture placed in OLE Frame.*/
    public final IPictureFillFormat getSubstitutePictureFormat() {
        return substitutePictureFormat;
    }

    /** Returns the title of the object substitute picture.*/
    public final String getSubstitutePictureTitle() {
        return substitutePictureTitle;
    }

    @Override
    public final String getObjectName() {
        return objectName;
    }

    public final void setObjectName(String value) {
        objectName = value;
    }

    @Override
    public final String getObjectProgId() {
        return objectProgId;
    }

    public final void setObjectProgId(String value) {
        objectProgId = value;
    }

    @Override
    public final byte[] getObjectData() {
        return objectData;
    }

    /**
     * Null clears the data but leaves the linked flag as it was; a non-null array marks the object
     * embedded and is copied into a fresh array of the same length, so later edits to the caller's
     * array do not affect this frame.
     */
    public final void setObjectData(byte[] value) {
        objectData = null;
        if (value != null) {
            this.setObjectLinked(false);

            objectData = new byte[value.length];
            {
                ArrayTarget.wrap(value).copyTo(ArrayTarget.wrap(objectData), 0);
            }
        }
    }

    /**
     Linked object path. Defaults to an empty string ("").
    */
    public final String getLinkPathLong() {
        // Embedded objects always report an empty path, whatever linkPath still holds.
        if (!this.isObjectLink()) {
            return "";
        }

        // The long path wins; the short form is only a fallback, and it may be null until
        // setLinkPathShort is called, which isNullOrEmpty tolerates.
        if (!StringUtil.isNullOrEmpty(linkPath)) {
            return linkPath;
        }
        if (!StringUtil.isNullOrEmpty(getLinkPathShort())) {
            return getLinkPathShort();
        }

        return "";
    }

    /**
     * A null or empty value clears the long, resolved and display paths but does not reset the
     * linked flag. Either way the short path and the frame format's link name, item and lock are
     * reset afterwards, so no stale short-form link data survives a new long path.
     */
    public final void setLinkPathLong(String value) {
        if (!StringUtil.isNullOrEmpty(value)) {
            this.setObjectLinked(true);
            linkPath = value;
            // Any newly set link goes back to automatic updating, even if it had been switched off
            // before.
            updateAutomatic = true;
            try {
                // If resolving or building the display name throws, the exception goes to the
                // handler and resolvedLinkPath becomes null, which differs from the "" used when
                // the path is cleared.
                resolvedLinkPath = LinkPathUtils.resolvePath(linkPath);
                linkDisplayName = StringUtil.substring(LinkPathUtils.getDisplayName(linkPath), 1);
            } catch (RuntimeException e) {
                EqualityHelper.handleException(e);
                resolvedLinkPath = null;
            }
        } else {
            resolvedLinkPath = linkPath = linkDisplayName = "";
        }

        linkPathShort = "";
        getFrameFormat().setLinkName("");
        getFrameFormat().setLinkItem("");
        getFrameFormat().setLinkLock(ResourceLock.DEFAULT.copy());
    }

    final void setSourceFileName(String sourceFileName) {
        this.sourceFileName = sourceFileName;
    }

    public final String getEmbeddedFileName() {
        return embeddedFileName;
    }

    final void setEmbeddedFileName(String embeddedFileName) {
        this.embeddedFileName = embeddedFileName;
    }

    final void setLinkDisplayName(String linkDisplayName) {
        this.linkDisplayName = linkDisplayName;
    }

    final void setIconData(byte[] iconData) {
        this.iconData = iconData;
    }

    /**
     Indicates if object shown as icon.
    */
    @Override
    public final boolean isObjectIcon() {
        return objectIcon;
    }

    public final void setObjectIcon(boolean value) {
        objectIcon = value;
    }

    /**
     Indicates if OLE object is a linked one or embedded one.
    */
    @Override
    public final boolean isObjectLink() {
        return this.isObjectLinked();
    }

    /**
     * isObjectLink delegates here, so this flag is the single source for linked versus embedded.
     */
    final boolean isObjectLinked() {
        return objectLinked;
    }

    final void setObjectLinked(boolean objectLinked) {
        this.objectLinked = objectLinked;
    }

    /**
     Draws the object on the specified graphics.
    */
    @Override
    void draw(Graphics2 graphics, RenderContext context, InterruptionToken token) {
        // Both early returns come before pushTransform, so every path that pushes a transform also
        // reaches the matching popTransform.
        if (this.getHidden()) {
            return;
        }
        ShapeFrame frame = this.getShapeFrame();
        float x = frame.getX(); 
        float y = frame.getY();
        float width = frame.getWidth();
        float height = frame.getHeight();

        if (FloatUtil.isNaN(x) || FloatUtil.isNaN(y) || FloatUtil.isNaN(width) || FloatUtil.isNaN(height)) {
            // Skip the shape if its size is invalid.
            return;
        }

        // Draw shape background
        graphics.pushTransform(new Matrix2());
        // The identity matrix pushed above and the one given to the render context mean frame
        // coordinates are drawn as they are, with no extra transform.
        RenderFrameContext frameContext = new RenderFrameContext(frame, new Matrix2(),
                null, getSlide(), context);

        RectF rectF = new RectF(x, y, width, height);

        // The shape's own fill is painted first, so the substitute picture and border are drawn
        // over it.
        graphics.drawShape(rectF.toPath(), null, new BackgroundRenderer(frameContext, this.getFillFormat()));

        // With no substitute image, only the fill and border are drawn.
        if (this.substitutePictureFormat.getPicture().getImage() != null) {
            // OLE object drawn as a picture
            if (!((PPImage) this.substitutePictureFormat.getPicture().getImage()).isCropped()
                    && !(this.isObjectIcon())) {
                // draw simple image
                graphics.drawShape(rectF.toPath(), null,
                        new BackgroundRenderer(frameContext, this.substitutePictureFormat));
            } else {
                // draw through the image renderer when it is available
                IPictureFillFormat pictureFormat = this.substitutePictureFormat;
                // In icon mode the icon picture replaces the substitute picture;
                // getIconPictureFormat rebuilds it first if it is stale.
                if (this.isObjectIcon()) {
                    iconPictureFormat = this.getIconPictureFormat();
                    pictureFormat = iconPictureFormat;
                }
                // castOrNull yields null when the graphics is not an ImageRenderer, and that case
                // falls through to the BackgroundRenderer path below.
                ImageRenderer imageRenderer = TypeChecks.castOrNull(graphics,
                        ImageRenderer.class);
                if (imageRenderer != null && !imageRenderer.isDisabled()) {
                    // The crop source is disposed in the finally block whichever branch draws,
                    // including when drawing throws.
                    IDisposable cropSource = ((PPImage) pictureFormat
                            .getPicture().getImage()).getCropSource();
                    try {
                        // A vector crop source is painted as a fill; otherwise the image is handed
                        // straight to the renderer's drawImage.
                        if (new PresenceCheck(
                                TypeChecks.castOrNull(cropSource, VectorImage.class)).isPresent()) {
                            graphics.drawShape(rectF.toPath(), null,
                                    new BackgroundRenderer(frameContext, pictureFormat));
                        } else {
                            imageRenderer.drawImage(pictureFormat.getPicture().getImage(),
                                    rectF.toPath(), null);
                        }
                    } finally {
                        if (cropSource != null) {
                            cropSource.dispose();
                        }
                    }
                } else {
                    graphics.drawShape(rectF.toPath(), null,
                            new BackgroundRenderer(frameContext, pictureFormat));
                }
            }
        }

        if (!this.getLineFormat().isFormatNotDefined()) {
            // A NaN line width counts as 0, so the border rectangle is then just the frame.
            float strokeWidth = DoubleUtils.isNaN(this.getLineFormat().getWidth()) ? 0
                    : ((float) (this.getLineFormat().getWidth()));
            // Grows the rectangle by half the stroke on each side. For x = 10, width = 100 and a
            // stroke of 4, the border rectangle starts at x = 8 and is 104 wide.
            graphics.drawShape(new RectF(x - (strokeWidth / 2.0f), y - (strokeWidth / 2.0f),
                    width + (strokeWidth), height + (strokeWidth)), new BorderLine(frameContext, (LineFormat) this.getLineFormat()), null);
        }
        graphics.popTransform();
    }

    /**
     Gets the picture fill format of the OLE icon, rebuilding the icon when it is outdated.
    */
    final PictureFillFormat getIconPictureFormat() {
        // Created lazily on first use, starting as a copy of the substitute picture format.
        if (iconPictureFormat == null) {
            iconPictureFormat = new PictureFillFormat(this);

            iconPictureFormat.copyFrom(substitutePictureFormat);
        }

        if (isIconOutdated()
                || isIconDirty()) {
            // The outdated flag is passed before the checksum is refreshed, so the builder sees
            // whether the substitute image changed and not just a dirty flag.
            byte[] imageBytes = OleIconBuilder
                    .buildIcon(((PPImage) substitutePictureFormat.getPicture().getImage()).getBinaryData(),
                            getSubstitutePictureTitle(), isIconOutdated(),
                            DOMResourcesUtils.getResourceStream("OleIconTemplate.wmf"));
            PPImage image = new PPImage(imageBytes);

            iconPictureFormat.getPicture().setImage(image);
            // Saving the current checksum and clearing the dirty flag lets later calls reuse this
            // icon until the substitute image changes or setIconDirty(true) is called.
            iconImageChecksum =
                    (((PPImage) substitutePictureFormat.getPicture().getImage()).getCrc());
            setIconDirty(false);
        }
        return iconPictureFormat;
    }

    /**
     Flag to update a link automatically.
    */
    @Override
    public final boolean getUpdateAutomatic() {
        return updateAutomatic;
    }

    /**
     Short form of the linked object path.
    */
    private String linkPathShort;

    /**
     * Returns null until a value is set; setLinkPathLong resets it to "".
     */
    final String getLinkPathShort() {

        return linkPathShort;
    }

    final void setLinkPathShort(String linkPathShort) {
        this.linkPathShort = linkPathShort;
    }

    /**
     * getPptProps and getProps both expose the FrameFormat, and getPptxProps and getShapeProps
     * both expose the GraphicFormat, so each pair always returns the same object.
     */
    @Override
    IFrameFormat getPptProps() {
        return this.getFrameFormat();
    }

    @Override
    IFormatNode getPptxProps() {
        return this.getGraphicFormat();
    }

    @Override
    ITextFormatHolder getProps() {
        return this.getFrameFormat();
    }

    @Override
    DataHolder getShapeProps() {
        return this.getGraphicFormat();
    }
}
