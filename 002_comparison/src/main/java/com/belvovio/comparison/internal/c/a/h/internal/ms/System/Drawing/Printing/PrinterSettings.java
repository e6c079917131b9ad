/*
 * Describes one printer and how a document is printed on it, bound at construction to a
 * javax.print PrintService: the default service, or else the first one found. The constructor
 * resets the page range, copies and collation, passes the object to a loader chosen for that
 * service, and then builds the default page settings. Paper sizes, paper sources and resolutions
 * are held in the nested collections, which copy an array into a list and return typed items.
 * Their getters first check by printer name that the printer is valid. Cloning copies fields
 * shallowly.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.Array;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.Collections.ArrayList;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.Collections.ICollection;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.Collections.IEnumerable;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.Collections.IEnumerator;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.ICloneable;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.core.System.Drawing.Printing.Loaders.PrinterSettingsLoader;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.core.System.Drawing.Printing.PrinterUtils;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.ReservedForInternalUse;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
 * Specifies information about how a document is printed, including the printer
 * that prints it.
 */
@SerializableAttribute
public class PrinterSettings implements ICloneable, Cloneable {
    private String printerName;
    private short copies;
    private boolean collate;
    private boolean printToFile;
    private String printFileName;
    private PageSettings defaultPageSettings;
    private int minimumPage;
    private int maximumPage;
    private int fromPage;
    private int toPage;
    private int landscapeAngle;
    private int maximumCopies;
    private boolean canDuplex;
    private boolean supportsColor;
    private PaperSourceCollection paperSources;
    private PaperSizeCollection paperSizes;
    private PrinterResolutionCollection printerResolutions;
    private int duplex;
    /**
     * This initializer runs before the constructor body, so printService already holds the default
     * service, or null when none is set, by the time the fallback below runs.
     */
    private PrintService printService = PrintServiceLookup.lookupDefaultPrintService();

    public PrinterSettings() {
        // With no default service, the first service from the unfiltered lookup is used; a null or
        // empty result ends construction with InvalidPrinterException.
        if (printService == null) {
            PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
            if (services == null || services.length == 0) {
                throw new InvalidPrinterException("Printers are not found. Set default printer.");
            }
            printService = services[0];
        }
        // printerName is taken from the service and checked here because isValid and toString both
        // read it.
        printerName = printService.getName();
        if (printerName == null) {
            throw new InvalidPrinterException("Printer's name is null");
        }
        // The order matters: resetDefaults nulls defaultPageSettings and the collections, so it
        // must run before the loader and the builder, or it would wipe the page settings assigned
        // below and anything the loader stores in those fields.
        resetDefaults();
        // The loader is chosen by print service and receives this partly initialised object; the
        // default page settings are built only after it returns.
        PrinterSettingsLoader.getLoader(printService).loadPrinterSettings(this);
        defaultPageSettings = DefaultPageSettingsBuilder.loadDefaultPageSettingsBuilder(this, printService).buildDefaultPageSettings().getPageSettings();
    }

    /**
     * Sets baseline values: pages 1 to 9999 for both the allowed and the selected range, one copy,
     * collated. The resolution, paper and page-settings fields stay null until something assigns
     * them, so their getters can return null.
     */
    private void resetDefaults() {
        printerResolutions = null;
        paperSizes = null;
        paperSources = null;
        defaultPageSettings = null;
        minimumPage = 1;
        fromPage = 1;
        maximumPage = 9999;
        toPage = 9999;
        copies = 1;
        collate = true;
    }

    /**
     * Sets a value indicating whether the printer supports double-sided printing.
     *
     * @param can_duplex can duplex
     */
    public void setCan_duplex(boolean can_duplex) {
        this.canDuplex = can_duplex;
    }

    /**
     * Gets or sets a value indicating whether the printed document is collated.
     */
    public void setCollate(boolean value) {
        collate = value;
    }

    /**
     * Gets or sets the number of copies of the document to print.
     */
    public void setCopies(short value) {
        // Zero copies is accepted; only a negative value such as -1 raises ArgumentException, and
        // then the stored count is left unchanged.
        if (value < 0) {
            throw new ArgumentException("The value of the Copies property is less than zero.");
        }

        this.copies = value;
    }

    /**
     * Get the settings for pages printed by the PrinterSettings.
     */
    public PageSettings getDefaultPageSettings() {
        return defaultPageSettings;
    }

    public void setPaperSizes(PaperSizeCollection paperSizeCollection) {
        paperSizes = paperSizeCollection;
    }

    public void setPrinterResolutions(PrinterResolutionCollection resolutions) {
        printerResolutions = resolutions;
    }

    /**
     * Gets or sets whether duplexing is used to print on both sides of the page.
     */
    public void setDuplex(int value) {
        duplex = value;
    }

    /**
     * Gets a value indicating whether this PrinterSettings references
     * a valid printer.
     */
    public boolean isValid() {
        // Validity is looked up by printer name on every call rather than cached, so the result
        // can change after construction.
        return PrinterUtils.isPrinterValid(printerName);
    }

    public void setMaximumCopies(int maximum_copies) {
        this.maximumCopies = maximum_copies;
    }

    /**
     * Gets the paper sizes that are supported by this printer.
     */
    public PaperSizeCollection getPaperSizes() {
        // Each collection getter fails with InvalidPrinterException when the printer does not
        // validate; otherwise it returns whatever was last set, possibly null.
        if (!isValid()) {
            throw new InvalidPrinterException(this);
        }

        return paperSizes;
    }

    /**
     * Gets the paper sources available on this printer.
     */
    public PaperSourceCollection getPaperSources() {
        if (!isValid()) {
            throw new InvalidPrinterException(this);
        }

        return paperSources;
    }

    public void setPaperSources(PaperSourceCollection paper_sources) {
        this.paperSources = paper_sources;
    }


    /**
     * Gets or sets the name of the output file when printing to a file.
     */
    public void setPrintFileName(String value) {
        printFileName = value;
    }

    /**
     * Gets or sets the name of the printer to use.
     */
    public String getPrinterName() {
        return printerName;
    }


    /**
     * Gets the resolutions supported by this printer.
     */
    public PrinterResolutionCollection getPrinterResolutions() {
        if (!isValid()) {
            throw new InvalidPrinterException(this);
        }

        return printerResolutions;
    }

    public void setPrintToFile(boolean value) {
        printToFile = value;
    }

    public boolean getSupportsColor() {
        return this.supportsColor;
    }

    public void setSupportsColor(boolean isColorSupported) {
        this.supportsColor = isColorSupported;
    }

    /**
     * Creates a copy of this PrinterSettings object.
     *
     * @return An object that is a copy of this object.
     */
    public Object deepClone() {
        // super.clone copies fields one to one, so the copy shares its collections, page settings
        // and PrintService with this object. CloneNotSupportedException cannot occur because the
        // class implements Cloneable; it is wrapped only because it is a checked exception.
        try {
            return clone();
        }
        catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the string representation of the printer settings.
     *
     * @return The string representation of this PrinterSettings.
     */
    public String toString() {
        // With the reset values, a fresh object prints Copies=1 Collate=true FromPage=1
        // ToPage=9999 unless the loader changed them; the Duplex entry shows canDuplex, not the
        // duplex setting.
        return StringExtensions.concat("Printer [PrinterSettings ", printerName, " Copies=", Short.valueOf(copies), " Collate=", Boolean.valueOf(collate), " Duplex=", Boolean.valueOf(canDuplex), " FromPage=", Integer.valueOf(fromPage), " LandscapeAngle=", Integer.valueOf(landscapeAngle), " MaximumCopies=", Integer.valueOf(maximumCopies), " OutputPort=", " ToPage=", Integer.valueOf(toPage), "]");

    }


    /**
     * Holds an empty array that nothing in this class replaces, so size is 0 and iterating or
     * copying yields no elements.
     */
    public static class StringCollection implements ICollection, IEnumerable {
        private String[] strings = new String[0];

        public StringCollection() {
        }

        public int size() {
            return strings.length;
        }

        public boolean isSynchronized() {
            return false;
        }

        public Object getSyncRoot() {
            return this;
        }

        public IEnumerator iterator() {
            return Array.boxing(strings).iterator();
        }

        public void copyTo(Array array, int index) {
            Array.boxing(strings).copyTo(array, index);
        }
    }

    /**
     * Copies the given array into a list in order at construction; passing a null array throws
     * NullPointerException from the for-each loop.
     */
    public static class PrinterResolutionCollection implements ICollection, IEnumerable {
        private ArrayList items = new ArrayList();

        public PrinterResolutionCollection(PrinterResolution[] array) {
            for (PrinterResolution item : array) {
                items.addItem(item);
            }
        }

        public int size() {
            return items.size();
        }

        /**
         * Reports no synchronisation and uses the collection itself as the sync root, so callers
         * that share an instance across threads must lock on their own.
         */
        @ReservedForInternalUse
        public boolean isSynchronized() {
            return false;
        }

        @ReservedForInternalUse
        public Object getSyncRoot() {
            return this;
        }

        public PrinterResolution get_Item(int index) {
            Object res = items.get_Item(index);
            // Any stored element that is not a PrinterResolution, including null, comes back as
            // null instead of raising ClassCastException.
            return res instanceof PrinterResolution ? (PrinterResolution) res : null;
        }

        public IEnumerator iterator() {
            return items.iterator();
        }

        @ReservedForInternalUse
        public void copyTo(Array array, int index) {
            ((ICollection) items).copyTo(array, index);
        }
    }

    /**
     * Follows the same pattern as PrinterResolutionCollection, holding PaperSize items.
     */
    public static class PaperSizeCollection implements ICollection, IEnumerable {
        private ArrayList items = new ArrayList();

        public PaperSizeCollection(PaperSize[] array) {
            for (PaperSize item : array) {
                items.addItem(item);
            }
        }

        public int size() {
            return items.size();
        }

        @ReservedForInternalUse
        public boolean isSynchronized() {
            return false;
        }

        @ReservedForInternalUse
        public Object getSyncRoot() {
            return this;
        }

        public PaperSize get_Item(int index) {
            Object res = items.get_Item(index);
            return res instanceof PaperSize ? (PaperSize) res : null;
        }

        public IEnumerator iterator() {
            return items.iterator();
        }

        @ReservedForInternalUse
        public void copyTo(Array array, int index) {
            ((ICollection) items).copyTo(array, index);
        }
    }

    /**
     * Follows the same pattern again for PaperSource items; get_Item returns null for any element
     * of another type.
     */
    public static class PaperSourceCollection implements ICollection, IEnumerable {
        private ArrayList items = new ArrayList();

        public PaperSourceCollection(PaperSource[] array) {
            for (PaperSource item : array) {
                items.addItem(item);
            }
        }

        public int size() {
            return items.size();
        }

        @ReservedForInternalUse
        public boolean isSynchronized() {
            return false;
        }

        @ReservedForInternalUse
        public Object getSyncRoot() {
            return this;
        }

        public PaperSource get_Item(int index) {
            Object res = items.get_Item(index);
            return res instanceof PaperSource ? (PaperSource) res : null;
        }

        public IEnumerator iterator() {
            return items.iterator();
        }

        /**
         * copyTo passes the target array and start index straight to the list's own ICollection
         * copy.
         */
        @ReservedForInternalUse
        public void copyTo(Array array, int index) {
            ((ICollection) items).copyTo(array, index);
        }
    }
}
