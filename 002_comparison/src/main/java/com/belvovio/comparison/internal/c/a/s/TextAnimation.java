/*
 * Expands one shape's animation into one effect per paragraph of its text. The first effect of the
 * main sequence is the template. buildShape picks a depth threshold from the build type.
 * addParagraphEffects then removes earlier paragraph-bound effects and reuses or clones the
 * template for each non-empty paragraph. Finally, applyEffects points every effect back at this
 * animation. A Sequence must be set before buildShape reaches the effect work, because
 * getSequence() is dereferenced without a null check.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringExtensions;

import java.util.Iterator;

/**
 * Represents the TextAnimation object.
 */
public class TextAnimation implements ITextAnimation {
    /**
     * Zero makes buildShape do nothing; values 1 to 6 each select a depth threshold, and any other
     * value is ignored by the switch.
     */
    int buildType = 0;
    int shapeIndex = -1;
    private Sequence sequence;
    /**
     * Holds the shape and its effects; its first effect is the template that per-paragraph effects
     * are cloned from.
     */
    private ShapeEffectGroup mainSequence = new ShapeEffectGroup();
    boolean built;

    /**
     * Gets the build type that specifies how text in an object
     * is to be animated.
     */
    @Override
    public final int getBuildType() {
        return buildType;
    }

    final Sequence getSequence() {
        return this.sequence;
    }

    final void setSequence(Sequence value) {
        this.sequence = value;
    }

    final ShapeEffectGroup getMainSequence() {
        return this.mainSequence;
    }

    /**
     * Runs after the paragraph effects are rebuilt, so cloned effects are linked to this animation
     * as well.
     */
    final void applyEffects() {
        Iterator iterator = getMainSequence().getEffects().iterator();
        try {
            // If setTextAnimation throws, the finally block still disposes the iterator when it is
            // IDisposable.
            while (iterator.hasNext()) {
                ((Effect) iterator.next()).getEffectData().setTextAnimation(this);
            }
        } finally {
            // Release the enumerator if it holds resources
            if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * When build is 0, every other animation on the same shape whose build type is 0 is first
     * raised to 1.
     */
    final void buildShape(int build) {
        if (buildType == 0) {
            return;
        }

        IAutoShape shape = (IAutoShape) TypeChecks.safeCast(getMainSequence().getShape(), IAutoShape.class);
        // Only auto shapes that have a text frame have paragraphs to split, so anything else is
        // left unchanged.
        if (shape == null || shape.getTextFrame() == null) {
            return;
        }

        if (build == 0) {
            for (IEffect effect : getSequence().getEffectsByShape(shape)) {
                if (effect.getTextAnimation() != null && effect.getTextAnimation().getBuildType() == 0) {
                    ((TextAnimation) effect.getTextAnimation()).buildType = 1;
                }
            }
        }

        // Build type n passes level n-2. For example, type 3 passes level 1, so only paragraphs
        // deeper than 1 get trigger type 2, while type 1 passes -1, which affects all paragraphs.
        switch (buildType) {
        case 1:
            addParagraphEffects(shape, -1, build);
            break;
        case 2:
            addParagraphEffects(shape, 0, build);
            break;
        case 3:
            addParagraphEffects(shape, 1, build);
            break;
        case 4:
            addParagraphEffects(shape, 2, build);
            break;
        case 5:
            addParagraphEffects(shape, 3, build);
            break;
        case 6:
            addParagraphEffects(shape, 4, build);
            break;
        default:
            break;
        }
    }

    private void addParagraphEffects(IAutoShape shape, int levelNo, int build) {
        // Copies the effects into an array first, so that later removals and additions to the
        // sequence do not change what this loop sees.
        IEffect[] effects = getMainSequence().getEffects().toArray(new IEffect[0]);
        if (effects.length == 0) // No effects, nothing to do.
            return;

        ParagraphCollection par = (ParagraphCollection) shape.getTextFrame().getParagraphs();
        List<Integer> cleanParagraphs = new List<Integer>();
        for (int i = 0; i < par.getCount(); i++) {
            // Collects the indices of paragraphs whose text is neither null nor empty. For
            // example, texts "a", "", "b" give [0, 2].
            if (!StringExtensions.isNullOrEmpty(par.get_Item(i).getText())) {
                cleanParagraphs.addItem(i);
            }
        }
        // Returns only when there are no paragraphs at all. If paragraphs exist but all are empty,
        // the code below binds a single effect to paragraph 0.
        if (cleanParagraphs.size() == 0 && par.getCount() == 0) {
            return;
        }

        Effect baseEffect = (Effect) effects[0];

        // Removes effects already tied to a paragraph range, so running the rebuild again does not
        // stack duplicate paragraph effects.
        for (IEffect effect : effects) {
            if (((Effect) effect).paragraphStartIndex > -1 || ((Effect) effect).paragraphEndIndex > -1) {
                getSequence().remove(effect);
            }
        }
        // The category is computed once from the template, and every clone reuses it.
        int eType = EffectTypeUtils.getCategory(baseEffect.getType(), baseEffect.getSubtype());
        if (cleanParagraphs.size() == 0) {
            if (build > 0) {
                baseEffect.setParagraphRange(0, 0, (ParagraphCollection) shape.getTextFrame().getParagraphs());
            } else {
                Effect effect = cloneEffect(baseEffect, eType);
                effect.getTiming().setTriggerType(2);
                effect.setParagraphRange(0, 0, (ParagraphCollection) shape.getTextFrame().getParagraphs());
                getMainSequence().getEffects().addItem(effect);
            }
        }
        for (int i = 0; i < cleanParagraphs.size(); i++) {
            int ind = cleanParagraphs.get_Item(i);
            Effect effect = null;
            // When build > 0, the template itself covers the first non-empty paragraph, and only
            // the later paragraphs get clones.
            if (i == 0 && build > 0) {
                baseEffect.setParagraphRange(ind, ind, (ParagraphCollection) shape.getTextFrame().getParagraphs());
            } else {
                effect = cloneEffect(baseEffect, eType);
                // Trigger type 2 applies to every clone for build type 1; otherwise it applies
                // only to paragraphs whose depth exceeds levelNo.
                if (buildType == 1 || par.get_Item(ind).getParagraphFormat().getDepth() > levelNo) {
                    effect.getTiming().setTriggerType(2);
                }
                effect.setParagraphRange(ind, ind, (ParagraphCollection) shape.getTextFrame().getParagraphs());
                getMainSequence().getEffects().addItem(effect);
            }
        }

        applyEffects();
    }

    /**
     * Builds the clone through the sequence with the source's type, subtype, category and trigger
     * type. It replaces the clone's default behaviors with the source's behaviors, copies the
     * timing and properties, and takes a fresh id from the sequence, so the clone never shares the
     * source's id.
     */
    private Effect cloneEffect(Effect effect, int eType) {
        Effect newEff = getSequence().createEffect(getMainSequence().getShape(), effect.getType(), effect.getSubtype(), eType, effect.getTiming().getTriggerType());
        newEff.getBehaviors().clear();
        Iterator iterator = effect.getBehaviors().iterator();
        try {
            while (iterator.hasNext()) {
                IBehavior newB = (IBehavior) iterator.next();
                newEff.getBehaviors().add(newB);
            }
        } finally {
            if (TypeChecks.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        ((Timing) newEff.getTiming()).copyFrom(effect.getTiming());
        newEff.getEffectData().setProperties(effect.getEffectData().getProperties());
        newEff.getEffectData().setId(getSequence().nextId());
        return newEff;
    }
}
