/*
 * Places connector shapes between connection points on two shapes, writes the begin and end cells
 * and geometry, records the page's Connect rows, and can insert jump rows where a connector
 * crosses other connectors. A connection point is found in one of three ways: from an existing
 * Connect row, from a side code (0 north, 1 south, 2 west, 3 east, 4 center) that may add a new
 * Connection row to the shape, or by IX in the inherited collection. connectionPoint turns that
 * point into page coordinates, and the result is written to the connector's XForm1D. A
 * ShapeAdapter then lets ShapeInheritance and ValueResolver pull master values before
 * ConnectorRouter or buildStraightGeometry sets the path. The shapes' connection collections and
 * the page Connect list are shared state that these methods change in place.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.diagram.binary.records.common.drawing.AffineMatrix2D;
import com.belvovio.comparison.internal.diagram.binary.records.common.drawing.AngleUtil;
import com.belvovio.comparison.internal.diagram.binary.records.common.drawing.FormulaUtils;
import com.belvovio.comparison.internal.diagram.binary.records.runtime.helpers.CastHelper;
import com.belvovio.comparison.internal.diagram.binary.records.runtime.helpers.IntHelper;
import com.belvovio.comparison.internal.diagram.binary.records.runtime.helpers.StringBuilderHelper;
import com.belvovio.comparison.internal.diagram.binary.records.runtime.helpers.StringHelper;
import com.belvovio.comparison.internal.diagram.binary.records.runtime.helpers.geometry.Point2D2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Has only static members and keeps no state of its own; every change lands on the shapes and the
 * PageContext passed in.
 */
class ConnectorsHelper
{
	/**
	 * Either shape may be null, and then that end of the connector keeps its current begin or end
	 * value. A missing shape leaves its side at 4 and its connection at null.
	 */
	public static void connectShapes(Shape shapeFrom, Shape shapeTo, Shape connector, PageContext pageContext) throws Exception
	{
		Connection con1 = null;
		Connection con2 = null;
		int side1 = 4;
		int side2 = 4;
		if (shapeFrom != null)
		{
			// An existing Connect row from this connector to shapeFrom decides the connection
			// first. When there is none, a side is picked facing shapeTo, or facing the connector
			// when shapeTo is null.
			con1 = findConnectionFor(shapeFrom, connector, pageContext);
			if (con1 != null)
			{				
				side1 = connectionSide(shapeFrom, con1);
			}
			else
			{				
				side1 = ShapeLayoutUtils.getConnectionSide(shapeFrom, shapeTo != null ? shapeTo : connector);
				// findConnection returns an existing point lying on that side, or adds a new
				// Connection row to shapeFrom.
				con1 = findConnection(shapeFrom, side1);
			}
		}
		if (shapeTo != null)
		{
			con2 = findConnectionFor(shapeTo, connector, pageContext);
			if (con2 != null)
			{
				side2 = connectionSide(shapeTo, con2);
			}
			else
			{
				side2 = ShapeLayoutUtils.getConnectionSide(shapeTo, shapeFrom != null ? shapeFrom : connector);
				con2 = findConnection(shapeTo, side2);
			}
		}
		if (shapeFrom != null)
		{
			// connectionPoint converts the connection's local X and Y into page coordinates,
			// adding parent offsets and applying the shape's rotation.
			PointD ptNew = connectionPoint(shapeFrom, connector, con1);
			connector.getXForm1D().getBeginX().setValue(ptNew.getX());
			connector.getXForm1D().getBeginY().setValue(ptNew.getY());
		}
		if (shapeTo != null)
		{
			PointD ptNew = connectionPoint(shapeTo, connector, con2);
			connector.getXForm1D().getEndX().setValue(ptNew.getX());
			connector.getXForm1D().getEndY().setValue(ptNew.getY());
		}

		// The resolver evaluates formulas against the adapter, so the adapter has to be refreshed
		// with update whenever the connector's cells change before a resolve.
		ShapeAdapter adapter = new ShapeAdapter(connector);
		ValueResolver resolver = new ValueResolver(adapter);
		ShapeInheritance.inheritXForm(connector, adapter);
		// This branch reads each shape and its Connect row; an end is written only when its shape
		// and its Connect row are present.
		if (connector.getMaster() != null)
		{
			// Each lookup returns the first Connect row whose FromSheet is the connector and whose
			// ToSheet is that shape.
			Connect con1Conn = shapeFrom != null ? findConnect(shapeFrom, connector, pageContext) : null;
			Connect con2Conn = shapeTo != null ? findConnect(shapeTo, connector, pageContext) : null;

			if (con1Conn != null)
			{
				// BeginX and BeginY receive the same PAR(PNT(...)) text, because it names both the
				// X and the Y cell of the target connection.
				connector.getXForm1D().getBeginX().getFormula().setText(buildConnectionFormula(shapeFrom.getID(), con1Conn.getToCell()));
				connector.getXForm1D().getBeginY().getFormula().setText(buildConnectionFormula(shapeFrom.getID(), con1Conn.getToCell()));
			}
			if (con2Conn != null)
			{
				connector.getXForm1D().getEndX().getFormula().setText(buildConnectionFormula(shapeTo.getID(), con2Conn.getToCell()));
				connector.getXForm1D().getEndY().getFormula().setText(buildConnectionFormula(shapeTo.getID(), con2Conn.getToCell()));
			}
		}

		// update runs before and after inheritControls, so the resolver below sees the connector's
		// formulas together with its inherited controls.
		adapter.update(connector);
		ShapeInheritance.inheritControls(connector, adapter);
		adapter.update(connector);
		if (connector.getMasterShape() != null)
		{
			// Pin, size and local pin are re-evaluated from the master's formulas against this
			// connector. This happens after the new begin and end values are written, so any
			// master formula that depends on them follows the new ends.
			connector.getXForm().getPinX().setValue(resolver.resolve(connector.getMasterShape().getXForm().getPinX().getFormula(), connector.getXForm().getPinX().getValue()));
			connector.getXForm().getPinY().setValue(resolver.resolve(connector.getMasterShape().getXForm().getPinY().getFormula(), connector.getXForm().getPinY().getValue()));
			connector.getXForm().getWidth().setValue(resolver.resolve(connector.getMasterShape().getXForm().getWidth().getFormula(), connector.getXForm().getWidth().getValue()));
			connector.getXForm().getHeight().setValue(resolver.resolve(connector.getMasterShape().getXForm().getHeight().getFormula(), connector.getXForm().getHeight().getValue()));
			connector.getXForm().getLocPinX().setValue(resolver.resolve(connector.getMasterShape().getXForm().getLocPinX().getFormula(), connector.getXForm().getLocPinX().getValue()));
			connector.getXForm().getLocPinY().setValue(resolver.resolve(connector.getMasterShape().getXForm().getLocPinY().getFormula(), connector.getXForm().getLocPinY().getValue()));
		}
		// The angle is reset to 0 after the master's transform values are applied.
		connector.getXForm().getAngle().setValue(0.0);

		ShapeInheritance.inheritGeometries(connector, adapter, true);
		// from MasterShape			
		if (connector.getGeoms() != null && connector.getGeoms().getCount() > 0 && ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().getCount() > 2)
		{
			adapter.update(connector);
			// A first section with more than two rows is treated as a bent path and rerouted from
			// the two side codes. Anything else becomes a single MoveTo and LineTo pair from begin
			// to end.
			ConnectorRouter.route(connector, side1, side2, adapter, pageContext, shapeFrom, shapeTo);
		}
		else
		{			
			buildStraightGeometry(connector);			
		}
	}

	/**
	 * Uses the same side and point resolution as connectShapes. It differs in three ways: an
	 * inherited end connection is refreshed from the master, the master's transform formulas are
	 * not re-evaluated, and routing runs only when both shapes are given. A connector whose merged
	 * geometry has spline rows keeps that inherited geometry and skips the routing below.
	 */
	public static void connectShapesChecked(Shape shapeFrom, Shape shapeTo, Shape connector, PageContext pageContext)
		throws Exception
	{
		Connection con1 = null;
		Connection con2 = null;
		int side1 = 4;
		int side2 = 4;
		if (shapeFrom != null)
		{
			con1 = findConnectionFor(shapeFrom, connector, pageContext);
			if (con1 != null)
			{				
				side1 = connectionSide(shapeFrom, con1);
			}
			else
			{				
				side1 = ShapeLayoutUtils.getConnectionSide(shapeFrom, shapeTo != null ? shapeTo : connector);
				con1 = findConnection(shapeFrom, side1);
			}
		}
		if (shapeTo != null)
		{
			con2 = findConnectionFor(shapeTo, connector, pageContext);
			// update position if connection is inherited
			if (con2 != null)
			{
				// When X or Y of the end connection is inherited, its value is copied from the
				// master's connection that has the same IX. This keeps the end point in line with
				// the master before the side is computed.
				if (con2.getX().isInherited()
					&& shapeTo.getMasterShape() != null
					&& shapeTo.getMasterShape().getConnections() != null)
				{
					Connection con = shapeTo.getMasterShape().getConnections().getConnectionByIx(con2.getIX());
					con2.getX().setValue(con.getX().getValue());
				}
				if (con2.getY().isInherited()
					&& shapeTo.getMasterShape() != null
					&& shapeTo.getMasterShape().getConnections() != null)
				{
					Connection con = shapeTo.getMasterShape().getConnections().getConnectionByIx(con2.getIX());
					con2.getY().setValue(con.getY().getValue());
				}
			}
			if (con2 != null)
			{
				side2 = connectionSide(shapeTo, con2);
			}				
			else
			{
				side2 = ShapeLayoutUtils.getConnectionSide(shapeTo, shapeFrom != null ? shapeFrom : connector);
				con2 = findConnection(shapeTo, side2);
			}
		}
		if (shapeFrom != null)
		{
			PointD ptNew = connectionPoint(shapeFrom, connector, con1);
			connector.getXForm1D().getBeginX().setValue(ptNew.getX());
			connector.getXForm1D().getBeginY().setValue(ptNew.getY());
		}
		if (shapeTo != null)
		{
			PointD ptNew = connectionPoint(shapeTo, connector, con2);
			connector.getXForm1D().getEndX().setValue(ptNew.getX());
			connector.getXForm1D().getEndY().setValue(ptNew.getY());
		}

		ShapeAdapter adapter = new ShapeAdapter(connector);
		// inherit Transform 
		ShapeInheritance.inheritXForm(connector, adapter);
		// inherit Control 
		adapter.update(connector);
		ShapeInheritance.inheritControls(connector, adapter);
		adapter.update(connector);

		if (!hasSplineGeometry(connector))
		{
			// set custom values
			updateXFormFromEnds(connector);

			// With only one shape present, a multi-row geometry is left as it is and is not
			// rerouted.
			if (connector.getGeoms() != null && ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().getCount() > 2)
			{
				adapter.update(connector);
				if (shapeFrom != null && shapeTo != null)
				{
					ConnectorRouter.route(connector, side1, side2, adapter, pageContext, shapeFrom, shapeTo);
				}
			}
			else
			{				
				buildStraightGeometry(connector);				
			}
		}
		else
		{
			// clear connector geometry if we will use spline geometry
			if (connector.getGeoms() != null)
			{
				connector.getGeoms().clear();
			}
			ShapeInheritance.inheritGeometries(connector, adapter, true);
		}
	}

	// . Calculate the new position of connections of the shape
	// . Calculate only X and Y position
	static void updateConnectionPoints(Shape shape) throws Exception
	{
		ShapeAdapter adapter = new ShapeAdapter(shape);
		ValueResolver resolver = new ValueResolver(adapter);

		// same number of connections as the master
		if (shape.getMasterShape() != null
			&& shape.getConnections() != null
			&& shape.getMasterShape().getConnections() != null
			&& shape.getConnections().getCount() == shape.getMasterShape().getConnections().getCount())
		{
			// The pairing with the master rows relies on both lists being in the same order; the
			// equal count checked above only guards the index range.
			for (int i = 0; i < shape.getConnections().getCount(); i++)
			{
				Connection connection = shape.getConnections().get(i);				
				connection.getX().setValue(resolver.resolve(shape
						.getMasterShape()
						.getConnections()
						.get(i)
						.getX()
						.getFormula(), 
					connection.getX().getValue()));
				connection.getY().setValue(resolver.resolve(shape
						.getMasterShape()
						.getConnections()
						.get(i)
						.getY()
						.getFormula(), 
					connection.getY().getValue()));
			}
		}

		if (shape.getConnections() != null)
		{
			// This pass runs whether or not the master pass ran.
			for (int i = 0; i < shape.getConnections().getCount(); i++)
			{
				Connection connection = shape.getConnections().get(i);
				// calculate new X and Y
				connection.getX().setValue(resolver.resolve(shape.getConnections().get(i).getX().getFormula(), connection.getX().getValue()));
				connection.getY().setValue(resolver.resolve(shape.getConnections().get(i).getY().getFormula(), connection.getY().getValue()));
			}
		}
	}

	/**
	 * idxFrom and idxTo are side codes here, not IX values, because findConnection looks up or
	 * creates a point on that side. The connection points are refreshed first because
	 * findConnectionBySide compares their current values against the side's target point. The
	 * method then writes the end formulas and values, sizes the box, chooses the geometry, fixes
	 * the text position and finally rewrites the Connect rows.
	 */
	public static void routeConnector(Shape shapeFrom, int idxFrom, Shape shapeTo, int idxTo, Shape connector,
			PageContext pageContext, ConnectorOptions options) throws Exception
	{
		updateConnectionPoints(shapeFrom);
		updateConnectionPoints(shapeTo);

		Connection conFrom = findConnection(shapeFrom, idxFrom);
		Connection conTo = findConnection(shapeTo, idxTo);

		// The formula refers to the connection as X and Y with IX plus one, so a connection with
		// IX 0 is referenced as Connections.X1.
		connector.getXForm1D().getBeginX().getFormula().setText(buildPointFormula(shapeFrom.getID(), conFrom.getIX()));
		connector.getXForm1D().getBeginY().getFormula().setText(buildPointFormula(shapeFrom.getID(), conFrom.getIX()));
		connector.getXForm1D().getEndX().getFormula().setText(buildPointFormula(shapeTo.getID(), conTo.getIX()));
		connector.getXForm1D().getEndY().getFormula().setText(buildPointFormula(shapeTo.getID(), conTo.getIX()));

		PointD ptNew = connectionPoint(shapeFrom, connector, conFrom);
		connector.getXForm1D().getBeginX().setValue(ptNew.getX());
		connector.getXForm1D().getBeginY().setValue(ptNew.getY());
		ptNew = connectionPoint(shapeTo, connector, conTo);
		connector.getXForm1D().getEndX().setValue(ptNew.getX());
		connector.getXForm1D().getEndY().setValue(ptNew.getY());

		ShapeAdapter adapter = new ShapeAdapter(connector);
		ShapeInheritance.inheritXForm(connector, adapter);
		
		// Height gets the EndY-BeginY formula only when the master's Height has formula text. For
		// example, begin Y 2 and end Y 5 give a height of 3.
		if (connector.getMasterShape() != null
			&& connector.getMasterShape().getXForm().getHeight().getFormula().getText().length() > 0)
		{
			connector.getXForm().getHeight().setValue(connector.getXForm1D().getEndY().getValue() - connector.getXForm1D().getBeginY().getValue());
			connector.getXForm().getHeight().getFormula().setText("GUARD(EndY-BeginY)");
		}
		// The Width formula is emptied, and both local pins are set to half of the current width
		// and height.
		FormulasHelper.setEmptyFormulas(connector.getXForm().getWidth());
		connector.getXForm().getLocPinX().setValue(connector.getXForm().getWidth().getValue() / 2);
		connector.getXForm().getLocPinY().setValue(connector.getXForm().getHeight().getValue() / 2);
		
		FormulasHelper.setEmptyFormulas(connector.getTextXForm().getTxtPinX());
		FormulasHelper.setEmptyFormulas(connector.getTextXForm().getTxtPinY());

		ShapeInheritance.inheritControls(connector, adapter);

		// Route style 2, or style 16 with LineRouteExt 1, always gives a plain two-row line from
		// begin to end.
		if (connector.getLayout() != null && (connector.getLayout().getRouteStyle().getValue() == 2 ||
			(connector.getLayout().getRouteStyle().getValue() == 16 && connector.getLayout().getLineRouteExt().getValue() == 1)))
		{
			// straight line
			buildStraightGeometry(connector);
		}
		else if (hasSplineGeometry(connector) == false && (idxFrom != idxTo || idxFrom != 4))
		{
			ConnectorRouter.routeWithStyle(connector, idxFrom, idxTo, adapter, pageContext, shapeFrom, shapeTo, options);
		}
		else
		{
			// inherit geom
			if (connector.getGeoms() != null)
			{
				connector.getGeoms().clear();
			}
			ShapeInheritance.inheritGeometries(connector, adapter, true);
		}

		// check arrow
		if (connector.getGeoms() != null
			&& connector.getGeoms().getCount() == 1
			&& ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().getCount() == 2
			&& ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(1) instanceof LineTo)
		{						
			// A single two-row line is reset by adjustArrowEnd. The connector's own geometry is
			// adjusted, with or without a master.
			if (connector.getMasterShape() != null)
			{
				adjustArrowEnd(connector);
			}				
			else
			{				
				adjustArrowEnd(connector);
			}
			// arrow adjust - it could have previous values
			FormulasHelper.setEmptyFormulas(((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(1));
			if (connector.getControls() != null)
			{
				Control control = connector.getControls().getControlFromName("TextPosition");
				if (control != null)
				{
					control.getX().setValue(connector.getXForm().getLocPinX().getValue());
					control.getY().setValue(connector.getXForm().getLocPinY().getValue());
				}
			}
		}

		// The adapter is reset after routing, so inheritTextXForm works from the connector's
		// geometry and transform as they now stand.
		adapter.reset();
		ShapeInheritance.inheritTextXForm(connector, adapter);
		// place the text on the connector geometry
		if (connector.getText() != null && connector.getText().getContent().getText().length() > 0)
		{			
			// In a five-row path, rows 2 and 3 bound the middle segment. Example: l1 at (2,1) and
			// l2 at (2,5) form a vertical segment, so the text pin becomes (2,3). Any other pair
			// puts the text at the X midpoint and at l2's Y.
			if (connector.getGeoms() != null && connector.getGeoms().getCount() == 1 && ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().getCount() == 5 && ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(2) instanceof LineTo && ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(3) instanceof LineTo)
			{
				LineTo l1 = (LineTo)((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(2);
				LineTo l2 = (LineTo)((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(3);
				if (l2.getX().getValue() == l1.getX().getValue() && l2.getY().getValue() != l1.getY().getValue())
				{
					connector.getTextXForm().getTxtPinX().setValue(l2.getX().getValue());
					connector.getTextXForm().getTxtPinY().setValue((l2.getY().getValue() + l1.getY().getValue()) / 2);
				}
				else
				{
					connector.getTextXForm().getTxtPinX().setValue((l2.getX().getValue() + l1.getX().getValue()) / 2);
					connector.getTextXForm().getTxtPinY().setValue((l2.getY().getValue()));
				}
			}
			else if (connector.getGeoms() != null && connector.getGeoms().getCount() == 1 && ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().getCount() == 2 && ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(1) instanceof LineTo)
			{
				LineTo l1 = (LineTo)((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(1);
				connector.getTextXForm().getTxtPinY().setValue(l1.getY().getValue());
			}
			else if (connector.getGeoms() != null && connector.getGeoms().getCount() == 1 && ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().getCount() == 4 && ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(2) instanceof LineTo)
			{
				// In a four-row path, rows 1 and 2 are compared. Vertical gives X equal to l2's X
				// and Y equal to half of l2's Y, so l2 at (3,4) gives (3,2). Horizontal halves X
				// instead. When neither holds, the text pin is unchanged.
				LineTo l1 = (LineTo)((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(1);
				LineTo l2 = (LineTo)((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(2);
				if (l1.getX().getValue() == l2.getX().getValue())
				{
					connector.getTextXForm().getTxtPinX().setValue(l2.getX().getValue());
					connector.getTextXForm().getTxtPinY().setValue((l2.getY().getValue()) / 2);
				}
				else if (l1.getY().getValue() == l2.getY().getValue())
				{
					connector.getTextXForm().getTxtPinY().setValue((l2.getY().getValue()));
					connector.getTextXForm().getTxtPinX().setValue((l2.getX().getValue()) / 2);
				}
			}
			else if (connector.getGeoms() != null && connector.getGeoms().getCount() == 1 && ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().getCount() == 6 && ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(2) instanceof LineTo && ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(3) instanceof LineTo)
			{
				LineTo l1 = (LineTo)((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(2);
				LineTo l2 = (LineTo)((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(3);
				if (l1.getX().getValue() == l2.getX().getValue())
				{
					connector.getTextXForm().getTxtPinX().setValue(l2.getX().getValue());
					connector.getTextXForm().getTxtPinY().setValue((l2.getY().getValue()) / 2);
				}
				else if (l1.getY().getValue() == l2.getY().getValue())
				{
					connector.getTextXForm().getTxtPinY().setValue((l2.getY().getValue()));
					connector.getTextXForm().getTxtPinX().setValue((l2.getX().getValue()) / 2);
				}
			}
		}
		// Recording runs last, so the Connect rows name the connections that were actually used
		// for the ends.
		recordConnects(shapeFrom, conFrom, shapeTo, conTo, connector, pageContext);
	}

	/**
	 * idxFrom and idxTo are IX values looked up in the inherited connection collections, not side
	 * codes. The method returns without changes when either lookup fails. The side codes for
	 * routing are then derived from the found connections. Unlike routeConnector, Width and Height
	 * always get the GUARD formulas and the path is always routed unless it is splined.
	 */
	public static void routeInheritedConnector(Shape shapeFrom, int idxFrom,
			Shape shapeTo, int idxTo, Shape connector, PageContext pageContext) throws Exception
	{
		updateConnectionPoints(shapeFrom);
		updateConnectionPoints(shapeTo);

		Connection conFrom = shapeFrom.getInheritConnections().getConnectionByIx(idxFrom);
		Connection conTo = shapeTo.getInheritConnections().getConnectionByIx(idxTo);
		if (conTo == null || conFrom == null)
		{
			return;
		}
		connector.getXForm1D().getBeginX().getFormula().setText(buildPointFormula(shapeFrom.getID(), conFrom.getIX()));
		connector.getXForm1D().getBeginY().getFormula().setText(buildPointFormula(shapeFrom.getID(), conFrom.getIX()));
		connector.getXForm1D().getEndX().getFormula().setText(buildPointFormula(shapeTo.getID(), conTo.getIX()));
		connector.getXForm1D().getEndY().getFormula().setText(buildPointFormula(shapeTo.getID(), conTo.getIX()));

		PointD ptNew = connectionPoint(shapeFrom, connector, conFrom);
		connector.getXForm1D().getBeginX().setValue(ptNew.getX());
		connector.getXForm1D().getBeginY().setValue(ptNew.getY());
		ptNew = connectionPoint(shapeTo, connector, conTo);
		connector.getXForm1D().getEndX().setValue(ptNew.getX());
		connector.getXForm1D().getEndY().setValue(ptNew.getY());

		ShapeAdapter adapter = new ShapeAdapter(connector);
		ShapeInheritance.inheritXForm(connector, adapter);
		
		// Example: begin (1,1) and end (4,3) give width 3, height 2 and a local pin of (1.5,1).
		// The Width formula set here is emptied two lines later, while Height keeps its GUARD
		// text.
		connector.getXForm().getWidth().setValue(connector.getXForm1D().getEndX().getValue() - connector.getXForm1D().getBeginX().getValue());
		connector.getXForm().getWidth().getFormula().setText("GUARD(EndX-BeginX)");
		connector.getXForm().getHeight().setValue(connector.getXForm1D().getEndY().getValue() - connector.getXForm1D().getBeginY().getValue());
		connector.getXForm().getHeight().getFormula().setText("GUARD(EndY-BeginY)");
		FormulasHelper.setEmptyFormulas(connector.getXForm().getWidth());
		connector.getXForm().getLocPinX().setValue(connector.getXForm().getWidth().getValue() / 2);
		connector.getXForm().getLocPinY().setValue(connector.getXForm().getHeight().getValue() / 2);
		
		ShapeInheritance.inheritTextXForm(connector, adapter);
		FormulasHelper.setEmptyFormulas(connector.getTextXForm().getTxtPinX());
		FormulasHelper.setEmptyFormulas(connector.getTextXForm().getTxtPinY());
		ShapeInheritance.inheritControls(connector, adapter);

		// prepare GEOMETRY
		int side1 = 4;
		int side2 = 4;
		side1 = connectionSide(shapeFrom, conFrom);
		side2 = connectionSide(shapeTo, conTo);

		if (isSplinedConnector(connector))
		{
			connector.getGeoms().clear();
			ShapeInheritance.inheritGeometries(connector, adapter, true);
		}
		else
		{
			ConnectorRouter.route(connector, side1, side2, adapter, pageContext, shapeFrom, shapeTo);
		}

		// arrow correction
		if (connector.getGeoms() != null
				&& connector.getGeoms().getCount() == 1
				&& ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().getCount() == 2
				&& ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(1) instanceof LineTo)
		{
			// The single-line arrow reset and TextPosition move are the same as in routeConnector.
			adjustArrowEnd(connector);
			// arrow adjust - it could have previous values
			FormulasHelper.setEmptyFormulas(((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(1));
			Control control = connector.getControls().getControlFromName("TextPosition");
			if (control != null)
			{
				control.getX().setValue(connector.getXForm().getLocPinX().getValue());
				control.getY().setValue(connector.getXForm().getLocPinY().getValue());
			}
		}
		recordConnects(shapeFrom, conFrom, shapeTo, conTo, connector, pageContext);
	}

	/**
	 * Binds the connector ends to the given connection points and renumbers its coordinates
	 * without rerouting the geometry
	 */
	public static void routeInheritedConnectorSimple(Shape shapeFrom, int idxFrom, Shape shapeTo, int idxTo,
			Shape connector, PageContext pageContext) throws Exception
	{
		// Only the end formulas change on this path; the stored begin and end values are not
		// rewritten. Width and Height are therefore computed from the values the ends already
		// hold.
		updateConnectionPoints(shapeFrom);
		updateConnectionPoints(shapeTo);

		Connection conFrom = shapeFrom.getInheritConnections().getConnectionByIx(idxFrom);
		Connection conTo = shapeTo.getInheritConnections().getConnectionByIx(idxTo);
		if (conTo == null || conFrom == null)
		{
			return;
		}

		connector.getXForm1D().getBeginX().getFormula().setText(buildPointFormula(shapeFrom.getID(), conFrom.getIX()));
		connector.getXForm1D().getBeginY().getFormula().setText(buildPointFormula(shapeFrom.getID(), conFrom.getIX()));
		connector.getXForm1D().getEndX().getFormula().setText(buildPointFormula(shapeTo.getID(), conTo.getIX()));
		connector.getXForm1D().getEndY().getFormula().setText(buildPointFormula(shapeTo.getID(), conTo.getIX()));

		ShapeAdapter adapter = new ShapeAdapter(connector);
		ShapeInheritance.inheritXForm(connector, adapter);		
		connector.getXForm().getWidth().setValue(connector.getXForm1D().getEndX().getValue() - connector.getXForm1D().getBeginX().getValue());
		connector.getXForm().getWidth().getFormula().setText("GUARD(EndX-BeginX)");
		connector.getXForm().getHeight().setValue(connector.getXForm1D().getEndY().getValue() - connector.getXForm1D().getBeginY().getValue());
		connector.getXForm().getHeight().getFormula().setText("GUARD(EndY-BeginY)");
		
		FormulasHelper.setEmptyFormulas(connector.getXForm().getWidth());
		connector.getXForm().getLocPinX().setValue(connector.getXForm().getWidth().getValue() / 2);
		connector.getXForm().getLocPinY().setValue(connector.getXForm().getHeight().getValue() / 2);

		// renumber coordinates
		if (connector.getGeoms().getCount() == 1)
		{
			// Rows are renumbered 1, 2, 3 and so on in list order, but only when there is exactly
			// one section.
			for (int i = 0; i < ((GeometrySection) connector.getGeoms().get(0)).getCoordinates().getCount(); i++)
			{
				((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(i).setIX(i + 1);
			}
		}
		
		recordConnects(shapeFrom, conFrom, shapeTo, conTo, connector, pageContext);
	}

	/**
	 * Check that a 1D shape with a master has spline geometry
	 */
	private static boolean hasSplineGeometry(Shape shape) throws Exception
	{
		if (shape.getOneD() && shape.getMasterShape() != null)
		{
			boolean result = false;
			GeometryList splines = ShapeMerger.mergeGeometry(shape);
			result = splines.getCount() > 0 && ((GeometrySection) splines.get(0)).getCoordinates().getSplineStartCol().getCount() > 0;
			return result;
		}
		return false;
	}

	/**
	 * Check that a 1D shape with a master has spline geometry
	 */
	private static boolean isSplinedConnector(Shape shape) throws Exception
	{
		// Applies the same test as hasSplineGeometry.
		if (shape.getOneD() && shape.getMasterShape() != null)
		{
			boolean result = false;
			GeometryList splines = ShapeMerger.mergeGeometry(shape);
			result = splines.getCount() > 0 && ((GeometrySection) splines.get(0)).getCoordinates().getSplineStartCol().getCount() > 0;
			return result;
		}
		return false;
	}

	/**
	 * Example: begin (1,2) and end (4,6) give width 3, height 4, pin (2.5,4) and local pin
	 * (1.5,2). Width and height are negative when the end lies left of or below the begin.
	 */
	private static void updateXFormFromEnds(Shape shape)
	{
		shape.getXForm().getWidth().setValue(shape.getXForm1D().getEndX().getValue() - shape.getXForm1D().getBeginX().getValue());
		shape.getXForm().getHeight().setValue(shape.getXForm1D().getEndY().getValue() - shape.getXForm1D().getBeginY().getValue());

		shape.getXForm().getPinX().setValue(((shape.getXForm1D().getBeginX().getValue() + shape.getXForm1D().getEndX().getValue()) / 2));
		shape.getXForm().getPinY().setValue(((shape.getXForm1D().getBeginY().getValue() + shape.getXForm1D().getEndY().getValue()) / 2));
		shape.getXForm().getLocPinX().setValue(shape.getXForm().getWidth().getValue() / 2);
		shape.getXForm().getLocPinY().setValue(shape.getXForm().getHeight().getValue() / 2);
	}

	/**
	 * Row 0 must be a MoveTo and row 1 a LineTo, or the casts fail. The line is made vertical at
	 * the local pin X. Example: LocPinX 1.5, BeginY 2 and EndY 5 give a line from (1.5,0) to
	 * (1.5,3).
	 */
	static void adjustArrowEnd(Shape connector)
	{
		// recalculate arrow end
		LineTo line = (LineTo)((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(1);
		line.getX().setValue(connector.getXForm().getLocPinX().getValue());
		line.getY().setValue(connector.getXForm1D().getEndY().getValue() - connector.getXForm1D().getBeginY().getValue());
		MoveTo move = (MoveTo)((GeometrySection) connector.getGeoms().get(0)).getCoordinates().get(0);
		move.getX().setValue(connector.getXForm().getLocPinX().getValue());
		move.getY().setValue(0);
	}

	/**
	 * Replaces all sections with one section whose path runs from (0,0) to the end's offset from
	 * the begin, in the connector's local frame. Width, height and LocPinX follow that offset.
	 * Each row's IX is the value returned by add plus one.
	 */
	static void buildStraightGeometry(Shape shape)
	{
		shape.getGeoms().clear();
		GeometrySection geomSec = new GeometrySection();
		geomSec.setIX(shape.getGeoms().addSection(geomSec));
		// move 0, 0
		MoveTo move = new MoveTo();
		move.getX().setValue(0);
		move.getY().setValue(0);
		move.setIX(((GeometrySection) shape.getGeoms().get(0)).getCoordinates().add(move)+1);
		// line
		LineTo line = new LineTo();
		line.getX().setValue(shape.getXForm1D().getEndX().getValue() - shape.getXForm1D().getBeginX().getValue());
		line.getY().setValue(shape.getXForm1D().getEndY().getValue() - shape.getXForm1D().getBeginY().getValue());
		line.setIX(((GeometrySection) shape.getGeoms().get(0)).getCoordinates().add(line) + 1);

		shape.getXForm().getWidth().setValue(line.getX().getValue());
		shape.getXForm().getHeight().setValue(line.getY().getValue());
		shape.getXForm().getLocPinX().setValue(line.getX().getValue() / 2);
		// deleted rows for the remaining master coordinates
		if (shape.getMasterShape() != null && shape.getMasterShape().getGeoms() != null)
		{
			for (int i = 2; i < ((GeometrySection) shape.getMasterShape().getGeoms().get(0)).getCoordinates().getCount(); i++)
			{
				LineTo newLine = new LineTo();
				newLine.setDel(2);
				newLine.setIX(((GeometrySection) shape.getGeoms().get(0)).getCoordinates().add(newLine) + 1);
			}
		}
	}

	/**
	 * Builds one section with the rows (0,0), (TxtPinX, -LocPinX/10), (TxtPinX, Height) and
	 * (Width, Height). Example: TxtPinX 2, LocPinX 1.5, Height 3 and Width 4 give (0,0),
	 * (2,-0.15), (2,3) and (4,3).
	 */
	static void buildTextGeometry(Shape shape)
	{
		shape.getGeoms().clear();
		GeometrySection geomSec = new GeometrySection();
		geomSec.setIX(shape.getGeoms().addSection(geomSec));
		MoveTo move = new MoveTo();
		move.getX().setValue(0);
		move.getY().setValue(0);
		move.setIX(((GeometrySection) shape.getGeoms().get(0)).getCoordinates().add(move) + 1);
		LineTo line = new LineTo();
		line.getX().setValue(shape.getTextXForm().getTxtPinX().getValue());
		line.getY().setValue(-shape.getXForm().getLocPinX().getValue() / 10);
		line.setIX(((GeometrySection) shape.getGeoms().get(0)).getCoordinates().add(line) + 1);

		line = new LineTo();
		line.getX().setValue(shape.getTextXForm().getTxtPinX().getValue());
		line.getY().setValue(shape.getXForm().getHeight().getValue());
		line.setIX(((GeometrySection) shape.getGeoms().get(0)).getCoordinates().add(line) + 1);

		line = new LineTo();
		line.getX().setValue(shape.getXForm().getWidth().getValue());
		line.getY().setValue(shape.getXForm().getHeight().getValue());
		line.setIX(((GeometrySection) shape.getGeoms().get(0)).getCoordinates().add(line) + 1);
	}

	/**
	 * Builds the connector geometry as a single NURBS segment
	 * 
	 * @param shape
	 * @throws Exception
	 */
	static void buildNurbsGeometry(Shape shape) throws Exception
	{
		shape.getGeoms().clear();
		GeometrySection geomSec = new GeometrySection();
		geomSec.setIX(shape.getGeoms().addSection(geomSec));
		MoveTo move = new MoveTo();
		move.getX().setValue(0);
		move.getY().setValue(0);
		move.setIX(((GeometrySection) shape.getGeoms().get(0)).getCoordinates().add(move) + 1);
		// insert as nurbs
		NurbsToCoordinate newLine = new NurbsToCoordinate();
		// The NURBS row ends at (Width, Height), the far corner of the local box.
		newLine.getX().setValue(shape.getXForm().getWidth().getValue());
		newLine.getY().setValue(shape.getXForm().getHeight().getValue());

		newLine.getA().setValue(0);
		newLine.getB().setValue(1);
		newLine.getC().setValue(0);
		newLine.getD().setValue(1);
		// init nurbs FORMULA
		// 65% of width
		double aa = newLine.getX().getValue() * 0.65;		
		newLine.getNurbsFormula().setValue("NURBS(" + FormulaUtils.format(aa) + ",3,0,1,0.5,0,0,1,0.5," + FormulaUtils.format(newLine.getY().getValue()) + ",0,1)");
		newLine.getNurbsFormula().getFormula().setFlags(138);
		newLine.getNurbsFormula().getFormula().setText(newLine.getNurbsFormula().getValue());
		newLine.setIX(((GeometrySection) shape.getGeoms().get(0)).getCoordinates().add(newLine) + 1);
		// deleted copies of the remaining master coordinates
		if (shape.getMasterShape() != null && shape.getMasterShape().getGeoms().getCount() > 0)
		{
			for (int i = 2; i < ((GeometrySection) shape.getMasterShape().getGeoms().get(0)).getCoordinates().getCount(); i++)
			{
				// The appended rows are copies of the master's own rows, not new LineTo rows, they
				// are marked Del 2, and no IX is set on them here.
				Coordinate newCoord = (Coordinate)((GeometrySection) shape.getMasterShape().getGeoms().get(0)).getCoordinates().get(i).deepClone();
				newCoord.setDel(2);
				((GeometrySection) shape.getGeoms().get(0)).getCoordinates().add(newCoord);
			}
		}
	}

	// Add route record
	private static void recordConnects(Shape shapeFrom, Connection conFrom,
			Shape shapeTo, Connection conTo, Shape connector, PageContext pageContext)
	{
		// Rewrites the connector's pair of Connect rows as begin then end. The begin row takes the
		// first existing row whose FromSheet is the connector. When it exists, the next row of the
		// same connector is reused as the end row.
		int insertInd = -1;
		// Only the first row whose FromSheet equals the connector's ID is taken as the begin row.
		Connect conn1 = pageContext.getConnects().findByFromSheet((int)connector.getID());
		if (conn1 == null)
		{
			conn1 = new Connect();
		}
		else
		{
			// insertInd only serves to record that an old begin row was found. Both rows are
			// appended to the end of the list, not put back at that index.
			insertInd = pageContext.getConnects().indexOf(conn1);
			pageContext.getConnects().remove(conn1);
		}

		conn1.setFromSheet((int)connector.getID());
		conn1.setToSheet((int)shapeFrom.getID());
		conn1.setFromCell("BeginX");
		// The cell name uses IX plus one, as buildPointFormula does, and ToPart is 100 plus the
		// zero-based IX. For IX 2 this gives Connections.X3 and 102.
		conn1.setToCell("Connections.X" + IntHelper.toString(conFrom.getIX() + 1));
		conn1.setFromPart(9);
		conn1.setToPart(100 + conFrom.getIX());

		Connect conn2 = null;
		// After the removal of the begin row, the next row of this connector is searched for.
		if (insertInd != -1)
		{
			// The second search runs only after the begin row has been removed, so it finds the
			// connector's next row if there is one. Any rows of this connector beyond two stay in
			// the list.
			conn2 = pageContext.getConnects().findByFromSheet((int)connector.getID());
		}
		if (conn2 == null)
		{
			conn2 = new Connect();
		}
		else
		{
			pageContext.getConnects().remove(conn2);
		}
		conn2.setFromSheet((int)connector.getID());
		conn2.setToSheet((int)shapeTo.getID());
		conn2.setFromCell("EndX");
		conn2.setToCell("Connections.X" + IntHelper.toString(conTo.getIX() + 1));
		conn2.setFromPart(12);
		conn2.setToPart(100 + conTo.getIX());

		// The begin row is always added before the end row.
		pageContext.getConnects().add(conn1);
		pageContext.getConnects().add(conn2);
	}

	/**
	 * Build point formula
	 */
	static String buildPointFormula(long shapeID, int conIdx)
	{
		// Example: shape 7 with index 2 gives
		// PAR(PNT(Sheet.7!Connections.X3,Sheet.7!Connections.Y3)).
		String ret = "PAR(PNT(Sheet." + shapeID + "!Connections.X" + (conIdx + 1) + ",Sheet." + shapeID + "!Connections.Y" + (conIdx + 1) + "))";
		return ret;
	}

	private static String buildConnectionFormula(long shapeID, String name)
	{
		// Builds the Y cell name by replacing the last "X" with "Y" and keeping the characters
		// after it. For shape 5 and "Connections.X3" this gives
		// PAR(PNT(Sheet.5!Connections.X3,Sheet.5!Connections.Y3)).
		int xPos = name.lastIndexOf('X');
		String yName = xPos >= 0 ? name.substring(0, xPos) + "Y" + name.substring(xPos + 1) : name;
		String ret = "PAR(PNT(Sheet." + shapeID + "!" + name + ",Sheet." + shapeID + "!" + yName + "))";
		// check if one symbol need to replace completely FormulaName.X -> FormulaName.Y
		String s = StringHelper.replace(name, ".", "");
		// A name with exactly two dots replaces the earlier result. Its last two characters are
		// dropped and ".Y" is appended, so Connections.Row1.X becomes Connections.Row1.Y in the
		// second reference.
		if (name.length() - s.length() == 2)
		{
			// append Y
			ret = "PAR(PNT(Sheet." + shapeID + "!" + name + ",Sheet." + shapeID + "!" + name.substring(0, 0 + (name.length() - 2)) + ".Y))";
		}
		return ret;
	}

	/**
	 * Returns a side code, 0 north, 1 south, 2 west, 3 east or 4 center. When both X and Y have
	 * non-inherited, non-empty formulas, only the exact formula strings listed below are
	 * recognised, and these include the ones createConnection writes. Any other text gives 4.
	 * Without both formulas, the side is judged by comparing the point with the extremes of all
	 * the shape's inherited connections.
	 */
	public static int connectionSide(Shape shape, Connection connection) throws Exception
	{
		int result = 4;
		String t1 = "";
		String t2 = "";
		if (connection.getX().getFormula().isInherited() == false && connection.getX().getFormula().getText().length() > 0)
		{
			t1 = connection.getX().getFormula().getText();
		}
		if (connection.getY().getFormula().isInherited() == false && connection.getY().getFormula().getText().length() > 0)
		{
			t2 = connection.getY().getFormula().getText();
		}
		// side from the connection formulas
		if (t1.length() > 0 && t2.length() > 0)
		{
			if ("Width*0.5".equals(t1) && "Height*0".equals(t2))
			{
				result = 1;
			}
			else if (("Width*1".equals(t1) && "Height*0.5".equals(t2)) || ("Width".equals(t1) && "Height*0.5".equals(t2)))
			{
				result = 3;
			}
			else if (("Width*0.5".equals(t1) && "Height*1".equals(t2)) || ("0.5*Width".equals(t1) && "Height".equals(t2)))
			{
				result = 0;
			}
			else if ("Width*0".equals(t1) && "Height*0.5".equals(t2))
			{
				result = 2;
			}
			else
			{
				result = 4;
			}
		}
		else
		{
			// calculate connection side
			double minx = Double.MAX_VALUE;
			double maxx = -Double.MAX_VALUE;
			double miny = Double.MAX_VALUE;
			double maxy = -Double.MAX_VALUE;
			for (Connection conn : shape.getInheritConnections())
			{
				minx = Math.min(minx, conn.getX().getValue());
				miny = Math.min(miny, conn.getY().getValue());
				maxx = Math.max(maxx, conn.getX().getValue());
				maxy = Math.max(maxy, conn.getY().getValue());
			}
			// Y is tested before X and compared by exact equality. With connections at (0,1),
			// (2,1), (1,0) and (1,2), point (1,2) gives 0 and point (0,1) gives 2. A corner point
			// such as (0,2) gives 0. A point touching no extreme keeps 4.
			if (connection.getY().getValue() == maxy)
			{
				result = 0;
			}
			else if (connection.getY().getValue() == miny)
			{
				result = 1;
			}
			else if (connection.getX().getValue() == minx)
			{
				result = 2;
			}
			else if (connection.getX().getValue() == maxx)
			{
				result = 3;
			}
		}
		return result;
	}
	
	private static Connection findConnection(Shape shape, int idx) throws Exception
	{
		// When no existing row lies on the requested side, a new row is added to the shape, so
		// later calls find it.
		Connection con = findConnectionBySide(shape, idx);
		if (con == null)
		{
			con = createConnection(shape, idx);
		}
		return con;
	}
	
	/**
	 * Maps the side code to a target point in the shape's local box. When FlipY is 2, north and
	 * south swap, and when FlipX is 2, west and east swap. The first own connection within 1e-6 of
	 * that point in both X and Y is returned. A code outside 0 to 4 returns null. Example: width 4
	 * and height 2 with no flip put north at (2,2).
	 */
	private static Connection findConnectionBySide(Shape shape, int idx) throws Exception
	{

		XForm xFrom = shape.getInheritXForm();
		double shapeX = 0;
		double shapeY = 0;
		if (((idx == 0 && xFrom.getFlipY().getValue() != 2) || (idx == 1 && xFrom.getFlipY().getValue() == 2)))
		{
			// North = 0
			shapeX = xFrom.getWidth().getValue() / 2;
			shapeY = xFrom.getHeight().getValue();
		}
		else if ((idx == 1 && xFrom.getFlipY().getValue() != 2) || (idx == 0 && xFrom.getFlipY().getValue() == 2))
		{
			// South = 1
			shapeX = xFrom.getWidth().getValue() / 2;
			shapeY = 0;
		}
		else if ((idx == 2 && xFrom.getFlipX().getValue() != 2) || (idx == 3 && xFrom.getFlipX().getValue() == 2))
		{
			// West = 2
			shapeX = 0;
			shapeY = xFrom.getHeight().getValue() / 2;
		}
		else if ((idx == 3 && xFrom.getFlipX().getValue() != 2) || (idx == 2 && xFrom.getFlipX().getValue() == 2))
		{
			// East = 3
			shapeX = xFrom.getWidth().getValue();
			shapeY = xFrom.getHeight().getValue() / 2;
		}
		else if (idx == 4)
		{
			// Center = 4
			shapeX = xFrom.getWidth().getValue() / 2;
			shapeY = xFrom.getHeight().getValue() / 2;
		}
		else
		{
			return null;
		}
		Connection con = null;
		if (shape.getConnections() != null)
		{
			// Only the shape's own connection rows are searched here, not the inherited ones.
			for (Connection conn : shape.getConnections())
			{
				if (isClose(conn.getX().getValue(), shapeX) && isClose(conn.getY().getValue(), shapeY))
				{
					con = conn;
					break;
				}
			}
		}
		return con;
	}

	static boolean isClose(double v1, double v2)
	{
		// Uses an absolute tolerance; the difference must be strictly less than 1e-6.
		double epsilon = 0.000001;
		return Math.abs(v1 - v2) < epsilon;
	}

	/**
	 * Adds the new row to the shape's own collection and creates that collection with the shape's
	 * behavior when it is absent. Values come from the inherited transform, and the formula
	 * strings are the ones connectionSide recognises. The IX is the value add returns. The flip
	 * rules match findConnectionBySide, so a point created here is found by the next side lookup.
	 */
	private static Connection createConnection(Shape shape, int idx) throws Exception
	{
		XForm xFrom = shape.getInheritXForm();
		if (shape.getConnections() == null)
		{
			ConnectionCollection cols = new ConnectionCollection(shape.getBehavior());
			shape.setConnections(cols);
		}

		Connection con = new Connection();
		if (((idx == 0 && xFrom.getFlipY().getValue() != 2) || (idx == 1 && xFrom.getFlipY().getValue() == 2)))
		{
			// North
			con.getX().setValue(xFrom.getWidth().getValue() / 2);
			con.getY().setValue(xFrom.getHeight().getValue());
			con.getX().getFormula().setText("Width*0.5");
			con.getY().getFormula().setText("Height*1");
			con.setIX(shape.getConnections().add(con));
		}
		else if ((idx == 1 && xFrom.getFlipY().getValue() != 2) || (idx == 0 && xFrom.getFlipY().getValue() == 2))
		{
			// South
			con.getX().setValue(xFrom.getWidth().getValue() / 2);
			con.getY().setValue(0);
			con.getX().getFormula().setText("Width*0.5");
			con.getY().getFormula().setText("Height*0");
			con.setIX(shape.getConnections().add(con));
		}
		else if ((idx == 2 && xFrom.getFlipX().getValue() != 2) || (idx == 3 && xFrom.getFlipX().getValue() == 2))
		{
			// West
			con.getX().setValue(0);
			con.getY().setValue(xFrom.getHeight().getValue() / 2);
			con.getX().getFormula().setText("Width*0");
			con.getY().getFormula().setText("Height*0.5");
			con.setIX(shape.getConnections().add(con));
		}
		else if ((idx == 3 && xFrom.getFlipX().getValue() != 2) || (idx == 2 && xFrom.getFlipX().getValue() == 2))
		{
			// East
			con.getX().setValue(xFrom.getWidth().getValue());
			con.getY().setValue(xFrom.getHeight().getValue() / 2);
			con.getX().getFormula().setText("Width*1");
			con.getY().getFormula().setText("Height*0.5");
			con.setIX(shape.getConnections().add(con));
		}
		else if (idx == 4)
		{
			// Center
			con.getX().setValue(xFrom.getWidth().getValue() / 2);
			con.getY().setValue(xFrom.getHeight().getValue() / 2);
			con.getX().getFormula().setText("Width*0.5");
			con.getY().getFormula().setText("Height*0.5");
			con.setIX(shape.getConnections().add(con));
		}
		return con;
	}

	/**
	 * Adds PinX minus LocPinX, and PinY minus LocPinY, of the shape and of every ancestor above
	 * it, recursively up the parent chain. Rotation is not applied. Example: a parent with pin
	 * (5,5) and local pin (1,1) adds (4,4).
	 */
	private static PointD accumulateOffset(Shape shape, PointD pos) throws Exception
	{
		XForm xFrom = shape.getInheritXForm();		
		pos.setX(pos.getX() + xFrom.getPinX().getValue() - xFrom.getLocPinX().getValue());
		pos.setY(pos.getY() + xFrom.getPinY().getValue() - xFrom.getLocPinY().getValue());
		if (shape.getParentShape() != null)
		{		
			pos = accumulateOffset(shape.getParentShape(), pos);
		}
		return pos;
	}

	/**
	 * Coordinate point to real point that it could be used for line building
	 */
	public static PointD coordinateToPoint(Shape shape, Coordinate coord) throws Exception
	{
		PointD pos = new PointD();
		XForm xFrom = shape.getInheritXForm();
		// default center
		double centerX = xFrom.getWidth().getValue() / 2;
		double centerY = xFrom.getHeight().getValue() / 2;
		if (xFrom.getLocPinX().isInherited() == false && xFrom.getLocPinX().getValue() != -Double.MAX_VALUE)
		{
			centerX = xFrom.getLocPinX().getValue();
		}
		if (xFrom.getLocPinY().isInherited() == false && xFrom.getLocPinY().getValue() != -Double.MAX_VALUE)
		{
			centerY = xFrom.getLocPinY().getValue();
		}
		else if (shape.getMasterShape() != null && "Inh".equals(shape.getXForm().getLocPinY().getFormula().getText()) && shape.getXForm().getLocPinY().getValue() == -Double.MAX_VALUE)
		{
			centerY = shape.getMasterShape().getXForm().getLocPinY().getValue();
		}

		if (coord instanceof MoveTo)
		{
			pos.setX(xFrom.getPinX().getValue() - centerX + ((MoveTo)coord).getX().getValue());
			pos.setY(xFrom.getPinY().getValue() - centerY + ((MoveTo)coord).getY().getValue());
		}
		else if (coord instanceof LineTo)
		{
			pos.setX(xFrom.getPinX().getValue() - centerX + ((LineTo)coord).getX().getValue());
			pos.setY(xFrom.getPinY().getValue() - centerY + ((LineTo)coord).getY().getValue());
		}
		// Rotate	  
		AffineMatrix2D matrix = new AffineMatrix2D();
		// Rotation about the pin is applied only when Angle, PinX and PinY are all local. The
		// values pass through float, so results carry float precision.
		if (!xFrom.getAngle().isInherited() && !xFrom.getPinX().isInherited() && !xFrom.getPinY().isInherited())
		{
			matrix.rotateAt((float) AngleUtil.toDegrees(xFrom.getAngle().getValue()), new Point2D2((float) xFrom.getPinX().getValue(), (float) xFrom.getPinY().getValue()));
		}
		Point2D2 ptNew = matrix.transform(new Point2D2((float) pos.getX(), (float) pos.getY()));
		pos.setX(ptNew.getX());
		pos.setY(ptNew.getY());
		return pos;
	}

	// Calculate point position
	private static PointD connectionPoint(Shape shapeTo, Shape cxnTo, Connection con2) throws Exception
	{
		PointD pos = new PointD();
		XForm xFrom = shapeTo.getInheritXForm();
		// default center
		double startOffsetX = 0;
		double startOffsetY = 0;
		if (cxnTo.getParentShape() == null)
		{
			PointD offs = new PointD();			
			if (shapeTo.getParentShape() != null)
			{
				offs = accumulateOffset(shapeTo.getParentShape(), offs);
			}
			startOffsetX = offs.getX();
			startOffsetY = offs.getY();
		}

		double centerX = xFrom.getWidth().getValue() / 2;
		double centerY = xFrom.getHeight().getValue() / 2;
		if (xFrom.getLocPinX().isInherited() == false && xFrom.getLocPinX().getValue() != -Double.MAX_VALUE)
		{
			centerX = xFrom.getLocPinX().getValue();
		}
		if (xFrom.getLocPinY().isInherited() == false && xFrom.getLocPinY().getValue() != -Double.MAX_VALUE)
		{
			centerY = xFrom.getLocPinY().getValue();
		}
		else if (shapeTo.getMasterShape() != null && "Inh".equals(shapeTo.getXForm().getLocPinY().getFormula().getText()) && shapeTo.getXForm().getLocPinY().getValue() == -Double.MAX_VALUE)
		{
			centerY = shapeTo.getMasterShape().getXForm().getLocPinY().getValue();
		}
		pos.setX(startOffsetX + xFrom.getPinX().getValue() - centerX + con2.getX().getValue());
		pos.setY(startOffsetY + xFrom.getPinY().getValue() - centerY + con2.getY().getValue());
		// Rotate	  
		AffineMatrix2D matrix = new AffineMatrix2D();
		if (!xFrom.getAngle().isInherited() && !xFrom.getPinX().isInherited() && !xFrom.getPinY().isInherited())
		{
			matrix.rotateAt((float) AngleUtil.toDegrees(xFrom.getAngle().getValue()), new Point2D2((float) xFrom.getPinX().getValue(), (float) xFrom.getPinY().getValue()));
		}
		Point2D2 ptNew = matrix.transform(new Point2D2((float) pos.getX(), (float) pos.getY()));
		pos.setX(ptNew.getX());
		pos.setY(ptNew.getY());
		return pos;
	}

	///#region Jump crossings
	// . Inserts a jump into the connector geometry to indicate crossing over another connector.
	// . NOTE This does not add jumps at places where a connector line crosses someone else's
	// line's endpoint. Nor does it create jumps where a line starts or ends by crossing another
	// line at that point. 
	static void addJumpCrossings(Shape connector, PageContext pageContext, int formulaType) throws Exception
	{
		if (pageContext == null || connector.getGeoms() == null || connector.getGeoms().getCount() == 0)
			return;
		// jump crossings have already been added
		if (hasPendingJumps(connector)) 	return;

		ArrayList potentialCrossings = collectCrossings(connector);
		if (potentialCrossings.size() == 0) return;

		boolean haveCrossings = false;
		for (Shape shape : pageContext.getShapes())
		{
			if (shape.isConnectorShape() && shape.getID() != connector.getID())
			{
				ArrayList existingConnectors = collectSegments(shape, pageContext);
				haveCrossings |= markCrossings(potentialCrossings, existingConnectors);
			}
		}
		if (haveCrossings)
			insertJumps(connector, potentialCrossings, formulaType);
	}

	private static boolean hasPendingJumps(Shape connector)
	{
		Iterator iterator = connector.getGeoms().iterator();
		while (iterator.hasNext())
		{
			if (((GeometrySection) iterator.next()).getJumpCount() > 0)
				return true;
		}
		return false;
	}

	/**
	 * A candidate runs from the previous MoveTo or LineTo row to a LineTo row; despite its name,
	 * lastMoveToInd holds the index of that previous row. Rows with Del 2 are skipped. Any other
	 * row type breaks the chain. Points are in page coordinates through coordinateToPoint.
	 */
	private static ArrayList collectCrossings(Shape connector) throws Exception
	{
		ArrayList potentialCrossings = new ArrayList();
		for(int ig = 0; ig < connector.getGeoms().getCount(); ig++)
		{
			GeometrySection geomSect = (GeometrySection) connector.getGeoms().get(ig);
			int lastMoveToInd = -1;
			for (int ii = 0; ii < geomSect.getCoordinates().getCount(); ii++)
			{
				Coordinate col = geomSect.getCoordinates().get(ii);
				if (col.getDel() == 2) continue;

				if (col instanceof MoveTo)
				{
					lastMoveToInd = ii;
					continue;
				}
				if (!(col instanceof LineTo))
				{
					lastMoveToInd = -1;
					continue;
				}

				
				if (lastMoveToInd >= 0)
				{
					Coordinate prev = geomSect.getCoordinates().get(lastMoveToInd);
					PointD pa = coordinateToPoint(connector, prev);
					PointD pb = coordinateToPoint(connector, col);
					double deltaX = Math.abs(pb.getX() - pa.getX());
					double deltaY = Math.abs(pb.getY() - pa.getY());
					// horizontal is true when X does not change. The test below keeps segments
					// where exactly one of the two deltas is zero, so diagonal and zero-length
					// segments are dropped.
					boolean horiz = deltaX <= 1e-9;
					// only segments parallel to one of the axes
					if (horiz != (deltaY <= 1e-9))
					{
						CrossingRecord crossing = new CrossingRecord();
						crossing.geometryIndex = ig;
						// The record is keyed by the index of the segment's starting row, which is
						// the row insertJumps places the jump rows after.
						crossing.coordinateIndex = lastMoveToInd;
						crossing.horizontal = horiz;

						setCrossingPoint(prev, crossing);
						crossing.start = pa;
						crossing.end = pb;
						potentialCrossings.add(crossing);
					}
				}

				lastMoveToInd = ii;
			}
		}
		return potentialCrossings;
	}

	/**
	 * Builds one point list per MoveTo from the shape's converted geometry and appends each
	 * following LineTo. Any other row type ends the current list, so later LineTo rows are ignored
	 * until the next MoveTo. Rows with Del 2 are skipped.
	 */
	private static ArrayList collectSegments(Shape shape, PageContext pageContext) throws Exception
	{
		ArrayList existingConnectors = new ArrayList();
		VisioShapeConverter converter = new VisioShapeConverter(shape, pageContext, false);
		GeometryList geom2 = converter.getGeometries();
		for (int ig = 0; ig < geom2.getCount(); ig++)
		{
			GeometrySection geomSect = (GeometrySection) geom2.get(ig);
			PointList pts = null;
			for (int ii = 0; ii < geomSect.getCoordinates().getCount(); ii++)
			{
				Coordinate col = geomSect.getCoordinates().get(ii);
				if (col.getDel() == 2) continue;
				if (col instanceof MoveTo)
				{
					pts = new PointList();
					existingConnectors.add(pts);
					pts.add(coordinateToPoint(shape, col));
				}
				else if (col instanceof LineTo)
				{
					if(pts != null) 
						pts.add(coordinateToPoint(shape, col));
				}
				else
				{
					pts = null;
				}
			}
		}
		return existingConnectors;
	}

	/**
	 * Tests every segment of every polyline against every candidate. A jump is recorded only when
	 * the segments meet strictly inside both, at least 1e-6 from either end in parameter terms.
	 * Example: candidate (0,0)-(4,0) against (1,-1)-(1,1) records position 0.25 at point (1,0).
	 */
	private static boolean markCrossings(ArrayList potentialCrossings, ArrayList existingConnectors)
	{
		boolean haveCrossings = false;
		for (int ie = 0; ie < existingConnectors.size(); ie++)
		{
			PointList pts = (PointList)existingConnectors.get(ie);
			for (int ip = 0; ip < pts.getCount() - 1; ip++)
			{
				for (int ic = 0; ic < potentialCrossings.size(); ic++)
				{
					CrossingRecord crossing = (CrossingRecord)potentialCrossings.get(ic);

					PointD pt = null;
					double v1 = 0.0;
					double v2 = 0.0;

					// The one-element arrays act as out parameters for intersectSegments.
					PointD[] outTmp = new PointD[] {pt};
					double[] v1Tmp = new double[] {v1};
					double[] v2Tmp = new double[] {v2};

					boolean skip = !intersectSegments(crossing.start, crossing.end,
							pts.get(ip), pts.get(ip + 1),
							outTmp, v1Tmp, v2Tmp);

					pt = outTmp[0];
					v1 = v1Tmp[0];
					v2 = v2Tmp[0];

					if(skip) continue;
					if (v1 <= 1e-6 || v1 >= 1.0 - 1e-6) continue; // Crossings occuring at either end of the potential crossing line are ignored
					if (v2 <= 1e-6 || v2 >= 1.0 - 1e-6) continue; // Crossings occuring at either end of the existing line are ignored
					JumpPosition jump = new JumpPosition();
					jump.position = v1;
					jump.point = pt;
					crossing.jumps.add(jump);
					haveCrossings = true;
				}
			}
		}
		return haveCrossings;
	}

	private static void insertJumps(Shape connector, ArrayList potentialCrossings, int formulaType) throws Exception
	{
		// Sort all crossings in order of their size from lowest (0) to highest (1.0), then
		// rebuild the geometry so that a jump appears at each crossing
		double boxWidth = connector.getInheritXForm().getWidth().getValue();
		double boxHeight = connector.getInheritXForm().getHeight().getValue();
		ArrayList newGeomLst = new ArrayList();
		for (int ig = 0; ig < connector.getGeoms().getCount(); ig++)
		{
			GeometrySection oldGeoms = (GeometrySection) connector.getGeoms().get(ig);
			GeometrySection newGeoms = new GeometrySection(connector.getBehavior());
			newGeoms.setIX(oldGeoms.getIX());
			newGeoms.setJumpCount(oldGeoms.getJumpCount());
			// Rows are renumbered consecutively from the first row's IX, so inserted jump rows
			// push the IX of every later row up by two.
			int ix = 1;
			if (oldGeoms.getCoordinates().getCount() > 0) ix = oldGeoms.getCoordinates().get(0).getIX();
			for (int ii = 0; ii < oldGeoms.getCoordinates().getCount(); ii++)
			{
				Coordinate col = (Coordinate)oldGeoms.getCoordinates().get(ii).deepClone();
				col.setIX(ix++);
				newGeoms.getCoordinates().add(col);
				CrossingRecord crossing = findCrossing(potentialCrossings, ig, ii);
				if (crossing == null || crossing.jumps.size() == 0) continue;

				crossing.jumps.sort(new JumpCrossingComparator());

				double lastV = Double.NEGATIVE_INFINITY;
				for (int ij = 0; ij < crossing.jumps.size(); ij++)
				{
					JumpPosition jump = (JumpPosition)crossing.jumps.get(ij);
					// Jumps less than 1e-6 apart from the previous kept jump in position collapse
					// into one.
					if (jump.position - lastV <= 1e-6) continue;

					lastV = jump.position;

					// The offset from the segment's start runs along the axis that changes. For
					// example, start (1,0) and crossing (1,2.5) on an X-fixed segment give
					// (0,2.5).
					Point2D2 pt = crossing.horizontal 
						? new Point2D2(0, (float)(jump.point.getY() - crossing.start.getY()))
						: new Point2D2((float)(jump.point.getX() - crossing.start.getX()), 0);

					// The jump row is built with ix plus one and the jump point with ix. Starting
					// from ix 5, the point gets 5, the jump row 6, and the next copied row 7. A
					// null jump row adds nothing and does not advance ix.
					Coordinate jumpCol = createJumpCoordinate(connector, formulaType, pt, crossing.startX, crossing.startY, ix+1, boxWidth, boxHeight);
					if (jumpCol == null)
					{
						continue;
					}

					newGeoms.getCoordinates().add(createJumpPoint(pt, crossing.startX, crossing.startY, ix++));
					newGeoms.getCoordinates().add(jumpCol);
					ix++;

					newGeoms.setJumpCount(newGeoms.getJumpCount() + 1);
				}
			}
			newGeomLst.add(newGeoms);
		}

		connector.getGeoms().clear();
		for (int i = 0; i < newGeomLst.size(); i++)
		{
			connector.getGeoms().addSection((GeometrySection)newGeomLst.get(i));
		}
	}

	/**
	 * A linear search that returns the first record matching both the section index and the row
	 * index.
	 */
	private static CrossingRecord findCrossing(ArrayList potentialCrossings, int ig, int ii)
	{
		for (int ic = 0; ic < potentialCrossings.size(); ic++)
		{
			CrossingRecord crossing = (CrossingRecord)potentialCrossings.get(ic);	  
			if (crossing.geometryIndex == ig && crossing.coordinateIndex == ii) 
			{
				return crossing;
			}
		}
		return null;
	}

	/**
	 * Stores the local coordinates of the segment's starting row. Inherited MoveTo cells, and rows
	 * of any other type, count as 0.
	 */
	private static void setCrossingPoint(Coordinate col, CrossingRecord crossing)
	{
		MoveTo moveTo = CastHelper.tryCast(col, MoveTo.class);
		if (moveTo != null)
		{
			crossing.startX = (moveTo.getX().isInherited()) ? 0.0 : moveTo.getX().getValue();
			crossing.startY = (moveTo.getY().isInherited()) ? 0.0 : moveTo.getY().getValue();
			return;
		}

		LineTo lineTo = CastHelper.tryCast(col, LineTo.class);
		if (lineTo != null)
		{
			crossing.startX = lineTo.getX().getValue();
			crossing.startY = lineTo.getY().getValue();
			return;
		}
		crossing.startX = 0.0;
		crossing.startY = 0.0;
	}

	/**
	 * Return true if the segment [p1..p2] intersects the segment [p3..p4]
	 */
	private static boolean intersectSegments(PointD p1, PointD p2, PointD p3, PointD p4, PointD[] r, double[] s, double[] t)
	{
		r[0] = new PointD();
		s[0] = 0;
		t[0] = 0;

		double qxmp = p2.getX() - p1.getX();
		double qymp = p2.getY() - p1.getY();
		double sxmp = p4.getX() - p3.getX();
		double symp = p4.getY() - p3.getY();
		double rxs = qxmp * symp - qymp * sxmp;
		if (rxs < 1e-9 && rxs > -1e-9) return false;    // The two lines are parallel

		double dx = p3.getX() - p1.getX();
		double dy = p3.getY() - p1.getY();
		s[0] = (dx * symp - dy * sxmp) / rxs;
		t[0] = (dx * qymp - dy * qxmp) / rxs;

		if (s[0] < 0.0 || s[0] > 1 || t[0] < 0.0 || t[0] > 1) return false;

		r[0] = newPoint(p1.getX() + s[0] * qxmp, p1.getY() + s[0] * qymp);

		return true;
	}

	private static PointD newPoint(double x, double y)
	{
		PointD result = new PointD();
		result.setX(x);
		result.setY(y);
		return result;
	}

	/**
	 * Creates a Line record describing a point that is offset perpendicularly from its previous point
	 */
	private static LineTo createJumpPoint(Point2D2 size, double a, double b, int ix)
	{
		final double jmpPatternHeight = -0.03280839895013132;
		LineTo col = new LineTo();
		col.setIX(ix);
		if (size.getX() == 0)
		{
			col.getX().setValue(a);
			col.getY().setValue(size.getY() - jmpPatternHeight);
		}
		else if (size.getY() == 0)
		{
			col.getX().setValue(size.getX() + a >= 0
				? size.getX() + a - 0.0328083989501315
				: size.getX() + a + 0.0328083989501315);
			col.getY().setValue(size.getY() + b);
		}
		return col;
	}

	// Calculates the position of the jump crossing
	private static void computeJumpOffset(Point2D2 size, double a, double b, double[] outX, double[] outY)
	{
		final double jmpPatternHeight = -0.03280839895013132;
		
		if (size.getX() == 0)
		{
			outX[0] = a;
			outY[0] = size.getY() + jmpPatternHeight;
		}
		else
		{
			outX[0] = (size.getX() + a >= 0) ? size.getX() + a - jmpPatternHeight : size.getX() + a + jmpPatternHeight;
			outY[0] = size.getY() + b;
		}
	}

	/**
	 * True for formula types 3 through 9, the types createJumpCoordinate turns into a
	 * PolylineSegment row.
	 */
	private static boolean isArrowType(int formulaType)
	{
		return formulaType == 3
			|| formulaType == 4
			|| formulaType == 5
			|| formulaType == 6
			|| formulaType == 7
			|| formulaType == 8
			|| formulaType == 9;
	}

	/**
	 * Type 2 gives a MoveTo at the far side of the crossing. Type 1 gives an ArcTo whose A value
	 * takes its sign from the X offset. Types 3 to 9 give a PolylineSegment with a formula. Any
	 * other type returns null, and insertJumps then adds nothing for that jump.
	 */
	private static Coordinate createJumpCoordinate(Shape connector, int formulaType, Point2D2 size, double a, double b, int ix, double w, double h)
	{
		boolean isHorz = (size.getX() == 0);
		double offsetX, offsetY;

		offsetX = offsetY = 0.0;

		double[] offsetXTmp = new double[] {offsetX};
		double[] offsetYTmp = new double[] {offsetY};

		computeJumpOffset(size, a, b, offsetXTmp, offsetYTmp);
		
		offsetX = offsetXTmp[0];
		offsetY = offsetYTmp[0];

		if (formulaType == 2)
		{
			MoveTo newMove = new MoveTo();
			newMove.setIX(ix);
			newMove.getX().setValue(offsetX);
			newMove.getY().setValue(offsetY);
			return newMove;
		}
		if (formulaType == 1)
		{
			ArcTo newArc = new ArcTo();

			newArc.setIX(ix);
			newArc.getX().setValue(offsetX);
			newArc.getY().setValue(offsetY);
			newArc.getA().setValue((size.getX() > 0) ? -0.03280839895013132 : 0.03280839895013132);
			newArc.getA().getFormula().setFlags(64);
			return newArc;
		}
			
		if (isArrowType(formulaType))
		{
			PolylineSegment line = new PolylineSegment();
			line.setIX(ix);
			line.getX().setValue(offsetX);
			line.getY().setValue(offsetY);

			String formula = buildFormulaForType(connector, formulaType,
					line.getX().getValue(), line.getY().getValue(),
					w, h,
					isHorz);
			line.getStrProp().setValue(formula);
			line.getStrProp().getFormula().setText(formula);
			line.getStrProp().getFormula().setFlags(139);
			return line;
		}		
		return null;
	}

	private static String buildFormulaForType(Shape connector, int formulaType, double iX, double iY, final double w, final double h, boolean isHorz)
	{
		// The loop formula is the default. Type 9, which has no case of its own, keeps it.
		String value = buildLoopFormula(iX, iY, w, h, isHorz);
		switch (formulaType)
		{
			case 3:
				value = buildBoxFormula(connector, iX, iY, w, h, isHorz);
				break;
			case 4:
				value = buildArcFormula(iX, iY, w, h, isHorz);
				break;
			case 5:
				value = buildHookFormula(iX, iY, w, h, isHorz);
				break;
			case 6:
				value = buildBracketFormula(iX, iY, w, h, isHorz);
				break;
			case 7:
				value = buildRoundFormula(iX, iY, w, h, isHorz);
				break;
			case 8:
				value = buildWaveFormula(iX, iY, w, h, isHorz);
				break;
		}
		return value;
	}

	private static String buildBoxFormula(Shape connector, double iX, double iY, final double w, final double h, boolean isHorz)
	{
		String value = "";
		if (isHorz)
		{
			// Points are written as fractions of the box width and height. The X-fixed case emits
			// two points that share one X.
			double v1 = iX / w - 0.0328083989501315 / w;
			double v2 = iY / h - 0.065616797900263 / Math.abs(h);
			double v3 = iY / h;
			value = buildPolylineFormula(v1,v2,v1,v3);
		}
		else
		{
			double v1 = (iX / w - 0.065616797900263 / w);
			double v4 = (iX / w);
			double v3 = (iY / h - 0.02083133);
			// The Y fraction is scaled by a further factor when the Height formula does not
			// mention EndY.
			if (connector.getXForm().getHeight().getFormula().getText().indexOf("EndY") == -1)
			{
				v3 = (iY / h - 0.02083133) * 0.583333;
			}

			value = buildPolylineFormula(v1, v3, v4, v3);
		}
		return value;
	}

	private static String buildArcFormula(double iX, double iY, final double w, final double h, boolean isHorz)
	{
		double arcSize = 0.166666;
		String value = "";
		// Emits a single point; on an X-fixed segment the arcSize fraction is added to X.
		if (isHorz)
			value = buildPolylineFormula(iX / w + arcSize, iY / h - 0.02083133);
		else
			value = buildPolylineFormula(iX / w - 0.006666666, iY / h - 0.02083133);
		return value;
	}

	private static String buildHookFormula(double iX, double iY, final double w, final double h, boolean isHorz)
	{
		String value = "";
		// Emits two points, which share X on an X-fixed segment and share Y otherwise.
		if (isHorz)
		{
			double v1 = (iX / w + 0.143333);
			double v2 = (iY / h + 0.05 / h);
			double v3 = (v2 + -0.03280839895013132 / h);
			value = buildPolylineFormula(v1, v2, v1, v3);
		}
		else
		{
			double v1 = (iX / w - 0.05 / w);
			double v2 = (v1 + 0.01);
			double v3 = (iY / h + 0.02083133 / h);
			value = buildPolylineFormula(v1, v3, v2, v3);
		}
		return value;
	}

	private static String buildBracketFormula(double iX, double iY, final double w, final double h, boolean isHorz)
	{
		String value = "";
		// Emits three points in either case.
		if (isHorz)
		{
			double v1 = iX / w - 0.023 / w;
			double v2 = iX / w + 0.1666;
			double v3 = iY / h + 0.05 / h;
			value = buildPolylineFormula(v1, v3, v2, v3 - 0.023 / h, v1, v3 - 0.046 / h);
		}
		else
		{
			double v1 = iX / w - 0.046 / w;
			double v4 = iX / w - 0.023 / w;
			double v3 = iY / h + 0.023 / h;
			double v2 = v3 - 0.05;
			value = buildPolylineFormula(v1, v3, v4, v2, v4, v3);
		}
		return value;
	}

	private static String buildRoundFormula(double iX, double iY, final double w, final double h, boolean isHorz)
	{
		String value = "";

		// Emits four points on an X-fixed segment and three otherwise.
		if (isHorz)
		{							
			double v1 = iX / w + 0.1;
			double v2 = iX / w + 0.16;										
			double v3 = iY / h;									
			value = buildPolylineFormula(v1, v3 + 0.048 / h, 
					v2, v3 + 0.032 / h,
					v2, v3 + 0.016 / h, 
					v1, v3);				
		}
		else
		{								
			double v1 = iX / w - 0.06 / w;
			double v2 = v1 + 0.005;
			double v3 = iY / h - 0.1;
			double v4 = iY / h - 0.16;
			double v5 = v1 + 0.015;

			value = buildPolylineFormula(v1, v3, v2, v4, v5, v3);
		}
		return value;
	}

	private static String buildWaveFormula(double iX, double iY, final double w, final double h, boolean isHorz)
	{
		String value = "";

		// Emits five points. On an X-fixed segment, Y steps up in fixed increments to the
		// crossing's Y fraction while X moves out and back.
		if (isHorz)
		{					
			double v1 = (iX / w + 0.1666);
			double v2 = (v1 - 0.0233);
			double v3 = (v2 - 0.06);
			double v4 = (iY / h);
			value = buildPolylineFormula(v3, 
					v4 - 0.024, 
					v2, 
					v4 - 0.018000000000000002, 
					v1, 
					v4 - 0.012, 
					v2, 
					v4 - 0.006,  
					v3, 
					v4
					);					
		}
		else
		{										
			double v1 = (iX / w - 0.06 / w);
			double v2 = (iY / h + 0.016 / h);								
			value = buildPolylineFormula(v1, 
					v2, 
					v1 + 0.0035, 
					v2 - 0.06,
					v1 + 0.007, 
					v2 - 0.08, 
					v1 + 0.0105, 
					v2 - 0.06, 
					v1 + 0.014, 
					v2);										
		}
		return value;
	}

	private static String buildLoopFormula(double iX, double iY, final double w, final double h, boolean isHorz)
	{
		String value = "";

		// Emits six points in either case and is also the default for buildFormulaForType.
		if (isHorz)
		{
										
			double v1 = (iX / w + 0.1666);
			double v2 = (v1 - 0.0333);
			double v3 = (v2 - 0.06);
			double v4 = (iY / h);
										
			value = buildPolylineFormula(v3, 
					v4 - 0.025, 
					v2, 
					v4 - 0.02, 
					v1,
					v4 - 0.015, 
					v1,
					v4 - 0.01, 
					v2, 
					v4 - 0.005, 
					v3,
					v4
					);					
		}
		else
		{								
			double v1 = (iX / w - 0.06 / w);
			double v2 = iY / h - 0.073;
			double v3 = iY / h - 0.13;
			double v4 = iY / h - 0.16;
								
			value = buildPolylineFormula(v1,
					v2, 
					v1 + 0.0035, 
					v3, 
					v1 + 0.007, 
					v4, 
					v1 + 0.0105, 
					v4, 
					v1 + 0.014, 
					v3, 
					v1 + 0.0175,
					v2
					);				
		}	
		return value;
	}

	private static String buildPolylineFormula(double... coordinates)
	{
		StringBuilder result = new StringBuilder();

		// Always starts with "0, 0" and then appends each value after a comma. For values
		// formatted as 0.5 and 0.25, the result is POLYLINE(0, 0,0.5,0.25).
		result.append("POLYLINE(0, 0");
		for (int index = 0; index < coordinates.length; index++)
		{
			result.append(",");
			result.append(FormulaUtils.format(coordinates[index]));
		}
		result.append(")");
		return StringBuilderHelper.toString(result);
	}

	/**
	 * Holds one candidate segment: its section and start-row indices, the local start coordinates,
	 * whether X is fixed, its page-space ends, and the JumpPosition entries found on it.
	 */
	private static class CrossingRecord
	{
		int geometryIndex;
		int coordinateIndex;
		double startX;
		double startY;
		boolean horizontal;
		PointD start;
		PointD end;
		final ArrayList jumps = new ArrayList();
	}

	/**
	 * position is the fraction along the candidate segment, kept between 1e-6 and 1 minus 1e-6,
	 * and point is the crossing in page coordinates.
	 */
	private static class JumpPosition
	{
		double position;
		PointD point;
	}
	
	/**
	 * Orders jumps by ascending position, so insertJumps emits them from the segment's start
	 * toward its end.
	 */
	public static class JumpCrossingComparator implements Comparator<JumpPosition>
    {
		@Override
		public int compare(JumpPosition x, JumpPosition y)
		{
			return Double.compare(x.position, y.position);
		}
    }
	
	///#endregion

	// helpers
	/**
	 * Find connection that is binded to particular shape
	 */
	public static Connection findConnectionFor(Shape shape, Shape connector, PageContext pageContext) throws Exception
	{
		Connection result = null;
		ConnectionCollection cons = shape.getInheritConnections();

		for (Connect con : pageContext.getConnects())
		{
			if (con.getFromSheet() == (int)connector.getID()
				&& con.getToSheet() == (int)shape.getID())
			{
				// check that it's connection related connect (and abandon if not)
				if (con.getToCell().startsWith("Connections.X") && cons.getCount() > 0)
				{
					// The first 13 characters, the length of Connections.X, are removed before the
					// rest is parsed as a number.
					int ind = IntHelper.parse(StringHelper.remove(con.getToCell(), 0, 13));
					result = cons.getConnectionByIx(ind - 1);
					if (result == null && shape.getMasterShape() != null && shape.getMasterShape().getConnections() != null)
					{
						result = shape.getMasterShape().getConnections().getConnectionByIx(ind - 1);
					}
					break;
				}
				if (con.getToCell().startsWith("Connections.") && cons.getCount() > 0)
				{
					// The first 12 characters, the length of Connections., are removed, so
					// Connections.Row2.X yields the name Row2. A name without a further dot leaves
					// the result null, but the search still stops here.
					String name = StringHelper.remove(con.getToCell(), 0, 12);  
					int ind = name.indexOf(".");
					if (ind != -1)
					{
						name = name.substring(0, 0 + ind);  
						result = cons.getConnectionByName(name);
						if (result == null && shape.getMasterShape() != null && shape.getMasterShape().getConnections() != null)
						{
							result = shape.getMasterShape().getConnections().getConnectionByName(name);
						}
					}
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Find Connect between 2 shapes
	 */
	private static Connect findConnect(Shape shapeFrom, Shape shapeTo, PageContext pageContext)
	{
		// Returns the first row whose FromSheet is the second argument's ID and whose ToSheet is
		// the first argument's ID. The callers pass the target shape first and the connector
		// second.
		Connect result = null;

		for (Connect con : pageContext.getConnects())
		{
			if (con.getFromSheet() == (int)shapeTo.getID()
				&& con.getToSheet() == (int)shapeFrom.getID())
			{

				result = con;
				break;
			}
		}

		return result;
	}	
}
