/*
 * Turns an StpImage into ISO-10303-21 text. serializeToString writes the opening line, a HEADER
 * section built from the image's header entries, a DATA section with one numbered entity per
 * representation item, and the footer; writeTo then encodes that text as ASCII into a DataSource.
 * Output is built token by token through writeText, which tracks the current line length and
 * breaks lines only while wrapping is on. Entity numbers come from a counter and the itemIds map:
 * writeItem and createReference fill them, and lookupReference reads them. Neither is ever reset,
 * so one instance serves one serialization pass.
 */
package com.belvovio.comparison.internal.step.brep;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.options.SaveOptions;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.text.Encodings;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.text.TextBuffer;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.stepmodel.BooleanValue;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.stepmodel.ComplexEntity;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.stepmodel.EntityInstance;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.stepmodel.EntityReference;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.stepmodel.EntityValue;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.stepmodel.HeaderEntry;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.stepmodel.NullValue;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.steptokens.Assignment;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.steptokens.ItemHeader;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.steptokens.StepToken;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.steptokens.Terminator;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.system.Disposable;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.system.HandleUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.system.MathUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.StpImage;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepItemTypeExtensions;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.lang.collections.generic.GenericDictionary;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.lang.collections.generic.GenericList;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.lang.collections.generic.GenericSequence;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.lang.io.DataSource;

import java.io.InputStream;
import java.util.Iterator;

public class StepFileWriter
{
    private StpImage image;
    /**
     * Characters written since the last line break. writeNewLine resets it, and writeText compares
     * it against the 80-character limit.
     */
    private int lineLength;
    /**
     * Turned off while the header is written and back on for the DATA section, so only data
     * entities get wrapped.
     */
    private boolean wrapLines = true;
    /**
     * When true, referenced items are not written as separate entities first, and lookupReference
     * rebuilds each reference as a full inline entity instead of a numbered reference.
     */
    private boolean inlineReferences;
    /**
     * Maps each item already given an entity number to that number. An item is added when
     * createReference builds its definition; serializeToString and writeItem check it so no item
     * is written twice.
     */
    private GenericDictionary<StepRepresentationItem, Integer> itemIds;
    /**
     * Last entity number handed out. writeItem pre-increments it, so numbering starts at 1.
     */
    private int entityCount;
    private SaveOptions options;

    public StepFileWriter(StpImage image, boolean inlineReferences, SaveOptions options)
    {
        this.image = image;
        this.itemIds = new GenericDictionary<StepRepresentationItem, Integer>();
        this.inlineReferences = inlineReferences;
        this.options = options;
    }

    public final SaveOptions getOptions()
    {
        return this.options;
    }

    public final String serializeToString()
    {
        TextBuffer builder = new TextBuffer();

        // Header entries are written unwrapped, each on its own line whatever its length.
        this.wrapLines = false;
        writeLine("ISO-10303-21", builder);
        writeLine("HEADER", builder);

        Iterator iterator = image.getHeader().getEntries().iterator();
        try
        {
            while (iterator.hasNext())
            {
                writeHeaderEntry((HeaderEntry) iterator.next(), builder);
            }
        }
        finally
        {
            if (TypeUtils.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        writeLine("ENDSEC", builder);
        this.wrapLines = true;
        writeLine("DATA", builder);
        Iterator itemIterator = image.getItems().iterator();
        try
        {
            while (itemIterator.hasNext())
            {
                StepRepresentationItem item = (StepRepresentationItem) itemIterator.next();
                // Items already written as a reference of an earlier item are skipped here, so
                // each item appears once.
                if (!this.itemIds.containsKey(item))
                {
                    writeItem(item, builder);
                }
            }
        }
        finally
        {
            if (TypeUtils.is(itemIterator, Disposable.class))
            {
                ((Disposable) itemIterator).dispose();
            }
        }

        writeLine("ENDSEC", builder);
        writeLine(StpImage.FOOTER, builder);
        return builder.toString();
    }

    /**
     * Returns the same text for either flag value.
     */
    public final String serialize(boolean boundParams)
    {
        return serializeToString();
    }

    /**
     * Writes the serialized model into the given stream, wrapped as a DataSource, with the flag
     * false; nothing is read from the stream.
     */
    public final void read(InputStream stream)
    {
        writeTo(DataSource.fromStream(stream), false);
    }

    public final void writeTo(DataSource output, boolean boundParams)
    {
        // The text is encoded as ASCII bytes, and the whole array is then written in one call.
        byte[] data = Encodings.ascii().getBytes(HandleUtils.toCharArray(serialize(boundParams)));
        output.write(data, 0, data.length);
    }

    /**
     * Writes one header line: the entry name, its parameter tokens, a terminator and a line break.
     * Wrapping is off here, as set by serializeToString.
     */
    private void writeHeaderEntry(HeaderEntry entry, TextBuffer builder)
    {
        writeText(entry.getName(), builder);
        GenericList<StepToken> parameters = GenericList.fromJava(entry.getParameters().toJavaList());
        writeEntries(parameters, builder);
        writeValue(Terminator.create(), builder);
        writeNewLine(builder);
    }

    /**
     * Writes one entity line and returns its number. Recursion through referenced items means one
     * call can write many lines before this item's own line.
     */
    private int writeItem(StepRepresentationItem item, TextBuffer builder)
    {
        // Referenced items are written first so that references point to already numbered entities
        if (!this.inlineReferences)
        {
            Iterator iterator = item.getReferencedItems().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    StepRepresentationItem referencedItem = (StepRepresentationItem) iterator.next();
                    // Already numbered items are skipped, so an item shared by several parents is
                    // written only once.
                    if (!this.itemIds.containsKey(referencedItem))
                    {
                        writeItem(referencedItem, builder);
                    }
                }
            }
            finally
            {
                if (TypeUtils.is(iterator, Disposable.class))
                {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // The number is taken only after the referenced items are written, so dependencies get
        // lower numbers. If A references B and neither is written yet, B becomes 1 and A becomes
        // 2.
        int objectId = ++this.entityCount;

        // For a new item, createReference also records it in itemIds under objectId, so later
        // lookups of this item resolve to this number.
        EntityValue itemToken = createReference(item, objectId);
        writeValue(new ItemHeader(objectId, -1, -1), builder);
        writeValue(Assignment.create(), builder);
        GenericList<StepToken> tokens = GenericList.fromJava(itemToken.toJavaList());
        writeEntries(tokens, builder);
        writeValue(Terminator.create(), builder);
        writeNewLine(builder);
        return objectId;
    }

    /**
     * Writes each token's text in order with no separator, so a line break from wrapping may fall
     * between any two tokens.
     */
    final void writeEntries(GenericList<StepToken> tokens, TextBuffer builder)
    {
        Iterator iterator = tokens.iterator();
        try
        {
            while (iterator.hasNext())
            {
                writeValue((StepToken) iterator.next(), builder);
            }
        }
        finally
        {
            if (TypeUtils.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private void writeValue(StepToken token, TextBuffer builder)
    {
        writeText(token.toString(), builder);
    }

    private void writeLine(String text, TextBuffer builder)
    {
        writeText(text, builder);
        writeValue(Terminator.create(), builder);
        writeNewLine(builder);
    }

    /**
     * The limit is checked before appending, so a token is never split. With 75 characters on the
     * line, a 10-character token starts a new line and leaves lineLength at 10; a token longer
     * than 80 still goes whole onto one line.
     */
    private void writeText(String text, TextBuffer builder)
    {
        // Lines are wrapped at 80 characters when wrapping is enabled
        if (this.wrapLines && this.lineLength + text.length() > 80)
        {
            writeNewLine(builder);
        }

        builder.append(text);
        this.lineLength += text.length();
    }

    /**
     * Lines end with CR LF, and resetting lineLength restarts the wrap count.
     */
    private void writeNewLine(TextBuffer builder)
    {
        builder.append("\r\n");
        this.lineLength = 0;
    }

    /**
     * For an item not yet numbered, builds the full entity from its type string and attributes and
     * registers the item under itemId. For an item already numbered, it falls back to
     * lookupReference.
     */
    private EntityValue createReference(StepRepresentationItem item, int itemId)
    {
        if (!this.itemIds.containsKey(item))
        {
            EntityInstance parameters = new EntityInstance(-1, -1, GenericList.fromJava(item.getAttributes(this)));
            ComplexEntity definition = new ComplexEntity(
                StepItemTypeExtensions.getItemTypeString(item.getItemType()), parameters);

            itemIds.addItem(item, itemId);
            return definition;
        }
        else
        {
            return lookupReference(item);
        }
    }

    /**
     * With inlineReferences on, the full entity is rebuilt at every call, so a shared item is
     * repeated at each use. Otherwise a null item gives null and a numbered item gives a reference
     * to its number; any RuntimeException raised during the lookup also yields null.
     */
    public final EntityValue lookupReference(StepRepresentationItem item)
    {
        if (this.inlineReferences)
        {
            EntityInstance parameters = new EntityInstance(-1, -1, (GenericList) item.getAttributes(this));
            return new ComplexEntity(StepItemTypeExtensions.getItemTypeString(item.getItemType()), parameters);
        }

        try
        {
            if (item == null)
            {
                return null;
            }

            return new EntityReference(this.itemIds.get_Item(item));
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    /**
     * Unlike lookupReference, a null item becomes an explicit NullValue token rather than a Java
     * null.
     */
    public final EntityValue referenceOrNull(StepRepresentationItem item)
    {
        if (item == null)
        {
            return new NullValue();
        }

        return lookupReference(item);
    }

    public static BooleanValue toBooleanToken(boolean value)
    {
        String text = value ? "T" :  "F";
        return new BooleanValue(text);
    }

    /**
     * Splits text into pieces of at most 256 characters through splitIntoChunks.
     */
    public static GenericSequence<String> splitString(String text)
    {
        return splitIntoChunks(text, 256);
    }

    /**
     * With chunkLength 256 and a 600-character text, the loop starts at 0, 256 and 512 and gives
     * pieces of 256, 256 and 88 characters. An empty string yields an empty list, while null
     * yields a single HandleUtils.EMPTY element.
     */
    static GenericSequence<String> splitIntoChunks(String text, int chunkLength)
    {
        GenericList<String> chunks = new GenericList<String>();
        if (text != null)
        {
            for (int start = 0; start < text.length(); start += chunkLength)
            {
                int length = MathUtils.min(chunkLength, text.length() - start);
                chunks.addItem(HandleUtils.substring(text, start, length));
            }
        }
        else
        {
            chunks.addItem(HandleUtils.EMPTY);
        }

        return chunks;
    }
}
