/*
 * Writes a CAD view as a VIEW table record in DXF group-code form. The base writer calls
 * writeRecord for each object. That method writes the common record header first and then each
 * view property under its fixed group code, in the exact sequence that appears in the output.
 */
package com.belvovio.comparison.internal.c.a.cd.f.tablewriters;

import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadOwnedObjectBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadViewTableObject;

/// <summary>
/// The View table writer
/// </summary>
public class ViewTableWriter extends CadTableWriterBase {
    /// <summary>
    /// Gets the name of the record.
    /// </summary>
    /// <value>The name of the record.</value>
    @Override
    protected String getRecordName() {
        return "VIEW";
    }

    /// <summary>
    /// Writes the specified record.
    /// </summary>
    /// <param name="obj">The object.</param>
    /// <param name="writer">The writer.</param>
    @Override
    protected void writeRecord(CadOwnedObjectBase obj, DxfWriter writer) {
        // The object passed in must be a CadViewTableObject, otherwise this cast throws.
        CadViewTableObject cadObject = (CadViewTableObject) obj;

        // The header goes first, so the subclass marker and the flags come before any view data.
        writeRecordHeader(obj, cadObject.getName(), "AcDbViewTableRecord", cadObject.getFlag(),
                writer);
        writer.writeDouble(40, cadObject.getViewHeight());
        // Paired codes give the coordinate components: 10 and 20 hold the X and Y of the 2D center
        // point, and the 11/21/31 family below holds X, Y and Z.
        writer.writePoint2D(10, 20, cadObject.getCenterPoint());
        writer.writeDouble(41, cadObject.getViewWidth());
        writer.writePoint3D(11, 21, 31, cadObject.getViewDirection());
        writer.writePoint3D(12, 22, 32, cadObject.getTargetPoint());
        writer.writeDouble(42, cadObject.getLensLength());
        writer.writeDouble(43, cadObject.getFrontClipping());
        writer.writeDouble(44, cadObject.getBackClipping());
        writer.writeDouble(50, cadObject.getTwistAngle());
        writer.writeHandle(361, cadObject.getSunHardOwnership());
        writer.writeShort(71, cadObject.getViewMode());
        writer.writeShort(281, cadObject.getRenderMode());
        writer.writeShort(72, cadObject.getAssociatedUcs());
        // The UCS origin and the two axis vectors use the 110, 111 and 112 code families, so the X
        // parts are 110/111/112, the Y parts 120/121/122 and the Z parts 130/131/132.
        writer.writeVector3D(110, 120, 130, cadObject.getUcsOrigin());
        writer.writeVector3D(111, 121, 131, cadObject.getUcsXaxis());
        writer.writeVector3D(112, 122, 132, cadObject.getUcsYaxis());
        // The UCS type and the elevation go through the optional writers, unlike the plain short
        // and double fields around them.
        writer.writeOptionalShort(79, cadObject.getUcsType());
        writer.writeOptionalDouble(146, cadObject.getElevation());
        // The UCS references are written as handles, so the related objects must already have
        // their handles.
        writer.writeHandle(345, cadObject.getUcsHandle());
        writer.writeHandle(346, cadObject.getUcsBaseHandle());
        writer.writeShort(73, cadObject.getCameraPlottable());
        writer.writeHandle(332, cadObject.getBackgroundHandle());
        writer.writeHandle(334, cadObject.getLiveSectionHandle());
        writer.writeHandle(348, cadObject.getVisualStyleHandle());
    }
}
