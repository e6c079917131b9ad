/*
 * Holds job options such as copies, collation, page range and duplex, plus the printer's paper
 * sizes, resolutions and paper sources, for the printer named at construction. The constructor
 * resolves the print service from that name, resets the job defaults, lets PrinterCapabilities
 * apply the service's capabilities to this object, and then has PageSettingsBuilder derive the
 * page settings; the builder reads the collections, so this order is required. The collection
 * getters re-check that the printer is installed on every call and throw InvalidPrinterException
 * otherwise. Cloning is shallow, so copies share the collections, page settings and print service.
 * The nested collection classes wrap a CadList filled once from an array and expose it through the
 * CadCollection and CadIterable interfaces.
 */
package com.belvovio.comparison.internal.imaging.framework.printing;

import com.belvovio.comparison.internal.imaging.framework.collections.CadCollection;
import com.belvovio.comparison.internal.imaging.framework.collections.CadIterable;
import com.belvovio.comparison.internal.imaging.framework.collections.CadIterator;
import com.belvovio.comparison.internal.imaging.framework.collections.CadList;
import com.belvovio.comparison.internal.imaging.framework.exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging.framework.exceptions.drawing.printing.InvalidPrinterException;
import com.belvovio.comparison.internal.imaging.framework.metadata.OdfParseException;
import com.belvovio.comparison.internal.imaging.framework.printerinfo.PrinterCapabilities;
import com.belvovio.comparison.internal.imaging.framework.printservices.PrinterLookup;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadCloneable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

import javax.print.PrintService;

@CadSerializable
public class PrinterSettings implements CadCloneable, Cloneable {
    /**
     * setCopies rejects negative values; zero is accepted.
     */
    private short copies;
    private boolean collate;
    /**
     * Field initializers run before the constructor body, so this name is already set when
     * findPrintService uses it.
     */
    private String printerName = PrinterLookup.getDefaultPrinterName();
    private int minPage;
    private int fromPage;
    private int maxPage;
    private int toPage;
    private boolean reverseOrder;
    private boolean duplex;
    private int landscapeAngle;
    private int maximumCopies;
    private PaperSizeCollection paperSizes;
    private PrinterResolutionCollection printerResolutions;
    private PaperSourceCollection paperSources;
    private int sourceIndex;
    private PageSettings pageSettings;
    private String outputFile;
    /**
     * Assigned once in the constructor; clone copies the reference, so clones share the same
     * service.
     */
    private final PrintService printService;
    private boolean printToFile;

    public PrinterSettings() {
        PrinterSettings tempPrinterSettings = this;
        printService = PrinterLookup.findPrintService(printerName);
        // reset runs before capabilities are applied; run after them, it would null the
        // collections that applyTo just filled.
        reset();

        // Must precede the builder, which reads the paper sizes, resolutions and sources set here.
        PrinterCapabilities.of(printService).applyTo(this);

        // reset left pageSettings null, so the builder's new PageSettings has nothing to copy and
        // starts from defaults. getPaperSizes inside the builder throws InvalidPrinterException
        // when isValid is false, which then escapes this constructor.
        tempPrinterSettings.pageSettings = PageSettingsBuilder.create(tempPrinterSettings, printService).configure().getPageSettings();
    }

    /**
     * Only collections, page settings, page range, copies and collate are touched; duplex,
     * reverseOrder, landscapeAngle and the other fields keep their values. Afterwards the range is
     * 1 to 9999, copies is 1 and collate is true.
     */
    private void reset() {
        printerResolutions = null;
        paperSizes = null;
        paperSources = null;
        pageSettings = null;
        minPage = 1;
        fromPage = 1;
        maxPage = 9999;
        toPage = 9999;
        copies = 1;
        collate = true;
    }

    public void setDuplex(boolean value) {
        duplex = value;
    }

    public void setCollate(boolean value) {
        collate = value;
    }

    public void setCopies(short value) {
        // Example: 0 is stored, while -1 throws ArgumentException and leaves copies unchanged.
        if (value < 0) {
            throw new ArgumentException("The value of the Copies property is less than zero.");
        }

        this.copies = value;
    }

    public PageSettings getPageSettings() {
        return this.pageSettings;
    }

    public void setPaperSizes(PaperSizeCollection value) {
        paperSizes = value;
    }

    public void setPrinterResolutions(PrinterResolutionCollection value) {
        printerResolutions = value;
    }

    public void setSourceIndex(int value) {
        sourceIndex = value;
    }

    /**
     * Indicates true if the printer is installed on the computer.
     */
    public boolean isValid() {
        // Queried on each call rather than cached, so a printer removed after construction makes
        // later collection getters throw.
        return (PrinterLookup.isPrinterInstalled(printerName));
    }

    public void setMaximumCopies(int value) {
        maximumCopies = value;
    }

    public PaperSizeCollection getPaperSizes() {
        // The same installed-printer check guards each of the three collection getters.
        if (!this.isValid()) {
            throw new InvalidPrinterException(this);
        }
        return paperSizes;
    }

    public PaperSourceCollection getPaperSources() {
        if (!this.isValid()) {
            throw new InvalidPrinterException(this);
        }
        return paperSources;
    }

    public void setPaperSources(PaperSourceCollection value) {
        paperSources = value;
    }

    public void setOutputFile(String value) {
        outputFile = value;
    }

    public String getPrinterName() {
        return printerName;
    }

    public PrinterResolutionCollection getPrinterResolutions() {
        if (!this.isValid()) {
            throw new InvalidPrinterException(this);
        }
        return printerResolutions;
    }

    public void setReverseOrder(boolean value) {
        reverseOrder = value;
    }

    public boolean getPrintToFile() {
        return printToFile;
    }

    public void setPrintToFile(boolean value) {
        printToFile = value;
    }

    @Override
    public Object deepClone() {
        try {
            // Shallow copy: primitive fields are independent, but collections, pageSettings and
            // printService are shared with the original.
            return clone();
        } catch (CloneNotSupportedException e) {

            // The class implements Cloneable, so Object.clone does not throw
            // CloneNotSupportedException and this branch is not reached.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /*
     * Returns a String containing the name of the PrinterSettings
     * current settings.
     *
     * @return The representation of current settings.
     */
    @Override
    public String toString() {
        // Pieces are joined in array order; minPage, maxPage, reverseOrder, the collections and
        // outputFile are not part of the text, and no value follows the OutputPort label.
        String format = StringUtils.concat(new Object[]{"Printer [PrinterSettings ",
                printerName,
                " Copies=",
                copies,
                " Collate=",
                collate,
                " Duplex=",
                duplex,
                " FromPage=",
                fromPage,
                " LandscapeAngle=",
                landscapeAngle,
                " MaximumCopies=",
                maximumCopies,
                " OutputPort=",
                " ToPage=",
                toPage,
                "]"});

        return format;
    }

    /*
     * An immutable collection of printer resolutions.
     */
    public static class PrinterResolutionCollection implements CadCollection, CadIterable {
        private final CadList items = new CadList();

        /**
         * Copies each array element in order; a null array throws NullPointerException from the
         * loop, while null elements are stored as is.
         */
        public PrinterResolutionCollection(PrinterResolution[] resolutions) {
            for (PrinterResolution resolution : resolutions) {
                items.addItem(resolution);
            }

        }

        @Override
        public int size() {
            return items.size();
        }

        @Override
        @OdfParseException
        public boolean isSynchronized() {
            // Reports no synchronization; callers that need locking use getSyncRoot, which is the
            // collection itself.
            return false;
        }

        @Override
        @OdfParseException
        public Object getSyncRoot() {
            return this;
        }

        public PrinterResolution getResolutionAt(int index) {

            Object o1 = items.get_Item(index);
            // A null element, or any non-PrinterResolution one, comes back as null rather than
            // failing with a cast.
            return o1 instanceof PrinterResolution ? (PrinterResolution) o1 : null;
        }

        @Override
        public CadIterator iterator() {
            // Iterates the backing list directly, in insertion order.
            return items.iterator();
        }

        @Override
        @OdfParseException
        public void copyTo(ArrayUtils array, int index) {
            items.copyTo(array, index);
        }
    }

    /*
     * An immutable collection of paper sizes.
     */
    public static class PaperSizeCollection implements CadCollection, CadIterable {
        private final CadList items = new CadList();

        /**
         * Keeps the array's order; selectPaperSize relies on index 0 being the first array
         * element.
         */
        public PaperSizeCollection(CadFormat[] sizes) {
            for (CadFormat size : sizes) {
                items.addItem(size);
            }

        }

        @Override
        public int size() {
            return items.size();
        }

        @Override
        @OdfParseException
        public boolean isSynchronized() {
            return false;
        }

        @Override
        @OdfParseException
        public Object getSyncRoot() {
            return this;
        }

        public CadFormat getPaperSizeAt(int index) {

            Object o1 = items.get_Item(index);
            // A null element comes back as null rather than failing with a cast.
            return o1 instanceof CadFormat ? (CadFormat) o1 : null;
        }

        @Override
        public CadIterator iterator() {
            // Iterates the backing list directly; selectPaperSize casts each item to CadFormat.
            return items.iterator();
        }

        @Override
        @OdfParseException
        public void copyTo(ArrayUtils array, int index) {
            items.copyTo(array, index);
        }
    }

    /*
     * An immutable collection of paper sources.
     */
    public static class PaperSourceCollection implements CadCollection, CadIterable {
        private final CadList items = new CadList();

        /**
         * Keeps the array's order, so PageSettingsBuilder's choice of index 0 is the first array
         * element.
         */
        public PaperSourceCollection(LineReader[] sources) {
            for (LineReader source : sources) {
                items.addItem(source);
            }

        }

        @Override
        public int size() {
            return items.size();

        }

        @Override
        @OdfParseException
        public boolean isSynchronized() {
            return false;
        }

        @Override
        @OdfParseException
        public Object getSyncRoot() {
            return this;
        }

        public LineReader getPaperSourceAt(int index) {

            Object o1 = items.get_Item(index);
            // A null element comes back as null rather than failing with a cast.
            return o1 instanceof LineReader ? (LineReader) o1 : null;
        }

        @Override
        public CadIterator iterator() {
            return items.iterator();

        }

        @Override
        @OdfParseException
        public void copyTo(ArrayUtils array, int index) {
            items.copyTo(array, index);
        }
    }


    /*
     *  A collection of strings.
     */
    public static class StringCollection implements CadCollection, CadIterable {
        /**
         * Starts as an empty array and no member here replaces it, so size returns 0 and iteration
         * yields nothing.
         */
        private String[] names = new String[0];

        @Override
        public int size() {
            return names.length;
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
        public CadIterator iterator() {
            // A new array wrapper is made on each call; iteration reflects the current names
            // array.
            return ArrayUtils.wrap(names).iterator();
        }

        @Override
        public void copyTo(ArrayUtils array, int index) {
            ArrayUtils.wrap(names).copyTo(array, index);
        }
    }
}
