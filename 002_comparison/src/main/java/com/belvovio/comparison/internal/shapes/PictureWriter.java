/*
 * Tracks the images and image fills referenced while a presentation is being written. Each
 * distinct image node gets a stable index in first-seen order, and that index with the image's
 * extension forms its package path. The serializer later walks the same map to store the binaries.
 * writeImageFill names a new fill, points a fill-image style element at the image's path, and
 * passes the name to a FillFormatContext.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.collections.Dictionary;
import com.belvovio.comparison.internal.collections.IGenericDictionary;
import com.belvovio.comparison.internal.opc.contenttypes.PackageArchive;
import com.belvovio.comparison.internal.opc.contenttypes.PartContext;
import com.belvovio.comparison.internal.spreadsheet.model.FillImage;
import com.belvovio.comparison.internal.spreadsheet.model.StrokeSheet;
import com.belvovio.comparison.internal.system.NullArgumentException;
import com.belvovio.comparison.internal.system.StringUtil;

class PictureWriter extends PartContext
{
    private StrokeSheet contentFile;
    private final PackageArchive zipPackage;
    private final Presentation presentation;

    /**
     * Maps each image node to its index; indexes run 0, 1, 2, … in first-seen order because a new
     * index equals the map size before insertion.
     */
    private final IGenericDictionary<NodeBase, Integer> imageIds;
    private BaseSlide outputStream;

    public PictureWriter(PackageArchive zipPackage, ISettings presentation)
    {
        this.imageIds = new Dictionary<NodeBase, Integer>();

        this.zipPackage = zipPackage;
        this.presentation = (Presentation) presentation;
    }

    Presentation getPresentation()
    {
        return this.presentation;
    }

    public StrokeSheet getContentFile()
    {
        return this.contentFile;
    }

    public void setContentFile(StrokeSheet value)
    {
        this.contentFile = value;
    }

    public IGenericDictionary<NodeBase, Integer> getImageIds()
    {
        return this.imageIds;
    }

    public BaseSlide getOutputStream()
    {
        return this.outputStream;
    }

    public void setOutputStream(BaseSlide value)
    {
        this.outputStream = value;
    }

    public final String getImagePath(NodeBase bmp)
    {
        if (bmp == null)
        {
            throw new NullArgumentException("image");
        }

        return buildImagePath(getImageIndex(bmp), bmp);
    }

    /**
     * The content file must be set first, because both the fill name and the fill-image element
     * come from its office styles.
     */
    public final void writeImageFill(FillFormatContext context, NodeBase bitmap)
    {
        // The fill name is "Img" followed by the number of child elements in office styles,
        // counted before the fill-image element is created.
        String fillName = StringUtil.format("Img{0}", getContentFile().getOfficeStyles().getChildElements().length);
        // Asking for the path also registers the bitmap, so the serializer will later write its
        // binary.
        String path = getImagePath(bitmap);

        context.setName(fillName);

        FillImage fillImage = (FillImage)
                getContentFile().getOfficeStyles().getElementFactory().create("fill-image").getElement();

        fillImage.setName(fillName);
        fillImage.setHref(path);
    }

    public static String buildImagePath(int imageIndex, NodeBase bmp)
    {
        return StringUtil.format("Pictures/image{0}.{1}",
                imageIndex, ImageCache.getImageExtension(bmp.getContentType()));
    }

    private int getImageIndex(NodeBase bmp)
    {
        if (bmp == null)
        {
            throw new NullArgumentException("image");
        }

        // A node already in the map keeps its first index, so an image used by several fills is
        // stored once.
        if (getImageIds().containsKey(bmp))
        {
            return (int) getImageIds().get_Item(bmp);
        }

        // For example, with two images already registered, a new one gets index 2.
        int id = getImageIds().size();
        getImageIds().addItem(bmp, id);

        return id;
    }
}
