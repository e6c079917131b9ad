/*
 * Wraps an item collection of FormulaTokenList values and refuses additions once a fixed capacity
 * is reached; every other operation passes straight to the backing collection. The typed methods
 * hold the logic, and the Object-typed overrides from GenericCollection cast their argument and
 * call them, so adding through either route meets the same limit check.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.errors.ArgumentOutOfRangeError;
import com.belvovio.comparison.internal.layout5.errors.InvalidOperationError;
import com.belvovio.comparison.internal.layout5.system.collections.GenericCollection;
import com.belvovio.comparison.internal.layout5.system.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.collections.ItemEnumerator;
import com.belvovio.comparison.internal.layout5.system.iteration.Enumerator;

import java.util.Iterator;

class BoundedCollection
  implements GenericCollection
{
  private final ItemAccess<FormulaTokenList> backing;
  /**
   * Maximum number of items, set once in the constructor and never changed, so a zero or negative
   * limit rejects every add.
   */
  private final int capacity;

  public BoundedCollection(int limit)
  {
    this.capacity = limit;
    this.backing = new ItemCollection<>();
  }

  public final void addChecked(FormulaTokenList value) {
    // Rejects when the size already equals or exceeds the limit: with capacity 3, the fourth add
    // throws and the collection keeps its three items.
    if (this.capacity <= size()) {
      throw new InvalidOperationError(TokenParser.LIMIT_MESSAGE);
    }
    this.backing.addItem(value);
  }

  @Override
  public final void clear() {
    this.backing.clear();
  }

  public final boolean containsEntry(FormulaTokenList value) {
    return this.backing.containsItem(value);
  }

  public final void copyTo(FormulaTokenList[] array, int index) {
    this.backing.copyToTArray(array, index);
  }

  public final FormulaTokenList getAt(int index) {
    // Checks both ends so a bad index throws ArgumentOutOfRangeError here rather than depending on
    // how the backing store reacts.
    if ((index < 0) || (index >= this.backing.size())) {
      throw new ArgumentOutOfRangeError(StringDecoder.decode(new byte[0]));
    }
    return this.backing.get(index);
  }

  @Override
  public final ItemEnumerator<FormulaTokenList> getEnumerator() {
    return this.backing.getEnumerator();
  }

  public final boolean removeEntry(FormulaTokenList value) {
    return this.backing.removeItem(value);
  }

  @Override
  public final int size() {
    return this.backing.size();
  }

  @Override
  public boolean removeItem(Object item)
  {
    // The cast throws ClassCastException for any non-null argument that is not a FormulaTokenList;
    // the other Object-typed overrides behave the same way.
    return removeEntry((FormulaTokenList)item);
  }

  @Override
  public void copyToTArray(Object[] array, int arrayIndex) {
    copyTo((FormulaTokenList[])array, arrayIndex);
  }

  @Override
  public boolean containsItem(Object item) {
    return containsEntry((FormulaTokenList)item);
  }

  @Override
  public void addItem(Object item) {
    addChecked((FormulaTokenList)item);
  }

  @Override
  public Enumerator getBaseEnumerator()
  {
    return getEnumerator();
  }

  @Override
  public Iterator iterator()
  {
    // Java iteration uses the same enumerator as getEnumerator, so for-each loops see the backing
    // collection's order.
    return getEnumerator();
  }
}
