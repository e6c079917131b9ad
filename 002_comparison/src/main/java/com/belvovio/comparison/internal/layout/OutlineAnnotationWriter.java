/*
 * Writes a PDF document outline and each page's annotations as indirect objects through a
 * PdfContentWriter, formatting numbers in one fixed en-US format. writeOutlineRoot and
 * writeOutlineTree emit the bookmark tree from writer.getOutlines(), where entry 0 is the root and
 * parent, firstChild and lastChild are indices into that list. writeAnnotationList writes a page's
 * /Annots array, reserving object numbers on each TextRenderState, and then detaches the list.
 * writeAnnotations writes the annotation dictionaries, hands ordinals 13 to 15 to writeAnnotation,
 * and then writes the embedded file streams for ordinal 5. writer.encodingBuffer carries the
 * numbers writeAnnotation queues until writeAnnotationList flushes them.
 */
package com.belvovio.comparison.internal.layout;

import java.util.Iterator;

/**
 * Has only static members, and every method writes straight into the writer's current output, so
 * the order in which callers invoke them fixes the order of objects in the file. The single static
 * field is shared by all calls and is never reassigned here.
 */
final class OutlineAnnotationWriter {

    /**
     * The en-US number format is built once and passed to every Ints, Longs, Floats and Bytes
     * format call in this class. Object numbers, coordinates and lengths are therefore rendered
     * the same way whatever the default locale is. The few calls that use toString or
     * Float.valueOf bypass it.
     */
    private static com.belvovio.comparison.internal.ext.lib.pd.core.globalization.NumberFormatInfo numberFormat = new com.belvovio.comparison.internal.ext.lib.pd.core.globalization.CultureInfo("en-US", false).getNumberFormat();

    /**
     * Writes the catalog entry that points at the outline root, items[0]. When getOutlines().count
     * is zero nothing is written, and writeOutlineTree then writes no root object either. Calling
     * one without the other leaves a dangling reference or an orphan object.
     */
    static void writeOutlineRoot(PdfContentWriter writer) {
        if (writer.getOutlines().count != 0) {
            // The reference has generation 0 and ends with a newline, so a root numbered 57 gives
            // /Outlines 57 0 R.
            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Outlines ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(writer.getOutlines().items[0].objectNumber, numberFormat), " 0 R\n"}));
        }
    }

    /**
     * Writes the outline root and then one dictionary per entry, items[1] through items[count].
     * Parent, firstChild and lastChild are indices into items and are turned into object numbers
     * here, while prev and next are written as they stand. Each entry's children get object
     * numbers from writer.nextObjectNumber() just before the entry is written, and those numbers
     * are then passed to KidsWriter.
     */
    static void writeOutlineTree(PdfContentWriter writer) {
        // An empty outline produces no objects at all, so writeOutlineRoot must also have skipped
        // its /Outlines entry for the file to stay consistent.
        if (writer.getOutlines().count == 0) {
            return;
        }
        // The root object uses the root entry's own number, the same one writeOutlineRoot
        // referenced in the catalog.
        writer.writeObjectHeader(writer.getOutlines().items[0].objectNumber);
        writer.beginDictionary();
        // The root's OutlineItem supplies the total count and the first and last top-level
        // entries; the root gets no title, parent or destination.
        final OutlineItem outlineItem = writer.getOutlines().items[0].getItem();
        // /Count is left out for a root whose count is zero. Unlike the entries below, the root's
        // count is never negated for a closed state.
        if (outlineItem.count != 0) {
            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Count ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(outlineItem.count, numberFormat), "\n"}));
        }
        // firstChild and lastChild are indices, so each is looked up in items to get the
        // referenced object number. With firstChild 1 whose objectNumber is 60, the line reads
        // /First 60 0 R.
        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/First ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(writer.getOutlines().items[outlineItem.firstChild].objectNumber, numberFormat), " 0 R\n"}));
        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Last ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(writer.getOutlines().items[outlineItem.lastChild].objectNumber, numberFormat), " 0 R\n"}));
        // Every object written here is closed with endDictionary and then endObject, and the loop
        // starts a new object only after both.
        writer.endDictionary();
        writer.endObject();
        // Index 0 is the root written above, so the loop covers 1 to count inclusive. items must
        // therefore hold at least count + 1 entries, or this read goes out of bounds.
        for (int i = 1; i <= writer.getOutlines().count; i++) {
            final OutlineItem item = writer.getOutlines().items[i].getItem();
            // kidObjects stays null when the entry has no children list or an empty one. That
            // turns off both the /Next in the action and the KidsWriter call further down.
            int[] kidObjects = null;
            if (item.children != null && item.children.size() > 0) {
                // One number per child is taken before the entry's dictionary is written. The
                // first of them is referenced as /Next inside this entry's action, while the child
                // objects themselves are only emitted after endObject. With three children,
                // kidObjects holds three numbers from nextObjectNumber, in the order drawn.
                kidObjects = new int[item.children.size()];
                for (int k = 0; k < com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.ArrayHelper.wrap(kidObjects).getLength(); k++) {
                    kidObjects[k] = writer.nextObjectNumber();
                }
            }
            writer.writeObjectHeader(item.objectNumber);
            writer.beginDictionary();
            // parent is an index into items, not an object number; top-level entries point at
            // index 0, the root.
            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Parent ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(writer.getOutlines().items[item.parent].objectNumber, numberFormat), " 0 R\n"}));
            // destination.page indexes the page object table of the resource index, so the page
            // must already have an object number recorded there. That number is written as an
            // indirect reference in /D.
            final int type = item.destination.type;
            final int pageObject = writer.getResourceIndex().pageObjects[item.destination.page];
            // The action dictionary is opened inline and closed by the >> written after /S/GoTo
            // and the optional /Next.
            writer.writeText("/A <<");
            // The destination type selects the view. Type 0 is XYZ with left and zoom as null and
            // destY as the top; 1 is Fit; 2 is FitH; 3 is FitV; 4 is FitB. For page object 12 and
            // type 1 the text is /D[12 0 R/Fit].
            if (type == 0) {
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(pageObject, numberFormat), " 0 R/XYZ null ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(item.destY, numberFormat), " 0]\n"}));
            }
            else if (type == 1) {
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(pageObject, numberFormat), " 0 R/Fit]\n"}));
            }
            else if (type == 2) {
                // FitH is written with a fixed top of 2000, not a coordinate taken from the entry.
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(pageObject, numberFormat), " 0 R/FitH 2000]\n"}));
            }
            else if (type == 3) {
                // FitV is written with a fixed left of 0.
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(pageObject, numberFormat), " 0 R/FitV 0]\n"}));
            }
            else {
                // Any type outside 0 to 4 aborts the whole tree with an IllegalStateException. By
                // then this entry's header, dictionary start, /Parent and /A << have already been
                // written.
                if (type != 4) {
                    throw new IllegalStateException("Basic operation error.");
                }
                // FitB takes no operands, so only the page reference precedes it.
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(pageObject, numberFormat), " 0 R/FitB]\n"}));
            }
            // The action kind follows /D, so /S/GoTo and an optional /Next finish the same inline
            // dictionary.
            writer.writeText("/S/GoTo");
            // Only the first reserved child number is named here, but KidsWriter later writes
            // every number in kidObjects, so the two must stay in step.
            if (kidObjects != null && com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.ArrayHelper.wrap(kidObjects).getLength() > 0) {
                // Unlike the other numbers in this method, this one goes through Ints.toString
                // without the shared number format.
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Next ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.toString(kidObjects[0]), " 0 R"}));
            }
            // Closes the action; /Title follows in the entry dictionary itself.
            writer.writeText(">>");
            writer.writeText("/Title ");
            // useHexTitle chooses between two forms of the title. One is a hex string from
            // toUtf16HexString, wrapped in angle brackets. The other is the writer's own
            // showTextForObject, which is given the entry's object number. A null or empty title
            // in the hex form yields <>.
            if (writer.useHexTitle) {
                // When a sink is present, the helper also feeds the title bytes through the
                // writer's byte sink, keyed to this entry's object number.
                String s = toUtf16HexString(item.title, writer.getByteSink(), item.objectNumber);
                writer.writeText("<");
                writer.writeText(s);
                writer.writeText(">");
            }
            else {
                writer.showTextForObject(item.title, item.objectNumber);
            }
            writer.writeText("\n");
            // prev and next are formatted directly as object numbers, unlike parent, firstChild
            // and lastChild, which are looked up in items. Zero means the entry has no sibling on
            // that side.
            if (item.prev != 0) {
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Prev ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(item.prev, numberFormat), " 0 R\n"}));
            }
            if (item.next != 0) {
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Next ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(item.next, numberFormat), " 0 R\n"}));
            }
            // firstChild is an index, and zero means no children, since index 0 is the root and
            // cannot be a child. /Last is only written together with /First.
            if (item.firstChild != 0) {
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/First ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(writer.getOutlines().items[item.firstChild].objectNumber, numberFormat), " 0 R\n"}));
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Last ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(writer.getOutlines().items[item.lastChild].objectNumber, numberFormat), " 0 R\n"}));
            }
            // count is written positive when the entry is open and negated when it is closed, so a
            // closed entry with count 3 gives /Count -3. A count of zero writes no /Count.
            if (item.count != 0) {
                if (item.open) {
                    writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Count ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(item.count, numberFormat), "\n"}));
                }
                else {
                    writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Count ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(-item.count, numberFormat), "\n"}));
                }
            }
            // The entry's dictionary and object close before any of its children are written.
            writer.endDictionary();
            writer.endObject();
            // Children are written after the parent's object, under the numbers in kidObjects,
            // taken from item.children in the same order.
            if (kidObjects != null && com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.ArrayHelper.wrap(kidObjects).getLength() > 0) {
                KidsWriter.write(writer, item.children, kidObjects);
            }
        }
    }

    /**
     * Builds the hex text of a UTF-16 big-endian string with a leading byte order mark. Null or
     * empty input returns the empty string without touching the byte sink. The buffers are sized
     * from the string's char count, so a surrogate pair takes four bytes like any two chars.
     */
    private static String toUtf16HexString(final String s, final ByteSink byteSink, final int objectNumber) {
        if (s == null || s.length() == 0) {
            return "";
        }
        // utf16 holds two bytes per char, and bytes holds the same plus two at the front for the
        // mark. A three-char title gives 6 and 8 bytes.
        final byte[] utf16 = new byte[s.length() << 1];
        final byte[] bytes = new byte[(s.length() << 1) + 2];
        // big-endian byte order mark
        bytes[0] = -2;
        bytes[1] = -1;
        // Encodes every char into utf16 from offset 0. The swap below treats each pair as low byte
        // first, so it relies on this encoder's output order.
        com.belvovio.comparison.internal.ext.lib.pd.core.text.Encoding.getUnicode().getBytes(s, 0, s.length(), utf16, 0);
        int target = 2;
        // swap each byte pair to big-endian order
        for (int i = 0; i < com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.ArrayHelper.wrap(utf16).getLength(); i += 2) {
            // Each pair is written high byte first, starting at index 2 after the mark. For the
            // title A, utf16 holds 41 00 and bytes ends as FE FF 00 41.
            bytes[target++] = utf16[i + 1];
            bytes[target++] = utf16[i];
        }
        // With a byte sink, the sink is pointed at this outline entry's object number with
        // generation 0 and reset. transform is then given the whole array, mark included. The hex
        // text below is built from bytes after that call.
        if (byteSink != null) {
            byteSink.setObject(objectNumber, 0);
            byteSink.reset();
            byteSink.transform(bytes);
        }
        // The hex digits of all bytes are appended one byte at a time to a single builder.
        final com.belvovio.comparison.internal.ext.lib.pd.core.text.StringBuilder builder = new com.belvovio.comparison.internal.ext.lib.pd.core.text.StringBuilder("");
        for (int j = 0; j < com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.ArrayHelper.wrap(bytes).getLength(); ++j) {
            final byte b = bytes[j];
            // Convert.toString with radix 16 gives the digits for one byte. A one-digit result is
            // padded, so 5 becomes 05 and 0 becomes 00, while two-digit results are kept as they
            // are.
            final String hex = com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Convert.toString(b, 16);
            builder.append((hex.length() == 1) ? ((com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.areEqual(hex, "0")) ? "00" : com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"0", hex})) : hex);
        }
        // For the title A this is the hex of FE FF 00 41, eight digits in total; the caller
        // supplies the angle brackets.
        return builder.toString();
    }

    /**
     * Writes the /Annots array for the current page from the list at getPageInfo().annotations,
     * walked through the parent field. It hands out object numbers as it goes and keeps them on
     * each annotation, then clears the page's list so the same annotations are not listed twice.
     * References for ordinals 13 to 15 come from writer.encodingBuffer rather than from the
     * annotation itself.
     */
    static void writeAnnotationList(PdfContentWriter writer) {
        // With no annotations, no /Annots key is written at all, but the list is still set to null
        // at the end.
        if (writer.getPageInfo().annotations != null) {
            writer.writeText("/Annots[");
            for (TextRenderState annotation = writer.getPageInfo().annotations; annotation != null; annotation = annotation.parent) {
                // Ordinals 13, 14 and 15 take their references from the queue in encodingBuffer,
                // handled in the else branch.
                if (annotation.ordinal != 13 && annotation.ordinal != 14 && annotation.ordinal != 15) {
                    // A width of zero marks an annotation with no object number yet; once set, the
                    // same number is reused on later calls.
                    if (annotation.width == 0) {
                        annotation.width = writer.nextObjectNumber();
                    }
                    // Ordinal 6 is referenced through its graphics stack. With one entry or none
                    // it uses the width number; otherwise it lists one number per entry after the
                    // first and never the width number itself.
                    if (annotation.ordinal == 6) {
                        final com.belvovio.comparison.internal.ext.lib.pd.core.collections.ObjectList graphicsStack = annotation.graphicsStack;
                        // A stack of size 0 or 1 falls back to the single width reference.
                        if (graphicsStack.size() <= 1) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(annotation.width, numberFormat), " 0 R "}));
                        }
                        else {
                            // matrixValues is created once, sized one less than the stack, and
                            // only slots still at zero get fresh numbers. writeAnnotations applies
                            // the same rule, so it reuses whatever is set here. A stack of 3 gives
                            // two references, such as 90 0 R 91 0 R.
                            if (annotation.matrixValues == null) {
                                annotation.matrixValues = new int[graphicsStack.size() - 1];
                            }
                            for (int i = 0; i < graphicsStack.size() - 1; ++i) {
                                // Zero marks a slot that has no number yet.
                                if (annotation.matrixValues[i] == 0) {
                                    annotation.matrixValues[i] = writer.nextObjectNumber();
                                }
                                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(annotation.matrixValues[i], numberFormat), " 0 R "}));
                            }
                        }
                    }
                    else {
                        // An annotation with a secondary style also gets a second number in
                        // height, drawn anew on every call. writeAnnotations writes a popup object
                        // under the getHeight() number.
                        if (annotation.secondaryStyle != null) {
                            annotation.height = writer.nextObjectNumber();
                        }
                        // The annotation's own reference always comes before its popup's.
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(annotation.width, numberFormat), " 0 R "}));
                        if (annotation.secondaryStyle != null) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(annotation.height, numberFormat), " 0 R "}));
                        }
                    }
                }
                else {
                    // Each 13, 14 or 15 entry flushes every number queued so far in encodingBuffer
                    // and then empties it. A second such entry met before anything new is queued
                    // adds no references. writeAnnotation queues numbers there, so they only
                    // appear if it ran earlier.
                    Iterator iterator = writer.encodingBuffer.iterator();
                    while (iterator.hasNext()) {
                        // Buffer entries are cast to Integer and unboxed, so only integer entries
                        // may be queued.
                        int objectNumber = (Integer) iterator.next();
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.toString(objectNumber), " 0 R "}));
                    }
                    // Clearing the queue here means numbers already listed are never listed again
                    // by a later flush.
                    writer.encodingBuffer.clear();
                }
            }
            // Every reference is followed by a space, so the array ends with a space before the
            // bracket, as in /Annots[90 0 R 91 0 R ].
            writer.writeText("]\n");
        }
        // This runs whether or not a list was present, so each page's annotations are listed at
        // most once.
        writer.getPageInfo().annotations = null;
    }

    /**
     * Turns a colour's red, green and blue bytes into three decimal strings between 0 and 1, in
     * that order.
     */
    private static String[] colorComponents(final com.belvovio.comparison.internal.document.Color2 color2) {
        final String[] components = new String[3];
        final float[] values = new float[3];
        // Masking with 0xFF reads each byte as 0 to 255 before dividing, so a stored byte of -1
        // counts as 255 and gives 1, and 51 gives 0.2.
        values[0] = (color2.color.getR() & 0xFF) / 255.0f;
        values[1] = (color2.color.getG() & 0xFF) / 255.0f;
        values[2] = (color2.color.getB() & 0xFF) / 255.0f;
        int index = 0;
        for (int i = 0; i < 3; ++i) {
            // Any comma produced by Floats.toString is changed to a dot, so the value stays a PDF
            // number under comma-decimal locales.
            components[index] = com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.replace(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.toString(values[i]), ",", ".");
            // Longer texts are cut to their first nine characters; index always equals i.
            if (components[index].length() > 9) {
                components[index] = com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.substring(components[index], 0, 9);
            }
            ++index;
        }
        return components;
    }

    /**
     * Writes the objects for ordinals 13, 14 and 15 and queues their annotation numbers in
     * writer.encodingBuffer, where writeAnnotationList picks them up. Each case reads the file
     * named by label and copies it into an embedded file stream. It then builds the file
     * specification and media objects around that stream. Every other ordinal falls through
     * without output.
     */
    private static void writeAnnotation(final PdfContentWriter writer, final TextRenderState annotation) {
        // The page reference used as /P is read from pageObjects at index pageCount. This happens
        // once before the switch, for every ordinal, so pageCount must be a valid index into that
        // table.
        final int pageObject = writer.getResourceIndex().pageObjects[writer.getResourceIndex().pageCount];
        switch (annotation.ordinal) {
            // Builds a RichMedia annotation in the following order: embedded file, length, params,
            // file specification, configuration, assets name tree, configurations array, content,
            // settings, and finally the annotation itself.
            case 13: {
                final String label = annotation.label;
                // The display name is at most the first eight characters of the file name. It is used
                // both in the file specification and in the assets name tree.
                final String fileName = com.belvovio.comparison.internal.ext.lib.pd.core.io.Path.getFileName(annotation.label);
                final String name = com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.substring(fileName, 0, Math.min(8, fileName.length()));
                // escapedPath is the label with every backslash doubled, and that text is what
                // File.readAllBytes is given.
                final String escapedPath = com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.replace(label, "\\", "\\\\");
                // Three numbers are reserved first because the stream dictionary refers to the
                // length and params objects. Those objects can only be written once the stream is
                // done and its size is known.
                final int fileObject = writer.nextObjectNumber();
                final int lengthObject = writer.nextObjectNumber();
                final int paramsObject = writer.nextObjectNumber();
                // The stream dictionary names the length object before the length exists; the
                // object written after the stream supplies the value.
                writer.writeObjectHeader(fileObject);
                writer.beginDictionary();
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"/Length ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(lengthObject, numberFormat), " 0 R/Type/EmbeddedFile/Params ", Integer.valueOf(paramsObject), " 0 R"}));
                writer.endDictionary();
                // Measuring starts after beginStreamBody and ends before endStreamBody, so the
                // stream delimiters are not counted.
                writer.beginStreamBody();
                // The size is the growth of whichever stream is active: the secondary one when
                // hasSecondaryStream reports it, otherwise the primary one. The same choice is
                // made before and after the write. If the length goes from 1000 to 1420, length is
                // 420.
                long start;
                if (writer.hasSecondaryStream()) {
                    start = (int) writer.getContentWriter().secondaryStream.getLength();
                }
                else {
                    start = (int) writer.getContentWriter().primaryStream.getLength();
                }
                // The whole file is read into memory at once and written through fallbackStack.
                writer.getContentWriter().fallbackStack.write(com.belvovio.comparison.internal.ext.lib.pd.core.io.File.readAllBytes(escapedPath));
                long end;
                if (writer.hasSecondaryStream()) {
                    end = (int) writer.getContentWriter().secondaryStream.getLength();
                }
                else {
                    end = (int) writer.getContentWriter().primaryStream.getLength();
                }
                long length = end - start;
                writer.endStreamBody();
                writer.endObject();
                // The length object holds a bare integer, the value that /Length N 0 R in the
                // stream dictionary refers to.
                writer.writeObjectHeader(lengthObject);
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Longs.format(length, numberFormat), "\n"}));
                writer.endObject();
                // The params dictionary repeats the measured length as /Size.
                writer.writeObjectHeader(paramsObject);
                writer.beginDictionary();
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Size ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Longs.format(length, numberFormat)}));
                writer.endDictionary();
                writer.endObject();
                // The file specification is numbered only after the three embedded file objects
                // are complete.
                final int filespecObject = writer.nextObjectNumber();
                writer.writeObjectHeader(filespecObject);
                writer.beginDictionary();
                // The file specification shows the short name as /F and points /EF at the embedded
                // stream.
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"/Type/Filespec/F(", name, ")/EF<</F ", Integer.valueOf(fileObject), " 0 R>>"}));
                writer.endDictionary();
                writer.endObject();
                // The configuration refers to the file specification, so it is written after it.
                final int configurationObject = writer.nextObjectNumber();
                writer.writeObjectHeader(configurationObject);
                writer.beginDictionary();
                // FlashVars carry the current date as day, month and year joined by hyphens, each
                // from its own DateTime.now() call. The single instance names the file
                // specification as its asset.
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"/Type/RichMediaConfiguration/Subtype/Flash/Instances[<</Type/RichMediaInstance/Subtype/Flash/Params<</Type/RichMediaParams/FlashVars(&day=", Integer.valueOf(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.DateTime.now().getDay()), "-", Integer.valueOf(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.DateTime.now().getMonth()), "-", Integer.valueOf(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.DateTime.now().getYear()), ")>>/Asset ", Integer.valueOf(filespecObject), " 0 R>>]"}));
                writer.endDictionary();
                writer.endObject();
                final int assetsObject = writer.nextObjectNumber();
                writer.writeObjectHeader(assetsObject);
                writer.beginDictionary();
                // The assets name tree holds one pair: the short name and the file specification
                // number.
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"/Names[(", name, ") ", Integer.valueOf(filespecObject), " 0 R]"}));
                writer.endDictionary();
                writer.endObject();
                final int configurationsObject = writer.nextObjectNumber();
                writer.writeObjectHeader(configurationsObject);
                // The configurations object is a bare array holding the one configuration, so no
                // dictionary is opened for it.
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"[", Integer.valueOf(configurationObject), " 0 R]\n"}));
                writer.endObject();
                final int contentObject = writer.nextObjectNumber();
                writer.writeObjectHeader(contentObject);
                writer.beginDictionary();
                // The content object ties the assets name tree and the configurations array
                // together.
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"/Type/RichMediaContent/Assets ", Integer.valueOf(assetsObject), " 0 R/Configuration ", Integer.valueOf(configurationsObject), " 0 R"}));
                writer.endDictionary();
                writer.endObject();
                final int settingsObject = writer.nextObjectNumber();
                writer.writeObjectHeader(settingsObject);
                writer.beginDictionary();
                // Activation refers straight to the single configuration, not to the
                // configurations array.
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"/Type/RichMediaSettings/Activation<</Type/RichMediaActivation/Configuration ", Integer.valueOf(configurationObject), " 0 R>>"}));
                writer.endDictionary();
                writer.endObject();
                // The annotation is written last, once every object it points to has a number.
                final int annotationObject = writer.nextObjectNumber();
                writer.writeObjectHeader(annotationObject);
                writer.beginDictionary();
                writer.writeText("/Rect[");
                // The first two /Rect numbers come from textStyle's lower left, while the third
                // and fourth come from contentRoot.FixedWidth and FixedHeight.
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.textStyle.getLowerLeftX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.textStyle.getLowerLeftY(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.contentRoot.FixedWidth, numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.contentRoot.FixedHeight, numberFormat)}));
                writer.writeText("]");
                // /F 4 sets the Print flag; /RichMediaContent and /RichMediaSettings use the
                // numbers reserved above.
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"/Subtype/RichMedia/RichMediaContent ", Integer.valueOf(contentObject), " 0 R/RichMediaSettings ", Integer.valueOf(settingsObject), " 0 R/F 4"}));
                writer.endDictionary();
                writer.endObject();
                // Only the annotation's own number is queued for /Annots; the supporting objects
                // are reached through it.
                writer.encodingBuffer.addItem(annotationObject);
                break;
            }
            // Builds the embedded file and file specification as in case 13. It then writes two
            // Screen annotations that share one rendition action: a hidden one with /Rect[-1000 0
            // 0 0] and a visible one over textStyle's rectangle. Both numbers are queued in
            // encodingBuffer.
            case 14: {
                final String label = annotation.label;
                final String fileName = com.belvovio.comparison.internal.ext.lib.pd.core.io.Path.getFileName(annotation.label);
                final String name = com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.substring(fileName, 0, Math.min(8, fileName.length()));
                final String escapedPath = com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.replace(label, "\\", "\\\\");
                // The embedding steps match case 13, including the length measured across the
                // write and the /Size in params.
                final int fileObject = writer.nextObjectNumber();
                final int lengthObject = writer.nextObjectNumber();
                final int paramsObject = writer.nextObjectNumber();
                writer.writeObjectHeader(fileObject);
                writer.beginDictionary();
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"/Length ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(lengthObject, numberFormat), " 0 R/Type/EmbeddedFile/Params ", Integer.valueOf(paramsObject), " 0 R"}));
                writer.endDictionary();
                writer.beginStreamBody();
                long start;
                if (writer.hasSecondaryStream()) {
                    start = (int) writer.getContentWriter().secondaryStream.getLength();
                }
                else {
                    start = (int) writer.getContentWriter().primaryStream.getLength();
                }
                writer.getContentWriter().fallbackStack.write(com.belvovio.comparison.internal.ext.lib.pd.core.io.File.readAllBytes(escapedPath));
                long end;
                if (writer.hasSecondaryStream()) {
                    end = (int) writer.getContentWriter().secondaryStream.getLength();
                }
                else {
                    end = (int) writer.getContentWriter().primaryStream.getLength();
                }
                long length = end - start;
                writer.endStreamBody();
                writer.endObject();
                writer.writeObjectHeader(lengthObject);
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Longs.format(length, numberFormat), "\n"}));
                writer.endObject();
                writer.writeObjectHeader(paramsObject);
                writer.beginDictionary();
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Size ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Longs.format(length, numberFormat)}));
                writer.endDictionary();
                writer.endObject();
                final int filespecObject = writer.nextObjectNumber();
                writer.writeObjectHeader(filespecObject);
                writer.beginDictionary();
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"/Type/Filespec/F(", name, ")/EF<</F ", Integer.valueOf(fileObject), " 0 R>>"}));
                writer.endDictionary();
                writer.endObject();
                // The screen number is reserved and queued before the rendition number is
                // reserved. The screen refers to the rendition and the rendition refers back to
                // the screen through /AN, so both numbers must exist before either object is
                // written.
                final int screenObject = writer.nextObjectNumber();
                writer.encodingBuffer.addItem(screenObject);
                final int renditionObject = writer.nextObjectNumber();
                writer.writeObjectHeader(screenObject);
                writer.beginDictionary();
                // The same rendition object is both the /A action and the /U entry of /AA. /P
                // points at the page object read at the top of the method.
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"/Rect[-1000 0 0 0]/Subtype/Screen/F 4/Type/Annot/P ", Integer.valueOf(pageObject), " 0 R/AA<</U ", Integer.valueOf(renditionObject), " 0 R>>/A ", Integer.valueOf(renditionObject), " 0 R"}));
                writer.endDictionary();
                writer.endObject();
                writer.writeObjectHeader(renditionObject);
                writer.beginDictionary();
                // The rendition dictionary is built from eleven parts: the short name twice,
                // contentType as the media type, the file specification number and the hidden
                // screen number. The two numbers are boxed automatically when stored into the
                // Object array.
                final Object[] rendition = new Object[11];
                rendition[0] = "/S/Rendition/R<</S/MR/N(Rendition for ";
                rendition[1] = name;
                rendition[2] = ")/C<</Type/MediaClip/S/MCD/N(Media clip for ";
                rendition[3] = name;
                rendition[4] = ")/CT(";
                rendition[5] = annotation.contentType;
                rendition[6] = ")/P<</TF(TEMPACCESS)>>/D ";
                rendition[7] = filespecObject;
                rendition[8] = " 0 R>>>>/OP 0/AN ";
                rendition[9] = screenObject;
                rendition[10] = " 0 R";
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(rendition));
                writer.endDictionary();
                writer.endObject();
                // The visible screen gets its own number and is queued too, so one flush after
                // this case lists two references.
                final int visibleScreenObject = writer.nextObjectNumber();
                writer.encodingBuffer.addItem(visibleScreenObject);
                writer.writeObjectHeader(visibleScreenObject);
                writer.beginDictionary();
                writer.writeText("/Rect[");
                // Unlike case 13, all four /Rect numbers come from textStyle's corners.
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.textStyle.getLowerLeftX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.textStyle.getLowerLeftY(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.textStyle.getUperRightX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.textStyle.getUperRightY(), numberFormat)}));
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"]/Subtype/Screen/F 4/Type/Annot/P ", Integer.valueOf(pageObject), " 0 R/AA<</U ", Integer.valueOf(renditionObject), " 0 R>>/A ", Integer.valueOf(renditionObject), " 0 R"}));
                writer.endDictionary();
                writer.endObject();
                break;
            }
            // Works like case 14, with two differences: there is a single Screen annotation over
            // textStyle's rectangle, and the file specification's /F is escapedPath itself with no
            // /EF entry. The screen is written before the rendition here, since both numbers are
            // reserved first.
            case 15: {
                final String label = annotation.label;
                final String fileName = com.belvovio.comparison.internal.ext.lib.pd.core.io.Path.getFileName(annotation.label);
                final String name = com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.substring(fileName, 0, Math.min(8, fileName.length()));
                final String escapedPath = com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.replace(label, "\\", "\\\\");
                final int fileObject = writer.nextObjectNumber();
                final int lengthObject = writer.nextObjectNumber();
                final int paramsObject = writer.nextObjectNumber();
                writer.writeObjectHeader(fileObject);
                writer.beginDictionary();
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"/Length ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(lengthObject, numberFormat), " 0 R/Type/EmbeddedFile/Params ", Integer.valueOf(paramsObject), " 0 R"}));
                writer.endDictionary();
                writer.beginStreamBody();
                long start;
                if (writer.hasSecondaryStream()) {
                    start = (int) writer.getContentWriter().secondaryStream.getLength();
                }
                else {
                    start = (int) writer.getContentWriter().primaryStream.getLength();
                }
                writer.getContentWriter().fallbackStack.write(com.belvovio.comparison.internal.ext.lib.pd.core.io.File.readAllBytes(escapedPath));
                long end;
                if (writer.hasSecondaryStream()) {
                    end = (int) writer.getContentWriter().secondaryStream.getLength();
                }
                else {
                    end = (int) writer.getContentWriter().primaryStream.getLength();
                }
                long length = end - start;
                writer.endStreamBody();
                writer.endObject();
                writer.writeObjectHeader(lengthObject);
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Longs.format(length, numberFormat), "\n"}));
                writer.endObject();
                writer.writeObjectHeader(paramsObject);
                writer.beginDictionary();
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Size ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Longs.format(length, numberFormat)}));
                writer.endDictionary();
                writer.endObject();
                final int filespecObject = writer.nextObjectNumber();
                writer.writeObjectHeader(filespecObject);
                writer.beginDictionary();
                // escapedPath, with its doubled backslashes, is written as the literal /F string.
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Type/Filespec/F(", escapedPath, ")"}));
                writer.endDictionary();
                writer.endObject();
                // This single screen number is the only one this case queues for /Annots.
                final int screenObject = writer.nextObjectNumber();
                writer.encodingBuffer.addItem(screenObject);
                final int renditionObject = writer.nextObjectNumber();
                writer.writeObjectHeader(screenObject);
                writer.beginDictionary();
                writer.writeText("/Rect[");
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.textStyle.getLowerLeftX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.textStyle.getLowerLeftY(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.textStyle.getUperRightX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.textStyle.getUperRightY(), numberFormat)}));
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"]/Subtype/Screen/F 4/Type/Annot/P ", Integer.valueOf(pageObject), " 0 R/AA<</U ", Integer.valueOf(renditionObject), " 0 R>>/A ", Integer.valueOf(renditionObject), " 0 R"}));
                writer.endDictionary();
                writer.endObject();
                // The rendition parts match case 14, with /AN pointing back at this single screen.
                writer.writeObjectHeader(renditionObject);
                writer.beginDictionary();
                final Object[] rendition = new Object[11];
                rendition[0] = "/S/Rendition/R<</S/MR/N(Rendition for ";
                rendition[1] = name;
                rendition[2] = ")/C<</Type/MediaClip/S/MCD/N(Media clip for ";
                rendition[3] = name;
                rendition[4] = ")/CT(";
                rendition[5] = annotation.contentType;
                rendition[6] = ")/P<</TF(TEMPACCESS)>>/D ";
                rendition[7] = filespecObject;
                rendition[8] = " 0 R>>>>/OP 0/AN ";
                rendition[9] = screenObject;
                rendition[10] = " 0 R";
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(rendition));
                writer.endDictionary();
                writer.endObject();
                break;
            }
            // Ordinals outside 13 to 15 produce nothing here; writeAnnotations calls this only for
            // 13 to 15.
            default:
                break;
        }
    }

    /**
     * Writes every annotation object of the current page, starting at
     * getPageInfo().getFirstAnnotation() and following getParent(). Headers go under getWidth()
     * and popups under getHeight(), numbers this method never assigns itself. Ordinals 13 to 15
     * are handed to writeAnnotation. A second pass then writes the embedded file streams whose
     * numbers the first pass reserved for ordinal 5 through setDepth.
     */
    static void writeAnnotations(PdfContentWriter writer) {
        // Icon names are indexed by getLevel(), so levels 0 to 10 are valid; a larger level throws
        // where cases 0 and 5 use it.
        final String[] iconNames = {"Graph", "Paperclip", "PushPin", "Tag", "Comment", "Insert", "Note", "Paragraph", "NewParagraph", "Key", "Help"};
        for (TextRenderState annotation = writer.getPageInfo().getFirstAnnotation(); annotation != null; annotation = annotation.getParent()) {
            // Ordinals other than 13, 14 and 15 are written inline below and end with continue;
            // the rest reach writeAnnotation at the bottom of the loop.
            if (annotation.getOrdinal() != 13 && annotation.getOrdinal() != 14 && annotation.getOrdinal() != 15) {
                int[] kidObjects = null;
                // As in the outline, child numbers are reserved before the parent so the first can
                // be named in /Next of a link action. They come from fallbackStack, which
                // KidsWriter writes after the parent.
                if (annotation.fallbackStack != null && annotation.fallbackStack.size() > 0) {
                    kidObjects = new int[annotation.fallbackStack.size()];
                    for (int k = 0; k < com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.ArrayHelper.wrap(kidObjects).getLength(); k++) {
                        kidObjects[k] = writer.nextObjectNumber();
                    }
                }
                // The popup is written before its parent, under getHeight(), with /Parent pointing
                // at getWidth(). It gets /Open true when isVisible() holds.
                if (annotation.getSecondaryStyle() != null) {
                    writer.writeObjectHeader(annotation.getHeight());
                    writer.beginDictionary();
                    writer.writeText("/Type /Annot\n");
                    writer.writeText("/Subtype /Popup\n");
                    writer.writeText("/Rect [ ");
                    // These four coordinates go through Floats.toString, not the shared en-US
                    // format used for /Rect elsewhere.
                    writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.toString(annotation.getSecondaryStyle().getLowerLeftX()), " "}));
                    writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.toString(annotation.getSecondaryStyle().getLowerLeftY()), " "}));
                    writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.toString(annotation.getSecondaryStyle().getUperRightX()), " "}));
                    writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.toString(annotation.getSecondaryStyle().getUperRightY()));
                    writer.writeText(" ]\n");
                    if (annotation.isVisible()) {
                        writer.writeText("/Open true\n");
                    }
                    writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Parent ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.toString(annotation.getWidth()), " 0 R\n"}));
                    writer.endDictionary();
                    writer.endObject();
                }
                // The main object uses getWidth(), the number the popup's /Parent above refers to.
                writer.writeObjectHeader(annotation.getWidth());
                writer.beginDictionary();
                writer.writeText("/Type/Annot\n");
                // For ordinal 6 this repeats writeAnnotationList's rule: graphics stack entries
                // after the first get numbers in matrixValues, and numbers already set are reused.
                if (annotation.getOrdinal() == 6) {
                    final com.belvovio.comparison.internal.ext.lib.pd.core.collections.ObjectList graphicsStack = annotation.getGraphicsStack();
                    if (graphicsStack.size() > 1) {
                        if (annotation.matrixValues == null) {
                            annotation.matrixValues = new int[graphicsStack.size() - 1];
                        }
                        for (int i = 0; i < graphicsStack.size() - 1; ++i) {
                            if (annotation.matrixValues[i] == 0) {
                                annotation.matrixValues[i] = writer.nextObjectNumber();
                            }
                        }
                    }
                }
                // Output modes 1 and 2 add the Print flag /F 4 to every annotation kind.
                if (writer.getPdfOutputMode() == 1 || writer.getPdfOutputMode() == 2) {
                    writer.writeText("/F 4\n");
                }
                // The sink is keyed to this annotation's object number with generation 0, so every
                // string it transforms in this dictionary uses that key. Each use calls reset
                // first.
                if (writer.getByteSink() != null) {
                    writer.getByteSink().setObject(annotation.getWidth(), 0);
                }
                // Each case writes /Subtype and its own entries. After the switch, the dictionary
                // and object are closed for every ordinal except 6.
                switch (annotation.getOrdinal()) {
                    // Text annotation: rectangle, border, /Open when visible, an icon name,
                    // /Contents from getTitle(), /T from getAuthor(), and /Popup when a popup was
                    // written above.
                    case 0: {
                        writer.writeText("/Subtype/Text\n");
                        // /Rect takes getTextStyle()'s lower-left then upper-right corner, in the
                        // shared number format.
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Rect[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftY(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightY(), numberFormat), "]\n"}));
                        // writeBorderStyle adds /BS, /Border and /C unless every border field
                        // holds its default.
                        writeBorderStyle(writer, annotation);
                        if (annotation.isVisible()) {
                            writer.writeText("/Open true\n");
                        }
                        // Level 6, Note in iconNames, writes no /Name entry.
                        if (annotation.getLevel() != 6) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Name/", iconNames[annotation.getLevel()], "\n"}));
                        }
                        // With a null title, /Contents is still written, as the empty string ().
                        writer.writeText("/Contents");
                        if (annotation.getTitle() != null) {
                            // With a byte sink, the text is encoded as windows-1252, passed to
                            // transform, escaped by PdfContentWriter.escapeBytes, and written raw
                            // between the parentheses written here. Without a sink, showText
                            // writes the string and no parentheses are added here.
                            if (writer.getByteSink() != null) {
                                writer.writeText("(");
                                writer.getByteSink().reset();
                                final byte[] encoded = TextEncoder.encode(annotation.getTitle(), "windows-1252");
                                writer.getByteSink().transform(encoded);
                                final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                                writer.getContentWriter().getStream().write(escaped);
                                writer.writeText(")\n");
                            }
                            else {
                                writer.showText(annotation.getTitle());
                                writer.writeText("\n");
                            }
                        }
                        else {
                            writer.writeText("()\n");
                        }
                        // /T is written only for a non-null author, through the same two paths as
                        // /Contents.
                        if (annotation.getAuthor() != null) {
                            writer.writeText("/T");
                            if (writer.getByteSink() != null) {
                                writer.writeText("(");
                                writer.getByteSink().reset();
                                final byte[] encoded = TextEncoder.encode(annotation.getAuthor(), "windows-1252");
                                writer.getByteSink().transform(encoded);
                                final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                                writer.getContentWriter().getStream().write(escaped);
                                writer.writeText(")\n");
                            }
                            else {
                                writer.showText(annotation.getAuthor());
                                writer.writeText("\n");
                            }
                        }
                        // /Popup refers to getHeight(), the object written before this dictionary.
                        if (annotation.getSecondaryStyle() != null) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Popup ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.toString(annotation.getHeight()), " 0 R\n"}));
                            break;
                        }
                        break;
                    }
                    // Link with a GoTo action to a page in this document. If the target lies
                    // beyond the pages counted so far, the resource index is grown and a number is
                    // reserved for that page. The link can then name the page before the page is
                    // written.
                    case 1: {
                        writer.writeText("/Subtype/Link\n");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Rect[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftY(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightY(), numberFormat), "]\n"}));
                        writeBorderStyle(writer, annotation);
                        if (annotation.getLayout().getPageIndex() > writer.getResourceIndex().getPageCount()) {
                            // expand is called until getSize() exceeds the page index, so for page
                            // 5 the loop stops only once the size is above 5.
                            while (annotation.getLayout().getPageIndex() >= writer.getResourceIndex().getSize()) {
                                ResourceWriterHelper.expand(writer.getResourceIndex());
                            }
                            // indexOf returns -1 when no number is stored for the page; a number
                            // already stored is kept.
                            if (writer.getResourceIndex().indexOf(annotation.getLayout().getPageIndex()) == -1) {
                                writer.getResourceIndex().setIndex(annotation.getLayout().getPageIndex(), writer.nextObjectNumber());
                            }
                        }
                        writer.writeText("/A <<");
                        // For XYZ, getOpacity() gives left and getSpacing() gives top, in that
                        // order before the zoom 0. If either is -1, both are written as null.
                        if (annotation.getLayout().getType() == 0) {
                            if (annotation.getOpacity() != -1.0f && annotation.getSpacing() != -1.0f) {
                                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(writer.getResourceIndex().indexOf(annotation.getLayout().getPageIndex()), numberFormat), " 0 R/XYZ ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getOpacity(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getSpacing(), numberFormat), " 0]\n"}));
                            }
                            else {
                                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(writer.getResourceIndex().indexOf(annotation.getLayout().getPageIndex()), numberFormat), " 0 R/XYZ null null 0]\n"}));
                            }
                        }
                        else if (annotation.getLayout().getType() == 1) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(writer.getResourceIndex().indexOf(annotation.getLayout().getPageIndex()), numberFormat), " 0 R/Fit]\n"}));
                        }
                        else if (annotation.getLayout().getType() == 2) {
                            // Unlike the outline, FitH here uses a top of 0 and FitB gets a
                            // trailing 0. A type outside 0 to 4 writes no /D at all.
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(writer.getResourceIndex().indexOf(annotation.getLayout().getPageIndex()), numberFormat), " 0 R/FitH 0]\n"}));
                        }
                        else if (annotation.getLayout().getType() == 3) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(writer.getResourceIndex().indexOf(annotation.getLayout().getPageIndex()), numberFormat), " 0 R/FitV 0]\n"}));
                        }
                        else if (annotation.getLayout().getType() == 4) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(writer.getResourceIndex().indexOf(annotation.getLayout().getPageIndex()), numberFormat), " 0 R/FitB 0]\n"}));
                        }
                        // /S/GoTo and an optional /Next close the inline action opened with /A <<.
                        writer.writeText("/S/GoTo");
                        if (kidObjects != null && com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.ArrayHelper.wrap(kidObjects).getLength() > 0) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Next ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.toString(kidObjects[0]), " 0 R"}));
                        }
                        writer.writeText(">>");
                        break;
                    }
                    // Link with a GoToR action to the file named by getLabel(); the target page is
                    // written as a plain number, not a reference.
                    case 2: {
                        writer.writeText("/Subtype/Link\n");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Rect[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftY(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightY(), numberFormat), "]\n"}));
                        writeBorderStyle(writer, annotation);
                        writer.writeText("/A");
                        writer.beginDictionary();
                        writer.writeText("/Type/Action/S/GoToR\n");
                        // These are separate ifs, but the types exclude each other, so at most one
                        // /D is written.
                        if (annotation.getLayout().getType() == 0) {
                            // The page index is lowered by one, so page index 3 with type 1 gives
                            // /D[2/Fit].
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(annotation.getLayout().getPageIndex() - 1, numberFormat), "/XYZ null null 0]\n"}));
                        }
                        if (annotation.getLayout().getType() == 1) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(annotation.getLayout().getPageIndex() - 1, numberFormat), "/Fit]\n"}));
                        }
                        if (annotation.getLayout().getType() == 2) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(annotation.getLayout().getPageIndex() - 1, numberFormat), "/FitH 2000]\n"}));
                        }
                        if (annotation.getLayout().getType() == 3) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(annotation.getLayout().getPageIndex() - 1, numberFormat), "/FitV 0]\n"}));
                        }
                        if (annotation.getLayout().getType() == 4) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(annotation.getLayout().getPageIndex() - 1, numberFormat), "/FitB]\n"}));
                        }
                        // /F holds an inline file specification dictionary naming the label.
                        writer.writeText("/F");
                        writer.beginDictionary();
                        writer.writeText("/Type/Filespec\n");
                        writer.writeText("/F(");
                        // Without a sink, the label is escaped by ContentStreamWriter.escape and
                        // stored back with setLabel, so the annotation keeps the escaped text
                        // afterwards. With a sink, the stored label is left as it is.
                        if (writer.getByteSink() == null) {
                            annotation.setLabel(ContentStreamWriter.escape(annotation.getLabel()));
                            writer.writeText(annotation.getLabel());
                        }
                        else {
                            writer.getByteSink().reset();
                            final byte[] encoded = TextEncoder.encode(annotation.getLabel(), "windows-1252");
                            writer.getByteSink().transform(encoded);
                            final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                            writer.getContentWriter().getStream().write(escaped);
                        }
                        writer.writeText(")\n");
                        writer.endDictionary();
                        // isLocked() adds /NewWindow true to the action.
                        if (annotation.isLocked()) {
                            writer.writeText("/NewWindow true\n");
                        }
                        // /Next sits inside the action dictionary, which the endDictionary below
                        // closes.
                        if (kidObjects != null && com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.ArrayHelper.wrap(kidObjects).getLength() > 0) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Next ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.toString(kidObjects[0]), " 0 R"}));
                        }
                        writer.endDictionary();
                        break;
                    }
                    // Link with a URI action whose string is the label, handled the same two ways
                    // as in case 2.
                    case 3: {
                        writer.writeText("/Subtype/Link\n");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Rect[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftY(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightY(), numberFormat), "]\n"}));
                        writeBorderStyle(writer, annotation);
                        writer.writeText("/A<</S/URI/URI(");
                        if (writer.getByteSink() == null) {
                            annotation.setLabel(ContentStreamWriter.escape(annotation.getLabel()));
                            writer.writeText(annotation.getLabel());
                        }
                        else {
                            writer.getByteSink().reset();
                            final byte[] encoded = TextEncoder.encode(annotation.getLabel(), "windows-1252");
                            writer.getByteSink().transform(encoded);
                            final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                            writer.getContentWriter().getStream().write(escaped);
                        }
                        writer.writeText(")");
                        if (kidObjects != null && com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.ArrayHelper.wrap(kidObjects).getLength() > 0) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Next ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.toString(kidObjects[0]), " 0 R"}));
                        }
                        // The URI action is written inline and closed with >> after the optional
                        // /Next.
                        writer.writeText(">>\n");
                        break;
                    }
                    // Link with a Launch action for the file named by the label. No /Next is
                    // written here, though KidsWriter still writes any reserved children after the
                    // object.
                    case 4: {
                        writer.writeText("/Subtype/Link\n");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Rect[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftY(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightY(), numberFormat), "]\n"}));
                        writeBorderStyle(writer, annotation);
                        writer.writeText("/A");
                        writer.beginDictionary();
                        writer.writeText("/Type/Action/S/Launch\n");
                        writer.writeText("/F");
                        writer.beginDictionary();
                        writer.writeText("/Type/Filespec\n");
                        writer.writeText("/F(");
                        if (writer.getByteSink() == null) {
                            annotation.setLabel(ContentStreamWriter.escape(annotation.getLabel()));
                            writer.writeText(annotation.getLabel());
                        }
                        else {
                            writer.getByteSink().reset();
                            final byte[] encoded = TextEncoder.encode(annotation.getLabel(), "windows-1252");
                            writer.getByteSink().transform(encoded);
                            final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                            writer.getContentWriter().getStream().write(escaped);
                        }
                        writer.writeText(")\n");
                        writer.endDictionary();
                        // The two closes end the file specification first and then the action.
                        writer.endDictionary();
                        break;
                    }
                    // File attachment: rectangle, writeBorderStyle (which for this ordinal writes
                    // at most /C), an icon, author, contents, flags 28, and a file specification.
                    // The embedded stream's number is reserved through setDepth, and the stream
                    // itself is written in the second pass.
                    case 5: {
                        writer.writeText("/Subtype/FileAttachment\n");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Rect[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftY(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightY(), numberFormat), "]\n"}));
                        writeBorderStyle(writer, annotation);
                        // Level 2 is written as Pushpin rather than the table's PushPin; other
                        // levels come from iconNames.
                        if (annotation.getLevel() != 2) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Name/", iconNames[annotation.getLevel()], "\n"}));
                        }
                        else {
                            writer.writeText("/Name/Pushpin\n");
                        }
                        if (annotation.getAuthor() != null) {
                            writer.writeText("/T");
                            if (writer.getByteSink() != null) {
                                writer.writeText("(");
                                writer.getByteSink().reset();
                                final byte[] encoded = TextEncoder.encode(annotation.getAuthor(), "windows-1252");
                                writer.getByteSink().transform(encoded);
                                // The author here is escaped by
                                // ContentStreamWriter.escapeToBuffer, while the contents below use
                                // PdfContentWriter.escapeBytes.
                                final byte[] escaped = ContentStreamWriter.escapeToBuffer(encoded).toByteArray();
                                writer.getContentWriter().getStream().write(escaped);
                                writer.writeText(")\n");
                            }
                            else {
                                writer.showText(annotation.getAuthor());
                                writer.writeText("\n");
                            }
                        }
                        // Unlike cases 0 and 7, /Contents is left out entirely when the title is
                        // null.
                        if (annotation.getTitle() != null) {
                            writer.writeText("/Contents");
                            if (writer.getByteSink() != null) {
                                writer.writeText("(");
                                writer.getByteSink().reset();
                                final byte[] encoded = TextEncoder.encode(annotation.getTitle(), "windows-1252");
                                writer.getByteSink().transform(encoded);
                                final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                                writer.getContentWriter().getStream().write(escaped);
                                writer.writeText(")\n");
                            }
                            else {
                                writer.showText(annotation.getTitle());
                                writer.writeText("\n");
                            }
                        }
                        // 28 is 4 + 8 + 16, the Print, NoZoom and NoRotate flags.
                        writer.writeText("/F 28\n");
                        writer.writeText("/FS");
                        writer.beginDictionary();
                        writer.writeText("/Type/Filespec\n");
                        writer.writeText("/F(");
                        // The name shown is the part of the label after its last backslash, with
                        // the second substring argument counting the characters left. For
                        // C:\docs\a.txt, length 13 with the last backslash at 7, that is 5
                        // characters from index 8, giving a.txt. A label without a backslash is
                        // used whole.
                        String fileName = annotation.getLabel();
                        if (annotation.getLabel() != null) {
                            final int separatorIndex = com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.lastIndexOf(annotation.getLabel(), "\\");
                            if (separatorIndex >= 0) {
                                fileName = com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.substring(annotation.getLabel(), separatorIndex + 1, annotation.getLabel().length() - separatorIndex - 1);
                            }
                        }
                        else {
                            // A null label gives Undefined. followed by getContentType(), so a
                            // content type of pdf yields Undefined.pdf.
                            fileName = com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"Undefined.", annotation.getContentType()});
                        }
                        // The file name is escaped either by ContentStreamWriter.escape or, with a
                        // sink, by encoding, transform and escapeBytes; the label itself is not
                        // changed.
                        if (writer.getByteSink() == null) {
                            writer.writeText(ContentStreamWriter.escape(fileName));
                        }
                        else {
                            writer.getByteSink().reset();
                            final byte[] encoded = TextEncoder.encode(fileName, "windows-1252");
                            writer.getByteSink().transform(encoded);
                            final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                            writer.getContentWriter().getStream().write(escaped);
                        }
                        writer.writeText(")\n");
                        // The embedded file stream's number is reserved here and kept through
                        // setDepth, because the stream is written only in the second loop, after
                        // all annotation dictionaries.
                        annotation.setDepth(writer.nextObjectNumber());
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/EF<</F ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(annotation.getDepth(), numberFormat), " 0 R>>\n"}));
                        writer.endDictionary();
                        break;
                    }
                    // Polygon annotations are written by PolygonAnnotationWriter; this method
                    // neither closes their dictionary or object nor writes their children.
                    case 6: {
                        PolygonAnnotationWriter.write(writer, annotation);
                        break;
                    }
                    // Free text: optional colour /C, contents, author, rectangle, default
                    // appearance /DA and a border width. There is no writeBorderStyle call.
                    case 7: {
                        writer.writeText("/Subtype/FreeText\n");
                        // colorComponents gives each channel as a fraction of 255.
                        if (annotation.getAppearance().getColor() != null) {
                            final String[] colorComponents = colorComponents(annotation.getAppearance().getColor());
                            writer.writeText("/C ");
                            writer.writeText("[");
                            writer.writeText(colorComponents[0]);
                            writer.writeText(" ");
                            writer.writeText(colorComponents[1]);
                            writer.writeText(" ");
                            writer.writeText(colorComponents[2]);
                            writer.writeText("]");
                        }
                        writer.writeText("/Contents");
                        if (annotation.getTitle() != null) {
                            if (writer.getByteSink() != null) {
                                writer.writeText("(");
                                writer.getByteSink().reset();
                                final byte[] encoded = TextEncoder.encode(annotation.getTitle(), "windows-1252");
                                writer.getByteSink().transform(encoded);
                                final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                                writer.getContentWriter().getStream().write(escaped);
                                writer.writeText(")\n");
                            }
                            else {
                                writer.showText(annotation.getTitle());
                                writer.writeText("\n");
                            }
                        }
                        else {
                            writer.writeText("()\n");
                        }
                        if (annotation.getAuthor() != null) {
                            writer.writeText("/T");
                            if (writer.getByteSink() != null) {
                                writer.writeText("(");
                                writer.getByteSink().reset();
                                final byte[] encoded = TextEncoder.encode(annotation.getAuthor(), "windows-1252");
                                writer.getByteSink().transform(encoded);
                                final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                                writer.getContentWriter().getStream().write(escaped);
                                writer.writeText(")\n");
                            }
                            else {
                                writer.showText(annotation.getAuthor());
                                writer.writeText("\n");
                            }
                        }
                        // In this case /Rect follows /Contents and /T, unlike the Text and Link
                        // cases.
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Rect[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftY(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightY(), numberFormat), "]\n"}));
                        // /DA sets the fill colour with rg from the colour fractions and selects
                        // the font resource Ti at getFontSize(), in the shared number format.
                        if (annotation.getAppearance().getFontColor() != null) {
                            final String[] fontColorComponents = colorComponents(annotation.getAppearance().getFontColor());
                            writer.writeText("/DA ");
                            writer.writeText("(");
                            writer.writeText(fontColorComponents[0]);
                            writer.writeText(" ");
                            writer.writeText(fontColorComponents[1]);
                            writer.writeText(" ");
                            writer.writeText(fontColorComponents[2]);
                            writer.writeText(" rg ");
                            writer.writeText("/Ti ");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getAppearance().getFontSize(), numberFormat));
                            writer.writeText(" Tf)");
                            writer.writeText("\n");
                        }
                        if (annotation.getAppearance().getBorder() != null) {
                            // The border width is appended through Float.valueOf string conversion
                            // rather than the shared number format, and the style is always S.
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"/BS<</S/S/Type/Border/W ", Float.valueOf(annotation.getAppearance().getBorder().getLine().getLineWidth()), ">>"}));
                            break;
                        }
                        break;
                    }
                    // Line annotation, in this order: endpoints from the ArrowAnnotation content
                    // root, contents, author, rectangle, border, caption flags, line ending
                    // styles, /DA, and an optional border with colour.
                    case 8: {
                        writer.writeText("/Subtype/Line\n");
                        writer.writeText("/L [");
                        // The content root must be an ArrowAnnotation; the cast is repeated for
                        // each value read.
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.ArrowAnnotation.class).getPosLeftX(), numberFormat));
                        writer.writeText(" ");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.ArrowAnnotation.class).getPosLeftY(), numberFormat));
                        writer.writeText(" ");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.ArrowAnnotation.class).getPosRightX(), numberFormat));
                        writer.writeText(" ");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.ArrowAnnotation.class).getPosRightY(), numberFormat));
                        writer.writeText("]\n");
                        writer.writeText("/Contents");
                        if (annotation.getTitle() != null) {
                            if (writer.getByteSink() != null) {
                                writer.writeText("(");
                                writer.getByteSink().reset();
                                final byte[] encoded = TextEncoder.encode(annotation.getTitle(), "windows-1252");
                                writer.getByteSink().transform(encoded);
                                final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                                writer.getContentWriter().getStream().write(escaped);
                                writer.writeText(")\n");
                            }
                            else {
                                writer.showText(annotation.getTitle());
                                writer.writeText("\n");
                            }
                        }
                        else {
                            writer.writeText("()\n");
                        }
                        if (annotation.getAuthor() != null) {
                            writer.writeText("/T");
                            if (writer.getByteSink() != null) {
                                writer.writeText("(");
                                writer.getByteSink().reset();
                                final byte[] encoded = TextEncoder.encode(annotation.getAuthor(), "windows-1252");
                                writer.getByteSink().transform(encoded);
                                final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                                writer.getContentWriter().getStream().write(escaped);
                                writer.writeText(")\n");
                            }
                            else {
                                writer.showText(annotation.getAuthor());
                                writer.writeText("\n");
                            }
                        }
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Rect[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftY(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightY(), numberFormat), "]\n"}));
                        writeBorderStyle(writer, annotation);
                        // /Cap true needs both a non-null title and getShowCaption().
                        if (annotation.getTitle() != null && com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.ArrowAnnotation.class).getShowCaption()) {
                            writer.writeText("/Cap true\n");
                        }
                        // Style codes 0 to 9 map to line ending names. An unknown code leaves the
                        // empty string, so one or both sides of /LE can be blank.
                        String startStyle = "";
                        String endStyle = "";
                        switch (com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.ArrowAnnotation.class).getLineStartStyle()) {
                            case 0: {
                                startStyle = "/Square";
                                break;
                            }
                            case 1: {
                                startStyle = "/Circle";
                                break;
                            }
                            case 2: {
                                startStyle = "/Diamond";
                                break;
                            }
                            case 3: {
                                startStyle = "/OpenArrow";
                                break;
                            }
                            case 4: {
                                startStyle = "/ClosedArrow";
                                break;
                            }
                            case 5: {
                                startStyle = "/None";
                                break;
                            }
                            case 6: {
                                startStyle = "/Butt";
                                break;
                            }
                            case 7: {
                                startStyle = "/ROpenArrow";
                                break;
                            }
                            case 8: {
                                startStyle = "/RClosedArrow";
                                break;
                            }
                            case 9: {
                                startStyle = "/Slash";
                                break;
                            }
                        }
                        switch (com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.ArrowAnnotation.class).getLineEndStyle()) {
                            case 0: {
                                endStyle = "/Square";
                                break;
                            }
                            case 1: {
                                endStyle = "/Circle";
                                break;
                            }
                            case 2: {
                                endStyle = "/Diamond";
                                break;
                            }
                            case 3: {
                                endStyle = "/OpenArrow";
                                break;
                            }
                            case 4: {
                                endStyle = "/ClosedArrow";
                                break;
                            }
                            case 5: {
                                endStyle = "/None";
                                break;
                            }
                            case 6: {
                                endStyle = "/Butt";
                                break;
                            }
                            case 7: {
                                endStyle = "/ROpenArrow";
                                break;
                            }
                            case 8: {
                                endStyle = "/RClosedArrow";
                                break;
                            }
                            case 9: {
                                endStyle = "/Slash";
                                break;
                            }
                        }
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/LE[", startStyle, " ", endStyle, "]\n"}));
                        // The caption position is written only when the caption is shown. Top wins
                        // when both checks hold, and if neither holds no /CP is written.
                        if (com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.ArrowAnnotation.class).getShowCaption()) {
                            if (com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.ArrowAnnotation.class).isCaptionTop()) {
                                writer.writeText("/CP/Top\n");
                            }
                            else if (com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.ArrowAnnotation.class).isCaptionInLine()) {
                                writer.writeText("/CP/Inline\n");
                            }
                        }
                        // Here the /DA colour is written from the stored channel bytes through
                        // Bytes.format, not scaled by colorComponents.
                        if (annotation.getAppearance().getFontColor() != null) {
                            writer.writeText("/DA ");
                            writer.writeText("(");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Bytes.format(annotation.getAppearance().getFontColor().getColor().getR(), numberFormat));
                            writer.writeText(" ");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Bytes.format(annotation.getAppearance().getFontColor().getColor().getG(), numberFormat));
                            writer.writeText(" ");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Bytes.format(annotation.getAppearance().getFontColor().getColor().getB(), numberFormat));
                            writer.writeText(" rg ");
                            writer.writeText("/Ti ");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getAppearance().getFontSize(), numberFormat));
                            writer.writeText(" Tf)");
                            writer.writeText("\n");
                        }
                        // With a line border, its width goes into /BS and its colour, as
                        // fractions, into /C.
                        if (com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.ArrowAnnotation.class).getLineBorder() != null) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"/BS<</S/S/Type/Border/W ", Float.valueOf(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.ArrowAnnotation.class).getLineBorder().getLineWidth()), ">>"}));
                            final String[] borderColorComponents = colorComponents(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.ArrowAnnotation.class).getLineBorder().getColor());
                            writer.writeText("/C[ ");
                            writer.writeText(borderColorComponents[0]);
                            writer.writeText(" ");
                            writer.writeText(borderColorComponents[1]);
                            writer.writeText(" ");
                            writer.writeText(borderColorComponents[2]);
                            writer.writeText("]\n");
                            break;
                        }
                        break;
                    }
                    // Ordinal 9 adds nothing; the dictionary still holds /Type/Annot and any /F
                    // flag, and it is closed after the switch.
                    case 9: {
                        break;
                    }
                    // Circle: contents, author, rectangle, border and /DA. From the
                    // CircleAnnotation content root come an optional border, written as /BS and
                    // /C, and an optional interior colour /IC.
                    case 10: {
                        writer.writeText("/Subtype/Circle\n");
                        writer.writeText("/Contents");
                        if (annotation.getTitle() != null) {
                            if (writer.getByteSink() != null) {
                                writer.writeText("(");
                                writer.getByteSink().reset();
                                final byte[] encoded = TextEncoder.encode(annotation.getTitle(), "windows-1252");
                                writer.getByteSink().transform(encoded);
                                final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                                writer.getContentWriter().getStream().write(escaped);
                                writer.writeText(")\n");
                            }
                            else {
                                writer.showText(annotation.getTitle());
                                writer.writeText("\n");
                            }
                        }
                        else {
                            writer.writeText("()\n");
                        }
                        if (annotation.getAuthor() != null) {
                            writer.writeText("/T");
                            if (writer.getByteSink() != null) {
                                writer.writeText("(");
                                writer.getByteSink().reset();
                                final byte[] encoded = TextEncoder.encode(annotation.getAuthor(), "windows-1252");
                                writer.getByteSink().transform(encoded);
                                final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                                writer.getContentWriter().getStream().write(escaped);
                                writer.writeText(")\n");
                            }
                            else {
                                writer.showText(annotation.getAuthor());
                                writer.writeText("\n");
                            }
                        }
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Rect[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftY(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightY(), numberFormat), "]\n"}));
                        writeBorderStyle(writer, annotation);
                        if (annotation.getAppearance().getFontColor() != null) {
                            writer.writeText("/DA ");
                            writer.writeText("(");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Bytes.format(annotation.getAppearance().getFontColor().getColor().getR(), numberFormat));
                            writer.writeText(" ");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Bytes.format(annotation.getAppearance().getFontColor().getColor().getG(), numberFormat));
                            writer.writeText(" ");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Bytes.format(annotation.getAppearance().getFontColor().getColor().getB(), numberFormat));
                            writer.writeText(" rg ");
                            writer.writeText("/Ti ");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getAppearance().getFontSize(), numberFormat));
                            writer.writeText(" Tf)");
                            writer.writeText("\n");
                        }
                        // The circle's border width goes into /BS and its colour, as fractions,
                        // into /C.
                        if (com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.CircleAnnotation.class).getBorder() != null) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"/BS<</S/S/Type/Border/W ", Float.valueOf(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.CircleAnnotation.class).getBorder().getLineWidth()), ">>"}));
                            final String[] borderColorComponents = colorComponents(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.CircleAnnotation.class).getBorder().getColor());
                            writer.writeText("/C[ ");
                            writer.writeText(borderColorComponents[0]);
                            writer.writeText(" ");
                            writer.writeText(borderColorComponents[1]);
                            writer.writeText(" ");
                            writer.writeText(borderColorComponents[2]);
                            writer.writeText("]\n");
                        }
                        // /IC holds the interior fill colour; a null fill colour writes nothing.
                        if (com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.CircleAnnotation.class).getFillColor() != null) {
                            final String[] fillColorComponents = colorComponents(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.CircleAnnotation.class).getFillColor());
                            writer.writeText("/IC[ ");
                            writer.writeText(fillColorComponents[0]);
                            writer.writeText(" ");
                            writer.writeText(fillColorComponents[1]);
                            writer.writeText(" ");
                            writer.writeText(fillColorComponents[2]);
                            writer.writeText("]\n");
                            break;
                        }
                        break;
                    }
                    // Square: the same entries as Circle, read from a SquareAnnotation content
                    // root, with the rectangle and border written before the contents.
                    case 11: {
                        writer.writeText("/Subtype/Square\n");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Rect[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftY(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightY(), numberFormat), "]\n"}));
                        writeBorderStyle(writer, annotation);
                        writer.writeText("/Contents");
                        if (annotation.getTitle() != null) {
                            if (writer.getByteSink() != null) {
                                writer.writeText("(");
                                writer.getByteSink().reset();
                                final byte[] encoded = TextEncoder.encode(annotation.getTitle(), "windows-1252");
                                writer.getByteSink().transform(encoded);
                                final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                                writer.getContentWriter().getStream().write(escaped);
                                writer.writeText(")\n");
                            }
                            else {
                                writer.showText(annotation.getTitle());
                                writer.writeText("\n");
                            }
                        }
                        else {
                            writer.writeText("()\n");
                        }
                        if (annotation.getAuthor() != null) {
                            writer.writeText("/T");
                            if (writer.getByteSink() != null) {
                                writer.writeText("(");
                                writer.getByteSink().reset();
                                final byte[] encoded = TextEncoder.encode(annotation.getAuthor(), "windows-1252");
                                writer.getByteSink().transform(encoded);
                                final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                                writer.getContentWriter().getStream().write(escaped);
                                writer.writeText(")\n");
                            }
                            else {
                                writer.showText(annotation.getAuthor());
                                writer.writeText("\n");
                            }
                        }
                        if (annotation.getAppearance().getFontColor() != null) {
                            writer.writeText("/DA ");
                            writer.writeText("(");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Bytes.format(annotation.getAppearance().getFontColor().getColor().getR(), numberFormat));
                            writer.writeText(" ");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Bytes.format(annotation.getAppearance().getFontColor().getColor().getG(), numberFormat));
                            writer.writeText(" ");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Bytes.format(annotation.getAppearance().getFontColor().getColor().getB(), numberFormat));
                            writer.writeText(" rg ");
                            writer.writeText("/Ti ");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getAppearance().getFontSize(), numberFormat));
                            writer.writeText(" Tf)");
                            writer.writeText("\n");
                        }
                        // The square's border width and colour are written as /BS and /C, the same
                        // way as for Circle.
                        if (com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.SquareAnnotation.class).getBorder() != null) {
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concatObjects(new Object[]{"/BS<</S/S/Type/Border/W ", Float.valueOf(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.SquareAnnotation.class).getBorder().getLineWidth()), ">>"}));
                            final String[] borderColorComponents = colorComponents(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.SquareAnnotation.class).getBorder().getColor());
                            writer.writeText("/C[ ");
                            writer.writeText(borderColorComponents[0]);
                            writer.writeText(" ");
                            writer.writeText(borderColorComponents[1]);
                            writer.writeText(" ");
                            writer.writeText(borderColorComponents[2]);
                            writer.writeText("]\n");
                        }
                        if (com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.SquareAnnotation.class).getFillColor() != null) {
                            final String[] fillColorComponents = colorComponents(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.SquareAnnotation.class).getFillColor());
                            writer.writeText("/IC[ ");
                            writer.writeText(fillColorComponents[0]);
                            writer.writeText(" ");
                            writer.writeText(fillColorComponents[1]);
                            writer.writeText(" ");
                            writer.writeText(fillColorComponents[2]);
                            writer.writeText("]\n");
                            break;
                        }
                        break;
                    }
                    // Text markup: the subtype name comes from getMarkupStyle() 0 to 3, and an
                    // unknown style leaves /Subtype/ with an empty name.
                    case 12: {
                        writer.writeText("/Subtype/");
                        switch (com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.MarkupAnnotation.class).getMarkupStyle()) {
                            case 0: {
                                writer.writeText("Highlight");
                                break;
                            }
                            case 1: {
                                writer.writeText("Underline");
                                break;
                            }
                            case 2: {
                                writer.writeText("Squiggly");
                                break;
                            }
                            case 3: {
                                writer.writeText("StrikeOut");
                                break;
                            }
                        }
                        writer.writeText("\n");
                        // QuadPoints lists the corners of the markup rectangle as upper left,
                        // upper right, lower left, lower right, as integers. For x 10, y 20, width
                        // 30 and height 5 the array is 10 25 40 25 10 20 40 20.
                        writer.writeText("/QuadPoints[");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.toString(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.MarkupAnnotation.class).getRectangle().getX()));
                        writer.writeText(" ");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.toString(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.MarkupAnnotation.class).getRectangle().getY() + com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.MarkupAnnotation.class).getRectangle().getHeight()));
                        writer.writeText(" ");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.toString(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.MarkupAnnotation.class).getRectangle().getX() + com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.MarkupAnnotation.class).getRectangle().getWidth()));
                        writer.writeText(" ");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.toString(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.MarkupAnnotation.class).getRectangle().getY() + com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.MarkupAnnotation.class).getRectangle().getHeight()));
                        writer.writeText(" ");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.toString(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.MarkupAnnotation.class).getRectangle().getX()));
                        writer.writeText(" ");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.toString(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.MarkupAnnotation.class).getRectangle().getY()));
                        writer.writeText(" ");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.toString(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.MarkupAnnotation.class).getRectangle().getX() + com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.MarkupAnnotation.class).getRectangle().getWidth()));
                        writer.writeText(" ");
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.toString(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.MarkupAnnotation.class).getRectangle().getY()));
                        writer.writeText(" ");
                        writer.writeText("]\n");
                        // /Rect still comes from getTextStyle(), separately from the quad
                        // rectangle above.
                        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Rect[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getLowerLeftY(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightX(), numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getTextStyle().getUperRightY(), numberFormat), "]\n"}));
                        writeBorderStyle(writer, annotation);
                        writer.writeText("/Contents");
                        if (annotation.getTitle() != null) {
                            if (writer.getByteSink() != null) {
                                writer.writeText("(");
                                writer.getByteSink().reset();
                                final byte[] encoded = TextEncoder.encode(annotation.getTitle(), "windows-1252");
                                writer.getByteSink().transform(encoded);
                                final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                                writer.getContentWriter().getStream().write(escaped);
                                writer.writeText(")\n");
                            }
                            else {
                                writer.showText(annotation.getTitle());
                                writer.writeText("\n");
                            }
                        }
                        else {
                            writer.writeText("()\n");
                        }
                        if (annotation.getAuthor() != null) {
                            writer.writeText("/T");
                            if (writer.getByteSink() != null) {
                                writer.writeText("(");
                                writer.getByteSink().reset();
                                final byte[] encoded = TextEncoder.encode(annotation.getAuthor(), "windows-1252");
                                writer.getByteSink().transform(encoded);
                                final byte[] escaped = PdfContentWriter.escapeBytes(encoded);
                                writer.getContentWriter().getStream().write(escaped);
                                writer.writeText(")\n");
                            }
                            else {
                                writer.showText(annotation.getAuthor());
                                writer.writeText("\n");
                            }
                        }
                        if (annotation.getAppearance().getFontColor() != null) {
                            writer.writeText("/DA ");
                            writer.writeText("(");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Bytes.format(annotation.getAppearance().getFontColor().getColor().getR(), numberFormat));
                            writer.writeText(" ");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Bytes.format(annotation.getAppearance().getFontColor().getColor().getG(), numberFormat));
                            writer.writeText(" ");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Bytes.format(annotation.getAppearance().getFontColor().getColor().getB(), numberFormat));
                            writer.writeText(" rg ");
                            writer.writeText("/Ti ");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getAppearance().getFontSize(), numberFormat));
                            writer.writeText(" Tf)");
                            writer.writeText("\n");
                        }
                        if (annotation.getAppearance().getFontColor() != null) {
                            final String[] fontColorComponents = colorComponents(annotation.getAppearance().getFontColor());
                            writer.writeText("/DA ");
                            writer.writeText("(");
                            writer.writeText(fontColorComponents[0]);
                            writer.writeText(" ");
                            writer.writeText(fontColorComponents[1]);
                            writer.writeText(" ");
                            writer.writeText(fontColorComponents[2]);
                            writer.writeText(" rg ");
                            writer.writeText("/Ti ");
                            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.getAppearance().getFontSize(), numberFormat));
                            writer.writeText(" Tf)");
                            writer.writeText("\n");
                        }
                        // A fill colour from the MarkupAnnotation content root is written as /C in
                        // fractions.
                        if (com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.MarkupAnnotation.class).getFillColor() != null) {
                            final String[] fillColorComponents = colorComponents(com.belvovio.comparison.internal.ext.lib.pd.core.interop.Operators.cast(annotation.getContentRoot(), com.belvovio.comparison.internal.document.MarkupAnnotation.class).getFillColor());
                            writer.writeText("/C[ ");
                            writer.writeText(fillColorComponents[0]);
                            writer.writeText(" ");
                            writer.writeText(fillColorComponents[1]);
                            writer.writeText(" ");
                            writer.writeText(fillColorComponents[2]);
                            writer.writeText("]\n");
                            break;
                        }
                        break;
                    }
                    // Ordinals outside 0 to 12 abort with an IllegalStateException after the
                    // header, /Type/Annot and any popup have been written.
                    default: {
                        throw new IllegalStateException("Unknown annotation type.");
                    }
                }
                // Ordinal 6 is skipped here, so neither its dictionary end nor KidsWriter runs for
                // it in this method.
                if (annotation.getOrdinal() != 6) {
                    writer.endDictionary();
                    writer.endObject();
                    // Children are written after the parent object, from fallbackStack under the
                    // numbers reserved at the top of the loop.
                    if (kidObjects != null && com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.ArrayHelper.wrap(kidObjects).getLength() > 0) {
                        KidsWriter.write(writer, annotation.fallbackStack, kidObjects);
                    }
                }
                continue;
            }
            // Reached only for ordinals 13, 14 and 15, since every other path ends in continue.
            writeAnnotation(writer, annotation);
        }
        // embedded file streams of file attachment annotations
        for (TextRenderState annotation = writer.getPageInfo().getFirstAnnotation(); annotation != null; annotation = annotation.getParent()) {
            // The second pass handles only ordinal 5, walking the list again from the first
            // annotation, so the streams follow all the dictionaries.
            if (annotation.getOrdinal() != 13 && annotation.getOrdinal() != 14 && annotation.getOrdinal() != 15) {
                if (annotation.getOrdinal() != 5) {
                    continue;
                }
                // getDepth() is the number set in case 5 of the first pass; the dictionary is
                // opened by hand with << and closed by endDictionary.
                writer.writeObjectHeader(annotation.getDepth());
                writer.writeText("<</Type/EmbeddedFile\n");
                // getContentType() is inserted as a name unchanged, and a null type leaves
                // /Subtype out.
                if (annotation.getContentType() != null) {
                    writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Subtype/", annotation.getContentType(), "\n"}));
                }
                // The length is only known after the stream, so it goes into a separate object
                // reserved now and written after endObject.
                final int lengthObject = writer.nextObjectNumber();
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Length ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(lengthObject, numberFormat), " 0 R\n"}));
                writer.endDictionary();
                writer.beginStreamBody();
                // start is taken after beginStreamBody, so the stream header is not counted.
                int start;
                if (writer.hasSecondaryStream()) {
                    start = (int) writer.getContentWriter().getSecondaryStream().getLength();
                }
                else {
                    start = (int) writer.getContentWriter().getPrimaryStream().getLength();
                }
                com.belvovio.comparison.internal.ext.lib.pd.core.io.Stream stream;
                try {
                    // With no tag, the file at getLabel() is opened; otherwise the stream returned
                    // by getTag() is used.
                    if (annotation.getTag() == null) {
                        stream = new com.belvovio.comparison.internal.ext.lib.pd.core.io.FileStream(annotation.getLabel(), 3);
                    }
                    else {
                        stream = annotation.getTag();
                    }
                }
                catch (com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.FileException exception) {
                    com.belvovio.comparison.internal.document.PdfDocument.logException(exception);
                    throw new IllegalStateException(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"Couldn't open target file:", annotation.getLabel()}));
                }
                final com.belvovio.comparison.internal.ext.lib.pd.core.io.BinaryReader reader = new com.belvovio.comparison.internal.ext.lib.pd.core.io.BinaryReader(stream);
                // The whole stream is read at once, with its length cast to int.
                final byte[] data = reader.readBytes((int) stream.getLength());
                // Without a byte sink, the raw bytes are written as they are.
                if (writer.getByteSink() == null) {
                    writer.getContentWriter().getStream().write(data);
                }
                else {
                    // The byte sink is keyed to the stream's own number in depth for the stream data.
                    writer.getByteSink().setObject(annotation.getDepth(), 0);
                    writer.getByteSink().reset();
                    writer.getByteSink().transform(data);
                    // escapeBytes is given data, the same array that was passed to transform.
                    final byte[] escaped = PdfContentWriter.escapeBytes(data);
                    writer.getContentWriter().getStream().write(escaped);
                }
                // The length is the growth of the active stream across the write, so with a sink
                // it counts the escaped bytes written, not the file's own size.
                int length;
                if (writer.hasSecondaryStream()) {
                    length = (int) writer.getContentWriter().getSecondaryStream().getLength() - start;
                }
                else {
                    length = (int) writer.getContentWriter().getPrimaryStream().getLength() - start;
                }
                writer.endStreamBody();
                writer.endObject();
                // The length object is a bare integer matching the /Length reference in the stream
                // dictionary.
                writer.writeObjectHeader(lengthObject);
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Ints.format(length, numberFormat), "\n"}));
                writer.endObject();
                // The stream is closed after use, including one supplied through getTag(), so the
                // annotation's stream is not usable afterwards.
                stream.close();
            }
        }
    }

    /**
     * Writes /BS, /Border and /C from the annotation's fields. opacity selects the name from
     * styleNames, and spacing is the width and third /Border number. tracking and kerning form the
     * dash array, and padding, lineHeight and baseline are written as /C.
     */
    private static void writeBorderStyle(final PdfContentWriter writer, final TextRenderState annotation) {
        // Indexed by opacity, so only values 0 to 4 are valid.
        final String[] styleNames = {"S", "D", "B", "I", "U"};
        // nothing to write for the default border settings
        if (annotation.opacity == 3 && annotation.spacing == 1.0f && annotation.padding == 0.0f && annotation.lineHeight == 0.0f && annotation.baseline == 0.0f && annotation.tracking == 3.0f && annotation.kerning == 3.0f) {
            return;
        }
        // Ordinal 5 skips /BS and /Border and writes only the /C colour.
        if (annotation.ordinal != 5) {
            // A width of zero skips /BS, but /Border is still written with that zero width.
            if (annotation.spacing != 0.0f) {
                writer.writeText("/BS");
                writer.beginDictionary();
                writer.writeText("/Type/Border\n");
                // Style 3 writes no /S; style 1 also adds a /D dash array of tracking then
                // kerning, so tracking 3 and kerning 2 give those two values in that order.
                if (annotation.opacity != 3) {
                    writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/S/", styleNames[annotation.opacity], "\n"}));
                }
                if (annotation.opacity == 1) {
                    writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/D[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.tracking, numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.kerning, numberFormat), "]\n"}));
                }
                writer.endDictionary();
            }
            writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/Border[0 0 ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.spacing, numberFormat)}));
            // The dash array is repeated inside /Border only for style 1 with both values
            // non-zero, giving the form /Border[0 0 1[3 2]] for width 1.
            if (annotation.opacity == 1 && annotation.tracking != 0.0f && annotation.kerning != 0.0f) {
                writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.tracking, numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.kerning, numberFormat), "]"}));
            }
            writer.writeText("]\n");
        }
        // /C is always written here, with the three values as stored and not scaled as
        // colorComponents does.
        writer.writeText(com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Strings.concat(new String[]{"/C[", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.padding, numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.lineHeight, numberFormat), " ", com.belvovio.comparison.internal.ext.lib.pd.core.dotnet.system.Floats.format(annotation.baseline, numberFormat), "]\n"}));
    }
}
