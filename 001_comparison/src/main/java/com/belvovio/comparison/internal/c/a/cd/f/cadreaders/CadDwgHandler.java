/*
 * Describes DWG and DWT drawings to the format framework: the licensed product, the list of
 * advertised formats, the reader that loads them, and detection of the exact version. getLayout
 * first decides between DWG and DWT from the stream's file name. It then reads the version string
 * from the file signature and maps its position in ACAD_VERSIONS to a format, handing any other
 * position to the base class. The stream is rewound after the signature read, so whatever reads
 * next starts at the beginning.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream;
import com.belvovio.comparison.internal.c.a.cd.internal.dwg.DwgReader;
import com.belvovio.comparison.internal.c.a.cd.internal.dwg.SignatureReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.internal.util.KeyIndex;
import com.belvovio.comparison.internal.c.a.cd.internal.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.internal.files.FileNameUtils;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.c.a.cd.system.io.NamedSource;

/**
 * CadDwgHandler: format handler for DWG and DWT drawings.
 */
public class CadDwgHandler extends PaperToCadBase
{
    /**
     * Version strings in the order getLayout's switch expects: a string's position in this list is
     * its case label, so inserting or reordering entries shifts every mapping after it. For
     * example, "AC1015" is at index 15 and yields CadR2000 or DwtCadR2000.
     */
    private static final KeyIndex ACAD_VERSIONS = new KeyIndex("MC0.0", "AC1.2", "AC1.40", "AC1.50", "AC2.10",
            "AC2.21", "AC2.22", "AC1001", "AC1002", "AC1003", "AC1004", "AC1006", "AC1009", "AC1012", "AC1014",
            "AC1015", "AC1018", "AC1021", "AC1024", "AC1027", "AC1032");

    /**
     * Ties this handler to the product covering DXF, DWG and DWT; a new array is returned on each
     * call.
     */
    @Override
    public CadProduct[] getChildren()
    {
        return new CadProduct[] { CadProduct.Core_DXF_DWG_DWT };
    }

    /**
     * Advertised formats run from R9 upward, first for DWG and then for DWT; getLayout can also
     * return the older formats that are not in this list.
     */
    @Override
    public ItemList<ImageFormat2> getItems()
    {
        final ItemList<ImageFormat2> list = new ItemList<ImageFormat2>();
        list.addItem(ImageFormat2.CadR9);
        list.addItem(ImageFormat2.CadR010);
        list.addItem(ImageFormat2.CadR011_012);
        list.addItem(ImageFormat2.CadR013);
        list.addItem(ImageFormat2.CadR013c3);
        list.addItem(ImageFormat2.CadR014);
        list.addItem(ImageFormat2.CadR2000);
        list.addItem(ImageFormat2.CadR2004);
        list.addItem(ImageFormat2.CadR2007);
        list.addItem(ImageFormat2.CadR2010);
        list.addItem(ImageFormat2.CadR2013);
        list.addItem(ImageFormat2.CadR2018);
        list.addItem(ImageFormat2.DwtCadR9);
        list.addItem(ImageFormat2.DwtCadR010);
        list.addItem(ImageFormat2.DwtCadR011_012);
        list.addItem(ImageFormat2.DwtCadR013);
        list.addItem(ImageFormat2.DwtCadR014);
        list.addItem(ImageFormat2.DwtCadR2000);
        list.addItem(ImageFormat2.DwtCadR2004);
        list.addItem(ImageFormat2.DwtCadR2007);
        list.addItem(ImageFormat2.DwtCadR2010);
        list.addItem(ImageFormat2.DwtCadR2013);
        list.addItem(ImageFormat2.DwtCadR2018);

        return list;
    }

    /**
     * Each call gives a fresh DwgReader, so no reader state is shared between loads.
     */
    @Override
    public ObjectReader getReader()
    {
        return new DwgReader();
    }

    @Override
    public ImageFormat2 getLayout(final InputSource2 stream)
    {
        // The DWT flag comes only from the file name, not from the content, so a template passed
        // as an unnamed stream is reported as its DWG counterpart.
        boolean isDwt = isDwtFile(stream);
        ImageFormat2 result;
        SignatureReader sigReader = new SignatureReader(stream, null);
        // Without a signature the version string is StringUtils.EMPTY rather than a header value.
        String strVersion = sigReader.hasSignature() ? sigReader.getHeader().getVersionString() : StringUtils.EMPTY;
        // Rewinds after the signature read; without it, the base class's detection or the next
        // reader would start partway into the stream.
        stream.seek(0, 0);

        // Case N matches the Nth entry of ACAD_VERSIONS, and each case uses isDwt to pick the DWT
        // or DWG variant of the same version.
        switch (ACAD_VERSIONS.indexOf(strVersion))
        {
            case 0:
                result = isDwt ? ImageFormat2.DwtCadR1_1 : ImageFormat2.CadR1_1;
                break;
            case 1:
                result = isDwt ? ImageFormat2.DwtCadR1_2 : ImageFormat2.CadR1_2;
                break;
            case 2:
                result = isDwt ? ImageFormat2.DwtCadR1_4 : ImageFormat2.CadR1_4;
                break;
            case 3:
                result = isDwt ? ImageFormat2.DwtCadR2_0 : ImageFormat2.CadR2_0;
                break;
            case 4:
                result = isDwt ? ImageFormat2.DwtCadR2_10 : ImageFormat2.CadR2_10;
                break;
            case 5:
                result = isDwt ? ImageFormat2.DwtCadR2_21 : ImageFormat2.CadR2_21;
                break;
            // Indexes 6 and 7, "AC2.22" and "AC1001", share the R2_22 formats.
            case 6:
            case 7:
                result = isDwt ? ImageFormat2.DwtCadR2_22 : ImageFormat2.CadR2_22;
                break;
            case 8:
                result = isDwt ? ImageFormat2.DwtCadR2_5 : ImageFormat2.CadR2_5;
                break;
            case 9:
                result = isDwt ? ImageFormat2.DwtCadR2_6 : ImageFormat2.CadR2_6;
                break;
            case 10:
                result = isDwt ? ImageFormat2.DwtCadR9 : ImageFormat2.CadR9;
                break;
            case 11:
                result = isDwt ? ImageFormat2.DwtCadR010 : ImageFormat2.CadR010;
                break;
            case 12:
                result = isDwt ? ImageFormat2.DwtCadR011_012 : ImageFormat2.CadR011_012;
                break;
            case 13:
                result = isDwt ? ImageFormat2.DwtCadR013 : ImageFormat2.CadR013;
                break;
            case 14:
                result = isDwt ? ImageFormat2.DwtCadR014 : ImageFormat2.CadR014;
                break;
            case 15:
                result = isDwt ? ImageFormat2.DwtCadR2000 : ImageFormat2.CadR2000;
                break;
            case 16:
                result = isDwt ? ImageFormat2.DwtCadR2004 : ImageFormat2.CadR2004;
                break;
            case 17:
                result = isDwt ? ImageFormat2.DwtCadR2007 : ImageFormat2.CadR2007;
                break;
            case 18:
                result = isDwt ? ImageFormat2.DwtCadR2010 : ImageFormat2.CadR2010;
                break;
            case 19:
                result = isDwt ? ImageFormat2.DwtCadR2013 : ImageFormat2.CadR2013;
                break;
            case 20:
                result = isDwt ? ImageFormat2.DwtCadR2018 : ImageFormat2.CadR2018;
                break;
            // Any other index returns the base class's result directly, on a stream that has
            // already been rewound.
            default:
                return super.getLayout(stream);
        }

        return result;
    }

    /**
     * Looks for a file name either on the stream itself or, for a RefCountedStream, on its wrapped
     * base stream. The second check runs last, so a stream that is both uses the base stream's
     * name.
     */
    private static boolean isDwtFile(InputSource2 stream)
    {
        NamedSource namedStream = null;
        if (TypeUtils.isInstanceOf(stream, NamedSource.class))
            namedStream = (NamedSource)stream;

        if (TypeUtils.isInstanceOf(stream, RefCountedStream.class))
            namedStream = TypeUtils.castTo(((RefCountedStream)stream).getBaseStream(), NamedSource.class);

        // With no name there is nothing to test, so the file counts as a plain DWG.
        if (namedStream == null || namedStream.getName() == null)
            return false;

        // The comparison includes the leading dot and happens after lowercasing, so a name ending
        // in ".DWT" also counts as a template.
        final String ext = StringUtils.toLower(FileNameUtils.getExtension(namedStream.getName()));
        return ".dwt".equals(ext);
    }
}
