/*
 * Reads and writes a multiline text entity between a bit stream and a CadMText, then repairs its
 * text and style once other objects can be looked up by handle. readFields and writeFields walk a
 * fixed order of points, sizes, attachment, direction and text, calling empty hooks that
 * subclasses fill for extra fields, line spacing, background and trailing data. resolveReferences
 * lets the base class resolve first, may then replace color-coded text with a fragment from owned
 * dictionaries, and finally takes the text style name from the first owned table style.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.engine.common.ItemConsumer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.engine.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.NullCoalescer;
import com.belvovio.comparison.internal.c.a.cd.engine.regex.TextPattern;
import com.belvovio.comparison.internal.c.a.cd.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class MTextObjectHandler extends StyleContainer {
    private CadMText text;

    public final CadMText getMText() {
        return text;
    }

    public final void setMText(CadMText value) {
        text = value;
    }

    public MTextObjectHandler(CadMText cadObject, int newHandle, ObjectContext context) {
        super(cadObject, newHandle, context);
        setMText(cadObject);
    }

    @Override
    public void resolveReferences(CadObjectCollection objects) {
        super.resolveReferences(objects);
        restoreTextFromDictionary(objects);

        // Only code-5 owned handles count; the first that resolves to a table style sets the style
        // name and ends the loop.
        Iterator iterator = getOwnedHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo ownedHandle = (CadHandleInfo) iterator.next();
                if (ownedHandle.getCode() != 5) {
                    continue;
                }

                CadTableStyleObject tableStyle = TypeUtils.asType(objects.findByHandle(ownedHandle.getValue()), CadTableStyleObject.class);
                if (tableStyle != null) {
                    getMText().setTextStyleName(tableStyle.getTextStyle().getStyleName());
                    break;
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public boolean readFields() {
        readBitDouble3(getMText().getInsertionPoint());
        readBitDouble3(getMText().getExtrusionDirection());
        readBitDouble3(getMText().getDirectionVector());
        getMText().setReferenceRectangleWidth(readBitDouble());
        // Hooks sit at fixed positions so subclass fields land between the shared ones, for
        // example the R2007 line spacing right after the text.
        readExtraBeforeHeight();
        getMText().setInitialTextHeight(readBitDouble());
        getMText().setAttachmentPoint(readBitShort());
        getMText().setDrawingDirection(readBitShort());
        getMText().setExtents(readBitDouble());
        getMText().setHorizontalWidth(readBitDouble());
        getMText().setText(readText());
        readLineSpacing();
        readBackground();
        readTrailingFields();
        return true;
    }

    @Override
    protected boolean writeFields(CadBitStream ncdStream) {
        Writer.writeBitDouble3(getMText().getInsertionPoint());
        Writer.writeBitDouble3(getMText().getExtrusionDirection());
        Writer.writeBitDouble3(getMText().getDirectionVector());
        Writer.writeBitDouble(getMText().getReferenceRectangleWidth());
        writeExtraBeforeHeight();
        Writer.writeBitDouble(getMText().getInitialTextHeight());
        Writer.writeBitShort((short)getMText().getAttachmentPoint());
        Writer.writeBitShort((short)getMText().getDrawingDirection());
        // Extents are always written as 0.0, whatever readFields stored, and a missing horizontal
        // width as 0.
        Writer.writeBitDouble(0.0);
        Writer.writeBitDouble(NullCoalescer.coalesce(getMText().getHorizontalWidth(), (double)0));
        writeText(getMText().getText());
        writeLineSpacing();
        writeBackground();
        writeTrailingFields();
        return true;
    }

    @Override
    public String readText() {
        return readVersionedText();
    }

    @Override
    public void writeText(String textValue) {
        writeVersionedText(textValue);
    }

    /**
     * Empty by default; a subclass must override a read hook together with its matching write
     * hook, or written records would not read back the same way.
     */
    protected void readExtraBeforeHeight() {
    }

    protected void readLineSpacing() {
    }

    protected void readBackground() {
    }

    protected void readTrailingFields() {
    }

    protected void writeExtraBeforeHeight() {
    }

    protected void writeLineSpacing() {
    }

    protected void writeBackground() {
    }

    protected void writeTrailingFields() {
    }

    /**
     * Runs only when the full text matches COLOR_RUN_PATTERN. It checks each owned handle that
     * resolves to a dictionary, gathers that dictionary's entries that resolve to XRecord readers,
     * and sets the text to the first fragment isPlainFragment accepts, stopping there; if none
     * qualifies the text is unchanged.
     */
    private void restoreTextFromDictionary(final CadObjectCollection objects) {
        if (!COLOR_RUN_PATTERN.matches(getMText().getFullText())) {
            return;
        }

        Iterator iterator = getOwnedHandles().iterator();
        try {
            while (iterator.hasNext()) {
                DictionaryObject dictionary = TypeUtils.asType(objects.findByHandle(((CadHandleInfo) iterator.next()).getValue()), DictionaryObject.class);
                if (dictionary == null) {
                    continue;
                }

                final ItemList<CadXRecordReader> readers = new ItemList<CadXRecordReader>();
                // accept casts each value and delegates to collect, which keeps only entries that
                // resolve to XRecord readers, in dictionary order.
                dictionary.handles.forEach(new ItemConsumer() {
                    public void collect(CadHandleInfo value) {
                        CadXRecordReader record = TypeUtils.asType(objects.findByHandle(value.getValue()), CadXRecordReader.class);
                        if (record != null) {
                            readers.addItem(record);
                        }
                    }

                    @Override
                    public void accept(Object value) {
                        collect((CadHandleInfo) value);
                    }
                });

                String fullText = null;
                Iterator readerIterator = readers.iterator();
                try {
                    while (readerIterator.hasNext()) {
                        CadXRecordReader reader = (CadXRecordReader) readerIterator.next();
                        // A one-element array carries the fragment out of isPlainFragment, since
                        // Java has no out parameters.
                        String[] refFullText = new String[]{fullText};
                        if (!isPlainFragment(reader, refFullText)) {
                            fullText = refFullText[0];
                            continue;
                        }

                        fullText = refFullText[0];
                        getMText().setText(fullText);
                        return;
                    }
                } finally {
                    if (TypeUtils.is(readerIterator, Disposable.class)) {
                        ((Disposable) readerIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Joins every attribute-1 string value in record order into one fragment, returns it through
     * fullText[0], and accepts it only if it fails COLOR_RUN_PATTERN but matches
     * COLOR_WRAPPED_PATTERN. A record with no attribute-1 values yields an empty fragment.
     */
    private boolean isPlainFragment(CadXRecordReader reader, String[] fullText) {
        String content = StringUtils.EMPTY;
        Iterator iterator = reader.getXRecord().getValues().iterator();
        try {
            while (iterator.hasNext()) {
                CadCodeValue value = (CadCodeValue) iterator.next();
                if (value.getAttribute() == 1) {
                    content = StringUtils.concat(content, value.getStringValue());
                }
            }
        } finally {
            if (TypeUtils.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        fullText[0] = content;
        return !COLOR_RUN_PATTERN.matches(content) && COLOR_WRAPPED_PATTERN.matches(content);
    }

    /**
     * Backslash-C, one or more characters other than ';', '^' or backslash, a semicolon, then a
     * character that is neither a backslash nor 'c'.
     */
    private static final TextPattern COLOR_RUN_PATTERN = new TextPattern("\\\\C[^;^\\\\]+;[^\\\\c]");
    /**
     * Text starting with '{' and ending with '}' that contains one or more back-to-back pairs of a
     * backslash-C code and a backslash-c code, each closed by a semicolon.
     */
    private static final TextPattern COLOR_WRAPPED_PATTERN = new TextPattern("^\\{[\\w\\W]*" + "(\\\\C[^;^\\\\]+;\\\\c[^;^\\\\]+;)+" + "[\\w\\W]*\\}$");
}
