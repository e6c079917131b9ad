/*
 * Walks laid-out nodes and turns them into render nodes that draw into a RenderContext. Each
 * RenderNode reports position and size in points, taken from its layout node's units divided by
 * 1000 unless X or Y has been overridden. processNodes walks a node chain and skips nodes inside
 * runs, except vertical ones, which are grouped and drawn together. processRunsWithOffset gives
 * each run a staging node with a transform matrix and wraps its content in context.begin and
 * context.end. It then renders the content nodes from the run's node up to the start node's next
 * link.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.css.FloatUtils;
import com.belvovio.comparison.internal.crypto.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.Matrix3;
import com.belvovio.comparison.internal.css.TypeUtil;

import java.util.ArrayList;

class RenderNode
{
	private LayoutNode node;
	private Matrix3 matrix;
	private Object scaleOverride;
	/**
	 * NaN marks that no Y override is set; hasOverrideY tests for it.
	 */
	private float overrideY = Float.NaN;
	private ByteSource bounds = ByteSource.EMPTY;

	RenderNode(LayoutNode node)
	{
		this.node = node;
	}

	void process(RenderContext context) throws Exception
	{
	}

	long getOffset() throws Exception
	{
		return FloatUtils.pack(getX(), getY());
	}

	void setOffsetBits(long val)
	{
		// The low 32 bits hold the bit pattern of the X float; Y comes from FloatUtils.highFloat
		// of the same value.
		setX(Float.intBitsToFloat((int) val));
		overrideY = FloatUtils.highFloat(val);
	}

	float getX() throws Exception
	{
		if (scaleOverride != null)
		{
			// A set X override replaces the node value; otherwise units are divided by 1000, so
			// 12500 units give 12.5.
			return (float) scaleOverride;
		}

		return getNode().getXUnits() / 1000f;
	}

	final void setX(float val)
	{
		scaleOverride = val;
	}

	float getY() throws Exception
	{
		if (hasOverrideY())
		{
			return overrideY;
		}

		return getNode().getYUnits() / 1000f;
	}

	final void setOverrideY(float val)
	{
		overrideY = val;
	}

	protected final boolean hasOverrideY()
	{
		if (!Float.isNaN(overrideY))
			return true;
		return false;
	}

	float getWidth() throws Exception
	{
		return getNode().getWidthUnits() / 1000f;
	}

	float getHeight() throws Exception
	{
		return getNode().getHeightUnits() / 1000f;
	}

	final ByteSource getRect() throws Exception
	{
		return new ByteSource(getX(), getY(), getWidth(), getHeight());
	}

	ByteSource getBounds() throws Exception
	{
		return bounds;
	}

	final boolean hasBounds() throws Exception
	{
		if (!getBounds().equals(ByteSource.EMPTY))
			return true;
		return false;
	}

	final Matrix3 getMatrix()
	{
		return matrix;
	}

	final void setMatrix(Matrix3 value)
	{
		matrix = value;
	}

	static void processNodes(RenderContext context, LayoutNode node) throws Exception
	{
		while (node != null)
		{
			if (NodeRuns.isInRun(node))
			{
				// A span whose render link has a vertical layout starts a group: the whole group
				// is processed at once and the walk resumes at the node returned after it. Other
				// nodes inside runs are skipped here.
				if (node.getNodeType() == 32 && ((SpanLayoutNode) node).getRenderLink() != null
						&& ((SpanLayoutNode) node).getRenderLink().getLayout().isVertical())
				{
					node = processVerticalRuns(context, (SpanLayoutNode) node);
					continue;
				}

				node = node.getNextNode();
				continue;
			}

			RenderNode render;
			switch (node.getNodeType())
			{
				case 32:
					render = new SpanNode(node);
					break;

				default:
					render = new RunWrapper(node);
					break;
			}

			// After processing, the walk continues with the node stored in render.next.
			render.process(context);
			node = render.next;
		}
	}

	// Collects the consecutive vertical runs starting at the given node and renders them together.
	private static LinkedNode processVerticalRuns(RenderContext context, SpanLayoutNode start) throws Exception
	{
		NodeRuns.isInRun((LayoutNode) start);
		start.getRenderLink().getLayout().isVertical();

		ArrayList<RenderLink> runs = new ArrayList<RenderLink>();
		LinkedNode current;
		// Starting from a run's start node, the loop moves to that node's next link each time,
		// collecting run links while nodes stay inside a run with a vertical layout.
		for (current = start; NodeRuns.isInRun(current) && current.getRenderLink().getLayout().isVertical();
				current = ((LinkedNode) current.getRenderLink().getStartNode()).getNextLink())
		{
			ListUtil.add(runs, current.getRenderLink());
		}

		// Integer.MIN_VALUE means no base offset; only a span outside any run, ending the group,
		// supplies one from its holder.
		int offset = Integer.MIN_VALUE;
		if (current.getNodeType() == 32 && !NodeRuns.isInRun(current))
		{
			SpanLayoutNode span = (SpanLayoutNode) current;
			offset = ((SpanHolder) span.getLinkHolder()).getBaseOffset();
		}

		processRunsWithOffset(context, runs, offset);
		// Returning the stopping node lets processNodes continue right after the group.
		return current;
	}

	static void processRuns(RenderContext context, Iterable<RenderLink> runs) throws Exception
	{
		processRunsWithOffset(context, runs, Integer.MIN_VALUE);
	}

	static void processRunsWithOffset(RenderContext context, Iterable<RenderLink> runs, int offset) throws Exception
	{
		if (runs == null)
			return;

		for (RenderLink run : runs)
		{
			// Hidden runs and runs of kind 25604 are skipped.
			if (!(!run.isHidden() && run.getKind() != 25604))
			{
				continue;
			}

			RenderNode stage = new RenderNode(run.getNode());
			stage.setMatrix(new Matrix3());

			// The run is resolved before its rectangle is read.
			if (!run.isResolved())
			{
				run.resolve();
			}

			RectF src = run.getRect();

			// vertical layouts: make the rectangle relative to the node's format position
			if (run.getLayout().isVertical())
			{
				RenderFormat format = run.getNode().getFormat();
				float left = src.getLeft() - format.getXUnits();
				float top = src.getTop() - format.getYUnits();
				src = new RectF(left, top, src.getWidth(), src.getHeight());
			}

			ByteSource rect = TypeUtil.toBounds(src.getRaw());

			if (run.getLayout().isRotated())
			{
				// Rotation 3 turns the matrix by -90 degrees and any other rotation by 90. After
				// the turn, the positive case shifts by the rectangle width and the negative case
				// by its height; both then move to the rectangle's X and Y.
				float angle = run.getLayout().getRotation() == 3 ? -90 : 90;

				stage.getMatrix().rotate(angle, 1);
				if (angle > 0)
				{
					stage.getMatrix().translate(rect.getWidth(), 0, 1);
				}
				else
				{
					stage.getMatrix().translate(0, rect.getHeight(), 1);
				}
			}

			stage.getMatrix().translate(rect.getX(), rect.getY(), 1);

			// Only runs of kind 21537 get computed bounds; the others keep ByteSource.EMPTY, so
			// hasBounds is false for them.
			if (run.getKind() == 21537)
			{
				stage.bounds = computeBounds(run, stage.getMatrix());
			}

			// This begin is paired with the end call after the content loop for the same stage.
			context.begin(stage);

			run.getStartNode().detach();
			run.getNode().detach();

			run.getStartNode();
			LinkedNode anchor = ((LinkedNode) run.getStartNode()).getNextLink();
			LinkedNode nextTextAnchor = (LinkedNode) run.getNode();

			// Walks content from the run's node up to, but not including, the start node's next
			// link. Each anchor's units are packed into an offset that the render node applies
			// through setOffsetBits.
			while (nextTextAnchor != anchor)
			{
				long offsetBits = TypeUtil.packPoint(nextTextAnchor.getXUnits(), nextTextAnchor.getYUnits());
				offsetBits = TypeUtil.normalizeOffset(offsetBits);
				RenderNode render = null;

				switch (run.getKind())
				{
					// Kind 21595 renders only the first anchor and then ends the loop.
					case 21595:
						render = new RunWrapper(nextTextAnchor);
						nextTextAnchor = anchor;
						break;

					case 25604:
						throw new IllegalStateException();

					default:
						// A span jumps to its link holder's target, and a block to the owner of
						// its first text run's target; in both cases the walk then steps to that
						// node's next link.
						if (nextTextAnchor.getNodeType() == 32)
						{
							render = SpanNode.create(nextTextAnchor, offset);
							nextTextAnchor = (LinkedNode) nextTextAnchor.getLinkHolder().getTarget();
						}
						else
						{
							render = new RunWrapper(nextTextAnchor);
							TextSpan inlineSpan = ((BlockNode) nextTextAnchor).getTextBlock().getFirstRun();
							RunHolder span = (RunHolder) inlineSpan.getOwnerRun();
							nextTextAnchor = (BlockNode) span.getTarget();
						}

						nextTextAnchor = nextTextAnchor.getNextLink();
						break;
				}

				render.setOffsetBits(offsetBits);
				render.process(context);
			}

			context.end(stage);
		}
	}

	private static ByteSource computeBounds(RenderLink run, Matrix3 matrix)
			throws
			Exception
	{
		boolean isRotated = run.getLayout().isRotated();
		float left, right;
		float top = 0;
		left = right = 0;

		// An offset of Integer.MIN_VALUE means none and gives a top of 0; otherwise units become
		// points, so 2500 gives 2.5.
		top = run.getOffsetUnits() == Integer.MIN_VALUE ? 0 : run.getOffsetUnits() / 1000f;

		if (!run.isResolved())
		{
			run.resolve();
		}

		ByteSource rect1 = TypeUtil.toBounds(run.getRect().getRaw());
		ByteSource rect2 = TypeUtil.toBounds(run.getEndRect().getRaw());


		// For rotated runs, both rectangles are mapped through the stage matrix and the leading
		// and trailing units widen the box.
		if (isRotated)
		{
			rect1 = matrix.transform(rect1);
			rect2 = matrix.transform(rect2);

			left = ((RotatedRenderLink) run).getLeadingUnits() / 1000f;
			right = ((RotatedRenderLink) run).getTrailingUnits() / 1000f;
		}

		// The box places rect2 relative to rect1: with rect1 X 10, rect2 X 30 and left 2, X is 18,
		// and the width grows by left plus right.
		ByteSource bounds = new ByteSource(
				rect2.getX() - rect1.getX() - left,
				rect2.getY() - rect1.getY() + top,
				rect2.getWidth() + left + right,
				rect2.getHeight());

		return ByteSource.interpolate(bounds, 0.4f, 0.6f);
	}

	final int getShapeType()
	{
		return getNode().getStyleInfo().getType();
	}

	final boolean hasSpecialShapeType()
	{
		switch (getShapeType())
		{
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				return true;

			default:
				return false;
		}
	}

	LayoutNode getNode()
	{
		return node;
	}

	LayoutNode next;
}
