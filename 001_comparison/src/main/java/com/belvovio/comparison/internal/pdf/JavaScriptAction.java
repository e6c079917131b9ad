/*
 * Models a PDF action dictionary whose S entry is JavaScript and whose JS entry holds the script,
 * either built here from code text or wrapped around an existing dictionary. Script text comes
 * from JS as a string, or else from a stream, which is decoded as big-endian UTF-16 when it opens
 * with the FE FF byte order mark and as ASCII otherwise. write binds a script string that has only
 * the detached owner to the target dictionary before the base class writes. executeScripts
 * registers a fixed set of global handlers on a new script engine, runs the script, logs and
 * reports runtime failures, and then copies any value the script changed back into the form field.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.DetachedOwner;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.scripting.ScriptEngine;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.text.Encoding;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents JavaScript action.
 */
public final class JavaScriptAction extends FieldVisitor {
    private static final Logger logger = Log.getLogger(JavaScriptAction.class.getName());

    /**
     * Read encoded text from specified stream.
     *
     * @param stream The stream to read the text from.
     */
    static String readTextFromStream(Stream stream) {
        // read the byte order mark
        byte[] buffer = new byte[2];
        // Only two bytes are read here to test for the mark; the full content is then taken with
        // toArray, which needs the stream to be a MemoryStream or the cast fails.
        stream.read(buffer, 0, 2);
        if (TypeHelper.toInt(buffer[0], 6) == 0xFE && TypeHelper.toInt(buffer[1], 6) == 0xFF) {
            // Unicode endians
            buffer = ((MemoryStream) stream).toArray();
            // Drops the two mark bytes: a stream FE FF 00 41 00 42 leaves four bytes, decoded as
            // two characters.
            byte[] intBuffer = new byte[buffer.length - 2];
            System.arraycopy(buffer, 2, intBuffer, 0, intBuffer.length);

            // A zero first byte after the mark selects big-endian decoding, as with 00 41 for "A".
            // Otherwise big-endian decoding is used as well, as the mark requires.
            if (TypeHelper.toInt(intBuffer[0], 6) == 0) {
                return Encoding.getBigEndianUnicode().getString(intBuffer);
            }

            return Encoding.getBigEndianUnicode().getString(intBuffer);
        }

        // Without the mark, the array from toArray is decoded as ASCII, starting from its first
        // byte.
        return Encoding.getAscii().getString(((MemoryStream) stream).toArray());
    }

    public String getJavaScript() {
        // A plain string JS entry wins; the stream is consulted only when getString returns null.
        String javaScript = DateFormatter.getString(getDictionary(), "JS");
        if (javaScript == null) {
            Stream stream = DateFormatter.getStream(getDictionary(), "JS");
            if (stream != null) {
                byte[] buffer = new byte[2];
                // Decodes the stream the same way readTextFromStream does: mark test first, then
                // UTF-16 without the mark bytes or ASCII.
                stream.read(buffer, 0, 2);
                if (TypeHelper.toInt(buffer[0], 6) == 0xFE && TypeHelper.toInt(buffer[1], 6) == 0xFF) {
                    // Unicode endians
                    buffer = ((MemoryStream) stream).toArray();
                    byte[] intBuffer = new byte[buffer.length - 2];
                    System.arraycopy(buffer, 2, intBuffer, 0, intBuffer.length);

                    if (TypeHelper.toInt(intBuffer[0], 6) == 0) {
                        return Encoding.getBigEndianUnicode().getString(intBuffer);
                    }

                    return Encoding.getBigEndianUnicode().getString(intBuffer);
                }

                return Encoding.getAscii().getString(((MemoryStream) stream).toArray());
            }
        }

        // Null when JS is neither a string nor a stream.
        return javaScript;
    }

    /**
     * Initializes a new instance of the {@link JavaScriptAction} class with javascript code.
     * 
     * @param code The JavaScript code.
     */
    public JavaScriptAction(String code) {
        // The dictionary starts with the detached owner; write later binds the script string to
        // the real target dictionary.
        setDictionary(Flags.createDictionary(DetachedOwner.getInstance()));

        getDictionary().set("S", Flags.createName("JavaScript"));
        // The script string is created against this action's own dictionary.
        getDictionary().set("JS", Flags.createString(code, getDictionary()));
    }

    JavaScriptAction(ArtifactFactory dict) {
        this.setDictionary(dict);
    }

    @Override
    void write(PdfDictionaryType value) {
        // An action already written is skipped, so repeated calls write it only once.
        if (isWritten())
            return;

        // Only a string JS entry goes on; a missing or stream-valued JS returns here, so
        // super.write is not reached for it.
        if (!getDictionary().containsKey("JS") || !getDictionary().getItem("JS").isString())
            return;

        // A script string without a real owner is bound to the given one
        PdfTextLiteral actionJavaScript = (PdfTextLiteral) getDictionary().getItem("JS").asString();
        if (TypeHelper.isInstance(actionJavaScript.getOwner(), DetachedOwner.class))
            actionJavaScript.setOwner(value);

        super.write(value);
    }

    void executeScripts(PdfDocument d, FormField field) {
        // Stays null without a field, so the form handler gets no field context and nothing is
        // copied back afterwards.
        ScriptFieldContext pdfDocument = null;
        try {
            // Initialize event handlers
            ScriptEngine globals = new ScriptEngine();
            if (field != null)
                pdfDocument = new ScriptFieldContext(field);

            globals.addGlobal(new FormFieldScriptHandler());
            globals.addGlobal(new TypePair());
            globals.addGlobal(new TypeMapping());
            globals.addGlobal(new EventScriptHandler());
            globals.addGlobal(new FormScriptHandler(d, pdfDocument));
            globals.addGlobal(new AnnotationFlagMap());
            globals.addGlobal(new DisplayNode());
            globals.addGlobal(new ValuePropertyAccessor());
            globals.addGlobal(new NamedColorRegistry());
            globals.addGlobal(new ColorProperty());

            String script = getJavaScript();
            // The script runs only after all ten globals are registered.
            globals.execute(script);
        }
        catch (RuntimeException exception) {
            // Runtime failures in the script do not propagate; they are logged at INFO and passed
            // to reportError, and the field sync below still runs.
            logger.log(Level.INFO, "Exception occur.", exception);

            DateFormatter.reportError(exception);
        }

        // The field is written only when the context value differs from the field's current value,
        // as judged by StringFormatter.areEqual.
        if (field != null && pdfDocument != null && !StringFormatter.areEqual(field.getValue(), pdfDocument.getValue())) {
            field.setValue(pdfDocument.getValue());
        }
    }

    /**
     * Registers the same ten globals as executeScripts but gives the form handler only the
     * document, with no field context, and leaves running scripts to the caller.
     */
    static ScriptEngine createHandlers(PdfDocument d) {
        // Initialize event handlers
        ScriptEngine globals = new ScriptEngine();
        globals.addGlobal(new FormFieldScriptHandler());
        globals.addGlobal(new TypePair());
        globals.addGlobal(new TypeMapping());
        globals.addGlobal(new EventScriptHandler());
        globals.addGlobal(new FormScriptHandler(d));
        globals.addGlobal(new AnnotationFlagMap());
        globals.addGlobal(new DisplayNode());
        globals.addGlobal(new ValuePropertyAccessor());
        globals.addGlobal(new NamedColorRegistry());
        globals.addGlobal(new ColorProperty());
        return globals;
    }
}
