package com.belvovio.comparison.internal.c.a.cd.f.vbaproject;

import com.belvovio.comparison.internal.cad.dwg.reader.CadBitPacker;
import com.belvovio.comparison.internal.cad.dwg.reader.CadDocumentContext;
import com.belvovio.comparison.internal.cad.dwg.read.ObjectStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.cad.dwg.vbaproject.VbaProjectData;

/// <summary>
/// Reads VbaProject.
/// </summary>
public class VbaProjectReader
    extends ObjectStreamReader
{
    /// <summary>
    /// The document context that receives the project.
    /// </summary>
    private final CadDocumentContext writer;

    /// <summary>
    /// The data.
    /// </summary>
    private final byte[] data;

    /// <summary>
    /// Initializes a new instance of the <see cref="VbaProjectReader"/> class.
    /// </summary>
    /// <param name="data">The data.</param>
    /// <param name="writer">The writer.</param>
    public VbaProjectReader(byte[] data, CadDocumentContext writer)
    {
        this.data = data;
        this.writer = writer;
    }

    /// <summary>
    /// Reads the project bytes: the length is stored at offset 8, the data starts at offset 12.
    /// </summary>
    @Override
    public void read()
    {
        // Bytes 0 to 7 are skipped; the length at offset 8 is a signed 32-bit int.
        int length = CadBitPacker.readInt32(this.data, 8);
        // Rejects negative lengths and any length that would run past the end of the buffer: a
        // 20-byte buffer allows at most 8 bytes of data.
        if (length < 0 || length > this.data.length - 12)
        {
            throw new CadFormatException();
        }

        byte[] vbaData = new byte[length];

        ArrayUtils.copy(this.data, 12, vbaData, 0, vbaData.length);
        // A new VbaProjectData replaces any project already set on the context.
        this.writer.setVbaProject(new VbaProjectData());
        this.writer.getVbaProject().setVbaData(vbaData);
    }
}
