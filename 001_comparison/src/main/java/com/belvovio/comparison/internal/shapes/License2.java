/*
 * Loads a license from an optional stream and probes whether text can be measured. setLicense
 * copies the whole stream into memory and hands LicenseLoader a new in-memory stream, or null when
 * no stream is given; an IOException during copying becomes an InvalidOperationException.
 * canMeasureText builds a temporary document, adds one text element and checks that a
 * 500-character text reads back at full length.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.core.media.LicenseLoader;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.system.array.StringUtil;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class License2 implements LicenseHandler {
    public final void setLicense(InputStream stream) throws ApiBase {
        try {
            ByteArrayInputStream byteStream = null;
            if (stream != null)
            {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                // Reading stops at the first call returning 0 or -1.
                while ((read = stream.read(buffer)) > 0)
                {
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byteArrayOutputStream.flush();

                byteStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            }
            new LicenseLoader().load(byteStream);
        } catch (IOException e) {
            throw new InvalidOperationException("License stream is not available for reading");
        }
    }

    public final boolean canMeasureText() {
        SpreadsheetLoader loader = new SpreadsheetLoader();
        try {
            TextElement textElement = loader.getPages().addPage(loader.getLayouts().getByType((byte) 11)).getElements().addElement(5, 10.0F, 10.0F, 200.0F, 100.0F);
            textElement.getTextBody().setText(StringUtil.padRight("", 500, 'a'));
            // True only when all 500 padded 'a' characters come back; the loader is disposed in
            // finally either way.
            return textElement.getTextBody().getText().length() == 500;
        } finally {
            if (loader != null) {
                loader.dispose();
            }
        }
    }

}
