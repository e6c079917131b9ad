package com.belvovio.comparison.internal.shapes;

/**
 * Video shape.
 */
public class VideoShape extends PictureFrame implements TrackedRevision {
    String fileName = "";
    String filePath = "";
    VideoContent videoData = null;
    /**
     * The TrackedRevision accessors are stored in these media-named fields: inserted in hidden,
     * revision id in triggerType, deleted in autoPlay, expanded in fullScreen and collapsed in
     * rewind. Setting a value through either name changes the other.
     */
    boolean hidden;
    int triggerType;
    boolean autoPlay;
    boolean fullScreen;
    boolean rewind;
    private EffectCollection effects;
    private float trimStart;
    private float trimEnd;

    /**
     * Initializes a new instance of the {@link VideoShape} class.
     *
     * @param parent The parent object.
     */
    VideoShape(ChartContext parent) {
        // The VideoFormat passed here is what getVideoFormat casts back and what the three format
        // overrides return.
        super(parent, new VideoFormat());
        setHandler(new VideoShapeHandler(this));
    }

    /**
     * Gets the format of the video.
     *
     * @return The format information of the video.
     */
    final VideoFormat getVideoFormat() {
        // Calls the superclass getter directly, because calling the override below would recurse
        // back here.
        return (VideoFormat) super.getShapeFormat();
    }

    /**
     * Gets a value indicating whether the video is collapsed.
     *
     * @return true if the video is collapsed.
     */
    @Override
    public final boolean isCollapsed() {
        return rewind;
    }

    /**
     * Sets a value indicating whether the video is collapsed.
     *
     * @param value true if video is collapsed.
     */
    @Override
    public final void setCollapsed(boolean value) {
        rewind = value;
    }

    /**
     * Gets a value indicating whether the video is expanded.
     *
     * @return true if the video is expanded.
     */
    @Override
    public final boolean isExpanded() {
        return fullScreen;
    }

    /**
     * Sets a value whether the video is expanded.
     *
     * @param value true if video is expanded.
     */
    @Override
    public final void setExpanded(boolean value) {
        fullScreen = value;
    }

    /**
     * Gets a value indicating whether the video is deleted.
     *
     * @return true if the video is deleted.
     */
    @Override
    public final boolean isDeleted() {
        return autoPlay;
    }

    /**
     * Sets a value whether the video is deleted.
     *
     * @param value true if video is deleted.
     */
    @Override
    public final void setDeleted(boolean value) {
        autoPlay = value;
    }

    /**
     * Shape revision id.
     *
     * @return The revision id.
     */
    @Override
    public final int getRevisionId() {
        return triggerType;
    }

    /**
     * Shape revision id.
     *
     * @param value The revision id.
     */
    @Override
    public final void setRevisionId(int value) {
        triggerType = value;
    }

    /**
     * Gets a value indicating whether the video is inserted.
     *
     * @return true if the video is inserted.
     */
    @Override
    public final boolean isInserted() {
        return hidden;
    }

    /**
     * Sets a value whether the video is inserted.
     *
     * @param value true if video is inserted.
     */
    @Override
    public final void setInserted(boolean value) {
        hidden = value;
    }

    /**
     * Gets the file name of the video.
     *
     * @return The file name of the video.
     */
    @Override
    public final String getTitle() {
        return fileName;
    }

    public final void setFileName(String fileName) {
        // Null clears both name and path. Otherwise filePath is always recomputed from the new
        // name through PathUtil.getFileName.
        if (fileName == null) {
            filePath = this.fileName = null;
        } else {
            this.fileName = fileName;
            filePath = com.belvovio.comparison.internal.shapes.core.files.PathUtil.getFileName(this.fileName);
        }
    }

    /**
     * Gets the content of the video.
     *
     * @return The content of the video.
     */
    @Override
    public final BinaryContent getBinary() {
        return videoData;
    }

    /**
     * Video data.
     *
     * @param value Binary content.
     */
    public final void setVideoData(BinaryContent value) {
        // Null clears the video. A non-null value must be a VideoContent owned by this shape's
        // presentation: any other type fails the cast, and another presentation throws
        // ProcessingException.
        if (value != null && getPresentation() != ((VideoContent) value).getPresentation()) {
            throw new ProcessingException("Can't assign Video object from the another presentation.");
        }
        this.videoData = (VideoContent) value;
    }

    /**
     * Trim start position of the video.
     *
     * @return The trim start.
     */
    public final float getTrimStart() {
        return trimStart;
    }

    /**
     * Trim start position of the video.
     *
     * @param value The trim start.
     */
    public final void setTrimStart(float value) {
        trimStart = value;
    }

    /**
     * Gets trim end position of the video.
     *
     * @return The trim end.
     */
    public final float getTrimEnd() {
        return trimEnd;
    }

    /**
     * Trim end position of the video.
     *
     * @param trimEnd The trim end.
     */
    public final void setTrimEnd(float trimEnd) {
        this.trimEnd = trimEnd;
    }

    /**
     * Gets graphics effects applied to the video.
     *
     * @return The video effects.
     */
    public final EffectCollection getEffects() {
        // Created on first request and kept afterwards.
        if (effects == null) {
            effects = new ContextHost(this);
        }

        return effects;
    }

    /**
     * Returns true if the video has trim values or effects set.
     *
     * @return True if trim or effects are set.
     */
    final boolean hasTrimOrEffects() {
        // A zero trim value counts as unset, so any nonzero value counts as trimmed, including a
        // negative one. Calling getEffects here creates the effects collection if it did not exist
        // yet.
        return getTrimStart() != 0 || getTrimEnd() != 0 || getEffects().getCount() > 0;
    }

    /**
     * Returns the video format as the shape format.
     *
     * @return The video format.
     */
    @Override
    ShapeFormat getShapeFormat() {
        // One VideoFormat object serves as format, style and text, so a change made through any of
        // the three shows in the others.
        return getVideoFormat();
    }

    /**
     * Returns the video format as the shape style.
     *
     * @return The video format.
     */
    @Override
    ShapeStyle getShapeStyle() {
        return getVideoFormat();
    }

    /**
     * Returns the video format as the shape text.
     *
     * @return The video format.
     */
    @Override
    ShapeText getShapeText() {
        return getVideoFormat();
    }
}
