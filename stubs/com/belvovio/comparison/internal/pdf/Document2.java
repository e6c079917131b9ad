package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.options.PermissionFlags;
import com.belvovio.comparison.internal.core.api.pd.exceptions.InvalidPdfFileException;
import com.belvovio.comparison.internal.core.api.pd.exceptions.PdfPasswordException;
import com.belvovio.comparison.internal.vendor.core.pd.PageSize;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.multipdf.PDFCloneUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the PDF engine's document, over a PDFBox document. The callers name the same
 * document aV and Document2. It is opened from a
 * stream, with a password where one is needed, gives its pages (getPageCollection, getPageList,
 * lko and getPages all name the same 1-based page collection), information, fonts and resources,
 * and is encrypted, flattened and saved through PDFBox. A wrong or missing password raises
 * PdfPasswordException, and a file PDFBox cannot read raises InvalidPdfFileException.
 */
public class Document2 implements Closeable {
    private PDDocument pdf;
    private final Map<PDPage, Page2> pages = new IdentityHashMap<PDPage, Page2>();
    private final Set<COSDictionary> loadedPages = java.util.Collections.newSetFromMap(new IdentityHashMap<COSDictionary, Boolean>());
    private boolean lazyLoad;
    private boolean persistent;
    private boolean optimizeSize;
    private boolean optimizedRendering;

    public Document2() {
        pdf = new PDDocument();
    }

    public Document2(InputStream stream) {
        this(stream, null);
    }

    public Document2(InputStream stream, String password) {
        byte[] bytes;
        try {
            bytes = stream.readAllBytes();
        } catch (IOException e) {
            throw new InvalidPdfFileException(e.getMessage());
        }
        try {
            pdf = password == null ? Loader.loadPDF(bytes) : Loader.loadPDF(bytes, password);
        } catch (InvalidPasswordException e) {
            throw new PdfPasswordException(e.getMessage());
        } catch (IOException e) {
            throw new InvalidPdfFileException(e.getMessage());
        }
        // An encrypted file opened with its password is saved without that protection unless
        // encrypt is called again.
        pdf.setAllSecurityToBeRemoved(true);
        for (PDPage p : pdf.getPages()) {
            loadedPages.add(p.getCOSObject());
        }
    }

    PDDocument pdf() {
        if (pdf == null) {
            throw new IllegalStateException("The document is closed.");
        }
        return pdf;
    }

    Page2 wrap(PDPage page) {
        Page2 p = pages.get(page);
        if (p == null) {
            p = new Page2(this, page, loadedPages.contains(page.getCOSObject()));
            pages.put(page, p);
        }
        return p;
    }

    void forget(PDPage page) {
        pages.remove(page);
    }

    /**
     * Copies a page, with its resources and annotations, into this document: appended when number
     * is below 1 or past the end, else inserted before the page with that number.
     */
    PDPage importPage(Page2 source, int number) {
        source.document.flush();
        try {
            PDFCloneUtility cloner = new PDFCloneUtility(pdf()) {
            };
            COSDictionary src = source.pdPage().getCOSObject();
            COSDictionary copy = new COSDictionary();
            for (Map.Entry<COSName, COSBase> e : src.entrySet()) {
                if (COSName.PARENT.equals(e.getKey()) || COSName.ANNOTS.equals(e.getKey())) {
                    continue;
                }
                copy.setItem(e.getKey(), cloner.cloneForNewDocument(e.getValue()));
            }
            // Inherited attributes are read through the source page, so they survive the copy.
            PDPage page = new PDPage(copy);
            page.setMediaBox(source.pdPage().getMediaBox());
            page.setCropBox(source.pdPage().getCropBox());
            page.setRotation(source.pdPage().getRotation());
            if (source.pdPage().getResources() != null && copy.getItem(COSName.RESOURCES) == null) {
                page.setResources(new org.apache.pdfbox.pdmodel.PDResources(
                        cloner.cloneForNewDocument(source.pdPage().getResources().getCOSObject())));
            }
            COSArray annots = new COSArray();
            for (PDAnnotation a : source.pdPage().getAnnotations()) {
                COSDictionary ad = new COSDictionary();
                for (Map.Entry<COSName, COSBase> e : a.getCOSObject().entrySet()) {
                    if (COSName.P.equals(e.getKey()) || COSName.PARENT.equals(e.getKey())
                            || COSName.getPDFName("Popup").equals(e.getKey()) || COSName.getPDFName("IRT").equals(e.getKey())) {
                        continue;
                    }
                    ad.setItem(e.getKey(), cloner.cloneForNewDocument(e.getValue()));
                }
                ad.setItem(COSName.P, copy);
                annots.add(ad);
            }
            if (annots.size() > 0) {
                copy.setItem(COSName.ANNOTS, annots);
            }
            loadedPages.add(copy);
            int count = pdf().getPages().getCount();
            if (number < 1 || number > count) {
                pdf().getPages().add(page);
            } else {
                pdf().getPages().insertBefore(page, pdf().getPages().get(number - 1));
            }
            return page;
        } catch (IOException e) {
            throw new IllegalStateException("The page could not be copied: " + e.getMessage(), e);
        }
    }

    /** Draws what waits on the pages. */
    void flush() {
        for (Page2 p : new ArrayList<Page2>(pages.values())) {
            Draw.flush(p);
        }
    }

    public PageList getPageCollection() {
        return new PageList(this);
    }

    public PageList getPageList() {
        return getPageCollection();
    }

    /** The page information new pages start from: that of the last page (see PageList.luU). */
    public eR lka() {
        return lko().aWy(lko().size()).lka();
    }

    public PageList lko() {
        return getPageCollection();
    }

    public PageList getPages() {
        return getPageCollection();
    }

    public void setLazyLoad(boolean value) {
        lazyLoad = value;
    }

    /** Keeps the document's objects in memory until it is closed. */
    public void setPersistent(boolean value) {
        persistent = value;
    }

    /** Asks for faster rendering of previews. */
    public void setOptimizedRendering(boolean value) {
        optimizedRendering = value;
    }

    /** Asks for unused objects to be left out when saving. */
    public void De(boolean value) {
        optimizeSize = value;
    }

    public Info getDocumentInfo() {
        return new Info(pdf().getDocumentInformation());
    }

    public Info lkt() {
        return getDocumentInfo();
    }

    public FontSet getFontSet() {
        return new FontSet(this);
    }

    public DocResources getResources() {
        return new DocResources(this);
    }

    /** Size of the first page, or A4 for an empty document. */
    public PageSize getPageSize() {
        if (pdf().getNumberOfPages() == 0) {
            return PageSize.getA4();
        }
        Page2 first = getPageCollection().aWy(1);
        return new PageSize((float) first.width(), (float) first.height());
    }

    /**
     * Flattens the form fields, then draws every annotation's appearance into its page and
     * removes the annotation.
     */
    public void flatten() {
        try {
            flush();
            PDAcroForm form = pdf().getDocumentCatalog().getAcroForm();
            if (form != null) {
                form.flatten();
            }
            for (Page2 page : getPageCollection()) {
                Draw.flattenAnnotations(page);
            }
        } catch (IOException e) {
            throw new IllegalStateException("The document could not be flattened: " + e.getMessage(), e);
        }
    }

    /**
     * Protects the document with the user and owner passwords (the owner password defaults to the
     * user password) and the given permissions, with the algorithm's keys.
     */
    public void encrypt(String userPassword, String ownerPassword, PermissionFlags permissions,
                        EncryptionAlgorithm algorithm, boolean usePdf20) {
        String user = userPassword == null ? "" : userPassword;
        String owner = ownerPassword == null ? user : ownerPassword;
        // the flags' twelve bits, with the bits that PDF reserves as set
        StandardProtectionPolicy policy = new StandardProtectionPolicy(owner, user,
                new AccessPermission(permissions.getValue() | 0xFFFFF0C0));
        policy.setEncryptionKeyLength(algorithm == EncryptionAlgorithm.RC4x40 ? 40 : algorithm == EncryptionAlgorithm.AESx256 ? 256 : 128);
        policy.setPreferAES(algorithm.getValue() >= EncryptionAlgorithm.AESx128.getValue());
        try {
            pdf().setAllSecurityToBeRemoved(false);
            pdf().protect(policy);
        } catch (IOException e) {
            throw new IllegalStateException("The document could not be encrypted: " + e.getMessage(), e);
        }
    }

    public void save(OutputStream stream) {
        flush();
        try {
            pdf().save(stream);
        } catch (IOException e) {
            throw new IllegalStateException("The document could not be saved: " + e.getMessage(), e);
        }
    }

    public void dispose() {
        close();
    }

    @Override
    public void close() {
        if (pdf != null) {
            try {
                pdf.close();
            } catch (IOException e) {
                // closing releases memory only; nothing is left to undo
            }
            pdf = null;
            pages.clear();
        }
    }

    /** Document information: author, subject (x), creation and last save dates. */
    public static final class Info {
        private final PDDocumentInformation info;

        Info(PDDocumentInformation info) {
            this.info = info;
        }

        public String getAuthor() {
            return info.getAuthor();
        }

        public void setAuthor(String value) {
            info.setAuthor(value);
        }

        /** Sets the subject. */
        public void x(String value) {
            info.setSubject(value);
        }

        public Date getCreationDate() {
            return toDate(info.getCreationDate());
        }

        public void setCreationDate(Date value) {
            info.setCreationDate(toCalendar(value));
        }

        public Date getLastSaveTime() {
            return toDate(info.getModificationDate());
        }

        private static Date toDate(Calendar c) {
            return c == null ? null : c.getTime();
        }

        private static Calendar toCalendar(Date d) {
            if (d == null) {
                return null;
            }
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            return c;
        }
    }

    /** The fonts used by the document's pages. */
    public static final class FontSet {
        private final Document2 document;

        FontSet(Document2 document) {
            this.document = document;
        }

        public List<com.belvovio.comparison.internal.core.api.pd.FontInfo> getFonts() {
            List<com.belvovio.comparison.internal.core.api.pd.FontInfo> fonts = new ArrayList<com.belvovio.comparison.internal.core.api.pd.FontInfo>();
            List<String> seen = new ArrayList<String>();
            for (Page2 page : document.getPageCollection()) {
                for (bT f : page.getResources().lxo()) {
                    if (!seen.contains(f.hY())) {
                        seen.add(f.hY());
                        fonts.add(new com.belvovio.comparison.internal.core.api.pd.FontInfo(f.hY(), f.font()));
                    }
                }
            }
            return fonts;
        }
    }

    /** The document's resources: the fonts of its pages. */
    public static final class DocResources {
        private final Document2 document;

        DocResources(Document2 document) {
            this.document = document;
        }

        public com.belvovio.comparison.internal.vendor.core.pd.FontInfo[] getFonts() {
            List<com.belvovio.comparison.internal.vendor.core.pd.FontInfo> fonts = new ArrayList<com.belvovio.comparison.internal.vendor.core.pd.FontInfo>();
            for (Page2 page : document.getPageCollection()) {
                for (bT f : page.getResources().lxo()) {
                    fonts.add(new com.belvovio.comparison.internal.vendor.core.pd.FontInfo(f.font()));
                }
            }
            return fonts.toArray(new com.belvovio.comparison.internal.vendor.core.pd.FontInfo[0]);
        }
    }
}
