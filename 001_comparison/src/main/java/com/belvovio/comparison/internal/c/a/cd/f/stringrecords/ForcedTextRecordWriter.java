package com.belvovio.comparison.internal.c.a.cd.f.stringrecords;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/// <summary>
/// Text record writer that writes the name as a flagged string without a code page.
/// </summary>
public class ForcedTextRecordWriter
    extends TextRecordWriter
{
    /// <summary>
    /// Initializes a new instance of the <see cref="ForcedTextRecordWriter"/> class.
    /// </summary>
    /// <param name="stream">The stream.</param>
    /// <param name="name">The name.</param>
    /// <param name="code">The code.</param>
    /// <param name="context">The context.</param>
    public ForcedTextRecordWriter(CadBitStream stream, String name, short code, ObjectContext context)
    {
        super(stream, name, code, context);
    }

    /// <summary>
    /// Writes the name.
    /// </summary>
    /// <param name="name">The name.</param>
    @Override
    protected void writeName(String name)
    {
        // Same null substitution as the base class, so both writers always emit a name.
        if (name == null)
        {
            name = StringUtils.title;
        }

        // writeStringFlagged takes no code page, so the encoding captured by the base constructor
        // is not used for the name.
        this.writeStringFlagged(name, true);
    }
}
