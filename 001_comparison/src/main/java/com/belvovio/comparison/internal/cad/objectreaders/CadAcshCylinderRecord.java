/*
 * Decodes a cylinder object from a bit-packed DWG record into a CadAcshCylinderClass and links it
 * to other objects. read fills the object in fixed stream order and finishes by collecting handle
 * references into handles. resolveReferences depends on that list, so it must run after read; it
 * maps each handle to a material handle or a soft owner. collectInto adds the object to the
 * context's object list.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.libs.formats.cad.dwg.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.libs.formats.cad.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshCylinderClass;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class CadAcshCylinderRecord extends ObjectReaderBase {
  private final CadAcshCylinderClass cylinder;
  /**
   * Filled by readReferences during read and consumed by resolveReferences.
   */
  private ItemList<CadHandleInfo> handles;

  public CadAcshCylinderRecord(CadAcshCylinderClass item, int offset, ObjectContext context) {
    super(item, offset, context);
    cylinder = item;
    setHandles(new ItemList<CadHandleInfo>());
  }

  @Override
  public void read() {
    cylinder.setObjectHandle(CadHandleUtils.format(getHandle(), "X"));
    readExtendedObjectData(cylinder.getXdataContainer());

    // The reactor count sits inside a begin/end section of the bit context, and the storage flag
    // is taken from the context only after end.
    getBitContext().begin();
    cylinder.setNumreactors(readBitLong());
    getBitContext().end();
    cylinder.setStorageFlag(getBitContext().getStorageFlag());
    cylinder.setEvalExprParentId(readBitLong());
    cylinder.setEvalExprMajor(readBitLong());
    cylinder.setEvalExprMinor(readBitLong());
    cylinder.setEvalExprValueCode(readBitShort());
    cylinder.setEvalExprNodeId(readBitLong());

    cylinder.getHistoryNode().setMajor(readBitLong());
    cylinder.getHistoryNode().setMinor(readBitLong());
    // Adds 16 values per read, so a second read would leave 32 entries in the matrix.
    for (int i = 0; i < 16; i++) {
      cylinder.getHistoryNode().getMatrix().addItem(readBitDouble());
    }
    cylinder.getHistoryNode().setColorId(readCmColor());
    cylinder.getHistoryNode().setStepId(readBitLong());

    cylinder.setMajor(readBitLong());
    cylinder.setMinor(readBitLong());
    cylinder.setHeight(readBitDouble());
    cylinder.setMajorRadius(readBitDouble());
    cylinder.setMinorRadius(readBitDouble());
    cylinder.setRadius(readBitDouble());

    readReferences();
  }

  @Override
  public void resolveReferences(CadObjectCollection objects) {
    Iterator iterator = getHandles().iterator();
    try {
      while (iterator.hasNext()) {
        ObjectReaderBase obj = objects.findByHandle(resolveHandle((CadHandleInfo) iterator.next()));
        if (obj == null) {
          continue;
        }
        // Material objects set the history node's material handle, so the last one found wins; any
        // other found object becomes the soft owner only when none is set yet, so the first one
        // wins.
        if (TypeUtils.isOfType(obj, MaterialObject.class)) {
          cylinder.getHistoryNode().setMaterialHandle(CadHandleUtils.format(obj.getHandle(), "X"));
        } else {
          if (!cylinder.isSoftOwnerSet()) {
            cylinder.setSoftOwner(CadHandleUtils.format(obj.getHandle(), "X"));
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
    context.getObjects().addItem(cylinder);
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
      // The bound is checked before each read, so on a 1000-bit object a handle starting at offset
      // 975 is still read.
      getHandles().addItem(readHandleReference());
    }
  }
}
