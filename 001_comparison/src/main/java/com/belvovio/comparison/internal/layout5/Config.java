/*
 * Holds a transform matrix, a name and a size for layout settings. The constructor fills in
 * defaults: a copy of the default matrix, size 11 and a decoded name. Each setter replaces the
 * stored value, and the transform setter stores the argument's copy() rather than the argument
 * itself.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.model.layout.base.drawing.Matrix;

class Config extends SettingsBase
{
	private Matrix transform = new Matrix();

	public final void setTransform(Matrix value)
	{
		this.transform = value.copy();
	}
	private String name;

	public final void setName(String value)
	{
		this.name = value;
	}
	private int size;

	public final void setSize(int value)
	{
		this.size = value;
	}

	public Config()
	{
		this.setTransform(Matrix.getDefault().copy());
		this.setSize(11);
		this.setName(DocStrings.decode(new byte[]{}));
	}
}
