package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.AnnotationHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.AnnotationItem;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DocumentHandle;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.NameSetter;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.EncryptionOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.crypto.SignatureHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.pkcs.SignatureFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abstract base class holding the settings passed on when saving.
 */
public abstract class AnnotationBase2 {
    private static final Logger logger = Log.getLogger(AnnotationBase2.class.getName());
    /**
     * Starts from a copy of a new DateTime, so the held object is never shared with the caller.
     */
    private DateTime settings = new DateTime().copy();
    private boolean readOnly = false;
    private boolean visible = true;
    private boolean hidden;
    private boolean printed;
    private int timeout;
    private DigitalSignatureOptions appearance;
    private ArrayObject annotationArray;
    private List<AnnotationItem> annotationList;
    private Destination destination;
    private RequestSettings actionTarget;
    private AnnotationHandler handler;
    private ByteProcessingTask transform;
    private CryptoTransform cipher;


    private String author;
    private String subject;
    private String contents;
    int[] pageNumbers;
    Stream stream;
    String fileName;
    Stream appearanceStream;
    DocumentHandle documentHandle;
    private String location;
    private ArtifactFactory artifactFactory;
    private SignatureHandler signatureHandler;
    private String name;

    final String getName() {
        return this.name;
    }

    final void setName(String value) {
        this.name = value;
    }


    /**
     * Gets the public appearance facade.
     */
    public final DigitalSignatureOptions getAppearance() {
        return this.appearance;
    }


    /**
     * Gets the author of the layer.
     */
    public final String getAuthor() {
        return this.author;
    }

    /**
     * Sets the author of the layer.
     */
    public void setAuthor(String value) {
        this.author = value;
    }

    /**
     * Gets the date and time of the layer.
     */
    DateTime getSettings() {
        return this.settings;
    }

    /**
     * Writes dt into the held settings object instead of replacing the reference.
     */
    void applySettings(DateTime dt) {
        dt.copyTo(this.settings);
    }


    /**
     * Getter for location
     */
    public String getLocation() {
        return this.location;
    }

    /**
     * Setter for location
     */
    public void setLocation(String value) {
        this.location = value;
    }


    /**
     * Gets the subject of the layer.
     */
    public String getSubject() {
        return this.subject;
    }

    /**
     * Sets the subject of the layer.
     */
    public void setSubject(String value) {
        this.subject = value;
    }

    /**
     * Gets the contents of the layer.
     */
    public String getContents() {
        return this.contents;
    }

    /**
     * Sets the contents of the layer.
     */
    public void setContents(String value) {
        this.contents = value;
    }

    /**
     * Gets the link destination description of the layer.
     */
    public Destination getDestination() {
        return this.destination;
    }

    /**
     * Gets the hyperlink associated with the layer.
     */
    public RequestSettings getActionTarget() {
        return this.actionTarget;
    }

    /**
     * Gets a value indicating whether the layer is hidden.
     */
    public final boolean isHidden() {
        return this.hidden;
    }


    /**
     * Gets a value indicating whether the layer is visible.
     */
    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Gets the layer stream.
     */
    public Stream getAppearanceStream() {
        return this.appearanceStream;
    }

    /**
     * Sets the layer stream from a Java stream and closes the Java stream.
     */
    public void setAppearanceFromJava(InputStream javaStream) {
        // The stream is wrapped before the Java stream is closed. A failure to close is only
        // logged at INFO, and the wrapped stream is kept.
        this.appearanceStream = Stream.fromJava(javaStream);
        try {
            javaStream.close();
        } catch (IOException e) {
            logger.log(Level.INFO, "Exception occur." ,e);
        }
    }

    /**
     * Sets the layer stream.
     */
    public void setAppearanceStream(Stream value) {
        this.appearanceStream = value;
    }

    /**
     * A null array clears the list. A non-null array appends to any existing list without clearing
     * it, so two calls accumulate items. Entries that are not dictionaries, or that fromDictionary
     * rejects, are skipped. The raw array is always kept.
     */
    void setAnnotationList(ArrayObject value) {
        if (value != null) {
            if (this.annotationList == null) {
                this.annotationList = new ArrayList<AnnotationItem>();
            }

            for (PdfObject obj : value) {
                ArtifactFactory dict = obj.toDictionary();
                if (dict != null) {
                    AnnotationItem annot = AnnotationItem.fromDictionary(dict);
                    if (annot != null) {
                        this.annotationList.add(annot);
                    }
                }
            }
        } else {
            this.annotationList = null;
        }

        this.annotationArray = value;
    }

    /**
     * Gets the annotation facades.
     */
    public List<AnnotationItem> getAnnotationList() {
        return this.annotationList;
    }

    void setHandler(AnnotationHandler value) {
        this.handler = value;
    }

    /**
     * Gets a value indicating whether the layer is printed.
     */
    public final boolean isPrinted() {
        return this.printed;
    }

    /**
     * Sets a value indicating whether the layer is printed.
     */
    public final void setPrinted(boolean value) {
        this.printed = value;
    }

    /**
     * Gets the timeout value passed on when saving; 3000 by default.
     */
    public final int getPageNumber() {
        // Returns the timeout field, which is 3000 unless setTimeout changed it.
        return this.timeout;
    }


    /**
     * Sets the timeout value passed on when saving.
     */
    public final void setTimeout(int value) {
        this.timeout = value;
    }


    /**
     * Gets the post-processing transformation.
     */
    public final ByteProcessingTask getTransform() {
        return this.transform;
    }


    /**
     * Gets the certification signature of the layer.
     */
    public final CryptoTransform getSignatureHandler() {
        return this.cipher;
    }

    /**
     * Builds the export options from the current property values, using a copy of the settings
     * date. The timeout goes through DEFAULT_ITERATION_COUNT and the printed flag through
     * setSigned. When this object is a PdfExtendedSettings, its settings2 is used and stream and
     * format are not passed on. Otherwise stream and format go to exportTo. documentHandle must be
     * set, which only the two-argument constructor does.
     */
    void saveTo(String fileName, Stream stream, String format) {
        PdfExtendedSettings pdfSettings = TypeHelper.tryCast(this,
                PdfExtendedSettings.class);
        EncryptionOptions settings = new EncryptionOptions(this.getAuthor(),
                this.getSettings().copy(), this.getLocation(),
                this.getSubject(), this.getContents(),
                this.getAnnotationList(), this.getDestination(),
                this.getActionTarget(), this.isHidden(), this.getTransform(),
                this.getSignatureHandler());
        settings.DEFAULT_ITERATION_COUNT(this.getPageNumber());
        settings.setSigned(this.isPrinted());
        if (pdfSettings != null) {
            this.documentHandle.exportTo(fileName, this.signatureHandler,
                    settings, pdfSettings.settings2);
        } else {
            this.documentHandle.exportTo(fileName, this.signatureHandler,
                    settings, stream, format);
        }
    }

    /**
     * Pushes the current name to the document handle through its NameSetter view.
     */
    void flushToStorage() {
        TypeHelper.tryCast(this.documentHandle, NameSetter.class)
                .setName(this.getName());
    }


    AnnotationBase2(ArtifactFactory object, DocumentHandle documentHandle) {
        // Chains to the no-argument constructor first, so the timeout 3000 and printed false
        // defaults apply before the handle and signature handler are set.
        this();
        this.artifactFactory = object;
        this.documentHandle = documentHandle;
        this.signatureHandler = SignatureFactory
                .create(this.artifactFactory);
    }

    public AnnotationBase2() {
        // Defaults: a timeout of 3000 and not printed.
        this.setTimeout(3000);
        this.setPrinted(false);
    }
}
