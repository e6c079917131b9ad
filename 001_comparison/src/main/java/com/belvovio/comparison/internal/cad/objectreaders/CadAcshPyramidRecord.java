/*
 * Decodes a pyramid object from a bit-packed DWG record into a CadAcshPyramidClass and links it to
 * other objects. read sets fields in fixed stream order, including side count and top radius, then
 * gathers handle references into handles. resolveReferences walks that list after read to assign a
 * material handle and a soft owner. collectInto adds the pyramid to the context's object list.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.libs.formats.cad.dwg.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.libs.formats.cad.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshPyramidClass;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class CadAcshPyramidRecord extends ObjectReaderBase {
  private final CadAcshPyramidClass pyramid;
  /**
   * Handle list owned by this reader; it stays empty until read runs readReferences.
   */
  private ItemList<CadHandleInfo> handles;

  public CadAcshPyramidRecord(CadAcshPyramidClass item, int offset, ObjectContext context) {
    super(item, offset, context);
    pyramid = item;
    setHandles(new ItemList<CadHandleInfo>());
  }

  @Override
  public void read() {
    pyramid.setObjectHandle(CadHandleUtils.format(getHandle(), "X"));
    readExtendedObjectData(pyramid.getXdataContainer());

    // The storage flag comes from the bit context after the section opened by begin around the
    // reactor count is closed.
    getBitContext().begin();
    pyramid.setNumreactors(readBitLong());
    getBitContext().end();

    pyramid.setStorageFlag(getBitContext().getStorageFlag());
    pyramid.setEvalExprParentId(readBitLong());
    pyramid.setEvalExprMajor(readBitLong());
    pyramid.setEvalExprMinor(readBitLong());
    pyramid.setEvalExprValueCode(readBitShort());
    pyramid.setEvalExprNodeId(readBitLong());

    pyramid.getHistoryNode().setMajor(readBitLong());
    pyramid.getHistoryNode().setMinor(readBitLong());
    // Matrix values are added 16 per read, in stream order.
    for (int i = 0; i < 16; i++) {
      pyramid.getHistoryNode().getMatrix().addItem(readBitDouble());
    }
    pyramid.getHistoryNode().setColorId(readCmColor());
    pyramid.getHistoryNode().setStepId(readBitLong());

    // Each read consumes the next field, so the order here must match the record layout exactly;
    // one misplaced read shifts all later fields.
    pyramid.setMajor(readBitLong());
    pyramid.setMinor(readBitLong());
    pyramid.setHeight(readBitDouble());
    pyramid.setSides(readBitLong());
    pyramid.setRadius(readBitDouble());
    pyramid.setTopRadius(readBitDouble());

    readReferences();
  }

  @Override
  public void resolveReferences(CadObjectCollection objects) {
    Iterator iterator = getHandles().iterator();
    try {
      while (iterator.hasNext()) {
        ObjectReaderBase obj = objects.findByHandle(resolveHandle((CadHandleInfo) iterator.next()));
        // Unresolved handles are ignored rather than failing.
        if (obj == null) {
          continue;
        }
        // A later material replaces an earlier one; a non-material object becomes the soft owner
        // only if none has been set.
        if (TypeUtils.isOfType(obj, MaterialObject.class)) {
          pyramid.getHistoryNode().setMaterialHandle(CadHandleUtils.format(obj.getHandle(), "X"));
        } else {
          if (!pyramid.isSoftOwnerSet()) {
            pyramid.setSoftOwner(CadHandleUtils.format(obj.getHandle(), "X"));
          }
        }
      }
    } finally {
      if (TypeUtils.isInstance(iterator, Disposable.class)) {
        ((Disposable) iterator).dispose();
      }
    }
  }

  @Override
  public void collectInto(CadDocumentContext context) {
    context.getObjects().addItem(pyramid);
  }

  protected final ItemList<CadHandleInfo> getHandles() {
    return handles;
  }

  protected final void setHandles(ItemList<CadHandleInfo> value) {
    handles = value;
  }

  @Override
  protected void readReferences() {
    // handle references run up to the last 24 bits of the object
    while (getOffset() < getBitArray().getLength() - 24) {
      // Example: for a 640-bit object, references are read while the offset is below 616.
      getHandles().addItem(readHandleReference());
    }
  }
}
