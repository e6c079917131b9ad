package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.vendor.office.slides.system.lang.io.Artifact;

import java.util.Iterator;

/**
 * Represents an audio shape in a slide.
 */
public class AudioShape extends ParagraphRunReader implements IAudioFrame {

    /**
     * The link path (long version).
     */
    String linkPath = "";
    /**
     * The link path (short version).
     */
    String linkPathShort = "";
    private EmbeddedPart audio;
    int playMode;
    boolean hideAtShowing;
    private boolean playLoopMode;
    private int volume;
    private int audioCdStartTrack;
    private int audioCdStartTrackTime;
    private int audioCdEndTrack;
    private int audioCdEndTrackTime;

    /**
     * The IndexedState created here is the animation node that getTiming and the three timing
     * overrides cast back to, so the base class must keep returning this same object.
     */
    AudioShape(ParentNode parentSlide) {
        super(parentSlide, new IndexedState());
    }

    /**
     * Throws ClassCastException if the base class animation node is ever something other than an
     * IndexedState.
     */
    IndexedState getTiming() {
        return (IndexedState) super.getAnimationNode();
    }

    /**
     * Gets the audio CD start track.
     *
     * @return Audio CD start track
     */
    public int getAudioCdStartTrack() {
        return audioCdStartTrack;
    }

    /**
     * Sets the audio CD start track.
     *
     * @param value Audio CD start track
     */
    @Override
    public void setAudioCdStartTrack(int value) {
        audioCdStartTrack = value;
    }

    /**
     * Gets the audio CD start track time.
     *
     * @return Audio CD start track time
     */
    public int getAudioCdStartTrackTime() {
        return audioCdStartTrackTime;
    }

    /**
     * Sets the audio CD start track time.
     *
     * @param value Audio CD start track time
     */
    @Override
    public void setAudioCdStartTrackTime(int value) {
        audioCdStartTrackTime = value;
    }

    /**
     * Gets the audio CD end track.
     *
     * @return Audio CD end track
     */
    public int getAudioCdEndTrack() {
        return audioCdEndTrack;
    }

    /**
     * Sets the audio CD end track.
     *
     * @param value Audio CD end track
     */
    @Override
    public void setAudioCdEndTrack(int value) {
        audioCdEndTrack = value;
    }

    /**
     * Gets the audio CD end track time.
     *
     * @return Audio CD end track time
     */
    public int getAudioCdEndTrackTime() {
        return audioCdEndTrackTime;
    }

    /**
     * Sets the audio CD end track time.
     *
     * @param value Audio CD end track time
     */
    @Override
    public void setAudioCdEndTrackTime(int value) {
        audioCdEndTrackTime = value;
    }

    /**
     * Gets the volume of audio.
     *
     * @return The volume of audio.
     */
    @Override
    public int getVolume() {
        return volume;
    }

    /**
     * Sets the volume of audio.
     *
     * @param value The volume of audio.
     */
    @Override
    public void setVolume(int value) {
        volume = value;
    }

    /**
     * Gets the play mode.
     *
     * @return Play mode
     */
    @Override
    public int getPlayMode() {
        return playMode;
    }

    /**
     * Sets the play mode.
     *
     * @param value Play mode
     */
    @Override
    public void setPlayMode(int value) {
        playMode = value;
        // Modes 0 and 2 first detach this shape from every collection in the group and from the
        // host's own collection, so it ends up there exactly once. Mode 1 detaches the same way,
        // then adds the shape to a collection the group creates for it. Any other value is stored
        // without changing placement.
        switch (playMode) {
            case 0:
            case 2: {
                Iterator shapeIterator = getPresentation().getSlideTableHost().getShapeCollectionGroup().getShapeIterator();
                while (shapeIterator.hasNext()) {
                    IShapeOwner curr = (IShapeOwner) shapeIterator.next();
                    curr.removeShapesOf(this);
                }
                getPresentation().getSlideTableHost().getShapeCollection().removeShapesOf(this);
                getPresentation().getSlideTableHost().getShapeCollection().addShape(this, 56, 0, 0);
                break;
            }
            case 1: {
                Iterator shapeIterator = getPresentation().getSlideTableHost().getShapeCollectionGroup().getShapeIterator();
                while (shapeIterator.hasNext()) {
                    IShapeOwner shapeCollection = (IShapeOwner) shapeIterator.next();
                    shapeCollection.removeShapesOf(this);
                }
                getPresentation().getSlideTableHost().getShapeCollection().removeShapesOf(this);
                getPresentation().getSlideTableHost().getShapeCollectionGroup().createCollection(this).addShape(this, 56, 0, 1);
                break;
            }
        }
    }

    /**
     * Indicates whether true if the audio is hidden at showing.
     *
     * @return The hideAtShowing.
     */
    @Override
    public boolean getHideAtShowing() {
        return hideAtShowing;
    }

    /**
     * Sets whether true if the audio is hidden at showing.
     *
     * @param value The hideAtShowing.
     */
    @Override
    public void setHideAtShowing(boolean value) {
        hideAtShowing = value;
    }

    /**
     * Indicates whether true if the audio is played loopMode.
     *
     * @return The playLoopMode.
     */
    @Override
    public boolean getPlayLoopMode() {
        return playLoopMode;
    }

    /**
     * Sets whether true if the audio is played loopMode.
     *
     * @param value The playLoopMode.
     */
    @Override
    public void setPlayLoopMode(boolean value) {
        playLoopMode = value;
    }

    /**
     * Gets a value indicating whether the audio is embedded or not.
     *
     * @return Embedded.If the audio is embedded, returns true.
     */
    public boolean getEmbedded() {
        // Embedded means an audio part is set; setAudio(null) makes this false again.
        return audio != null;
    }

    /**
     * Gets the link file path (long version).
     *
     * @return The file's path.
     */
    public String getLinkPathLong() {
        // The stored path is kept but reported as empty while embedded or while the timing index
        // is 2.
        if (getEmbedded() || getTiming().getIndex() == 2) {
            return "";
        } else {
            return linkPath;
        }
    }

    /**
     * Sets the link file path (long version).
     *
     * @param value The file's path.
     */
    public void setLinkPathLong(String value) {
        // In those same states the call is silently ignored. Otherwise the short path is always
        // recomputed from the new long one.
        if (!getEmbedded() && getTiming().getIndex() != 2) {
            linkPath = value;
            linkPathShort = Artifact.normalizePath(linkPath);
        }
    }

    /**
     * Gets audio file, that will play
     *
     * @return The Raw data.
     */
    public BinaryDataSource getAudio() {
        return audio;
    }

    /**
     * Sets audio file, that will play
     *
     * @param value The RawData.
     */
    public void setAudio(BinaryDataSource value) {
        if (value != null) {
            // A value that is not an EmbeddedPart fails this cast with ClassCastException. One
            // whose root differs from this shape's presentation root is rejected.
            if (getPresentationRoot() != ((EmbeddedPart)value).getRootElement()) {
                throw new UnsupportedFormatException("Can't assign Audio object from the another presentation.");
            }
        }
        audio = (EmbeddedPart) value;
    }

    /**
     * Stores the audio frame image in the presentation's image cache.
     */
    void refreshPresentation() {
        // Assumes the root's storage is an ImageCache; otherwise the cast throws.
        getPresentationContext().getImageCache().storeImage(((ImageCache)getPresentationRoot().getStorage()).getAudioFrameImage());
    }

    @Override
    FlagHolder getAnimationNode() {
        return getTiming();
    }

    @Override
    TimeNode getTimeNode() {
        return getTiming();
    }

    @Override
    ShapeTransferState getTimingRoot() {
        return getTiming();
    }
}
