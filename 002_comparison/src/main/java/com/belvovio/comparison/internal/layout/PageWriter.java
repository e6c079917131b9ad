/*
 * Serializes one page of a PDF being generated. beginPage checks the page size, reserves the
 * page's object number in the resource index, resets the per-page attributes and opens the content
 * stream. writePage later closes that stream and writes the page dictionary, then its resources
 * dictionary, then the graphics-state objects. The resource helpers write only entries marked
 * pending and clear the mark, so an entry is listed again only after something marks it pending
 * once more. All numbers go through one shared en-US number format. beginPage must come before
 * writePage for each page; beginPage sets state 4 and writePage sets state 2 at its end.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.bundled.vendor.pdf.runtime.globalization.Culture;
import com.belvovio.comparison.internal.bundled.vendor.pdf.runtime.globalization.CultureInfo;
import com.belvovio.comparison.internal.bundled.vendor.pdf.runtime.system.types.AnnotationException;
import com.belvovio.comparison.internal.bundled.vendor.pdf.runtime.system.types.CssParser;
import com.belvovio.comparison.internal.bundled.vendor.pdf.runtime.system.types.FloatHelper;
import com.belvovio.comparison.internal.bundled.vendor.pdf.runtime.system.types.MathHelper;
import com.belvovio.comparison.internal.bundled.vendor.pdf.runtime.system.types.StringUtils;
import com.belvovio.comparison.internal.bundled.vendor.pdf.runtime.collections.KeyedEntry;

public final class PageWriter {
    /**
     * Fixed to the en-US culture so formatted numbers use a period as the decimal separator, which
     * PDF number syntax requires.
     */
    private static CultureInfo numberFormat = new Culture("en-US", false).getNumberFormat();

    public static void writePage(PdfContentWriter canvas) {
        // A status of 0xffffffff (-1 as an int) aborts before anything is written for the page.
        if (canvas.getStatus(4) == 0xffffffff) {
            throw new IllegalStateException("Basic operation error.");
        }
        PageAttributes attrs = canvas.getPageAttributes();
        // A positive save level means graphics-state saves in the content were not all restored,
        // so the page is rejected rather than written unbalanced.
        if (attrs.saveLevel > 0) {
            throw new IllegalStateException("Unmatched save level at end of page.");
        }
        // The content stream must be closed before the page object begins, since PDF objects
        // cannot nest.
        canvas.endStreamObject();
        PageTreeHelper.writeFormXObjects(canvas);
        ContentStreamHelper.writeAnnotations(canvas);
        ResourceIndex resourceIndex = canvas.getResourceIndex();
        // Uses the object number that beginPage put in slots[count], so the page is written under
        // the number reserved for it when it began.
        int pageObjectId = canvas.writeObjectHeader(resourceIndex.slots[canvas.getResourceIndex().count]);
        canvas.beginDictionary();
        // Records the page's object id and the next parent index before appending the entry. The
        // index is the current size of actionList, so 0 for the first entry added and 1 for the
        // next. That index is then written as /StructParents.
        if (canvas.state == 2 && canvas.structParents != null) {
            canvas.structParents.objectId = pageObjectId;
            canvas.structParents.parentIndex = canvas.actionList.size();
            canvas.structParents.structKey = canvas.structKey;
            canvas.actionList.addItem(canvas.structParents);
            canvas.writeText(StringUtils.concat(new String[]{"/StructParents ", CssParser.intToString(canvas.structParents.parentIndex), "\n"}));
        }
        canvas.writeText("/Type/Page\n");
        // Rotation is emitted only when non-zero, since zero is the PDF default.
        if (canvas.getPageAttributes().rotate != 0) {
            canvas.writeText(StringUtils.concat(new Object[]{"/Rotate ", Integer.valueOf(canvas.getPageAttributes().rotate), "\n"}));
        }
        // The parent is whatever object number ResourceWriterHelper resolves; like every reference
        // here it uses generation 0.
        canvas.writeText(StringUtils.concat(new String[]{"/Parent ", CssParser.formatInt(ResourceWriterHelper.resolveParentId(canvas), numberFormat), " 0 R\n"}));
        // Reserves the resources object number now so it can be referenced here; the object itself
        // is written after this page dictionary is closed.
        canvas.getPageAttributes().resourcesObject = canvas.nextObjectNumber();
        canvas.writeText(StringUtils.concat(new String[]{"/Resources ", CssParser.formatInt(canvas.getPageAttributes().resourcesObject, numberFormat), " 0 R\n"}));
        // The media box always starts at the origin, so only the width and height stored by
        // beginPage vary.
        canvas.writeText(StringUtils.concat(new String[]{"/MediaBox[0 0 ", MathHelper.formatFloat(canvas.getPageAttributes().mediaWidth, numberFormat), " ", MathHelper.formatFloat(canvas.getPageAttributes().mediaHeight, numberFormat), "]\n"}));
        // A box whose four coordinates are all zero counts as unset and is skipped. A set box must
        // have its upper-right corner strictly beyond its lower-left corner on both axes. For
        // example, 10 10 10 500 throws because the right edge equals the left edge.
        if (canvas.getPageBoxes().cropBox.getLowerLeftX() != 0f || canvas.getPageBoxes().cropBox.getLowerLeftY() != 0f || canvas.getPageBoxes().cropBox.getUperRightX() != 0f || canvas.getPageBoxes().cropBox.getUperRightY() != 0f) {
            if (canvas.getPageBoxes().cropBox.getUperRightX() <= canvas.getPageBoxes().cropBox.getLowerLeftX() || canvas.getPageBoxes().cropBox.getUperRightY() <= canvas.getPageBoxes().cropBox.getLowerLeftY()) {
                throw new IllegalStateException("Basic operation error.");
            }
            canvas.writeText(StringUtils.concat(new String[]{"/CropBox[", MathHelper.formatFloat(canvas.getPageBoxes().cropBox.getLowerLeftX(), numberFormat), " ", MathHelper.formatFloat(canvas.getPageBoxes().cropBox.getLowerLeftY(), numberFormat), " ", MathHelper.formatFloat(canvas.getPageBoxes().cropBox.getUperRightX(), numberFormat), " ", MathHelper.formatFloat(canvas.getPageBoxes().cropBox.getUperRightY(), numberFormat), "]\n"}));
        }
        // The bleed box follows the same unset-or-valid rule as the crop box.
        if (canvas.getPageBoxes().bleedBox.getLowerLeftX() != 0f || canvas.getPageBoxes().bleedBox.getLowerLeftY() != 0f || canvas.getPageBoxes().bleedBox.getUperRightX() != 0f || canvas.getPageBoxes().bleedBox.getUperRightY() != 0f) {
            if (canvas.getPageBoxes().bleedBox.getUperRightX() <= canvas.getPageBoxes().bleedBox.getLowerLeftX() || canvas.getPageBoxes().bleedBox.getUperRightY() <= canvas.getPageBoxes().bleedBox.getLowerLeftY()) {
                throw new IllegalStateException("Basic operation error.");
            }
            canvas.writeText(StringUtils.concat(new String[]{"/BleedBox[", MathHelper.formatFloat(canvas.getPageBoxes().bleedBox.getLowerLeftX(), numberFormat), " ", MathHelper.formatFloat(canvas.getPageBoxes().bleedBox.getLowerLeftY(), numberFormat), " ", MathHelper.formatFloat(canvas.getPageBoxes().bleedBox.getUperRightX(), numberFormat), " ", MathHelper.formatFloat(canvas.getPageBoxes().bleedBox.getUperRightY(), numberFormat), "]\n"}));
        }
        if (canvas.getPageBoxes().trimBox.getLowerLeftX() != 0f || canvas.getPageBoxes().trimBox.getLowerLeftY() != 0f || canvas.getPageBoxes().trimBox.getUperRightX() != 0f || canvas.getPageBoxes().trimBox.getUperRightY() != 0f) {
            if (canvas.getPageBoxes().trimBox.getUperRightX() <= canvas.getPageBoxes().trimBox.getLowerLeftX() || canvas.getPageBoxes().trimBox.getUperRightY() <= canvas.getPageBoxes().trimBox.getLowerLeftY()) {
                throw new IllegalStateException("Basic operation error.");
            }
            canvas.writeText(StringUtils.concat(new String[]{"/TrimBox[", MathHelper.formatFloat(canvas.getPageBoxes().trimBox.getLowerLeftX(), numberFormat), " ", MathHelper.formatFloat(canvas.getPageBoxes().trimBox.getLowerLeftY(), numberFormat), " ", MathHelper.formatFloat(canvas.getPageBoxes().trimBox.getUperRightX(), numberFormat), " ", MathHelper.formatFloat(canvas.getPageBoxes().trimBox.getUperRightY(), numberFormat), "]\n"}));
        }
        // The art box follows the same rule; each box is checked on its own, so one can be set
        // while the others stay unset.
        if (canvas.getPageBoxes().artBox.getLowerLeftX() != 0f || canvas.getPageBoxes().artBox.getLowerLeftY() != 0f || canvas.getPageBoxes().artBox.getUperRightX() != 0f || canvas.getPageBoxes().artBox.getUperRightY() != 0f) {
            if (canvas.getPageBoxes().artBox.getUperRightX() <= canvas.getPageBoxes().artBox.getLowerLeftX() || canvas.getPageBoxes().artBox.getUperRightY() <= canvas.getPageBoxes().artBox.getLowerLeftY()) {
                throw new IllegalStateException("Basic operation error.");
            }
            canvas.writeText(StringUtils.concat(new String[]{"/ArtBox[", MathHelper.formatFloat(canvas.getPageBoxes().artBox.getLowerLeftX(), numberFormat), " ", MathHelper.formatFloat(canvas.getPageBoxes().artBox.getLowerLeftY(), numberFormat), " ", MathHelper.formatFloat(canvas.getPageBoxes().artBox.getUperRightX(), numberFormat), " ", MathHelper.formatFloat(canvas.getPageBoxes().artBox.getUperRightY(), numberFormat), "]\n"}));
        }
        // Display duration is written only when positive; zero or a negative value leaves out the
        // /Dur entry.
        if (canvas.getPageAttributes().duration > 0f) {
            canvas.writeText(StringUtils.concat(new String[]{"/Dur ", MathHelper.formatFloat(canvas.getPageAttributes().duration, numberFormat), "\n"}));
        }
        AnnotationHelper.writeAnnotationRefs(canvas);
        canvas.writeText("/Contents[");
        // Lists the first contentCount ids. beginPage resets the count to 0, so a page with no
        // content streams still gets an empty /Contents[] array.
        for (int i = 0; i < canvas.getPageAttributes().contentCount; i++) {
            canvas.writeText(StringUtils.concat(new String[]{CssParser.formatInt(canvas.getPageAttributes().contentIds[i], numberFormat), " 0 R"}));
            canvas.writeText(" ");
        }
        canvas.writeText("]\n");
        // 0xffffffff is the value beginPage stores in thumbObject, so /Thumb is written only when
        // something replaced it after the page began.
        if (canvas.getPageAttributes().thumbObject != 0xffffffff) {
            canvas.writeText(StringUtils.concat(new String[]{"/Thumb ", CssParser.formatInt(canvas.getPageAttributes().thumbObject, numberFormat), " 0 R\n"}));
        }
        ContentStreamHelper.writeAnnotationList(canvas);
        canvas.endDictionary();
        canvas.endObject();
        // Writes the resources object under the number reserved above; the order of the helpers
        // below fixes the order of keys in that dictionary.
        canvas.writeObjectHeader(canvas.getPageAttributes().resourcesObject);
        canvas.beginDictionary();
        writeProcSet(canvas);
        writeFonts(canvas);
        writeColorSpaces(canvas);
        writePatterns(canvas);
        writeXObjects(canvas);
        writeExtGStates(canvas);
        canvas.endDictionary();
        canvas.endObject();
        // Must follow the resources dictionary, because writeExtGStates assigns the object numbers
        // that this call writes its objects under.
        writeGStateAlpha(canvas);
        canvas.setState(2);
    }

    /**
     * Checks the size before touching the resource index or the page attributes, so an invalid
     * size leaves both unchanged.
     */
    public static void beginPage(PdfContentWriter canvas, float width, float height) {
        canvas.getStatus(2);
        if (width <= 0f || height <= 0f) {
            throw new AnnotationException(StringUtils.concat(new String[]{"Page size must be positive:", MathHelper.floatToString(width), ",", MathHelper.floatToString(height)}));
        }
        // Version 12 adds a limit: each side must lie between 72 and 3240 inclusive. So 50 by 800
        // is rejected while 72 by 3240 passes.
        if (FloatHelper.parseInt(CssParser.intToString(canvas.version)) == 12 && (height < 72f || width < 72f || height > 3240f || width > 3240f)) {
            throw new AnnotationException(StringUtils.concat(new String[]{"Page size incompatible with Acrobat 3:", MathHelper.floatToString(width), ",", MathHelper.floatToString(height)}));
        }
        // Advances to the new page's slot and grows the index when count reaches capacity, before
        // slots[count] is read below.
        canvas.getResourceIndex().count++;
        if (canvas.getResourceIndex().count >= canvas.getResourceIndex().capacity) {
            ResourceWriterHelper.growIndex(canvas.getResourceIndex());
        }
        // A slot still holding 0xffffffff gets a fresh object number; a slot already filled keeps
        // its number, which writePage then uses for the page object.
        if (canvas.getResourceIndex().slots[canvas.getResourceIndex().count] == 0xffffffff) {
            canvas.getResourceIndex().slots[canvas.getResourceIndex().count] = canvas.nextObjectNumber();
        }
        canvas.getPageAttributes().mediaWidth = width;
        canvas.getPageAttributes().mediaHeight = height;
        canvas.getPageAttributes().thumbObject = 0xffffffff;
        canvas.getPageAttributes().contentCount = 0;
        canvas.getPageAttributes().annotationCount = 0;
        canvas.getPageAttributes().saveLevel = 0;
        canvas.getPageBoxes().clearBoxValue1(0f);
        canvas.getPageBoxes().clearBoxValue2(0f);
        canvas.getPageBoxes().clearBoxValue3(0f);
        canvas.getPageBoxes().clearBoxValue4(0f);
        canvas.getPageBoxes().clearBoxValue5(0f);
        canvas.getPageBoxes().clearBoxValue6(0f);
        canvas.getPageBoxes().clearBoxValue7(0f);
        canvas.getPageBoxes().clearBoxValue8(0f);
        canvas.getPageBoxes().clearBoxValue9(0f);
        canvas.getPageBoxes().clearBoxValue10(0f);
        canvas.getPageBoxes().clearBoxValue11(0f);
        canvas.getPageBoxes().clearBoxValue12(0f);
        canvas.getPageBoxes().clearBoxValue13(0f);
        canvas.getPageBoxes().clearBoxValue14(0f);
        canvas.getPageBoxes().clearBoxValue15(0f);
        canvas.getPageBoxes().clearBoxValue16(0f);
        canvas.setState(4);
        ResourceWriterHelper.initFontResources(canvas.getPageAttributes(), canvas.getExtraResources());
        ResourceWriterHelper.initColorResources(canvas.getPageAttributes(), canvas.getExtraResources());
        ResourceWriterHelper.initAttributes(canvas.getPageAttributes());
        canvas.beginStreamBody();
    }

    /**
     * Lists each image whose bit 2 is set as /Img followed by its array index. The /XObject
     * dictionary is opened only on the first match, so no empty dictionary is written. xObjectSize
     * only gates entry; the scan itself runs up to xObjectLimit.
     */
    public static void writeXObjects(PdfContentWriter canvas) {
        if (canvas.getImageResources().xObjectSize > 0) {
            boolean isOpen = false;
            for (int i = 0; i < canvas.getImageResources().xObjectLimit; i++) {
                XObjectRef xObject = canvas.getImageResources().xObjects[i];
                if ((xObject.flags & 2) != 0) {
                    if (!isOpen) {
                        canvas.writeText("/XObject");
                        canvas.beginDictionary();
                        isOpen = true;
                    }

                    canvas.writeText(StringUtils.concat(new String[]{"/Img", CssParser.formatInt(i, numberFormat), " ", CssParser.formatInt(xObject.objectId, numberFormat), " 0 R\n"}));
                    // the reference has been written, so clear its pending flag
                    xObject.flags &= ~2;
                    canvas.getImageResources().xObjects[i] = xObject;
                }
            }

            if (isOpen) {
                canvas.endDictionary();
            }
        }
    }

    /**
     * Counts pending entries first so the /ColorSpace key is written only when at least one entry
     * follows. The second pass clears each pending flag as it writes /CS plus the array index, so
     * entry 3 becomes /CS3.
     */
    public static void writeColorSpaces(PdfContentWriter canvas) {
        int count = 0;
        for (int i = 0; i < canvas.getImageResources().colorSpaceCount; i++) {
            if (canvas.getImageResources().colorSpaces[i].pending) {
                count++;
            }
        }
        if (count > 0) {
            canvas.writeText("/ColorSpace");
            canvas.beginDictionary();
            for (int i = 0; i < canvas.getImageResources().colorSpaceCount; i++) {
                if (canvas.getImageResources().colorSpaces[i].pending) {
                    canvas.getImageResources().colorSpaces[i].pending = false;
                    canvas.writeText(StringUtils.concat(new String[]{"/CS", CssParser.formatInt(i, numberFormat), " ", CssParser.formatInt(canvas.getImageResources().colorSpaces[i].objectId, numberFormat), " 0 R\n"}));
                }
            }

            canvas.endDictionary();
        }
    }

    /**
     * Same two-pass pattern as the color spaces, naming each font /F plus its index in the fonts
     * array and clearing its pending flag.
     */
    public static void writeFonts(PdfContentWriter canvas) {
        int count = 0;
        for (int i = 0; i < canvas.getImageResources().fontCount; i++) {
            if (canvas.getImageResources().fonts[i].pending) {
                count++;
            }
        }

        if (count > 0) {
            canvas.writeText("/Font");
            canvas.beginDictionary();
            for (int i = 0; i < canvas.getImageResources().fontCount; i++) {
                if (canvas.getImageResources().fonts[i].pending) {
                    FontRef font = canvas.getImageResources().fonts[i];
                    font.pending = false;
                    canvas.getImageResources().fonts[i] = font;
                    canvas.writeText(StringUtils.concat(new String[]{"/F", CssParser.formatInt(i, numberFormat), " ", CssParser.formatInt(canvas.getImageResources().fonts[i].objectId, numberFormat), " 0 R\n"}));
                }
            }
            canvas.endDictionary();
        }
    }

    /**
     * Same two-pass pattern, naming each pattern /P plus its index in the patterns array.
     */
    public static void writePatterns(PdfContentWriter canvas) {
        int count = 0;
        for (int i = 0; i < canvas.getImageResources().patternCount; i++) {
            if (canvas.getImageResources().patterns[i].pending) {
                count++;
            }
        }

        if (count > 0) {
            canvas.writeText("/Pattern");
            canvas.beginDictionary();
            for (int i = 0; i < canvas.getImageResources().patternCount; i++) {
                PatternRef pattern = canvas.getImageResources().patterns[i];
                if (pattern.pending) {
                    pattern.pending = false;
                    canvas.getImageResources().patterns[i] = pattern;
                    canvas.writeText(StringUtils.concat(new String[]{"/P", CssParser.formatInt(i, numberFormat), " ", CssParser.formatInt(pattern.objectId, numberFormat), " 0 R\n"}));
                }
            }
            canvas.endDictionary();
        }
    }

    /**
     * Always starts with /PDF and adds one name per set bit of procSetFlags: 1 gives ImageB, 2
     * ImageC, 4 ImageI and 8 Text. So flags 10 give [/PDF /ImageC /Text].
     */
    public static void writeProcSet(PdfContentWriter canvas) {
        canvas.writeText("/ProcSet [/PDF");
        if ((canvas.getPageAttributes().procSetFlags & 1) != 0) {
            canvas.writeText(" /ImageB");
        }
        if ((canvas.getPageAttributes().procSetFlags & 2) != 0) {
            canvas.writeText(" /ImageC");
        }
        if ((canvas.getPageAttributes().procSetFlags & 4) != 0) {
            canvas.writeText(" /ImageI");
        }
        if ((canvas.getPageAttributes().procSetFlags & 8) != 0) {
            canvas.writeText(" /Text");
        }
        canvas.writeText("]");

        // Entries in scratchBuffer are written once as an inline /XObject dictionary. The buffer
        // is then cleared, so they do not carry over to the next page.
        if (canvas.scratchBuffer.size() > 0) {
            canvas.writeText("/XObject<<");
            for (KeyedEntry objTmp : (Iterable<KeyedEntry>) canvas.scratchBuffer) {
                canvas.writeText(StringUtils.concat(new String[]{"/Xf", objTmp.getKey().toString(), " ", objTmp.getKey().toString(), " 0 R"}));
            }
            canvas.writeText(">>");
            canvas.scratchBuffer.clear();
        }
        canvas.writeText("\n");
    }

    /**
     * Gives every state a fresh object number each time it runs. Each entry is named /GS plus the
     * state's own index, not its list position, and the default state is added last.
     * writeGStateAlpha reads these numbers, so it must run after this method.
     */
    private static void writeExtGStates(PdfContentWriter canvas) {
        if (canvas.getImageResources().extGStates.size() > 0) {
            canvas.writeText("/ExtGState ");
            canvas.beginDictionary();
            int size = canvas.getImageResources().extGStates.size();
            for (int i = 0; i < size; i++) {
                GraphicsStateRef state = canvas.getImageResources().getState(i);
                state.objectId = canvas.nextObjectNumber();
                canvas.writeText(StringUtils.concat(new String[]{"/GS", CssParser.formatInt(state.index, numberFormat), " ", CssParser.formatInt(state.objectId, numberFormat), " 0 R\n"}));
            }

            GraphicsStateRef defaultState = canvas.getImageResources().defaultState;
            defaultState.objectId = canvas.nextObjectNumber();
            canvas.writeText(StringUtils.concat(new String[]{"/GS", CssParser.formatInt(defaultState.index, numberFormat), " ", CssParser.formatInt(defaultState.objectId, numberFormat), " 0 R\n"}));
            canvas.endDictionary();
        }
    }

    /**
     * Writes one dictionary object per state under the numbers writeExtGStates assigned, then
     * clears the list. Both methods see the same states only when called in that order with
     * nothing added in between.
     */
    private static void writeGStateAlpha(PdfContentWriter canvas) {
        if (canvas.getImageResources().extGStates.size() > 0) {
            int size = canvas.getImageResources().extGStates.size();
            for (int i = 0; i < size; i++) {
                GraphicsStateRef state = canvas.getImageResources().getState(i);
                canvas.writeObjectHeader(state.objectId);
                canvas.beginDictionary();
                // A state with an owner writes only a blend mode named by the owner. Otherwise
                // fill opacity is always written and stroke opacity only when it differs from 1;
                // for example, opacity 0.5 with stroke 1 yields just a /ca entry.
                if (state.owner != null) {
                    canvas.writeText(StringUtils.concat(new String[]{"/BM/", state.owner.name}));
                } else {
                    canvas.writeText(StringUtils.concat(new String[]{"/ca", " ", MathHelper.formatFloat(state.opacity, numberFormat), "\n"}));
                    if (state.strokeOpacity != 1f) {
                        canvas.writeText(StringUtils.concat(new String[]{"/CA", " ", MathHelper.formatFloat(state.strokeOpacity, numberFormat), "\n"}));
                    }
                }
                canvas.endDictionary();
                canvas.endObject();
            }

            // The default state object is written only while the list is non-empty. This matches
            // writeExtGStates, which adds the default state's /GS entry under the same condition.
            GraphicsStateRef defaultState = canvas.getImageResources().defaultState;
            canvas.writeObjectHeader(defaultState.objectId);
            canvas.beginDictionary();
            canvas.writeText(StringUtils.concat(new String[]{"/ca", " ", MathHelper.formatFloat(defaultState.opacity, numberFormat), "\n"}));
            if (defaultState.strokeOpacity != 1f) {
                canvas.writeText(StringUtils.concat(new String[]{"/CA", " ", MathHelper.formatFloat(defaultState.strokeOpacity, numberFormat), "\n"}));
            }
            canvas.endDictionary();
            canvas.endObject();
            canvas.getImageResources().extGStates.clear();
        }
    }
}
