/*
 * Models a PDF Launch action whose F entry names the file to open, looked up inside the Win
 * sub-dictionary whenever one is present. A new action gets an uncompressed file specification
 * built from the file name under the detached owner. A wrapped dictionary gets an empty F string
 * if it lacks one, so getFileName always finds an entry. NewWindow is written as a boolean, or
 * removed when the tri-state is Undefined.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.DetachedOwner;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

/**
 * Encapsulates the information for launching an application or opening another
 * document.
 */
public final class LaunchAction extends FieldVisitor {
    /** Gets the name of the file to launch. */
    public String getFileName() {
        ArtifactFactory dict = getDictionary();
        // Win takes priority: when present, F is read from it and any top-level F is ignored.
        if (getDictionary().containsKey("Win"))
            dict = getDictionary().getEntry("Win").asDictionary();

        PdfObject fileObject = dict.getEntry("F");

        // Plain string
        if (fileObject.asString() != null) {
            return fileObject.asString().getValue();
        }

        // File specification dictionary
        if (fileObject.asDictionary() != null) {
            // In a file specification dictionary, UF is preferred over F.
            if (fileObject.asDictionary().containsKey("UF")) {
                return DateFormatter.getString(fileObject.asDictionary(), "UF");
            }

            return DateFormatter.getString(fileObject.asDictionary(), "F");
        }

        // Null when F is neither a string nor a dictionary.
        return null;
    }

    /** Sets the NewWindow property of the LaunchAction. */
    public void setNewWindow(PdfTriState value) {
        // Undefined removes the key, so no NewWindow value is stored at all.
        if (value == PdfTriState.Undefined)
            getDictionary().remove("NewWindow");
        else {
            boolean booleanValue = (value == PdfTriState.True);
            getDictionary().put("NewWindow", new PdfBoolean(booleanValue));
        }
    }

    /** Initializes a new instance of the LaunchAction class. */
    public LaunchAction(String file) {
        createFileSpec(DetachedOwner.getInstance(), file);
    }

    private void createFileSpec(PdfDictionaryType header, String file) {
        FileSpecification fileSpecification1 = new FileSpecification(file);
        fileSpecification1.setCompressed(false);
        PdfObject fileSpecifications = fileSpecification1.buildFileSpec(header);

        setDictionary(new PdfDictionary(header));
        getDictionary().set("S", new PdfName("Launch"));
        getDictionary().set("F", fileSpecifications);
    }

    LaunchAction(ArtifactFactory dict) {
        setDictionary(dict);

        /*
         * Make sure the file entry exists, in the /Win dictionary if there is one.
         */
        ArtifactFactory fileDict = getDictionary();
        if (getDictionary().containsKey("Win"))
            fileDict = getDictionary().getEntry("Win").asDictionary();

        if (!fileDict.containsKey("F"))
            fileDict.set("F", new PdfTextLiteral(getDictionary(), StringFormatter.EMPTY));
    }
}
