/*
 * Extracts recognised markup annotation properties from a token reader into a string map. One name
 * table serves two purposes: positions 0 to 16 are annotation type names, tested by isMarkupKey,
 * and positions 17 to 27 are property keys dispatched by readMarkupProperties. For each key token,
 * the reader consumes the value either raw or as a string and stores it under that key. Keys not
 * in the table are consumed and dropped.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.SchemaMap;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.ReaderPosition;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

/**
 * Reads the properties of markup annotations.
 */
public final class MarkupAnnotationReader {

    // The names of markup annotation types and of their property keys.
    private static final NameIndex MARKUP_KEYS = new NameIndex(
            "text",
            "highlight",
            "underline",
            "strikeout",
            "squiggly",
            "line",
            "circle",
            "square",
            "caret",
            "polygon",
            "polyline",
            "stamp",
            "ink",
            "freetext",
            "fileattachment",
            "sound",
            "redact",
            "contents-richtext",
            "contents",
            "popup",
            "data",
            "defaultstyle",
            "defaultappearance",
            "inklist",
            "vertices",
            "appearance",
            "measure",
            "imagedata"
    );

    static boolean isMarkupKey(String key) {
        // Accepts only the first seventeen table positions; property keys such as contents fall
        // through to default and give false.
        int idx = MARKUP_KEYS.indexOf(key);
        switch (idx) {
            case 0: // text
            case 1: // highlight
            case 2: // underline
            case 3: // strikeout
            case 4: // squiggly
            case 5: // line
            case 6: // circle
            case 7: // square
            case 8: // caret
            case 9: // polygon
            case 10: // polyline
            case 11: // stamp
            case 12: // ink
            case 13: // freetext
            case 14: // fileattachment
            case 15: // sound
            case 16: // redact
                return true;
            default:
                return false;
        }
    }

    static SchemaMap<String, String> readMarkupProperties(AttributeReader reader) {
        SchemaMap<String, String> annotProperties = new SchemaMap<String, String>();

        // The reader is rewound first, so the result does not depend on where an earlier read left
        // it; an empty reader gives an empty map.
        reader.reset();// to start
        if (reader.isEmpty()) //check if there's no top-level dict
        {
            return annotProperties;
        }

        /*compare the value/key pairs to known props.  if recognized, add 'em;
            otherwise, skip 'em */
        while (reader.read()) {
            if (reader.getTokenType() == 13) //Is type oper?
            {
                continue;    //skip oper
            }
            //remember the position to watch for inf loop
            ReaderPosition temp = TypeHelper.tryCast(reader, ReaderPosition.class);
            // The line and column before the inner loop are kept so that it can stop when a pass
            // consumes nothing; this relies on the reader also being a ReaderPosition.
            int mszPos = temp.getLineNumber();
            int mlzPos = temp.getLinePosition();

            // Several key/value pairs can be consumed in a row while the current token is still of
            // type 1.
            while (reader.getTokenType() == 1) //is type name or key?
            {

                // Cases use table positions, so reordering MARKUP_KEYS changes which branch each
                // key takes.
                switch (MARKUP_KEYS.indexOf(reader.getTokenValue()))
                {
                    case 5: //line
                        annotProperties.addItem("line", reader.readRaw());
                        break;
                    case 17: //contents-richtext
                        // Decoded content goes under contents-richtext only if it contains <body;
                        // otherwise it is filed as contents.
                        String text = DateFormatter.decode(reader.readContent());
                        if (StringFormatter.contains(text, "<body")) {
                            annotProperties.addItem("contents-richtext", text);
                        } else {
                            annotProperties.addItem("contents", text);
                        }
                        break;
                    case 18: //contents
                        // The first contents value wins; a later one is read and discarded so the
                        // reader still moves past it.
                        if (!annotProperties.containsKey("contents")) {
                            annotProperties.addItem("contents", reader.readString());
                        } else {
                            reader.read(); //skip
                        }
                        break;
                    case 19: //popup
                        annotProperties.addItem("popup", reader.readRaw());
                        break;
                    case 20: //data
                        annotProperties.addItem("data", reader.readRaw());
                        break;
                    case 21: // defaultstyle
                        annotProperties.addItem("defaultstyle", reader.readString());
                        break;
                    case 22: //defaultappearance
                        annotProperties.addItem("defaultappearance", reader.readString());
                        // defaultappearance consumes one extra token after its string value,
                        // unlike the other string keys.
                        reader.read();    //skip
                        break;
                    case 23: //inklist
                        annotProperties.addItem("inklist", reader.readRaw());
                        break;
                    case 24: //vertices
                        annotProperties.addItem("vertices", reader.readString());
                        break;
                    case 25: //appearance
                        annotProperties.addItem("appearance", reader.readString());
                        break;
                    case 26: //measure
                        annotProperties.addItem("measure", reader.readRaw());
                        break;
                    case 27: //imagedata
                        annotProperties.addItem("imagedata", reader.readRaw());
                        break;
                    default:
                        // Unrecognised keys still have their value consumed, so the next token is
                        // the following key.
                        reader.readRaw();
                        break;
                }

                // check if we looped
                if (mszPos == temp.getLineNumber() && mlzPos == temp.getLinePosition()) {
                    break;
                }
            }

            //check for end of dictionary
            if (reader.getTokenType() == 15 //type is endDict
                    && isMarkupKey(reader.getTokenValue())) {
                // end of the top-level dictionary
                return annotProperties;
            }
        }
        // If the reader runs out before the closing token, whatever was collected so far is
        // returned.
        return annotProperties;
    }
}
