/*
 * Holds the aligned table regions of a comparison and classifies each page by the kinds of regions
 * on it. The constructor runs RegionAligner over source and target when either one is non-empty;
 * otherwise items stays an empty list. The page queries filter that list by page number and type.
 * getPageType combines these filters with a filter over itemPages, which starts empty and changes
 * only through setItemPages.
 */
package com.belvovio.comparison.pdf.align;

import com.belvovio.comparison.common.comparisonsettings.PdfComparisonSettings;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;
import com.belvovio.comparison.pdf.contracts.ObjectFactory;
import com.belvovio.comparison.pdf.contracts.TableRegion;

/**
 * Page content.
 */
public class PageContent {
    private PdfComparisonSettings settings;
    private ObjectFactory context;

    private GenericList<TableRegion> items;
    public GenericList<TableRegion> getItems() {
        return items;
    }
    public void setItems(GenericList<TableRegion> value) {
        items = value;
    }
    
    private GenericList<ItemPage> itemPages;
    public GenericList<ItemPage> getItemPages() {
        return itemPages;
    }
    public void setItemPages(GenericList<ItemPage> value) {
        itemPages = value;
    }

    public PageContent(PdfComparisonSettings settings, ObjectFactory context, GenericList<TableRegion> source, GenericList<TableRegion> target) {
        this.settings = settings;
        this.context = context;

        setItemPages(new GenericList<ItemPage>());
        setItems(new GenericList<TableRegion>());
        // When both inputs are empty, items keeps the empty list set above, so page queries return
        // empty results instead of meeting null.
        if (source.size() > 0 || target.size() > 0) {
        	setItems(new RegionAligner().align(source, target, settings, context));
        }
    }

    public GenericList<TableRegion> getItemsByPage(int pageNumber) {
        GenericList<TableRegion> acc = new GenericList<TableRegion>();
        for (int ii = 0; ii < getItems().size(); ii++) {
            if (getItems().get_Item(ii).getPageNumber() == pageNumber) {
                acc.addItem(getItems().get_Item(ii));
            }
        }
        return acc;
    }

    /**
     * Keeps the regions that match both the page number and the type code; getPageType calls it
     * for types 0, 2 and 3.
     */
    public GenericList<TableRegion> getItemsByPageAndType(int pageNumber, int type) {
        GenericList<TableRegion> acc = new GenericList<TableRegion>();
        for (int ii = 0; ii < getItems().size(); ii++) {
            if (getItems().get_Item(ii).getPageNumber() == pageNumber && getItems().get_Item(ii).getType() == type) {
                acc.addItem(getItems().get_Item(ii));
            }
        }
        return acc;
    }

    /**
     * The checks run in this order: 6 for a page with no regions and no item pages, and 1 when any
     * item page exists. Then it returns 0, 2 or 3 when every region on the page has that type, and
     * 1 for a mix. Example: three regions of type 2 give 2; two of type 2 plus one of type 0 give
     * 1.
     */
    public int getPageType(int pageNumber) {
    	int itemPageCount = getItemPagesByPage(pageNumber).size();
    	int itemCount = getItemsByPage(pageNumber).size();
        int typeTwoCount = getItemsByPageAndType(pageNumber, 2).size();
        int typeThreeCount = getItemsByPageAndType(pageNumber, 3).size();
        int typeZeroCount = getItemsByPageAndType(pageNumber, 0).size();
        
        if (itemCount == 0 && itemPageCount == 0) {
            return 6;
        } else if (itemPageCount > 0) {
            return 1;
        } else if (itemCount == typeZeroCount) {
            return 0;
        } else if (itemCount == typeTwoCount) {
            return 2;
        } else if (itemCount == typeThreeCount) {
            return 3;
        } else {
            return 1;
        }
    }

    private GenericList<ItemPage> getItemPagesByPage(int pageNumber) {
        GenericList<ItemPage> acc = new GenericList<ItemPage>();
        for (int ii = 0; ii < getItemPages().size(); ii++) {
            if (getItemPages().get_Item(ii).getPageNumber() == pageNumber) {
                acc.addItem(getItemPages().get_Item(ii));
            }
        }
        return acc;
    }
}
