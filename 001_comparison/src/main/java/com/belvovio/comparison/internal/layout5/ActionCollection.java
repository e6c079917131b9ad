package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.drawing.Geometry;
import com.belvovio.comparison.internal.layout5.runtime.drawing.Matrix2D;
import com.belvovio.comparison.internal.layout5.runtime.geometry.Vector2F;

public class ActionCollection
{
	/**
	 * Transformation.
	 */
	private Vector2F transform = new Vector2F();
	/**
	 * Level.
	 */
	private int level;
	
	/**
	 * Sets transformation.
	 *
	 * @param value The Transform.
	 */
	void setTransform(Vector2F value)
	{
		transform = value.copy();
	}
	
	/**
	 * Sets the level.
	 *
	 * @param value The level.
	 */
	public final void setLevel(int value)
	{
		level = value;
	}
	
	/**
	 * Geometry.
	 */
	private Geometry geometry;
	
	/**
	 * Sets geometry.
	 *
	 * @param value The Geometry.
	 */
	final void setGeometry(Geometry value)
	{
		geometry = value;
	}

	/**
	 * Offset.
	 */
	private Vector2F offset = new Vector2F();
	
	/**
	 * Gets offset.
	 */
	Vector2F getOffset()
	{
		return offset.copy();
	}
	/**
	 * Sets offset.
	 *
	 * @param value The Offset.
	 */
	void setOffset(Vector2F value)
	{
		offset = value.copy();
	}
	
	private static Dimension2 defaultStyle;
	
	/** 
	 Returns default style. 
	*/
	private static Dimension2 getDefaultStyle()
	{
		if (defaultStyle == null)
		{
			defaultStyle = new Dimension2(NameProvider.getDefault().resolveDefaultName(), 8.0F);
		}
		return defaultStyle;
	}
	
	private static Dimension2 defaultStyleBold;

	/// <summary>
	/// Инициализирует новый экземпляр класс <see cref="ActionCollection"/>.
	/// </summary>
	public ActionCollection()
	{
		setTransform(Vector2F.getUnit().copy());
		this.setLevel(1);
		this.setOffset(Vector2F.getEmpty().copy());
		setStyle(getDefaultStyle());
	}

	public ActionCollection(Dimension2 style)
	{
		setTransform(Vector2F.getUnit().copy());
		this.setLevel(1);
		this.setOffset(Vector2F.getEmpty().copy());
		this.setStyle(style);
	}
	
	/// <summary>
	/// Creates an instance with the default style.
	/// </summary>
	/// <returns>экземпляр класс <see cref="ActionCollection"/>.</returns>
	static ActionCollection createDefault()
	{
		ActionCollection a = new ActionCollection();
		a.setOffset(Vector2F.getEmpty().copy());
		a.setStyle(getDefaultStyle());
		return a;
	}

	/// <summary>
	/// Creates an instance with the bold default style.
	/// </summary>
	/// <returns>экземпляр класс <see cref="ActionCollection"/>.</returns>
	static ActionCollection createBold()
	{
		ActionCollection a = new ActionCollection();
		a.setOffset(Vector2F.getEmpty().copy());
		a.setStyle(getDefaultStyleBold());
		return a;
	}
	
	/// <summary>
	/// Вычисляет значение преобразоватия из смещения.
	/// </summary>
	final Matrix2D computeMatrix()
	{
		return Matrix2D.fromOffset(getOffset().copy());
	}
	
	/// <summary>
	/// Style.
	/// </summary>
	private Dimension2 style;
	
	/// <summary>
	/// Returns the style.
	/// </summary>
	public final Dimension2 getStyle()
	{
		return this.style;
	}
	
	/// <summary>
	/// Sets the style and resets the geometry.
	/// </summary>
	/// <param name="value">The style.</param>
	public final void setStyle(Dimension2 value)
	{
		this.style = value;
		this.setGeometry((Geometry) null);
	}

	private static Dimension2 getDefaultStyleBold()
	{
		if (defaultStyleBold == null)
		{
			defaultStyleBold = new Dimension2(NameProvider.getDefault().resolveDefaultName(), 8.0F, 1);
		}
		return defaultStyleBold;
	}

	
	public void setIndex(int value)
	{ 
	    index = value; 
	}
    private int index; 
}
