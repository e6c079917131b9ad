/*
 * Glues the begin and end of a 1-D connector to connection points on up to two shapes, then
 * rebuilds the connector's transform, geometry, text pin and, in routeConnectorBetween, the page's
 * Connect records. For each end, connectShapes and connectShapesForText first use a connection
 * point named by a Connect record on the page and otherwise fall back to the nearest side from
 * ShapeSideResolver; routeConnectorBetween takes the sides from its caller. Each chosen point is
 * turned into connector coordinates by computeEndpointPosition and written to BeginX/BeginY or
 * EndX/EndY, after which GeometryConverter recomputes the dependent cells through a FormulaContext
 * that is refreshed between steps. Workbook.route then draws the path, or a straight begin-to-end
 * line replaces it. Sides are ints, 0 top, 1 bottom, 2 left, 3 right and 4 none. The shapes and
 * page passed in are changed in place, and the helpers for end markers and segment intersection
 * keep no state between calls.
 */
package com.belvovio.comparison.internal.visio.records;

import com.belvovio.comparison.internal.visio.records.shared.drawing.AngleUtil;
import com.belvovio.comparison.internal.visio.records.shared.drawing.NumberFormat;
import com.belvovio.comparison.internal.visio.records.shared.drawing.Transform2D;
import com.belvovio.comparison.internal.visio.records.system.core.IntParser;
import com.belvovio.comparison.internal.visio.records.system.core.StringUtil;
import com.belvovio.comparison.internal.visio.records.system.core.drawing.PointF;

/**
 * Routes 1-D shape (connector) endpoints to connection points on connected
 * shapes, updating geometry, formulas, and Connect record entries.
 */
class ConnectorRouter
{
	
	/**
	 * Attaches the connector to the two shapes, using existing Connect records or
	 * the nearest sides, then evaluates the master's XForm formulas and builds the route.
	 *
	 * @param visioShape
	 *            the shape at the begin of the connector, may be null
	 * @param visioShape1
	 *            the shape at the end of the connector, may be null
	 * @param onedShape
	 *            the connector
	 * @param page
	 *            the page holding the Connect records
	 * @throws Exception
	 *             if formula evaluation fails
	 */
	public static void connectShapes(Shape visioShape, Shape visioShape1, Shape onedShape, VisioPage page)
			throws Exception
	{
		// Both points stay null for a missing shape, and each side defaults to 4, the same value
		// findExistingConnection maps to the shape's center, so Workbook.route still gets a side
		// for an unglued end.
		Connection connectionPoint1 = null;
		Connection connectionPoint2 = null;
		int forcePositionSide1 = 4;
		int forcePositionSide2 = 4;
		// A point named by an existing Connect record wins; only without one is a side measured
		// and a point found or added on it, which can add a connection row to the shape.
		if (visioShape != null)
		{
			// Returns null when no record from the connector targets this shape, when the shape
			// has no connection rows, or when the named row is missing from both the shape and its
			// master.
			connectionPoint1 = findConnectionByRecord(visioShape, onedShape, page);

			// A point taken from a record has no known side yet, so one is read from its formulas
			// or its place on the shape's bounding box; a point whose side can't be told gives 4.
			if (connectionPoint1 != null)
				forcePositionSide1 = findConnectionSide(visioShape, connectionPoint1);
			else
			{
				// The side faces the other shape, or the connector itself when the other end has
				// no shape, so a free end still yields a side.
				forcePositionSide1 = ShapeSideResolver.findNearestSide(visioShape,
						visioShape1 != null ? visioShape1 : onedShape);
				// A point already at that side's midpoint is reused; otherwise a new row with
				// Width/Height-relative formulas is added to visioShape.
				connectionPoint1 = findOrCreateConnection(visioShape, forcePositionSide1);
			}
		}

		// Same resolution as the begin end, measured against the begin shape or, when that is
		// null, the connector.
		if (visioShape1 != null)
		{
			connectionPoint2 = findConnectionByRecord(visioShape1, onedShape, page);
			if (connectionPoint2 != null)
				forcePositionSide2 = findConnectionSide(visioShape1, connectionPoint2);
			else
			{
				forcePositionSide2 = ShapeSideResolver.findNearestSide(visioShape1,
						visioShape != null ? visioShape : onedShape);
				connectionPoint2 = findOrCreateConnection(visioShape1, forcePositionSide2);
			}
		}
		// Both points are resolved before any endpoint is written, so the end side is still
		// measured against the shapes and not against a half-moved connector.
		if (visioShape != null)
		{
			// The position is in the connector's parent coordinates and is rotated by the shape's
			// angle about its pin.
			Point2D position = computeEndpointPosition(visioShape, onedShape, connectionPoint1);

			// Only the cell values change here; the BeginX/BeginY formulas are rewritten further
			// down, and only for a connector with a master.
			onedShape.getXForm1D().getBeginX().setValue(position.getX());
			onedShape.getXForm1D().getBeginY().setValue(position.getY());
		}

		if (visioShape1 != null)
		{
			Point2D position = computeEndpointPosition(visioShape1, onedShape, connectionPoint2);

			onedShape.getXForm1D().getEndX().setValue(position.getX());
			onedShape.getXForm1D().getEndY().setValue(position.getY());
		}
		// The context and evaluator are built once on the connector and reused; refresh is called
		// between the GeometryConverter steps below so each step reads the cells the previous one
		// wrote.
		FormulaContext formulaContext = new FormulaContext(onedShape);
		FormulaEvaluator formulaEvaluator = new FormulaEvaluator(formulaContext);
		// updateOneD runs before any XForm work, on the endpoint values written just above.
		GeometryConverter.updateOneD(onedShape, formulaContext);

		// This branch reads the ID of each shape and the ToCell of its Connect record. An end is
		// written only when its shape is present and has a record on the page.
		if (onedShape.getMaster() != null)
		{
			// connect1 stays null for a missing shape, so visioShape.getID() below runs only when
			// the begin shape exists and a record for it is on the page.
			Connect connect1 = visioShape != null ? findConnectRecord(visioShape, onedShape, page) : null;

			Connect connect2 = visioShape1 != null ? findConnectRecord(visioShape1, onedShape, page) : null;
			if (connect1 != null)
			{
				// X and Y get the same PAR(PNT(x,y)) text; for shape 5 and ToCell "Connections.X2"
				// both become "PAR(PNT(Sheet.5!Connections.X2,Sheet.5!Connections.Y2))".
				onedShape.getXForm1D().getBeginX().getFormula().setText(
						endpointFormula(visioShape.getID(), connect1.getToCell()));
				onedShape.getXForm1D().getBeginY().getFormula().setText(
						endpointFormula(visioShape.getID(), connect1.getToCell()));
			}
			if (connect2 != null)
			{
				onedShape.getXForm1D().getEndX().getFormula().setText(
						endpointFormula(visioShape1.getID(), connect2.getToCell()));
				onedShape.getXForm1D().getEndY().getFormula().setText(
						endpointFormula(visioShape1.getID(), connect2.getToCell()));
			}
		}

		// Refreshed so updateXForm sees the values from updateOneD and any endpoint formulas
		// written above.
		formulaContext.refresh(onedShape);
		GeometryConverter.updateXForm(onedShape, formulaContext);

		formulaContext.refresh(onedShape);
		// With a master shape, each of the six XForm cells is re-evaluated from the master's
		// formula, with the connector's current cell value passed as the second argument of
		// evaluate.
		if (onedShape.getMasterShape() != null)
		{
			onedShape.getXForm().getPinX().setValue(formulaEvaluator.evaluate(
					onedShape.getMasterShape().getXForm().getPinX().getFormula(),
					onedShape.getXForm().getPinX().getValue()));

			onedShape.getXForm().getPinY().setValue(formulaEvaluator.evaluate(
					onedShape.getMasterShape().getXForm().getPinY().getFormula(),
					onedShape.getXForm().getPinY().getValue()));

			onedShape.getXForm().getWidth().setValue(formulaEvaluator.evaluate(
					onedShape.getMasterShape().getXForm().getWidth().getFormula(),
					onedShape.getXForm().getWidth().getValue()));

			onedShape.getXForm().getHeight().setValue(formulaEvaluator.evaluate(
					onedShape.getMasterShape().getXForm().getHeight().getFormula(),
					onedShape.getXForm().getHeight().getValue()));

			onedShape.getXForm().getLocPinX().setValue(formulaEvaluator.evaluate(
					onedShape.getMasterShape().getXForm().getLocPinX().getFormula(),
					onedShape.getXForm().getLocPinX().getValue()));

			onedShape.getXForm().getLocPinY().setValue(formulaEvaluator.evaluate(
					onedShape.getMasterShape().getXForm().getLocPinY().getFormula(),
					onedShape.getXForm().getLocPinY().getValue()));
		}

		// Angle is reset to 0 before the geometry is regenerated with the flag true, so the route
		// that follows starts from an unrotated connector.
		onedShape.getXForm().getAngle().setValue(0.0);
		GeometryConverter.updateGeometry(onedShape, formulaContext, true);

		// Routing is used only when the first geometry has more than two rows; a lone MoveTo plus
		// one LineTo (2 rows) or no geometry at all goes to buildDefaultGeometry instead.
		if (onedShape.getGeoms().getCount() > 0
				&& onedShape.getGeoms().getGeom(0).getCoordinates().getCount() > 2)
		{
			formulaContext.refresh(onedShape);
			// The sides found above tell Workbook.route which face each end leaves from; 4 is
			// passed for an end with no shape.
			Workbook.route(onedShape, forcePositionSide1, forcePositionSide2, formulaContext,
					page, visioShape, visioShape1);
		}
		else
			buildDefaultGeometry(onedShape);
	}
	
	/**
	 * Attaches the connector to the two shapes like {@link #connectShapes}, but keeps
	 * the connector's own transform and moves the text pin to the local pin when
	 * the shape has a text block.
	 *
	 * @param visioShape
	 *            the shape at the begin of the connector, may be null
	 * @param visioShape1
	 *            the shape at the end of the connector, may be null
	 * @param onedShape
	 *            the connector
	 * @param page
	 *            the page holding the Connect records
	 * @throws Exception
	 *             if formula evaluation fails
	 */
	public static void connectShapesForText(Shape visioShape, Shape visioShape1, Shape onedShape, VisioPage page)
			throws Exception
	{
		// Endpoint resolution matches connectShapes step for step; the differences start after
		// updateXForm: no master XForm evaluation, no endpoint formulas and a text pin set from
		// the local pin.
		Connection connectionPoint1 = null;
		Connection connectionPoint2 = null;
		int forcePositionSide1 = 4;
		int forcePositionSide2 = 4;
		if (visioShape != null)
		{
			connectionPoint1 = findConnectionByRecord(visioShape, onedShape, page);
			if (connectionPoint1 != null)
				forcePositionSide1 = findConnectionSide(visioShape, connectionPoint1);
			else
			{
				forcePositionSide1 = ShapeSideResolver.findNearestSide(visioShape,
						visioShape1 != null ? visioShape1 : onedShape);
				connectionPoint1 = findOrCreateConnection(visioShape, forcePositionSide1);
			}
		}

		if (visioShape1 != null)
		{
			connectionPoint2 = findConnectionByRecord(visioShape1, onedShape, page);
			if (connectionPoint2 != null)
				forcePositionSide2 = findConnectionSide(visioShape1, connectionPoint2);
			else
			{
				forcePositionSide2 = ShapeSideResolver.findNearestSide(visioShape1,
						visioShape != null ? visioShape : onedShape);
				connectionPoint2 = findOrCreateConnection(visioShape1, forcePositionSide2);
			}
		}
		if (visioShape != null)
		{
			Point2D position = computeEndpointPosition(visioShape, onedShape, connectionPoint1);

			onedShape.getXForm1D().getBeginX().setValue(position.getX());
			onedShape.getXForm1D().getBeginY().setValue(position.getY());
		}

		if (visioShape1 != null)
		{
			Point2D position = computeEndpointPosition(visioShape1, onedShape, connectionPoint2);
			onedShape.getXForm1D().getEndX().setValue(position.getX());
			onedShape.getXForm1D().getEndY().setValue(position.getY());
		}
		// No FormulaEvaluator is needed here because no master formulas are evaluated in this
		// variant.
		FormulaContext formulaContext = new FormulaContext(onedShape);
		GeometryConverter.updateOneD(onedShape, formulaContext);

		// Refreshed after updateOneD so updateXForm reads the new begin and end values.
		formulaContext.refresh(onedShape);
		GeometryConverter.updateXForm(onedShape, formulaContext);

		formulaContext.refresh(onedShape);

		// Only a connector with a text block has its TxtPinX moved, and it takes LocPinX as
		// computed by updateXForm just above.
		if (onedShape.hasTextBlock())
			onedShape.getTextXForm().getTxtPinX().setValue(onedShape.getXForm().getLocPinX().getValue());

		// A master geometry that starts with SplineStart rows skips routing; the geometry is
		// regenerated instead.
		if (!hasSplineStart(onedShape))
		{
			// Width, height and both pins are recomputed from the ends before the row count
			// decides between routing and a straight line.
			updateTransformFromEnds(onedShape);

			// getGeom(0) is read without a geometry count check, so the connector must already
			// hold at least one geometry when this branch runs.
			if (onedShape.getGeoms().getGeom(0).getCoordinates().getCount() > 2)
			{
				formulaContext.refresh(onedShape);
				Workbook.route(onedShape, forcePositionSide1, forcePositionSide2, formulaContext,
						page, visioShape, visioShape1);
			}
			else
				buildDefaultGeometry(onedShape);
		}
		else
		{
			// The geometry list is emptied first so updateGeometry rebuilds it from an empty list
			// and no routed rows remain.
			onedShape.getGeoms().clear();
			GeometryConverter.updateGeometry(onedShape, formulaContext, true);
		}
	}
	
	/**
	 * Re-evaluates the X and Y formulas of the shape's connection points, first
	 * with the master's formulas when the row counts match, then with its own.
	 *
	 * @param shape
	 *            the shape
	 * @throws Exception
	 *             if formula evaluation fails
	 */
	static void refreshConnectionPoints(Shape shape) throws Exception
	{
		// Needed before findExistingConnection compares connection values with the shape's current
		// width and height, as routeConnectorBetween does.
		FormulaContext formulaContext = new FormulaContext(shape);
		FormulaEvaluator formulaEvaluator = new FormulaEvaluator(formulaContext);
		// The master pass runs only when the row counts match, so index i names the same row in
		// both lists; with 4 rows in each both passes run, with 5 against 4 only the shape's own
		// formulas are used.
		if (shape.getMasterShape() != null
				&& shape.getConnections().getCount() == shape.getMasterShape().getConnections()
						.getCount())
			for (int i = 0; i < shape.getConnections().getCount(); i++)
			{
				Connection connectionPoint = shape.getConnections().get(i);
				connectionPoint.getX().setValue(formulaEvaluator.evaluate(
						shape.getMasterShape().getConnections().get(i).getX().getFormula(),
						connectionPoint.getX().getValue()));

				connectionPoint.getY().setValue(formulaEvaluator.evaluate(
						shape.getMasterShape().getConnections().get(i).getY().getFormula(),
						connectionPoint.getY().getValue()));
			}
		// The shape's own formulas are evaluated after the master pass, so the values left in the
		// cells are the results of this second pass.
		for (int i = 0; i < shape.getConnections().getCount(); i++)
		{
			Connection connectionPoint = shape.getConnections().get(i);
			connectionPoint.getX().setValue(formulaEvaluator.evaluate(
					shape.getConnections().get(i).getX().getFormula(),
					connectionPoint.getX().getValue()));

			connectionPoint.getY().setValue(formulaEvaluator.evaluate(
					shape.getConnections().get(i).getY().getFormula(),
					connectionPoint.getY().getValue()));
		}
	}

	/**
	 * Routes the connector between the given sides of two shapes and rewrites the
	 * Connect records of the page.
	 *
	 * @param visioShape1
	 *            the shape at the begin of the connector
	 * @param visioShape1Side
	 *            the side of the first shape
	 * @param visioShape2
	 *            the shape at the end of the connector
	 * @param visioShape2Side
	 *            the side of the second shape
	 * @param onedShape
	 *            the connector
	 * @param page
	 *            the page holding the Connect records
	 * @param pageContext
	 *            the page context passed on to the router
	 * @throws Exception
	 *             if formula evaluation fails
	 */
	public static void routeConnectorBetween(Shape visioShape1, int visioShape1Side, Shape visioShape2,
			int visioShape2Side, Shape onedShape, VisioPage page, PageContext pageContext) throws Exception
	{
		// Refreshed first so the point values compared in findExistingConnection match each
		// shape's present size.
		refreshConnectionPoints(visioShape1);
		refreshConnectionPoints(visioShape2);
		// The caller picks the sides; no Connect record is consulted, and a point is added to the
		// shape if none sits at the side's midpoint.
		Connection connectionPoint1 = findOrCreateConnection(visioShape1, visioShape1Side);
		Connection connectionPoint2 = findOrCreateConnection(visioShape2, visioShape2Side);
		// connectionPointFormula turns the zero-based IX into a one-based row name, so shape 7
		// with IX 2 gives "PAR(PNT(Sheet.7!Connections.X3,Sheet.7!Connections.Y3))" for both X and
		// Y.
		onedShape.getXForm1D().getBeginX().getFormula()
				.setText(connectionPointFormula(visioShape1.getID(), connectionPoint1.getIX()));
		onedShape.getXForm1D().getBeginY().getFormula()
				.setText(connectionPointFormula(visioShape1.getID(), connectionPoint1.getIX()));
		onedShape.getXForm1D().getEndX().getFormula()
				.setText(connectionPointFormula(visioShape2.getID(), connectionPoint2.getIX()));
		onedShape.getXForm1D().getEndY().getFormula()
				.setText(connectionPointFormula(visioShape2.getID(), connectionPoint2.getIX()));
		// The values are computed directly rather than by evaluating the new formulas, so the
		// cells hold numbers that match the formulas before updateOneD runs.
		Point2D position = computeEndpointPosition(visioShape1, onedShape, connectionPoint1);
		onedShape.getXForm1D().getBeginX().setValue(position.getX());
		onedShape.getXForm1D().getBeginY().setValue(position.getY());
		position = computeEndpointPosition(visioShape2, onedShape, connectionPoint2);

		onedShape.getXForm1D().getEndX().setValue(position.getX());
		onedShape.getXForm1D().getEndY().setValue(position.getY());
		FormulaContext formulaContext = new FormulaContext(onedShape);
		GeometryConverter.updateOneD(onedShape, formulaContext);

		// Height becomes the signed rise only when the master has a Height formula; with begin Y 1
		// and end Y 3 it is set to 2 and given the GUARD formula text.
		if (onedShape.getMasterShape() != null
				&& onedShape.getMasterShape().getXForm().getHeight().getFormula().getText().length() > 0)
		{
			onedShape.getXForm().getHeight().setValue(onedShape.getXForm1D().getEndY().getValue()
					- onedShape.getXForm1D().getBeginY().getValue());
			onedShape.getXForm().getHeight().getFormula().setText("GUARD(EndY-BeginY)");
		}
		// Width's formulas are emptied through FormulasHelper, while the Width value stays as
		// updateOneD left it.
		FormulasHelper.setEmptyFormulas(onedShape.getXForm().getWidth());

		// The local pin is put at the center of the box; width 4 and height 2 give (2, 1).
		onedShape.getXForm().getLocPinX().setValue(onedShape.getXForm().getWidth().getValue() / 2.0);
		onedShape.getXForm().getLocPinY().setValue(onedShape.getXForm().getHeight().getValue() / 2.0);

		// Both text pin formulas are emptied before updateXForm and the later updateTextXForm, and
		// the text block below may then overwrite the values directly.
		FormulasHelper.setEmptyFormulas(onedShape.getTextXForm().getTxtPinX());
		FormulasHelper.setEmptyFormulas(onedShape.getTextXForm().getTxtPinY());
		GeometryConverter.updateXForm(onedShape, formulaContext);
		// RouteStyle 2, or RouteStyle 16 with LineRouteExt 1, always gives a straight begin-to-end
		// line, whatever sides were asked for.
		if (onedShape.getLayout().getRouteStyle().getValue() == 2 ||
				(onedShape.getLayout().getRouteStyle().getValue() == 16 && onedShape.getLayout().getLineRouteExt()
				.getValue() == 1))
			buildDefaultGeometry(onedShape);
		else if (!hasSplineStart(onedShape) && (visioShape1Side != visioShape2Side
				|| visioShape1Side != 4))
		{
			// This overload also hands pageContext to the router, unlike the calls in
			// connectShapes and connectShapesForText.
			Workbook.route(onedShape, visioShape1Side, visioShape2Side, formulaContext, page, visioShape1,
					visioShape2, pageContext);
		}
		else
		{
			// Reached for a spline geometry or when both ends sit on side 4; the list is emptied
			// so updateGeometry starts from nothing.
			onedShape.getGeoms().clear();
			GeometryConverter.updateGeometry(onedShape, formulaContext, true);
		}

		// A single geometry of MoveTo plus LineTo is turned into a vertical line at LocPinX, with
		// its LineTo formulas emptied so they don't recompute the new values.
		if (onedShape.getGeoms().getCount() == 1
				&& onedShape.getGeoms().getGeom(0).getCoordinates().getCount() == 2
				&& onedShape.getGeoms().getGeom(0).getCoordinates().get(
						1) instanceof CurveSegment)
		{
			// The connector's own geometry is repositioned, with or without a master.
			positionTextGeometry(onedShape);
			FormulasHelper.setEmptyFormulas(
					onedShape.getGeoms().getGeom(0).getCoordinates().get(1));
			// The TextPosition control, when the connector has one by that name, is moved onto the
			// local pin so text handles follow the rebuilt line.
			Control textPosition = onedShape.getControls().getControlFromName("TextPosition");
			if (textPosition != null)
			{
				textPosition.getX().setValue(onedShape.getXForm().getLocPinX().getValue());
				textPosition.getY().setValue(onedShape.getXForm().getLocPinY().getValue());
			}
		}
		// The context is reset, not refreshed, before the text transform is rebuilt.
		formulaContext.reset();
		GeometryConverter.updateTextXForm(onedShape, formulaContext);
		// Text placement depends on the row layout of a single geometry; any other layout keeps
		// what updateTextXForm set, and a connector without text is left alone.
		if (onedShape.getText().getContent().getText().length() > 0)
		{
			if (onedShape.getGeoms().getCount() == 1
					&& onedShape.getGeoms().getGeom(0).getCoordinates().getCount() == 5
					&& onedShape.getGeoms().getGeom(0).getCoordinates().get(
							2) instanceof CurveSegment
					&& onedShape.getGeoms().getGeom(0).getCoordinates().get(
							3) instanceof CurveSegment)
			{
				CurveSegment curveSegment2 = (CurveSegment) onedShape.getGeoms().getGeom(0)
						.getCoordinates().get(2);
				CurveSegment curveSegment = (CurveSegment) onedShape.getGeoms().getGeom(0).getCoordinates()
						.get(3);
				// Rows 2 and 3 with equal X and different Y form a vertical segment, so text goes
				// to its X and the midpoint of the two Ys; rows (1,0) and (1,4) give (1, 2). Any
				// other pair takes the midpoint of the Xs and row 3's Y.
				if (curveSegment.getX().getValue() == curveSegment2.getX().getValue()
						&& curveSegment.getY().getValue() != curveSegment2.getY().getValue())
				{
					onedShape.getTextXForm().getTxtPinX().setValue(curveSegment.getX().getValue());
					onedShape.getTextXForm().getTxtPinY()
							.setValue((curveSegment.getY().getValue()
									+ curveSegment2.getY().getValue()) / 2.0);
				}
				else
				{
					onedShape.getTextXForm().getTxtPinX()
							.setValue((curveSegment.getX().getValue()
									+ curveSegment2.getX().getValue()) / 2.0);
					onedShape.getTextXForm().getTxtPinY().setValue(curveSegment.getY().getValue());
				}
			}
			else if (onedShape.getGeoms().getCount() == 1
					&& onedShape.getGeoms().getGeom(0).getCoordinates().getCount() == 2
					&& onedShape.getGeoms().getGeom(0).getCoordinates().get(
							1) instanceof CurveSegment)
			{
				// For a plain MoveTo plus LineTo, only TxtPinY moves, to the LineTo's Y.
				CurveSegment curveSegment = (CurveSegment) onedShape.getGeoms().getGeom(0)
						.getCoordinates().get(1);
				onedShape.getTextXForm().getTxtPinY().setValue(curveSegment.getY().getValue());
			}
			else if (onedShape.getGeoms().getCount() == 1
					&& onedShape.getGeoms().getGeom(0).getCoordinates().getCount() == 4
					&& onedShape.getGeoms().getGeom(0).getCoordinates().get(
							2) instanceof CurveSegment)
			{
				// Row 1 is cast to CurveSegment too although only row 2 is checked, so row 1 must
				// be a line row in this layout.
				CurveSegment curveSegment2 = (CurveSegment) onedShape.getGeoms().getGeom(0)
						.getCoordinates().get(1);
				CurveSegment curveSegment = (CurveSegment) onedShape.getGeoms().getGeom(0).getCoordinates()
						.get(2);
				// Equal X uses half of row 2's Y, not the midpoint of the two rows: rows (2,0) and
				// (2,6) give (2, 3). If neither X nor Y match, the text pin is left as is.
				if (curveSegment2.getX().getValue() == curveSegment.getX().getValue())
				{
					onedShape.getTextXForm().getTxtPinX().setValue(curveSegment.getX().getValue());
					onedShape.getTextXForm().getTxtPinY().setValue(curveSegment.getY().getValue() / 2.0);
				}
				else if (curveSegment2.getY().getValue() == curveSegment.getY().getValue())
				{
					onedShape.getTextXForm().getTxtPinY().setValue(curveSegment.getY().getValue());
					onedShape.getTextXForm().getTxtPinX().setValue(curveSegment.getX().getValue() / 2.0);
				}
			}
			else
				if (onedShape.getGeoms().getCount() == 1
					&& onedShape.getGeoms().getGeom(0).getCoordinates().getCount() == 6
					&& onedShape.getGeoms().getGeom(0).getCoordinates().get(
							2) instanceof CurveSegment
					&& onedShape.getGeoms().getGeom(0).getCoordinates().get(
							3) instanceof CurveSegment)
			{
				// Six-row layout with lines at rows 2 and 3, placed by the same half-value rule as
				// the four-row case.
				CurveSegment curveSegment2 = (CurveSegment) onedShape.getGeoms().getGeom(0)
						.getCoordinates().get(2);
				CurveSegment curveSegment = (CurveSegment) onedShape.getGeoms().getGeom(0).getCoordinates()
						.get(3);
				if (curveSegment2.getX().getValue() == curveSegment.getX().getValue())
				{
					onedShape.getTextXForm().getTxtPinX().setValue(curveSegment.getX().getValue());
					onedShape.getTextXForm().getTxtPinY().setValue(curveSegment.getY().getValue() / 2.0);
				}
				else if (curveSegment2.getY().getValue() == curveSegment.getY().getValue())
				{
					onedShape.getTextXForm().getTxtPinY().setValue(curveSegment.getY().getValue());
					onedShape.getTextXForm().getTxtPinX().setValue(curveSegment.getX().getValue() / 2.0);
				}
			}
		}
		// Connect records are rewritten last, from the two points chosen at the start, after all
		// geometry and text work.
		updateConnectRecords(visioShape1, connectionPoint1, visioShape2, connectionPoint2,
				onedShape, page);
	}
	
	/**
	 * Determines whether the 1-D shape with a master has a geometry starting with a spline.
	 *
	 * @param shape
	 *            the shape
	 * @return {@code true} if the first geometry has SplineStart rows
	 * @throws Exception
	 *             if the geometry cannot be resolved
	 */
	private static boolean hasSplineStart(Shape shape) throws Exception
	{
		// Only 1-D shapes with a master are checked, and the check reads the geometry from
		// ShapeStyleMerger.resolveGeoms rather than the shape's own list.
		if (shape.getOneD() && shape.getMasterShape() != null)
		{
			PathList geoms = ShapeStyleMerger.resolveGeoms(shape);
			if (geoms.getCount() > 0 && geoms.getGeom(0).getCoordinates()
					.getSplineStartCol().getCount() > 0)
				return true;
		}
		return false;
	}
	
	/**
	 * Sets width, height, pin and local pin from the begin and end points.
	 *
	 * @param shape
	 *            the shape
	 */
	private static void updateTransformFromEnds(Shape shape)
	{
		// Width and height are signed differences, so an end left of or below the begin gives a
		// negative size; begin (1,1) and end (4,3) give width 3, height 2, pin (2.5,2) and local
		// pin (1.5,1).
		shape.getXForm().getWidth()
				.setValue(shape.getXForm1D().getEndX().getValue()
						- shape.getXForm1D().getBeginX().getValue());

		shape.getXForm().getHeight()
				.setValue(shape.getXForm1D().getEndY().getValue()
						- shape.getXForm1D().getBeginY().getValue());

		shape.getXForm().getPinX()
				.setValue((shape.getXForm1D().getBeginX().getValue()
						+ shape.getXForm1D().getEndX().getValue()) / 2.0);
		shape.getXForm().getPinY()
				.setValue((shape.getXForm1D().getBeginY().getValue()
						+ shape.getXForm1D().getEndY().getValue()) / 2.0);

		// The local pins are derived from the width and height just written, so these lines must
		// stay after them.
		shape.getXForm().getLocPinX()
				.setValue(shape.getXForm().getWidth().getValue() / 2.0);
		shape.getXForm().getLocPinY()
				.setValue(shape.getXForm().getHeight().getValue() / 2.0);
	}
	
	/**
	 * Places the first geometry as a vertical line at the local pin X.
	 *
	 * @param shape
	 *            the shape
	 */
	static void positionTextGeometry(Shape shape)
	{
		// Row 1 must be a CurveSegment and row 0 a MoveSegment; the move goes to (LocPinX, 0) and
		// the line to (LocPinX, EndY−BeginY), so LocPinX 1.5, BeginY 1 and EndY 3 give a line from
		// (1.5,0) to (1.5,2).
		CurveSegment curveSegment = (CurveSegment) shape.getGeoms().getGeom(0).getCoordinates()
				.get(1);
		curveSegment.getX().setValue(shape.getXForm().getLocPinX().getValue());
		curveSegment.getY().setValue(shape.getXForm1D().getEndY().getValue()
				- shape.getXForm1D().getBeginY().getValue());
		MoveSegment moveSegment = (MoveSegment) shape.getGeoms().getGeom(0).getCoordinates()
				.get(0);
		moveSegment.getX().setValue(shape.getXForm().getLocPinX().getValue());
		moveSegment.getY().setValue(0.0);
	}

	/**
	 * Replaces the geometry with a straight line from begin to end; rows beyond
	 * the line that the master has are added as deleted rows.
	 *
	 * @param shape
	 *            the shape
	 */
	static void buildDefaultGeometry(Shape shape)
	{
		// Every geometry is removed, so only one Path remains whatever the connector had before.
		shape.getGeoms().clear();

		Path geometry = new Path();
		// Coordinate rows get the index that add returns plus one as their IX, so the MoveTo is
		// row 1 and the LineTo row 2.
		geometry.setIX(shape.getGeoms().addGeom(geometry));

		MoveSegment moveSegment = new MoveSegment();
		moveSegment.getX().setValue(0.0);
		moveSegment.getY().setValue(0.0);
		moveSegment.setIX(shape.getGeoms().getGeom(0).getCoordinates().add(moveSegment) + 1);

		CurveSegment curveSegment = new CurveSegment();
		// The line ends at the begin-to-end offset; begin (1,1) and end (4,3) give a LineTo at
		// (3,2), width 3, height 2 and LocPinX 1.5, while LocPinY is left unchanged.
		curveSegment.getX().setValue(
				shape.getXForm1D().getEndX().getValue()
						- shape.getXForm1D().getBeginX().getValue());
		curveSegment.getY().setValue(
				shape.getXForm1D().getEndY().getValue()
						- shape.getXForm1D().getBeginY().getValue());
		curveSegment.setIX(shape.getGeoms().getGeom(0).getCoordinates().add(curveSegment) + 1);
		shape.getXForm().getWidth().setValue(curveSegment.getX().getValue());
		shape.getXForm().getHeight().setValue(curveSegment.getY().getValue());
		shape.getXForm().getLocPinX().setValue(curveSegment.getX().getValue() / 2.0);

		// For each master row past the first two, an empty LineTo with Del 2 is appended, keeping
		// row numbers aligned with the master; a 5-row master adds rows 3, 4 and 5. The master
		// must have at least one geometry here.
		if (shape.getMasterShape() != null)
			for (int i = 2; i < shape.getMasterShape().getGeoms().getGeom(0).getCoordinates()
					.getCount(); i++)
			{
				CurveSegment curveSegment2 = new CurveSegment();
				curveSegment2.setDel(2);
				curveSegment2.setIX(shape.getGeoms().getGeom(0).getCoordinates()
						.add(curveSegment2) + 1);
			}
	}

	/**
	 * Replaces the geometry with a line leading to the text pin and then along
	 * the top edge.
	 *
	 * @param shape
	 *            the shape
	 */
	static void buildLabelGeometry(Shape shape)
	{
		// Four rows are built: (0,0), then (TxtPinX, −LocPinX/10), then (TxtPinX, Height), then
		// (Width, Height); TxtPinX 2, LocPinX 1, Height 1 and Width 4 give (0,0), (2,−0.1), (2,1),
		// (4,1).
		shape.getGeoms().clear();
		Path geometry = new Path();
		geometry.setIX(shape.getGeoms().addGeom(geometry));

		MoveSegment moveSegment = new MoveSegment();
		moveSegment.getX().setValue(0.0);
		moveSegment.getY().setValue(0.0);
		moveSegment.setIX(shape.getGeoms().getGeom(0).getCoordinates().add(moveSegment) + 1);

		CurveSegment curveSegment = new CurveSegment();
		curveSegment.getX().setValue(shape.getTextXForm().getTxtPinX().getValue());
		curveSegment.getY().setValue(
				-shape.getXForm().getLocPinX().getValue() / 10.0);
		curveSegment.setIX(shape.getGeoms().getGeom(0).getCoordinates().add(curveSegment) + 1);

		CurveSegment curveSegment2 = new CurveSegment();
		curveSegment2.getX().setValue(
				shape.getTextXForm().getTxtPinX().getValue());
		curveSegment2.getY().setValue(shape.getXForm().getHeight().getValue());
		curveSegment2
				.setIX(shape.getGeoms().getGeom(0).getCoordinates().add(curveSegment2) + 1);

		CurveSegment curveSegment3 = new CurveSegment();
		curveSegment3.getX().setValue(shape.getXForm().getWidth().getValue());
		curveSegment3.getY().setValue(shape.getXForm().getHeight().getValue());
		curveSegment3
				.setIX(shape.getGeoms().getGeom(0).getCoordinates().add(curveSegment3) + 1);
	}

	/**
	 * Replaces the geometry with a NURBS curve spanning the shape; rows beyond
	 * the curve that the master has are cloned as deleted rows.
	 *
	 * @param shape
	 *            the shape
	 * @throws Exception
	 *             if a row cannot be cloned
	 */
	static void buildCurveGeometry(Shape shape) throws Exception
	{
		shape.getGeoms().clear();
		Path geometry = new Path();
		geometry.setIX(shape.getGeoms().addGeom(geometry));

		MoveSegment moveSegment = new MoveSegment();
		moveSegment.getX().setValue(0.0);
		moveSegment.getY().setValue(0.0);
		moveSegment.setIX(shape.getGeoms().getGeom(0).getCoordinates().add(moveSegment) + 1);

		// One TextDataCoordinate row ends at the far corner (Width, Height), with A, B, C and D
		// fixed at 0, 1, 0 and 1.
		TextDataCoordinate textDataCoordinate = new TextDataCoordinate();
		textDataCoordinate.getX().setValue(shape.getXForm().getWidth().getValue());
		textDataCoordinate.getY().setValue(shape.getXForm().getHeight().getValue());
		textDataCoordinate.getA().setValue(0.0);
		textDataCoordinate.getB().setValue(1.0);
		textDataCoordinate.getC().setValue(0.0);
		textDataCoordinate.getD().setValue(1.0);

		// The first NURBS number is 0.65 of the width, so width 2 gives 1.3; the only other value
		// taken from the shape is the height written into the definition.
		double tmpValue1 = textDataCoordinate.getX().getValue() * 0.65000;
		textDataCoordinate.getDefinition().setValue(
				"NURBS(" + NumberFormat.format(tmpValue1) + ",3,"
						+ "0,1,0.5,0,"
						+ "0,1,0.5,"
						+ NumberFormat.format(textDataCoordinate.getY().getValue())
						+ ","
						+ "0,1)");
		// The formula carries flags 138 and the same text as the definition value, so both read
		// alike.
		textDataCoordinate.getDefinition().getFormula().setFlags(138);
		textDataCoordinate.getDefinition().getFormula().setText(textDataCoordinate.getDefinition().getValue());

		// As in the other builders, IX is the index that add returns plus one, making this row 2
		// after the MoveTo.
		textDataCoordinate.setIX(shape.getGeoms().getGeom(0).getCoordinates()
				.add(textDataCoordinate) + 1);
		// Unlike buildDefaultGeometry, the master's own rows from index 2 on are deep-cloned with
		// Del 2, so they keep their row types and values; setIX is not called on these clones.
		if (shape.getMasterShape() != null
				&& shape.getMasterShape().getGeoms().getCount() > 0)
			for (int i = 2; i < shape.getMasterShape().getGeoms().getGeom(0).getCoordinates()
					.getCount(); i++)
			{

				Coordinate segment = (Coordinate) shape.getMasterShape()
						.getGeoms().getGeom(0).getCoordinates().get(i).deepClone();

				segment.setDel(2);
				shape.getGeoms().getGeom(0).getCoordinates().add(segment);
			}
	}
	
	/**
	 * Replaces the Connect records of the connector with records that glue its
	 * begin and end to the given connection points.
	 *
	 * @param visioShape1
	 *            the shape at the begin of the connector
	 * @param connectionPoint1
	 *            the connection point on the first shape
	 * @param visioShape2
	 *            the shape at the end of the connector
	 * @param connectionPoint2
	 *            the connection point on the second shape
	 * @param onedShape
	 *            the connector
	 * @param page
	 *            the page holding the Connect records
	 */
	private static void updateConnectRecords(Shape visioShape1, Connection connectionPoint1,
			Shape visioShape2, Connection connectionPoint2, Shape onedShape, VisioPage page)
	{
		// connIndex stays −1 when no begin record exists; otherwise its value is only used as a
		// flag for reusing a second record as the end record.
		int connIndex = -1;
		// The record is removed and re-added at the end of the page's list, so it ends up behind
		// records of other shapes.
		Connect connectBegin = page.getConnects().getByFromSheet((int) onedShape.getID());
		if (connectBegin == null)
			connectBegin = new Connect();
		else
		{
			connIndex = page.getConnects().indexOf(connectBegin);
			page.getConnects().remove(connectBegin);
		}
		// The begin record glues BeginX to the chosen row: IX 0 gives ToCell "Connections.X"
		// followed by the one-based row number 1, FromPart 9 and ToPart 100, while IX 2 gives
		// ToPart 102.
		connectBegin.setFromSheet((int) onedShape.getID());
		connectBegin.setToSheet((int) visioShape1.getID());
		connectBegin.setFromCell("BeginX");
		connectBegin.setToCell("Connections.X"
				+ IntParser.format(connectionPoint1.getIX() + 1));
		connectBegin.setFromPart(9);
		connectBegin.setToPart(100 + connectionPoint1.getIX());
		Connect connectEnd = null;
		// When a begin record was found, the connector's next record is reused and removed as the
		// end record. Otherwise a fresh Connect is created.
		if (connIndex != -1)
			connectEnd = page.getConnects().getByFromSheet((int) onedShape.getID());

		// With no earlier begin record, or none left for the connector after the removal, a new
		// record is made; a reused one is taken off the list before it is filled.
		if (connectEnd == null)
			connectEnd = new Connect();
		else
			page.getConnects().remove(connectEnd);
		// The end record mirrors the begin one with FromCell "EndX" and FromPart 12, and ToPart is
		// 100 plus the end point's IX.
		connectEnd.setFromSheet((int) onedShape.getID());
		connectEnd.setToSheet((int) visioShape2.getID());
		connectEnd.setFromCell("EndX");
		connectEnd.setToCell("Connections.X"
				+ IntParser.format(connectionPoint2.getIX() + 1));
		connectEnd.setFromPart(12);
		connectEnd.setToPart(100 + connectionPoint2.getIX());
		// Both records are appended, begin before end, so findConnectRecord meets the begin record
		// first when it scans for the connector.
		page.getConnects().add(connectBegin);
		page.getConnects().add(connectEnd);

	}
	
	/**
	 * Builds the PAR(PNT(...)) formula that points at a connection row of a shape.
	 *
	 * @param shapeID
	 *            the shape ID
	 * @param connectionPointID
	 *            the zero-based connection row index
	 * @return the formula text
	 */
	static String connectionPointFormula(long shapeID, int connectionPointID)
	{
		// The zero-based index becomes a one-based row name; shape 3 with index 0 gives
		// "PAR(PNT(Sheet.3!Connections.X1,Sheet.3!Connections.Y1))".
		return "PAR(PNT(" + "Sheet." + shapeID + "!Connections.X" + (connectionPointID + 1)
				+ ","
				+ "Sheet." + shapeID + "!Connections.Y" + (connectionPointID + 1) + ")" + ")";
	}
	
	/**
	 * Builds the PAR(PNT(...)) formula that points at the X cell named by a Connect
	 * record and its matching Y cell.
	 *
	 * @param shapeID
	 *            the shape ID
	 * @param connectionPointID
	 *            the X cell name, such as "Connections.X1" or "Connections.Row.X"
	 * @return the formula text
	 */
	private static String endpointFormula(long shapeID, String connectionPointID)
	{
		// Swap the X column letter in front of the row index for Y
		int columnIndex = connectionPointID.lastIndexOf(".X");
		// "Connections.X2" has ".X" at 11, giving "Connections.Y2". Without ".X" the last two
		// characters are replaced by "Y" plus the last one, so "AX1" becomes "AY1"; such a name
		// must be at least two characters long.
		String rowPart = columnIndex != -1
				? connectionPointID.substring(0, columnIndex) + ".Y" + connectionPointID.substring(columnIndex + 2)
				: connectionPointID.substring(0, 0 + (connectionPointID.length() - 2)) +
						"Y" + connectionPointID.substring(connectionPointID.length() - 1);
		String formula = "PAR(PNT(" +
				"Sheet." + shapeID + "!" + connectionPointID + "," +
				"Sheet." + shapeID + "!" + rowPart + ")"
				+ ")";

		// Named rows ("Connections.Row.X") have two dots and use the ".Y" cell
		String indexPart = StringUtil.replace(connectionPointID, ".", "");
		// The dot count is the length lost when dots are removed: "Connections.Row.X" is 17
		// characters and 15 without dots, a difference of 2, while "Connections.X2" loses only 1
		// and keeps the first formula.
		if (connectionPointID.length() - indexPart.length() == 2)
		{
			rowPart = connectionPointID.substring(0, 0 + (connectionPointID.length() - 2)) +
					".Y";

			formula = "PAR(PNT(" +
					"Sheet." + shapeID + "!" + connectionPointID + "," +
					"Sheet." + shapeID + "!" + rowPart + ")"
					+ ")";

		}
		return formula;
	}
	
	/**
	 * Determines the side of the shape a connection point lies on: 0 top, 1 bottom,
	 * 2 left, 3 right, 4 none.
	 *
	 * @param shape
	 *            the shape
	 * @param connectionPoint
	 *            the connection point
	 * @return the side
	 */
	public static int findConnectionSide(Shape shape, Connection connectionPoint)
	{
		// Only local, non-inherited, non-empty formula text counts here; inherited formulas fall
		// through to the position test below.
		String tmpFx = "";
		String tmpFy = "";
		if (!connectionPoint.getX().getFormula().isInherited()
				&& connectionPoint.getX().getFormula().getText().length() > 0)
			tmpFx = connectionPoint.getX().getFormula().getText();

		if (!connectionPoint.getY().getFormula().isInherited()
				&& connectionPoint.getY().getFormula().getText().length() > 0)
			tmpFy = connectionPoint.getY().getFormula().getText();
		// Both formulas present means the answer comes from the text alone: an exact match with
		// one of the four patterns createConnection writes gives its side, "Width*1" with
		// "Height*0.5" giving 3, and any other pair gives 4 with no position test.
		if (tmpFx.length() > 0 && tmpFy.length() > 0)
		{
			if ("Width*0.5".equals(tmpFx) && "Height*0".equals(tmpFy))
				return 1;
			else if ("Width*1".equals(tmpFx) && "Height*0.5".equals(tmpFy))
				return 3;
			else if ("Width*0.5".equals(tmpFx) && "Height*1".equals(tmpFy))
				return 0;
			else if ("Width*0".equals(tmpFx) && "Height*0.5".equals(tmpFy))
				return 2;
			else
				return 4;
		}

		// The bounding box of the shape's connection points starts from Double.MAX_VALUE and its
		// negative, so the first point replaces both limits.
		double startX = Double.MAX_VALUE;
		double endX = (-1.7976931348623157e+308);
		double startY = Double.MAX_VALUE;
		double endY = (-1.7976931348623157e+308);
		for (Connection current : (Iterable<Connection>) shape.getConnections())
		{
			startX = Math.min(startX, current.getX().getValue());
			startY = Math.min(startY, current.getY().getValue());
			endX = Math.max(endX, current.getX().getValue());
			endY = Math.max(endY, current.getY().getValue());
		}
		// With fewer than four own rows and a master, the master's points widen the same box,
		// since a shape with few local rows may still have the full set in its master.
		if (shape.getConnections().getCount() < 4 && shape.getMasterShape() != null)
			for (Connection connectionPoint1 : (Iterable<Connection>) shape.getMasterShape().getConnections())
			{
				startX = Math.min(startX, connectionPoint1.getX().getValue());
				startY = Math.min(startY, connectionPoint1.getY().getValue());
				endX = Math.max(endX, connectionPoint1.getX().getValue());
				endY = Math.max(endY, connectionPoint1.getY().getValue());
			}

		// Exact equality is tested in the order top, bottom, left, right, so a corner point counts
		// as top or bottom; with points spanning (0,0) to (2,1), the point (0,1) returns 0, and a
		// point strictly inside returns 4.
		if (connectionPoint.getY().getValue() == endY)
			return 0;
		else if (connectionPoint.getY().getValue() == startY)
			return 1;
		else if (connectionPoint.getX().getValue() == startX)
			return 2;
		else if (connectionPoint.getX().getValue() == endX)
			return 3;
		return 4;
	}
	
	/**
	 * Returns the connection point at the given side, adding one if none exists.
	 *
	 * @param shape
	 *            the shape
	 * @param connectionPosition
	 *            the side
	 * @return the connection
	 */
	private static Connection findOrCreateConnection(Shape shape, int connectionPosition)
	{
		// A side outside 0 to 4 finds nothing, and createConnection then returns a new Connection
		// that is not added to the shape.
		Connection connectionPoint = findExistingConnection(shape, connectionPosition);
		if (connectionPoint == null)
			connectionPoint = createConnection(shape, connectionPosition);
		return connectionPoint;
	}
	
	/**
	 * Returns the existing connection point at the middle of the given side (or the
	 * center for side 4), taking flips into account.
	 *
	 * @param shape
	 *            the shape
	 * @param connectionPosition
	 *            the side
	 * @return the connection, or null if none lies there
	 */
	private static Connection findExistingConnection(Shape shape, int connectionPosition)
	{
		// The target is the midpoint of the requested side in local coordinates, with FlipY 2
		// swapping top and bottom and FlipX 2 swapping left and right; width 4 and height 2 give
		// (2,2) for side 0, or (2,0) when FlipY is 2.
		double x = (-1.7976931348623157e+308);
		double y = (-1.7976931348623157e+308);
		if (connectionPosition == 0 && shape.getXForm().getFlipY().getValue() != 2
				|| connectionPosition == 1 && shape.getXForm().getFlipY().getValue() == 2)
		{
			x = shape.getXForm().getWidth().getValue() / 2;
			y = shape.getXForm().getHeight().getValue();
		}
		else if (connectionPosition == 1 && shape.getXForm().getFlipY().getValue() != 2
				|| connectionPosition == 0 && shape.getXForm().getFlipY().getValue() == 2)
		{
			x = shape.getXForm().getWidth().getValue() / 2;
			y = 0.0;
		}
		else if (connectionPosition == 2 && shape.getXForm().getFlipX().getValue() != 2
				|| connectionPosition == 3 && shape.getXForm().getFlipX().getValue() == 2)
		{
			y = shape.getXForm().getHeight().getValue() / 2;
			x = 0.0;
		}
		else if (connectionPosition == 3 && shape.getXForm().getFlipX().getValue() != 2
				|| connectionPosition == 2 && shape.getXForm().getFlipX().getValue() == 2)
		{
			y = shape.getXForm().getHeight().getValue() / 2;
			x = shape.getXForm().getWidth().getValue();
		}
		else if (connectionPosition == 4)
		{
			x = shape.getXForm().getWidth().getValue() / 2;
			y = shape.getXForm().getHeight().getValue() / 2;
		}
		else
			return null;
		Connection connectionPoint = null;
		// The first point within 1e-6 on both axes is taken, so evaluated values that differ only
		// by rounding still match.
		for (Connection currentConnection : (Iterable<Connection>) shape.getConnections())
			if (nearlyEqual(currentConnection.getX().getValue(), x) &&
					nearlyEqual(currentConnection.getY().getValue(), y))
			{
				connectionPoint = currentConnection;
				break;
			}
		return connectionPoint;
	}
	
	/**
	 * Nearly equal.
	 *
	 * @param value1
	 *            the value 1
	 * @param value2
	 *            the value 2
	 * @return {@code true} if the values differ by less than 1e-6
	 */
	static boolean nearlyEqual(double value1, double value2)
	{
		// Strict comparison: 1.0000005 and 1 match, while 1.00001 and 1 do not.
		return Math.abs(value1 - value2) < 1e-06;
	}
	
	/**
	 * Adds a connection point with size-relative formulas at the middle of the
	 * given side (or the center for side 4).
	 *
	 * @param shape
	 *            the shape
	 * @param connectionPosition
	 *            the side
	 * @return the connection, not added for an unknown side
	 */
	private static Connection createConnection(Shape shape, int connectionPosition)
	{
		// Uses the same side and flip mapping as findExistingConnection, so a point created here
		// is found by the next lookup on that side.
		Connection connectionPoint = new Connection();
		if (connectionPosition == 0 && shape.getXForm().getFlipY().getValue() != 2
				|| connectionPosition == 1 && shape.getXForm().getFlipY().getValue() == 2)
		{
			// The formulas follow the branch taken, not the requested side, so side 0 with FlipY 2
			// gets "Width*0.5" and "Height*0", which findConnectionSide later reads as side 1.
			connectionPoint.getX().setValue(shape.getXForm().getWidth().getValue() / 2);
			connectionPoint.getY().setValue(shape.getXForm().getHeight().getValue());
			connectionPoint.getX().getFormula().setText("Width*0.5");
			connectionPoint.getY().getFormula().setText("Height*1");
			// IX is the value add returns with no +1; connectionPointFormula and
			// updateConnectRecords add 1 when they name the row.
			connectionPoint.setIX(shape.getConnections().add(connectionPoint));
		}
		else if (connectionPosition == 1 && shape.getXForm().getFlipY().getValue() != 2
				|| connectionPosition == 0 && shape.getXForm().getFlipY().getValue() == 2)
		{
			connectionPoint.getX().setValue((shape.getXForm().getWidth().getValue()
					/ 2));
			connectionPoint.getY().setValue(0.0);
			connectionPoint.getX().getFormula().setText("Width*0.5");
			connectionPoint.getY().getFormula().setText("Height*0");
			connectionPoint.setIX(shape.getConnections().add(connectionPoint));
		}
		else if (connectionPosition == 2 && shape.getXForm().getFlipX().getValue() != 2
				|| connectionPosition == 3 && shape.getXForm().getFlipX().getValue() == 2)
		{
			connectionPoint.getX().setValue(0.0);
			connectionPoint.getY().setValue(shape.getXForm().getHeight().getValue() / 2);
			connectionPoint.getX().getFormula().setText("Width*0");
			connectionPoint.getY().getFormula().setText("Height*0.5");
			connectionPoint.setIX(shape.getConnections().add(connectionPoint));
		}
		else if (connectionPosition == 3 && shape.getXForm().getFlipX().getValue() != 2
				|| connectionPosition == 2 && shape.getXForm().getFlipX().getValue() == 2)
		{
			connectionPoint.getX().setValue(shape.getXForm().getWidth().getValue());
			connectionPoint.getY().setValue(shape.getXForm().getHeight().getValue() / 2);
			connectionPoint.getX().getFormula().setText("Width*1");
			connectionPoint.getY().getFormula().setText("Height*0.5");
			connectionPoint.setIX(shape.getConnections().add(connectionPoint));
		}
		else if (connectionPosition == 4)
		{
			connectionPoint.getX().setValue((shape.getXForm().getWidth().getValue()
					/ 2));
			connectionPoint.getY().setValue((shape.getXForm().getHeight().getValue()
					/ 2));
			connectionPoint.getX().getFormula().setText("Width*0.5");
			connectionPoint.getY().getFormula().setText("Height*0.5");
			connectionPoint.setIX(shape.getConnections().add(connectionPoint));
		}
		return connectionPoint;
	}
	
	/**
	 * Adds the offsets of the shape and all its parents to the given point.
	 *
	 * @param shape
	 *            the shape
	 * @param offset
	 *            the offset
	 * @return the offset
	 */
	private static Point2D accumulateParentOffset(Shape shape, Point2D offset)
	{
		// PinX−LocPinX is the shape's origin in its parent's coordinates; a parent at pin (5,5)
		// with local pin (1,1) adds (4,4), and each further ancestor adds its own origin. Only
		// these translations are summed, and the passed point is changed and returned.
		offset.setX(offset.getX() + shape.getXForm().getPinX().getValue()
				- shape.getXForm().getLocPinX().getValue());
		offset.setY(offset.getY() + shape.getXForm().getPinY().getValue()
				- shape.getXForm().getLocPinY().getValue());

		// Recursion climbs until a shape with no parent, so the result holds the sum over the
		// whole chain.
		if (shape.getParentShape() != null)
			offset = accumulateParentOffset(shape.getParentShape(), offset);
		return offset;
	}
	
	/**
	 * Returns the point of a MoveTo or LineTo row in the coordinates of the shape's
	 * parent, rotated by the shape's angle.
	 *
	 * @param shape
	 *            the shape
	 * @param segement
	 *            the geometry row
	 * @return the absolute point
	 */
	public static Point2D getAbsolutePoint(Shape shape, Coordinate segement)
	{
		Point2D absolutePoint = new Point2D();
		// The center falls back to half the size when LocPin is undefined or holds
		// −Double.MAX_VALUE, the lowest finite double.
		double centerX = shape.getXForm().getWidth().getValue() / 2;
		double centerY = shape.getXForm().getHeight().getValue() / 2;
		if (!shape.getXForm().getLocPinX().isUndefined()
				&& shape.getXForm().getLocPinX().getValue() != -1.7976931348623157e+308)
			centerX = shape.getXForm().getLocPinX().getValue();

		if (!shape.getXForm().getLocPinY().isUndefined()
				&& shape.getXForm().getLocPinY().getValue() != -1.7976931348623157e+308)
			centerY = shape.getXForm().getLocPinY().getValue();
		else if (shape.getMasterShape() != null
				&& "Inh".equals(shape.getXForm().getLocPinY().getFormula().getText())
				&& shape.getXForm().getLocPinY().getValue() == -1.7976931348623157e+308)
			centerY = shape.getMasterShape().getXForm().getLocPinY().getValue();
		// The row's point is shifted from local to parent coordinates: pin (5,3), local pin
		// (1,0.5) and a LineTo at (2,1) give (6,3.5). Other row types leave the point as
		// constructed before rotation.
		if (segement instanceof MoveSegment)
		{
			absolutePoint.setX(shape.getXForm().getPinX().getValue() - centerX
					+ ((MoveSegment) segement).getX().getValue());

			absolutePoint.setY(shape.getXForm().getPinY().getValue() - centerY
					+ ((MoveSegment) segement).getY().getValue());
		}
		else if (segement instanceof CurveSegment)
		{
			absolutePoint
					.setX(shape.getXForm().getPinX().getValue() - centerX + ((CurveSegment) segement).getX().getValue());
			absolutePoint
					.setY(shape.getXForm().getPinY().getValue() - centerY + ((CurveSegment) segement).getY().getValue());
		}

		// Rotation about the pin happens only when Angle and both pins are defined; otherwise the
		// transform stays as constructed and the point passes through it.
		Transform2D transform2D = new Transform2D();
		if (!shape.getXForm().getAngle().isUndefined()
				&& !shape.getXForm().getPinX().isUndefined()
				&& !shape.getXForm().getPinY().isUndefined())
			transform2D.rotateAt(
					(float) AngleUtil.toDegrees(shape.getXForm()
							.getAngle().getValue()),
					new PointF((float) shape.getXForm().getPinX()
							.getValue(),
							(float) shape.getXForm().getPinY()
									.getValue()));
		// The point goes through float, so values keep about seven significant digits after this
		// step.
		PointF resultPt = transform2D.transformPoint(new PointF((float) absolutePoint.getX(),
				(float) absolutePoint.getY()));
		absolutePoint.setX(resultPt.getX());
		absolutePoint.setY(resultPt.getY());

		return absolutePoint;
	}
	
	/**
	 * Computes the position of a connection point of a shape, in the connector's
	 * coordinates, rotated by the shape's angle.
	 *
	 * @param visioShape
	 *            the connected shape
	 * @param onedShape
	 *            the connector
	 * @param connectionPoint
	 *            the connection point
	 * @return the position
	 */
	private static Point2D computeEndpointPosition(Shape visioShape, Shape onedShape,
			Connection connectionPoint)
	{
		Point2D position = new Point2D();
		double tmpOffsetX = 0.0;
		double tmpOffsetY = 0.0;
		// Parent offsets of the connected shape are added only for a top-level connector; a
		// connector that has a parent works in the shape's own frame and gets no offset.
		if (onedShape.getParentShape() == null)
		{
			Point2D offset = new Point2D();
			// A shape inside a group at pin (10,10) with local pin (2,2) gets offset (8,8).
			if (visioShape.getParentShape() != null)
				offset = accumulateParentOffset(visioShape.getParentShape(),
						offset);
			tmpOffsetX = offset.getX();
			tmpOffsetY = offset.getY();
		}
		// The center uses the same fallbacks as getAbsolutePoint, including the master's LocPinY
		// for an "Inh" formula.
		double centerX = visioShape.getXForm().getWidth().getValue() / 2;
		double centerY = visioShape.getXForm().getHeight().getValue() / 2;
		if (!visioShape.getXForm().getLocPinX().isUndefined()
				&& visioShape.getXForm().getLocPinX().getValue() != -1.7976931348623157e+308)
			centerX = visioShape.getXForm().getLocPinX().getValue();

		if (!visioShape.getXForm().getLocPinY().isUndefined()
				&& visioShape.getXForm().getLocPinY().getValue() != -1.7976931348623157e+308)
			centerY = visioShape.getXForm().getLocPinY().getValue();
		else if (visioShape.getMasterShape() != null
				&& "Inh".equals(visioShape.getXForm().getLocPinY().getFormula().getText())
				&& visioShape.getXForm().getLocPinY().getValue() == -1.7976931348623157e+308)
			centerY = visioShape.getMasterShape().getXForm().getLocPinY().getValue();
		// Offset (8,8), shape pin (3,2), local pin (1,1) and a connection point at (2,1) give
		// (12,10) before rotation.
		position.setX(tmpOffsetX + visioShape.getXForm().getPinX().getValue() - centerX +
				connectionPoint.getX().getValue());

		position.setY(tmpOffsetY + visioShape.getXForm().getPinY().getValue() - centerY +
				connectionPoint.getY().getValue());

		// The rotation pivot is the shape's own PinX/PinY, taken without the parent offset added
		// above.
		Transform2D matrix = new Transform2D();
		if (!visioShape.getXForm().getAngle().isUndefined()
				&& !visioShape.getXForm().getPinX().isUndefined()
				&& !visioShape.getXForm().getPinY().isUndefined())
			matrix.rotateAt(
					(float) AngleUtil.toDegrees(visioShape.getXForm()
							.getAngle().getValue()),
					new PointF((float) visioShape.getXForm().getPinX()
							.getValue(),
							(float) visioShape.getXForm().getPinY()
									.getValue()));
		// As in getAbsolutePoint, the result passes through float precision.
		PointF resultPt = matrix.transformPoint(new PointF((float) position.getX(),
				(float) position.getY()));
		position.setX(resultPt.getX());
		position.setY(resultPt.getY());
		return position;
	}
	
	/**
	 * Inserts end-marker rows after the row whose index follows the marker index in
	 * each geometry of the connector, then replaces the geometries with the result.
	 *
	 * @param connector
	 *            the connector
	 * @param connectorEnd
	 *            the offset of the connector end
	 * @param markerIndex
	 *            the marker index
	 * @param markerType
	 *            the marker type
	 * @throws Exception
	 *             if a row cannot be cloned
	 */
	static void applyEndMarkers(Shape connector, PointF connectorEnd, int markerIndex,
			int markerType)
			throws Exception
	{
		int geomColIx = 0;
		double arrowSize = 0.0328083989501315;
		double rotateAngle = -0.03280839895013132;
		double arrowHeight = 0.03937009;
		double arrowSkew = 0.006666666;
		double arrowOffset = 0.02083133;

		double lineEndX = 0;
		double lineEndY = 0;
		String roundParam3 = "";
		int lastMoveToIx = 0;

		// Connector width and height are used to turn marker offsets into fractions of the shape
		// for the POLYLINE text; a zero width or height makes those fractions infinite or NaN.
		double cWidth = connector.getXForm().getWidth().getValue();
		double cHeight = connector.getXForm().getHeight()
				.getValue();

		// One new Path gathers rows from every geometry and replaces them all at the end, so
		// several geometries are merged into one and its marker count grows across them.
		Path geometry = new Path(connector.getDocument());
		geometry.setIX(0);
		for (Path currentGeometry : (Iterable<Path>) connector.getGeoms())
		{
			// connectorIx starts one below the first row's IX and rises once per row written. With
			// first IX 1 and markerIndex 1, rows become 1 and 2, the marker rows 3 and 4, and the
			// next copied row 5.
			int firstIx = currentGeometry.getCoordinates().get(0).getIX();
			int connectorIx = firstIx - 1;

			// A type 1 marker over ArcTo rows, or a type 3 to 9 marker over PolylineTo rows,
			// returns at once; since the geometries are only swapped at the end, the connector
			// stays untouched.
			if (markerType == 1 && (currentGeometry.getCoordinates().getArcToCol().getCount() > 0) ||
					(markerType == 3 ||
							markerType == 4 ||
							markerType == 5 ||
							markerType == 6 ||
							markerType == 7 ||
							markerType == 8 ||
							markerType == 9)
							&& currentGeometry.getCoordinates().getPolylineToCol().getCount() > 0)
				return;
			// With markers already in this geometry, the row at markerIndex+2×markerCount+1 is
			// probed, and a LineTo there shifts markerIndex by 2×markerCount; markerCount 1 and
			// markerIndex 1 probe row 4 and shift it to 3. The shift carries into later
			// geometries.
			Coordinate segement = currentGeometry.getCoordinates().getByIX(markerIndex +
					currentGeometry.getMarkerCount() * 2 + 1);
			if (segement instanceof CurveSegment)
				markerIndex += currentGeometry.getMarkerCount() * 2;
			for (int ixCol = 0; ixCol < currentGeometry.getCoordinates().getCount(); ixCol++)
			{
				connectorIx++;
				Coordinate segement2 = currentGeometry.getCoordinates().get(ixCol);
				// The matched row is copied with its own IX, and its end point becomes the base
				// for the marker rows; undefined MoveTo coordinates are read as 0.
				if (segement2.getIX() == markerIndex + 1)
				{
					geometry.getCoordinates()
							.add((Coordinate) segement2
									.deepClone());
					if (segement2 instanceof MoveSegment)
					{
						if (((MoveSegment) segement2).getX().isUndefined())
							lineEndX = 0;
						else
							lineEndX = ((MoveSegment) segement2).getX()
									.getValue();
						if (((MoveSegment) segement2).getY().isUndefined())
							lineEndY = 0;
						else
							lineEndY = ((MoveSegment) segement2).getY()
									.getValue();
					}
					else if (segement2 instanceof CurveSegment)
					{
						lineEndX = ((CurveSegment) segement2).getX()
								.getValue();
						lineEndY = ((CurveSegment) segement2).getY()
								.getValue();
					}

					// A zero X for connectorEnd puts the line straight up past the end:
					// connectorEnd (0,1) gives Y 1.0328, since rotateAngle is negative. When
					// neither coordinate is zero the row keeps its default values.
					CurveSegment cId = new CurveSegment();
					cId.setIX(ixCol + 2 + firstIx - 1);
					if (connectorEnd.getX() == 0.0F)
					{
						cId.getX().setValue(lineEndX);
						cId.getY().setValue(connectorEnd.getY() - rotateAngle);
					}
					else if (connectorEnd.getY() == 0.0F)
					{
						// The sign of the summed X picks the side the arrow length is taken from:
						// connectorEnd X 2 and lineEndX 0 give 2−0.0328 = 1.9672.
						if (connectorEnd.getX() + lineEndX >= 0.0)
							cId.getX().setValue(
									connectorEnd.getX() + lineEndX - arrowSize);
						else
							cId.getX().setValue(
									connectorEnd.getX() + lineEndX + arrowSize);
						cId.getY().setValue(connectorEnd.getY() + lineEndY);
					}
					geometry.getCoordinates().add(cId);
					connectorIx++;
					// The marker count rises once per matched row; the probe at the top of each
					// later geometry reads it.
					geometry.setMarkerCount(geometry.getMarkerCount() + 1);

					// Each marker type adds a second row after the LineTo, most of them a POLYLINE
					// whose points are fractions of the connector size.
					if (markerType == 3)
					{
						BinaryDataCoordinate binaryCoordinate = new BinaryDataCoordinate();
						binaryCoordinate.setIX(ixCol + 3 + firstIx - 1);
						String strPolyLine;
						if (connectorEnd.getX() == 0.0F)
						{
							binaryCoordinate.getX().setValue(lineEndX);
							binaryCoordinate.getY().setValue(connectorEnd.getY() + rotateAngle);

							// For a vertical end, the polyline steps back by one arrowSize in X
							// and two in Y, measured against the connector's width and absolute
							// height.
							String x1 = NumberFormat.format(binaryCoordinate.getX().getValue() / cWidth
									- arrowSize / cWidth);
							String y1 = NumberFormat.format(binaryCoordinate.getY().getValue() / cHeight
									- arrowSize * 2.0 / Math.abs(cHeight));
							String y2 = NumberFormat.format(binaryCoordinate.getY().getValue() / cHeight);

							strPolyLine = "POLYLINE(0, 0," +
									x1 + "," + y1 + "," + x1 + "," + y2
									+
									")";
						}
						else
						{
							binaryCoordinate.getX().setValue(connectorEnd.getX() + lineEndX >= 0.0
									? connectorEnd.getX() + lineEndX - rotateAngle
									: connectorEnd.getX() + lineEndX + rotateAngle);
							binaryCoordinate.getY().setValue(connectorEnd.getY() + lineEndY);

							String x1 = NumberFormat.format(binaryCoordinate.getX().getValue() / cWidth
									- arrowSize * 2.0 / cWidth);
							String x2 = NumberFormat.format(binaryCoordinate.getX().getValue() / cWidth);
							String y1 = NumberFormat.format(binaryCoordinate.getY().getValue() / cHeight
									- arrowOffset);
							// A Height formula without "EndY" scales the y offset by 0.583333.
							if (connector.getXForm().getHeight().getFormula().getText().indexOf("EndY") == -1)
								y1 = NumberFormat.format((binaryCoordinate.getY().getValue() / cHeight
										- arrowOffset) * 0.583333);

							strPolyLine = "POLYLINE(0, 0," +
									x1 + "," +
									y1 + "," +
									x2 + "," +
									y1 +
									")";
						}
						// Value and formula text get the same POLYLINE string, with formula flags
						// 139 as on the other polyline rows.
						binaryCoordinate.getDefinition().setValue(strPolyLine);
						binaryCoordinate.getDefinition().getFormula().setText(strPolyLine);
						binaryCoordinate.getDefinition().getFormula().setFlags(139);
						connectorIx++;
						geometry.getCoordinates().add(binaryCoordinate);
					}
					else if (markerType == 2)
					{
						// Subtracting the negative rotateAngle moves the row outward: connectorEnd
						// X 2 and lineEndX 0 give 2.0328.
						MoveSegment moveSegment = new MoveSegment();
						moveSegment.setIX(ixCol + 3 + firstIx - 1);
						if (connectorEnd.getX() == 0.0F)
						{
							moveSegment.getX().setValue(lineEndX);
							moveSegment.getY().setValue(connectorEnd.getY() + rotateAngle);
						}
						else
						{
							if (connectorEnd.getX() + lineEndX >= 0.0)
								moveSegment.getX().setValue(
										connectorEnd.getX() + lineEndX - rotateAngle);
							else
								moveSegment.getX().setValue(
										connectorEnd.getX() + lineEndX + rotateAngle);
							moveSegment.getY().setValue(connectorEnd.getY() + lineEndY);
						}
						connectorIx++;
						geometry.getCoordinates().add(moveSegment);
					}
					else if (markerType == 1)
					{
						ArcToShape arc = new ArcToShape();
						arc.setIX(ixCol + 3 + firstIx - 1);
						if (connectorEnd.getX() == 0.0F)
						{
							arc.getX().setValue(lineEndX);
							arc.getY().setValue(connectorEnd.getY() + rotateAngle);
						}
						else
						{
							if (connectorEnd.getX() + lineEndX >= 0.0)
								arc.getX().setValue(
										connectorEnd.getX() + lineEndX - rotateAngle);
							else
								arc.getX().setValue(
										connectorEnd.getX() + lineEndX + rotateAngle);
							arc.getY().setValue(connectorEnd.getY() + lineEndY);
						}
						// The arc's A value is rotateAngle for a positive connectorEnd X and its
						// negation otherwise, with flags 64 on its formula.
						arc.getA().setValue(connectorEnd.getX() > 0.0F ? rotateAngle : -rotateAngle);
						arc.getA().getFormula().setFlags(64);
						connectorIx++;
						geometry.getCoordinates().add(arc);
					}
					else if (markerType == 4)
					{
						// Type 4 builds a polyline with a single point after the origin.
						BinaryDataCoordinate cTmp = new BinaryDataCoordinate();
						cTmp.setIX(ixCol + 3 + firstIx - 1);
						String strPolyLine;
						if (connectorEnd.getX() == 0.0F)
						{
							cTmp.getX().setValue(lineEndX);
							cTmp.getY().setValue(connectorEnd.getY() + rotateAngle);
							strPolyLine = "POLYLINE(0, 0," +
									NumberFormat.format(cTmp.getX().getValue() / cWidth + 0.166666) + "," +
									NumberFormat.format(cTmp.getY().getValue() / cHeight - arrowOffset) + ")";
						}
						else
						{
							cTmp.getX().setValue(connectorEnd.getX() + lineEndX >= 0.0 ? connectorEnd.getX() +
									lineEndX - rotateAngle : connectorEnd.getX() + lineEndX + rotateAngle);
							cTmp.getY().setValue(connectorEnd.getY() + lineEndY);
							strPolyLine = "POLYLINE(0, 0," +
									NumberFormat.format(cTmp.getX().getValue() / cWidth - arrowSkew) + "," +
									NumberFormat.format(cTmp.getY().getValue() / cHeight - arrowOffset) + ")";
						}
						cTmp.getDefinition().setValue(strPolyLine);
						cTmp.getDefinition().getFormula().setText(strPolyLine);
						cTmp.getDefinition().getFormula().setFlags(139);

						connectorIx++;
						geometry.getCoordinates().add(cTmp);
					}
					else if (markerType == 5)
					{
						BinaryDataCoordinate cTmp = new BinaryDataCoordinate();
						// Types 5 to 9 set IX to ixCol+3, which does not include the first row's
						// IX the way types 1 to 4 do.
						cTmp.setIX(ixCol + 3);
						String strPolyLine;
						if (connectorEnd.getX() == 0.0F)
						{
							cTmp.getX().setValue(lineEndX);
							cTmp.getY().setValue(connectorEnd.getY() + rotateAngle);
							// Fractions here add a fixed 0.05 divided by the height, so the two
							// points differ only by rotateAngle/cHeight in Y.
							String y1 = NumberFormat.format(cTmp.getY().getValue() / cHeight
									+ 0.05 / cHeight);
							String y2 = NumberFormat.format(cTmp.getY().getValue() / cHeight
									+ 0.05 / cHeight + rotateAngle / cHeight);
							strPolyLine =
									"POLYLINE(0, 0," +
											NumberFormat.format(cTmp.getX().getValue() / cWidth + 0.143333) + "," +
											y1 + "," +
											NumberFormat.format(cTmp.getX().getValue() / cWidth + 0.143333) + "," +
											y2 + ")";
						}
						else
						{
							cTmp.getX().setValue(connectorEnd.getX() + lineEndX >= 0.0 ? connectorEnd.getX() +
									lineEndX - rotateAngle : connectorEnd.getX() + lineEndX + rotateAngle);
							cTmp.getY().setValue(connectorEnd.getY() + lineEndY);

							String x1 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.05 / cWidth);
							String x2 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.05 / cWidth + 0.01);

							strPolyLine = "POLYLINE(0, 0," +
									x1 + "," +
									NumberFormat.format(cTmp.getY().getValue() / cHeight + arrowOffset / cHeight) + "," +
									x2 + "," +
									NumberFormat.format(cTmp.getY().getValue() / cHeight + arrowOffset / cHeight) + ")";
						}
						cTmp.getDefinition().setValue(strPolyLine);
						cTmp.getDefinition().getFormula().setText(strPolyLine);
						cTmp.getDefinition().getFormula().setFlags(139);
						connectorIx++;
						geometry.getCoordinates().add(cTmp);
					}
					else if (markerType == 6)
					{
						// Type 6 draws a three-point polyline after the origin, stepped by 0.023
						// and 0.046 divided by the connector size.
						BinaryDataCoordinate cTmp = new BinaryDataCoordinate();
						cTmp.setIX(ixCol + 3);
						String strPolyLine;
						if (connectorEnd.getX() == 0.0F)
						{
							cTmp.getX().setValue(lineEndX);
							cTmp.getY().setValue(connectorEnd.getY() + rotateAngle);

							String x1 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.023 / cWidth);
							String x2 = NumberFormat.format(cTmp.getX().getValue() / cWidth + 0.1666);
							String y1 = NumberFormat.format(cTmp.getY().getValue() / cHeight + 0.05 / cHeight);
							String y2 = NumberFormat.format(cTmp.getY().getValue() / cHeight + 0.05 / cHeight
									- 0.023 / cHeight);
							String y3 = NumberFormat.format(cTmp.getY().getValue() / cHeight + 0.05 / cHeight
									- 0.046 / cHeight);
							strPolyLine =
									"POLYLINE(0, 0," +
											x1 + "," + y1 + "," + x2 + "," + y2 + "," + x1 + "," + y3 + ")";
						}
						else
						{
							cTmp.getX().setValue(connectorEnd.getX() + lineEndX >= 0.0 ? connectorEnd.getX() +
									lineEndX - rotateAngle : connectorEnd.getX() + lineEndX + rotateAngle);
							cTmp.getY().setValue(connectorEnd.getY() + lineEndY);

							String x1 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.046 / cWidth);
							String x2 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.023 / cWidth);
							String x3 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.023 / cWidth);
							String y1 = NumberFormat.format(cTmp.getY().getValue() / cHeight + 0.023 / cHeight);
							String y2 = NumberFormat.format(cTmp.getY().getValue() / cHeight + 0.023 / cHeight
									- 0.05);

							strPolyLine =
									"POLYLINE(0, 0," +
											x1 + "," +
											y1 + "," +
											x2 + "," +
											y2 + "," +
											x3 + "," +
											y1 + ")";
						}
						cTmp.getDefinition().setValue(strPolyLine);
						cTmp.getDefinition().getFormula().setText(strPolyLine);
						cTmp.getDefinition().getFormula().setFlags(139);
						connectorIx++;
						geometry.getCoordinates().add(cTmp);
					}
					else if (markerType == 7)
					{
						// Type 7 uses four points for a vertical end and three otherwise.
						BinaryDataCoordinate cTmp = new BinaryDataCoordinate();
						cTmp.setIX(ixCol + 3);
						String strPolyLine;
						if (connectorEnd.getX() == 0.0F)
						{
							cTmp.getX().setValue(lineEndX);
							cTmp.getY().setValue(connectorEnd.getY() + rotateAngle);
							String x1 = NumberFormat.format(cTmp.getX().getValue() / cWidth + 0.1);
							String x2 = NumberFormat.format(cTmp.getX().getValue() / cWidth + 0.16);
							String y1 = NumberFormat.format(cTmp.getY().getValue() / cHeight);
							String y2 = NumberFormat.format(cTmp.getY().getValue() / cHeight + 0.016 / cHeight);
							String y3 = NumberFormat.format(cTmp.getY().getValue() / cHeight + 0.032 / cHeight);
							String y4 = NumberFormat.format(cTmp.getY().getValue() / cHeight + 0.048 / cHeight);
							strPolyLine = "POLYLINE(0, 0," +
									x1 + "," +
									y4 + "," +
									x2 + "," +
									y3 + "," +
									x2 + "," +
									y2 + "," +
									x1 + "," +
									y1 +
									")";
						}
						else
						{
							cTmp.getX().setValue(connectorEnd.getX() + lineEndX >= 0.0 ? connectorEnd.getX() +
									lineEndX - rotateAngle : connectorEnd.getX() + lineEndX + rotateAngle);
							cTmp.getY().setValue(connectorEnd.getY() + lineEndY);

							String x1 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.06 / cWidth);
							String x2 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.06 / cWidth + 0.005);
							NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.06 / cWidth + 0.01);
							String x3 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.06 / cWidth + 0.015);
							String y1 = NumberFormat.format(cTmp.getY().getValue() / cHeight - 0.1);
							String y2 = NumberFormat.format(cTmp.getY().getValue() / cHeight - 0.16);
							strPolyLine = "POLYLINE(0, 0," +
									x1 + "," +
									y1 + "," +
									x2 + "," +
									y2 + "," +
									x3 + "," +
									y1 +
									")";
						}
						cTmp.getDefinition().setValue(strPolyLine);
						cTmp.getDefinition().getFormula().setText(strPolyLine);
						cTmp.getDefinition().getFormula().setFlags(139);
						connectorIx++;
						geometry.getCoordinates().add(cTmp);
					}
					else if (markerType == 8)
					{
						// Type 8 uses five points in either orientation, with the vertical end's
						// points mirrored around x1.
						BinaryDataCoordinate cTmp = new BinaryDataCoordinate();
						cTmp.setIX(ixCol + 3);
						String strPolyLine;
						if (connectorEnd.getX() == 0.0F)
						{
							cTmp.getX().setValue(lineEndX);
							cTmp.getY().setValue(connectorEnd.getY() + rotateAngle);
							String x1 = NumberFormat.format(cTmp.getX().getValue() / cWidth + 0.1666);
							String x2 = NumberFormat.format(cTmp.getX().getValue() / cWidth + 0.1666 - 0.0233);
							String x3 = NumberFormat.format(cTmp.getX().getValue() / cWidth + 0.1666 - 0.0233 - 0.06);
							String y1 = NumberFormat.format(cTmp.getY().getValue() / cHeight);
							String y2 = NumberFormat.format(cTmp.getY().getValue() / cHeight - 0.006);
							String y3 = NumberFormat.format(cTmp.getY().getValue() / cHeight - 0.012);
							String y4 = NumberFormat.format(cTmp.getY().getValue() / cHeight - 0.018000000000000002);
							String y5 = NumberFormat.format(cTmp.getY().getValue() / cHeight - 0.024);

							strPolyLine = "POLYLINE(0, 0," +
									x3 + "," +
									y5 + "," +
									x2 + "," +
									y4 + "," +
									x1 + "," +
									y3 + "," +
									x2 + "," +
									y2 + "," +
									x3 + "," +
									y1 +
									")";
						}
						else
						{
							cTmp.getX().setValue(connectorEnd.getX() + lineEndX >= 0.0 ? connectorEnd.getX() +
									lineEndX - rotateAngle : connectorEnd.getX() + lineEndX + rotateAngle);
							cTmp.getY().setValue(connectorEnd.getY() + lineEndY);
							String x1 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.06 / cWidth);
							String x2 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.06 / cWidth + 0.0035);
							String x3 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.06 / cWidth + 0.007);
							String x4 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.06 / cWidth + 0.0105);
							String x5 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.06 / cWidth + 0.014);
							String y1 = NumberFormat.format(cTmp.getY().getValue() / cHeight + 0.016 / cHeight);
							String y2 = NumberFormat.format(cTmp.getY().getValue() / cHeight + 0.016 / cHeight - 0.06);
							String y3 = NumberFormat.format(cTmp.getY().getValue() / cHeight + 0.016 / cHeight - 0.08);

							strPolyLine = "POLYLINE(0, 0," +
									x1 + "," +
									y1 + "," +
									x2 + "," +
									y2 + "," +
									x3 + "," +
									y3 + "," +
									x4 + "," +
									y2 + "," +
									x5 + "," +
									y1 +
									")";

						}
						cTmp.getDefinition().setValue(strPolyLine);
						cTmp.getDefinition().getFormula().setText(strPolyLine);
						cTmp.getDefinition().getFormula().setFlags(139);
						connectorIx++;
						geometry.getCoordinates().add(cTmp);
					}
					else if (markerType == 9)
					{
						// Type 9 uses six points in either orientation.
						BinaryDataCoordinate cTmp = new BinaryDataCoordinate();
						cTmp.setIX(ixCol + 3);
						String strPolyLine;
						if (connectorEnd.getX() == 0.0F)
						{
							cTmp.getX().setValue(lineEndX);
							cTmp.getY().setValue(connectorEnd.getY() + rotateAngle);
							String x1 = NumberFormat.format(cTmp.getX().getValue() / cWidth + 0.1666);
							String x2 = NumberFormat.format(cTmp.getX().getValue() / cWidth + 0.1666 - 0.0333);
							String x3 = NumberFormat.format(cTmp.getX().getValue() / cWidth + 0.1666 - 0.0333 - 0.06);
							String y1 = NumberFormat.format(cTmp.getY().getValue() / cHeight);
							String y2 = NumberFormat.format(cTmp.getY().getValue() / cHeight - 0.005);
							String y3 = NumberFormat.format(cTmp.getY().getValue() / cHeight - 0.01);
							String y4 = NumberFormat.format(cTmp.getY().getValue() / cHeight - 0.015);
							String y5 = NumberFormat.format(cTmp.getY().getValue() / cHeight - 0.02);
							String y6 = NumberFormat.format(cTmp.getY().getValue() / cHeight - 0.025);

							strPolyLine = "POLYLINE(0, 0," +
									x3 + "," +
									y6 + "," +
									x2 + "," +
									y5 + "," +
									x1 + "," +
									y4 + "," +
									x1 + "," +
									y3 + "," +
									x2 + "," +
									y2 + "," +
									x3 + "," +
									y1 +
									")";
						}
						else
						{
							cTmp.getX().setValue(connectorEnd.getX() + lineEndX >= 0.0 ? connectorEnd.getX() +
									lineEndX - rotateAngle : connectorEnd.getX() + lineEndX + rotateAngle);
							cTmp.getY().setValue(connectorEnd.getY() + lineEndY);
							String x1 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.06 / cWidth);
							String x2 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.06 / cWidth + 0.0035);
							String x3 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.06 / cWidth + 0.007);
							String x4 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.06 / cWidth + 0.0105);
							String x5 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.06 / cWidth + 0.014);
							String x6 = NumberFormat.format(cTmp.getX().getValue() / cWidth - 0.06 / cWidth + 0.0175);
							String y1 = NumberFormat.format(cTmp.getY().getValue() / cHeight - 0.073);
							String y2 = NumberFormat.format(cTmp.getY().getValue() / cHeight - 0.13);
							String y3 = NumberFormat.format(cTmp.getY().getValue() / cHeight - 0.16);

							strPolyLine = "POLYLINE(0, 0," +
									x1 + "," +
									y1 + "," +
									x2 + "," +
									y2 + "," +
									x3 + "," +
									y3 + "," +
									x4 + "," +
									y3 + "," +
									x5 + "," +
									y2 + "," +
									x6 + "," +
									y1 +
									")";
						}
						cTmp.getDefinition().setValue(strPolyLine);
						cTmp.getDefinition().getFormula().setText(strPolyLine);
						cTmp.getDefinition().getFormula().setFlags(139);
						connectorIx++;
						geometry.getCoordinates().add(cTmp);
					}
				}
				else
				{
					// Rows that are not the marker row are cloned and renumbered to connectorIx,
					// leaving room for the inserted marker rows.
					Coordinate segement3 = (Coordinate)
							segement2.deepClone();
					segement3.setIX(connectorIx);
					geometry.getCoordinates().add(segement3);
				}
			}
		}
		// All geometries are dropped and the merged path, with IX 0, becomes the only one.
		connector.getGeoms().clear();
		connector.getGeoms().addGeom(geometry);
	}
	
	/**
	 * Computes the intersection point of two line segments.
	 *
	 * @param line1
	 *            the end points of the first segment
	 * @param line2
	 *            the end points of the second segment
	 * @param interSectPt
	 *            receives the intersection point in its first element
	 * @return {@code true} if an intersection was found
	 */
	static boolean intersectLines(PointF[] line1, PointF[] line2, PointF[] interSectPt)
	{
		// The result is written to element 0 of the passed array, which is replaced by a new
		// PointF even when false is returned.
		interSectPt[0] = new PointF();
		// These first hold X differences; zero marks a vertical segment, and they become real
		// slopes only in the branches below.
		float firstLineSlope = line1[0].getX() - line1[1].getX();
		float secondLineSlope = line2[0].getX() - line2[1].getX();

		// Two vertical segments are reported as not intersecting.
		if (firstLineSlope == 0 && secondLineSlope == 0)
			return false;

		// With the first segment vertical, the point is its X on the second segment's line;
		// (1,0)-(1,4) against (0,0)-(2,2) gives slope 1, intercept 0 and (1,1), inside both boxes,
		// so true.
		if (0 == firstLineSlope)
		{
			secondLineSlope = (line2[0].getY() - line2[1].getY()) / secondLineSlope;
			float b2 = line2[0].getY() - secondLineSlope * line2[0].getX();
			interSectPt[0].setX(line1[0].getX());
			interSectPt[0].setY(secondLineSlope * line1[0].getX() + b2);

			if (!isWithinBounds(interSectPt[0], line1[0], line1[1]) ||
					!isWithinBounds(interSectPt[0], line2[0], line2[1]))
				return false;
		}
		else if (0 == secondLineSlope)
		{
			firstLineSlope = (line1[0].getY() - line1[1].getY()) / firstLineSlope;
			float b1 = line1[0].getY() - firstLineSlope * line1[0].getX();
			interSectPt[0].setX(line2[0].getX());
			interSectPt[0].setY(firstLineSlope * line2[0].getX() + b1);

			if (!isWithinBounds(interSectPt[0], line1[0], line1[1]) ||
					!isWithinBounds(interSectPt[0], line2[0], line2[1]))
				return false;
		}
		else
		{
			// Neither vertical: equal slopes return false, otherwise the lines meet at x =
			// −(b1−b2)/(m1−m2); (0,0)-(2,2) and (0,2)-(2,0) give m1 1, b1 0, m2 −1, b2 2 and
			// (1,1). This branch does not check the segments' boxes.
			firstLineSlope = (line1[0].getY() - line1[1].getY()) / firstLineSlope;
			float b1 = line1[0].getY() - firstLineSlope * line1[0].getX();
			secondLineSlope =
					(line2[0].getY() - line2[1].getY()) / secondLineSlope;
			float b2 = line2[0].getY() - secondLineSlope * line2[0].getX();

			if (firstLineSlope == secondLineSlope)
				return false;

			interSectPt[0].setX(-(b1 - b2) / (firstLineSlope - secondLineSlope));
			interSectPt[0].setY(firstLineSlope * interSectPt[0].getX() + b1);
		}
		return true;
	}
	
	/**
	 * Determines whether a point lies within the bounding box of a segment.
	 *
	 * @param interSecPt
	 *            the point
	 * @param ls1
	 *            the first end of the segment
	 * @param ls2
	 *            the second end of the segment
	 * @return {@code true} if the point is inside the box
	 */
	private static boolean isWithinBounds(PointF interSecPt, PointF ls1, PointF ls2)
	{
		// The box is inclusive on all edges; for segment (0,0)-(2,2) the point (2,1) counts as
		// inside even though it is off the line.
		float x1 = Math.min(ls1.getX(), ls2.getX());
		float x2 = Math.max(ls1.getX(), ls2.getX());
		float y1 = Math.min(ls1.getY(), ls2.getY());
		float y2 = Math.max(ls1.getY(), ls2.getY());
		return (interSecPt.getX() >= x1 && interSecPt.getX() <= x2 && interSecPt.getY() >= y1 && interSecPt
				.getY() <= y2);
	}
	
	/**
	 * Returns the connection point of the shape that a Connect record from the
	 * connector points at, looking in the master when the shape lacks it.
	 *
	 * @param shape
	 *            the connected shape
	 * @param staticShape
	 *            the connector
	 * @param page
	 *            the page holding the Connect records
	 * @return the connection, or null
	 */
	public static Connection findConnectionByRecord(Shape shape, Shape staticShape, VisioPage page)
	{
		// Only records from the connector to this shape are read, and the first one with a
		// "Connections." ToCell decides; if the shape has no connection rows of its own no branch
		// runs and null is returned.
		Connection connectionPoint = null;
		for (Connect connectRecord : (Iterable<Connect>) page.getConnects())
			if (connectRecord.getFromSheet() == (int) staticShape.getID() &&
					connectRecord.getToSheet() == (int) shape.getID())
			{
				// "Connections.X" is 13 characters, the count given to StringUtil.remove, so
				// "Connections.X3" leaves "3", read as row IX 2; the master is searched by the
				// same IX when the shape lacks the row.
				if (connectRecord.getToCell().startsWith("Connections.X") &&
						shape.getConnections().getCount() > 0)
				{
					String posStr = StringUtil.remove(connectRecord.getToCell(),
							0, 13);
					int connectionPointID = IntParser.parse(posStr);
					connectionPoint = shape.getConnections().getByIX(connectionPointID - 1);
					if (connectionPoint == null && shape.getMasterShape() != null)
						connectionPoint = shape.getMasterShape().getConnections().getByIX(
								connectionPointID - 1);
					break;
				}
				// Other "Connections." cells lose their 12-character prefix and keep the text
				// before the next dot as a row name, so "Connections.Row.X" looks up "Row".
				// Without a dot the result stays null, but the scan still stops.
				if (connectRecord.getToCell().startsWith("Connections.") &&
						shape.getConnections().getCount() > 0)
				{
					String connectioPointIdentifier = StringUtil.remove(connectRecord
							.getToCell(), 0, 12);
					int index = connectioPointIdentifier.indexOf(".");
					if (index != -1)
					{
						connectioPointIdentifier = connectioPointIdentifier.substring(0, 0 + index);
						connectionPoint = shape.getConnections().getByName(connectioPointIdentifier);
						if (connectionPoint == null && shape.getMasterShape() != null)
							connectionPoint = shape.getMasterShape().getConnections().getByName(
									connectioPointIdentifier);
					}
					break;
				}
			}
		return connectionPoint;
	}
	
	/**
	 * Returns the first Connect record from the connector to the shape.
	 *
	 * @param shape
	 *            the connected shape
	 * @param staticShape
	 *            the connector
	 * @param page
	 *            the page holding the Connect records
	 * @return the connect record, or null
	 */
	private static Connect findConnectRecord(Shape shape, Shape staticShape, VisioPage page)
	{
		// The first record from the connector to the shape is taken whatever its ToCell, so with
		// several records it can differ from the one findConnectionByRecord used.
		Connect connectRecord = null;
		for (Connect connect : (Iterable<Connect>) page.getConnects())
			if (connect.getFromSheet() == (int) staticShape.getID() &&
					connect.getToSheet() == (int) shape.getID())
			{
				connectRecord = connect;
				break;
			}
		return connectRecord;
	}
	
}
