/*
 * Draws connector lines and their endpoint markers. measure draws a small sample into a given
 * rectangle: a short line, an optional name label and, when filled, one marker. prepare draws one
 * connector between each pair of adjacent items and, when filled, markers at their ends.
 * drawEndpoint picks the marker shape from arrowKind, and every drawing reads the shared style.
 * The constructor sets that style to the default Dimension3 with width 2 and a palette brush for
 * the line.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.system.core.EmptyValues;
import com.belvovio.comparison.internal.c.a.t.system.drawing.Palette;
import com.belvovio.comparison.internal.c.a.t.system.drawing.Point;
import com.belvovio.comparison.internal.c.a.t.system.drawing.Rectangle;
import com.belvovio.comparison.internal.c.a.t.system.drawing.Size;
import com.belvovio.comparison.internal.c.a.t.system.drawing2d.Arc;
import com.belvovio.comparison.internal.c.a.t.system.drawing2d.Drawable;
import com.belvovio.comparison.internal.c.a.t.system.drawing2d.Figure;
import com.belvovio.comparison.internal.c.a.t.system.drawing2d.Geometry;
import com.belvovio.comparison.internal.c.a.t.system.graphics.Pen;
import com.belvovio.comparison.internal.c.a.t.system.interop.Iterables;

class ConnectorRenderer extends ComparisonOptions {
	public ConnectorRenderer() {
		this.setStyle(Dimension3.defaultStyle());
		this.getStyle().setWidth(2.0F);
		this.getStyle().setLine(Palette.instance().toBrush());
	}

	@Override
	public float measure(AbstractChartElement v, Rectangle s) {
		// The sample line sits above the rectangle's top by the style ratio.
		float ll = s.getTop() - this.getStyle().getRatio();
		// The line takes the left sixth of the width. For a width of 60 the line is 10 long, and
		// the label starts 2 units after it with a width of 50.
		float pl = s.getWidth() / 6.0F;

		Figure connector = new Figure();
		v.getRenderer().drawLine(connector, new Point(s.getLeft(), ll), new Point(s.getLeft() + pl, ll), this.getStyle());

		// A label is added only when the name is non-empty, so an empty name leaves a bare line.
		if (!EmptyValues.isEmpty(this.getName())) {
			connector.add(v.getRenderer().drawLabel(new Point(s.getLeft() + pl + 2, s.getTop()), new Size(s.getWidth() * 5.0F / 6.0F, s.getHeight()), this.getName(), v.getOptions().getTextOptions(), 0));
		}

		if (this.isFilled()) {
			// The marker is placed at the middle of the line and shifted up by half the ratio so
			// that its box straddles the line.
			this.drawEndpoint(v, new Point(s.getLeft() + pl / 2, ll - this.getStyle().getRatio() / 2.0F));
		}

		// The line and the label go into one Figure that is drawn once.
		v.draw((Drawable) connector);

		// Returns the rectangle's right edge. For left 10 and width 60 this is 70.
		return s.getLeft() + s.getWidth();
	}

	private void drawEndpoint(AbstractChartElement v, Point e) {
		// Kind 1 gives a diamond, and 0 or any other value gives a round head.
		switch (this.getArrowKind()) {
		case 0:
			v.draw((Drawable) this.buildRoundHead(e));
			break;
		case 1:
			v.draw((Drawable) this.buildDiamond(e));
			break;
		default:
			v.draw((Drawable) this.buildRoundHead(e));
			break;
		}
	}

	@Override
	public void prepare(AbstractChartElement v) {
		// With n items this draws n-1 connectors, pairing each item with the next. Each inner item
		// is the end of one pair and the start of the next, so it gets a marker twice. An empty
		// list draws nothing.
		for (int i = 0; i < this.getItems().size() - 1; i++) {
			final StyleState2 fromState = Iterables.cast(this.getItems().get(i), StyleState2.class);
			final StyleState2 toState = Iterables.cast(this.getItems().get(i + 1), StyleState2.class);
			// Both ends are resolved with the isEnabled flag.
			final Point s = v.resolvePoint(fromState, this.isEnabled()).copy();
			final Point e = v.resolvePoint(toState, this.isEnabled()).copy();

			if (this.isFilled()) {
				// Each marker box is ratio wide, so moving back by half the ratio centres it on
				// the point for both the round head and the diamond.
				this.drawEndpoint(v, new Point(s.getX() - this.getStyle().getRatio() / 2.0F, s.getY() - this.getStyle().getRatio() / 2.0F));
				this.drawEndpoint(v, new Point(e.getX() - this.getStyle().getRatio() / 2.0F, e.getY() - this.getStyle().getRatio() / 2.0F));
			}

			v.getRenderer().drawConnector(v, s.copy(), e.copy(), this.getStyle());
		}

		// A single item has no connector, so only its marker is drawn, and only when filled. This
		// case resolves the point without the isEnabled flag.
		if (this.getItems().size() == 1 && this.isFilled()) {
			final StyleState2 item = Iterables.cast(this.getItems().get(0), StyleState2.class);
			final Point s = v.resolvePoint(item).copy();
			this.drawEndpoint(v, new Point(s.getX() - this.getStyle().getRatio() / 2.0F, s.getY() - this.getStyle().getRatio() / 2.0F));
		}
	}

	/**
	 * Builds round head.
	 * 
	 * @param e
	 *            position of the head.
	 * @return round head.
	 */
	private Figure buildRoundHead(Point e) {
		// Two half arcs, 0 to 180 and 180 to 360, in one ar by ar box make a full circle. The pen
		// is twice the ratio wide.
		float ar = this.getStyle().getRatio();

		Geometry geometry = new Geometry();

		Arc figure = new Arc(new Rectangle(e.copy(), new Size(ar, ar)));
		figure.setStart(0);
		figure.setEnd(180.0);
		geometry.add(figure);

		figure = new Arc(new Rectangle(e.copy(), new Size(ar, ar)));
		figure.setStart(180.0);
		figure.setEnd(360.0);
		geometry.add(figure);

		Figure arrow = new Figure(new Pen(this.getStyle().getColor(), ar * 2.0F));
		arrow.add(geometry);

		return arrow;
	}

	/**
	 * Builds diamond arrow.
	 * 
	 * @param p
	 *            position of the diamond.
	 * @return diamond figure.
	 */
	private Figure buildDiamond(Point p) {
		Geometry diamond = new Geometry();
		// s is half the ratio. The vertices are the midpoints of the sides of the box from p to p
		// plus the ratio. For ratio 4 at (0,0) they are (2,0), (0,2), (2,4) and (4,2).
		float s = this.getStyle().getRatio() / 2.0F;
		diamond.setPoints(new Point[] { new Point(p.getX() + s, p.getY()), new Point(p.getX(), p.getY() + s), new Point(p.getX() + s, p.getY() + 2.0F * s), new Point(p.getX() + 2.0F * s, p.getY() + s) });
		diamond.setClosed(true);

		Figure arrow = new Figure(new Pen(this.getStyle().getColor(), this.getStyle().getRatio() * 2.0F));
		arrow.add(diamond);

		return arrow;
	}

	/**
	 * The dimension style.
	 */
	public final Dimension3 getStyle() {
		return this.style;
	}

	void setStyle(Dimension3 value) {
		this.style = value;
	}

	private Dimension3 style;

	/**
	 * Arrow kind.
	 */
	public final int getArrowKind() {
		return this.arrowKind;
	}

	private int arrowKind;

	public final boolean isFilled() {
		return this.filled;
	}

	/**
	 * Decides whether measure and prepare draw endpoint markers.
	 */
	private boolean filled;
}
