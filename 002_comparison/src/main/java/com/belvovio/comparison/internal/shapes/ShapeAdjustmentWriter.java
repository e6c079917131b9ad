/*
 * Turns a legacy GroupShape record into a new connector on the slide. It attaches and prepares the
 * connector and sets its geometry type from the group flags. It then reads fill and line format,
 * with flip state passed to the line reader. Finally it rebuilds each adjust value from the
 * matching extension record, or supplies a zero default.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.core.HexFormatter;
import com.belvovio.comparison.internal.shapes.system.core.StringUtil;
import com.belvovio.comparison.internal.shapes.system.runtime.BitOps;

class ShapeAdjustmentWriter extends com.belvovio.comparison.internal.shapes.ShapeWriterBase
{
	static void applyAdjustments(com.belvovio.comparison.internal.shapes.ShapeContext2 context)
	{
		SlideContext contextInfo = context.getRelations();
		com.belvovio.comparison.internal.ppt.records.GroupShape connector = BitOps.castTo(context.getShape(), com.belvovio.comparison.internal.ppt.records.GroupShape.class);
		// The connector is added to the slide before prepareShape runs, and prepareShape works on
		// the context to which the connector was just attached.
		Connector shape = context.getSlide().addConnectorShape();

		context.attachPresentation(shape);

		com.belvovio.comparison.internal.shapes.ShapeWriterBase.prepareShape(context);

		int typeIndex = EnumConverter.toIndex(connector.getGroupProperties().getFlags());
		shape.getGeometry().setTypeIndex(typeIndex);

		PptLineFormatter.readFill(shape.fillTarget, connector, contextInfo);

		ShapeGeometry2 geometry = shape.getConnectorGeometry();
		byte alignment = 2;
		// The last flag is true only when exactly one of the horizontal and vertical flips is set.
		LineFormatConverter.readLineFormat(shape.getLineStyle(), connector, contextInfo, alignment, geometry.getFlipH() == 1 ^ geometry.getFlipV() == 1);

		if (shape.getGeometry().getAdjustValues() != null)
		{
			for (int i = 0; i < shape.getGeometry().getAdjustValues().length; i++)
			{
				com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord result = null;
				if (connector.getExtensionRecord() != null)
				{
					// Record i+327 is read for adjust value i, and it yields null when it is not a
					// FlaggedLongRecord.
					result = BitOps.castTo(connector.getExtensionRecord().getRecords().getRecordAt(i + 327), com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord.class);
				}

				GeometryGuide guide = shape.getGeometry().getAdjustValues()[i];

				if (result != null)
				{
					// The record value is rescaled by /21600*100000, so 10800 becomes 50000 before
					// conversion. An existing guide keeps its name; otherwise the name is "adj"
					// followed by i in hex.
					shape.getGeometry().getAdjustValues()[i] = new GeometryGuide(guide != null ? guide.getName() : StringUtil.concat("adj", HexFormatter.toHex(i)), BitOps.convert(Double.valueOf(BitOps.convert(Long.valueOf(result.getValue()), 10) / 21600.0 * 100000.0), 14));
				}
				else if (guide == null)
				{
					// Slots with neither a record nor a guide get a named guide with value 0, and
					// existing guides without a record stay as they are.
					shape.getGeometry().getAdjustValues()[i] = new GeometryGuide(StringUtil.concat("adj", HexFormatter.toHex(i)), 0L);
				}
			}
		}
	}
}
