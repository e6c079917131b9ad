/*
 * Operand stack that stores doubles and ints in separate arrays. A types array records the tag of
 * each entry: 2 for a double, 1 for an int. Each pop lowers both the shared type top and the
 * matching value top. The size is the number of typed entries.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class  PsOperandStack {
  private double[] values;
  private int self2_doubleTop;
  private int[] self2_intValues;
  private int self2_intTop;
  private String[] names = new String[10];
  private int self1_spareTop;
  private int[] types;
  private int self1_typeTop;

  public PsOperandStack() {
    values = new double[100];
    self2_intValues = new int[100];
    types = new int[100];
    clear();
  }

  public final int size() {
    // After clear and two pushes typeTop is 1, so size is 2.
    return self1_typeTop + 1;
  }

  public final void clear() {
      // A top of -1 marks an empty stack; old array contents stay and are overwritten by later
      // pushes.
      self2_doubleTop = -1;
    self2_intTop = -1;
    self1_spareTop = -1;
    self1_typeTop = -1;
  }

  public final void push(double value) {
    ensureCapacity();
    self1_typeTop++;
    self2_doubleTop++;
    values[self2_doubleTop] = value;
    types[self1_typeTop] = 2;
  }

  public final int peekType() {
    // On an empty stack typeTop is -1, so indexing types throws ArrayIndexOutOfBoundsException.
    return types[self1_typeTop];
  }

  public final double popNumber() {
    switch (peekType()) {
      case 2:
        return popDouble();
      case 1:
        return popInt();
      default:
        throw new PostScriptException("Unexpected PS object type in PS program.");
    }
  }

  /**
   * The offset counts within the array for the top entry's type. With doubles 3.0 then 4.0 pushed,
   * peek(1) returns 3.0.
   */
  public final double peek(int offset) {
    switch (peekType()) {
      case 2:
        return values[self2_doubleTop - offset];
      case 1:
        return self2_intValues[self2_intTop - offset];
      default:
        throw new PostScriptException("Unexpected PS object type in PS program.");
    }
  }

  public final int popInt() {
    self1_typeTop--;
        return self2_intValues[self2_intTop--];
  }

  public final double popDouble() {
    self1_typeTop--;
    return values[self2_doubleTop--];
  }

  private void ensureCapacity() {
    // Growth happens on the push that would overfill the array. Starting at 100 slots, the 101st
    // double push doubles the array to 200.
    if (self2_doubleTop + 1 >= values.length) {
      // Double the value storage and grow the type slots with it
      double[] pp = new double[(values.length * 2)];
      for (int i = 0; i < values.length; i++) {
        pp[i] = values[i];
      }
      values = pp;
      // The types array is grown to the new value length, 200 in that example, so tags keep pace
      // with doubles.
      ensureTypeCapacity(values.length);
    }
  }

  private void ensureTypeCapacity(int size) {
    // The types array only ever grows here, never shrinks.
    if (size > types.length) {
      int[] pp = new int[size];
      for (int p = 0; p < types.length; p++) {
        pp[p] = types[p];
      }
      types = pp;
    }
  }
}
