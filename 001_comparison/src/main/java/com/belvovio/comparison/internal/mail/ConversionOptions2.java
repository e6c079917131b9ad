/*
 * Abstract holder for a record's options, with two groups of state. The package-private part is a
 * start handle and an end handle, each with its own buffer of AddressList entries, plus a link to
 * a PropertyContainer2. The public part is plain numeric and flag settings, plus a child
 * collection. Subclasses supply the kind, the value, reading from a BitReader and creating a
 * NumberingDefinition. The start and end date views are built over the same buffers that package
 * code fills.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.core.formats.mail.helpers.io.BitReader;

import java.util.Date;

public abstract class ConversionOptions2 {
  /**
   * Each instance starts with its own handle objects. linkStart and linkEnd hand these existing
   * objects to assignTo rather than replacing the field references.
   */
  private AddressList startHandle = new AddressList();
  private AddressList endHandle = new AddressList();
  private int columnIndex;
  private int depth;
  private int scale;
  private int flags;
  private long timestamp;
  private int weight;
  /**
   * The three collections are final and created empty per instance, so callers change their
   * contents but never swap them.
   */
  private final IItemCollection<FormatRecord> children = new EmptyList<FormatRecord>();
  private final IItemCollection<AddressList> startBuffer = new EmptyList<AddressList>();
  private final IItemCollection<AddressList> endBuffer = new EmptyList<AddressList>();
  private boolean visible;
  /**
   * This is set only through setContainer. Nothing in this class reads it back.
   */
  private PropertyContainer2 container;

  void setContainer(PropertyContainer2 value) {
    container = value;
  }

  abstract int kind();

  AddressList getStartHandle() {
    return startHandle;
  }

  /**
   * The field keeps the same object: value.assignTo is called with startHandle as the target, so a
   * reference got earlier from getStartHandle stays the one in use.
   */
  void linkStart(AddressList value) {
    value.assignTo(startHandle);
  }

  AddressList getEndHandle() {
    return endHandle;
  }

  void linkEnd(AddressList value) {
    value.assignTo(endHandle);
  }

  public abstract long getValue();

  public abstract void setValue(long value);

  public int getColumnIndex() {
    return columnIndex;
  }

  protected final void setColumnIndex(int value) {
    columnIndex = value;
  }

  public final int getWeight() {
    return weight;
  }

  public final void setWeight(int value) {
    weight = value;
  }

  public final long getTimestamp() {
    return timestamp;
  }

  public final void setTimestamp(long value) {
    timestamp = value;
  }

  public final int getDepth() {
    return depth;
  }

  public final void setDepth(int value) {
    depth = value;
  }

  public final int getScale() {
    return scale;
  }

  public final void setScale(int value) {
    scale = value;
  }

  public final int getFlags() {
    return flags;
  }

  public final void setFlags(int value) {
    flags = value;
  }

  public final boolean isVisible() {
    return visible;
  }

  public final void setVisible(boolean value) {
    visible = value;
  }

  public final IItemCollection<FormatRecord> getChildren() {
    return children;
  }

  /**
   * A new DateCollectionWrapper is built on every call, each over the same startBuffer that
   * getStartBuffer exposes.
   */
  public IItemCollection<Date> getStartDates() {
    return new DateCollectionWrapper(startBuffer);
  }

  IItemCollection<AddressList> getStartBuffer() {
    return startBuffer;
  }

  /**
   * As with getStartDates, this returns a fresh wrapper over the shared endBuffer on each call.
   */
  public IItemCollection<Date> getEndDates() {
    return new DateCollectionWrapper(endBuffer);
  }

  IItemCollection<AddressList> getEndBuffer() {
    return endBuffer;
  }

  abstract void read(BitReader stream);

  abstract NumberingDefinition createRecord();
}
