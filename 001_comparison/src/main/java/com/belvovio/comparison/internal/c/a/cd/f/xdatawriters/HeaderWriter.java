/*
 * Header variables writer that fills in version-specific hooks: a single false flag bit, fixed
 * leading and trailing marker integers, a fixed sequence of display and project header parameters,
 * and two extra dictionary handles after the base ones. Every parameter is fetched by attribute
 * from the image's header properties, taking the first entry of the stored list. The viewport
 * entity header hook writes nothing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.xdatawriters;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.List;

/// <summary>
/// Header writer with additional variables and dictionary handles.
/// </summary>
public class HeaderWriter
    extends HeaderVariablesWriter
{
    /// <summary>
    /// Initializes a new instance of the <see cref="HeaderWriter" /> class.
    /// </summary>
    /// <param name="stream">The stream.</param>
    /// <param name="image">The image.</param>
    /// <param name="objectMap">The context.</param>
    public HeaderWriter(InputSource2 stream, CadImage image, ObjectContext objectMap)
    {
        super(stream, image, objectMap);
    }

    /// <summary>
    /// Writes a single false bit.
    /// </summary>
    @Override
    protected void writeHeaderFlag()
    {
        this.writeBit(false);
    }

    /// <summary>
    /// Writes the leading marker codes.
    /// </summary>
    @Override
    protected void writeLeadingCodes()
    {
        // Written in array order through writeInt; writeTrailingCodes uses the same three-value
        // layout, with 808464432 last instead of first.
        int[] codes = new int[] {808464432, 486869248, 1295333680};

        for (int code : codes)
        {
            this.writeInt(code);
        }
    }

    /// <summary>
    /// Writes the trailing marker codes.
    /// </summary>
    @Override
    protected void writeTrailingCodes()
    {
        int[] codes = new int[] {1295003696, 486539264, 808464432};

        for (int code : codes)
        {
            this.writeInt(code);
        }
    }

    /// <summary>
    /// Writes the sorting, display and project name variables.
    /// </summary>
    @Override
    protected void writeMiscVariables()
    {
        // The order of these calls is the order of the fields in the output, so moving one shifts
        // every later value. Each lookup casts the stored entry to a List and takes index 0, so an
        // attribute with an empty list throws instead of being skipped.
        this.writeParameter((CadParameter) ((List) this.image.getHeader().getHeaderProperties().get_Item(CadHeaderAttribute.SORTENTS)).get(0));
        this.writeParameter((CadParameter) ((List) this.image.getHeader().getHeaderProperties().get_Item(CadHeaderAttribute.INDEXCTL)).get(0));
        this.writeParameter((CadParameter) ((List) this.image.getHeader().getHeaderProperties().get_Item(CadHeaderAttribute.HIDETEXT)).get(0));
        this.writeParameter((CadParameter) ((List) this.image.getHeader().getHeaderProperties().get_Item(CadHeaderAttribute.XCLIPFRAME)).get(0));
        this.writeParameter((CadParameter) ((List) this.image.getHeader().getHeaderProperties().get_Item(CadHeaderAttribute.DIMASSOC)).get(0));
        this.writeParameter((CadParameter) ((List) this.image.getHeader().getHeaderProperties().get_Item(CadHeaderAttribute.HALOGAP)).get(0));
        // These two colors go through writeColorParameter rather than the plain writeParameter
        // used for the others.
        this.writeColorParameter((CadParameter) ((List) this.image.getHeader().getHeaderProperties().get_Item(CadHeaderAttribute.OBSCOLOR)).get(0));
        this.writeColorParameter((CadParameter) ((List) this.image.getHeader().getHeaderProperties().get_Item(CadHeaderAttribute.INTERSECTIONCOLOR)).get(0));
        this.writeParameter((CadParameter) ((List) this.image.getHeader().getHeaderProperties().get_Item(CadHeaderAttribute.OBSLTYPE)).get(0));
        this.writeParameter((CadParameter) ((List) this.image.getHeader().getHeaderProperties().get_Item(CadHeaderAttribute.INTERSECTIONDISPLAY)).get(0));

        // The project name is written last, as text, through writeTextParameter.
        this.writeTextParameter((CadParameter) ((List) this.image.getHeader().getHeaderProperties().get_Item(CadHeaderAttribute.PROJECTNAME)).get(0));
    }

    /// <summary>
    /// Writes the dictionary handles, including materials and colors.
    /// </summary>
    @Override
    protected void writeDictionaryObjects()
    {
        // Base dictionary handles come first; the materials and colors handles are appended after
        // them, each passed with its attribute.
        super.writeDictionaryObjects();

        this.writeHandleParameter((CadParameter) ((List) this.image.getHeader().getHeaderProperties().get_Item(CadHeaderAttribute.DICTIONARY_MATERIALS)).get(0), CadHeaderAttribute.DICTIONARY_MATERIALS);
        this.writeHandleParameter((CadParameter) ((List) this.image.getHeader().getHeaderProperties().get_Item(CadHeaderAttribute.DICTIONARY_COLORS)).get(0), CadHeaderAttribute.DICTIONARY_COLORS);
    }

    /**
     * Empty override: no viewport entity header bytes are written.
     */
    @Override
    protected void writeViewportEntityHeader()
    {
    }
}
