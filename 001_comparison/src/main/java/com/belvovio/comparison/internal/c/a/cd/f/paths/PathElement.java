/*
 * Forms the base of the path tree: each element has a parent link, an enabled flag, a label, a
 * property map and a user data list. Subclasses implement accept for visitors and may override
 * transform, transformSegment and createPath. By default these do nothing, return false and return
 * a new Matrix2, respectively. getCombinedPath climbs from this element through its parents,
 * collecting each createPath matrix and multiplying them into one.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paths;

import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.drawing.MaterialBinding;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.drawing.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.ConstructorMethodFlag;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

@CadSerializable
public abstract class PathElement
{
	/**
	 * Only assigned through setParent; while it is null, getCombinedPath uses this element's own
	 * matrix alone.
	 */
	private PathElement parent;
	private boolean enabled = true;
	private String label = StringUtils.EMPTY;
	private PropertyMap properties;
	public ItemList<Object> userData = new ItemList<Object>();

	protected PathElement()
	{
		this.properties = new PropertyMap();
		this.enabled = true;
	}

	public boolean getEnabled()
	{
		return this.enabled;
	}

	public void setEnabled(boolean value)
	{
		this.enabled = value;
	}

	public String getLabel()
	{
		return this.label;
	}

	public void setLabel(String value)
	{
		this.label = value;
	}

	@ConstructorMethodFlag
	public abstract void accept(ShapeVisitor visitor);

	public PathElement getParent()
	{
		return this.parent;
	}

	public void setParent(PathElement value)
	{
		this.parent = value;
	}

	public PropertyMap getProperties()
	{
		return this.properties;
	}

	public void transform(Vector3D[] bounds, Vector3D[] pMinMax, Matrix2 matrix, boolean rebuild) {
		// empty
	}

	public boolean transformSegment(Vector3D arp1, Vector3D arp2, Matrix2 matrix, double tess,
		MaterialBinding phase, boolean rebuild, int numIterations, double flatness, boolean calculateBoundsOnly) {
		return false;
	}

	public final Matrix2 getCombinedPath()
	{
		ItemList<Matrix2> matrices = new ItemList<Matrix2>();
		for (PathElement element = this; element != null; element = element.getParent())
		{
			// Matrices are collected from this element up to the root, so the list starts with the
			// element's own matrix.
			matrices.addItem(element.createPath());
		}
		Matrix2 combined = new Matrix2();
		Iterator<Matrix2> iterator = matrices.iterator();
		try
		{
			while (iterator.hasNext())
			{
				// Each matrix is appended in list order, this element first and the root last.
				combined.multiply(iterator.next(), InsertMode.Append);
			}
		}
		finally
		{
			// The iterator is disposed only if it implements Disposable, and this runs even when
			// multiplication throws.
			if (TypeUtils.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		return combined;
	}

	protected Matrix2 createPath()
	{
		// Elements that do not override this contribute a new Matrix2 to getCombinedPath.
		return new Matrix2();
	}
}
