package com.belvovio.comparison.internal.c.a.cd.f.vbaproject;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.dwgwriter.DwgEntityWriter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.cad.dwg.vbaproject.VbaProjectData;

/// <summary>
/// Writes VbaProject.
/// </summary>
public class VbaProjectWriter
    extends DwgEntityWriter
{
    /// <summary>
    /// The vbaProject.
    /// </summary>
    private VbaProjectData vbaProject;

    /// <summary>
    /// Initializes a new instance of the <see cref="VbaProjectWriter"/> class.
    /// </summary>
    /// <param name="stream">The stream.</param>
    /// <param name="image">The image.</param>
    /// <param name="context">The context.</param>
    public VbaProjectWriter(CadBitStream stream, CadImage image, ObjectContext context)
    {
        super(context);
        this.setBuffer(stream);
        // Only the project held by the image at construction time is written.
        this.vbaProject = image.getVbaProjectData();
    }

    @Override
    public void write()
    {
        // Eight zero bytes come before the length; VbaProjectReader reads its length at offset 8.
        for (int i = 0; i < 8; i++)
        {
            this.writeByte((byte) 0);
        }

        // The length is the byte count of the data written next; a null project or null data
        // throws NullPointerException here.
        this.writeBitLong(this.vbaProject.getVbaData().length);
        this.writeBytes(this.vbaProject.getVbaData());
    }
}
