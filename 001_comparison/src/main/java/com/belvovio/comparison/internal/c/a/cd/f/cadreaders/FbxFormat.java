package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.fbx.FbxContext;
import com.belvovio.comparison.internal.fbx.properties.FbxImporter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * The fbx format.
 */
public class FbxFormat extends PaperToCadBase {

    /**
     * Static and shared by every instance, and getItems hands out this same list rather than a new
     * one, so a change made by any caller is seen by all.
     */
    private static ItemList<ImageFormat2> supportedFormats = new ItemList<ImageFormat2>(1);

    @Override
    public CadProduct[] getChildren() {
        return new CadProduct[]{CadProduct.FBX};
    }

    @Override
    public ItemList<ImageFormat2> getItems() {
        return supportedFormats;
    }

    static {
        // Filled once when the class is initialized, so FBX is in the list before any instance
        // exists.
        supportedFormats.addItem(ImageFormat2.FBX);
    }

    private final FbxContext fbxContext;

    /**
     * Initializes a new instance of the FbxFormat class.
     *
     * @param fbxContext The source fbx context.
     */
    public FbxFormat(FbxContext fbxContext) {
        this.fbxContext = fbxContext;
    }

    /**
     * Returns an appropriate reader of this type.
     *
     * @return FbxImporter instance.
     */
    @Override
    public ObjectReader getReader() {
        // A new importer is built on every call, and all of them share the context given to the
        // constructor.
        return new FbxImporter(fbxContext);
    }
}
