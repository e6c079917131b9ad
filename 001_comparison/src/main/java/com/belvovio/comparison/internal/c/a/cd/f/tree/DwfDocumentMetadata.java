package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.imaging.core.metadata.Kinded;
import com.belvovio.comparison.internal.imaging.core.metadata.Located;
import com.belvovio.comparison.internal.imaging.core.metadata.Mimed;
import com.belvovio.comparison.internal.imaging.core.metadata.Owned;
import com.belvovio.comparison.internal.imaging.core.metadata.Sized;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfbase.DwfMetadataBase;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipContext;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipReader;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipWriter;
import com.belvovio.comparison.internal.shaded.lib.cad.core.util.TypeUtils;

/// <summary>
/// 	Represents a plain <c>Resource</c> entry with its attribute values.
/// </summary>
class DwfDocumentMetadata extends DwfMetadataBase
	implements Located, Owned, Kinded, Sized, Mimed
{
	/// <summary>
	/// 	Stores the MIME type.
	/// </summary>
	private String title;

	/// <summary>
	/// 	Stores the author.
	/// </summary>
	private String author;

	/// <summary>
	/// 	Stores the last author.
	/// </summary>
	private String subject;

	/// <summary>
	/// 	Stores the kind.
	/// </summary>
	private String keywords;

	/// <summary>
	/// 	Stores the size.
	/// </summary>
	private String comments;

	/// <summary>
	/// 	Stores the location.
	/// </summary>
	private String version;

	/// <summary>
	/// 	Initializes a new instance of the <c>DwfDocumentMetadata</c> class.
	/// </summary>
	/// <param name="context">An enclosing whip context to link with.</param>
	DwfDocumentMetadata(WhipContext context)
	{
		super(context);
	}

	/// <summary>
	/// 	Gets the MIME type.
	/// </summary>
	@Override
	public final String getMimeType()
	{
		// The MIME type is kept in the title field.
		return this.title;
	}

	/// <summary>
	/// 	Sets the MIME type.
	/// </summary>
	@Override
	public final void setMimeType(String value)
	{
		this.title = value;
	}

	/// <summary>
	/// 	Gets the author.
	/// </summary>
	@Override
	public final String getAuthor()
	{
		// The author is kept in the author field.
		return this.author;
	}

	/// <summary>
	/// 	Sets the author.
	/// </summary>
	@Override
	public final void setAuthor(String value)
	{
		this.author = value;
	}

	/// <summary>
	/// 	Gets the last author.
	/// </summary>
	@Override
	public final String getLastAuthor()
	{
		// The last author is kept in the subject field.
		return this.subject;
	}

	/// <summary>
	/// 	Sets the last author.
	/// </summary>
	@Override
	public final void setLastAuthor(String value)
	{
		this.subject = value;
	}

	/// <summary>
	/// 	Gets the kind.
	/// </summary>
	@Override
	public final String getKind()
	{
		// The kind is kept in the keywords field.
		return this.keywords;
	}

	/// <summary>
	/// 	Sets the kind.
	/// </summary>
	@Override
	public final void setKind(String value)
	{
		this.keywords = value;
	}

	/// <summary>
	/// 	Gets the size.
	/// </summary>
	@Override
	public final String getSize()
	{
		// The size is kept in the comments field, as a string.
		return this.comments;
	}

	/// <summary>
	/// 	Sets the size.
	/// </summary>
	@Override
	public final void setSize(String value)
	{
		this.comments = value;
	}

	/// <summary>
	/// 	Gets the location.
	/// </summary>
	@Override
	public final String getLocation()
	{
		// The location is kept in the version field.
		return this.version;
	}

	/// <summary>
	/// 	Sets the location.
	/// </summary>
	@Override
	public final void setLocation(String value)
	{
		this.version = value;
	}

	/// <summary>
	/// 	Reads the attributes of an object.
	/// </summary>
	/// <param name="reader">The <c>WhipReader</c> to read the object from.</param>
	@Override
	protected boolean readAttributes(WhipReader reader)
	{
	    // Read order is MIME type, owner, size, kind, location. The base-class attributes come
	    // after these.
	    reader.visit(TypeUtils.<Mimed>typeOf(this, Mimed.class));
	    reader.visit(TypeUtils.<Owned>typeOf(this, Owned.class));
	    reader.visit(TypeUtils.<Sized>typeOf(this, Sized.class));
	    reader.visit(TypeUtils.<Kinded>typeOf(this, Kinded.class));
	    reader.visit(TypeUtils.<Located>typeOf(this, Located.class));
		return super.readAttributes(reader);
	}

	/// <summary>
	/// 	Writes the attributes of an object.
	/// </summary>
	/// <param name="writer">The <c>WhipWriter</c> to write the object to.</param>
	@Override
	protected void writeAttributes(WhipWriter writer)
	{
        // This class's attributes are written before the base-class attributes, matching the read
        // side.
        writer.visit(TypeUtils.<Mimed>typeOf(this, Mimed.class));
        writer.visit(TypeUtils.<Owned>typeOf(this, Owned.class));
        writer.visit(TypeUtils.<Sized>typeOf(this, Sized.class));
        writer.visit(TypeUtils.<Kinded>typeOf(this, Kinded.class));
        writer.visit(TypeUtils.<Located>typeOf(this, Located.class));
		super.writeAttributes(writer);
	}
}
