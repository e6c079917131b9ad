/*
 * Collects what one page needs while it is built, then writes it as a run of records through the
 * parent border. The register methods take ids from the parent's nextId and store fonts, text,
 * shapes, images and factories under them; font resources and images are checked against the
 * parent first. writePage emits font resources, image data, text, shapes and factories in that
 * order. It then writes either a template pair of records or a frame record, and ends with a tag
 * header of code 0x0001.
 */
package com.belvovio.comparison.internal.engine.port.lib.swf.writer.records;

import com.belvovio.comparison.internal.engine.port.lib.collections.Dictionary;
import com.belvovio.comparison.internal.engine.port.lib.collections.DictionaryEntry;
import com.belvovio.comparison.internal.engine.port.lib.collections.generic.GenericList;
import com.belvovio.comparison.internal.engine.port.lib.swf.UnitConverter;
import com.belvovio.comparison.internal.engine.port.lib.swf.codecs.GradientRasterizer;
import com.belvovio.comparison.internal.drawing.stroke.FillFormat;
import com.belvovio.comparison.internal.engine.port.lib.swf.fills.GradientFill;
import com.belvovio.comparison.internal.drawing.stroke.ImageFill;
import com.belvovio.comparison.internal.engine.port.lib.swf.fonts.FontResource;
import com.belvovio.comparison.internal.engine.port.lib.swf.writer.shapes.PageContent;
import com.belvovio.comparison.internal.engine.port.lib.swf.writer.shapes.ShapeEntity;
import com.belvovio.comparison.internal.engine.port.lib.swf.writer.shapes.TextEntity;
import com.belvovio.comparison.internal.engine.port.lib.system.base.BinaryUtil;
import com.belvovio.comparison.internal.engine.port.lib.system.base.Disposable;
import com.belvovio.comparison.internal.engine.port.lib.system.base.StringUtil;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.engine.port.lib.system.base.text.Encoding;
import com.belvovio.comparison.internal.engine.port.lib.system.runtime.BitOps;

import java.util.Iterator;

/**
 Represents a page definition record in a border.
 */
public class PageRecord extends Artifact
{
    /**
     * Maps each id from registerFontFamily to its text entity; writePage passes both to
     * FontWriter.
     */
    private Dictionary fontFamilies = new Dictionary();
    /**
     * Maps each id from registerStartEntry to its shape; writePage passes both to EntityWriter
     * after the text.
     */
    private Dictionary startOps = new Dictionary();
    private Dictionary factories = new Dictionary();
    /**
     * Font resources that the parent reported as unregistered when a text entity using them
     * arrived; writePage passes each to CellRef.allocate.
     */
    private GenericList<FontResource> resourceList = new GenericList<>();
    /**
     * Maps each id returned by the parent's addImage to the bytes from FieldRecord.prepare, which
     * may differ from the data that was registered.
     */
    private Dictionary imageData = new Dictionary();
    /**
     * Filled only by setPageData and read only through getPageRecords; writePage does not use it.
     */
    private Dictionary pageRecords = new Dictionary();
    /**
     * Resource index that writePage uses for the template or the frame record.
     */
    private short pageIndex;
    private int widthUnits;
    private int heightUnits;

    /**
     Initializes a new instance of the PageRecord class.

     @param parent The parent border.
     @param pageIndex The resource index of the page object.
     @param size The page size.
     */
    public PageRecord(Border3 parent, short pageIndex, SizeF size)
    {
        super(parent);
        this.pageIndex = pageIndex;
        // Both sizes are converted once here and only read back through the getters.
        this.widthUnits = UnitConverter.toUnits(size.getWidth());
        this.heightUnits = UnitConverter.toUnits(size.getHeight());
    }

    /**
     Writes the page definition.

     @param pageNumber The page number.
     @param hasBackground Value indicating whether the page has the background.
     */
    final public void writePage(int pageNumber, boolean hasBackground)
    {
        CellRef allocator = new CellRef(getParent());
        {
            Iterator enumerator = resourceList.enumerate();
            try
            {
                while (enumerator.hasNext())
                {
                    FontResource resource = (FontResource) enumerator.next();
                    allocator.allocate(resource);
                }
            }
            finally
            {
                // The enumerator is disposed only when it implements Disposable; each loop below
                // repeats this pattern.
                if (BitOps.isInstance(enumerator, Disposable.class))
                {
                    ((Disposable)enumerator).dispose();
                }
            }
        }
        StringValue imageDataWriter = new StringValue(getParent());
        {
            Iterator enumerator = imageData.enumerateEntries();
            try
            {
                while (enumerator.hasNext())
                {
                    DictionaryEntry pair = (DictionaryEntry) enumerator.next();
                    // Keys were stored as shorts from addImage, so each record is written with the
                    // id that addImage returned for it.
                    imageDataWriter.writeData(BitOps.castAs(pair.getValue(), byte[].class), BitOps.unbox(pair.getKey(), short.class).shortValue());
                }
            }
            finally
            {
                if (BitOps.isInstance(enumerator, Disposable.class))
                {
                    ((Disposable)enumerator).dispose();
                }
            }
        }
        FontWriter fontWriter = new FontWriter(getParent());
        {
            Iterator enumerator = fontFamilies.enumerateEntries();
            try {
                    while (enumerator.hasNext()) {
                        DictionaryEntry pair = (DictionaryEntry) enumerator.next();
                        fontWriter.write((TextEntity) pair.getValue(), BitOps.unbox(pair.getKey(), short.class).shortValue());
                    }
            } finally {
                if (BitOps.isInstance(enumerator, Disposable.class))
                    ((Disposable)enumerator).dispose();
            }
        }
        EntityWriter entityWriter = new EntityWriter(getParent());
        {
            Iterator enumerator = startOps.enumerateEntries();
            try {
                while (enumerator.hasNext()){
            {
                DictionaryEntry pair = (DictionaryEntry) enumerator.next();
                entityWriter.write((ShapeEntity) pair.getValue(), BitOps.unbox(pair.getKey(), short.class).shortValue());
            }
                }
            } finally {
                if (BitOps.isInstance(enumerator, Disposable.class))
                    ((Disposable)enumerator).dispose();
            }
        }
        {
            Iterator enumerator = factories.enumerateEntries();
            try {
                while (enumerator.hasNext())
                    ((DocumentFactory)((DictionaryEntry)enumerator.next()).getValue()).write();
            } finally {
                if (BitOps.isInstance(enumerator, Disposable.class))
                    ((Disposable)enumerator).dispose();
            }
        }

        // D9 pads the number to nine digits, so pageNumber 7 gives the label page000000007.
        String pageLabel = StringUtil.format("page{0:D9}", pageNumber);
        // With a background, the page goes out as a template tied to pageIndex. Otherwise a frame
        // record gets pageNumber + 1, so page 0 gets 1. That short cast wraps for page numbers
        // above 32766.
        if (hasBackground)
        {
            this.writeTemplate(pageLabel, this.pageIndex);
        }
        else
        {
            FrameRecord frameRecord = new FrameRecord(this.pageIndex, null, (short)(pageNumber + 1), pageLabel);
            FrameRecordWriter frameRecordWriter = new FrameRecordWriter(getParent());
            {
                frameRecordWriter.write(frameRecord);
            }
        }

        // Written last in both branches, after every other record of the page.
        getWriter().writeTagHeader(0x0001, 0);
    }

    /**
     Registers the font family and returns the assigned orderNumber.
     @param fontFamily The text entity whose font is registered.
     @return The assigned orderNumber.
     */
    final public short registerFontFamily(TextEntity fontFamily)
    {
        FontResource resource = fontFamily.getFont().getResource();

        // A resource is queued only while the parent reports it as unregistered. Characters are
        // added to the parent's font entry on every call, and every call takes a new id, even for
        // a font already seen.
        if (!getParent().isRegistered(resource))
        {
            resourceList.addItem(resource);
        }
        getParent().getFontEntry(resource).addCharacters(fontFamily.getCharacters());
        short index = getParent().nextId();
        fontFamilies.addItem(index, fontFamily);
        return index;
    }

    /**
     Registers the entity and returns the assigned orderNumber.

     @param startOp The entity.
     @return The record orderNumber.
     */
    final public short registerStartEntry(ShapeEntity startOp)
    {

        // The shape's id is taken before its fill and pen brush are registered.
        short orderNumber = getParent().nextId();
        startOps.addItem(orderNumber, startOp);
        if (startOp.getFill() != null)
        {
            this.registerFill(startOp.getFill());
        }
        // A pen with a null brush adds nothing, just as a null fill is skipped above.
        if (startOp.getPen() != null && startOp.getPen().getBrush() != null)
        {
            this.registerFill(startOp.getPen().getBrush());
        }
        return orderNumber;
    }

    private void registerFill(FillFormat fill)
    {
        // Type 1 is cast to a gradient and rasterized into image bytes, and type 2 is cast to an
        // image fill and supplies its data. Any other type registers nothing.
        switch (fill.getFillType())
        {
            case 1:
                byte[] gradientImage = GradientRasterizer.rasterize(((GradientFill)fill));
                this.registerImage(gradientImage);
                break;
            case 2:
                this.registerImage(((ImageFill)fill).getImageData());
                break;
            default:
                break;
        }
    }

    final public void registerImage(byte[] data)
    {

        // The parent decides on duplicates: if it already holds these bytes, no id is taken and
        // nothing is stored on this page.
        if (!getParent().hasImage(data))
        {

            short orderNumber = getParent().addImage(data);
            // Data that is already in one of the two formats prepare keeps is stored unchanged,
            // and other data is re-encoded. If reading throws a RuntimeException, prepare returns
            // empty bytes, which are still stored and written under the id.
            byte[] processedData = FieldRecord.prepare(data, getParent().getSettings().getImportLimit());
            imageData.set_Item(orderNumber, processedData);
        }
    }

    /**
     Registers the document factory under its own identifier.

     @param factory The document factory.
     */
    final public void registerFactory(DocumentFactory factory)
    {
        // Keyed by the factory's own id, not by one taken from the parent's nextId.
        factories.addItem(factory.getId(), factory);
    }

    /**
     Sets the data of the page record.

     @param pageOrderNumber The page orderNumber.
     @param data The page data.
     */
    final public void setPageData(short pageOrderNumber, PageContent data)
    {
        pageRecords.set_Item(pageOrderNumber, data);
    }

    /**
     * Writes two records through one header op. The first, closed with 82, holds the value 1, the
     * page label and a byte run built from EmptyRecord's bytes and the two names. The second,
     * closed with 76, holds 1, the target page index and the label again.
     */
    private void writeTemplate(String associatedPageName, short targetPageIndex)
    {
        SetFontHeaderOp writer = new SetFontHeaderOp(getParent());
        writer.begin();
        {
            getWriter().writeUInt32(1);
            getWriter().writeString(associatedPageName);
            // Each part is turned into hex text so the three can be joined and trimmed as strings,
            // then turned back into bytes.
            String template = BinaryUtil.toHexString(EmptyRecord.getBytes());
            String className = BinaryUtil.toHexString(Encoding.getDefault().getBytes("TemplatePages"));
            String pageName = BinaryUtil.toHexString(Encoding.getDefault().getBytes(associatedPageName));
            // The last byte (two hex digits) of each name is left out
            String actionScript = StringUtil.concat(template,
                    StringUtil.substring(className, 0, className.length() - 2),
                    StringUtil.substring(pageName, 0, pageName.length() - 2));
            // The result is EmptyRecord's bytes followed by the class name's bytes and the page
            // name's bytes, each without its final byte.
            getWriter().writeBytes(BinaryUtil.fromHexString(actionScript));
        }
        writer.end(82);
        writer.begin();
        {
            getWriter().writeUInt16(1);
            getWriter().writeUInt16(targetPageIndex);
            getWriter().writeString(associatedPageName);
        }
        writer.end(76);

    }

    /**
     Gets the page width in units.
     */
    final public int getWidthUnits()
    {
        return this.widthUnits;
    }

    /**
     Gets the page height in units.
     */
    final public int getHeightUnits()
    {
        return this.heightUnits;
    }

    /**
     Gets the page records.
     */
    final public Dictionary getPageRecords()
    {
        // Returns the stored dictionary itself, so changes made through it affect this record.
        return this.pageRecords;
    }
}
