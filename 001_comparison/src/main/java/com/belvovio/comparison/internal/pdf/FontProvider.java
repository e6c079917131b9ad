/*
 * Collects the font faces found in each font folder that FontManager reports and returns them as
 * one array. If a folder scan throws, the error is logged at INFO level and the faces gathered
 * before the failure are still returned, so callers get a possibly partial array rather than an
 * exception.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontFaceInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.GlyphUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FontProvider extends FontSourceProvider {
    private static final Logger LOGGER = Log.getLogger(FontProvider.class.getName());

    @Override
    public FontFaceInfo[] getFontFaces() {
        List<FontFaceInfo> list = new ArrayList<>();
        try {
            for (String folderName : FontManager.getFontFolders()) {
                // Folders that do not exist are skipped, so the loader is only asked to read paths
                // that are present.
                if (FileHelper.exists(folderName)) {
                    list.addAll(Arrays.asList(GlyphUtils.loadFontFaces(folderName)));
                }
            }
            return list.toArray(new FontFaceInfo[list.size()]);
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Exception occur.", e);
        }
        return list.toArray(new FontFaceInfo[0]);
    }

    @Override
    public boolean equals(Object obj) {
        // Any two FontProvider instances count as equal because the class keeps no per-instance
        // state; other objects fall back to the inherited comparison.
        if (obj instanceof FontProvider) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
