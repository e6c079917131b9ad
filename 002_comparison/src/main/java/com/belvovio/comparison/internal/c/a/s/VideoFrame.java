package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.io.LinkPathUtils;

/**
 * Represents all settings applicable to video frames.
 */
public class VideoFrame extends PictureFrame implements IVideoFrame {
    boolean fullScreenMode;
    int volume;
    boolean hideAtShowing;
    boolean playLoopMode;
    boolean rewindVideo;
    /**
     * Both paths start empty rather than null, and stay in step through setLinkPathLong.
     */
    String linkPath = "";
    String shortLinkPath = "";
    Video embeddedVideo = null;

    VideoFrame(IShapeParent parentImmediate) {
        // The props object passed here is always a VideoFrameProps, which keeps the cast in
        // onSketchFormatChanged valid.
        super(parentImmediate, new VideoFrameProps());
    }

    final VideoFrameProps onSketchFormatChanged() {
        return (VideoFrameProps) super.getFrameProps();
    }

    /**
     * All three accessors return the same VideoFrameProps instance.
     */
    @Override
    PictureFrameBase getFrameProps() {
        return onSketchFormatChanged();
    }

    @Override
    ShapeData getShapeProperties() {
        return onSketchFormatChanged();
    }

    @Override
    DataHolder getDefaultProps() {
        return onSketchFormatChanged();
    }

    /**
     * The shape will automatically rewind back to the beginning when the video is done playing.
     */
    @Override
    public final boolean getRewindVideo() {
        return this.rewindVideo;
    }

    @Override
    public final void setRewindVideo(boolean value) {
        this.rewindVideo = value;
    }

    /**
     * The shape will automatically start over when video reaches the end.
     */
    @Override
    public final boolean getPlayLoopMode() {
        return this.playLoopMode;
    }

    @Override
    public final void setPlayLoopMode(boolean value) {
        this.playLoopMode = value;
    }

    /**
     * The shape should be hidden when showing the presentation.
     */
    @Override
    public final boolean getHideAtShowing() {
        return this.hideAtShowing;
    }

    @Override
    public final void setHideAtShowing(boolean value) {
        this.hideAtShowing = value;
    }

    /**
     * The volume associated with this video clip.
     */
    @Override
    public final int getVolume() {
        return this.volume;
    }

    /**
     * No range check is made, so any int is stored.
     */
    @Override
    public final void setVolume(int value) {
        this.volume = value;
    }

    /**
     * The shape plays in fullscreen mode.
     */
    @Override
    public final boolean getFullScreenMode() {
        return this.fullScreenMode;
    }

    @Override
    public final void setFullScreenMode(boolean value) {
        this.fullScreenMode = value;
    }

    /**
     * Gets the path to the linked video file which is stored outside the presentation document.
     */
    public final String getLinkPathLong() {
        return this.linkPath;
    }

    @Override
    public final void setLinkPathLong(String value) {
        // The short path is always derived from the long one. Null clears both.
        if (value != null) {
            this.linkPath = value;
            this.shortLinkPath
                    = LinkPathUtils.getShortPath(this.linkPath);
        } else {
            this.shortLinkPath = null;
            this.linkPath = null;
        }

    }

    /**
     * Gets a video object embedded in the presentation.
     */
    @Override
    public final IVideo getEmbeddedVideo() {
        return this.embeddedVideo;
    }

    public final void setEmbeddedVideo(IVideo value) {
        // Null is accepted and clears the video. A non-null value must be a Video, or the cast
        // throws ClassCastException, and it must belong to the same presentation instance as this
        // frame.
        if (value != null && this.getPresentation() != ((Video) value).getPresentation()) {
            throw new PptxEditException("Can't assign Video object from the another presentation.");
        }
        this.embeddedVideo = (Video) value;
    }


}
