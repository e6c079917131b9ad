package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.core.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.core.text.ParamBuilder;
import com.belvovio.comparison.internal.mail.core.util.EncodingSelector;
import com.belvovio.comparison.internal.mail.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.mail.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.exceptions.InvalidFormatException;

/**
 * Represents the value of the Content-Type header.
 * 
 */
public class ContentType
{
    public HttpHeaders getParameters()
    {
        if (parameters == null && cachedString == null)
        {
            parameters = new HttpHeaders();
        }
        return parameters;
    }

    /** Specifies the media type. */
    private String type;
    /** Specifies the media subtype. */
    private String subType;
    /**
     * A collection of key-value pairs which represent the parameters of the
     * content-type header.
     */
    HttpHeaders parameters;
    /**
     * Instructs the ContentType class to rebuild its string representation
     * instead of using the cached string.
     */
    private boolean dirty;
    /** A string which represents the ContentType instance. */
    private String cachedString;
    /**
     * Indicates whether the cache which stores strings representing the
     * &#39;Content-Type&#39; header is invalid.
     */
    private boolean cacheInvalid;

    // This field is used for storing a property which indicates whether the
    // ContentType
    // instance was created without any data.
    private boolean createdManually;

    /** The content type used by the parameterless constructor. */
    private static final String defaultType = StringDecoder.decode(new byte[]{});
    /** Media types whose subtype is filled in when it is missing. */
    private static final EncodingSelector knownTypes = new EncodingSelector(StringDecoder.decode(new byte[]{}),
                                                                            StringDecoder.decode(new byte[]{}));

    /**
     * Initializes a new instance of this class.
     */
    public ContentType()
    {
        this(defaultType);
    }

    /**
     * Initializes a new instance of this class with the specified string
     * representing the content type.
     * 
     * @param contentType
     *            A string value containing the content type.
     */
    public ContentType(String contentType)
    {
        if (contentType == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        contentType = StringUtils.trim(StringUtils.replace(StringUtils.replace(StringUtils.replace(contentType,
                                                                                                   "\r",
                                                                                                   StringUtils.EMPTY),
                                                                                           "\n",
                                                                                           StringUtils.EMPTY),
                                                                                   "\t",
                                                                                   StringUtils.EMPTY));
        if (StringUtils.startsWith(contentType, ";"))
        {
            contentType = StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{contentType});
        }
        dirty = true;

        parse(contentType);
        if (StringDecoder.decode(new byte[]{}).equals(this.type)
            && StringDecoder.decode(new byte[]{}).equals(this.subType)
            && this.parameters != null
            && StringDecoder.decode(new byte[]{}).equals(this.parameters.getHeader(StringDecoder.decode(new byte[]{}))))
        {
            this.parameters.removeHeader(StringDecoder.decode(new byte[]{}));
        }

        // Check for well known media types which do not have subtype defined.
        if (StringUtils.isNullOrEmpty(this.subType))
        {
            String type = this.type != null ? this.type : "";
            switch (knownTypes.indexOf(StringUtils.toLower(type)))
            {
                case 0:
                    this.subType = StringDecoder.decode(new byte[]{});
                    break;
                case 1:
                    this.subType = StringDecoder.decode(new byte[]{});
                    break;
            }
        }
    }

    ContentType(String contentType, boolean createdManually)
    {
        this(contentType);
        this.createdManually = createdManually;
    }

    /**
     * Specifies the boundary identifier between alternate views.
     * 
     * @return The boundary string.
     */
    public final String getBoundary()
    {
        return getParameters().getHeader(StringDecoder.decode(new byte[]{}));
    }

    public final void setBoundary(String value)
    {
        if (StringUtils.isNullOrEmpty(value))
        {
            getParameters().removeHeader(StringDecoder.decode(new byte[]{}));
        }
        else
        {
            getParameters().setHeader(StringDecoder.decode(new byte[]{}), value);
        }
    }

    /**
     * Specifies the character set that the method uses when it encodes the
     * string.
     * 
     * @return The character set name.
     */
    public final String getCharSet()
    {
        return getParameters().getHeader(StringDecoder.decode(new byte[]{}));
    }

    public final void setCharSet(String value)
    {
        if (StringUtils.isNullOrEmpty(value))
        {
            getParameters().removeHeader(StringDecoder.decode(new byte[]{}));
        }
        else
        {
            getParameters().setHeader(StringDecoder.decode(new byte[]{}), value);
        }
    }

    /**
     * Gets or sets the content type string.
     * 
     * @return Gets the media type.
     */
    public final String getMediaType()
    {
        return StringUtils.concat(new String[]{type, "/", subType});
    }

    public final void setMediaType(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        if (StringUtils.equals(value, StringUtils.EMPTY))
        {
            String messageText = "This property cannot be set to an empty string.";
            throw new ArgumentException(messageText, StringDecoder.decode(new byte[]{}));
        }

        int[] pos = new int[1];
        type = MediaTypeTokenizer.readToken(value, pos, null);

        if ((type.length() == 0) || (pos[0] >= value.length()) || (value.charAt(pos[0]++) != '/'))
        {
            String messageText = "The specified media type is invalid.";

            throw new InvalidFormatException(messageText);
        }

        subType = MediaTypeTokenizer.readToken(value, pos, null);
        if ((subType.length() == 0) || (pos[0] < value.length()))
        {
            String messageText = "The specified media type is invalid.";

            throw new InvalidFormatException(messageText);
        }
        dirty = true;
        cacheInvalid = false;
    }

    /**
     * Specifies the default name of the attachment for downloading.
     * 
     * @return The file name.
     */
    public final String getName()
    {
        String nameValue = getParameters().getHeader(StringDecoder.decode(new byte[]{}));
        if (nameValue == null)
        {
            nameValue = ParameterNameHelper.findParameter(StringDecoder.decode(new byte[]{}), getParameters());
        }
        return TextCodec.isEncodedWord(nameValue)
                        ? TextCodec.decodeWord(nameValue)
                        : nameValue;
    }

    public final void setName(String value)
    {
        if (StringUtils.isNullOrEmpty(value))
        {
            getParameters().removeHeader(StringDecoder.decode(new byte[]{}));
            return;
        }
        if (TextCodec.isAscii(value, true))
        {
            getParameters().setHeader(StringDecoder.decode(new byte[]{}), value);
        }
        else
        {
            ByteEncodings h = CodePageUtils.getEncodingByName(TextCodec.defaultCharset);
            getParameters().setHeader(StringDecoder.decode(new byte[]{}),
                                      TextCodec.encodeWord(value, h, TextCodec.getEncodingType(h)));
        }
    }

    /**
     * Indicates whether this ContentType instance is in need of being rebuilt.
     * 
     * @return <C>true</C> if a rebuild is needed; otherwise, <C>false</C>.
     */
    final boolean needsRebuild()
    {
        return dirty ||
                     (parameters != null && parameters.isModified());
    }

    /**
     * Gets a property which indicates whether the ContentType instance was
     * created without any data.
     * 
     * @return <C>true</C> if the ContentType instance doesn&#39;t contain any
     *         data; otherwise, <C>false</C> .
     */
    final boolean isCreatedManually()
    {
        return createdManually;
    }

    /**
     * Converts this instance to its string representation.
     * 
     * @return The string representation of this instance.
     */
    @Override
    public String toString()
    {
        if (cachedString == null ||
                needsRebuild())
        {
            ParamBuilder builder = new ParamBuilder();
            builder.append(type);
            builder.append('/');
            builder.append(subType);

            for (String key : getParameters().getKeys())
            {
                builder.append("; ");
                builder.append(key);
                builder.append('=');
                try
                {
                    String value = parameters.getHeader(key);
                    if (TextCodec.isAscii(value, true))
                    {
                        MediaTypeTokenizer.appendQuoted(value, builder);
                    }
                    else
                    {
                        builder.append(value);
                    }
                }
                catch (InvalidFormatException ex)
                {

                }
            }
            cachedString = builder.toString();

            // Rebuilding finished. The cache holds a valid representation of
            // the ContentType object's data.
            dirty = false;
            parameters.setModified(false);
            cacheInvalid = false;
        }

        return cachedString;
    }

    /**
     * Determines whether the ContentType instance is equal to the specified
     * object.
     * 
     * @param obj
     *            The ContentType object to compare with the current instance.
     * @return <C>true</C> if the ContentType object is equal to the current
     *         instance; otherwise, <C>false</C> .
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        return StringUtils.compare(this.toString(), obj.toString(), (short) 5) == 0;
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }

    /**
     * Creates a new ContentType instance.
     * 
     * @return A ContentType instance whose data is a copy of
     *         the data in this object.
     */
    final ContentType copy()
    {
        ContentType c = new ContentType();
        c.type = this.type;
        c.subType = this.subType;
        c.cachedString = this.cachedString;
        c.dirty = this.dirty;
        c.cacheInvalid = this.cacheInvalid;
        for (String key : parameters.getKeys())
        {
            c.parameters.setHeader(key, parameters.getHeader(key));
        }
        return c;
    }

    /**
     * Parses a string and uses it to set this ContentType object&#39;s
     * properties.
     * 
     * @param value
     *            A string that represents a content type.
     */
    private void parse(String value)
    {
        boolean someErrors = false;
        parameters = new HttpHeaders();
        try
        {
            this.cachedString = value;

            int pos;
            int[] posArray = new int[1];
            this.type = MediaTypeTokenizer.readToken(value, posArray, null);
            pos = posArray[0];
            this.subType = null;
            if (StringUtils.isNullOrEmpty(this.type) ||
                    pos >= value.length() ||
                    value.charAt(pos) == ';' ||
                    value.charAt(pos++) != '/')
            {
                this.subType = StringUtils.EMPTY;
            }

            if (this.subType == null)
            {
                posArray[0] = pos;
                this.subType =
                                MediaTypeTokenizer.readToken(value, posArray, null);
                pos = posArray[0];
                if (StringUtils.isNullOrEmpty(this.subType))
                {
                    someErrors = true;
                }
            }

            if (!someErrors)
            {
                this.parameters.parseParameters(value, pos);
            }

            // Indicate that the cache is filled with valid data.
            this.parameters.setModified(false);
        }
        catch (InvalidFormatException ex)
        {
        }
    }
}
