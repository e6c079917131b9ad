/*
 * Holds a transition's integer direction next to the type given to its base class, and compares
 * two such values field by field. valueEquals accepts only CornerDirectionTransition instances and
 * passes them to equalsCornerDirection. That method treats null as unequal and matches when both
 * type and direction agree.
 */
package com.belvovio.comparison.internal.c.a.s;

import static com.belvovio.comparison.internal.c.a.s.internal.operators.Operators.is;

public class CornerDirectionTransition extends TransitionValueBase implements ICornerDirectionTransition {

  private int direction;

  @Override
  public final int getDirection() {
    return direction;
  }

  @Override
  public final void setDirection(int value) {
    direction = value;
  }

  CornerDirectionTransition(int type) {
    super(type);
  }

  @Override
  boolean valueEquals(ITransitionValueBase other) {
    if (is(other, CornerDirectionTransition.class)) {
      return equalsCornerDirection((ICornerDirectionTransition) other);
    }
    return false;
  }

  final boolean equalsCornerDirection(ICornerDirectionTransition other) {
    if (other == null) {
      return false;
    }
    // Callers must pass a CornerDirectionTransition, because the interface reference is cast to
    // the concrete class to read its fields.
    CornerDirectionTransition otherStruct = (CornerDirectionTransition) other;
    return type == otherStruct.type && direction == otherStruct.direction;
  }
}
