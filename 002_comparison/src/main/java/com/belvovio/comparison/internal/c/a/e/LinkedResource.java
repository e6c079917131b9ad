package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.MimeEntity;
import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;
import com.belvovio.comparison.internal.c.a.e.internal.hu.MediaTypeMap;
import com.belvovio.comparison.internal.c.a.e.system.io.MemoryStream;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

/**
 Represents an inline resource that is linked to an <see cref="AttachmentBase"/> object.
 */

public class LinkedResource extends AttachmentBase
{
    /**
     Initializes instances of the <see cref="LinkedResource"/> class with the specified file name.

     @param fileName The file name of the resource. 
     */

    public LinkedResource(String fileName)
    {
        super(fileName);
    }

    /**
     Initializes a new instance of the <see cref="LinkedResource"/> class
     with the specified content stream.

     @param contentStream The stream that contains the attachment content. 
     */

    LinkedResource(Stream contentStream)
    {
        super(contentStream);
    }

    /**
     Initializes a new instance of the <see cref="LinkedResource"/> class
     with the specified content stream and media type string.

     @param contentStream The stream that contains the attachment content. 
     @param mediaType The media type of the content.
     */

    LinkedResource(Stream contentStream, String mediaType)
    {
        super(contentStream, mediaType);
    }

    /**
     Initializes a new instance of the <see cref="LinkedResource"/> class
     with the specified content stream and content type.

     @param contentStream The stream that contains the attachment content. 
     @param contentType An <see cref="ContentType"/> object that represents the content type.
     */

    LinkedResource(Stream contentStream, ContentType contentType)
    {
        super(contentStream, contentType);
    }

    LinkedResource()
    {
    }

    LinkedResource(MessagePart part)
    {
        super(part);
    }

    // If the LinkedResource has a part, then this is the part.
    MimeEntity getPart2()
    {
        return getPart();
    }

    void setPart2(MimeEntity value)
    {
        setPart(value);
    }

    // Attempts to resolve the file name of the resource.
    final String resolveFileName()
    {
        if (getMimeContent().getContentTypeHeader() != null && !StringHelper.isNullOrEmpty(getMimeContent().getContentTypeHeader().getName()))
        {
            return getMimeContent().getContentTypeHeader().getName();
        }

        return StringHelper.EMPTY;
    }

    @Override
    MapiAttachment createAttachment(int attachMethod, int thumbnailWidth, int thumbnailHeight, boolean clearOnDispose)
    {
        String mediaPrefix = StringDecoder.decode(new byte[]{});
        boolean setContactPhoto = false;
        String filename = null;
        String extension = StringHelper.EMPTY;

        if (getContentType() != null
                && StringHelper.startsWith(getContentType().getMediaType(),
                StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{mediaPrefix})) && getContentId() != null
                && StringHelper.areEqual(getContentId(), getContentType().getName()))
        {
            switch (LinkedResource.MEDIA_TYPES.indexOf(getContentType().getMediaType()))
            {
                case 0:
                    extension = StringDecoder.decode(new byte[]{});
                    break;

                case 1:
                    extension = StringDecoder.decode(new byte[]{});
                    break;

                case 2:
                    extension = StringDecoder.decode(new byte[]{});
                    break;

                case 3:
                    extension = StringDecoder.decode(new byte[]{});
                    break;

                case 4:
                    extension = StringDecoder.decode(new byte[]{});
                    break;
            }

            filename = StringHelper.format(StringDecoder.decode(new byte[]{}), new Object[]{mediaPrefix, thumbnailWidth, extension});
            setContactPhoto = true;
        }

        MemoryStream ms = new MemoryStream();

        try
        {
            loadStream(ms);
            byte[] data = ms.toArray();

            if (StringHelper.isNullOrEmpty(filename) && getContentType() != null && !StringHelper.isNullOrEmpty(getContentType().getName()))
            {
                filename = getContentType().getName();
            }

            if (StringHelper.isNullOrEmpty(filename) && getMimeContent().getContentDispositionHeader() != null)
            {
                filename = !StringHelper.isNullOrEmpty(getMimeContent().getContentDispositionHeader().getFileName()) ? getMimeContent().getContentDispositionHeader().getFileName() : StringHelper.EMPTY;
            }

            if (filename == null)
            {
                filename = StringHelper.EMPTY;
            }

            MapiAttachment attachment = new MapiAttachment(filename, getPart2() != null && (getPart2().hasContentId() || ContentIdHelper.isInvalid(getContentId())) ? getPart2().getContentId() : getContentId(), data, thumbnailHeight, attachMethod, clearOnDispose);

            if (setContactPhoto)
            {
                if (extension.length() != 0)
                {
                    attachment.setStringProperty(922943518L, extension, attachMethod);
                }

                attachment.setStringProperty(923009054L, filename, attachMethod);
            }

            if (getContentType() != null && !StringHelper.isNullOrEmpty(getContentType().getMediaType()))
            {
                attachment.setStringProperty(923664414L, getContentType().getMediaType(), attachMethod);
                int[] size = {0};
                boolean hasSize = attachment.tryGetPropertyInt32(236978179L, size);
                int sizeValue = size[0];

                if (hasSize)
                {
                    attachment.setNumberProperty(236978179L, sizeValue + attachment.getProperties().get_Item(923664414L + (attachMethod == 1 ? 1 : 0)).getData().length);
                }
            }

            attachment.setProperty(MapiProperty.createMapiPropertyFromLong(924057603L, 4L, 0L));

            if (isEmbedded())
            {
                attachment.setNumberProperty(2147352587L, 1L);
            }

            return attachment;
        }
        finally
        {
            if (ms != null)
            {
                ms.dispose();
            }
        }
    }

    // Creates a copy of the current resource.
    final LinkedResource duplicate()
    {
        LinkedResource result = new LinkedResource();
        result.content = content.copy();
        result.index = index;

        return result;
    }

    private static final MediaTypeMap MEDIA_TYPES = new MediaTypeMap(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}));
}
