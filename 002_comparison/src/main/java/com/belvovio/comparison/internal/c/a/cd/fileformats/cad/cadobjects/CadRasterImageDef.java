/*
 * Models a raster image definition: the image file name, its size in pixels, optional default
 * pixel sizes, resolution units, a class version and a loaded flag, exposed as getter and setter
 * pairs with attribute annotations under this class's subclass marker. It also keeps an
 * ACAD_REACTORS group inside the application codes stored under the empty-string key, holding
 * code-330 entries with object handles. addReactorHandle creates that group and puts the first
 * handle in it, addReactor adds further handles without duplicates, and removeReactor deletes one.
 * addReactor throws when the group exists but is empty, so addReactorHandle is expected to run
 * before it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.cadcore.common.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.cadcore.common.exceptions.ArgumentException3;
import com.belvovio.comparison.internal.cadcore.common.exceptions.LayerNotFoundException;
import com.belvovio.comparison.internal.cadcore.common.dictionaries.XDictionaryEntry;
import com.belvovio.comparison.internal.cadcore.common.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.cadcore.common.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.cadcore.common.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.cadcore.common.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.cadcore.common.utils.ItemPredicate;
import com.belvovio.comparison.internal.cadcore.common.utils.LocalizedFormat;
import com.belvovio.comparison.internal.cadcore.common.utils.MemberAlias;
import com.belvovio.comparison.internal.cadcore.common.utils.StringHelper;
import com.belvovio.comparison.internal.cadcore.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.cadcore.platform.collections.generic.ItemList;

/**
 * Raster image definition.
 */
public class CadRasterImageDef extends CadBaseObject{
    private static final String subclassName = "AcDbRasterImageDef";

    private double imageSizeU;
    private double imageSizeV;
    private double defaultSize1PixelV;

    private double defaultSize1PixelU;
    private short imageIsLoadedFlag;
    private String fileName;
    private int classVersion;
    private short resolutionUnits;

    CadRasterImageDef() {
        // NaN marks the two default pixel sizes as absent, and their getters report that as null.
        defaultSize1PixelV = Double.NaN;
        defaultSize1PixelU = Double.NaN;
        // Sets the type name for every instance, including those built through create().
        this.setTypeName(52);
    }

    public static CadRasterImageDef create() {
        return new CadRasterImageDef();
    }

    /**
     * Sizes arrive as ints and are stored as doubles: ("a.png", 640, 480) stores 640.0 and 480.0
     * and marks the image loaded with flag 1. A null or empty name throws ArgumentException2, and
     * a size of 0 or less throws ArgumentException3, before anything is stored.
     */
    public CadRasterImageDef(String fileNameOfImage, int imageSizeU, int imageSizeV) {
        this();
        if (StringHelper.isNullOrEmpty(fileNameOfImage)) {
            throw new ArgumentException2("cannot be null or empty", "fileNameOfImage");
        }

        if (imageSizeU <= 0) {
            throw new ArgumentException3("imageSizeU", "must be greater than 0");
        }

        if (imageSizeV <= 0) {
            throw new ArgumentException3("imageSizeV", "must be greater than 0");
        }

        this.setFileName(fileNameOfImage);
        this.setImageSizeU(imageSizeU);
        this.setImageSizeV(imageSizeV);
        this.setImageIsLoadedFlag((short) 1);
    }

    /**
     * Set to 1 by the public constructor; the no-argument constructor leaves it at 0.
     */
    @MemberAlias(name = "getImageIsLoadedFlag")
    @CadShortAttribute(code = 280, optional = 0, subclass = subclassName)
    public final short getImageIsLoadedFlag() {
        return imageIsLoadedFlag;
    }

    @MemberAlias(name = "setImageIsLoadedFlag")
    @CadShortAttribute(code = 280, optional = 0, subclass = subclassName)
    public final void setImageIsLoadedFlag(short value) {
        imageIsLoadedFlag = value;
    }

    @MemberAlias(name = "getFileName")
    @CadStringAttribute(code = 1, optional = 0, subclass = subclassName)
    public final String getFileName() {
        return fileName;
    }

    @MemberAlias(name = "setFileName")
    @CadStringAttribute(code = 1, optional = 0, subclass = subclassName)
    public final void setFileName(String value) {
        fileName = value;
    }

    /**
     * Class version
     */
    @MemberAlias(name = "getClassVersion")
    @CadIntAttribute(code = 90, optional = 0, subclass = subclassName)
    public final int getClassVersion() {
        return classVersion;
    }

    /**
     * Class version
     */
    @MemberAlias(name = "setClassVersion")
    @CadIntAttribute(code = 90, optional = 0, subclass = subclassName)
    public final void setClassVersion(int value) {
        classVersion = value;
    }

    /**
     * Gets the resolution units
     */
    @MemberAlias(name = "getResolutionUnits")
    @CadShortAttribute(code = 281, optional = 0, subclass = subclassName)
    public final short getResolutionUnits() {
        return resolutionUnits;
    }

    /**
     * Sets the resolution units
     */
    @MemberAlias(name = "setResolutionUnits")
    @CadShortAttribute(code = 281, optional = 0, subclass = subclassName)
    public final void setResolutionUnits(short value) {
        resolutionUnits = value;
    }

    /**
     * Gets the image size U
     */
    @MemberAlias(name = "getImageSizeU")
    @CadDoubleAttribute(code = 10, optional = 0, subclass = subclassName)
    public final double getImageSizeU() {
        return imageSizeU;
    }

    /**
     * Sets the image size U
     */
    @MemberAlias(name = "setImageSizeU")
    @CadDoubleAttribute(code = 10, optional = 0, subclass = subclassName)
    public final void setImageSizeU(double value) {
        imageSizeU = value;
    }

    /**
     * Gets the image size V
     */
    @MemberAlias(name = "getImageSizeV")
    @CadDoubleAttribute(code = 20, optional = 0, subclass = subclassName)
    public final double getImageSizeV() {
        return imageSizeV;
    }

    /**
     * Sets the image size V
     */
    @MemberAlias(name = "setImageSizeV")
    @CadDoubleAttribute(code = 20, optional = 0, subclass = subclassName)
    public final void setImageSizeV(double value) {
        imageSizeV = value;
    }

    @MemberAlias(name = "getDefaultSize1PixelU")
    @CadDoubleAttribute(code = 11, optional = 1, subclass = subclassName)
    public final Double getDefaultSize1PixelU() {
        // Example: a fresh definition returns null here. After setDefaultSize1PixelU(0.5) it
        // returns 0.5, and setDefaultSize1PixelU(null) stores NaN, so it returns null again.
        if (LocalizedFormat.isNaN(defaultSize1PixelU)) {
            return null;
        }

        return defaultSize1PixelU;
    }

    @MemberAlias(name = "setDefaultSize1PixelU")
    @CadDoubleAttribute(code = 11, optional = 1, subclass = subclassName)
    public final void setDefaultSize1PixelU(Double value) {
        // Passing Double.NaN has the same effect as passing null.
        defaultSize1PixelU = value == null ? Double.NaN : value;
    }

    @MemberAlias(name = "getDefaultSize1PixelV")
    @CadDoubleAttribute(code = 21, optional = 1, subclass = subclassName)
    public final Double getDefaultSize1PixelV() {
        if (LocalizedFormat.isNaN(defaultSize1PixelV)) {
            return null;
        }

        return defaultSize1PixelV;
    }

    @MemberAlias(name = "setDefaultSize1PixelV")
    @CadDoubleAttribute(code = 21, optional = 1, subclass = subclassName)
    public final void setDefaultSize1PixelV(Double value) {
        defaultSize1PixelV = value == null ? Double.NaN : value;
    }

    public final void addReactorHandle(XDictionaryEntry reactor) {
        ItemList<CadApplicationCodes> imageDefReactors = null;
        // Reuses the list already stored under the empty-string key, or creates and registers one,
        // so the search below always has a list to look in.
        if (getApplicationCodesContainer().getCodes().containsKey(StringHelper.EMPTY)) {
            imageDefReactors = (ItemList<CadApplicationCodes>) getApplicationCodesContainer().getCodes().get(StringHelper.EMPTY);
        } else {
            imageDefReactors = new ItemList<CadApplicationCodes>();
            getApplicationCodesContainer().getCodes().put(StringHelper.EMPTY, imageDefReactors);
        }
        CadApplicationCodes codes = imageDefReactors.find(new ItemPredicate<CadApplicationCodes>() {
            @Override
            public boolean test(CadApplicationCodes c) {
                return "ACAD_REACTORS".equals(c.getName());
            }
        });
        // A missing group is created and added. An existing group with any code value makes this
        // throw LayerNotFoundException, so a second call throws once the first handle is in place.
        if (codes == null) {
            codes = new CadApplicationCodes("ACAD_REACTORS");
            imageDefReactors.addItem(codes);
        } else if (codes.getCodeValues().size() > 0) {
            throw new LayerNotFoundException("Image dictionary has already been added");
        }

        // The handle is stored with code 330; in a new or empty group this becomes the first
        // entry.
        codes.getCodeValues().addItem(new CadCodeValue(330, reactor.getObjectHandle()));
    }

    public final void addReactor(final CadRasterImageDefReactor reactor) {
        // Relies on the list under the empty-string key already existing, as addReactorHandle
        // leaves it.
        ItemList<CadApplicationCodes> imageDefReactors = (ItemList<CadApplicationCodes>) getApplicationCodesContainer().getCodes().get(StringHelper.EMPTY);
        CadApplicationCodes codes = imageDefReactors.find(new ItemPredicate<CadApplicationCodes>() {
            @Override
            public boolean test(CadApplicationCodes c) {
                return "ACAD_REACTORS".equals(c.getName());
            }
        });
        // A missing group is created with this reactor as its first entry. An existing but empty
        // group throws, so the group needs the handle from addReactorHandle before further
        // reactors are added.
        if (codes == null) {
            codes = new CadApplicationCodes("ACAD_REACTORS");
            ((ItemList<CadApplicationCodes>) getApplicationCodesContainer().getCodes().get(StringHelper.EMPTY)).addItem(codes);
        } else if (codes.getCodeValues().size() < 1) {
            throw new LayerNotFoundException("you cannot add image def reactor when image dictionary has not been added yet");
        }
        // Handles are compared as strings; when one is already present nothing is added, so
        // repeated calls with the same reactor leave a single entry.
        CadCodeValue reactorCode = codes.getCodeValues().find(new ItemPredicate<CadCodeValue>() {
            @Override
            public boolean test(CadCodeValue cc) {
                return StringHelper.areEqual(cc.getValue(), reactor.getObjectHandle());
            }
        });

        if (reactorCode == null) {
            codes.getCodeValues().addItem(new CadCodeValue(330, reactor.getObjectHandle()));
        }
    }

    public final void removeReactor(final CadRasterImageDefReactor reactor) {
        // Finds the ACAD_REACTORS group under the empty-string key and works on its code values;
        // both the list and the group are expected to exist.
        ItemList<CadCodeValue> reactors = ((ItemList<CadApplicationCodes>) getApplicationCodesContainer().getCodes().get(StringHelper.EMPTY))
                .find(new ItemPredicate<CadApplicationCodes>() {
                    @Override
                    public boolean test(CadApplicationCodes cc) {
                        return "ACAD_REACTORS".equals(cc.getName());
                    }
                }).getCodeValues();

        // Locates an entry whose value equals the reactor's handle, compared as strings, and
        // removes it; entries for other handles, including the one added by addReactorHandle,
        // stay.
        CadCodeValue rasterImageDef = reactors.find(new ItemPredicate<CadCodeValue>() {
            @Override
            public boolean test(CadCodeValue cc) {
                return StringHelper.areEqual(cc.getValue(), reactor.getObjectHandle());
            }
        });

        reactors.removeItem(rasterImageDef);
    }
}
