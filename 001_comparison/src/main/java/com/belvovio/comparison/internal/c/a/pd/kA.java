/*
 * Converts an object tree of dictionaries, streams, arrays, names, numbers, strings and booleans
 * to and from an XML element form. lI(l0t) writes a dictionary's contents as one DICT element
 * keyed "AP" through the recursive writer a(l0t, String, l48y), then reads the buffered bytes back
 * as text. a(String, lh) parses such text and hands the root element to a(l28l, l0t), which builds
 * one object per element and recurses into child elements, attaching each child to the object just
 * built. Stream elements need a Length entry and a DATA child, and may carry a Filter entry. On
 * writing, stream data goes out as escaped ASCII when lI(Stream) accepts it, or otherwise as hex
 * lines in RAW mode.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld;
import com.belvovio.comparison.internal.c.a.pd.internal.l107if.lk;
import com.belvovio.comparison.internal.c.a.pd.internal.l6k.lj;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.l0h;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.l0k;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.l0n;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.l0t;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.l0v;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.l1l;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.l1u;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.l1v;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.l2if;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.l2l;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.lb;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.lh;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.lv;
import com.belvovio.comparison.internal.c.a.pd.internal.l6n.ly;
import com.belvovio.comparison.internal.c.a.pd.internal.l7p.lI;
import com.belvovio.comparison.internal.c.a.pd.internal.l7p.le;
import com.belvovio.comparison.internal.c.a.pd.internal.l7p.lt;
import com.belvovio.comparison.internal.c.a.pd.internal.l7v.lf;
import com.belvovio.comparison.internal.c.a.pd.internal.l81n.l24if;
import com.belvovio.comparison.internal.c.a.pd.internal.l81n.l26l;
import com.belvovio.comparison.internal.c.a.pd.internal.l81n.l28l;
import com.belvovio.comparison.internal.c.a.pd.internal.l81n.l30y;
import com.belvovio.comparison.internal.c.a.pd.internal.l81n.l45f;
import com.belvovio.comparison.internal.c.a.pd.internal.l81n.l46v;
import com.belvovio.comparison.internal.c.a.pd.internal.l81n.l48y;
import com.belvovio.comparison.internal.c.a.pd.internal.l81v.l0p;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1j;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l2h;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l2k;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l2n;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l1p;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l2j;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l6u;

import java.util.Iterator;

class kA {
    /**
     * Tag names the reader accepts; the switch in a(l28l, l0t) relies on their order, so cases 0
     * to 7 line up with DICT through BOOL, and reordering this list changes which branch each tag
     * takes.
     */
    private static final lk Mdy = new lk("DICT", "STREAM", "ARRAY", "NAME", "INT", "FIXED",
            "STRING", "BOOL");

    // Serializes an appearance dictionary to XML text.
    public static String lI(l0t primitive) {
        lh dictionary = primitive.l5k();
        // The primitive's dictionary view must hold an N entry, or conversion stops with an
        // exception before anything is written.
        if (!dictionary.lt("N")) {
            throw new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lh("Input primitive must be appearance dictionary.");
        }

        l1j stream = new l1j();
        l46v writer = new l46v(stream, l0p.l0j());

        writer.lI(1);
        writer.lf(0);

        // The whole dictionary becomes the root element, a DICT with KEY="AP", so parsing the text
        // back through a(String, lh) puts the rebuilt dictionary under "AP" in the target.
        a(dictionary, "AP", writer);
        // Runs before the stream is rewound and read, so the read below sees everything the writer
        // produced.
        writer.lu();

        stream.seek(0, 0);
        // The buffer is sized from the stream length cast to int, so the whole output is read in
        // one call.
        byte[] buffer = new byte[(int) stream.getLength()];
        stream.read(buffer, 0, buffer.length);

        String appearanceString = l2j.lI(buffer, 1);

        // The writer and the stream are released only after the text has been taken from the
        // buffer.
        writer.ld();
        stream.close();

        return appearanceString;
    }

    // Parses appearance XML text into the given dictionary.
    public static void a(String text, lh dictionary) {
        l26l xmldoc = new l26l();
        l1j stream = new l1j(l2j.l0t(text));

        xmldoc.lI(stream);

        // The root element's own KEY decides where it lands in the target dictionary, as the
        // attach step files any element by its KEY.
        a(xmldoc.bS_(), dictionary);

        stream.close();
    }

    // Converts an XML element to a primitive and adds it to the parent.
    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    public static void a(l28l element, l0t parent) {
        // The parent is cast to l0h unconditionally, so a parent of any other type fails here with
        // a ClassCastException.
        l0h dictionary = (l0h) parent;
        l0t pdfObject;
        switch (Mdy.lI(element.lb())) {
            // dictionary
            case 0:
                pdfObject = new l1l(dictionary);
                a(pdfObject, element, parent);
                break;

            // stream
            case 1:
                // The stream's Length entry, Filter names and DATA child are read before the
                // object exists, because the data is needed to build the stream filter object.
                int length = a(element);
                com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<String> filterNames = b(element);
                le filter = i(filterNames);
                lj streamFilter = lf.lI(filter, new l1l(dictionary),
                        a(element, filterNames, length));
                l2if streamDictionary = new l2if(dictionary, streamFilter);
                pdfObject = lf.lI(dictionary, dictionary.l6y().lb(), 0,
                        streamDictionary);
                a(pdfObject, element, parent);
                break;

            // array
            case 2:
                pdfObject = new l0n(dictionary);
                a(pdfObject, element, parent);
                break;

            // name
            case 3:
                pdfObject = new l1v(element.l0if().lI("VAL").l0l());
                a(pdfObject, element, parent);
                break;

            // int, fixed
            case 4:
            // INT and FIXED share one branch and parse the same way; the writer later picks the
            // tag again from whether the value has a fraction.
            case 5:
                pdfObject = new l1u(l4l.lI(element.l0if()
                        .lI("VAL").l0l(), com.belvovio.comparison.internal.c.a.pd.internal.l79t.lh.lt().l0y()));
                a(pdfObject, element, parent);
                break;

            // string
            case 6:
                // A string's value is the element's text content, matching the writer, which puts
                // it as body text rather than a VAL attribute.
                pdfObject = new l2l(dictionary, element.lk());
                a(pdfObject, element, parent);
                break;

            // bool
            case 7:
                pdfObject = new l0k(l1p.lI(element
                        .l0if().lI("VAL").l0l()));
                a(pdfObject, element, parent);
                break;

            default:
                // A tag outside Mdy's list adds nothing to the parent, and its children are never
                // visited.
                return;
        }

        // Only children that are l28l elements are recursed into, each attached to the object just
        // built, so nested DICT and ARRAY elements fill their own containers rather than the outer
        // parent.
        if (element.l1h()) {
            for (l30y child : (Iterable<l30y>) element) {
                if (ld.lf(child, l28l.class)) {
                    a((l28l) child, pdfObject);
                }
            }
        }
    }

    // Adds the object to the parent under its KEY attribute, or appends it when there is no key.
    private static void a(l0t pdfObject, l28l element,
                          l0t parent) {
        // A missing KEY attribute leaves the key null, which the check below treats the same as a
        // rejected key.
        String key = null;
        if (element.l0if().lI("KEY") != null) {
            key = element.l0if().lI("KEY").l0l();
        }

        // A keyed element goes into the parent's dictionary view and an unkeyed one, such as an
        // array item written without KEY, is appended to its array view.
        if (!l10l.lf(key)) {
            parent.l5k().lf(key, pdfObject);
        } else {
            parent.l5f().lI(pdfObject);
        }
    }

    // Returns the value of the stream's Length entry.
    private static int a(l28l element) {
        // Scans children in order and stops at the first INT child keyed Length; for example <INT
        // KEY="Length" VAL="120"/> yields 120.
        for (l28l child : (Iterable<l28l>) element) {
            if ("INT".equals(child.lb())
                    && "Length".equals(child.l0if().lI("KEY").l0l())) {
                return l6u.lI(child.l0if()
                        .lI("VAL").l0l());
            }
        }

        // Without such a child the stream cannot be rebuilt, so this throws.
        throw new com.belvovio.comparison.internal.c.a.pdf.exceptions.B(
                "Could not find required attribute of the stream: Length");
    }

    // Collects the names given in the stream's Filter entry.
    private static com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<String> b(l28l element) {
        // Stays empty when no child is keyed Filter, which later selects the default filter.
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<String> filterNames = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<String>();

        for (l28l child : (Iterable<l28l>) element) {
            l24if keyAttribute = child.l0if()
                    .lI("KEY");
            // Only the first child keyed Filter counts; the break after it ignores any later ones.
            if (keyAttribute != null && "Filter".equals(keyAttribute.l0l())) {
                if ("NAME".equals(child.lb())) {
                    filterNames.addItem(child.l0if().lI("VAL").l0l());
                } else if ("ARRAY".equals(child.lb())) {
                    // Array entries keep their order, so the filter names are applied in the same
                    // order they were written.
                    for (l28l entry : (Iterable<l28l>) child) {
                        filterNames.addItem(entry
                                .l0if().lI("VAL").l0l());
                    }
                }

                break;
            }
        }

        return filterNames;
    }

    // Builds the filter for the given filter names.
    private static le i(
            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<String> filterNames) {
        le filter;

        // One name gives a single filter, several give one lI wrapping a filter per name in list
        // order, for example ["A", "B"] gives two, and an empty list gives lf(0).
        if (filterNames.size() == 1) {
            filter = new com.belvovio.comparison.internal.c.a.pd.internal.l7p.lf(filterNames.get_Item(0));
        } else if (filterNames.size() > 1) {
            le[] filters = new le[filterNames
                    .size()];

            for (int i = 0; i < filterNames.size(); i++) {
                filters[i] = new com.belvovio.comparison.internal.c.a.pd.internal.l7p.lf(filterNames.get_Item(i));
            }

            filter = new lI(filters);
        } else {
            filter = new com.belvovio.comparison.internal.c.a.pd.internal.l7p.lf(0);
        }

        return filter;
    }

    // Reads the stream data from the DATA element.
    private static byte[] a(l28l element,
                            com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<String> filterNames, int length) {
        for (l28l child : (Iterable<l28l>) element) {
            if ("DATA".equals(child.lb())) {
                // Only a DATA child marked FILTERED and ASCII takes this text path; any other
                // mode, including the RAW/HEX form the writer emits, goes to the reader below.
                if ("FILTERED".equals(child.l0if()
                        .lI("MODE").l0l())
                        && "ASCII".equals(child.l0if()
                        .lI("ENCODING").l0l())) {
                    byte[] data = l0p.l0j()
                            .lj(child.lk());
                    // Each filter name is applied to the bytes in turn, so the output of one
                    // becomes the input of the next.
                    for (String filterName : filterNames) {
                        data = new lt(filterName).lI(data,
                                null);
                    }

                    return data;
                } else {
                    l45f streamReader = new l45f(
                            new l2k(child.bV_()));
                    streamReader.ld(true);
                    streamReader.le();

                    // The buffer is sized by the Length entry and exactly that many bytes are
                    // requested from the reader.
                    byte[] data = new byte[length];
                    streamReader.ld(data, 0, length);
                    streamReader.lt();
                    return data;
                }
            }
        }

        // A stream with no DATA child is rejected, just as one without Length is.
        throw new com.belvovio.comparison.internal.c.a.pdf.exceptions.B(
                "Could not find required element of the stream: stream data");
    }

    // Writes a primitive as an XML element.
    public static void a(l0t primitive, String key, l48y writer) {
        // The first non-null view in the order stream, dictionary, array, name, number, string,
        // bool picks the element; a stream is tested before the dictionary view, so its entries
        // are written inside STREAM, and a primitive with no view writes nothing.
        com.belvovio.comparison.internal.c.a.pd.internal.l6n.le streamMetadata = primitive.l5h();
        lh map = primitive.l5k();
        lb array = primitive.l5f();
        lv name = primitive.l5n();
        ly real = primitive.l6p();
        l0v str = primitive.l5y();
        com.belvovio.comparison.internal.c.a.pd.internal.l6n.ld bool = primitive.l6l();
        Iterator iterator;

        if (streamMetadata != null) {
            // Each l0t call here is matched by one lk call at the end of its branch.
            writer.l0t("STREAM");
            if (key != null) {
                writer.lj("KEY", key);
            }

            writer.lj("DEFINE", l10l.lI);
            iterator = streamMetadata.iterator();

            // The stream's own entries, such as Length and Filter, are written as keyed children,
            // which the reader's Length and Filter lookups later find.
            while (iterator.hasNext()) {
                com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ly entry = (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ly) iterator
                        .next();
                a((l0t) entry.lf(), (String) entry.lI(), writer);
            }

            writer.l0t("DATA");
            Stream escapedData = lI(
                    streamMetadata.l1v().lI());
            // A null copy means the data holds control bytes, so it is written as hex instead.
            if (escapedData == null) {
                writer.lj("MODE", "RAW");
                writer.lj("ENCODING", "HEX");

                Stream streamData = streamMetadata.l1v()
                        .lb();

                writer.lb("\n");
                byte[] buffer = new byte[40];

                // Writes up to 40 bytes per line followed by a newline; 100 bytes come out as
                // lines of 40, 40 and 20 when each read fills the buffer, and the loop body runs
                // at least once.
                do {
                    int readLength = streamData.read(buffer, 0, 40);
                    writer.lf(buffer, 0, readLength);
                    writer.lb("\n");
                }
                while (streamData.getPosition() < streamData.getLength());
            } else {
                writer.lj("MODE", "FILTERED");
                writer.lj("ENCODING", "ASCII");
                // The escaped copy is wrapped and written as the element's text, which the reader
                // turns back into bytes and runs through the filter names.
                l2h hexStream = new l2h(escapedData);

                writer.lb("\n");
                writer.ld(hexStream.lh());
            }

            // Two closes: the first ends DATA, the second ends STREAM.
            writer.lk();
            writer.lk();
        } else if (map != null) {
            writer.l0t("DICT");

            if (key != null) {
                writer.lj("KEY", key);
            }

            iterator = map.iterator();

            while (iterator.hasNext()) {
                com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ly entry = (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ly) iterator
                        .next();
                a((l0t) entry.lf(), (String) entry.lI(), writer);
            }

            writer.lk();
        } else if (array != null) {
            writer.l0t("ARRAY");

            if (key != null) {
                writer.lj("KEY", key);
            }

            for (l0t item : array) {
                // Items are written with a null key, so they get no KEY attribute and the reader
                // appends them to the array.
                a(item, null, writer);
            }

            writer.lk();
        } else if (name != null) {
            writer.l0t("NAME");

            if (key != null) {
                writer.lj("KEY", key);
            }

            writer.lj("VAL", name.lI());
            writer.lk();
        } else if (real != null) {
            // INT is chosen only when real.lu() minus real.lI() is exactly +0.0 by raw bits; any
            // other difference, including -0.0 or NaN, gives FIXED.
            boolean isInt = Double.doubleToRawLongBits(real.lu() - real.lI()) == 0L;
            writer.l0t(isInt ? "INT" : "FIXED");

            if (key != null) {
                writer.lj("KEY", key);
            }

            writer.lj("VAL", real.toString());
            writer.lk();
        } else if (str != null) {
            writer.l0t("STRING");

            if (key != null) {
                writer.lj("KEY", key);
            }

            writer.lj("ENCODING", "ASCII");
            writer.lb(str.lj());
            writer.lk();
        } else if (bool != null) {
            writer.l0t("BOOL");

            if (key != null) {
                writer.lj("KEY", key);
            }

            writer.lj("VAL", bool.toString());
            writer.lk();
        }
    }

    // Copies the data with '&', '<' and '>' escaped; returns null if it holds control characters other than CR and LF.
    private static Stream lI(Stream streamData) {
        l1j stream = new l1j();
        l2n writer = new l2n(stream);

        // Reads from the start regardless of the caller's position.
        streamData.seek(0, 0);
        int b;
        while ((b = streamData.readByte()) != -1) {
            // Any byte below 0x20 other than LF and CR, including tab, rejects the whole stream
            // and drops the partial copy.
            if (b < 0x20 && b != 0x0a && b != 0x0d) {
                return null;
            }

            // Only &, < and > are replaced by entities; every other byte, including values from
            // 0x80 up, is written unchanged, so "a<b" becomes "a&lt;b".
            switch (ld.lc(b, 9)) {
                case '&':
                    writer.lI("&amp;");
                    break;

                case '<':
                    writer.lI("&lt;");
                    break;

                case '>':
                    writer.lI("&gt;");
                    break;

                default:
                    writer.lI(ld.lc(Integer.valueOf(b), 9));
                    break;
            }
        }

        // Runs before the rewind so the returned stream holds all the written text.
        writer.lf();
        stream.seek(0, 0);
        return stream;
    }
}
