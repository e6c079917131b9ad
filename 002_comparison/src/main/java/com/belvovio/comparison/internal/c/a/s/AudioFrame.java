package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.io.LinkPathUtils;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.Operators;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

/// <summary>
/// Represents an audio frame on a slide.
/// </summary>
public class AudioFrame extends PictureFrame implements IAudioFrame
{
    /**
     * Link paths default to empty rather than null. The short path is only ever set together with
     * the long one.
     */
    String linkPathLong = "";
    String linkPathShort = "";

    private Audio embeddedAudio;

    int playMode;
    boolean hideAtShowing;
    private boolean playLoopMode;
    private int volume;
    private int audioCdStartTrack;
    private int audioCdStartTrackTime;
    private int audioCdEndTrack;
    private int audioCdEndTrackTime;

    AudioFrame(IShapeParent parentImmediate)
    {
        super(parentImmediate, new PictureFrameModel());
    }

    /**
     * The cast holds because the constructor always passes a PictureFrameModel.
     */
    PictureFrameModel onSketchFormatChanged()
    {
        return (PictureFrameModel)super.getFrameProps();
    }

    /// <summary>
    /// Gets audio track number that should start playing from preview in future.
    /// </summary>
    public final int getAudioCdStartTrack()
    {
        return audioCdStartTrack;
    }

    /// <summary>
    /// Sets audio track number that should start playing from preview in future.
    /// </summary>
    @Override
    public final void setAudioCdStartTrack(int value)
    {
        audioCdStartTrack = value;
    }

    /// <summary>
    /// Gets time that should start playing from preview in future.
    /// </summary>
    public final int getAudioCdStartTrackTime()
    {
        return audioCdStartTrackTime;
    }

    /// <summary>
    /// Sets time that should start playing from preview in future.
    /// </summary>
    @Override
    public final void setAudioCdStartTrackTime(int value)
    {
        audioCdStartTrackTime = value;
    }

    /// <summary>
    /// Gets audio track number that should last in preview until end.
    /// </summary>
    public final int getAudioCdEndTrack()
    {
        return audioCdEndTrack;
    }

    /// <summary>
    /// Sets audio track number that should last in preview until end.
    /// </summary>
    @Override
    public final void setAudioCdEndTrack(int value)
    {
        audioCdEndTrack = value;
    }

    /// <summary>
    /// Gets time that should last in preview until end.
    /// </summary>
    public final int getAudioCdEndTrackTime()
    {
        return audioCdEndTrackTime;
    }

    /// <summary>
    /// Sets time that should last in preview until end.
    /// </summary>
    @Override
    public final void setAudioCdEndTrackTime(int value)
    {
        audioCdEndTrackTime = value;
    }

    /// <summary>
    /// Gets volume.
    /// </summary>
    @Override
    public final int getVolume()
    {
        return volume;
    }

    /// <summary>
    /// Sets volume.
    /// </summary>
    @Override
    public final void setVolume(int value)
    {
        volume = value;
    }

    /// <summary>
    /// Gets play mode:
    /// Auto - plays automatically as soon as it has loaded.,
    /// On click - plays when clicked. The slide does not need to be in slide show to play the audio.,
    /// All slides/CD Track - plays through a set of slides.
    /// </summary>
    @Override
    public final int getPlayMode()
    {
        return playMode;
    }

    @Override
    public final void setPlayMode(int value)
    {
        // The value is stored first, so any int is kept. Values outside 0..2, such as -1 (Mixed),
        // match no case and leave existing effects untouched.
        playMode = value;

        // 56 is the media call effect type
        switch (playMode)
        {
            case 0: // Auto
            {
                // Before adding an effect, this frame is removed from every interactive sequence
                // and from the main sequence. This way a change of mode leaves exactly one
                // media-call effect.
                Iterator iterator = getSlide().getTimeline().getInteractiveSequences().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        ((Sequence)iterator.next()).removeByShape(this);
                    }
                }
                finally
                {
                    if (Operators.isInstanceOf(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }
                getSlide().getTimeline().getMainSequence().removeByShape(this);
                // Auto and AllSlides produce the same effect in the main sequence with a final
                // argument of 0. They differ only in the stored playMode.
                getSlide().getTimeline().getMainSequence().addEffect(this, 56, 0, 0);
                break;
            }
            case 2: // AllSlides
            {
                Iterator iterator = getSlide().getTimeline().getInteractiveSequences().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        ((Sequence)iterator.next()).removeByShape(this);
                    }
                }
                finally
                {
                    if (Operators.isInstanceOf(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }
                getSlide().getTimeline().getMainSequence().removeByShape(this);
                getSlide().getTimeline().getMainSequence().addEffect(this, 56, 0, 0);
                break;
            }
            case 1: // OnClick
            {
                Iterator iterator = getSlide().getTimeline().getInteractiveSequences().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        ((Sequence)iterator.next()).removeByShape(this);
                    }
                }
                finally
                {
                    if (Operators.isInstanceOf(iterator, IDisposable.class))
                    {
                        ((IDisposable)iterator).dispose();
                    }
                }
                getSlide().getTimeline().getMainSequence().removeByShape(this);
                // OnClick instead gets a new interactive sequence keyed to this frame, with a
                // final argument of 1.
                ISequence sequence = getSlide().getTimeline().getInteractiveSequences().add(this);
                sequence.addEffect(this, 56, 0, 1);
                break;
            }
        }
    }

    /// <summary>
    /// Gets whether the frame is hidden at showing.
    /// </summary>
    @Override
    public final boolean getHideAtShowing()
    {
        return hideAtShowing;
    }

    @Override
    public final void setHideAtShowing(boolean value)
    {
        hideAtShowing = value;
    }

    /// <summary>
    /// Gets value indicating form of audio loop playing. If value is True, the audio will play continuously until it is stopped. The default value is False.
    /// </summary>
    @Override
    public final boolean getPlayLoopMode()
    {
        return playLoopMode;
    }

    @Override
    public final void setPlayLoopMode(boolean value)
    {
        playLoopMode = value;
    }

    /// <summary>
    /// Returns True if audio embedded into the presentation.
    /// </summary>
    public final boolean getEmbedded()
    {
        return embeddedAudio != null;
    }

    /// <summary>
    /// Returns long audio linked path.
    /// </summary>
    /// <value>The link.</value>
    public final String getLinkPathLong()
    {
        // An embedded frame, or link type 2, always reports an empty long link path whatever was
        // stored.
        if (getEmbedded() || onSketchFormatChanged().getLinkType() == 2)
        {
            return "";
        }
        return linkPathLong;
    }

    public final void setLinkPathLong(String value)
    {
        // In those same cases the setter is silently ignored. Otherwise the short path is
        // recomputed from the new long path.
        if (!getEmbedded() && onSketchFormatChanged().getLinkType() != 2)
        {
            linkPathLong = value;
            linkPathShort = LinkPathUtils.shorten(linkPathLong);
        }
    }

    /// <summary>
    /// Gets embedded audio.
    /// </summary>
    @Override
    public final IAudio getEmbeddedAudio()
    {
        return embeddedAudio;
    }

    public final void setEmbeddedAudio(IAudio value)
    {
        // The audio must belong to this frame's presentation, and a non-null value must be an
        // Audio. Passing null clears the embedding, so getEmbedded becomes false.
        if (value != null && getPresentation() != ((Audio)value).getPresentation2())
        {
            throw new PptxEditException("Can't assign Audio object from the another presentation.");
        }
        embeddedAudio = (Audio)value;
    }

    final void updateImage()
    {
        // The picture is replaced by the image collection's audio frame image, discarding any
        // image it held before.
        getPictureFormat().getPicture().setImage(((ImageCollection)getPresentation().getImages()).getAudioFrameImage());
    }

    /**
     * All three overrides return the same model object as onSketchFormatChanged.
     */
    @Override
    PictureFrameBase getFrameProps()
    {
        return onSketchFormatChanged();
    }

    @Override
    ShapeData getShapeProperties()
    {
        return onSketchFormatChanged();
    }

    @Override
    DataHolder getDefaultProps()
    {
        return onSketchFormatChanged();
    }
}
