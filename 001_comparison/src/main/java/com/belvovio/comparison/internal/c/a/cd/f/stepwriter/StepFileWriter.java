/*
 * Serializes a StpImage as ISO 10303-21 text and writes it as ASCII bytes to a stream. loadFrom
 * and writeOut call serialize, which writes the header section without wrapping and the data
 * section with 80-column wrapping, each item going through writeDataItem and toRecord. Entity
 * numbers come from one shared dictionary and counter. An item gets its number when its record is
 * written, or earlier when another item's encode asks for it through toReference, and keeps that
 * number for the whole output. All text passes through writeWrapped, which tracks the current line
 * length.
 */
package com.belvovio.comparison.internal.c.a.cd.f.stepwriter;

import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.c.a.cd.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.c.a.cd.core.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.core.common.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.core.value.ComplexValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.ElementValue;
import com.belvovio.comparison.internal.c.a.cd.f.value.HeaderEntity;
import com.belvovio.comparison.internal.c.a.cd.f.value.ListValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.NamedValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.NullValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.ReferenceValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.StringValue;
import com.belvovio.comparison.internal.c.a.cd.core.value.ValueExpression;
import com.belvovio.comparison.internal.c.a.cd.f.token.EntityInstanceToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.EqualsToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.LeftParenToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.RightParenToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.SemicolonToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.core.collections.CadStack;
import com.belvovio.comparison.internal.thirdparty.imaging.cd.fileformats.stp.StpImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepComplexItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.geometry.stepnames.StepItemNames;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public class StepFileWriter {

    public StepFileWriter() {
        // Uses no image, High quality and size 0; size 0 gives the minimum 1024-character buffer
        // in serialize.
        this(null, QualityLevel.High, 0);
    }

    public StepFileWriter(StpImage image, QualityLevel fidelity, int size) {
        this.image = image;
        this.precision = size;
        this.itemIds = new Dictionary2<StepRepresentationItem, Integer>();
        this.quality = fidelity;
    }

    private String serialize() {
        // Estimated buffer size is 0.73 × size × 80 characters, at least 1024: size 100 gives
        // 5840, while size 10 gives 584, so 1024 is used.
        int aggressiveCapacity = MathUtils.max(1024, TypeUtils.round(0.73f * this.precision * 80));
        this.builder = new TextBuilder(aggressiveCapacity);
        // Header lines are never wrapped; wrapping is turned on just before DATA, which begins a
        // fresh line, so the switch only takes effect on the data records.
        this.wrapping = false;
        this.writeKeyword("ISO-10303-21");
        this.writeKeyword("HEADER");
        Iterator<HeaderEntity> i$ = this.image.buildHeaderSection().headerEntities().iterator();
        try {
            while (i$.hasNext()) {
                HeaderEntity entity = i$.next();
                this.writeHeaderEntity(entity);
            }
        }
        finally {
            // The iterator is disposed in finally if it implements Disposable, even when writing
            // throws; every loop in this class follows the same pattern.
            if (TypeUtils.isAssignable(i$, Disposable.class)) {
                ((Disposable) i$).dispose();
            }
        }
        this.writeKeyword("ENDSEC");
        this.wrapping = true;
        this.writeKeyword("DATA");
        Iterator<StepRepresentationItem> i$2 = this.image.getItems().iterator();
        try {
            while (i$2.hasNext()) {
                StepRepresentationItem item = i$2.next();
                this.writeDataItem(item);
            }
        }
        finally {
            if (TypeUtils.isAssignable(i$2, Disposable.class)) {
                ((Disposable) i$2).dispose();
            }
        }
        this.writeKeyword("ENDSEC");
        // The closing tag comes from StpImage and is written like the other keywords, followed by
        // a semicolon and a line break.
        this.writeKeyword(StpImage.endIsoTag);
        return this.builder.toString();
    }

    private void writeHeaderEntity(HeaderEntity entity) {
        // Writes the name, then the payload tokens, then ';' and a line break, so each header
        // entity takes exactly one line.
        this.writeWrapped(entity.getName());
        this.writeList(entity.getPayload().toTokens());
        this.writeToken(SemicolonToken.getInstance());
        this.newLine();
    }

    private void writeDataItem(StepRepresentationItem item) {
        // Referenced items that have no id yet are written after the current one.
        CadStack<StepRepresentationItem> references = new CadStack<StepRepresentationItem>();
        // Each pass writes one record: the first pass writes the given item, and later passes pop
        // queued references, most recently pushed first, until the stack is empty.
        do {
            Iterator<StepRepresentationItem> i$ = item.getReferences().iterator();
            try {
                while (i$.hasNext()) {
                    StepRepresentationItem reference = i$.next();
                    // Only references without a number are queued. Encoding the current item below
                    // may number them through toReference, and toRecord reuses that number when
                    // the queued item is written, so a reference and its record match.
                    if (reference != null && !this.itemIds.containsKey(reference)) {
                        references.push(reference);
                    }
                }
            }
            finally {
                if (TypeUtils.isAssignable(i$, Disposable.class)) {
                    ((Disposable) i$).dispose();
                }
            }
            int[] identifier = { 0 };
            ValueExpression value = this.toRecord(item, identifier);
            int id = identifier[0];
            this.writeToken(new EntityInstanceToken(id, -1, -1));
            this.writeToken(EqualsToken.getInstance());
            // A complex item is written as one parenthesized group of its named members; any other
            // item is written as its single named value.
            if (TypeUtils.isInstance(value, ComplexValue.class)) {
                ComplexValue complex = (ComplexValue) value;
                this.writeToken(LeftParenToken.getInstance());
                Iterator<NamedValue> i$2 = complex.getMembers().iterator();
                try {
                    while (i$2.hasNext()) {
                        NamedValue member = i$2.next();
                        this.writeList(member.toTokens());
                    }
                }
                finally {
                    if (TypeUtils.isAssignable(i$2, Disposable.class)) {
                        ((Disposable) i$2).dispose();
                    }
                }
                this.writeToken(RightParenToken.getInstance());
            } else {
                this.writeList(value.toTokens());
            }
            this.writeToken(SemicolonToken.getInstance());
            this.newLine();
            item = references.size() > 0 ? references.pop() : null;
        } while (item != null);
    }

    private void writeList(List<Token> tokens) {
        Iterator<Token> i$ = tokens.iterator();
        try {
            while (i$.hasNext()) {
                Token token = i$.next();
                this.writeToken(token);
            }
        }
        finally {
            if (TypeUtils.isAssignable(i$, Disposable.class)) {
                ((Disposable) i$).dispose();
            }
        }
    }

    private void writeToken(Token token) {
        this.writeWrapped(token.toString());
    }

    private void writeKeyword(String keyword) {
        this.writeWrapped(keyword);
        this.writeToken(SemicolonToken.getInstance());
        this.newLine();
    }

    // When wrapping is on, lines are broken before they exceed 80 characters.
    private void writeWrapped(String token) {
        // The check runs before appending and never splits a token: with 75 characters on the
        // line, a 6-character token breaks the line (81 > 80) but a 5-character one fits (80). A
        // token longer than 80 characters is written whole after the break.
        if (this.wrapping && this.lineLength + token.length() > 80) {
            this.newLine();
        }
        this.builder.append(token);
        this.lineLength += token.length();
    }

    private void newLine() {
        // Lines end in CRLF, and these two characters are not counted in lineLength.
        this.builder.append("\r\n");
        this.lineLength = 0;
    }

    private ValueExpression toRecord(StepRepresentationItem item, int[] id) {
        // id is an out parameter: it receives the item's existing number or the next one from the
        // shared counter, so numbering starts at 1 because nextId starts at 0.
        Integer[] refId = { id[0] };
        if (!this.itemIds.tryGetValue(item, refId)) {
            id[0] = ++this.nextId;
            this.itemIds.addItem(item, id[0]);
        } else {
            id[0] = refId[0];
        }
        ElementValue value;
        if (TypeUtils.isInstance(item, StepComplexItem.class)) {
            StepComplexItem complex = (StepComplexItem) item;
            // Each sub-item becomes a member named by its step type name and holding the values
            // that its encode returns; encode receives this writer.
            value = new ComplexValue(-1, -1);
            Iterator<StepRepresentationItem> i$ = complex.getItemList().iterator();
            try {
                while (i$.hasNext()) {
                    StepRepresentationItem item2 = i$.next();
                    ListValue list = new ListValue(-1, -1, ItemList.fromJava(item2.encode(this)));
                    NamedValue named = new NamedValue(StepItemNames.toStepName(item2.getItemType()), list);
                    ((ComplexValue) value).getMembers().add(named);
                }
            }
            finally {
                if (TypeUtils.isAssignable(i$, Disposable.class)) {
                    ((Disposable) i$).dispose();
                }
            }
        } else {
            ListValue list2 = new ListValue(-1, -1, ItemList.fromJava(item.encode(this)));
            value = new NamedValue(StepItemNames.toStepName(item.getItemType()), list2);
        }
        return value;
    }
    public final QualityLevel getQuality() {
        return this.quality;
    }

    public final void loadFrom(InputStream stream) {
        // Serializes the image and writes the result to the given stream; nothing is read from the
        // stream.
        this.writeOut(InputSource2.fromStream(stream), false);
    }

    final void writeOut(InputSource2 source, boolean link) {
        // The whole file is built in memory first, then converted to ASCII bytes and written in a
        // single call.
        byte[] content = AsciiDecoder.getInstance().encode(this.serialize());
        source.write(content, 0, content.length);
    }

    /**
     * Used only to size the text buffer in serialize.
     */
    private final int precision;
    private final StpImage image;
    private final Dictionary2<StepRepresentationItem, Integer> itemIds;
    /**
     * Stored and returned by getQuality; serialization here does not read it.
     */
    private QualityLevel quality;
    /**
     * Last entity number handed out; toRecord and toReference both advance it.
     */
    private int nextId;
    private boolean wrapping = true;
    private int lineLength;
    private TextBuilder builder;

    /**
     * Numbers an item the first time it is referenced, so it can be referenced before its own
     * record is written; a null item returns a Java null.
     */
    public final ValueExpression toReference(StepRepresentationItem item) {
        if (item != null) {
            Integer[] refId = { 0 };
            boolean newItem = !this.itemIds.tryGetValue(item, refId);
            int id = refId[0];
            if (newItem) {
                id = ++this.nextId;
                this.itemIds.addItem(item, id);
            }
            return new ReferenceValue(id);
        }
        return null;
    }

    public final ValueExpression toOptionalReference(StepRepresentationItem item) {
        // Unlike toReference, a null item here gives a NullValue expression.
        return item == null ? new NullValue() : this.toReference(item);
    }

    public static ValueExpression fromBoolean(boolean flag) {
        // Booleans are stored as the string values T and F.
        String value = flag ? "T" : "F";
        return new StringValue(value);
    }

    public static CadCollection<String> toStringValue(String value) {
        return splitIntoChunks(value, 256);
    }

    static CadCollection<String> splitIntoChunks(String value, int partSize) {
        ItemList<String> chunks = new ItemList<String>();
        if (value != null) {
            int readCount;
            // Example: 600 characters with partSize 256 give pieces of 256, 256 and 88 characters.
            // An empty string gives an empty collection, and null gives a single StringUtils.title
            // element.
            for (int offset = 0; offset < value.length(); offset += readCount) {
                readCount = MathUtils.min(partSize, value.length() - offset);
                chunks.addItem(StringUtils.substring(value, offset, readCount));
            }
        } else {
            chunks.addItem(StringUtils.title);
        }
        return chunks;
    }
}
