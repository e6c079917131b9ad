/*
 * Abstract path element that adds a name, a weight, a position, a visibility flag, a secondary
 * text label and an optional settings-object link, leaving bounds to subclasses. The linked flag
 * is kept in step with the link only through setLink.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paths;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

@CadSerializable
public abstract class LabeledShape extends PathElement
{

	private float weight;
	private String name;
	private Vector3D position = Vector3D.zero();

	private boolean visible = true;
	private String tag = StringUtils.EMPTY;
	private CadSettingsObject link = null;
	private boolean linked = false;


	protected LabeledShape()
	{
	}


	public float getWeight()
	{
		return weight;
	}


	public void setWeight(float value)
	{
		weight = value;
	}


	/**
	 * Returns the stored vector itself, so changes made through it move this shape.
	 */
	public Vector3D getPosition()
	{
		return position;
	}


	/**
	 * Passes position to dst.copyTo as the target, so dst's coordinates are written into this
	 * shape's own position vector.
	 */
	public void copyPositionTo(Vector3D dst)
	{
		dst.copyTo(position);
	}


	public abstract Box getBounds();


	public String getName()
	{
		return name;
	}


	public void setName(String value)
	{
		name = value;
	}


	public boolean isVisible()
	{
		return visible;
	}


	public void setVisible(boolean value)
	{
		visible = value;
	}


	public boolean isLinked()
	{
		return linked;
	}


	public String getLabel2()
	{
		return tag;
	}


	public void setLabel2(String value)
	{
		tag = value;
	}


	public CadSettingsObject getLink()
	{
		return link;
	}


	public void setLink(CadSettingsObject value)
	{
		link = value;
		// A null link clears linked and any non-null link sets it, so isLinked never needs to test
		// the field.
		linked = link != null;
	}

}
