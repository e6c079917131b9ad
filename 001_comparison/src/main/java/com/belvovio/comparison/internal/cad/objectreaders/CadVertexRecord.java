/*
 * Reads and writes a vertex entity's flags and location point, and hands the vertex over to a
 * polyline when attached. Text uses the versioned text path, and handle references are read from
 * the owner handle position.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.libs.formats.cad.dwg.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.libs.formats.cad.fileformats.cad.cadobjects.polylines.CadPolylineBase;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.vertices.CadVertexBase;

/**
 * DWG Vertex Objects.
 */
public class CadVertexRecord extends CadEntity {
  private CadVertexBase vertex;

  public CadVertexRecord(CadVertexBase vertex, int offset, ObjectContext context) {
    super(vertex, offset, context);
    this.vertex = vertex;
  }

  public final CadVertexBase getVertex() {
    return vertex;
  }

  @Override
  public boolean readVertexData() {
    // The char is masked to 0..255 before it is narrowed to short, so a value of -1 is stored as
    // 255.
    vertex.setFlags((short) (readRowChar() & 0xFF));
    readBitDouble3(vertex.getLocationPoint());
    return true;
  }

  @Override
  protected boolean writeVertexData(CadBitStream stream) {
    // A null flag is written as 0, and the cast to byte keeps only the low 8 bits.
    Writer.writeRawChar((byte) NullCoalescer.coalesce(vertex.getFlags(), ((short) 0)).shortValue());
    Writer.writeBitDouble3(vertex.getLocationPoint());
    return true;
  }

  @Override
  public String readText() {
    return readVersionedText();
  }

  @Override
  public void writeText(String value) {
    writeVersionedText(value);
  }

  @Override
  protected void readReferences() {
    seekToOwnerHandle();
    super.readReferences();
  }

  @Override
  protected void writeReferences(CadBitStream stream) {
    super.writeReferences(stream);
  }

  @Override
  public void attachToPolyline(CadPolylineBase polyline) {
    polyline.getVertices().addItem(vertex);
    // Disables this reader once its vertex belongs to the polyline's vertex list.
    setEnabled(false);
  }
}
