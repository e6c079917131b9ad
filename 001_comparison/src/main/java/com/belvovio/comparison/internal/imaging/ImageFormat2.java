/*
 * Catalogs image, vector, CAD and BIM formats as enum constants, each carrying a category, a
 * display name, a version label, lossy and export flags, an optional description and its file
 * extensions. The many constructors differ only in which of these they take; the rest default to
 * null or false, and each constant's argument types pick the overload. Once all constants exist,
 * the static block gathers those whose category is Bitmap into a shared list that getBitmapFormats
 * hands out. Constants without arguments, such as Undefined, Dng or Tga, get a null category and
 * so never enter that list.
 */
package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.collections3.ItemList;

public enum ImageFormat2 {

    /**
     * Built with the no-argument constructor: null category, no name, no extensions, and not
     * exportable.
     */
    Undefined, Custom,

    /**
     * Bitmap images
     */
    Bmp(FormatCategory.Bitmap, "BMP", true, new String[]{"bmp", "dib"}),

    /**
     * Three arguments match the (category, displayName, isExportable) overload, so Gif keeps
     * isLossy false and its extensions stay null.
     */
    Gif(FormatCategory.Bitmap, "GIF", true),

    /**
     * No display name here; the array overload stores all five extensions as given, in this order.
     */
    Jpeg(FormatCategory.Bitmap, true, new String[]{"jpeg", "jpg", "jpe", "jif", "jfif"}),

    Png(FormatCategory.Bitmap, "PNG", true),

    Tiff(FormatCategory.Bitmap, true, new String[]{"tiff", "tif"}),

    /**
     * Only category and export flag are set, so Psd has no display name and a null extension
     * array.
     */
    Psd(FormatCategory.Bitmap, true),

    Jpeg2000(FormatCategory.Bitmap, true, new String[]{"jp2", "j2k", "jpf", "jpm", "jpg2", "j2c", "jpc", "jpx", "mj2"}),

    Webp(FormatCategory.Bitmap, "WEBP", true),

    /**
     * Vector images
     */
    Emf(FormatCategory.Vector, "EMF", true),

    /**
     * Although declared among the vector entries, Dicom's category is Bitmap, so the static block
     * adds it to the bitmap list.
     */
    Dicom(FormatCategory.Bitmap, "DICOM", true, new String[]{"dcm", "dicom"}),

    /**
     * Two booleans select the (displayName, isLossy, isExportable) overload, so Svg is marked
     * lossy as well as exportable.
     */
    Svg(FormatCategory.Vector, "SVG", true, true),

    Wmf(FormatCategory.Vector, "WMF", true),

    Dng,

    /**
     * A String fourth argument selects the description overload rather than an extension, so html
     * becomes the display name and no extensions are stored.
     */
    Html5Canvas(FormatCategory.Vector, "html", true, "Hypertext Markup Language 5"),

    Apng,

    Tga,

    /**
     * A null display name still resolves to the (category, String, boolean) overload, because null
     * cannot fill a boolean slot.
     */
    Pdf(FormatCategory.Vector, null, true),

    /**
     * Each DWG constant passes isLossy true and one extension, which the six-argument constructor
     * wraps in a one-element array; the version text is stored verbatim, parenthesized year range
     * included.
     */
    CadR1_1(FormatCategory.CAD, "DWG", "MC0.0", true, false, "dwg"),

    CadR1_2(FormatCategory.CAD, "DWG", "AC1.2", true, false, "dwg"),

    CadR1_4(FormatCategory.CAD, "DWG", "AC1.4", true, false, "dwg"),

    CadR2_0(FormatCategory.CAD, "DWG", "AC1.50", true, false, "dwg"),

    CadR2_10(FormatCategory.CAD, "DWG", "AC2.10", true, false, "dwg"),

    CadR2_21(FormatCategory.CAD, "DWG", "AC2.21", true, false, "dwg"),

    CadR2_22(FormatCategory.CAD, "DWG", "AC2.22/AC1001", true, false, "dwg"),

    CadR2_5(FormatCategory.CAD, "DWG", "AC1002", true, false, "dwg"),

    CadR2_6(FormatCategory.CAD, "DWG", "AC1003", true, false, "dwg"),

    CadR9(FormatCategory.CAD, "DWG", "AC1004", true, false, "dwg"),

    CadR010(FormatCategory.CAD, "DWG", "AC1006", true, false, "dwg"),

    CadR011_012(FormatCategory.CAD, "DWG", "AC1009", true, false, "dwg"),

    CadR013(FormatCategory.CAD, "DWG", "AC1012", true, false, "dwg"),

    CadR013c3(FormatCategory.CAD, "DWG", "AC1013", true, false, "dwg"),

    CadR014(FormatCategory.CAD, "DWG", "AC1014", true, false, "dwg"),

    CadR2000(FormatCategory.CAD, "DWG", "AC1015 (AutoCAD 2000-2002)", true, false, "dwg"),

    CadR2004(FormatCategory.CAD, "DWG", "AC1018 (AutoCAD 2004-2006)", true, false, "dwg"),

    CadR2007(FormatCategory.CAD, "DWG", "AC1021 (AutoCAD 2007-2009)", true, false, "dwg"),

    CadR2010(FormatCategory.CAD, "DWG", "AC1024 (AutoCAD 2010-2012)", true, false, "dwg"),

    CadR2013(FormatCategory.CAD, "DWG", "AC1027 (AutoCAD 2013-2017)", true, false, "dwg"),

    /**
     * Among the DWG versions only this newest entry passes true for isExportable.
     */
    CadR2018(FormatCategory.CAD, "DWG", "AC1032 (AutoCAD 2018-2023)", true, true, "dwg"),

    DgnV7(FormatCategory.CAD, "DGN", "v7", true, false, "dgn"),

    /**
     * DgnV8 and DgnV9 carry no metadata at all, unlike DgnV7.
     */
    DgnV8,

    DgnV9,

    DXFCadR010(FormatCategory.CAD, "DXF", "1.0", true, false, "dxf"),

    DXFCadR012(FormatCategory.CAD, "DXF", "1.2", true, false, "dxf"),

    DXFCadR014(FormatCategory.CAD, "DXF", "1.4", true, false, "dxf"),

    DXFCadR015(FormatCategory.CAD, "DXF", "1.5", true, false, "dxf"),

    DXFCadR021(FormatCategory.CAD, "DXF", "2.1", true, false, "dxf"),

    DXFCadR0221(FormatCategory.CAD, "DXF", "2.21", true, false, "dxf"),

    DXFCadR0222(FormatCategory.CAD, "DXF", "2.22", true, false, "dxf"),

    DXFCadR025(FormatCategory.CAD, "DXF", "2.5", true, false, "dxf"),

    DXFCadR026(FormatCategory.CAD, "DXF", "2.6", true, false, "dxf"),

    DXFCadR9(FormatCategory.CAD, "DXF", "9", true, false, "dxf"),

    DXFCadR10(FormatCategory.CAD, "DXF", "10", true, false, "dxf"),

    DXFCadR11(FormatCategory.CAD, "DXF", "11", true, false, "dxf"),

    DXFCadR13(FormatCategory.CAD, "DXF", "13", true, false, "dxf"),

    DXFCadR14(FormatCategory.CAD, "DXF", "14", true, false, "dxf"),

    DXFCadR2000(FormatCategory.CAD, "DXF", "2000", true, false, "dxf"),

    DXFCadR2004(FormatCategory.CAD, "DXF", "2004", true, false, "dxf"),

    DXFCadR2007(FormatCategory.CAD, "DXF", "2007", true, false, "dxf"),

    DXFCadR2010(FormatCategory.CAD, "DXF", "2010", true, false, "dxf"),

    /**
     * Only this last DXF version is exportable; every earlier DXF entry passes false.
     */
    DXFCadR2013(FormatCategory.CAD, "DXF", "2013", true, true, "dxf"),

    /**
     * IFC entries use the BIM category rather than CAD.
     */
    IFC2X3(FormatCategory.BIM, "IFC", "2x3", true, false, "ifc"),

    /**
     * Like CF2, OBJ, Dwfx and the other four-argument CAD entries, STL goes through the
     * (displayName, isLossy, isExportable) overload, so its first true is the lossy flag.
     */
    STL(FormatCategory.CAD, "STL", true, false),

    /**
     * Passing the extension as a String picks the single-extension overload even with a null
     * version.
     */
    Dwf(FormatCategory.CAD, "DWF", null, true, true, "dwf"),

    /**
     * A String[] last argument selects the multi-extension overload, keeping both spellings.
     */
    IGES(FormatCategory.CAD, "IGES", null, true, false, new String[]{"igs", "iges"}),

    Plt(FormatCategory.CAD, "PLT", null, true, false, new String[]{"plt", "pcl", "hpgl"}),

    DwtCadR1_1(FormatCategory.CAD, "DWT", "MC0.0", true, false, "dwt"),

    DwtCadR1_2(FormatCategory.CAD, "DWT", "AC1.2", true, false, "dwt"),

    DwtCadR1_4(FormatCategory.CAD, "DWT", "AC1.4", true, false, "dwt"),

    DwtCadR2_0(FormatCategory.CAD, "DWT", "AC1.50", true, false, "dwt"),

    DwtCadR2_10(FormatCategory.CAD, "DWT", "AC2.10", true, false, "dwt"),

    DwtCadR2_21(FormatCategory.CAD, "DWT", "AC2.21", true, false, "dwt"),

    DwtCadR2_22(FormatCategory.CAD, "DWT", "AC2.22/AC1001", true, false, "dwt"),

    DwtCadR2_5(FormatCategory.CAD, "DWT", "AC1002", true, false, "dwt"),

    DwtCadR2_6(FormatCategory.CAD, "DWT", "AC1003", true, false, "dwt"),

    DwtCadR9(FormatCategory.CAD, "DWT", "AC1004", true, false, "dwt"),

    DwtCadR010(FormatCategory.CAD, "DWT", "AC1006", true, false, "dwt"),

    DwtCadR011_012(FormatCategory.CAD, "DWT", "AC1009", true, false, "dwt"),

    DwtCadR013(FormatCategory.CAD, "DWT", "AC1012", true, false, "dwt"),

    DwtCadR014(FormatCategory.CAD, "DWT", "AC1014", true, false, "dwt"),

    DwtCadR2000(FormatCategory.CAD, "DWT", "AC1015 (AutoCAD 2000-2002)", true, false, "dwt"),

    DwtCadR2004(FormatCategory.CAD, "DWT", "AC1018 (AutoCAD 2004-2006)", true, false, "dwt"),

    DwtCadR2007(FormatCategory.CAD, "DWT", "AC1021 (AutoCAD 2007-2009)", true, false, "dwt"),

    DwtCadR2010(FormatCategory.CAD, "DWT", "AC1024 (AutoCAD 2010-2012)", true, false, "dwt"),

    DwtCadR2013(FormatCategory.CAD, "DWT", "AC1027 (AutoCAD 2013-2017)", true, false, "dwt"),

    /**
     * Mirrors the DWG list with the dwt extension; again only the newest version is exportable.
     */
    DwtCadR2018(FormatCategory.CAD, "DWT", "AC1032 (AutoCAD 2018-2023)", true, true, "dwt"),

    CF2(FormatCategory.CAD, "CF2", true, false),

    OBJ(FormatCategory.CAD, "OBJ", true, true),

    /**
     * Same display name and extension as IFC2X3 but a null version, so the two differ only in
     * version and constant identity.
     */
    IFC4(FormatCategory.BIM, "IFC", null, true, false, "ifc"),

    FBX(FormatCategory.CAD, "FBX", null, true, true, "fbx"),

    ApsGroup(FormatCategory.Vector, true),

    Dwfx(FormatCategory.CAD, "DWFX", true, true),

    Collada(FormatCategory.CAD, "COLLADA", null, true, false, "dae"),

    DXB(FormatCategory.CAD, "DXB", true, false),

    STP(FormatCategory.CAD, "STEP", null, true, true, new String[]{"stp", "step"}),

    CGM(FormatCategory.CAD, "CGM", true, true),

    GLB(FormatCategory.CAD, "GLB", true, true),

    GLTF(FormatCategory.CAD, "GLTF", true, true),

    /**
     * Seven arguments reach the only overload that sets both a description and a single extension.
     */
    U3D(FormatCategory.CAD, "U3D", null, true, true, "Universal 3D", "u3d"),

    ThreeDS(FormatCategory.CAD, "3DS", null, true, true, "3D Studio", "3ds"),

    Draco(FormatCategory.CAD, "DRACO", null, true, true, "Google Draco", "drc"),

    /**
     * PostScript is filed under CAD, which keeps it out of the bitmap list.
     */
    PostScript(FormatCategory.CAD, "PostScript", null, true, false, "PostScript", "ps");

    /**
     * Null for the argument-less constants; the static block compares it to build bitmapFormats.
     */
    private final FormatCategory category;

    private final String displayName;
    private final String version;
    private final boolean isLossy;
    private final boolean isExportable;

    private final String description;

    /**
     * Null for constructors without an extension argument; otherwise either the caller's array or
     * a new one-element array.
     */
    private final String[] extensions;


    /**
     * Used when only an extension array is given; display name, version and description stay null
     * and isLossy false.
     */
    ImageFormat2(FormatCategory category, boolean isExportable, String[] extensions) {
        this.category = category;
        displayName = null;
        version = null;
        isLossy = false;
        this.isExportable = isExportable;
        this.extensions = extensions;
        description = null;
    }

    ImageFormat2(FormatCategory category, String displayName, boolean isExportable, String[] extensions) {
        this.category = category;
        this.displayName = displayName;
        version = null;
        isLossy = false;
        this.isExportable = isExportable;
        this.extensions = extensions;
        description = null;
    }

    /**
     * Wraps the single extension so that every constructor taking extensions ends up holding an
     * array.
     */
    ImageFormat2(FormatCategory category, String displayName, String version, boolean isLossy, boolean isExportable, String extension) {
        this.category = category;
        this.displayName = displayName;
        this.version = version;
        this.isLossy = isLossy;
        this.isExportable = isExportable;
        this.extensions = new String[]{extension};
        description = null;
    }


    ImageFormat2(FormatCategory category, String displayName, String version, boolean isLossy, boolean isExportable, String description, String extension) {
        this.category = category;
        this.displayName = displayName;
        this.version = version;
        this.isLossy = isLossy;
        this.isExportable = isExportable;
        this.extensions = new String[]{extension};
        this.description = description;
    }

    ImageFormat2(FormatCategory category, String displayName, String version, boolean isLossy, boolean isExportable, String[] extensions) {
        this.category = category;
        this.displayName = displayName;
        this.version = version;
        this.isLossy = isLossy;
        this.isExportable = isExportable;
        this.extensions = extensions;
        description = null;
    }

    ImageFormat2(FormatCategory category, boolean isExportable) {
        this.category = category;
        displayName = null;
        version = null;
        isLossy = false;
        this.isExportable = isExportable;
        this.extensions = null;
        description = null;
    }

    ImageFormat2(FormatCategory category, String displayName, boolean isLossy, boolean isExportable) {
        this.category = category;
        this.displayName = displayName;
        version = null;
        this.isLossy = isLossy;
        this.isExportable = isExportable;
        this.extensions = null;
        description = null;
    }

    ImageFormat2(FormatCategory category, String displayName, boolean isExportable) {
        this.category = category;
        this.displayName = displayName;
        version = null;
        isLossy = false;
        this.isExportable = isExportable;
        this.extensions = null;
        description = null;
    }

    ImageFormat2(FormatCategory category, String displayName, boolean isExportable, String description) {
        this.category = category;
        this.displayName = displayName;
        version = null;
        isLossy = false;
        this.isExportable = isExportable;
        this.extensions = null;
        this.description = description;
    }

    /**
     * Backs the constants listed without arguments; every field gets its null or false default.
     */
    ImageFormat2() {
        this.category = null;
        displayName = null;
        version = null;
        isLossy = false;
        isExportable = false;
        extensions = null;
        description = null;
    }

    /**
     * Declared after the constants and before the static block, so it is already initialized when
     * that block fills it and every constant is constructed by then.
     */
    private static final ItemList<ImageFormat2> bitmapFormats = new ItemList<>();

    static {
        // values() yields constants in declaration order, so the list holds nine entries: Bmp,
        // Gif, Jpeg, Png, Tiff, Psd, Jpeg2000, Webp, Dicom.
        for (ImageFormat2 f : values()) {
            if (f.category == FormatCategory.Bitmap) {
                bitmapFormats.add(f);
            }
        }
    }

    /**
     * Returns the same list instance on every call, so a change a caller makes is seen by all
     * later callers.
     */
    public static ItemList<ImageFormat2> getBitmapFormats() {
        return bitmapFormats;
    }

}
