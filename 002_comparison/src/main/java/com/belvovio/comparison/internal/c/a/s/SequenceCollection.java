/*
 * Keeps the sequences created through add, each bound to the same timeline. add gives each
 * sequence a trigger shape and sequence kind 4 before appending it. clear drops only this list,
 * not the sequences' effects.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

public class SequenceCollection implements ISequenceCollection {
  private final List<ISequence> sequences;
  AnimationTimeLine timeLine;

  SequenceCollection(AnimationTimeLine timeLine) {
    this.sequences = new List<ISequence>();
    this.timeLine = timeLine;
  }

  @Override
  public final int getCount() {
    return this.sequences.size();
  }

  @Override
  public final ISequence add(IShape shapeTrigger) {
    Sequence sequence = new Sequence(timeLine);
    sequence.setTriggerShape(shapeTrigger);
    // Every sequence created here gets kind 4 on its effect list; other kinds come from elsewhere.
    sequence.getEffectList().setSequenceKind((byte) 4);
    this.sequences.addItem((ISequence) sequence);
    return sequence;
  }

  @Override
  public final void clear() {
    this.sequences.clear();
  }

  @Override
  public final IGenericEnumerator<ISequence> iterator() {
    return this.sequences.iterator();
  }
}
