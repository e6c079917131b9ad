/*
 * Prepares per-row layout data for one worksheet. Renderable shapes are exported as images and
 * kept as a sorted list of layout items. Hyperlinks from the sheet and from the render context are
 * merged into one sorted list, commented cells are mapped to numbered footnote markers, and column
 * widths can be computed from content. The constructor runs these steps in a fixed order, so
 * items, hyperlinks and cellMap exist before any width measurement reads them. createRow then
 * consumes the shared items and hyperlinks lists row by row, discarding entries for rows already
 * passed, so rows must be created in ascending index order.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.engine.layout.common.util.EncodingHelper;
import com.belvovio.comparison.internal.sheet.engine.layout.common.util.StringComparer;
import com.belvovio.comparison.internal.sheet.engine.layout.common.util.collections.ContinuationWriter;
import com.belvovio.comparison.internal.sheet.engine.layout.common.util.drawing.SizeF;
import com.belvovio.comparison.internal.sheet.engine.layout.common.util.io.BytesInput;
import com.belvovio.comparison.internal.sheet.engine.layout.system.imaging.ImageConverter;
import com.belvovio.comparison.internal.sheet.engine.layout.system.lang.IntFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

class SheetLayoutBuilder {
    private RenderContext context;
    private Worksheet sheet;
    private LayoutSettings settings;
    /**
     * LayoutItems kept so later shapes with the same image can reuse an already exported URL.
     * Items are added only while it holds fewer than 65.
     */
    ArrayList cache = new ArrayList();
    HashMap imageUrls = new HashMap(); //cache for images that were exported from workbook;
    HashMap cellMap; //cache for cell mapping: cell name => comment location
    /**
     * Sorted hyperlinks not yet handed to a row. It is null when there are none or all have been
     * consumed, and createRow checks that.
     */
    private ArrayList hyperlinks = null;
    /**
     * One width per column index, covering up to the last used column or the rightmost item anchor
     * column. It stays null when layout mode is 0.
     */
    int[] columnWidths;
    /**
     * Created lazily by measureHyperlinks when reference-style links are used.
     */
    HashMap refNames;
    /**
     * Names checked when generating "refN" names so a generated name does not clash with one of
     * them.
     */
    HashMap usedRefNames;
    /**
     * Layout items in LayoutItem.compareTo order, kept sorted by insertItem. collectRowItems
     * shrinks this list as rows are built.
     */
    private ArrayList items = new ArrayList();

    /**
     * Runs export, hyperlink collection, comment mapping and optional width measurement in that
     * order. The measuring steps read items, hyperlinks and cellMap, so they must come last.
     */
    public SheetLayoutBuilder(RenderContext context, Worksheet sheet) throws Exception
    {
        this.context = context;
        this.settings = context.settings;
        this.sheet = sheet;
        // Shapes are processed only when there is an export target or in dry run. In dry run, URLs
        // are computed but no bytes are written.
        if (this.context.exportTarget != null || settings.isDryRun())
        {
            // The sheet index, formatted as text, becomes part of each exported shape's file name.
            this.addControls(IntFormatter.format(this.sheet.getIndex()));
        }
        this.buildHyperlinks();
        this.buildCellMap();
        if (this.settings.getLayoutMode() != 0)
        {
            // With stopsAtEmptyRow, layoutFrom(0) stops measuring cell text at the first row with
            // no data and no item. Otherwise computeLayout measures every row up to the sheet's
            // last row.
            if (this.settings.stopsAtEmptyRow())
            {
                this.layoutFrom(0);
            }
            else
            {
                this.computeLayout();
            }
        }
    }

    /**
     * Builds the layout for one row and moves into it the hyperlinks and items that belong to it.
     * Both shared lists drop entries for earlier rows, so a row created after a later one loses
     * them.
     */
    RowLayout createRow(int rowIndex)
    {
        RowLayout row = new RowLayout(this.context, rowIndex, this);
        // hyperlinks becomes null once all links are consumed, which skips the per-row scan.
        if (this.hyperlinks != null)
        {
            this.assignHyperlinks(row);
        }
        //---- process images and controls
        if (this.items != null)
        {
            this.collectRowItems(row);
        }
        return row;
    }

    private void addControls(String sheetName) throws Exception {
        // Export the sheet's shapes and collect them as layout items.
        Worksheet sheet = this.sheet;
        // Sheets without shapes add no items and skip export preparation.
        if (!sheet.hasShapes())
        {
            return;
        }

        this.settings.prepareExport();
        int count = sheet.shapes.getCount();

        // Sheets with more than 4096 shapes start from a new, empty cache.
        if (count > 4096)
        {
            this.cache = new ArrayList();
        }
        for (int k = 0; k < count; k++)
        {
            BasePart part = sheet.shapes.get(k);
            // Shapes of type 25 never become layout items.
            if (part.getType() == 25)
            {
                continue;
            }

            if (!this.isRenderable(part))
            {
                continue;
            }

            // cacheItem becomes false when the URL is taken from a cached item, so the same image
            // is not cached twice.
            boolean cacheItem = true;
            String imageKey = null;
            //look in cache
            ControlObject control = EncodingHelper.tryCast(part, ControlObject.class);
            if (control != null)
            {
                // A control with an external image uses its own non-empty image key when its
                // picture index falls outside 1 to the workbook's picture count. In that case the
                // cache scan is skipped.
                if (control.hasExternalImage() && (control.getImageIndex() < 1 ||
                                                control.getImageIndex() > sheet.workbook.getDrawingGroup().getPictures().getCount()) &&
                                    !StringComparer.isNullOrEmpty(control.getImageKey()))
                {
                    imageKey = control.getImageKey(); //custom control key
                }
                else if (this.cache != null && this.cache.size() < 64 && !this.settings.isDryRun())
                {
                    // The cache is scanned only while it holds fewer than 64 items and not in dry
                    // run. The first item with the same image supplies the URL.
                    for (int i = 0; i < this.cache.size(); i++)
                    {
                        LayoutItem item = (LayoutItem) this.cache.get(i);
                        if (control.hasSameImage(item.getShape()))
                        {
                            cacheItem = false;
                            imageKey = item.getUrl();
                            break;
                        }
                    }
                }
            }
            else if (count > 1024 && this.cache != null && this.cache.size() < 256 && !this.settings.isDryRun())
            {
                // Non-control shapes are matched against the cache only on sheets with more than
                // 1024 shapes, and only while the cache holds fewer than 256 items.
                for (int i = 0; i < this.cache.size(); i++)
                {
                    LayoutItem item = (LayoutItem) this.cache.get(i);
                    if (part.hasSameImage(item.getShape()))
                    {
                        cacheItem = false;
                        imageKey = item.getUrl();
                        break;
                    }
                }
            }

            // With no key yet, the shape's workbook picture is used, or the shape itself is
            // rendered to a file.
            if (imageKey == null)
            {
                //find imageData
                int id = ReferenceHelper.findImageIndex(part, this.settings.getImageOptions());
                // An index of -1 means no picture was found for the shape, so the shape is
                // exported to its own file.
                if (id == -1)
                {
                    //if no image data for the control => export it
                    String ext = ReferenceHelper.getTypePrefix(part.getType());
                    // The name is the type prefix, sheet index, "_" and shape index. For example,
                    // shape 7 on sheet 3 gives prefix + "3_7.", and the image extension is then
                    // appended.
                    String path = ext + sheetName + "_" + IntFormatter.format(k) + ".";
                    path = ReferenceHelper.toFileName(path + ReferenceHelper.getExtension(this.settings.getImageOptions()));
                    try
                    {
                        // On success the exported URL becomes the key and id stays -1, so the
                        // picture branch below is skipped.
                        path = this.exportPart(part, path);
                        imageKey = path;
                    }
                    catch (Exception exc)
                    {
                        //fall back to the image index stored in the shape
                        switch (part.getType())
                        {
                            // If rendering throws, parts of type 8 and 24 are cast to
                            // ControlObject and ButtonObject and fall back to their stored
                            // one-based image index, made zero-based. Other types keep -1 and get
                            // no item.
                            case 8:
                                {
                                    id = ((ControlObject) part).getImageIndex() - 1;
                                    break;
                                }
                            case 24:
                                {
                                    id = ((ButtonObject) part).getImageIndex() - 1;
                                    break;
                                }
                        }
                    }
                }
                // Each picture index is written at most once. Later shapes using the same index
                // read its URL back from imageUrls.
                if (id != -1)
                {
                    if (this.imageUrls.get(id) == null)
                    {
                        ImageData imgdata = ImageData.fromData(sheet.workbook.getDrawingGroup().getPictures().getData(id));
                        this.saveImage(imgdata, id, this.settings);
                    }
                    imageKey = (String) this.imageUrls.get(id);
                }
            }

            // A shape that ends without a key gets no layout item and is left out of the row
            // layout.
            if (imageKey != null)
            {
                //add item to the item list
                LayoutItem item = new LayoutItem(part, k, imageKey);
                this.insertItem(item, k);
                // Only newly exported items are cached, never ones whose URL came from the cache.
                // Dry run caches nothing.
                if (cacheItem && !this.settings.isDryRun() && cache != null && cache.size() < 65)
                {
                    this.cache.add(item);
                }
            }
        }
    }

    /**
     * Inserts item so that items stays in ascending compareTo order. Items not smaller than the
     * last one are appended. Otherwise a binary search finds the slot, and a null list is
     * recreated holding just the item.
     */
    private void insertItem(LayoutItem item, int num)
    {
        //--- add item to the item list
        if (this.items == null)
        {
            this.items = new ArrayList();
            this.items.add(item);
            return;
        }
        int top = this.items.size() - 1;
        if (top < 0)
        {
            this.items.add(item);
            return;
        }
        if (item.compareTo((LayoutItem) this.items.get(top)) >= 0)
        {
            this.items.add(item);
            return;
        }
        //binarySearch
        int bottom = 0;
        int mid = 0;
        // The last element is already known to be larger, so the search covers indices 0 to top -
        // 1.
        top -= 1;
        while (bottom <= top)
        {
            mid = (bottom + top) / 2;
            int comp = item.compareTo((LayoutItem) this.items.get(mid));
            // An equal element is found, so the item goes directly before it.
            if (comp == 0)
            {
                this.items.add(mid, item);
                return;
            }
            else if (comp > 0)
            {
                bottom = mid + 1;
            }
            else
            {
                top = mid - 1;
            }
        }
        // After the loop, mid is the last probed index; if that element is smaller, the item goes
        // after it. For example, inserting 4 into [1,3,5,9]: probes at 1 (3 < 4, bottom 2) and at
        // 2 (5 > 4, top 1) end with mid 2, and 5 is not smaller, so 4 goes in at index 2.
        if (((LayoutItem) this.items.get(mid)).compareTo(item) < 0)
        {
            mid++;
        }
        this.items.add(mid, item);
    }

    /**
     * Resolves the URL for filename. Unless in dry run, it renders the shape into a stream opened
     * by the context's stream provider and returns the provider's result URL. Exceptions from
     * rendering propagate to addControls, which then falls back to stored image indexes.
     */
    private String exportPart(BasePart obj, String filename) throws Exception
    {
        String url = this.context.getUrl(filename);
        if (!this.settings.isDryRun())
        {
            UrlRequest request = new UrlRequest();
            request.binary = true;
            request.url = url;
            this.context.streamProvider.initStream(request);
            obj.renderTo(request.getStream(), this.settings.getImageOptions());
            this.context.streamProvider.closeStream(request);
            url = this.context.getResultUrl(request);
        }
        return url;
    }

    /**
     * A part is rendered only when it is not grouped, not hidden and printable. At least one
     * dimension must also be positive, both by getWidth/getHeight and by getSize.
     */
    private boolean isRenderable(BasePart part) throws Exception
    {
        if (part.isInGroup() || part.isHidden() || !part.isPrintable())
        {
            return false;
        }
        if (part.getWidth() <= 0 && part.getHeight() <= 0)
        {
            return false;
        }

        SizeF size = part.getSize();
        if (size.getWidth() <= 0 && size.getHeight() <= 0)
        {
            return false;
        }
        return true;
    }

    /**
     * Records a URL for picture id before any writing, so dry run still gets a name. Otherwise it
     * writes the bytes and replaces the entry with the provider's result URL.
     */
    private void saveImage(ImageData imgData, int id, LayoutSettings options) throws Exception
    {
        int imgFormat = imgData.getFormat();
        String ext = ImageFormats.getExtension(imgFormat);
        // Formats with no known extension are saved under a .jpg name.
        if (ext == null)
        {
            ext = ".jpg";
            imgFormat = 5; //jpeg;
        }
        // The file name is built from the picture index, so each picture maps to one file.
        String imageName = "image" + ReferenceHelper.pad(id, 3) + ext;
        String url = this.context.getUrl(imageName);
        this.imageUrls.put(id, url);

        if (this.settings.isDryRun())
        {
            return;
        }

        //get ImageData
        byte[] img = imgData.getBytes();
        //----- export image -----
        if (imgFormat == 6)
        {
            // Format 6 data is passed through ImageConverter. When it returns bytes, they replace
            // the original and the format becomes 66. Conversion errors are ignored and the
            // original bytes are written.
            try
            {
                ImageConverter converter = new ImageConverter();
                converter.load(new BytesInput(img));
                byte[] result = converter.convert();
                if (result != null)
                {
                    img = result;
                    imgFormat = 66;
                }
            }
            catch (Exception exc)
            {
            }
        }

        UrlRequest request = new UrlRequest();
        request.binary = true;
        request.url = url;
        this.context.streamProvider.initStream(request);
        request.stream.write(img, 0, img.length);
        this.imageUrls.put(id, this.context.getResultUrl(request));
        this.context.streamProvider.closeStream(request);
    }

    /**
     * Moves into row.items each item whose top row is this row, plus later-starting items lying
     * inside one of the row's merged areas. Items for earlier rows are discarded. The scan stops
     * at the first later item when the row's merges do not reach down to it.
     */
    private void collectRowItems(RowLayout row)
    {
        int index = row.index;
        row.items = new ArrayList();
        for (int i = 0; i < this.items.size(); i++)
        {
            LayoutItem item = (LayoutItem) this.items.get(i);
            if (index == item.getUpperLeftRow())
            {
                // Stepping i back keeps the scan on the element that moved into the removed slot.
                this.items.remove(i--);
                row.items.add(item);
            }
            else if (index < item.getUpperLeftRow())
            {
                // Merged areas are searched only when the row's merges extend at least to the
                // item's top row.
                if (row.lastMergedRow >= item.getUpperLeftRow() && row.mergedAreas != null)
                {
                    //look for the merged cells with the image in it
                    for (int j = 0; j < row.mergedAreas.size(); j++)
                    {
                        //if image in the merged cell => add it to the row items;
                        Box r = ((SpanEntry) row.mergedAreas.get(j)).area;
                        // The area must start at or above and left of the item's top-left cell and
                        // reach at least its first row and column. For example, area rows 2-4,
                        // columns 1-3 matches an item spanning rows 3-6, columns 2-5, since
                        // lastRow 4 lies in 3..6 and lastColumn 3 in 2..5.
                        if (r.firstRow <= item.getUpperLeftRow() &&
                            (r.lastRow >= item.getLowerRightRow() || (r.lastRow >= item.getUpperLeftRow() && r.lastRow < item.getLowerRightRow())) &&
                            r.firstColumn <= item.getUpperLeftColumn() && (r.lastColumn >= item.getLowerRightColumn() || (r.lastColumn < item.getLowerRightColumn() && r.lastColumn >= item.getUpperLeftColumn())))
                        {
                            this.items.remove(i--);
                            row.items.add(item);
                        }
                    }
                }
                else
                {
                    break;
                }
            }
            else if (index > item.getUpperLeftRow())
            {
                // Items starting above this row can no longer be placed and are dropped.
                this.items.remove(i--);
            }
        }
    }

    /**
     * Merges the sheet's hyperlinks with any extra ones stored in the context for this sheet
     * index, adding each through SheetLayout.addUnique. It then sorts them with LayoutComparator.
     * With no links at all, hyperlinks stays null.
     */
    private void buildHyperlinks()
    {
        //Extract links
        PdfOptions worksheetOptions = this.sheet.hyperlinks;
        PdfOptions sheetOptions = this.context.sheetHyperlinks[this.sheet.getIndex()];
        int count = worksheetOptions.getCount();
        int linkCount = count + ((sheetOptions == null) ? 0 : sheetOptions.getCount());
        if (linkCount == 0)
        {
            this.hyperlinks = null;
            return;
        }
        ArrayList tmpList = new ArrayList();
        for (int i = count - 1; i >= 0; i--)
        {
            SheetLayout.addUnique(worksheetOptions.get(i), tmpList);
        }
        if (sheetOptions != null)
        {
            for (int i = sheetOptions.getCount() - 1; i >= 0; i--)
            {
                SheetLayout.addUnique(sheetOptions.get(i), tmpList);
            }
        }
        //sort array list
        Collections.sort(tmpList, new LayoutComparator());

        //assignTo ArrayList
        this.hyperlinks = new ArrayList(tmpList.size());
        for (int i = 0; i < tmpList.size(); i++)
        {
            ContinuationWriter.add(this.hyperlinks, tmpList.get(i));
        }
    }

    /**
     * Hands each link with non-empty text to the first created row its area covers, then removes
     * it from the shared list. Links with empty text are skipped but kept.
     */
    private void assignHyperlinks(RowLayout row)
    {
        int index = row.index;
        //---- prepare hyperlinks ----
        row.hyperlinks = new ArrayList(this.hyperlinks.size());
        for (int i = 0; i < this.hyperlinks.size(); i++)
        {
            PdfFormat hl = (PdfFormat) this.hyperlinks.get(i);
            if (StringComparer.isNullOrEmpty(hl.text))
            {
                continue;
            }
            Box r = hl.getArea();
            if (index >= r.firstRow && index <= r.lastRow)
            {
                boolean addWholeLink = true;
                if (row.hyperlinks.size() > 0)
                {
                    //test last link
                    PdfFormat lastLink = (PdfFormat) row.hyperlinks.get(row.hyperlinks.size() - 1);
                    // When consecutive links adjoin, the earlier one takes the later one's text
                    // and the later link is not added separately.
                    if (lastLink.range.adjoins(hl.range))
                    {
                        //extend last link
                        lastLink.text = hl.text;
                        addWholeLink = false;
                    }
                }
                if (addWholeLink)
                {
                    row.hyperlinks.add(hl);
                }
                this.hyperlinks.remove(i--);
            }
            else if (index < r.firstRow)
            {
                // Relies on the sort: once a link starts below this row, the rest are left for
                // later rows.
                break;
            }
            else if (index > r.lastRow)
            {
                this.hyperlinks.remove(i--);
            }
        }
        // An emptied list is set to null so createRow stops calling this method.
        if (this.hyperlinks.size() == 0)
        {
            this.hyperlinks = null;
        }
    }

    /**
     * Builds hashTable of actual cells that point to comments
     */
    private void buildCellMap()
    {
        // The map is always created, so lookupReference can be called even when there are no
        // comments.
        this.cellMap = new HashMap();
        if (this.sheet.comments == null || this.sheet.comments.getCount() == 0)
        {
            return;
        }
        //build cell map
        this.sheet.getCells();
        int shapeOrder = 0;
        int count = this.sheet.comments.getCount();
        for (int k = 0; k < count; k++)
        {
            Comment note = this.sheet.comments.get(k);
            // Order numbers start at 1 and are passed to CellLocation with the sheet index. A
            // second comment on the same cell name replaces the first entry.
            ++shapeOrder;
            this.cellMap.put(CellNames.toName(note.getRow(), note.getColumn()), new CellLocation(note, this.sheet.getIndex(), shapeOrder));
        }
    }

    /**
     * Measures all rows from 0 to the sheet's last row. Widths start from layout items grouped by
     * anchor cell, and then cell text and hyperlinks can widen each column.
     */
    private void computeLayout() throws Exception
    {
        int maxRow = this.sheet.getCells().getMaxRow();
        int maxCol = this.sheet.getCells().getMaxColumn();
        // The width array must also cover items anchored to the right of the last used column.
        for (int i = 0; i < this.items.size(); i++)
        {
            LayoutItem item = (LayoutItem) this.items.get(i);
            if (item.getUpperLeftColumn() > maxCol)
            {
                maxCol = item.getUpperLeftColumn();
            }
        }
        this.columnWidths = new int[maxCol + 1];
        int padding = 2;
        for (int i = 0; i < this.items.size(); i++)
        {
            LayoutItem item = (LayoutItem) this.items.get(i);
            //---------- measure current item
            int width = this.measureItem(item) + padding;
            item.width = width - padding;
            //------------measure merged items
            boolean hasMerges = false;
            int k;
            // Following items with the same anchor cell form one merged group, each adding its
            // width plus 1. For example, items measuring 10 and 6 give 12 + 7 = 19, both get width
            // 17, and mergeRemaining is 2 and 1.
            for (k = i + 1; k < this.items.size(); k++)
            {
                LayoutItem nearItem = (LayoutItem) this.items.get(k);
                if (nearItem.getUpperLeftRow() != item.getUpperLeftRow() || nearItem.getUpperLeftColumn() != item.getUpperLeftColumn())
                {
                    break;
                }
                hasMerges = true;
                width += this.measureItem(nearItem) + 1;
            }
            if (hasMerges)
            {
                for (int l = i; l < k; l++)
                {
                    LayoutItem nearItem = (LayoutItem) this.items.get(l);
                    nearItem.width = width - padding;
                    nearItem.merged = true;
                    if (l == i)
                    {
                        nearItem.mergeStart = true;
                    }
                    nearItem.mergeRemaining = k - l;
                }
                // Skips the rest of the group, so the loop's increment lands on k.
                i = k - 1;
            }
            //----- store max value
            if (width > this.columnWidths[item.getUpperLeftColumn()])
            {
                this.columnWidths[item.getUpperLeftColumn()] = width;
            }
        }
        this.measureColumns(0, maxRow, maxCol);
        this.measureHyperlinks();
    }

    /**
     * Linear scan for any remaining item whose top row equals row.
     */
    private boolean hasItemInRow(int row)
    {
        if (this.items != null)
        {
            for (int i = 0; i < this.items.size(); i++)
            {
                if (((LayoutItem) this.items.get(i)).getUpperLeftRow() == row)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Works like computeLayout but starts cell measurement at rowIndex, with a negative value
     * meaning 0. When rowIndex lies within the sheet's rows, cell measurement ends at the first
     * row from there that has only blank cells and no item.
     */
    void layoutFrom(int rowIndex) throws Exception
    {
        int maxRow = this.sheet.getCells().getMaxRow();
        int maxCol = this.sheet.getCells().getMaxColumn();
        int from = rowIndex < 0 ? 0 : rowIndex;
        int to = maxRow;
        if (this.items != null && this.items.size() != 0)
        {
            to = Math.max(maxRow, ((LayoutItem) this.items.get(this.items.size() - 1)).getUpperLeftRow());
        }
        if (rowIndex > -1)
        {
            if (rowIndex > maxRow)
            {
                for (int k = rowIndex; k < to; k++)
                {
                    if (!this.hasItemInRow(k))
                    {
                        int firstEmpty = k;
                        break;
                    }
                }
            }
            else
            {
                // A row counts as empty when all its cells are blank and no item starts in it.
                for (int k = rowIndex; k <= maxRow; k++)
                {
                    RowData row = this.sheet.getCells().getRows().getRow(k);
                    boolean noData = true;
                    Iterator<CellData> it = row.iterator();

                    while (it.hasNext())
                    {
                        CellData cell = it.next();
                        if (!cell.isBlank())
                        {
                            noData = false;
                            break;
                        }
                    }
                    if (noData && this.hasItemInRow(k))
                    {
                        noData = false;
                    }
                    if (noData)
                    {
                        int firstEmpty = k;
                        // The empty row itself is still included as the last measured row.
                        maxRow = Math.min(maxRow, k);
                        break;
                    }
                }
            }
        }
        for (int i = 0; i < this.items.size(); i++)
        {
            LayoutItem item = (LayoutItem) this.items.get(i);
            if (item.getUpperLeftColumn() > maxCol)
            {
                maxCol = item.getUpperLeftColumn();
            }
        }
        this.columnWidths = new int[maxCol + 1];
        int padding = 2;
        for (int i = 0; i < this.items.size(); i++)
        {
            LayoutItem item = (LayoutItem) this.items.get(i);
            //---------- measure current item
            int width = this.measureItem(item) + padding;
            item.width = width - padding;
            //------------measure merged items
            boolean hasMerges = false;
            // lastMerged ends as k - 1, so the group loop below covers the same items as in
            // computeLayout.
            int lastMerged = 0;
            int k = 0;
            for (k = i + 1; k < this.items.size(); k++)
            {
                LayoutItem nearItem = (LayoutItem) this.items.get(k);
                if (nearItem.getUpperLeftRow() != item.getUpperLeftRow() || nearItem.getUpperLeftColumn() != item.getUpperLeftColumn())
                {
                    break;
                }
                hasMerges = true;
                width += this.measureItem(nearItem) + 1;
                lastMerged = k;
            }
            if (hasMerges)
            {
                for (int l = i; l <= lastMerged; l++)
                {
                    LayoutItem nearItem = (LayoutItem) this.items.get(l);
                    nearItem.width = width - padding;
                    nearItem.merged = true;
                    if (l == i)
                    {
                        nearItem.mergeStart = true;
                    }
                    nearItem.mergeRemaining = k - l;
                }
                i = k - 1;
            }
            //----- store max value
            if (width > this.columnWidths[item.getUpperLeftColumn()])
            {
                this.columnWidths[item.getUpperLeftColumn()] = width;
            }
        }
        // Only cell text is limited to the row range. Items and hyperlinks from every row still
        // widen columns.
        this.measureColumns(from, maxRow, maxCol);
        this.measureHyperlinks();
    }

    /**
     * Measures columns widths using their content
     */
    private void measureColumns(int top, int bottom, int right)
    {
        // dx is both the minimum column width and the padding added to each measured value.
        int dx = 2;
        for (int col = 0; col <= right; col++)
        {
            int width = this.columnWidths[col];
            if (width < dx)
            {
                width = dx;
                this.columnWidths[col] = dx;
            }
            for (int row = top; row <= bottom; row++)
            {
                CellData cell = this.sheet.getCells().getCell(row, col);
                if (cell == null)
                {
                    continue;
                }
                Placeholder holder = cell.getEmbeddedImage();
                // Cells with an embedded image are sized by a generated file name built from the
                // placeholder id and the configured image format extension, not by their value.
                if (holder != null && holder.getImage() != null)
                {
                    String prototype = "EmbededImage" + holder.id + "." +
                    ReferenceHelper.getFormatExtension(settings.getImageOptions().getFormat());
                    int dim = TextUtils.measure(prototype) + dx;
                    if (dim > width)
                    {
                        width = dim;
                    }
                }
                else
                {
                    String text = cell.getStringValue();
                    // Text is measured after '|' gets a '"' before it, CR is removed and LF
                    // becomes a space. For example, "a|b\nc" is measured as a"|b c.
                    text = StringComparer.replace(text, "|", "\"|");
                    text = StringComparer.replace(text, "\r", "");
                    text = StringComparer.replace(text, "\n", " ");
                    int dim = TextUtils.measure(text) + dx;
                    // A commented cell also needs room for its footnote marker.
                    String refName = this.lookupReference(cell.getName());
                    if (refName != null)
                    {
                        dim += TextUtils.measure(refName);
                    }
                    if (dim > width)
                    {
                        width = dim;
                    }
                }
            }
            // Stores the widest value seen in the column, which is never below dx.
            this.columnWidths[col] = width;
        }
    }

    /**
     * Widens the first column of each hyperlink still in the list. The width is the anchor cell's
     * text plus either the target description or a generated reference name, plus any footnote
     * marker.
     */
    private void measureHyperlinks()
    {
        int dd = 2;
        if (this.hyperlinks != null)
        {
            for (int i = 0; i < this.hyperlinks.size(); i++)
            {
                PdfFormat hl = (PdfFormat) this.hyperlinks.get(i);
                CellData cell = this.sheet.getCells().getCell(
                                                  hl.range.firstRow, hl.range.firstColumn);
                String cellText = cell == null ? "" : cell.getStringValue();
                cellText = StringComparer.replace(cellText, "|", "\"|");
                cellText = StringComparer.replace(cellText, "\r", "");
                cellText = StringComparer.replace(cellText, "\n", " ");

                String refName = null;
                int width = TextUtils.measure(cellText) + dd;
                String st = describeTarget(hl, this.sheet);
                // With reference links, a target already in refNames reuses its name. The width is
                // then reset to that name plus 4, and the empty refName skips generation.
                if (this.settings.usesReferenceLinks())
                {
                    if (this.refNames == null)
                    {
                        this.refNames = new HashMap();
                    }
                    else if (this.refNames.containsKey(st))
                    {
                        refName = (String) this.refNames.get(st);
                        width = TextUtils.measure(refName) + 4;
                        refName = "";
                    }

                    if (refName == null)
                    {
                        // New names are "ref" plus the map size + 1, so "ref1" for an empty map.
                        // "(1)" is appended while usedRefNames already holds the name.
                        refName = "ref" + (this.refNames.size() + 1);
                        while (this.usedRefNames != null && this.usedRefNames.containsKey(refName))
                        {
                            refName += "(1)";
                        }
                        width += TextUtils.measure(refName) + 4;
                    }
                }
                else
                {
                    width += TextUtils.measure(st) + 4;
                }

                // A footnote marker for a commented anchor cell is added to the width.
                refName = cell == null ? null : this.lookupReference(cell.getName());
                if (refName != null)
                {
                    width += TextUtils.measure(refName);
                }
                if (width > this.columnWidths[hl.range.firstColumn])
                {
                    this.columnWidths[hl.range.firstColumn] = width;
                }
            }
        }
    }

    /**
     * Text boxes get only their text width when control mode is 1 and the shape is textual. Other
     * items get 5 plus the caption and URL widths.
     */
    int measureItem(LayoutItem item) throws Exception
    {
        if (this.settings.getControlMode() == 1 && item.getShape() != null && item.getShape().isTextual())
        {
            //if control is rendered as a text box
            return TextUtils.measure(item.getText());
        }
        return 5 + TextUtils.measure(item.caption) + TextUtils.measure(item.getUrl());
    }

    /**
     * Produces the text describing a hyperlink target. It gives "#" + address for external URLs, a
     * "#"-prefixed defined name or formatted range for links resolving to a range, and
     * "sheet#name" or "#name" for a matching defined name. Otherwise it returns the address, or
     * the link's default text when the address is null.
     */
    static String describeTarget(PdfFormat link, Worksheet ws)
    {
        String sheetName = null;
        Box range = null;
        String[] sn = new String[]
        {
            sheetName
        };
        Box[] box = new Box[]
        {
            range
        };
        // resolveLink fills the one-element arrays with the sheet name and range. A result with no
        // range, no sheet, and a box from (1,1) to (0,0) is treated below as an external URL.
        boolean pointsToRange = ReferenceHelper.resolveLink(ws.workbook, link, sn, box);
        sheetName = sn[0];
        range = box[0];
        //--------- external URL ---------
        if (!pointsToRange && sheetName == null && box[0].firstColumn == 1 && box[0].firstRow == 1 &&
            box[0].lastColumn == 0 && box[0].lastRow == 0)
        {
            //it is a url
            return "#" + link.getAddress();
        }
        NameCollection names = ws.workbook.names;
        if (pointsToRange)
        {
            if (StringComparer.areEqual(sheetName, ws.getName()))
            {
                //same sheet link
                sheetName = "";
            }

            String st = "";
            String rng = null;
            // An address without '!' is looked up as a defined name. With '!', the resolved box is
            // formatted as a range.
            if (link.getAddress().indexOf('!') == -1)
            {
                //looking for a defined name
                int id = indexOfName(names, link.getAddress());
                rng = "#" + nameAt(names, id);
            }
            else
            {
                //-------- ordinary cell range with '!'
                rng = ReferenceHelper.formatRange(box[0]);
            }
            return rng;
        }
        // For links that did not resolve to a range, a defined name whose full or plain text
        // equals the address is reported, with its sheet when it has a range.
        int count = names.getCount();
        for (int k = 0; k < count; k++)
        {
            DefinedName2 definedName = names.get(k);
            if (link.getAddress() != null &&
                ((link.getAddress().equals(definedName.getFullText()) ||
                                                        link.getAddress().equals(definedName.getText()))))
            {
                CellRange cellRange = definedName.getRange(false);
                String name = nameAt(names, k);
                if (cellRange != null)
                {
                    return cellRange.getSheetName() + "#" + name;
                }
                else
                {
                    return "#" + name;
                }
            }
        }
        if (link.getAddress() == null)
        {
            return link.getDefaultText();
        }
        return link.getAddress();
    }

    /**
     * Returns the index of the first defined name whose text equals address exactly, or -1 when
     * none does.
     */
    static int indexOfName(NameCollection names, String address)
    {
        int count = names.getCount();
        for (int i = 0; i < count; i++)
        {
            if (names.get(i).getText().equals(address))
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the text of the name at index. If an earlier name has the same range address, that
     * earlier name's text is returned instead, so names sharing a range print alike. For example,
     * with A and B both on Sheet1!A1, index 1 gives A.
     */
    static String nameAt(NameCollection names, int index)
    {
        //to avoid Multi-name issue
        DefinedName2 definedName = names.get(index);
        CellRange rng = definedName.getRange(false);
        if (rng == null)
        {
            return definedName.getText();
        }
        String address = rng.getAddress();
        for (int i = 0; i < index; i++)
        {
            rng = names.get(i).getRange(false);
            if (rng == null)
            {
                continue;
            }
            if (address.equals(rng.getAddress()))
            {
                return names.get(i).getText();
            }
        }

        return definedName.getText();
    }

    /**
     * Returns the footnote marker built from the comment's CellLocation number, for example "[^2]"
     * for number 2, or null when the cell has no comment.
     */
    String lookupReference(String name)
    {
        CellLocation cellRef = (CellLocation) this.cellMap.get(name);
        if (cellRef == null)
        {
            return null;
        }
        return "[^" + cellRef.number + "]";
    }

    /**
     * A row is empty when every cell its RowData iterates is blank and createRow attached no items
     * to it.
     */
    static boolean isRowEmpty(Worksheet sheet, RowLayout row)
    {
        RowData current = sheet.getCells().getRows().getRow(row.index);
        Iterator<CellData> it = current.iterator();

        while (it.hasNext())
        {
            if (!it.next().isBlank())
            {
                return false;
            }
        }
        if (row.items != null && row.items.size() > 0)
        {
            return false;
        }
        return true;
    }
}
