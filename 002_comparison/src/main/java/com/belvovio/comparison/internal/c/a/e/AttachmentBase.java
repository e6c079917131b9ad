/*
 * Base class for email attachments that wraps one MessagePart holding the attachment's headers and
 * content stream; the content, type, ID and encoding accessors delegate to that part. Constructors
 * fill the part from a stream, a file or an existing part, and setContentWithEncoding and setBytes
 * later replace its stream after disposing the old one. Output goes through writeStream and
 * loadStream, which copy the part's stream to a target, skip a detected 128-byte preamble, and
 * rewind afterwards. The disposed flag is shared state: dispose releases the part and sets it to
 * null, and the stream accessors and loadStream check the flag first and throw
 * ObjectDisposedException.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.runtime.MimeEntity;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.runtime.PropertySet;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.text.LoadSettings;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.IDisposable;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.exceptions.ObjectDisposedException;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.io.FileStream;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.io.MemoryStream;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.io.Stream;

import java.io.Closeable;

public abstract class AttachmentBase implements IDisposable, Closeable
{
    /**
     * Starts as a fresh part, and field initialization runs before any constructor body, so the
     * stream and file constructors write into this part. The MessagePart constructor replaces it,
     * and dispose sets it to null.
     */
    MessagePart content = new MessagePart();
    private boolean embedded;
    int index = -1;
    boolean disposed;

    protected AttachmentBase()
    {
    }

    AttachmentBase(MessagePart mimeData)
    {
        if (mimeData == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        // A null part is rejected just above, so a part built through this constructor is never
        // null before disposal.
        this.content = mimeData;
    }

    /**
     * Initializes a new instance of the {@link Attachment} class.
     *
     * @param contentStream A stream that contains attachment content.
     * @param name          File name to be used for attachment.
     * @param mediaType     Content media type.
     */
    protected  AttachmentBase(Stream contentStream, String name, String mediaType)
    {
        this.content.setContent(contentStream, name, mediaType);
    }

    /**
     * Initializes a new instance of the {@link Attachment} class by using the specified file name.
     *
     * @param fileName The name of a file that contains the attachment information.
     */
    protected AttachmentBase(String fileName)
    {
        // Passes StringHelper.EMPTY as the content type; loadFromFile uses that value to decide
        // how the file is read.
        this.loadFromFile(fileName, StringHelper.EMPTY);
    }

    AttachmentBase(Stream content)
    {
        // Stores only the stream, with no name or media type, unlike the setContent constructors.
        this.content.setStream(content);
    }

    AttachmentBase(Stream contentStream, String mediaTypeOrName)
    {
        // The single string goes into the media-type slot with null as the name, so setContent
        // decides how the value is interpreted.
        this.content.setContent(contentStream, null, mediaTypeOrName);
    }

    AttachmentBase(Stream contentStream, ContentType mediaType)
    {
        this.content.setContentWithType(contentStream, mediaType);
    }

    Stream getContentStream()
    {
        // Checked before touching content, which dispose sets to null, so use after dispose
        // reports ObjectDisposedException.
        if (disposed)
        {
            throw new ObjectDisposedException(com.belvovio.comparison.internal.thirdparty.messaging.email.internal.runtime.ObjectComparer.getTypeInfo(this).getFullName());
        }
        return content.getStream();
    }

    void setContentStream(Stream value)
    {
        if (disposed)
        {
            throw new ObjectDisposedException(com.belvovio.comparison.internal.thirdparty.messaging.email.internal.runtime.ObjectComparer.getTypeInfo(this).getFullName());
        }
        // The disposed check comes first, so a disposed object reports disposal even when the
        // value is also null.
        if (value == null)
        {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
        }
        this.content.setStream(value);
    }

    /**
     * Generates a content ID.
     *
     * @return Generated content ID.
     */
    protected String generateContentId()
    {
        // Each call makes a new GUID string, so separately generated IDs differ.
        return PropertySet.newGuid().toString();
    }

    /**
     * Gets or sets a string that represents {@link #getContentId()} header field value.
     *
     * @return {@link #getContentId()} header field value.
     */
    public final String getContentId()
    {
        // Acts as a lazy initializer: when no ID is stored, a GUID is generated and stored, so
        // later calls return the same value. A stored ID enclosed in angle brackets is returned
        // with the brackets removed.
        String contentId = this.content.getContentId();
        if (StringHelper.isNullOrEmpty(contentId))
        {
            contentId = generateContentId();
            // Storing goes through setContentId, which may add angle brackets, while the bare GUID
            // is returned to the caller.
            this.setContentId(contentId);
            return contentId;
        }
        // The length test keeps both end checks in range and excludes a lone "<", which has length
        // 1 and is returned unchanged.
        if (contentId.length() >= 2 && contentId.charAt(0) == '<' && contentId.charAt(contentId.length() - 1) == '>')
        {
            // Passes start 1 and length minus 2; for "<abc>", which has length 5, these are 1 and
            // 3.
            return StringHelper.substring(contentId, 1, contentId.length() - 2);
        }
        return contentId;

    }

    public final void setContentId(String value)
    {
        // Null or empty clears the stored ID, so the next getContentId call generates a new one.
        if (StringHelper.isNullOrEmpty(value))
        {
            this.content.setContentId((String)null);
        }
        else if (StringHelper.indexOfAny(value, new char[]{}) != -1 &&
                StringHelper.startsWith(value, "<") &&
                StringHelper.endsWith(value, ">"))
        {
            // A value that passes all three tests is stored as given, which avoids adding a second
            // pair of brackets.
            this.content.setContentId(value);
        }
        else
        {
            // Otherwise the value is wrapped, so abc is stored as <abc>, and getContentId later
            // returns abc.
            this.content.setContentId(StringHelper.concat(new String[]{"<", value, ">"}));
        }
    }

    /**
     * Gets the base {@link HeaderCollection} collection.
     *
     * @return Header collection.
     */
    public HeaderCollection getHeaders()
    {
        return content.getHeaders();
    }

    /**
     * Attachment content type.
     *
     * @return Content type.
     */
    public final ContentType getContentType()
    {
        return content.getContentType();
    }

    public final void setContentType(ContentType value)
    {
        content.setContentType(value);
    }

    /**
     * Content transfer encoding.
     *
     * @param value Content transfer encoding.
     */
    public final void setTransferEncoding(int value)
    {
        content.setTransferEncoding(value);
    }

    final MimeEntity getPart()
    {
        MimeEntity[] naked = { null };
        // tryGet fills the one-element array as an out parameter for child 0; when it reports
        // failure, null is returned.
        if (!MimeEntity.tryGet(content.getChildren(), 0, naked))
        {
            return null;
        }
        return naked[0];
    }

    final void setPart(MimeEntity value)
    {
        // Null clears the entity. For a multipart entity its body is stored; for any other entity
        // its embedded content is stored.
        this.content.setEntity(value == null ? null : (value.isMultipart() ? value.getBody() : value.getEmbedded()));
    }

    final MessagePart getMimeContent()
    {
        return this.content;
    }

    final boolean isEmbedded()
    {
        return embedded;
    }

    final void setEmbedded(boolean value)
    {
        this.embedded = value;
    }

    /**
     * Writes the Attachment content stream to the specified stream.
     *
     * @param stream A {@link Stream} that receives the Attachment content.
     */
    void writeStream(Stream stream)
    {
        // Metering runs only after loadStream returns, because an exception thrown during the copy
        // skips it.
        loadStream(stream);
        if (MeteringSettings.isEnabled()) Metered.recordCall();
    }


    void loadStream(Stream stream)
    {
        // The null check precedes the disposed check, so a null target is reported even on a
        // disposed object.
        if (stream == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        if (disposed) throw new ObjectDisposedException(com.belvovio.comparison.internal.thirdparty.messaging.email.internal.runtime.ObjectComparer.getTypeInfo(this).getFullName());
        this.content.clear();

        // PreambleDetector examines only these first 128 bytes.
        byte[] mailHeader = new byte[128];
        this.content.getStream().read(mailHeader, 0, mailHeader.length);

        // Skip a 128-byte preamble when one is detected
        this.content.getStream().seek(PreambleDetector.hasPreamble(mailHeader) ? 128l : 0l, 0);
        // The copy starts at the position set by the seek: byte 128 when a preamble was detected,
        // otherwise byte 0.
        StreamCopier.copy(this.content.getStream(), stream);
        // Rewinding lets the next reader of the part see the whole stream, including any preamble.
        this.content.getStream().seek(0, 0);
    }

    /**
     * Saves the message attachment to the specified file.
     *
     * @param fileName The name of the file to save the message attachment to.
     */
    public void save(String fileName)
    {
        // Null and empty names both raise ArgumentException here, whereas loadFromFile reports the
        // two cases with different exceptions.
        if (StringHelper.isNullOrEmpty(fileName))
            throw new ArgumentException(StringDecoder.decode(new byte[]{}));

        FileStream stream = new FileStream(fileName, 2);
        try
        {
            // The file stream is disposed in finally even if writing throws, so the file handle is
            // released on failure.
            writeStream(stream);
            if (MeteringSettings.isEnabled()) Metered.recordStream(stream);
        }
        finally
        {
            if (stream != null)
                stream.dispose();
        }
    }

    @Override
    public final void dispose()
    {
        // dispose() is final and routes through the protected overload, so subclasses extend
        // cleanup by overriding dispose(boolean).
        dispose(true);
    }

    @Override
    public void close()
    {
        // Lets try-with-resources release the attachment through the same one-time path as
        // dispose.
        dispose();
    }

    ///<summary>
    ///Initializes a new instance of the Attachment class by using the specified file name.
    ///</summary>
    ///<param name="fileName">The name of a file that contains the attachment information.</param>
    ///<param name="contentType">The MIME Internet content type of the content.</param>
    private void loadFromFile(String fileName, String contentType)
    {
        if (fileName == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        if (StringHelper.equals(fileName, StringHelper.EMPTY))
            throw new ArgumentException(StringHelper.format("The parameter '{0}' cannot be an empty string.", new Object[]{}),
                    StringDecoder.decode(new byte[]{}));

        // The plain-file branch runs when contentType is null or empty, or when
        // StringHelper.equals with option 5 reports no match against a fixed value. Only a match
        // loads the file as a MailMessage.
        if (StringHelper.isNullOrEmpty(contentType) || !StringHelper.equals(contentType, StringDecoder.decode(new byte[]{}), (short) 5))
        {
            // The file bytes are copied into a MemoryStream and the file stream is disposed in
            // finally, so the part keeps no open file handle.
            FileStream strm = new FileStream(fileName, 3, 1, 1);
            try
            {
                MemoryStream ms = new MemoryStream();
                StreamCopier.copy(strm, ms);
                this.content.setContent(ms, null, contentType);
                if (MeteringSettings.isEnabled()) Metered.recordStream(strm);
            }
            finally
            {
                if (strm != null)
                    strm.dispose();
            }
        }
        else
        {
            MemoryStream ms = new MemoryStream();
            // The file is parsed as a MailMessage and serialized again into memory, rather than
            // copied byte for byte.
            MailMessage.load(fileName).writeTo(ms);
            this.content.setContent(ms, null, contentType);
        }
    }

    final void setContentText(String textContent, ContentType contentType)
    {
        // A null encoding and -1 leave both the charset and the transfer-encoding choice to
        // setContentWithEncoding.
        setContentWithEncoding(textContent, null, contentType, -1);
    }

    void setContentWithEncoding(String textContent, LoadSettings encoding, ContentType contentType, int transferEncoding)
    {
        if (textContent == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        if (contentType == null)
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));

        // The old stream is disposed here because setContentWithType below replaces the part's
        // reference to it.
        if (this.content.getStream() != null)
            this.content.getStream().dispose();

        if (encoding == null)
        {
            encoding = getEncoding(textContent, contentType);
        }
        // The charset is written into the caller's ContentType, so the object passed in is
        // changed.
        contentType.setCharSet(encoding.getCharset());
        byte[] bodyData = encoding.encode(textContent);
        MemoryStream contentStream = new MemoryStream(bodyData);
        this.content.setContentWithType(contentStream, contentType);
        // -1 means automatic selection: 1 for a Unicode encoding, otherwise 0.
        if (transferEncoding != -1)
        {
            this.content.setTransferEncoding(transferEncoding);
        }
        else
        {
            this.content.setTransferEncoding(EncodingDetector.isUnicode(encoding) ? 1 : 0);
        }
    }

    static LoadSettings getEncoding(String content, ContentType contentType)
    {
        LoadSettings result = null;
        // With no charset, the default code page is used when the text does not require Unicode,
        // and Unicode is used otherwise; a named charset is looked up instead.
        if (contentType == null || contentType.getCharSet() == null)
        {
            if (!EncodingDetector.requiresUnicode(content, false))
            {
                result = DefaultEncoding.get(EncodingDetector.DEFAULT_CODE_PAGE);
            }
            else
            {
                result = LoadSettings.getUnicode();
            }
        }
        else
        {
            // The one-element array serves as the out parameter for tryGet and starts out holding
            // null.
            LoadSettings[] out = new LoadSettings[] { result };
            if (!EncodingLookup.tryGet(contentType.getCharSet(), out))
            {
                // An unknown charset name falls back to LoadSettings.getFallback instead of
                // failing.
                result = LoadSettings.getFallback();
            }
            else
            {
                result = out[0];
            }
        }
        return result;
    }

    final void setBytes(byte[] data)
    {
        if (this.content.getStream() != null)
            this.content.getStream().dispose();

        // Binary data always gets the default media type, a fixed name, and a disposition with a
        // fixed file name.
        ContentType contentType = new ContentType(MediaTypes.DEFAULT);
        contentType.setName(StringDecoder.decode(new byte[]{}));
        this.content.setDisposition(new ContentDisposition(StringDecoder.decode(new byte[]{})));
        this.content.getContentDisposition().setFileName(StringDecoder.decode(new byte[]{}));
        MemoryStream ms = new MemoryStream(data);
        this.content.setContentWithType(ms, contentType);
        // Transfer encoding 1 is set regardless of the data, the same value the automatic rule in
        // setContentWithEncoding picks for Unicode text.
        this.content.setTransferEncoding(1);
    }

    void reset()
    {
        this.content.clear();
    }

    abstract MapiAttachment createAttachment(int messageId, int version, int revision, boolean spoolDisabled);

    protected void dispose(boolean releaseAll)
    {
        // Runs once; later calls, and calls with releaseAll false, do nothing.
        if (releaseAll && !disposed)
        {
            disposed = true;
            content.dispose();
            content = null;
        }
    }
}
