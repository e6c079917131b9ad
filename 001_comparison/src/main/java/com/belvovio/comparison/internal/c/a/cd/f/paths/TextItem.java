/*
 * Text element storing a string with its font, origin, size, fill and outline, whose bounding box
 * sits one font ascent above the origin. The color-based constructors wrap colors into a ColorFill
 * and a MaterialBinding and all funnel into one constructor that rejects a null font or text.
 * Setting the border or fill also caches a solid color in borderType or fillType, which ShapeGroup
 * reads to pass over transparent text. transform maps the box corners through the combined matrix
 * into the caller's bounds and can store that matrix as the item's own transform.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paths;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.lib.cad.formats.drawing.Border;
import com.belvovio.comparison.internal.core.lib.cad.formats.drawing.Color2;
import com.belvovio.comparison.internal.core.lib.cad.formats.drawing.ColorFill;
import com.belvovio.comparison.internal.core.lib.cad.formats.drawing.Font2;
import com.belvovio.comparison.internal.core.lib.cad.formats.drawing.MaterialBinding;
import com.belvovio.comparison.internal.core.lib.cad.formats.drawing.Matrix2;
import com.belvovio.comparison.internal.core.lib.cad.formats.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.core.lib.cad.formats.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.core.lib.cad.formats.geometry.SizeF;
import com.belvovio.comparison.internal.core.lib.cad.formats.operators.Operators;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

@CadSerializable
public class TextItem extends PathElement implements Transformable, PropertyWriter
{

	/**
	 * Defaults to 1; only the nine-argument constructor and setMode change it.
	 */
	private byte mode = 1;
	private Object tag;

	private final Font2 font;
	private Color2 borderType;
	private Border border;
	private Color2 fillType;
	private MaterialBinding fill;

	private Vector3D origin = Vector3D.zero();
	private SizeF size = SizeF.EMPTY.copy();
	private String text;

	private Matrix2 transform;

	private CompositePath containerGroup;

	private Fragment hyperlink;
	private final float ascent;
	private Style clip;

	private boolean mirrored = false;
	private float outlineWidth = 0.5f;


	public TextItem(Font2 font, Color2 color, Color2 outlineColor, Vector3D origin, String text, SizeF size, float ascent)
	{
		// Outline width defaults to 0.5.
		this(font, color, outlineColor, 0.5f, origin, text, size, ascent);
	}


	public TextItem(Font2 font, Border brush, MaterialBinding pen, Vector3D origin, String text, SizeF size, float ascent)
	{
		this(font, brush, pen, 0.5f, origin, text, size, ascent);
	}


	public TextItem(Font2 font, Border brush, MaterialBinding pen, float outlineWidth, Vector3D origin, String text,
			SizeF size, float ascent)
	{
		if (font == null)
		{
			throw new ArgumentNullException2("font");
		}

		if (text == null)
		{
			throw new ArgumentNullException2("text");
		}

		this.font = font;
		setBorder(brush);
		setFill(pen);
		this.outlineWidth = outlineWidth;
		// The origin vector is kept by reference, while size is copied into this item's own SizeF.
		this.origin = origin;
		this.text = text;
		size.copyTo(this.size);
		this.ascent = ascent;
	}


	public TextItem(Font2 font, Color2 color, Color2 outlineColor, float outlineWidth, Vector3D origin, String text, SizeF size,
			float ascent)
	{
		this(font, new ColorFill(color), new MaterialBinding(outlineColor, outlineWidth), outlineWidth, origin, text, size, ascent);
	}


	public TextItem(Font2 font, Color2 color, Color2 outlineColor, float outlineWidth, Vector3D origin, String text, SizeF size,
			float ascent, byte mode)
	{
		// outlineWidth serves both as the stored width and as the width of the outline binding.
		this(font, new ColorFill(color), new MaterialBinding(outlineColor, outlineWidth), outlineWidth, origin, text, size, ascent);
		this.mode = mode;
	}


	@Override
	public void accept(ShapeVisitor visitor)
	{
		// Disabled text is not visited.
		if (getEnabled())
			visitor.visitText(this);
	}


	public byte getMode()
	{
		return mode;
	}


	public void setMode(byte value)
	{
		mode = value;
	}


	public Font2 getFont()
	{
		return font;
	}


	public Color2 getBorderType()
	{
		return borderType;
	}


	public Border getBorder()
	{
		return border;
	}


	public void setBorder(Border value)
	{
		border = value;
		if (border != null)
		{
			// only a solid fill (type 0) carries a single color
			borderType = ((border.getType() == 0) ? ((ColorFill) border).getColor() : Color2.EMPTY);

		}
		else
			borderType = Color2.EMPTY;
	}


	public Color2 getFillType()
	{
		return fillType;
	}


	public MaterialBinding getFill()
	{
		return fill;
	}


	public void setFill(MaterialBinding value)
	{
		fill = value;


		// A binding without a brush leaves fillType at its previous value.
		if (fill == null)
			fillType = Color2.EMPTY;
		else
			if (fill.getBrush() != null)
			{
				fillType = (fill.getBrush().getType() == 0 ? ((ColorFill) fill.getBrush()).getColor() : Color2.EMPTY);
			}

	}


	public float getOutlineWidth()
	{
		return outlineWidth;
	}


	public float getStrokeWidth()
	{
		// Same value as getOutlineWidth.
		return outlineWidth;
	}


	public void setOutlineWidth(float value)
	{
		// Zero is accepted; only negative widths throw.
		if (value < 0f)
		{
			throw new ArgumentOutOfRangeException2("value",
					StringUtils.format("Invalid value of outline stroke widht {0}. A negative value is an error.", new Object[] {Float.valueOf(value)}));
		}
		else
		{
			outlineWidth = value;
		}
	}


	public Vector3D getOrigin()
	{
		return origin;
	}


	public void setOrigin(Vector3D value)
	{

		// Copies only X and Y into the existing origin, so any holder of that shared vector sees
		// the change.
		origin.setX(value.getX());
		origin.setY(value.getY());
	}


	public String getText()
	{
		return text;
	}


	@Override
	public Matrix2 getTransform()
	{
		return transform;
	}


	@Override
	public void setTransform(Matrix2 value)
	{
		transform = value;
	}


	@Override
	public CompositePath getContainerGroup()
	{
		return containerGroup;
	}


	public void setContainerGroup(CompositePath value)
	{
		containerGroup = value;
	}


	public Vector3D getPointX()
	{
		return new Vector3D(getX(), getY());
	}


	public SizeF getSize()
	{
		return size;
	}


	public void setSize(SizeF value)
	{
		value.copyTo(this.size);
	}


	public float getY()
	{
		// Uses the font's ascent rather than the ascent field: an origin Y of 100 with a font
		// ascent of 12 gives 88.
		return (float) (origin.getY() - font.getAscent());
	}


	public float getX()
	{
		return (float) origin.getX();
	}


	public Fragment getHyperlink()
	{
		return hyperlink;
	}


	@Override
	public void setHyperlink(Fragment value)
	{
		hyperlink = value;
	}


	public float getAscent()
	{
		return ascent;
	}


	public void appendText(String value, float delta)
	{

		text = StringUtils.concat(text, value);
		// Replaces size with a new instance widened by delta, so width 40 and delta 5 give 45; a
		// SizeF taken earlier from getSize keeps the old width.
		size = new SizeF(size.getWidth() + delta, size.getHeight());
	}


	public Box getBounds()
	{
		return new Box(getX(), getY(), size.getWidth(), size.getHeight());
	}


	public Object getTag()
	{
		return tag;
	}


	public void setTag(Object value)
	{
		tag = value;
	}


	public final boolean isMirrored()
	{
		return mirrored;
	}


	public final void setMirrored(boolean value)
	{
		mirrored = value;
	}


	public Style getClip()
	{
		return clip;
	}


	public void setClip(Style value)
	{
		clip = value;
	}


	@Override
	public void transform(Vector3D[] min, Vector3D[] max, Matrix2 transformMatrix, boolean isLocal)
	{
		// The base call always gets false for isLocal; the local flag is applied at the end.
		super.transform(min, max, transformMatrix, false);

		Matrix2 matrix = transformMatrix != null ? transformMatrix : new Matrix2();

		if (getTransform() != null)
		{
			// Multiplies a copy so the caller's matrix stays as passed.
			matrix = matrix.copy();
			matrix.multiply(getTransform());
		}

		ItemList<Vector3D> list = new ItemList<Vector3D>();

		// Only the top-left and bottom-right corners of the box are mapped and folded into min and
		// max.
		list.add(matrix.transformPoint(new Vector3D(getBounds().getX(), getBounds().getY())));

		list.add(matrix
				.transformPoint(new Vector3D(getBounds().getX() + getBounds().getWidth(), getBounds().getY() + getBounds().getHeight())));

		Iterator<Vector3D> iterator = list.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Vector3D pt = iterator.next();
				min[0].setX(MathUtils.min(min[0].getX(), pt.getX()));
				min[0].setY(MathUtils.min(min[0].getY(), pt.getY()));

				max[0].setX(MathUtils.max(max[0].getX(), pt.getX()));
				max[0].setY(MathUtils.max(max[0].getY(), pt.getY()));
			}
		}
		finally
		{
			// The iterator is disposed only if it implements Disposable.
			if (Operators.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		// With isLocal the combined matrix becomes this item's own transform.
		if (isLocal)
			setTransform(matrix);
	}
}
