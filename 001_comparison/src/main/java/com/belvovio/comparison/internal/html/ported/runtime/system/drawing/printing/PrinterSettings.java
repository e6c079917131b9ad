package com.belvovio.comparison.internal.html.ported.runtime.system.drawing.printing;

import com.belvovio.comparison.internal.html.ported.runtime.annotations.Stubbed;
import com.belvovio.comparison.internal.html.ported.runtime.support.bridge.platform.printing.Point2D2;
import com.belvovio.comparison.internal.html.ported.runtime.support.bridge.platform.printing.services.PrintServiceInspector;
import com.belvovio.comparison.internal.html.ported.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.html.ported.runtime.system.DeepCloneable;
import com.belvovio.comparison.internal.html.ported.runtime.system.PublicApi;
import com.belvovio.comparison.internal.html.ported.runtime.system.StringUtils;
import com.belvovio.comparison.internal.html.ported.runtime.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.html.ported.runtime.system.collections.ByteStreamWrapper;
import com.belvovio.comparison.internal.html.ported.runtime.system.collections.Enumerable;
import com.belvovio.comparison.internal.html.ported.runtime.system.collections.Enumerator;
import com.belvovio.comparison.internal.html.ported.runtime.system.collections.ItemCollection;

import java.util.Iterator;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

/**
 * Specifies information about how a document is printed, including the printer to use, the paper size, the paper source, and the page numbers to print.
 */
@PublicApi
public class PrinterSettings implements DeepCloneable, Cloneable {
    private String printerName;
    private String outputPort;
    private short copies;
    private int maxPage;
    private int minPage;
    private int fromPage;
    private int toPage;
    private boolean collate;
    private int maxCopies;
    private boolean duplex;
    private boolean color;
    private int landscapeAngle;
    private boolean printToFile;
    private ResolutionCollection resolutions;
    private PaperSizeCollection paperSizes;
    private PaperSourceCollection sources;
    private PageSettings pageSettings;
    private int paperSourceIndex;
    private PrintService service;

    /**
     * Uses the default print service. If there is none, it falls back to the first installed
     * service. Throws PrinterSettingsException when no service exists or the chosen one has a null
     * name.
     */
    public PrinterSettings() {
        service = PrintServiceLookup.lookupDefaultPrintService();
        if (service == null) {
            // Null flavor and null attributes ask for every installed print service.
            PrintService[] printers = PrintServiceLookup.lookupPrintServices(null, null);
            if (printers == null || printers.length == 0)
                throw new PrinterSettingsException("Printers are not found. Set default printer.");
            service = printers[0];
        }
        // The name must be set first, because the collection getters used later throw unless
        // isValid sees text in it.
        printerName = service.getName();
        if (printerName == null)
            throw new PrinterSettingsException("Printer's name is null");

        // This must run before the inspector fills these settings, because it sets the collections
        // back to null.
        resetDefaults();
        // read the capabilities of the print service into these settings
        PrintServiceInspector.forService(service).fill(this);

        // This runs last because the configurator reads paper sizes, sources, resolutions and
        // colour from this object, so those must already be filled.
        pageSettings = PrinterConfigurator.createFor(this, this.service).configure().getPageSettings();
    }

    /**
     * Pages default to 1 through 9999, with one collated copy. The collections stay null until
     * something sets them.
     */
    private void resetDefaults() {
        this.resolutions = null;
        this.paperSizes = null;
        this.sources = null;
        this.pageSettings = null;
        this.minPage = 1;
        this.fromPage = 1;
        this.maxPage = 9999;
        this.toPage = 9999;
        this.copies = 1;
        this.collate = true;
    }


    /**
     * Sets a value indicating whether the document is printed on
     * both sides of the paper.
     *
     * @param value A value indicating whether the document is printed on
     *              both sides of the paper.
     */
    public void setDuplex(boolean value) {
        duplex = value;
    }

    /**
     * Sets a value indicating whether the printer collates
     * printed pages.
     *
     * @param value A value indicating whether the printer collates printed
     *              pages.
     */
    public void setCollate(boolean value) {
        collate = value;
    }

    /**
     * Sets the number of copies of the document to print.
     *
     * @param value The number of copies of the document to print.
     */
    public void setCopies(short value) {
        // Zero copies are accepted; only negative values are rejected.
        if (value < 0)
            throw new UnsupportedTypeException("The value of the Copies property is less than zero.");
        copies = value;
    }

    public PageSettings getPageSettings() {
        return pageSettings;
    }

    public void setPaperSizes(PaperSizeCollection paperSizes) {
        this.paperSizes = paperSizes;
    }

    public void setResolutions(ResolutionCollection resolutions){
        this.resolutions = resolutions;
    }

    public void setPaperSourceIndex(int paperSourceIndex) {
        this.paperSourceIndex = paperSourceIndex;
    }


    /**
     * The printer is valid only while Point2D2.hasText accepts its name. The collection getters
     * check this before returning.
     */
    public boolean isValid() {
        return Point2D2.hasText(printerName);
    }

    public void setMaxCopies(int value) {
        maxCopies = value;
    }


    /**
     * Gets a value specifying paper sizes supported by the printer.
     *
     * <returns>A value that represents all paper sizes supported by the printer.</returns>
     */
    public PaperSizeCollection getPaperSizes() {
        // This throws instead of returning when the printer is invalid. It can still return null
        // if no collection was set.
        if (!isValid()) {
            throw new PrinterSettingsException(this);
        }

        return paperSizes;
    }

    /**
     * Gets paper sources available on this printer.
     */
    public PaperSourceCollection getSources() {
        if (!isValid()) {
            throw new PrinterSettingsException(this);
        }
        return sources;
    }

    public void setSources(PaperSourceCollection sources) {
        this.sources = sources;
    }

    public void setOutputPort(String value) {
        outputPort = value;
    }

    /**
     * Gets the name of the printer to use.
     * 
     * @return The name of the printer to use.
     */
    public String getPrinterName() {
        return printerName;
    }
    /**
     * Gets a value indicating the resolutions supported by the printer.
     *
     * @return An object that stores all supported resolutions.
     */
    public ResolutionCollection getResolutions() {
        if (!isValid()) {
            throw new PrinterSettingsException(this);
        }
        return resolutions;
    }

    /**
     * Sets a value indicating whether printing should be sent
     * to a file.
     *
     * @param value A value indicating whether printing should be sent to
     *              a file.
     */
    public void setPrintToFile(boolean value) {
        printToFile = value;
    }

	public boolean isColor() {
		return color;
	}

	public void setColor(boolean color) {
		this.color = color;
	}

    /**
     * This returns the field-by-field copy made by clone, so the collections, page settings and
     * print service are shared with the original. CloneNotSupportedException cannot occur because
     * the class implements Cloneable.
     */
    @Override
    public Object deepClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * This is the shallow Object.clone, and no field is copied separately.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return StringUtils.concatValues("Printer [PrinterSettings ", printerName,
                " Copies=", copies,
                " Collate=", collate,
                " Duplex=", duplex,
                " FromPage=", fromPage,
                " LandscapeAngle=", landscapeAngle,
                " MaximumCopies=", maxCopies,
                " OutputPort=", outputPort, " ToPage=", toPage,
                "]");
    }

    /**
     * Stores the names of installed printers.
     */
    public static class PrinterNameCollection implements ItemCollection, Enumerable {
        private String[] names = new String[0];
        /**
         * Returns the number of items in the collection.
         *
         * @return The number of items in the collection.
         */
        @Override
        public int size() {
                
            return names.length;
        }

        /**
         * Gets a value indicating whether access to the collection is
         * synchronized (thread-safe).
         *
         * @return A {@link Boolean} indicating whether access to the collection
         *         is synchronized (thread-safe).
         */
        @Override
        public boolean isSynchronized() {
                
            // Always false; use getSyncRoot for external locking.
            return false;
        }

        /**
         * Gets an object that can be used to synchronize access to the
         * collection.
         *
         * @return An object that can be used to synchronize access to the
         *         collection.
         */
        @Override
        public Object getSyncRoot() {
                
            return this;
        }

        /**
         * Returns an enumerator that can iterate through the collection.
         *
         * @return An enumerator that can iterate through the collection.
         */
        @Override
        public Enumerator getEnumerator() {
                
            return ArrayHelper.fromArray(names).getEnumerator();
        }

        /**
         * Copies the elements of the collection to an array, starting at a
         * specific array index.
         *
         * @param array The one-dimensional array that is the destination of the
         *              elements copied from the collection.
         * @param index The index in the destination array at which copying
         *              begins.
         */
        @Override
        public void copyTo(ArrayHelper array, int index) {
                
            ArrayHelper.fromArray(names).copyTo(array, index);
        }

        @Override
        public Iterator iterator() {
                
            // Returns the Enumerator itself as the Iterator, which lets the collection be used in
            // for-each loops.
            return this.getEnumerator();
        }
    }


    /**
     * Holds resolutions added in the order of the constructor's array; getResolution(0) is the
     * first one given.
     */
    public static class ResolutionCollection implements ItemCollection, Enumerable {
        private ByteStreamWrapper items = new ByteStreamWrapper();

        /**
         * A null array throws NullPointerException from the loop. Null elements are passed to
         * addItem as they are.
         */
        public ResolutionCollection(PrinterResolution[] resolutions) {
            for (PrinterResolution resolution : resolutions) {
                items.addItem(resolution);
            }
        }

        /**
         * Returns the number of items in the collection.
         *
         * @return The number of items in the collection.
         */
        @Override
        public int size() {
                
            return items.size();
        }

        /**
         * Gets a value indicating whether access to the collection is
         * synchronized (thread-safe).
         *
         * @return A {@link Boolean} indicating whether access to the collection
         *         is synchronized (thread-safe).
         */
        @Stubbed
        @Override
        public boolean isSynchronized() {
                
            // Always false, so callers must lock getSyncRoot themselves.
            return false;
        }

        /**
         * Gets an object that can be used to synchronize access to the
         * collection.
         *
         * @return An object that can be used to synchronize access to the
         *         collection.
         */
        @Stubbed
        @Override
        public Object getSyncRoot() {
                
            return this;
        }

        /**
         * Gives null, rather than throwing, when the item at the index is not a PrinterResolution,
         * including a null entry.
         */
        public PrinterResolution getResolution(int index) {
            Object obj = items.get_Item(index);
            return obj instanceof PrinterResolution ? (PrinterResolution) obj : null;
        }

        /**
         * Returns an enumerator that can iterate through the collection.
         *
         * @return An enumerator that can iterate through the collection.
         */
        @Override
        public Enumerator getEnumerator() {
                
            return items.getEnumerator();
        }

        /**
         * Copies the elements of the collection to an array, starting at a
         * specific array index.
         *
         * @param array The one-dimensional array that is the destination of the
         *              elements copied from the collection.
         * @param index The index in the destination array at which copying
         *              starts.
         */
        @Stubbed
        @Override
        public void copyTo(ArrayHelper array, int index) {
                
            items.copyTo(array, index);
        }

        @Override
        public Iterator iterator() {
                
            return getEnumerator();
        }
    }


    /**
     * Holds paper sizes added in array order; PrinterConfigurator scans them in this order.
     */
    public static class PaperSizeCollection implements ItemCollection, Enumerable {
        private ByteStreamWrapper items = new ByteStreamWrapper();

        /**
         * A null array throws NullPointerException from the loop.
         */
        public PaperSizeCollection(PaperSize2[] sizes) {
            for (PaperSize2 size : sizes) {
                items.addItem(size);
            }
        }

        /**
         * Returns the number of items in the collection.
         *
         * @return The number of items in the collection.
         */
        @Override
        public int size() {
                
            return items.size();
        }

        /**
         * Gets a value indicating whether access to the collection is
         * synchronized (thread-safe).
         *
         * @return A {@link Boolean} indicating whether access to the collection
         *         is synchronized (thread-safe).
         */
        @Stubbed
        @Override
        public boolean isSynchronized() {
                
            return false;
        }

        /**
         * Gets an object that can be used to synchronize access to the
         * collection.
         *
         * @return An object that can be used to synchronize access to the
         *         collection.
         */
        @Stubbed
        @Override
        public Object getSyncRoot() {
                
            return this;
        }

        /**
         * Gives null when the item at the index is not a PaperSize2.
         */
        public PaperSize2 getPaperSize(int index) {
            Object obj = items.get_Item(index);
            return obj instanceof PaperSize2 ? (PaperSize2) obj : null;
        }

        /**
         * Returns an enumerator that can iterate through the collection.
         *
         * @return An enumerator that can iterate through the collection.
         */
        @Override
        public Enumerator getEnumerator() {
                
            return items.getEnumerator();
        }

        /**
         * Copies the elements of the collection to an array, starting at a
         * specific array index.
         *
         * @param array The one-dimensional array that is the destination of the
         *              elements copied from the collection.
         * @param index The index in the destination array at which copying
         *              starts.
         */
        @Stubbed
        @Override
        public void copyTo(ArrayHelper array, int index) {
                
            items.copyTo(array, index);
        }

        @Override
        public Iterator iterator() {
                
            return getEnumerator();
        }
    }

    /**
     * Holds paper sources in array order; PrinterConfigurator applies the one at index 0.
     */
    public static class PaperSourceCollection implements ItemCollection, Enumerable {
        private ByteStreamWrapper items = new ByteStreamWrapper();

        /**
         * A null array throws NullPointerException from the loop.
         */
        public PaperSourceCollection(PaperSource[] sources) {
            for (PaperSource source : sources) {
                items.addItem(source);
            }
        }

        /**
         * Returns the number of items in the collection.
         *
         * @return The number of items in the collection.
         */
        @Override
        public int size() {
                
            return items.size();
        }

        /**
         * Gets a value indicating whether access to the collection is
         * synchronized (thread-safe).
         *
         * @return A {@link Boolean} indicating whether access to the collection
         *         is synchronized (thread-safe).
         */
        @Stubbed
        @Override
        public boolean isSynchronized() {
                
            return false;
        }

        /**
         * Gets an object that can be used to synchronize access to the
         * collection.
         *
         * @return An object that can be used to synchronize access to the
         *         collection.
         */
        @Stubbed
        @Override
        public Object getSyncRoot() {
                
            return this;
        }

        /**
         * Gives null when the item at the index is not a PaperSource.
         */
        public PaperSource getSource(int index) {
            Object obj = items.get_Item(index);
            return obj instanceof PaperSource ? (PaperSource) obj : null;
        }

        /**
         * Returns an enumerator that can iterate through the collection.
         *
         * @return An enumerator that can iterate through the collection.
         */
        @Override
        public Enumerator getEnumerator() {
                
            return items.getEnumerator();
        }

        /**
         * Copies the elements of the collection to an array, starting at a
         * specific array index.
         *
         * @param array The one-dimensional array that is the destination of the
         *              elements copied from the collection.
         * @param index The index in the destination array at which copying
         *              starts.
         */
        @Stubbed
        @Override
        public void copyTo(ArrayHelper array, int index) {
                
            items.copyTo(array, index);
        }

        @Override
        public Iterator iterator() {
                
            return getEnumerator();
        }
    }

}
