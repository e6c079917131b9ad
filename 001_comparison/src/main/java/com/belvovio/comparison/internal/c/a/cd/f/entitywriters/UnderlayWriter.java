/*
 * Serializes an underlay reference. It writes the common fields and marker, the definition object
 * reference, the insertion point, the per-axis scales, rotation and extrusion, and three short
 * settings. The clip boundary follows last as repeated 2D coordinate pairs.
 */
package com.belvovio.comparison.internal.c.a.cd.f.entitywriters;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.external.vendor.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad2DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadUnderlay;
import com.belvovio.comparison.internal.cad.dxf.sections.DxfWriter;

import java.util.Iterator;

/**
 * Underlay Writer

*/
public class UnderlayWriter extends EntityWriterBase {

	@Override
	protected void writeEntityData(CadEntityBase cadEntityBase, DxfWriter dxfWriter) {
		CadUnderlay cadUnderlay = (CadUnderlay)cadEntityBase;
		super.writeEntityData(cadEntityBase, dxfWriter);
		dxfWriter.writeSubclassMarker(100, "AcDbUnderlayReference");

		dxfWriter.writeString(340, cadUnderlay.getAcDbUnderlayDefinitionObjectId());

		dxfWriter.writePoint(10, 20, 30, cadUnderlay.getInsertionPoint());
		// Each scale factor is left out on its own when NumberUtils.isUndefined flags it, so an
		// underlay can carry any subset of codes 41 to 43, while rotation under 50 is always
		// written.
		if (!NumberUtils.isUndefined(cadUnderlay.getScaleX())) {
			dxfWriter.writeDouble(41, cadUnderlay.getScaleX());
		}
		if (!NumberUtils.isUndefined(cadUnderlay.getScaleY())) {
			dxfWriter.writeDouble(42, cadUnderlay.getScaleY());
		}
		if (!NumberUtils.isUndefined(cadUnderlay.getScaleZ())) {
			dxfWriter.writeDouble(43, cadUnderlay.getScaleZ());
		}
		dxfWriter.writeDouble(50, cadUnderlay.getRotationAngle());
		dxfWriter.writePointValue(210, 220, 230, cadUnderlay.getExtrusionDirection());
		dxfWriter.writeShort(280, cadUnderlay.getUnderlayFlags());
		dxfWriter.writeShort(281, cadUnderlay.getContrast());
		dxfWriter.writeShort(282, cadUnderlay.getFade());

		{
			// Each boundary vertex becomes a code 11 X followed by a code 21 Y, with no Z. A
			// boundary of 4 points yields 8 groups, and an empty list writes none. The iterator is
			// disposed in finally if it implements Disposable.
			Iterator<Cad2DPoint> enumerator = cadUnderlay.getClipBoundaryList().iterator();
			try {
				while (enumerator.hasNext()) {
					Cad2DPoint dxfEntity = enumerator.next();
					{
						dxfWriter.writeDouble(11, dxfEntity.getX());
						dxfWriter.writeDouble(21, dxfEntity.getY());
					}
				}
			} finally {
				if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
					((Disposable) enumerator).dispose();
				}
			}
		}
	}

}
