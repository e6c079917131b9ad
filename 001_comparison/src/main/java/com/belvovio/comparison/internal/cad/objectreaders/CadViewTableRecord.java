/*
 * Base reader and writer for view table records, built as a template: read and write fix the field
 * order, while empty hook methods let subclasses decode header fields, flags and a header tail.
 * Handle references are collected up to the last 24 bits. resolveReferences turns the code-4
 * handle into the soft owner, and collectInto copies the handle and soft owner into the context's
 * view table group codes.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.libs.formats.cad.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.libs.formats.cad.dwg.types.TypeUtils;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.libs.formats.cad.fileformats.cad.cadtables.CadViewTableObject;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

//forms the basis for view table records
class CadViewTableRecord extends ObjectReaderBase {
  private CadViewTableObject viewTable;
  private ItemList<CadHandleInfo> handles;

  public CadViewTableRecord(CadViewTableObject item, int offset, ObjectContext context) {
    super(item, offset, context);
    viewTable = item;
    setHandles(new ItemList<CadHandleInfo>());
  }

  @Override
  public void resolveReferences(CadObjectCollection collection) {
    Iterator iterator = getHandles().iterator();
    try {
      while (iterator.hasNext()) {
        CadHandleInfo item = (CadHandleInfo) iterator.next();
        // Only code-4 handles matter; if several appear, the last one sets the soft owner.
        if (item.getCode() == 4) {
          ObjectReaderBase obj = collection.findByHandle(item.getValue());
          // A handle with no matching object gives a soft owner of "0".
          viewTable.setSoftOwner(obj != null ? CadHandleUtils.toText(obj.getHandle()) : "0");
        }
      }
    } finally {
      if (TypeUtils.isInstance(iterator, Disposable.class)) {
        ((Disposable) iterator).dispose();
      }
    }
  }

  public final CadViewTableObject getViewTable() {
    return viewTable;
  }

  protected final ItemList<CadHandleInfo> getHandles() {
    return handles;
  }

  protected final void setHandles(ItemList<CadHandleInfo> value) {
    handles = value;
  }

  @Override
  public void read() {
    viewTable.setObjectHandle(CadHandleUtils.format(getHandle(), "X"));
    readExtendedObjectData(viewTable.getXdataContainer());
    readHeaderFields();
    // Both bit longs in read are consumed and discarded; write puts 0 in the matching positions.
    readBitLong();
    readFlags();
    readHeaderTail();
    readBitLong();
    readReferences();
  }

  @Override
  public void write(CadBitStream stream) {
    Writer.writeExtendedObjectData(viewTable.getXdataContainer());
    writeHeaderFields();
    Writer.writeBitLong(0);
    writeFlags();
    Writer.writeBitLong(0);
    writeReferences(stream);
  }

  /**
   * Empty hooks, so this class reads and writes no header fields, flags or tail by itself.
   */
  protected void readHeaderFields() {
  }

  protected void writeHeaderFields() {
  }

  protected void readFlags() {
  }

  protected void readHeaderTail() {
  }

  protected void writeFlags() {
  }

  @Override
  protected void readReferences() {
    // On a 300-bit object, references are read while the offset is below 276.
    int LogResult = 24;
    // handle references run up to the last 24 bits of the object
    while (getOffset() < getBitArray().getLength() - LogResult) {
      getHandles().addItem(readHandleReference());
    }
  }

  @Override
  protected void writeReferences(CadBitStream stream) {
    // Handles are written back in the order read collected them.
    Iterator iterator = getHandles().iterator();
    try {
      while (iterator.hasNext()) {
        CadHandleInfo handle = (CadHandleInfo) iterator.next();
        Writer.writeHandleReference(handle);
      }
    } finally {
      if (TypeUtils.isInstance(iterator, Disposable.class)) {
        ((Disposable) iterator).dispose();
      }
    }
  }

  @Override
  public void collectInto(CadDocumentContext context) {
    // Each call re-initializes the shared group codes, so the last record collected decides the
    // handle and soft owner.
    context.getViewTables().getCadSymbolTableGroupCodes().init();
    context.getViewTables().getCadSymbolTableGroupCodes().setObjectHandle(viewTable.getObjectHandle());
    context.getViewTables().getCadSymbolTableGroupCodes().setSoftOwner(viewTable.getSoftOwner());
  }
}
