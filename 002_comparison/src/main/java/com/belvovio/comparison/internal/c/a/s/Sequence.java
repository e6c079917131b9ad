/*
 * Models one animation sequence: an ordered list of effects held in an EffectList and tied to a
 * timeline whose text-animation collection it updates. addEffect builds an effect from preset
 * timing XML through createEffect and applyTiming. It then wraps the effect in a new TextAnimation
 * registered on the timeline and gives it the next id. remove, removeByShape and clear keep the
 * text-animation lists and the timeline collection in step with the effect list. Queries by shape
 * compare shape references by identity.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.SortedList;
import com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.internal.xml.XmlTreeNode;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.Xml.XmlNumberFormat;

import java.util.Iterator;

public final class Sequence implements ISequence {
  private EffectList effectList = new EffectList();

  /**
   * Starts at 1 in the constructor, so the first id handed out by nextId is 1.
   */
  private int idCounter;

  private AnimationTimeLine timeLine;

  /**
   * Stored as a Shape, so setTriggerShape casts and throws ClassCastException for another IShape
   * implementation.
   */
  Shape triggerShape;

  Sequence(AnimationTimeLine parent) {
    this.idCounter = 1;
    timeLine = parent;
  }

  final EffectList getEffectList() {
    return this.effectList;
  }

  @Override
  public final int getCount() {
    return this.getEffectList().getEffects().size();
  }

  public final void remove(IEffect effect) {
    // The effect is first taken out of its own text animation's main-sequence list, then out of
    // this sequence; a null effect skips the first step.
    if (effect != null) {
      // remove from parent text animation
      ((TextAnimation) effect.getTextAnimation()).getMainSequence().getEffectList().removeItem(effect);
    }
    this.getEffectList().getEffects().removeItem(effect);
  }

  @Override
  public final void clear() {
    // Matching animations are gathered first and removed in a second pass, so the timeline
    // collection is not changed while it is being iterated.
    List<TextAnimation> animations = new List<TextAnimation>();
    Iterator iterator = this.timeLine.textAnimationCollection.iterator();
    try {
      while (iterator.hasNext()) {
        TextAnimation textAnimation = (TextAnimation) iterator.next();
        if (textAnimation.getSequence() == this) {
          animations.addItem(textAnimation);
        }
      }
    } finally {
      if (TypeChecks.isInstanceOf(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }

    Iterator animationIterator = animations.iterator();
    try {
      while (animationIterator.hasNext()) {
        TextAnimation animation = (TextAnimation) animationIterator.next();
        this.timeLine.textAnimationCollection.getItems().removeItem(animation);
      }
    } finally {
      if (TypeChecks.isInstanceOf(animationIterator, IDisposable.class)) {
        ((IDisposable) animationIterator).dispose();
      }
    }

    // The effects are cleared only after their text animations have left the timeline.
    this.getEffectList().getEffects().clear();
  }

  @Override
  public final IGenericEnumerator<IEffect> iterator() {
    return this.getEffectList().getEffects().iterator();
  }

  public final IShape getTriggerShape() {
    return this.triggerShape;
  }

  public final void setTriggerShape(IShape value) {
    this.triggerShape = (Shape) value;
  }

  @Override
  public final void removeByShape(IShape shape) {
    // Two passes are needed because remove edits the same effect list that the first loop
    // iterates.
    List<Effect> effectsToDel = new List<Effect>();
    Iterator iterator = this.getEffectList().getEffects().iterator();
    try {
      while (iterator.hasNext()) {
        Effect effect = (Effect) iterator.next();
        if (effect.getEffectData().getShape() == shape) {
          effectsToDel.addItem(effect);
        }
      }
    } finally {
      if (TypeChecks.isInstanceOf(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }

    Iterator deleteIterator = effectsToDel.iterator();
    try {
      while (deleteIterator.hasNext()) {
        this.remove((Effect) deleteIterator.next());
      }
    } finally {
      if (TypeChecks.isInstanceOf(deleteIterator, IDisposable.class)) {
        ((IDisposable) deleteIterator).dispose();
      }
    }

  }

  @Override
  public final IEffect[] getEffectsByShape(IShape shape) {
    List<Effect> result = new List<Effect>();
    Iterator iterator = this.getEffectList().getEffects().iterator();
    try {
      while (iterator.hasNext()) {
        Effect effect = (Effect) iterator.next();
        if (effect.getEffectData().getShape() == shape) {
          result.addItem(effect);
        }
      }
    } finally {
      if (TypeChecks.isInstanceOf(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }

    // Sized from the match count, so a shape with no effects yields an empty array, not null.
    IEffect[] effects = new IEffect[(int) result.size()];
    result.copyTo(effects);
    return effects;
  }

  @Override
  public final int getCount(IShape shape) {
    int count = 0;
    Iterator iterator = this.getEffectList().getEffects().iterator();
    try {
      while (iterator.hasNext()) {
        if (((Effect) iterator.next()).getEffectData().getShape() == shape) {
          count++;
        }
      }
    } finally {
      if (TypeChecks.isInstanceOf(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }

    return count;
  }

  final Effect createEffect(IShape shape, int effectType, int subtype, int presetId, int triggerType) {

    // The target shape and trigger type are set on the effect list while the timing is read. The
    // target shape is reset to null afterwards.
    this.getEffectList().setTargetShape(shape);
    this.getEffectList().setTriggerType(triggerType);
    this.applyTiming(shape, effectType, subtype, presetId);

    this.getEffectList().setTargetShape(null);
    // Takes the last effect in the list, so this depends on the timing read having appended the
    // new effect at the end.
    Effect eff = (Effect) this.getEffectList().getEffects().get_Item(this.getEffectList().getEffects().size() - 1);
    eff.getTiming().setTriggerType(triggerType);

    return eff;
  }

  private void applyTiming(IShape shape, int effectType, int subtype, int presetId) {
    // The preset timing XML for this effect type, subtype, preset and shape is formatted with "p"
    // and "a" and then parsed into a tree.
    XmlTreeNode apptimedata =
        TimingXmlParser.parse(StringUtil.format(AnimationPresets.getTimingXml(effectType, subtype, presetId, (Shape) shape), "p", "a"));
    // Maps the numeric shape id to the shape so TimingReader can resolve shape references in the
    // XML. A shape that is not a Shape leaves the map empty.
    SortedList shapeMap = new SortedList<>();
    // put shape to collection
    Shape textShape = TypeChecks.asType(shape, Shape.class);
    if (textShape != null) {
      shapeMap.set_Item(XmlNumberFormat.toNumber(textShape.getShapeId()), shape);
    }

    TimingReader.read(this, null, apptimedata, new ShapeLookup(shapeMap));
  }

  @Override
  public final IEffect addEffect(IShape shape, int effectType, int subtype, int triggerType) {
    Effect eff = this.createEffect(shape, effectType, subtype, AnimationPresets.getPresetId(effectType, subtype), triggerType);

    // Each effect added this way gets its own TextAnimation, registered on the timeline and bound
    // back to this sequence.
    TextAnimation ta = new TextAnimation();
    ta.setSequence(this);
    this.timeLine.textAnimationCollection.addAnimation(ta);

    ta.getMainSequence().setEffect(eff);
    ta.getMainSequence().setShape(shape);
    ta.buildType = 0;
    ta.getMainSequence().getEffectList().addItem(eff);
    eff.getEffectData().setTextAnimation(ta);

    eff.getEffectData().setId(this.nextId());

    // Raises maxId when the new id exceeds it, so maxId never falls below an id that was handed
    // out.
    if (eff.getEffectData().getId() > eff.getEffectData().getMaxId()) {
      eff.getEffectData().setMaxId(eff.getEffectData().getId());
    }

    return eff;
  }

  /**
   * The post-increment returns the current value and then advances it under a lock on this. Calls
   * return 1, 2, 3 and so on with no repeats across threads.
   */
  final int nextId() {
    synchronized (this) {
      return this.idCounter++;
    }
  }
}
