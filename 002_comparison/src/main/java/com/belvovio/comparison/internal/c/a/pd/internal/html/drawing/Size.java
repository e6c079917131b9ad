package com.belvovio.comparison.internal.c.a.pd.internal.html.drawing;

import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.guards.ArgumentGuard;

/**
 * <p>Class to represent size parameters of entity.</p>
 **/
@com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
@ApiMarker
@DocReferenceAttribute(
        mapped = true, matchKind = "origin", alias = "", arityId = "", nameId = "", matchedId = "", memberId = "T:Aspose.Html.Drawing.Size")
public class Size implements Cloneable
{

    @FieldAttribute
    @DocReferenceAttribute(
            memberId = "F:Aspose.Html.Drawing.Size.height")
    private Length height;

    /// <summary>
    /// Gets or sets the height.
    /// </summary>
    /// <value>The height.</value>
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(
            mapped = true, matchKind = "origin", alias = "", arityId = "", nameId = "", matchedId = "", memberId = "P:Aspose.Html.Drawing.Size.Height")
    public final Length getHeight( )
    {
        return this.height;
    }

    /// <summary>
    /// Gets or sets the height.
    /// </summary>
    /// <value>The height.</value>
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(
            mapped = true, matchKind = "origin", alias = "", arityId = "", nameId = "", matchedId = "", memberId = "P:Aspose.Html.Drawing.Size.Height")
    public final void setHeight( Length value )
    {
        // Setting null is rejected here, so once constructed a Size never holds a null width or
        // height.
        ArgumentGuard.checkNotNull( value, "value" );
        this.height = value;
    }

    /**
     * Never null after construction, for the same reason as height.
     */
    @FieldAttribute
    @DocReferenceAttribute(
            memberId = "F:Aspose.Html.Drawing.Size.width")
    private Length width;

    /// <summary>
    /// Gets or sets the width.
    /// </summary>
    /// <value>The width.</value>
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(
            mapped = true, matchKind = "origin", alias = "", arityId = "", nameId = "", matchedId = "", memberId = "P:Aspose.Html.Drawing.Size.Width")
    public final Length getWidth( )
    {
        return this.width;
    }

    /// <summary>
    /// Gets or sets the width.
    /// </summary>
    /// <value>The width.</value>
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(
            mapped = true, matchKind = "origin", alias = "", arityId = "", nameId = "", matchedId = "", memberId = "P:Aspose.Html.Drawing.Size.Width")
    public final void setWidth( Length value )
    {
        ArgumentGuard.checkNotNull( value, "value" );
        this.width = value;
    }

    /// <summary>
    /// Default initializes new instance of the <see cref="Size" /> class.
    /// </summary>
    /**
     Default initializes new instance of the <see cref="Size" /> class.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @ApiMarker
    @DocReferenceAttribute(
            mapped = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", alias = "", arityId = "", nameId = "M:Aspose.Html.Drawing.Size.#ctor", matchedId = "M:Aspose.Html.Drawing.Size.#ctor", memberId = "M:Aspose.Html.Drawing.Size.#ctor()")
    public Size( )
    {
        // Chains through the int constructor, so a default Size is zero pixels wide and zero
        // pixels high rather than having null sides.
        this( 0, 0 );
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="Size" /> class.
    /// </summary>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    /**
     Initializes a new instance of the <see cref="Size" /> class.

     @param width The width.
     @param height The height.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @ApiMarker
    @DocReferenceAttribute(
            mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", arityId = "M:Aspose.Html.Drawing.Size.#ctor(#2)", nameId = "M:Aspose.Html.Drawing.Size.#ctor", matchedId = "M:Aspose.Html.Drawing.Size.#ctor(Length,Length)", memberId = "M:Aspose.Html.Drawing.Size.#ctor(Length,Length)")
    public Size( Length width, Length height )
    {
        // Checked before either setter runs so the error names the constructor parameter ("width"
        // or "height") instead of the setter's "value".
        ArgumentGuard.checkNotNull( width, "width" );
        ArgumentGuard.checkNotNull( height, "height" );
        this.setWidth( width );
        this.setHeight( height );
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="Size" /> class.
    /// </summary>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    /**
     Initializes a new instance of the <see cref="Size" /> class.

     @param width The width.
     @param height The height.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi
    @ApiMarker
    @DocReferenceAttribute(
            mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", alias = "", arityId = "M:Aspose.Html.Drawing.Size.#ctor(#2)", nameId = "M:Aspose.Html.Drawing.Size.#ctor", matchedId = "", memberId = "M:Aspose.Html.Drawing.Size.#ctor(int,int)")
    public Size( int width, int height )
    {
        // Plain integers are taken as pixel counts; width comes first, matching the Length
        // constructor.
        this( Unit.fromPixels( width ), Unit.fromPixels( height ) );
    }

    /// <summary>
    /// Clones this instance.
    /// </summary>
    @ConstructorAttribute
    @DocReferenceAttribute(
            memberId = "M:Aspose.Html.Drawing.Size.Clone()")
    final Size deepClone( )
    {
        // The memberwise copy is shallow: it still refers to the same Length objects as this
        // instance.
        final Size size = (Size) this.memberwiseClone( );
        // Builds a new Length from value and unit type so the clone and the original do not share
        // width or height objects.
        size.setWidth( new Length( this.getWidth( ).getValue( ), this.getWidth( ).getUnitType( ) ) );
        size.setHeight( new Length( this.getHeight( ).getValue( ), this.getHeight( ).getUnitType( ) ) );
        return size;
    }

    protected Object memberwiseClone( )
    {
        try
        {
            // Size implements Cloneable, so Object.clone makes a field-by-field copy here and does
            // not throw for Size or its subclasses.
            return this.clone( );
        }
        catch( CloneNotSupportedException ex )
        {
            // Only reached if clone refuses; the checked exception is turned into an unchecked one
            // so callers need not declare it.
            throw new IllegalStateException( ex );
        }
    }

    /// <summary>
    /// Size helper.
    /// </summary>
    @ApiMarker
    @HelperMarker
    @DocReferenceAttribute(
            memberId = "T:Aspose.Html.Drawing.Size.SizeHelper")
    public static class SizeHelper
    {
        /// <summary>
        /// Clones the specified size.
        /// </summary>
        /// <param name="size">The size.</param>
        @ApiMarker
        @HelperMarker
        @DocReferenceAttribute(
                memberId = "M:Aspose.Html.Drawing.Size.SizeHelper.Clone(Size)")
        public static Size cloneSize( Size size )
        {
            // Gives code outside the package access to the package-private deepClone; a null size
            // throws NullPointerException.
            return size.deepClone( );
        }

    }
}
