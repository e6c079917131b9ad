package com.belvovio.comparison.internal.c.a.cd.f.stringrecords;

import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;

/// <summary>
/// Writes a text record: a name followed by a short code.
/// </summary>
public class TextRecordWriter
    extends DwgEntityWriter
{

    /// <summary>
    /// The name.
    /// </summary>
    private final String name;

    /// <summary>
    /// The code.
    /// </summary>
    private final short code;

    /// <summary>
    /// The encoding.
    /// </summary>
    private final CodePage encoding;

    /// <summary>
    /// Initializes a new instance of the <see cref="TextRecordWriter" /> class.
    /// </summary>
    /// <param name="stream">The stream.</param>
    /// <param name="name">The name.</param>
    /// <param name="code">The code.</param>
    /// <param name="context">The context.</param>
    public TextRecordWriter(CadBitStream stream, String name, short code, ObjectContext context)
    {
        super(context);

        this.setBuffer(stream);
        this.name = name;
        this.code = code;
        // The code page comes from the context's header info, so every name this writer encodes
        // follows it.
        this.encoding = context.getHeaderInfo().getCodePage();
    }

    /// <summary>
    /// Writes this instance.
    /// </summary>
    @Override
    public void write()
    {
        // The name is written before the code; swapping the two calls changes the record layout.
        this.writeName(this.name);
        this.writeRawShort(this.code);
    }

    /// <summary>
    /// Writes the name.
    /// </summary>
    /// <param name="name">The name.</param>
    protected void writeName(String name)
    {
        String titleName = name;

        // A null name is replaced by StringUtils.title, so a name is always written.
        if (titleName == null)
        {
            titleName = StringUtils.title;
        }

        // Subclasses override writeName to change only how the name is encoded; the code is still
        // written by write().
        this.writeTextBitsFlagged(this.encoding, titleName, true);
    }
}
