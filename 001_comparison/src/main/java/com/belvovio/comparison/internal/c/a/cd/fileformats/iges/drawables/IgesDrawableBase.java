package com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables;

import com.belvovio.comparison.internal.imaging.CadEntity;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/** 
 * 
 *  Defines an IGES drawable class.
 * 
*/
public abstract class IgesDrawableBase implements CadEntity, IIgesDrawable
{
	/** 
	 Properties of the drawable object.
	 
	*/
	protected IDrawableProperties props;
	/** 
	 List containing the points defining the drawable.
	 
	*/
	protected HomogeneousPoint[] points;
	
	/** 
	 The drawable object's Unique Identifier.
	 
	*/
	private String entityUID;


	@Override
	public final IDrawableProperties getProperties()
	{
		return this.props;
	}


	@Override
	public final HomogeneousPoint[] getAllPoints()
	{
		// Returns the stored array itself, not a copy. Changing it also changes every drawable
		// that shares the array, such as copies made by getNewPropsDrawable.
		return this.points;
	}


	@Override
	public final String getEntityUID()
	{
		return this.entityUID;
	}

	@Override
	public final void setEntityUID(String value)
	{
		this.entityUID = value;
	}

	
	public  final   String getId()
	{
		// Same value as the entity UID; null until setEntityUID is called.
		return this.getEntityUID();
	}


	public  final List<CadEntity> getChilds()
	{

        // Always empty, and each call builds a new list.
        return ItemList.toJava(createChildList());
       
	}

	public final ItemList<CadEntity> createChildList()
	{
		return new ItemList<CadEntity>();
	}

	/** 
	 Initializes a new instance of the "IgesDrawableBase" class.
	 
	 @param props <see cref="IDrawableProperties"/>
	 @param points Points defining the drawable.
	*/
	protected IgesDrawableBase(IDrawableProperties props, HomogeneousPoint[] points)
	{
		// Stores the array as given with no length check; subclasses enforce their own point
		// count.
		this.points = points;
		this.props = props;
	}

	/** 
	 Initializes a new instance of the "IgesDrawableBase" class with the help of
	 another drawable object. For points the old array is returned 1:1.
	 
	 @param drawable The old drawable object.
	 @param newProps <see cref="IDrawableProperties"/> of the new drawable.
	*/
	protected IgesDrawableBase(IIgesDrawable drawable, IDrawableProperties newProps)
	{
		this.props = newProps;
		// Shares the old drawable's point array instead of copying it. The entity UID is not
		// carried over and starts null.
		this.points = drawable.getAllPoints();
	}

	/** 
	 Creates a new drawable object with transformed points. All other data is kept.
	 
	 @param newPoints New points.
	 @return New drawable.
	*/
	@Override
	public abstract IIgesDrawable getTransformedDrawable(HomogeneousPoint[] newPoints);

	/** 
	 Creates a new drawable with other properties. Everything else is kept.
	 
	 @param newProps New properties.
	 @return New drawable with new properties.
	*/
	@Override
	public abstract IIgesDrawable getNewPropsDrawable(IDrawableProperties newProps);
}
