package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.system.ChangeListener;
import com.belvovio.comparison.internal.shapes.runtime.system.ObjectUtils;

/**
 * An animation effect on a shape container, optionally limited to a paragraph range that is
 * cleared when the container reports a change to either end.
 */
public class AnimationEffect implements NodeVisitor
{

    /**
     * <p><strong>[MS PPT]</strong>The slide to which this effect belongs.</p>
     *
     * @return The slide associated with this effect
     */
    public IShapeContainer getOwner ()
    {
        return this.owner;
    }

    /**
     * <p><strong>[MS PPT]</strong>Stylish effect preset os this animation effect.</p>
     *
     * @return Stylish effect preset
     */
    @Override
    public Frame getFrame()
    {
        return getPresetProperties().getFrame();
    }


    /**
     * <p><strong>[MS PPT]</strong>Gets the animation effect preset class type. </p>
     *
     * @return Effect Presets Class Type
     */
    public int getPresetClassType ()
    {
        return getPresetProperties().getNativeOffset();
    }

    /**
     * <p><strong>[MS PPT]</strong>Represent Transition effect Type of this animation effect.</p>
     *
     * @return Stylish effect transition
     */
    public EffectTransition getEffectTransition()
    {
        return this.effectTransition;
    }

    /**
     * <p><strong>[MS PPT]</strong>Represent the Animation effect Type of this animation effect.</p>
     *
     * @return Stylish effect Animation
     */
    public EffectTiming getEffectAnimation()
    {
        return this.effectAnimation;
    }

    AnimationEffect ()
    {
        resetDefaults();
    }

    /**
     * <p><strong>[MS PPT]</strong>Animation effect Type of this animation effect.</p>
     *
     * @param owner Animation effect owner
     */
    AnimationEffect (ShapeContainer owner)
    {
        resetDefaults();

        this.owner = owner;
        // Must come after resetDefaults, because that method replaces effectTransition and would
        // drop a parent set earlier.
        this.effectTransition.parent = this;
    }

    /**
     * When either range paragraph is reported, the range is cleared and the listener is removed
     * from the sender, so it fires at most once per setRange. The sender must be a
     * ParagraphContainer.
     */
    private void onParagraphChanged (Object sender, ParagraphEventArgs e)
    {
        if (ObjectUtils.areEqual(e.getParagraph(), this.startParagraph) || ObjectUtils.areEqual(e.getParagraph(), this.endParagraph))
        {
            this.startParagraph = null;
            this.endParagraph = null;
            ((ParagraphContainer)sender).listeners.remove(this.paragraphListener);
        }
    }

    private Paragraph2 startParagraph;

    Paragraph2 getStartParagraph ()
    {
        return this.startParagraph;
    }

    private Paragraph2 endParagraph;

    Paragraph2 getEndParagraph ()
    {
        return this.endParagraph;
    }

    EffectCollection effectTransition = new EffectCollection();
    AnimationTiming effectAnimation = new AnimationTiming();
    ShapeContainer owner;
    private AnimationPresets presetProperties = new AnimationPresets();

    /**
     * A single stored instance, so the exact reference added in setRange can be removed later.
     */
    private final ChangeListener<ParagraphEventArgs> paragraphListener
            = new ChangeListener<ParagraphEventArgs>(){

        @Override
        public void invoke(Object sender, ParagraphEventArgs e)
        {
            onParagraphChanged(sender, e);
        }

    };

    /**
     * Both constructors call this before the owner is set. It replaces the transition and
     * animation objects and resets the preset's goto index to -1.
     */
    private void resetDefaults ()
    {
        getPresetProperties().setGotoIndex(-1);
        getPresetProperties().setParagraph(new ParagraphBlock());
        effectTransition = new EffectCollection();
        effectAnimation = new AnimationTiming();
        getPresetProperties().setWhileMode((byte)0);
    }

    /**
     * <p><strong>[MS PPT]</strong>Gets the animation effect preset .</p>
     *
     * @return Effect Preset
     */
    AnimationPresets getPresetProperties()
    {
        return this.presetProperties;
    }

    void setRange (Paragraph2 start, Paragraph2 end)
    {

        // Start and end must share one container, and neither may be null. When both containers
        // are null the check passes but no listener is registered.
        if (!ObjectUtils.areEqual(start.getContainer(), end.getContainer()))
            throw new FormatException("Effect start and end paragraphs must belong to the same paragraph collection.");

        this.startParagraph = start;
        this.endParagraph = end;

        ParagraphContainer pc = start.getContainer();
        if (pc != null)
            pc.listeners.add(this.paragraphListener);
    }
}
