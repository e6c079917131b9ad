/*
 * Ordered list of shared-string items in which an item's position is its index. addString and
 * addEntry append an item and return that index; getString and getEntry look items up by it. The
 * totalCount and uniqueCount fields and the extension list sit beside the items and are read by
 * SharedStringsPart when it writes. reset empties the items and zeroes both counts.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.system.lang.HexFormatter;
import com.belvovio.comparison.internal.shapes.system.lang.InvalidPathException;
import com.belvovio.comparison.internal.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.model.ExtensionList;
import com.belvovio.comparison.internal.spreadsheet.model.SharedStringItem;
import com.belvovio.comparison.internal.spreadsheet.model.TextRun;

final class SharedStringTable {

    //region Private Fields
    private ItemList<SharedStringItem> sharedStrings;

    private XlsxWorkbookWriter owner;

    /**
     * Package-visible counts that SharedStringsPart passes to setCount and setUniqueCount when
     * writing; the add methods here do not change them.
     */
    long totalCount;
    long uniqueCount;
    // Sets the Extensions
    private ExtensionList extensions;
    //endregion

    //region Constructor
    SharedStringTable(XlsxWorkbookWriter owner) {
        sharedStrings = new ItemList<SharedStringItem>();
        this.owner = owner;
    }
    //endregion

    //region Public Methods
    public void reset() {
        // Extensions and owner are left as they are.
        totalCount = 0;
        uniqueCount = 0;
        sharedStrings.clear();
    }

    public int getSize() {
        return sharedStrings.size();
    }
    /**
     * Gets a shared string by its index
     *
     * @param sharedStringIndex index of shared string to get
     * @return shared string as string
     */
    public String getString(int sharedStringIndex) {
        // An item's plain text takes precedence; only when it is null are the texts of its runs
        // concatenated in run order.
        String result;
        SharedStringItem item = sharedStrings.get_Item(sharedStringIndex);
        result = item.getText();
        if (result != null) {
            return result;
        }

        if (item.getRuns().length > 0) {
            for (TextRun run : item.getRuns()) {
                result = StringUtil.concat(result, run.getText());
            }
            return result;
        }

        // An item with neither text nor runs is an error; the message carries the index as
        // formatted by HexFormatter.toHex.
        throw new InvalidPathException(StringUtil.concat("SharedString with index ", HexFormatter.toHex(sharedStringIndex), " has unknown type"));
    }

    // Gets or sets the Extensions
    ExtensionList getExtensions() {
        return this.extensions;
    }

    void setExtensions(ExtensionList value) {
        this.extensions = value;
    }

    // Adds a shared string to the end of collection.
    int addString(String sharedString) {
        SharedStringItem newSst = new SharedStringItem();

        newSst.setText(sharedString);
        sharedStrings.addItem(newSst);

        // The new item is always last, so its index is size minus one. Existing strings are not
        // searched, so adding the same string twice yields two indexes.
        return sharedStrings.size() - 1;
    }

    int addEntry(SharedStringItem sharedStringItem) {
        sharedStrings.addItem(sharedStringItem);
        return sharedStrings.size() - 1;
    }

    SharedStringItem getEntry(int index) {
        return sharedStrings.get_Item(index);
    }
    //endregion
}
