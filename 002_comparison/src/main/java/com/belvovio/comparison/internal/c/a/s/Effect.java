/*
 * Animation effect that holds its effect data, behaviors and timing, and may target a range of
 * paragraphs within a ParagraphCollection. setParagraphRange stores the range and subscribes to
 * the collection's paragraph-changed handlers. On each change the indexes are clamped into the
 * collection's current bounds, or both are set to -1 when it is empty. An index of -1 means no
 * paragraph, and the start and end paragraph getters then return null.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.EventHandler;
import com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals;

/**
 * Animation Effect class
 */

public class Effect implements IEffect {
    private EffectData effectData = new EffectData();
    BehaviorCollection behaviors = new BehaviorCollection();
    Timing timing = new Timing();
    private ParagraphCollection paragraphs;
    int paragraphStartIndex;

    int paragraphEndIndex;
    Sequence sequence;

    public final ISequence getSequence() {
        return sequence;
    }

    @Override
    public final ITextAnimation getTextAnimation() {
        return getEffectData().getTextAnimation();
    }

    public final int getPresetClassType() {
        return getEffectData().getPresetClassType();
    }

    public final int getType() {
        return getEffectData().getType();
    }

    public final int getSubtype() {
        return getEffectData().getSubtype();
    }

    public final IBehaviorCollection getBehaviors() {
        return behaviors;
    }

    public final ITiming getTiming() {
        return timing;
    }

    /**
     * Acts only when the sender is the collection this effect stores. Example: with 3 paragraphs,
     * a start of 5 becomes 2 and a negative end becomes 0; once the collection is empty, both
     * become -1.
     */
    private void clampParagraphIndexes(Object sender, ParagraphChangedArgs e) {
        ParagraphCollection paragraphCollection = (ParagraphCollection) sender;
        if (ObjectEquals.referenceEquals(paragraphCollection, paragraphs)) {
            if (paragraphs.getCount() == 0) {
                paragraphStartIndex = -1;
                paragraphEndIndex = -1;
            } else {
                if (paragraphStartIndex < 0) {
                    paragraphStartIndex = 0;
                } else if (paragraphStartIndex > paragraphs.getCount() - 1) {
                    paragraphStartIndex = paragraphs.getCount() - 1;
                }
                if (paragraphEndIndex < 0) {
                    paragraphEndIndex = 0;
                } else if (paragraphEndIndex > paragraphs.getCount() - 1) {
                    paragraphEndIndex = paragraphs.getCount() - 1;
                }
            }
        }
    }

    final Paragraph getStartParagraph() {
        return paragraphs != null && (paragraphStartIndex > -1) ? (Paragraph) paragraphs.get_Item(paragraphStartIndex) : null;
    }

    final Paragraph getEndParagraph() {
        return paragraphs != null && (paragraphEndIndex > -1) ? (Paragraph) paragraphs.get_Item(paragraphEndIndex) : null;
    }

    Effect() {
        initialize();
    }

    Effect(Sequence parent) {
        initialize();
        sequence = parent;
        // Runs after initialize because initialize replaces the behaviors collection, so a back
        // link set earlier would sit on a discarded object.
        behaviors.effect = this;
    }

    /**
     * Resets the effect data with index -1 and flags 0; both paragraph indexes start at -1, so no
     * paragraph is targeted until setParagraphRange is called.
     */
    private void initialize() {
        getEffectData().setIndex(-1);
        getEffectData().reset();
        behaviors = new BehaviorCollection();
        timing = new Timing();
        getEffectData().setFlags((byte) 0x00);
        paragraphStartIndex = -1;
        paragraphEndIndex = -1;
    }

    final EffectData getEffectData() {
        return this.effectData;
    }

    final void setParagraphRange(int paragraphStart, int paragraphEnd, ParagraphCollection ps) {
        // A null collection leaves the stored range and subscription unchanged.
        if (ps == null) {
            return;
        }
        this.paragraphStartIndex = paragraphStart;
        this.paragraphEndIndex = paragraphEnd;

        paragraphs = ps;

        paragraphs.paragraphChangedHandlers.add(paragraphListener);
    }

    private final EventHandler<ParagraphChangedArgs> paragraphListener = new EventHandler<ParagraphChangedArgs>() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Animation.Effect.OnParagraphRemoved(System.Object,Aspose.Slides.ParagraphEventArgs)";
        }

        @Override
        public void invoke(Object sender, ParagraphChangedArgs args) {
            clampParagraphIndexes(sender, args);
        }
    };
}
