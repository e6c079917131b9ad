/*
 * A message item that keeps an optional body text in step with a named attachment part when
 * saving. save registers a stream sink whose callback passes the source and options to
 * applyOptions. applyOptions refreshes the body part when asType yields a LoadOptions2 from the
 * options, then defers to the base class. updateBodyPart removes the named part when bodyText is
 * null or empty, replaces it when it exists, and otherwise overwrites an anchor part or appends a
 * new one.
 */
package com.belvovio.comparison.internal.mail;

import java.io.OutputStream;

import com.belvovio.comparison.internal.mail.base.io.RandomAccessSource;
import com.belvovio.comparison.internal.mail.runtime.io.SinkRegistry;
import com.belvovio.comparison.internal.mail.runtime.io.StreamSink;
import com.belvovio.comparison.internal.mail.runtime.types.BitMask;
import com.belvovio.comparison.internal.mail.runtime.lang.Counter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class ImapMessageBodyWriter extends MessageItem
{
    static final String bodyPartName = StringDecoder.decode(new byte[]{});

    private final String bodyPartType = StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{Counter.next()});

    String bodyText;

    @Override
    void applyOptions(RandomAccessSource source, SaveOptions2 options)
    {
        if (BitMask.asType(options, LoadOptions2.class) != null)
        {
            this.updateBodyPart();
        }

        super.applyOptions(source, options);
    }

    @Override
    public void save(OutputStream stream, SaveOptions2 options)
    {
        SinkRegistry.register(new StreamSink(stream)
        {
            @Override
            public void accept(RandomAccessSource source)
            {
                // The options come from the enclosing save call and are applied once the sink
                // hands over a source.
                ImapMessageBodyWriter.this.applyOptions(source, options);
            }
        });
    }

    private void updateBodyPart()
    {
        // Clearing bodyText removes the named part if one exists; when none exists nothing
        // changes.
        if (StringUtils.isNullOrEmpty(this.bodyText))
        {
            AttachmentFactory part = this.getAttachments().getByName(bodyPartName);
            if (part != null)
            {
                this.getAttachments().removeItem(part);
            }
        }
        else
        {
            ContentType type = new ContentType(StringUtils.concat(new String[] {}));
            AttachmentFactory part = AttachmentFactory.create(this.bodyText, type);

            if (this.getAttachments().containsName(bodyPartName))
            {
                this.replaceAttachment(bodyPartName, part);
            }
            else
            {
                // With no named part, findInsertAnchor's result is overwritten in place at its
                // index. Without an anchor the new part is appended, and the plain-text body is
                // set from the HTML, but only when findFallbackPart also returns null; otherwise
                // nothing is added.
                AttachmentFactory anchor = this.findInsertAnchor();

                if (anchor == null)
                {
                    if (this.findFallbackPart() == null)
                    {
                        this.getAttachments().addItem(part);
                        this.setBody(new HtmlTextConverter().toPlainText(this.bodyText, false));
                    }
                }
                else
                {
                    int indexOfItem = this.getAttachments().indexOfItem(anchor);
                    this.getAttachments().setItem(indexOfItem, part);
                }
            }
        }
    }
}
