/*
 * A vertex reader whose read and write do nothing; it fills its vertex when it is visited with an
 * entity carrying 3D point data.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.libs.formats.cad.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.libs.formats.cad.dwg.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexBase;

public class CadPolylineVertexRecord extends CadVertexRecord implements ObjectVisitor {
  public CadPolylineVertexRecord(CadVertexBase item, int offset, ObjectContext context) {
    super(item, offset, context);
  }

  @Override
  public void read() {
  }

  @Override
  public void write(CadBitStream stream) {
  }

  @Override
  public final void visit(CadEntity obj) {
    // Objects that are not a Point3DEntity leave the vertex unchanged.
    Point3DEntity other = TypeUtils.asType(obj, Point3DEntity.class);
    if (other != null) {
      getVertex().setStartingWidth(other.getX());
      getVertex().setEndingWidth(other.getY());
      getVertex().setBugle(other.getZ());
      // Only the low 8 bits of the flags are kept, so 0x1A3 becomes 0xA3.
      getVertex().setFlags((short) (other.getFlags() & 0xFF));
      getVertex().setCurveFitTangentDirection(other.getRotation());
      getVertex().setLocationPoint(other.getPoint());
    }
  }
}
