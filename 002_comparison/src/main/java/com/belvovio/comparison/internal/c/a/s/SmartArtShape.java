/*
 * Ties a drawable auto shape to a node of a SmartArt layout and keeps the two in step. Type
 * changes go to both the base shape and the node's shape data. Rendering draws the base shape and
 * then its text frame under the shape's click hyperlink. Edits run as a layout pass: getChangeArgs
 * begins it, and applyChanges commits it, turns size, position, rotation and flip deltas into the
 * node's layout data scaled by 100000 or 60000, and then ends it. Moves inside a radial parent are
 * stored as shift and scale instead of x and y.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.vendor.office.slides.exceptions.ArgumentException;
import com.belvovio.comparison.internal.vendor.office.slides.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.vendor.office.slides.internal.drawing.Matrix2;
import com.belvovio.comparison.internal.vendor.office.slides.internal.geometry.PointF2;
import com.belvovio.comparison.internal.vendor.office.slides.internal.util.TypeChecks;
import com.belvovio.comparison.internal.vendor.office.slides.ms.System.MathF;

/**
 * Represents SmartArt shape.
 */
public class SmartArtShape extends GeometryShape implements ISmartArtShape
{
	/** 
	 Gets the type of the shape.
	 
	 @return the type of the shape.
	*/
	@Override
	public int getShapeType()
	{
		return super.getShapeType();
	}

	/** 
	 Sets the type of the shape. The NotDefined (-1) and Custom (0) types are rejected.
	*/
	@Override
	public void setShapeType(int value)
	{
		// Rejects -1 and 0 before anything changes, so neither the base shape nor the node's data
		// ever holds them.
		if (value == -1)
		{
			throw new ArgumentException("Can't set a NotDefined type for SmartArtShape");
		}

		if (value == 0)
		{
			throw new ArgumentException("Can't set a Custom type for SmartArtShape");
		}

		super.setShapeType(value);
		// Mirrors the accepted type into the node's shape data; setShapeTypeInternal skips both
		// the checks and this mirror.
		this.smartArtNode.getShapeData().setType(value);
	}

	private final SmartArtShapeNode smartArtNode;
	private TextFrame textFrame;

	SmartArtShape(IShapeParent parentImmediate, SmartArtContainer container)
	{
		super(parentImmediate, new AutoShapeData());
		if (null == container)
		{
			throw new ArgumentNullException();
		}
		// The node is read from the container once and kept in a final field.
		this.smartArtNode = container.getNode();
	}

	@Override
	void render(Graphics2 graphics, RenderState state, InterruptionToken token)
	{
		try
		{
			// The click hyperlink is set before the base shape draws and is cleared in the outer
			// finally, even if drawing throws.
			state.setHyperlink(getHyperlinkClick());
			super.render(graphics, state, token);
			if (!this.getHidden() && this.textFrame != null)
			{
				Matrix2 matrix = this.textFrame.computeFrameLayout(state);
				try
				{
					// Text with a body goes through a scoped renderer that is disposed afterwards;
					// otherwise the frame matrix is set here and popped in the finally below, so
					// the pop happens only on this branch.
					if (this.textFrame.hasTextBody())
					{
						ScopedRenderer scopedRenderer = new ScopedRenderer(null);
						try
						{
							scopedRenderer.render(graphics, state, this, this.textFrame, matrix);
						}
						finally
						{
							scopedRenderer.dispose();
						}
					}
					else
					{
						graphics.setMatrix(matrix);
						this.textFrame.renderPortions(graphics, state);
					}
				}
				finally
				{
					if (!this.textFrame.hasTextBody())
					{
						graphics.popMatrix();
					}

					// A hyperlink still active after the text is cleared, and the graphics
					// hyperlink is closed.
					if (state.getHyperlink() != null)
					{
						state.setHyperlink(null);
						graphics.endHyperlink();
					}
				}
			}
		}
		finally
		{
			state.setHyperlink(null);
		}
	}

	final void notifyParents()
	{
		// Attaches this shape to every parent link from getParentNodes: the shape references, or
		// the node itself when there are none.
		for (ShapeNodeLink p : this.getParentNodes())
		{
			p.getShapeData().attachShape(this);
		}
	}

	@Override
	long computeKey()
	{
		// Adds version, presentation revision and the text frame's format hash (0 without a
		// frame), each masked to 32 bits, and masks the sum again; e.g. version 4294967295 plus
		// revision 1 wraps to 0.
		return ((version & 4294967295L) + (((Presentation) getPresentation()).getRevision() & 4294967295L) & 4294967295L) + ((getTextFrame() != null ? this.getTextFrame().format.getHashValue() : 0L) & 4294967295L) & 4294967295L;
	}

	@Override
	ChangeArgs getChangeArgs()
	{
		// Each call opens a pass, so the call at the start of applyChanges pairs with the commit
		// and endPass made there.
		this.smartArtNode.getLayoutEngine().getRootPass().getCurrentPass().beginPass();
		return super.getChangeArgs();
	}

	@Override
	void applyChanges(ChangeArgs newArgs)
	{
		ChangeArgs oldArgs = this.getChangeArgs();
		this.smartArtNode.getLayoutEngine().getRootPass().getCurrentPass().commitPass();
		// layout parameters 61 and 15 hold the width and the height
		if ((oldArgs != newArgs && this.smartArtNode.getDimension(61) == 0) || this.smartArtNode.getDimension(15) == 0)
		{
			// The root pass is reset when the arguments differ and the width is zero, or whenever
			// the height is zero.
			this.smartArtNode.getLayoutEngine().getRootPass().resetPass();
		}

		double w = this.smartArtNode.getDimension(61);
		double h = this.smartArtNode.getDimension(15);
		double sx = 1;
		double sy = 1;
		double ow = newArgs.getWidth();
		double oh = newArgs.getHeight();
		// layout rotation is stored in 60000ths of a degree
		double rotation = oldArgs.getRotation() - this.smartArtNode.getShapeData().getLayoutData().getRotation() / 60000.0;
		// A relative rotation near 90 or 270 degrees turns the box sideways, so the new width and
		// height trade places; e.g. old rotation 90 with layout rotation 0 gives 90 and swaps
		// them.
		if ((rotation > 45 && rotation < 135) || (rotation > 225 && rotation < 315))
		{
			double temp = ow;
			ow = oh;
			oh = temp;
		}

		// Scale is written only when the ratio differs from 1 at three decimals; e.g. ow 200 over
		// w 100 gives sx 2 and a scaleX of 200000.
		if (MathF.round(ow / w, 3) != sx)
		{
			sx = ow / w;
			this.smartArtNode.getShapeData().getLayoutData().setScaleX(TypeChecks.roundScaled(sx * 100000, 14));
		}

		if (MathF.round(oh / h, 3) != sy)
		{
			sy = oh / h;
			this.smartArtNode.getShapeData().getLayoutData().setScaleY(TypeChecks.roundScaled(sy * 100000, 14));
		}

		this.smartArtNode.applyScale(new Vector(sx, sy));
		double dx = newArgs.getX() - oldArgs.getX();
		double dy = newArgs.getY() - oldArgs.getY();
		// Moves of 0.05 or less on both axes are ignored.
		if (MathF.abs(dx) > 0.05 || MathF.abs(dy) > 0.05)
		{
			// The radial branch runs when the node's own offsets are not linear and its parent
			// container's offsets are radial.
			if (!TypeChecks.isType(this.smartArtNode.getLayoutOffsets(), LinearLayoutInfo.class) && TypeChecks.isType(this.smartArtNode.getParentContainer().getLayoutOffsets(), RadialLayoutInfo.class))
			{
				Vector offset = this.smartArtNode.getParentContainer().getLayoutOffsets().getOffsetFor(this.smartArtNode).getVector();
				BoundingBox before = this.smartArtNode.getContainer().getShape().getBounds();
				BoundingBox after = before.translate(dx, dy).getBounds();
				before.translate(-offset.getX(), -offset.getY()).adjustTo(before);
				BoundingBox sibling = this.smartArtNode.getSiblingNode().getContainer().getShape().getBounds();
				// Only a move whose new bounds overlap the sibling's bounds becomes shift and
				// scale.
				if (sibling.intersects(after.getBounds()))
				{
					SmartArtContainer owner = this.smartArtNode.getParentContainer().getContainer();
					BoundingBox ownerBounds = owner.getShape().getBounds();
					double radX = owner.getAdjustment(6);
					double radY = owner.getAdjustment(7);
					// Zero adjustments 6 and 7 fall back to the corner width and height of the
					// owner's bounds.
					if (radX == 0)
					{
						radX = ownerBounds.getCorner().getWidth();
					}

					if (radY == 0)
					{
						radY = ownerBounds.getCorner().getHeight();
					}

					Point2 origin = new Point2(radX, radY);
					double node = ((RadialLayoutInfo) this.smartArtNode.getParentContainer().getLayoutOffsets()).getSweepAngle();
					double node1 = new BoundingBox(origin.getX(), before.getCorner().getX()).getCenterPosition();
					double node2 = new BoundingBox(origin.getX(), after.getCorner().getX()).getCenterPosition();
					double delta = node2 - node1;
					if (MathF.abs(delta) > 0.05)
					{
						double mult = 1;
						float nodeCount = this.smartArtNode.getParentContainer().getNodes().size();
						// With more than one child and a nonzero node count, the shift is scaled
						// by children over nodes.
						if (this.smartArtNode.getParentContainer().getChildren().size() > 1 && nodeCount > 0.0F)
						{
							mult = this.smartArtNode.getParentContainer().getChildren().size() / nodeCount;
						}

						// Shift is delta over the sweep angle, times mult, times 100000; e.g.
						// delta 10, sweep 40 and mult 1 give 25000.
						this.smartArtNode.getShapeData().getLayoutData().setShift(TypeChecks.roundScaled(delta / node * mult * 100000.0, 14));
					}

					double diff1 = SmartArtMath.distance(origin.getX(), before.getCorner().getX());
					double diff2 = SmartArtMath.distance(origin.getX(), after.getCorner().getX());
					// Scale is the ratio of the new distance from the origin to the old one,
					// written only above 0.001.
					if (MathF.abs(diff2 / diff1) > 0.001)
					{
						this.smartArtNode.getShapeData().getLayoutData().setScale(TypeChecks.roundScaled((diff2 / diff1) * 100000, 14));
					}

					// The radial move is held by shift and scale, so the x and y offsets are
					// zeroed.
					this.smartArtNode.getShapeData().getLayoutData().setX(0);
					this.smartArtNode.getShapeData().getLayoutData().setY(0);
					this.smartArtNode.getShapeData().getLayoutData().resetX(0);
					this.smartArtNode.getShapeData().getLayoutData().resetY(0);
				}
			}
			else
			{
				// The node's layout offset is added to the move, and each axis is stored as a
				// fraction of the layout size times 100000; e.g. dx 5 plus offset 5 over w 100
				// gives 10000.
				Vector offset = this.smartArtNode.getLayoutOffsets().getOffsetFor(this.smartArtNode).getVector();
				dx += offset.getX();
				dy += offset.getY();
				if (MathF.abs(dx) > 0.05)
				{
					this.smartArtNode.getShapeData().getLayoutData().resetX(0);
					this.smartArtNode.getShapeData().getLayoutData().setX(TypeChecks.roundScaled((dx / w) * 100000, 14));
				}

				if (MathF.abs(dy) > 0.05)
				{
					this.smartArtNode.getShapeData().getLayoutData().resetY(0);
					this.smartArtNode.getShapeData().getLayoutData().setY(TypeChecks.roundScaled((dy / h) * 100000, 14));
				}
			}
		}

		if (newArgs.getRotation() != oldArgs.getRotation())
		{
			double nextRotation = newArgs.getRotation();
			// When the layout or old rotation is nonzero, the relative rotation is subtracted
			// before the value is stored in 60000ths; e.g. new 30 with relative 10 stores 1200000.
			if (this.smartArtNode.getShapeData().getLayoutData().getRotation() != 0 || oldArgs.getRotation() != 0)
			{
				nextRotation -= rotation;
			}

			this.smartArtNode.getShapeData().getLayoutData().setRotation(TypeChecks.roundScaled(nextRotation * 60000.0, 14));
		}

		if (oldArgs.getFlipH() != newArgs.getFlipH())
		{
			this.smartArtNode.getShapeData().getLayoutData().setFlipH(newArgs.getFlipH());
		}

		if (oldArgs.getFlipV() != newArgs.getFlipV())
		{
			this.smartArtNode.getShapeData().getLayoutData().setFlipV(newArgs.getFlipV());
		}

		// The base shape applies the arguments before the layout pass ends.
		super.applyChanges(newArgs);
		this.smartArtNode.getLayoutEngine().getRootPass().getCurrentPass().endPass();
	}

	final void updateAngle(double angle)
	{
		// Calls the base getChangeArgs, so setting the angle does not begin a layout pass.
		super.getChangeArgs().setAngle((float)angle);
	}

	@Override
	PointF2[] getPathPoints()
	{
		return null;
	}

	@Override
	float[] getWeights()
	{
		return null;
	}

	final void setShapeTypeInternal(int shapeType)
	{
		// Skips the -1 and 0 checks and leaves the node's shape data untouched.
		super.setShapeType(shapeType);
	}

	final TextFrame getTextFrame()
	{
		return this.textFrame;
	}

	final void setTextFrame(TextFrame value)
	{
		this.textFrame = value;
	}

	final AutoShapeData getAutoShapeData()
	{
		return (AutoShapeData)super.getShapeData();
	}

	final SmartArtShapeNode getSmartArtNode()
	{
		return this.smartArtNode;
	}

	private List<ShapeNodeLink> getParentNodes()
	{
		List<ShapeNodeLink> parentNodes = new List<ShapeNodeLink>();
		// With no shape references, the node itself is the only parent link.
		if (smartArtNode.getShapeReferences().size() == 0)
		{
			parentNodes.addItem(smartArtNode);
		}
		else
		{
			for (Object ref : smartArtNode.getShapeReferences())
			{
				parentNodes.addItem((ShapeReference) ref);
			}

		}

		return parentNodes;
	}

	final SmartArtShapeData getSmartArtData()
	{
		// Returns the first shape reference's data when any exist, otherwise the node's own.
		return smartArtNode.getShapeReferences().size() > 0 ? ((ShapeReference) smartArtNode.getShapeReferences().get_Item(0)).getShapeData() : smartArtNode.getShapeData();
	}

	@Override
	ShapeData getShapeData()
	{
		// Both this and the data holder are the base class's shape data cast to AutoShapeData.
		return getAutoShapeData();
	}

	@Override
	DataHolder getDataHolder()
	{
		return getAutoShapeData();
	}
}
