/*
 * Reads and writes the Size, CreationDate, ModDate and CheckSum entries of an embedded file's
 * parameter dictionary. The package constructor wraps a Params dictionary found while reading a
 * PDF. The public one needs a FileSpecification that already has a dictionary, and it prefills
 * Size from the spec's recorded file length, or else from its stream length. Missing entries read
 * back as -1 for Size and as DateTime.MIN_VALUE for dates. The date writers build a text literal
 * owned by the same dictionary before they store it.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryWrapper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfStringValue;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.TaskResult;
import com.belvovio.comparison.internal.c.a.pd.internal.converters.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class EmbeddedFileParams {
    private static final Logger logger = Log.getLogger(EmbeddedFileParams.class.getName());

    ArtifactFactory getDictionary() {
        return this.dictionary;
    }

    /**
     * Returns -1 when Size is absent, for example when the public constructor knew neither a file
     * length nor a stream.
     */
    public int getSize() {
        return DateFormatter.getInt(this.dictionary, "Size", -1);
    }

    final void setSize(int value) {
        TaskResult item = Flags.of(value);
        this.dictionary.put("Size", item);
    }

    /**
     * Expects CreationDate to hold a string value; the cast fails on any other kind of object.
     */
    DateTime getCreationDate() {
        if (this.dictionary.containsKey("CreationDate")) {
            return Flags.of((PdfStringValue) this.dictionary
                    .getObject("CreationDate")).getDateTime();
        }
        return DateTime.MIN_VALUE.toDateTime();
    }

    /**
     * The literal is created with this dictionary as its owner and filled by Flags.of before it is
     * stored under CreationDate.
     */
    void writeCreationDate(DateTime value) {
        PdfTextLiteral lit = new PdfTextLiteral(TypeHelper.cast(this.dictionary, PdfDictionaryType.class));
        Flags.of(value.toDateTime(), lit);
        this.dictionary.put("CreationDate", lit);
    }

    public void setCreationDate(Date value) {
        writeCreationDate(DateTime.from(value));
    }

    DateTime getModDate() {
        if (this.dictionary.containsKey("ModDate")) {
            return Flags.of((PdfStringValue) this.dictionary
                    .getObject("ModDate")).getDateTime()
                    .toDateTime();
        }
        return DateTime.MIN_VALUE.toDateTime();
    }

    void writeModDate(DateTime value) {
        PdfTextLiteral lit = new PdfTextLiteral(TypeHelper.cast(this.dictionary, PdfDictionaryType.class));
        Flags.of(value.toDateTime(), lit);
        this.dictionary.put("ModDate", lit);
    }

    /**
     * A value that cannot be decoded is logged at INFO and reported as null instead of being
     * thrown.
     */
    public String getCheckSum() {
        try {
            return DateFormatter.decodeString(DateFormatter.getString(this.dictionary, "CheckSum"));
        } catch (InvalidUnitException e) {
            logger.log(Level.INFO, "Exception occur.", e);
            return null;
        }
    }

    ArtifactFactory dictionary;

    /**
     * Used when the Params dictionary already exists, so nothing is written here.
     */
    EmbeddedFileParams(ArtifactFactory dictionary) {
        this.dictionary = dictionary;
    }


    /**
     * Throws InvalidUnitException when the spec has no dictionary yet, as with a detached spec
     * before buildFileSpec has run.
     */
    public EmbeddedFileParams(FileSpecification file) {
        if (file.getEngineDict() == null) {
            throw new InvalidUnitException(
                    "File specification must be attached to document before setting parameters.");
        }
        this.dictionary = new PdfDictionaryWrapper(
                (PdfDictionaryType) TypeHelper.cast(file.getEngineDict(), PdfDictionaryType.class));
        // The recorded length takes priority over the stream. When both are missing, no Size is
        // written and getSize later returns -1.
        if (file.fileLength != null) {
            this.dictionary.put("Size", new PdfNumber(file.fileLength.longValue()));
        } else if (file.getFileStream() != null) {
            this.dictionary.put("Size", new PdfNumber(file.getFileStream().getLength()));
        }
    }
}
