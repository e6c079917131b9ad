/*
 * Extends a mail message so that an EML save first brings one extra alternate view in line with
 * the body field: an empty body removes that view, and a non-empty one adds or replaces it. Saving
 * to a plain output stream goes through a stream callback that ends in writeTo, which runs this
 * step before the base class writes the message.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.EncodingProvider;
import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;
import com.belvovio.comparison.internal.c.a.e.internal.ht.StreamWriteCallback;
import com.belvovio.comparison.internal.c.a.e.internal.ht.StreamWriteHelper;
import com.belvovio.comparison.internal.c.a.e.internal.hu.CastHelper;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

import java.io.OutputStream;

/**
 * Amp enabled email message.
 */
public class AmpMessage extends MailMessage {
    static final String alternateViewKey = StringDecoder.decode(new byte[]{});
    private final String contentTypeKey =
            StringHelper.format(StringDecoder.decode(new byte[]{}),
                    new Object[]{EncodingProvider.getDefault()});
    /**
     * Source text for the extra view; null or empty means the view is removed on the next EML
     * save.
     */
    String body;

    @Override
    public void save(final OutputStream stream, final SaveOptions options) {
        // The anonymous callback hands the adapted target stream to writeTo, together with the
        // caller's options.
        StreamWriteHelper.invoke(new StreamWriteCallback(stream) {
            @Override public void write(Stream target) {
                AmpMessage.this.writeTo(target, options);
            }
        });
    }

    @Override
    void writeTo( Stream stream,  SaveOptions options) {
         EmlSaveOptions eo = CastHelper.cast(options, EmlSaveOptions.class);
        // Other option types skip the update, so the alternate views are written exactly as they
        // stand.
        if (eo != null) {
            updateAlternateViews();
        }

        super.writeTo(stream, options);
    }

    private void updateAlternateViews() {
        if (StringHelper.isNullOrEmpty(body)) {
             AlternateView alternateView = getAlternateViews().findByContentType(alternateViewKey);
            if (alternateView != null) {
                getAlternateViews().removeItem(alternateView);
            }
        } else {
             ContentType contentType = new ContentType(StringHelper.join(new String[]{}));
             AlternateView amp = AlternateView.createAlternateViewFromString(body, contentType);
            // A view already holding the key is replaced in place rather than added a second time.
            if (getAlternateViews().containsContentType(alternateViewKey)) {
                replaceAlternateView(alternateViewKey, amp);
            } else {
                AlternateView html = getHtmlView();
                if (html == null) {
                    // With a plain text view but no HTML view, nothing is added and the body is
                    // left unchanged.
                    if (getPlainTextView() == null) {
                        // no HTML view - add the AMP view
                        getAlternateViews().addItem(amp);
                        // update body
                        setBody(new HtmlConverter().convert(body, false));
                    }
                } else {
                     // Inserting at the HTML view's index puts the new view just ahead of it; with
                     // HTML at index 1, the new view takes 1 and HTML moves to 2.
                     int pos = getAlternateViews().indexOfItem(html);
                    getAlternateViews().insertItem(pos, amp);
                }
            }
        }
    }
}
