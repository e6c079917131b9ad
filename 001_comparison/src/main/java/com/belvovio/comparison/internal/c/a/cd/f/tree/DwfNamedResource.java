package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.imaging.core.metadata.Bordered;
import com.belvovio.comparison.internal.imaging.core.metadata.Fonted;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfbase.DwfElementBase;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipReader;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipWriter;
import com.belvovio.comparison.internal.shaded.lib.cad.core.util.TypeUtils;

/// <summary>
/// 	Represents an entry in the resource list.
/// </summary>
public class DwfNamedResource extends DwfElementBase
	implements Fonted, Bordered
{
	/// <summary>
	/// 	Stores the border value.
	/// </summary>
	private String name;

	/// <summary>
	/// 	Stores the font value.
	/// </summary>
	private String value;

	/// <summary>
	/// 	Initializes a new instance of the <c>DwfNamedResource</c> class.
	/// </summary>
	public DwfNamedResource()
	{
	}

	/// <summary>
	/// 	Gets the border value.
	/// </summary>
	@Override
	public final String getBorder()
	{
		// The border value is kept in the name field.
		return this.name;
	}

	/// <summary>
	/// 	Sets the border value.
	/// </summary>
	@Override
	public final void setBorder(String value)
	{
		this.name = value;
	}

	/// <summary>
	/// 	Gets the font value.
	/// </summary>
	@Override
	public final String getFont()
	{
		// The font value is kept in the value field.
		return this.value;
	}

	/// <summary>
	/// 	Sets the font value.
	/// </summary>
	@Override
	public final void setFont(String value)
	{
		this.value = value;
	}

	/// <summary>
	/// 	Reads the attributes of an object.
	/// </summary>
	/// <param name="reader">The <c>WhipReader</c> to read the object from.</param>
	@Override
	protected boolean readAttributes(WhipReader reader)
	{
	    // Border is read before font, the same order writeAttributes uses. Base-class attributes
	    // come last in both methods.
	    reader.visit(TypeUtils.<Bordered>typeOf(this, Bordered.class));
	    reader.visit(TypeUtils.<Fonted>typeOf(this, Fonted.class));
		return super.readAttributes(reader);
	}

	/// <summary>
	/// 	Writes the attributes of an object.
	/// </summary>
	/// <param name="writer">The <c>WhipWriter</c> to write the object to.</param>
	@Override
	protected void writeAttributes(WhipWriter writer)
	{
        // Same order as readAttributes: border, then font, then the base class.
        writer.visit(TypeUtils.<Bordered>typeOf(this, Bordered.class));
        writer.visit(TypeUtils.<Fonted>typeOf(this, Fonted.class));
		super.writeAttributes(writer);
	}
}
