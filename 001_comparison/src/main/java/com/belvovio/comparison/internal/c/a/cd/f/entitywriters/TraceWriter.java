/*
 * Serializes a trace entity with the same layout as the solid writer: common fields, the AcDbTrace
 * marker, four points under codes 10 to 13, an optional thickness and the extrusion. All four
 * points go through writePoint.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadTrace;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

public class TraceWriter extends EntityWriterBase {

	@Override
	protected void writeEntityData(CadEntityBase cadEntityBase, DxfWriter dxfWriter) {
		CadTrace trace = (CadTrace)cadEntityBase;
		super.writeEntityData(cadEntityBase, dxfWriter);
		dxfWriter.writeSubclassMarker(100, "AcDbTrace");
		dxfWriter.writePoint(10, 20, 30, trace.getFirstPoint());
		dxfWriter.writePoint(11, 21, 31, trace.getSecondPoint());
		dxfWriter.writePoint(12, 22, 32, trace.getThirdPoint());
		dxfWriter.writePoint(13, 23, 33, trace.getFourthPoint());
		// Thickness under code 39 is written only when NumberUtils.isUndefined does not flag it.
		if (!NumberUtils.isUndefined(trace.thickness)) {
			dxfWriter.writeDouble(39, trace.thickness);
		}
		dxfWriter.writePointValue(210, 220, 230, trace.getExtrusionDirection());
	}

}
