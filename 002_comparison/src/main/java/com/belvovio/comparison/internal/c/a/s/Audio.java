/*
 * Wraps one audio blob owned by an AudioCollection and exposes its bytes, MIME type and extension.
 * Content type and extension come from the constructor or the setters; when either is empty, the
 * getters sniff the start of the blob with MimeDetector and fill only the missing fields. The
 * content hash and the owning presentation component are computed on first use and cached in
 * fields, and the collection uses the hash to spot duplicate data. Each stream opened on the blob
 * is disposed in a finally block.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.blobs.BlobHandle;
import com.belvovio.comparison.internal.c.a.s.internal.blobs.BlobUtils;
import com.belvovio.comparison.internal.c.a.s.internal.hashing.HashUtils;
import com.belvovio.comparison.internal.c.a.s.internal.io.DataStream;
import com.belvovio.comparison.internal.c.a.s.internal.io.MemoryStream2;
import com.belvovio.comparison.internal.c.a.s.internal.mime.MimeDetector;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringExtensions;

/// <summary>
/// Represents audio in presentation.
/// </summary>
public class Audio implements IAudio, IShapeParent
{
    //Reference on the parent AudioCollection collection
    private final AudioCollection parentCollection;

    /**
     * Source of the audio data; each read either opens a fresh stream on it or fetches its bytes.
     */
    private final BlobHandle blobHandler;
    // Audio file content type and extension.
    private final ContentInfo contentInfo = new ContentInfo();

    private final SniffedInfo sniffedInfo = new SniffedInfo();

    /**
     * Content type and extension are left to the setters or to detection in the getters.
     */
    Audio(BlobHandle blobHandler, AudioCollection parentCollection)
    {
        this.parentCollection = parentCollection;
        this.blobHandler = blobHandler;
    }

    Audio(BlobHandle blobHandler, String contentType, String extension, AudioCollection parentCollection)
    {
        this.parentCollection = parentCollection;
        this.blobHandler = blobHandler;
        getContentInfo().setType(contentType);
        getContentInfo().setExtension(extension);
    }

    private ContentInfo getContentInfo()
    {
        return contentInfo;
    }

    /// <summary>
    /// Gets the shape parent.
    /// </summary>
    @Override
    public final IShapeParent getParent_Immediate()
    {
        return parentCollection;
    }

    /// <summary>
    /// Gets the presentation component owning this audio.
    /// </summary>
    final IPresentationComponent getPresentationComponent()
    {
        // Resolved lazily, starting from the parent collection; ComponentResolver writes its
        // result into the one-element array, which acts as an out parameter, and the result is
        // cached in the field.
        if (presentationComponent == null)
        {
            IPresentationComponent[] tempApply0 = new IPresentationComponent[] { presentationComponent };
            ComponentResolver.resolve(IPresentationComponent.class, parentCollection, tempApply0);
            presentationComponent = tempApply0[0];
        }
        return presentationComponent;
    }

    private IPresentationComponent presentationComponent;
    private long contentHash;

    /// <summary>
    /// Gets the hash of the audio content.
    /// </summary>
    final long getContentHash()
    {
        // Zero in the low 32 bits means not computed yet, so a hash whose low 32 bits really are
        // zero is computed again on each call; the collection compares only these 32 bits.
        if ((contentHash & 0xffffffffL) == 0L)
        {
            //Compute the content hash
            contentHash = HashUtils.computeHash(getBlobBytes());
        }
        return contentHash;
    }

    final byte[] getBlobBytes()
    {
        return blobHandler.getBytes();
    }

    final IPresentation getPresentation2()
    {
        return getPresentationComponent().getPresentation();
    }

    /// <summary>
    /// Gets the audio MIME type.
    /// </summary>
    @Override
    public final String getContentType()
    {
        // Detection runs if either field is empty, but it fills only the empty one, so an explicit
        // type set earlier is kept.
        if (!hasContentInfoValues())
        {
            detectContentInfo();
        }
        return getContentInfo().getType();
    }

    public final void setContentType(String value)
    {
        getContentInfo().setType(value);
    }

    /// <summary>
    /// Gets file extension of the Audio.
    /// </summary>
    final String getExtension()
    {
        if (!hasContentInfoValues())
        {
            detectContentInfo();
        }
        return getContentInfo().getExtension();
    }

    final void setExtension(String s)
    {
        getContentInfo().setExtension(s);
    }

    final SniffedInfo getSniffedInfo()
    {
        return sniffedInfo;
    }

    /// <summary>
    /// Gets audio data as a byte array.
    /// </summary>
    @Override
    public final byte[] getBinaryData()
    {
        // Copies the whole blob stream into memory in chunks of the default buffer size and
        // returns the collected bytes as an array.
        MemoryStream2 memoryStream = new MemoryStream2();
        DataStream stream = blobHandler.open();
        try
        {
            BlobUtils.copyStream(stream, memoryStream, BlobUtils.defaultBufferSize);
        }
        finally
        {
            if (stream != null)
            {
                stream.dispose();
            }
        }
        return memoryStream.toArray();
    }

    private boolean hasContentInfoValues()
    {
        // True only when both type and extension are non-null and non-empty.
        return !StringExtensions.isNullOrEmpty(getContentInfo().getType()) && !StringExtensions.isNullOrEmpty(getContentInfo().getExtension());
    }

    private void detectContentInfo()
    {
        byte[] bytes;
        DataStream stream = blobHandler.open();
        try
        {
            // Only a prefix of at most defaultBufferSize bytes is read for sniffing; the rest of
            // the blob is not loaded here.
            bytes = new byte[(int) BlobUtils.defaultBufferSize];
            stream.read(bytes, 0, bytes.length);
        }
        finally
        {
            if (stream != null)
            {
                stream.dispose();
            }
        }
        MimeDetector detector = new MimeDetector(bytes);
        String mimeType;
        String ext;
        if (detector.isDetected())
        {
            mimeType = detector.getMimeType();
            ext = detector.getSubtype();
        }
        else
        {
            // Fallback when the detector recognizes nothing: the type becomes audio/unknown and
            // the extension audio.
            mimeType = "audio/unknown";
            ext = "audio";
        }

        // Values already set by the constructor or the setters are never replaced by detected
        // ones.
        if (StringExtensions.isNullOrEmpty(getContentInfo().getType()))
        {
            getContentInfo().setType(mimeType);
        }
        if (StringExtensions.isNullOrEmpty(getContentInfo().getExtension()))
        {
            getContentInfo().setExtension(ext);
        }
    }
}
