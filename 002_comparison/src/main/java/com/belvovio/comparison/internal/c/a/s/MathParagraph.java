/*
 * Holds an ordered list of math blocks and keeps two links in step: each added block gets this
 * paragraph as its parent, and the paragraph points up to an optional MathPortion. Every change to
 * the list, through add or clear, calls notifyParentPortion so the enclosing portion can mark its
 * text frame as changed. Blocks are cast to MathBlock, so only that implementation can be added or
 * cleared.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.shaded.office.slides.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.shaded.office.slides.internal.lang.TypeCast;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

/**
 * Represents a collection of math blocks in one row.
 */
public class MathParagraph implements IMathParagraph, ParentElement  {
  private int justification;

  /**
   * Gets the justification.
   */
  public final int getJustification() {
    return this.justification;
  }

  /**
   * Sets the justification.
   */
  public final void setJustification(int value) {
    this.justification = value;
  }

  private final List<IMathBlock> blocks = new List<IMathBlock>();

  @Override
  public final ParentElement getParent_Immediate() {
    return parentPortion;
  }

  /**
   * Initializes a new instance of the MathParagraph class.
   */
  public MathParagraph() {
    // Starts with justification 4; reset restores the same value.
    setJustification(4);
  }

  /**
   * Clears this paragraph.
   */
  public final void clear() {
    // Each block is detached from this paragraph before the list is emptied, and the iterator is
    // disposed in finally if it is IDisposable, even when a cast throws.
    Iterator iterator = blocks.iterator();
    try {
      while (iterator.hasNext()) {
        ((MathBlock) iterator.next()).resetParentParagraph();
      }
    } finally {
      if (TypeCast.isType(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }

    // Cleared only after every parent link is reset, since clearing first would leave nothing to
    // walk.
    this.blocks.clear();

    notifyParentPortion();
  }

  /**
   * Adds a specified math block.
   * @param mathBlock The math block.
   */
  public final void add(IMathBlock mathBlock) {
    ((MathBlock) mathBlock).setParentParagraph(this);
    // The cast above throws for any block that is not a MathBlock before the list is touched, so a
    // failed add leaves the list unchanged.
    this.blocks.addItem(mathBlock);

    notifyParentPortion();
  }

  /**
   * Returns an enumerator that iterates through the collection.
   * @return enumerator over the math blocks
   */
  @Override
  public final IGenericEnumerator<IMathBlock> iterator() {
    return blocks.iterator();
  }

  final boolean allBlocksValid() {
    Iterator iterator = blocks.iterator();
    try {
      while (iterator.hasNext()) {
        // Stops at the first block whose content is not simple and returns false; an empty
        // paragraph yields true.
        if (!((MathBlock) iterator.next()).isSimpleContent()) {
          return false;
        }
      }

      return true;
    } finally {
      if (TypeCast.isType(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }
  }

  /**
   * Returns the paragraph to its constructed state, justification 4 and no blocks, with the parent
   * portion notified through clear.
   */
  final void reset() {
    setJustification(4);
    clear();
  }

  private MathPortion parentPortion;

  final void setParentPortion(MathPortion value) {
    parentPortion = value;
  }

  final void notifyParentPortion() {
    // Only a parent that is a MathPortion is asked to refresh; any other parent, or none, means
    // nothing happens.
    final MathPortion mathPortion = TypeCast.asType(getParent_Immediate(), MathPortion.class);
    if (mathPortion != null) {
      mathPortion.refreshParagraph();
    }
  }
}
