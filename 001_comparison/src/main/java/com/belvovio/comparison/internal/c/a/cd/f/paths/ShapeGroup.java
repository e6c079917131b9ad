/*
 * Path element holding an ordered list of child elements and pushing visits, bounds transforms and
 * segment clipping down through them. Adding or removing a child here sets or clears its parent.
 * transformSegment walks the tree recursively and rewrites the list in place: it wraps or replaces
 * some children, disables or removes those outside a segment, and reports whether any child was
 * kept. Subclasses shape that pass through protected hooks, whose defaults leave inputs unchanged
 * apart from marking the group suppressed. computeMatrix runs the same hooks over every enclosing
 * group to combine their transforms.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paths;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.lib.cad.formats.drawing.Color2;
import com.belvovio.comparison.internal.core.lib.cad.formats.drawing.MaterialBinding;
import com.belvovio.comparison.internal.core.lib.cad.formats.drawing.Matrix2;
import com.belvovio.comparison.internal.core.lib.cad.formats.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.lib.cad.formats.frames.Frame;
import com.belvovio.comparison.internal.core.lib.cad.formats.operators.Operators;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

@CadSerializable
public abstract class ShapeGroup extends PathElement
{

	private final ItemList<PathElement> children6 = new ItemList<PathElement>();
	/**
	 * Set by markProcessed after a transforming pass; once set, leaf children count as kept
	 * without a bounds test and settings-object children are no longer converted.
	 */
	protected boolean suppressed = false;
	private boolean hidden;


	public int childCount()
	{
		return children6.size();
	}


	final boolean getHidden()
	{
		return hidden;
	}


	public final void setHidden(boolean value)
	{
		hidden = value;
	}


	public PathElement getChild(int index)
	{
		return children6.get_Item(index);
	}


	@Override
	public void accept(ShapeVisitor visitor)
	{
		// Hidden groups are skipped even for a visitor that asks to visit all; a disabled group is
		// skipped unless shouldVisitAll returns true.
		if (getHidden())
			return;

		if (getEnabled() || visitor.shouldVisitAll())
		{
			for (int i = 0; i < childCount(); i++)
			{
				PathElement child = getChild(i);
				try
				{
					child.accept(visitor);
				}
				catch (RuntimeException ex)
				{
					// The new message holds the child's type name, the original message and its
					// stack trace, and the original failure is kept as the cause.
					throw new ArgumentException2(StringUtils
							.concat(ObjectUtils.getTypeName(child), " : ", ex.getMessage(), "[ ", ex.getStackTrace(), "]"), ex);
				}
			}
		}
	}


	public void insertChild(int index, PathElement child)
	{
		child.setParent(this);
		children6.insertItem(index, child);
	}


	public int addChild(PathElement child)
	{
		// Null is ignored and reported as -1; otherwise the index returned is the last slot.
		if (child == null)
		{
			return -1;
		}

		child.setParent(this);
		children6.add(child);
		return children6.size() - 1;
	}


	public void removeChild(PathElement child)
	{
		int idx = children6.indexOf(child);
		// A child not in the list is left untouched, including its parent.
		if (idx != -1)
		{
			child.setParent(null);
			children6.removeAt(idx);
		}
	}


	public final void addChildren(PathElement[] children4Write)
	{
		for (int i = 0; i < children4Write.length; i++)
		{
			addChild(children4Write[i]);
		}
	}


	public void clearChildren()
	{
		// Only empties the list; the former children keep their parent reference.
		children6.clear();
	}


	public final int indexOfChild(PathElement shapeItem)
	{
		return children6.indexOf(shapeItem);
	}


	@Override
	public void transform(Vector3D[] min, Vector3D[] max, Matrix2 transformMatrix, boolean isLocal)
	{
		super.transform(min, max, transformMatrix, isLocal);
		// Every child writes into the same min and max arrays, so on return they hold the combined
		// extent of this group and its children.
		for (int idx = 0; idx < childCount(); idx++)
		{
			getChild(idx).transform(min, max, transformMatrix, isLocal);
		}

	}


	@Override
	public boolean transformSegment(Vector3D segmentMin, Vector3D segmentMax, Matrix2 matrix, double transZBasePointgHalfWidth,
			MaterialBinding transZBasePointmaterial, boolean clear, int transZBasePointmode, double transZBasePointpixelTolerance,
			boolean transZBasePointwriteHyperLinks)
	{
		// A disabled group is processed only when hyperlinks are being written and it carries a
		// layer name; otherwise it reports true, as if no child were kept.
		if (!getEnabled())
		{
			if (!transZBasePointwriteHyperLinks)
			{
				return true;
			}

			if (!getProperties().containsKey(LayerProperty.LAYER_NAME_KEY))
			{
				return true;
			}

		}

		boolean actuallyChangedChildren = false;

		// Mode 2 forces transforming; prepareMatrix can also force it through its flag, except in
		// mode 0.
		boolean needTransform = transZBasePointmode == 2;

		Matrix2 finalMatrix;
		boolean[] flag = new boolean[] {false};
		finalMatrix = prepareMatrix(matrix, transZBasePointmode, transZBasePointpixelTolerance, flag);

		if (flag[0])
		{
			if (transZBasePointmode != 0)
				needTransform = true;
		}



		Vector3D[] actualMin = new Vector3D[] {segmentMin};
		Vector3D[] actualMax = new Vector3D[] {segmentMax};

		transformPoints(segmentMin, segmentMax, finalMatrix, actualMin, actualMax);

		segmentMin = actualMin[0];
		segmentMax = actualMax[0];

		boolean actualClear = shouldProcess(clear);

		transZBasePointgHalfWidth = scaleValue(transZBasePointgHalfWidth);
		// The half width is scaled by the larger magnitude of M11 and M22: half width 2 with M11 =
		// -3 and M22 = 1.5 gives a tolerance of 6; children still receive the unscaled pixel
		// tolerance.
		double scaledPixelTolerance = scaleByMatrix(transZBasePointgHalfWidth, finalMatrix);

		MaterialBinding actualBinding = adjustTarget(transZBasePointmaterial, finalMatrix);

		for (int idx = 0; idx < children6.size(); idx++)
		{
			PathElement child = children6.get_Item(idx);

			if (!child.getEnabled() && (!transZBasePointwriteHyperLinks || !child.getProperties().containsKey(LayerProperty.LAYER_NAME_KEY)))
			{
				continue;
			}


			boolean removeChild = false;

			if (Operators.is(child, ShapeGroup.class))
			{
				ShapeGroup sg = (ShapeGroup) child;

				if (Operators.is(sg, CadSettingsObject.class))
				{

					if (((CadSettingsObject) sg).getTransform() != null)
					{
						// When transforming, a settings object with its own transform is swapped
						// for a CompositePath with its children, pen, transform and container
						// group; addChildren re-parents those children, and the recursion below
						// runs on the new path.
						if (needTransform && !suppressed && actualBinding != null)
						{

							CompositePath newItem = new CompositePath();

							newItem.addChildren(sg.children6.toArray(new PathElement[0]));


							newItem.setPen(actualBinding);
							newItem.setTransform(((CadSettingsObject) sg).getTransform());

							newItem.setContainerGroup(((CadSettingsObject) sg).getContainerGroup());

							children6.set_Item(idx, newItem);

							sg = newItem;
						}
					}
				}

				// The child gets the already mapped segment and matrix and is forced into mode 2
				// when this group transforms; false back means it kept something.
				if (!sg.transformSegment(segmentMin, segmentMax, finalMatrix, transZBasePointgHalfWidth, actualBinding, actualClear,
						needTransform ? (int) 2 : transZBasePointmode, transZBasePointpixelTolerance, transZBasePointwriteHyperLinks))
				{

					actuallyChangedChildren = true;
				}

				else
					if (actualClear && sg.childCount() > 0)
					{
						removeChild = true;
					}
			}
			else
			{
				// Without transforming, text with a transparent border color or empty bounds is
				// passed over, neither kept nor removed.
				if (Operators.is(child, TextItem.class) && !needTransform)
				{
					if (((TextItem) child).getBorderType() == Color2.TRANSPARENT || ((TextItem) child).getBounds().isEmpty())
					{

						continue;
					}

				}



				// Bounds start inverted at the extreme doubles so the first point written by
				// transform sets them.
				Vector3D childMin = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE);
				Vector3D childMax = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE);

				if (suppressed)
					actuallyChangedChildren = true;
				else
				{
					Vector3D[] actualChildMin = new Vector3D[] {childMin};
					Vector3D[] actualChildMax = new Vector3D[] {childMax};

					child.transform(actualChildMin, actualChildMax, finalMatrix, needTransform);

					childMin = actualChildMin[0];
					childMax = actualChildMax[0];

					// Outside means missing the segment by more than the tolerance on X or else on
					// Y; with segment X from 0 to 10 and tolerance 6, a child ending at X = -7 is
					// outside, one ending at -5 is kept.
					if ((childMax.getX() < segmentMin.getX() - scaledPixelTolerance)
							|| (childMin.getX() > segmentMax.getX() + scaledPixelTolerance))
					{
						if (actualClear)
						{
							removeChild = true;
						}
					}

					else
						if ((childMin.getY() > segmentMax.getY() + scaledPixelTolerance)
								|| (childMax.getY() < segmentMin.getY() - scaledPixelTolerance))
						{
							if (actualClear)
							{
								removeChild = true;
							}
						}

						else
						{
							actuallyChangedChildren = true;

							// When transforming, a kept ContextFactory or Frame is wrapped in a
							// new CadSettingsObject holding a copy of the final matrix, which
							// takes its list slot and becomes its parent.
							if ((Operators.is(child, ContextFactory.class)
									 || Operators.is(child, Frame.class)) && needTransform)
							{

								CadSettingsObject newItem = new CadSettingsObject();

								newItem.setTransform(finalMatrix.copy());


								newItem.addChild(child);

								children6.set_Item(idx, newItem);
							}

						}

				}
			}

			// Removal happens only when not transforming. A child with an EntityID property is
			// taken out only when this group has no parent of its own, and the index steps back so
			// the child shifted down is not skipped; every other case is disabled instead.
			if (removeChild && !needTransform)
			{
				if (child.getProperties().containsKey("EntityID"))
				{
					if (child.getParent() != null && child.getParent().getParent() == null)
					{
						removeChild(child);
						idx--;
					}
					else
					{
						child.setEnabled(false);
					}
				}
				else
				{
					child.setEnabled(false);
				}
			}
		}


		if (needTransform)
		{
			markProcessed(actualBinding, finalMatrix);
		}

		// True means no child was kept, letting a calling group drop this one when clearing.
		return !actuallyChangedChildren;
	}


	protected MaterialBinding adjustTarget(MaterialBinding actualBinding, Matrix2 finalMatrix)
	{
		return actualBinding;
	}


	protected void markProcessed(MaterialBinding actualBinding, Matrix2 finalMatrix)
	{
		if (!suppressed)
			suppressed = true;
	}


	/**
	 * Collects this group and each enclosing ShapeGroup, then walks from the outermost inward,
	 * passing the running matrix through each prepareMatrix with mode 0 and unlimited tolerance
	 * and the segment corners through each transformPoints. Both arrays are overwritten in place
	 * with the innermost group's corners; the combined matrix is returned.
	 */
	public Matrix2 computeMatrix(Vector3D[] segmentMin, Vector3D[] segmentMax)
	{
		ShapeGroup group = this;


		ItemList<ShapeGroup> writeMap = new ItemList<ShapeGroup>();

		while (group != null)
		{
			writeMap.addItem(group);
			group = Operators.as(group.getParent(), ShapeGroup.class);
		}

		Matrix2 transformMatrix = new Matrix2();

		Vector3D insertion = null;
		Vector3D dimension = null;

		for (int idx = writeMap.size() - 1; idx >= 0; idx--)
		{
			group = writeMap.get_Item(idx);
			if (group == null)
				continue;

			boolean[] flag = new boolean[] {false};
			transformMatrix = group.prepareMatrix(transformMatrix, 0, Double.MAX_VALUE, flag);
			boolean transZBasePointisLocal = flag[0];

			Vector3D[] actualInsertion = new Vector3D[] {insertion};
			Vector3D[] actualDimension = new Vector3D[] {dimension};

			group.transformPoints(segmentMin[0], segmentMax[0], transformMatrix, actualInsertion, actualDimension);

			insertion = actualInsertion[0];
			dimension = actualDimension[0];

			segmentMin[0] = insertion;
			segmentMax[0] = dimension;
		}

		return transformMatrix;
	}


	protected double scaleValue(double value)
	{
		return value;
	}


	protected final double scaleByMatrix(double value, Matrix2 finalMatrix)
	{
		double m1 = MathUtils.abs(finalMatrix.getM11());
		double m2 = MathUtils.abs(finalMatrix.getM22());
		return value * (m1 > m2 ? m1 : m2);
	}


	protected boolean shouldProcess(boolean actualClear)
	{
		return actualClear;
	}


	protected void transformPoints(Vector3D updatePenLocation, Vector3D segmentMax, Matrix2 matrix, Vector3D[] actualMin, Vector3D[] actualMax)
	{
		actualMin[0] = updatePenLocation;
		actualMax[0] = segmentMax;
	}


	protected Matrix2 prepareMatrix(Matrix2 originalMatrix, int transZBasePointmode, double transZBasePointpixelTolerance, boolean[] isLocal)
	{
		// The default never asks for a local transform and substitutes a new Matrix2 for null, so
		// callers always get a matrix back.
		isLocal[0] = false;

		if (originalMatrix == null)
		{
			originalMatrix = new Matrix2();
		}

		return originalMatrix;
	}

}
