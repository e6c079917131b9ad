/*
 * Reads and writes sectioned property data over a RandomAccessSource. On read, PropertyReader
 * yields key tokens. readNextToken skips line-feed, carriage-return and space bytes around empty
 * tokens, and readEntry turns each key into a Cookie whose value is decoded with one chosen
 * encoding. Entries gather in a ContainerReader until a closing entry moves that container into
 * the result list. On write, entries are re-encoded, a product id, boundary entries and a version
 * header are set in place, and a writer picked by version emits them.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.util.reflection.BitMask;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.util.encoding.ByteEncodings;
import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.mail.system.io.RandomAccessSource;
import com.belvovio.comparison.internal.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.exceptions.FormatException2;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

class PropertySectionCodec
{
    /**
     * Passing firstOnly as true stops reading once the first section closes, and index 0 is that
     * section; this relies on at least one section having been closed.
     */
    public static ContainerReader readSection(RandomAccessSource stream, ContactExtension context)
    {
        return readSections(stream, context, true).get_Item(0);
    }

    public static EmptyList<ContainerReader> readSections(RandomAccessSource stream, ContactExtension context, boolean firstOnly)
    {
        if (stream == null)
            throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        if (!stream.canRead())
            throw new FormatException2(StringDecoder.decode(new byte[] {}));
        if (stream.getLength() == 0)
            throw new FormattedException(StringDecoder.decode(new byte[] {}));

        // The context's handle, when present, replaces the default encoding, and every entry is
        // decoded with it; context itself must be non-null because getHandle is called on it
        // unconditionally.
        ByteEncodings enc = ByteEncodings.getDefault();
        if (context.getHandle() != null)
            enc = context.getHandle();

        EmptyList<ContainerReader> sections = new EmptyList<ContainerReader>();
        // Add an initial container for entries without section delimiters.
        ContainerReader props = new ContainerReader();
        PropertyReader reader = new PropertyReader(stream);
        // pos holds the reader position after the last processed token, so an unchanged position
        // means the reader has made no progress.
        int pos = 0;

        while (!reader.isAtEnd())
        {
            final String[] tokenHolder = new String[1];
            // A false result from readNextToken means no real token was found, and the position is
            // treated as a delimiter.
            boolean isDelim = !readNextToken(reader, tokenHolder);
            String token = tokenHolder[0];

            if (isDelim)
            {
                // If two delimiter passes end at the same position, the loop would repeat forever,
                // so this throws instead.
                if (reader.getPosition() == pos)
                {
                    // Avoid infinite looping.
                    throw new FormattedException(StringDecoder.decode(new byte[] {}));
                }
                pos = reader.getPosition();
                continue;
            }
            pos = reader.getPosition();

            Cookie cookie = readEntry(enc, reader, token);
            // The entry is added before the closing check, so a closing entry belongs to the
            // section it closes.
            props.addItem(cookie);

            // A section closes only when the name matches (comparison mode 3), the value is
            // non-empty and its trimmed value contains one of the given characters; otherwise the
            // entry stays in the open container.
            if (StringUtils.equalsAt(cookie.getName(), StringDecoder.decode(new byte[] {}), (short) 3) && !StringUtils.isNullOrEmpty(cookie.getEncodedValue()))
            {
                if (!StringUtils.containsAny(StringUtils.trim(cookie.getEncodedValue()), StringDecoder.decode(new byte[] {}))) continue;
                sections.addItem(props);
                if (firstOnly)
                    // No need to read the other sections.
                    break;

                // The check runs only when exactly ten sections exist: resolveMode returning 1, or
                // 0 while SettingsHolder has no items, returns those ten; any other result
                // continues reading to the end.
                if (sections.size() == 10)
                {
                    byte[][] sidKeyHolder = new byte[1][];
                    int mode = RecordContext.resolveMode(context.getSettings(), sidKeyHolder);
                    byte[] sidKey = sidKeyHolder[0];
                    if (mode == 1 || (mode == 0 && SettingsHolder.getCount() == 0))
                    {
                        return sections;
                    }
                }
                // Entries read after the last closing entry go into a container that is never
                // added, so they are not returned.
                props = new ContainerReader();
            }
        }
        return sections;
    }

    /**
     * Returns true for a non-empty token read before the end. Otherwise each loop pass skips one
     * byte of value 10, 13 or 32 and retries, and any other byte or the end gives false, even if
     * the token itself was non-empty.
     */
    private static boolean readNextToken(PropertyReader reader, String[] tokenOut)
    {
        tokenOut[0] = reader.readToken();
        if (!reader.isAtEnd() && !StringUtils.isNullOrEmpty(tokenOut[0]))
        {
            // Return real tokens as-is.
            return true;
        }
        // The token is empty, so skip past marker chars and retrieve the next value.
        while (!reader.isAtEnd()
                && ((reader.peekByte() & 0xFF) == 10
                || (reader.peekByte() & 0xFF) == 13
                || (reader.peekByte() & 0xFF) == 32))
        {
            reader.skip();

            tokenOut[0] = reader.readToken();
            if (StringUtils.isNullOrEmpty(tokenOut[0])) continue;
            return true;
        }
        return false;
    }

    private static Cookie readEntry(ByteEncodings enc, PropertyReader reader, String key)
    {
        Cookie cookie = Cookie.parse(key);
        byte[] valBytes = null;

        // Format 0 reads raw bytes and other formats read encoded bytes; both are decoded through
        // the same encoding.
        if (cookie.getFormat() == 0)
        {
            valBytes = reader.readRawBytes();
        }
        else
        {
            valBytes = reader.readEncodedBytes();
        }

        cookie.setValueBytesWithEncoding(valBytes, enc);
        return cookie;
    }

    public static void writeSections(RandomAccessSource stream, ContainerReader props, FlaggedSaveOptions opts)
    {
        if (props == null) throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        if (stream == null) throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        if (opts == null) throw new ArgumentNullException2(StringDecoder.decode(new byte[] {}));
        if (!stream.canWrite()) throw new FormatException2(StringDecoder.decode(new byte[] {}));
        // The version must be a defined ByteOrderCodes value, so later switches only see known
        // codes.
        if (!EnumBase.isDefined(BitMask.typeOf(ByteOrderCodes.class), opts.getVersion())) throw new FormatException2(StringDecoder.decode(new byte[] {}));

        if (opts.getHandle() != null)
        {
            for (Cookie prop : props)
            {
                // Convert properties to match the given encoding.
                if (!StringUtils.equalsIgnoreCase(prop.getEncoding().getName(), opts.getHandle().getName()))
                {
                    // The text is captured before the encoding changes, and for format 0 it is set
                    // again so the entry keeps the same text under the new encoding.
                    String val = prop.getEncodedValue();
                    prop.setEncoding(opts.getHandle());
                    if (prop.getFormat() == 0)
                        // Restore the property value.
                        prop.setEncodedValue(val);
                }
            }
        }

        String productId = null;
        // A product id from the options wins over one already stored in the entries.
        if (!StringUtils.isNullOrEmpty(opts.getProductId()))
            productId = opts.getProductId();
        else if (props.containsKey(StringDecoder.decode(new byte[] {}))) productId = props.get(StringDecoder.decode(new byte[] {})).getEncodedValue();
        if (!StringUtils.isNullOrEmpty(productId))
        {
            // Version 0 stores the product id under a different key than the other versions.
            String key = opts.getVersion() == 0 ? StringDecoder.decode(new byte[] {}) : StringDecoder.decode(new byte[] {});
            if (props.containsKey(key)) props.get(key).setEncodedValue(productId);
            else
            {
                Cookie c = new Cookie();
                c.setName(key);
                c.setEncodedValue(productId);
                props.put(key, c);
            }
        }
        if (opts.getVersion() == 0 && props.containsKey(StringDecoder.decode(new byte[] {})))
        {
            props.get(StringDecoder.decode(new byte[] {})).setName(StringDecoder.decode(new byte[] {}));
        }

        // The first entry must match the boundary name (mode 5); if it does not, a new boundary is
        // inserted at index 0, and if it does, only its value is overwritten.
        if (!StringUtils.equalsAt(props.get_Item(0).getName(), StringDecoder.decode(new byte[] {}), (short) 5))
        {
            Cookie c = new Cookie();
            c.setName(StringDecoder.decode(new byte[] {}));
            c.setEncodedValue(StringDecoder.decode(new byte[] {}));
            props.insertItem(0, c);
        }

        else
            props.get_Item(0).setEncodedValue(StringDecoder.decode(new byte[] {}));

        // The last entry follows the same rule, so the list always ends with a boundary entry.
        if (!StringUtils.equalsAt(props.get_Item(props.size() - 1).getName(), StringDecoder.decode(new byte[] {}), (short) 5))
        {
            Cookie c = new Cookie();
            c.setName(StringDecoder.decode(new byte[] {}));
            c.setEncodedValue(StringDecoder.decode(new byte[] {}));
            props.addItem(c);
        }
        else
            props.get_Item(props.size() - 1).setEncodedValue(StringDecoder.decode(new byte[] {}));

        props.normalize(StringDecoder.decode(new byte[] {}));

        // Insert the version header as the second entry.
        Cookie cookie = new Cookie();
        cookie.setName(StringDecoder.decode(new byte[] {}));
       switch (opts.getVersion())
        {
            case 0:
                cookie.setEncodedValue(StringDecoder.decode(new byte[] {}));
                break;

            case 1:
                cookie.setEncodedValue(StringDecoder.decode(new byte[] {}));
                break;

            case 2:
                cookie.setEncodedValue(StringDecoder.decode(new byte[] {}));
                break;
        }
        props.insertItem(1, cookie);

        // Version 1 uses the prefix writer, 2 the suffix writer, and 0 or any other value the
        // default writer.
        SectionWriter writer = createWriter(opts );
        writer.write( stream, props );
    }

    private static SectionWriter createWriter(FlaggedSaveOptions opts  )
    {
       switch (opts.getVersion())
        {
            case 1:
                return new FilteredPrefixWriter(opts);

            case 2:
                return new FilteredSuffixWriter(opts);

            default:
                return new FilteredDefaultWriter(opts);
        }

    }
}
