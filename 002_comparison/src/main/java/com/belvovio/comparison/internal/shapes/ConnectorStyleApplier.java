/*
 * Moves connector styling between a connector and its model geometry in two directions. The
 * ImportState overload reads line format, both fills, locks and effects into the connector. It
 * also records which properties belong to the connector and stores extension data on its style
 * holder. The PresentationExportContext overload writes the same parts back into the model and
 * also fills in the start and end connection sites from the attached shapes.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.model.StyledGeometry;

/**
 * This class applies connector styles.
 */
class ConnectorStyleApplier
{
	public static void applyConnectorStyle(IConnector value, com.belvovio.comparison.internal.spreadsheet.model.GeometryBase style, ImportState context) 
	{
		// A null style leaves the connector untouched, and nothing is registered in the element
		// map.
		if (style == null)
			return;

		// The cast requires the value to be a Connector; any other IConnector fails with a
		// ClassCastException.
		ShapeStyleHolder connectorShape = ((Connector) value).getStyleHolder();
		LineStyleWriter.applyLineFormat(value, style.getLineFormat(), context.getImportContext());

		com.belvovio.comparison.internal.spreadsheet.model.FillFormat fillFormat = style.getFillFormat();
		ShapeConverter2.readShapeHeader(value, fillFormat.getPrimaryFill(), context);
		ShapeConverter2.readShapeText(value, fillFormat.getSecondaryFill(), context);

		com.belvovio.comparison.internal.spreadsheet.model.NonVisualConnectorProperties connectorProps = fillFormat.getNonVisualConnectorProperties();
		// Maps the connector to its non-visual properties in the import context's element map.
		context.getElementMap().addItem(value, connectorProps);
		ShapeFormatApplier.applyFormat(value.getLineFormat(), connectorProps.getConnectorLocks());

		com.belvovio.comparison.internal.shapes.model.EffectList effectList = style.getEffectList();
		ShapeStyleUtils.applyStyleToShape(value, effectList);

		(connectorShape).setExtensionList(connectorProps.getExtensionList());

		(connectorShape).setStyle(style.getExtensions());
	}

	public static void applyConnectorStyle(IConnector iconnector, com.belvovio.comparison.internal.spreadsheet.model.GeometryBase connectorStyle, PresentationExportContext shapeOptions) 
	{
		ShapeStyleHolder connectorShape = ((Connector) iconnector).getStyleHolder();
		// Only StyledGeometry receives the holder's style; PlainGeometry and any other geometry
		// type skip this step.
		if (connectorStyle instanceof StyledGeometry)
			connectorStyle.getExtensionsFactory().setStyle(connectorShape.getStyle());
		else if (connectorStyle instanceof com.belvovio.comparison.internal.shapes.model.PlainGeometry)
		{
			;
		}

		LineStyleWriter.applyLineFormat(iconnector, connectorStyle.getLineFormat(), shapeOptions);

		com.belvovio.comparison.internal.spreadsheet.model.FillFormat fillFormat = connectorStyle.getFillFormat();
		ShapeConverter2.writeShapeHeader(iconnector, fillFormat.getPrimaryFill(), shapeOptions);
		ShapeConverter2.writeShapeText(iconnector, fillFormat.getSecondaryFill(), shapeOptions);

		com.belvovio.comparison.internal.spreadsheet.model.NonVisualConnectorProperties connectorProps = fillFormat.getNonVisualConnectorProperties();
		ShapeFormatApplier.applyFormat(iconnector.getLineFormat(), connectorProps.getLockState());

		// A connection site is written only for an end that is attached to a shape. The shape id
		// comes from the attached shape's details, which requires that shape to be an
		// AnimationContext.
		if (iconnector.getStartConnectedShape() != null)
		{
			com.belvovio.comparison.internal.spreadsheet.model.ConnectionSite site = connectorProps.getStartConnection().getSite();
			site.setShapeId(((AnimationContext)iconnector.getStartConnectedShape()).getShapeDetails().getId());
			site.setSiteIndex(iconnector.getStartShapeConnectionSiteIndex());
		}
		if (iconnector.getEndConnectedShape() != null)
		{
			com.belvovio.comparison.internal.spreadsheet.model.ConnectionSite site = connectorProps.getEndConnection().getSite();
			site.setShapeId(((AnimationContext)iconnector.getEndConnectedShape()).getShapeDetails().getId());
			site.setSiteIndex(iconnector.getEndShapeConnectionSiteIndex());
		}

		com.belvovio.comparison.internal.shapes.model.EffectListFactory effectList = connectorStyle.getEffectListFactory();
		ShapeStyleUtils.applyStyleToShape(iconnector.getConnectorShape(), effectList);

		// The holder's connector style, rather than the value from getStyle, is what ends up in
		// the properties' extensions.
		connectorProps.getExtensionsFactory().setStyle((connectorShape).getConnectorStyle());
	}
}
