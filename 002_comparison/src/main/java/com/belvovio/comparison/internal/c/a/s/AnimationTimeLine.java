/*
 * Holds a slide's animation timeline: one main sequence, a collection of interactive sequences and
 * a text animation collection, all created together with the timeline. Both sequence objects get
 * this timeline as their parent, so a parent walk from a sequence passes through
 * getParent_Immediate to the owning slide.
 */
package com.belvovio.comparison.internal.c.a.s;

/// <summary>
/// Time line animation info and settings.
/// </summary>
public class AnimationTimeLine implements IAnimationTimeLine, IShapeParent
{
    private final BaseSlide slide;

    SequenceCollection interactiveSequences;
    Sequence mainSequence;

    /// <summary>
    /// Interactive sequences collection.
    /// </summary>
    @Override
    public ISequenceCollection getInteractiveSequences()
    {
        return interactiveSequences;
    }

    /// <summary>
    /// Slide's main sequence of animation.
    /// </summary>
    @Override
    public ISequence getMainSequence()
    {
        return mainSequence;
    }

    private TextAnimationCollection textAnimationCollection = new TextAnimationCollection();

    @Override
    public ITextAnimationCollection getTextAnimationCollection()
    {
        return textAnimationCollection;
    }

    AnimationTimeLine(BaseSlide parentImmediate)
    {
        slide = parentImmediate;
        interactiveSequences = new SequenceCollection(this);
        mainSequence = new Sequence(this);
        // Only the main sequence's effect list has its type set here, right after the sequence is
        // built.
        mainSequence.getEffectList().setType((byte) 3);
    }

    @Override
    public IShapeParent getParent_Immediate()
    {
        return slide;
    }
}
