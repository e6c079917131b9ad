package com.belvovio.comparison.pdf.align;

import com.belvovio.comparison.common.comparisonsettings.PdfComparisonSettings;
import com.belvovio.comparison.internal.c.a.ms.a.a.a.k;
import com.belvovio.comparison.pdf.contracts.ObjectFactory;
import com.belvovio.comparison.pdf.contracts.TableRegion;

/**
 * Page content.
 */
public class PageContent {
    private PdfComparisonSettings settings;
    private ObjectFactory context;

    private k<TableRegion> items;
    public k<TableRegion> getItems() {
        return items;
    }
    public void setItems(k<TableRegion> value) {
        items = value;
    }
    
    private k<ItemPage> itemPages;
    public k<ItemPage> getItemPages() {
        return itemPages;
    }
    public void setItemPages(k<ItemPage> value) {
        itemPages = value;
    }

    /**
     * Items stay an empty list unless either side has regions; only then does RegionAligner run.
     */
    public PageContent(PdfComparisonSettings settings, ObjectFactory context, k<TableRegion> source, k<TableRegion> target) {
        this.settings = settings;
        this.context = context;

        setItemPages(new k<ItemPage>());
        setItems(new k<TableRegion>());
        if (source.size() > 0 || target.size() > 0) {
        	setItems(new RegionAligner().align(source, target, settings, context));
        }
    }

    /**
     * Returns the items whose page number equals pageNumber, in stored order. The list is empty
     * when none match.
     */
    public k<TableRegion> getItemsByPage(int pageNumber) {
        k<TableRegion> acc = new k<TableRegion>();
        for (int ii = 0; ii < getItems().size(); ii++) {
            if (getItems().get_Item(ii).getPageNumber() == pageNumber) {
                acc.addItem(getItems().get_Item(ii));
            }
        }
        return acc;
    }

    public k<TableRegion> getItemsByPageAndType(int pageNumber, int type) {
        k<TableRegion> acc = new k<TableRegion>();
        for (int ii = 0; ii < getItems().size(); ii++) {
            if (getItems().get_Item(ii).getPageNumber() == pageNumber && getItems().get_Item(ii).getType() == type) {
                acc.addItem(getItems().get_Item(ii));
            }
        }
        return acc;
    }

    /**
     * Classifies a page, and branch order matters. The empty check comes first because with no
     * items itemCount equals typeZeroCount (0 == 0), which would otherwise yield 0.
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

    private k<ItemPage> getItemPagesByPage(int pageNumber) {
        k<ItemPage> acc = new k<ItemPage>();
        for (int ii = 0; ii < getItemPages().size(); ii++) {
            if (getItemPages().get_Item(ii).getPageNumber() == pageNumber) {
                acc.addItem(getItemPages().get_Item(ii));
            }
        }
        return acc;
    }
}
