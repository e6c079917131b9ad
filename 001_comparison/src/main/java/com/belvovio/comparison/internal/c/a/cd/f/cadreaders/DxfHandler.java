/*
 * Describes DXF drawings to the format framework for the CadFileFormat given at construction, and
 * passes that format to every DxfImageLoader it creates. getLayout asks DxfFormatDetector for the
 * version string and rewinds the stream. It then maps the string's position in ACAD_VERSIONS to a
 * DXF format, deferring to the base class for any other position.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.LayoutSettings;
import com.belvovio.comparison.internal.c.a.cd.internal.util.KeyIndex;
import com.belvovio.comparison.internal.c.a.cd.f.dxf.DxfFormatDetector;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadFileFormat;

public class DxfHandler extends PaperToCadBase
{
    /**
     * Fixed for the handler's lifetime; getReader hands it to every DxfImageLoader, which passes
     * it on to detection and to the CadReader.
     */
    private final CadFileFormat format;

    /**
     * Same version order as the DWG handler's list but ending at "AC1027", so the highest index
     * here is 19. A string's position is its case label in getLayout.
     */
    private static final KeyIndex ACAD_VERSIONS = new KeyIndex("MC0.0", "AC1.2", "AC1.40", "AC1.50", "AC2.10",
            "AC2.21", "AC2.22", "AC1001", "AC1002", "AC1003", "AC1004", "AC1006", "AC1009", "AC1012", "AC1014",
            "AC1015", "AC1018", "AC1021", "AC1024", "AC1027");

    /**
     * Initializes a new instance of the {@link DxfHandler} class.
     *
     * @param format The file format.
     */
    public DxfHandler(CadFileFormat format)
    {
        this.format = format;
    }

    @Override
    public CadProduct[] getChildren()
    {
        return new CadProduct[] { CadProduct.Core_DXF_DWG_DWT };
    }

    @Override
    public ItemList<ImageFormat2> getItems()
    {
        final ItemList<ImageFormat2> list = new ItemList<ImageFormat2>();
        list.addItem(ImageFormat2.DXFCadR11);
        list.addItem(ImageFormat2.DXFCadR13);
        list.addItem(ImageFormat2.DXFCadR14);
        list.addItem(ImageFormat2.DXFCadR2000);
        list.addItem(ImageFormat2.DXFCadR2004);
        list.addItem(ImageFormat2.DXFCadR2007);
        list.addItem(ImageFormat2.DXFCadR2010);
        list.addItem(ImageFormat2.DXFCadR2013);
        return list;
    }

    @Override
    public ObjectReader getReader()
    {
        // Each call gives a new loader bound to this handler's format.
        return new DxfImageLoader(format);
    }

    @Override
    public ImageFormat2 getLayout(final InputSource2 stream)
    {
        // Detection uses fresh default LayoutSettings, so no load options influence which version
        // string is found.
        final String strVersion = DxfFormatDetector.detectVersion(stream, new LayoutSettings());

        ImageFormat2 result;
        // Rewinds after detection so the base class or a later reader starts at the beginning.
        stream.seek(0, 0);

        // For example, "AC1018" sits at index 16 and maps to DXFCadR2004.
        switch (ACAD_VERSIONS.indexOf(strVersion))
        {
            case 0:
                result = ImageFormat2.DXFCadR010;
                break;
            case 1:
                result = ImageFormat2.DXFCadR012;
                break;
            case 2:
                result = ImageFormat2.DXFCadR014;
                break;
            case 3:
                result = ImageFormat2.DXFCadR015;
                break;
            case 4:
                result = ImageFormat2.DXFCadR021;
                break;
            case 5:
                result = ImageFormat2.DXFCadR0221;
                break;
            // Indexes 6 and 7 both give DXFCadR0222.
            case 6:
            case 7:
                result = ImageFormat2.DXFCadR0222;
                break;
            case 8:
                result = ImageFormat2.DXFCadR025;
                break;
            case 9:
                result = ImageFormat2.DXFCadR026;
                break;
            case 10:
                result = ImageFormat2.DXFCadR9;
                break;
            case 11:
                result = ImageFormat2.DXFCadR10;
                break;
            case 12:
                result = ImageFormat2.DXFCadR11;
                break;
            case 13:
                result = ImageFormat2.DXFCadR13;
                break;
            case 14:
                result = ImageFormat2.DXFCadR14;
                break;
            case 15:
                result = ImageFormat2.DXFCadR2000;
                break;
            case 16:
                result = ImageFormat2.DXFCadR2004;
                break;
            case 17:
                result = ImageFormat2.DXFCadR2007;
                break;
            case 18:
                result = ImageFormat2.DXFCadR2010;
                break;
            case 19:
                result = ImageFormat2.DXFCadR2013;
                break;
            // Any other index returns the base class's result on the already rewound stream.
            default:
                return super.getLayout(stream);
        }
        return result;
    }
}
