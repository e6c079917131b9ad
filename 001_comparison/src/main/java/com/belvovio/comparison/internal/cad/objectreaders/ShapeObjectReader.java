/*
 * Reads and writes a shape entity into a CadShape. readData fills the insertion point, size,
 * angles, scale, thickness, shape index and extrusion, and writeData emits the same fields in the
 * same order. Angles are converted between stream radians and model degrees. The shape index is
 * also kept in a field that read sets and write refreshes from the model. resolveReferences sets
 * the style handle from the first code-5 reference that resolves to a table style, and text uses
 * the versioned stream form.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.common.TypeUtils;
import com.belvovio.comparison.internal.cad.dwg.reader.AngleConversion;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadShape;

import java.util.Iterator;

public class ShapeObjectReader extends CadEntity {

  protected final CadShape getShape() {
    return shape;
  }

  protected final int getShapeIndex() {
    return shapeIndex;
  }

  protected final void setShapeIndex(int value) {
    shapeIndex = value;
  }

  private CadShape shape;

  /**
   * Copy of the shape index, set on read and refreshed from the shape at the start of each write.
   */
  private int shapeIndex;

  public ShapeObjectReader(CadShape shape, int handle, ObjectContext ownerDictionary) {
    super(shape, handle, ownerDictionary);
    this.shape = shape;
  }

  @Override
  public void resolveReferences(CadObjectCollection objectCollection) {
    super.resolveReferences(objectCollection);
    Iterator iterator = getHandleReferences().iterator();
    try {
      while (iterator.hasNext()) {
        CadHandleInfo handleInfo = (CadHandleInfo) iterator.next();
        // Only code-5 references are tried; the break after the first table style match means
        // later code-5 handles are ignored.
        if (handleInfo.getCode() == 5) {
          CadTableStyleObject tableStyleObjectReader = TypeUtils.asType(objectCollection.findByHandle(handleInfo.getValue()), CadTableStyleObject.class);
          if (tableStyleObjectReader != null) {
            shape.setStyleHandle(tableStyleObjectReader.getStyleObject().getObjectHandle());
            break;
          }
        }
      }
    } finally {
      // The iterator may hold resources that have to be released.
      if (TypeUtils.isType(iterator, Disposable.class)) {
        ((Disposable) iterator).dispose();
      }
    }
  }

  @Override
  public boolean readData() {
    // Read object data.
    readBitDouble3(shape.getInsertionPoint());
    shape.setSize(readBitDouble());
    // Rotation and oblique angles are stored in degrees; for example, a stream value of 3.14159
    // radians becomes about 180.
    shape.setRotationAngle(AngleConversion.radiansToDegrees(readBitDouble()));
    shape.setXScale(readBitDouble());
    shape.setObliqueAngle(AngleConversion.radiansToDegrees(readBitDouble()));
    shape.setThickness(readBitDouble());
    short shapeIndexValue = readBitShort();
    shapeIndex = shapeIndexValue;
    // The same value goes to both the field and the model so either can supply it later.
    shape.setShapeIndex(shapeIndexValue);
    readBitDouble3(shape.getExtrusionDirection());
    return true;
  }

  @Override
  protected boolean writeData(CadBitStream bitStream) {
    // Refreshed from the model so a changed shape index is written, not the value captured at read
    // time.
    shapeIndex = shape.getShapeIndex();

    Writer.writeBitDouble3(shape.getInsertionPoint());
    Writer.writeBitDouble(shape.getSize());
    Writer.writeBitDouble(AngleConversion.degreesToRadians(shape.getRotationAngle()));
    Writer.writeBitDouble(shape.getXScale());
    Writer.writeBitDouble(AngleConversion.degreesToRadians(shape.getObliqueAngle()));
    Writer.writeBitDouble(shape.getThickness());
    // Cast to short for the bit short field, so an index above 32767 wraps; for example, 40000 is
    // written as -25536.
    Writer.writeBitShort((short) shapeIndex);
    Writer.writeBitDouble3(shape.getExtrusionDirection());
    return true;
  }

  /**
   * Text is read and written in the versioned stream form rather than through a string table.
   */
  @Override
  public String readText() {
    return readVersionedText();
  }

  @Override
  public void writeText(String defaultValue) {
    writeVersionedText(defaultValue);
  }
}
