/*
 * A named node that carries a 4x4 matrix and is read and written as a string followed by that
 * matrix. copy, clone, Clone and CloneTo all go through copyTo. equals compares name and matrix by
 * value through ObjectUtils.areEqual.
 */
package com.belvovio.comparison.internal.u3d.scene;

import com.belvovio.comparison.internal.vendor.engine.document.fileformats.u3d.elements.U3dMatrix4x4F;
import com.belvovio.comparison.internal.vendor.engine.document.framework.io.DataReader;
import com.belvovio.comparison.internal.vendor.engine.document.framework.io.DataWriter;
import com.belvovio.comparison.internal.vendor.engine.document.framework.lang.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

public class SceneNode extends DataObject implements Cloneable
{
	public String name;
	public U3dMatrix4x4F matrix = new U3dMatrix4x4F();

	public final void read(DataReader reader)
	{
		String[] Oname = new String[] { name };
		reader.readString(Oname);
		name = Oname[0];
		matrix.read(reader);
	}

	public final void write(DataWriter writer)
	{
		writer.writeString(name);
		matrix.write(writer);
	}

	/**
	 * Assigns the name string directly and passes the target's existing matrix to matrix.CloneTo,
	 * so the target must be non-null and keeps its own matrix instance.
	 */
	public void copyTo(SceneNode thisInstance)
	{
		thisInstance.name = name;
		matrix.CloneTo(thisInstance.matrix);
	}

	public SceneNode copy()
	{
		SceneNode thisInstance = new SceneNode();
		copyTo(thisInstance);
		return thisInstance;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean isEqualTo(SceneNode another)
	{
		return ObjectUtils.areEqual(another.name, name)
				&& ObjectUtils.areEqual(another.matrix, matrix);
	}

	@Override
	public boolean equals(Object another)
	{
		if (this == another)
			return true;
		if (!(another instanceof SceneNode))
			return false;
		return isEqualTo((SceneNode) another);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object thisInstance)
	{
		// Casts, so passing anything other than a SceneNode throws ClassCastException.
		copyTo((SceneNode) thisInstance);
	}
}
