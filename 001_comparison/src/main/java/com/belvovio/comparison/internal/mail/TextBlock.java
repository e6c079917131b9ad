/*
 * Holds a text body taken from named sections of a ContainerReader and can put it back. The
 * reading constructor takes the main section's format as kind, its value or encoded value as text,
 * and its first extra if that is non-empty. It then reads the encoded value of a second section
 * and removes each section after reading it. saveTo writes only the main section back. writeTo
 * streams the text as bytes framed by a prefix and a suffix, and requires kind 1, which only the
 * reading constructor can set.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.enumsupport.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.mail.enumsupport.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.mail.enumsupport.streams.RandomAccessSource;
import com.belvovio.comparison.internal.mail.system.encoding.ByteEncodings;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public final class TextBlock
{
    //#region LocalVariables
    private String text;
    /**
     * Read from the second section, but saveTo does not write it back.
     */
    private String secondaryText;
    /**
     * Stays -1 until a main section is read; 1 selects the plain-value form both when reading and
     * when writing.
     */
    private int kind = -1;
    private String firstItem;
    //#endregion

    //#region constructor
    /**
     Initializes a new instance of the TextBlock class
     */
    public TextBlock() {}
    /**
     Initializes the block from a container.
     
     @param reader
    */
    
    TextBlock(ContainerReader reader)
    {
        if (reader == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        // The main section is looked up again on each use, and its format decides below whether
        // the text comes from the decoded value or from the encoded value.
        if (reader.hasSection(StringDecoder.decode(new byte[]{})))
        {
            kind = reader.getSection(StringDecoder.decode(new byte[]{})).getFormat();
            if (kind == 1)
            {
                text = reader.getSection(StringDecoder.decode(new byte[]{})).getValue();
            }
            else
            {
                text = reader.getSection(StringDecoder.decode(new byte[]{})).getEncodedValue();
            }

            // Only the first extra is kept, and only when it is non-empty, so an empty first extra
            // leaves firstItem null even if later extras exist.
            if (reader.getSection(StringDecoder.decode(new byte[]{})).getExtras().size() > 0 &&
                    !StringUtils.isNullOrEmpty( reader.getSection(StringDecoder.decode(new byte[]{})).getExtras().get_Item(0)) )
            {
                firstItem = reader.getSection(StringDecoder.decode(new byte[]{})).getExtras().get_Item(0);
            }

            // After removal, a second TextBlock built from the same reader will not find this
            // section.
            reader.removeSection(StringDecoder.decode(new byte[]{}));
        }

        if (reader.hasSection(StringDecoder.decode(new byte[]{})))
        {
            secondaryText = reader.getSection(StringDecoder.decode(new byte[]{})).getEncodedValue();
            reader.removeSection(StringDecoder.decode(new byte[]{}));
        }
    }
    //#endregion

    //#region interfaceproperties
    /**
     Returns the text.
     
     @return text
     */
    public final String getText()
    {
        return text;
    }
    /**
     Returns the first extra item.
     
     @return firstItem
     */
    public final String getFirstItem()
    {
        return firstItem;
    }
    //#endregion

    //#region InternalMethods
    
    void writeTo(RandomAccessSource stream)
    {
        // Only text read with format 1 can be streamed; a block from the no-argument constructor
        // has kind -1 and always throws here.
        if (kind != 1)
        {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        }
        // Text is written between a prefix and a suffix chosen by its leading and trailing line breaks
        String rbf = ( StringUtils.startsWith(text, "\n") ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{})),
                rbl = ( StringUtils.endsWith(text, "\n") ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{}));

        // The prefix, text and suffix are joined and then encoded with CodePageUtils' default
        // encoding; the checks above pick each frame part.
        byte[] bytes = CodePageUtils.getDefaultEncoding().getBytes( StringUtils.joinSegments(new String[]{rbf, text, rbl}) );

        // The whole byte array is written in one call, starting at offset 0.
        stream.write(bytes, 0, bytes.length);
    }

    /**
     Writes the block to a container.
     
     @param writer
    */
    
    final void saveTo(ContainerReader writer)
    {
        if (writer == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        // Only write if Text is not empty
        if (!StringUtils.isNullOrEmpty(text))
        {
            Cookie record = new Cookie();
            record.setName(StringDecoder.decode(new byte[]{}));
            // The encoding is set to ByteEncodings' default, whatever form the text was read in.
            record.setEncoding(ByteEncodings.defaultEncoding());
            if (!StringUtils.isNullOrEmpty(firstItem))
            {
                record.addExtra(firstItem);
            }

            // Kind 1 writes the text as a plain value with format 1, mirroring the constructor's
            // getValue branch; any other kind, including -1, writes it as an encoded value.
            if (kind == 1)
            {
                record.setFormat(1);
                record.setValue(text);
            }
            else
            {
                record.setEncodedValue(text);
            }
            // The record is stored under the main section name, where the reading constructor
            // looks for it.
            writer.addSection(StringDecoder.decode(new byte[]{}), record);
        }
    }
    //#endregion
}
