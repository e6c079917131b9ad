/*
 * Holds the settings for printing on one printer: the printer name, copies, page range, collation,
 * duplex, orientation, output file and the printer's resolution, paper source and page setting
 * collections. Construction looks up a print service for the default printer name, resets the
 * defaults, attaches this object to a watcher for that service and then builds its page settings.
 * The collection getters check the printer name on every call and throw NoPrinterException when it
 * is not valid. Three nested collections wrap a ByteStreamWrapper and return typed items by index;
 * a fourth wraps a string array.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.lib.platform.compat.bridge.impl.drawing.printing.Point2D2;
import com.belvovio.comparison.internal.lib.platform.compat.bridge.impl.drawing.printing.services.PrintServiceWatcher;
import com.belvovio.comparison.internal.lib.platform.compat.lang.SyncMember;
import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArrayUtil;
import com.belvovio.comparison.internal.lib.platform.compat.runtime.Exportable;
import com.belvovio.comparison.internal.runtime.ICloneable;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.lib.platform.compat.runtime.collections.ByteStreamWrapper;
import com.belvovio.comparison.internal.lib.platform.compat.runtime.collections.ICollection;
import com.belvovio.comparison.internal.lib.platform.compat.runtime.collections.IEnumerable;
import com.belvovio.comparison.internal.lib.platform.compat.runtime.collections.IEnumerator;

import java.util.Iterator;

import javax.print.PrintService;

@Exportable
public class PrinterSettings implements ICloneable, Cloneable {
    /**
     * Initialized before the constructor body runs, so the service lookup in the constructor uses
     * this default name.
     */
    private String printerName = Point2D2.defaultPrinterName();
    private String fileName;
    private short copies;
    private int maximumPage;
    private int minimumPage;
    private int fromPage;
    private int toPage;
    private boolean collate;
    private int maximumCopies;
    private boolean duplex;
    private boolean landscape;
    private int landscapeAngle;
    private boolean printToFile;
    private PrinterResolutionCollection resolutions;
    private PageSettingsCollection pageSettingsCollection;
    private PaperSourceCollection paperSources;
    private PageSettings printController;
    private int orientation;
    private PrintService printService;

    public PrinterSettings() {
        this.printService = Point2D2.getPrintService(this.printerName);

        // resetDefaults clears printController, so it must run before printController is built
        // below; reversing the two would leave it null.
        this.resetDefaults();
        // this is handed to the watcher while printController is still null.
        PrintServiceWatcher.watch(printService).attach(this);
        this.printController = PageSettingsBuilder.create(this, this.printService)
                .build()
                .getSettings();
    }

    /**
     * Sets the page range to 1 through 9999 and one collated copy, and nulls the collections and
     * page settings; duplex, landscape, orientation, file and maximum copies are left as they are,
     * which on a new object means false, 0 or null.
     */
    private void resetDefaults() {
        this.resolutions = null;
        this.pageSettingsCollection = null;
        this.paperSources = null;
        this.printController = null;
        this.minimumPage = 1;
        this.fromPage = 1;
        this.maximumPage = 9999;
        this.toPage = 9999;
        this.copies = 1;
        this.collate = true;
    }


    public void setDuplex(boolean isDuplex) {
        this.duplex = isDuplex;
    }

    public void setCollate(boolean isCollate) {
        this.collate = isCollate;
    }

    /**
     * Zero copies is accepted and only negatives are rejected; being a short, the count cannot
     * exceed 32767.
     */
    public void setCopies(short copies) {
        if (copies < 0) {
            throw new ArgumentException2("The value of the Copies property is less than zero.");
        } else {
            this.copies = copies;
        }
    }

    public PageSettings getPrintController() {
        return this.printController;
    }

    public void setPageSettingsCollection(PageSettingsCollection pageSettingsCollection) {
        this.pageSettingsCollection = pageSettingsCollection;
    }

    public void setResolutions(PrinterResolutionCollection resolutions) {
        this.resolutions = resolutions;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Asks Point2D2 on every call, so the answer follows the current printer name rather than a
     * cached result.
     */
    public boolean isValid() {
        return Point2D2.isValidPrinter(this.printerName);
    }

    public void setMaximumCopies(int maximumCopies) {
        this.maximumCopies = maximumCopies;
    }

    public PageSettingsCollection getPageSettingsCollection() {
        // Even for a valid printer this returns null until a collection has been set, since
        // resetDefaults cleared it.
        if (!this.isValid()) {
            throw new NoPrinterException(this);
        }
        return pageSettingsCollection;
    }

    public PaperSourceCollection getPaperSources() {
        if (!this.isValid()) {
            throw new NoPrinterException(this);
        }
        return this.paperSources;
    }

    public void setPaperSources(PaperSourceCollection paperSources) {
        this.paperSources = paperSources;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPrinterName() {
        return printerName;
    }

    public PrinterResolutionCollection getResolutions() {
        if (!isValid()) {
            throw new NoPrinterException(this);
        } else {
            return this.resolutions;
        }
    }

    public void setPrintToFile(boolean printToFile) {
        this.printToFile = printToFile;
    }

    public boolean isLandscape() {
        return this.landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * Despite the name, this returns clone(), which copies fields one by one: the copy shares the
     * collections, print service and page settings objects with the original.
     */
    @Override
    public Object deepClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen in practice because the class implements Cloneable; the wrap only
            // satisfies the checked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        // The text covers name, copies, collate, duplex, first page, landscape angle, maximum
        // copies and last page; minimum and maximum page, orientation and file settings are left
        // out.
        return StringUtil.concatAll("Printer [PrinterSettings ", this.printerName,
                " Copies=", this.copies,
                " Collate=", this.collate,
                " Duplex=", this.duplex,
                " FromPage=", this.fromPage,
                " LandscapeAngle=", this.landscapeAngle,
                " MaximumCopies=", this.maximumCopies,
                " OutputPort=",
                " ToPage=", this.toPage, "]");
    }

    /**
     * Holds page settings as PaperSize2 items, added in array order by the constructor.
     */
    public static class PageSettingsCollection implements ICollection, IEnumerable {
        private ByteStreamWrapper pageSettings = new ByteStreamWrapper();

        /**
         * A null array throws NullPointerException from the loop.
         */
        public PageSettingsCollection(PaperSize2[] settings) {
            for (final PaperSize2 paperSetting : settings) {
                this.pageSettings.addItem(paperSetting);
            }

        }

        @Override
        public int size() {
            return this.pageSettings.size();
        }

        /**
         * Reports no internal locking; callers that need locking can lock on getSyncRoot, which is
         * the collection itself.
         */
        @Override
        @SyncMember
        public boolean isSynchronized() {
            return false;
        }

        @Override
        @SyncMember
        public Object getSyncRoot() {
            return this;
        }

        public PaperSize2 getPageSetting(int index) {
            final Object o = this.pageSettings.get_Item(index);
            // Any item at the index that is not a PaperSize2, including null, comes back as null
            // rather than failing the cast.
            return o instanceof PaperSize2 ? (PaperSize2) o : null;
        }


        @Override
        public IEnumerator getEnumerator() {
            return this.pageSettings.getEnumerator();
        }

        @Override
        @SyncMember
        public void copyTo(ArrayUtil array, int index) {
            this.pageSettings.copyTo(array, index);
        }

        /**
         * The enumerator serves as the Iterator, so for-each loops and getEnumerator visit the
         * same items in the same order.
         */
        @Override
        public Iterator iterator() {
            return this.getEnumerator();
        }
    }

    public static class PrinterNameCollection implements ICollection, IEnumerable {

        /**
         * Starts empty and nothing in this class changes it, so size is 0 and enumeration yields
         * no names.
         */
        private String[] names = new String[0];

        @Override
        public int size() {
            return this.names.length;
        }

        @Override
        public boolean isSynchronized() {
            return false;
        }

        @Override
        public Object getSyncRoot() {
            return this;
        }


        @Override
        public IEnumerator getEnumerator() {
            // Wraps the array through ArrayUtil on each call, so enumeration and copying see the
            // array as it is at that moment.
            return ArrayUtil.wrap(this.names).getEnumerator();
        }

        @Override
        public void copyTo(ArrayUtil array, int index) {
            ArrayUtil.wrap(this.names).copyTo(array, index);
        }

        @Override
        public Iterator iterator() {
            return this.getEnumerator();
        }
    }

    /**
     * Same structure as PageSettingsCollection, holding PaperSource items from the constructor's
     * array in order.
     */
    public static class PaperSourceCollection implements ICollection, IEnumerable {
        private ByteStreamWrapper paperSources = new ByteStreamWrapper();

        public PaperSourceCollection(PaperSource[] sources) {
            for (final PaperSource source : sources) {
                this.paperSources.addItem(source);
            }
        }

        @Override
        public int size() {
            return this.paperSources.size();
        }

        @Override
        @SyncMember
        public boolean isSynchronized() {
            return false;
        }

        @Override
        @SyncMember
        public Object getSyncRoot() {
            return this;
        }

        public PaperSource getPaperSource(int index) {
            final Object o = this.paperSources.get_Item(index);
            // Returns null for an item that is not a PaperSource.
            return o instanceof PaperSource ? (PaperSource) o : null;
        }


        @Override
        public IEnumerator getEnumerator() {
            return this.paperSources.getEnumerator();
        }


        @Override
        @SyncMember
        public void copyTo(ArrayUtil array, int index) {
            this.paperSources.copyTo(array, index);
        }

        @Override
        public Iterator iterator() {
            return this.getEnumerator();
        }
    }

    /**
     * Same structure again, holding PrinterResolution items.
     */
    public static class PrinterResolutionCollection implements ICollection, IEnumerable {
        private ByteStreamWrapper resolutions = new ByteStreamWrapper();

        public PrinterResolutionCollection(PrinterResolution[] values) {
            for (final PrinterResolution value : values) {
                this.resolutions.addItem(value);
            }
        }

        @Override
        public int size() {
            return this.resolutions.size();
        }

        @Override
        @SyncMember
        public boolean isSynchronized() {
            return false;
        }

        @Override
        @SyncMember
        public Object getSyncRoot() {
            return this;
        }

        public PrinterResolution getResolution(int index) {
            final Object o = this.resolutions.get_Item(index);
            // Items that are not PrinterResolution, including null, are returned as null.
            return o instanceof PrinterResolution ? (PrinterResolution) o : null;
        }


        @Override
        public IEnumerator getEnumerator() {
            return this.resolutions.getEnumerator();
        }

        @Override
        @SyncMember
        public void copyTo(ArrayUtil array, int index) {
            this.resolutions.copyTo(array, index);
        }

        @Override
        public Iterator iterator() {
            return this.getEnumerator();
        }
    }
}
