/*
 * Decodes a sphere object, whose only shape value is a radius, from a bit-packed DWG record into a
 * CadAcshSphereClass. The same evaluation-expression and history-node fields as the cylinder and
 * pyramid readers come first. read then collects handle references. resolveReferences turns them
 * into a material handle or soft owner once read has run, and collectInto adds the sphere to the
 * context's object list.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.libs.formats.cad.dwg.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.libs.formats.cad.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadHandleUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcshSphereClass;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class CadAcshSphereRecord extends ObjectReaderBase {
  private final CadAcshSphereClass sphere;
  /**
   * References read by readReferences and kept for resolveReferences.
   */
  private ItemList<CadHandleInfo> handles;

  public CadAcshSphereRecord(CadAcshSphereClass item, int offset, ObjectContext context) {
    super(item, offset, context);
    sphere = item;
    setHandles(new ItemList<CadHandleInfo>());
  }

  @Override
  public void read() {
    sphere.setObjectHandle(CadHandleUtils.format(getHandle(), "X"));
    readExtendedObjectData(sphere.getXdataContainer());

    getBitContext().begin();
    sphere.setNumreactors(readBitLong());
    // The storage flag is taken after end, once the reactor count section is closed.
    getBitContext().end();
    sphere.setStorageFlag(getBitContext().getStorageFlag());
    sphere.setEvalExprParentId(readBitLong());
    sphere.setEvalExprMajor(readBitLong());
    sphere.setEvalExprMinor(readBitLong());
    sphere.setEvalExprValueCode(readBitShort());
    sphere.setEvalExprNodeId(readBitLong());

    sphere.getHistoryNode().setMajor(readBitLong());
    sphere.getHistoryNode().setMinor(readBitLong());
    // Sixteen doubles are added to the history node matrix each time read runs.
    for (int i = 0; i < 16; i++) {
      sphere.getHistoryNode().getMatrix().addItem(readBitDouble());
    }
    sphere.getHistoryNode().setColorId(readCmColor());
    sphere.getHistoryNode().setStepId(readBitLong());

    sphere.setMajor(readBitLong());
    sphere.setMinor(readBitLong());
    // The radius is the last data field; everything after it is treated as handle references.
    sphere.setRadius(readBitDouble());

    readReferences();
  }

  @Override
  public void resolveReferences(CadObjectCollection objects) {
    Iterator iterator = getHandles().iterator();
    try {
      while (iterator.hasNext()) {
        ObjectReaderBase obj = objects.findByHandle(resolveHandle((CadHandleInfo) iterator.next()));
        // Handles that match no object in the collection are skipped.
        if (obj == null) {
          continue;
        }
        if (TypeUtils.isOfType(obj, MaterialObject.class)) {
          sphere.getHistoryNode().setMaterialHandle(CadHandleUtils.format(obj.getHandle(), "X"));
        } else {
          // Only the first non-material object found becomes the soft owner; for materials the
          // last one found is kept.
          if (!sphere.isSoftOwnerSet()) {
            sphere.setSoftOwner(CadHandleUtils.format(obj.getHandle(), "X"));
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
    context.getObjects().addItem(sphere);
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
      // With a 480-bit object, the loop stops once the offset reaches 456.
      getHandles().addItem(readHandleReference());
    }
  }
}
