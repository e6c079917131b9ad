/*
 * Hands one list of font folder paths to several font subsystems, each through its own static
 * configuration entry point. setFonts runs five steps in a fixed order. Four of them read the same
 * shared bit mask and either skip or push the folders to their subsystem. Two steps drop null
 * paths and paths that are not existing directories before registering, while the others pass the
 * whole list through unchanged.
 */
package com.belvovio.comparison.utils.common;

import com.belvovio.comparison.internal.vendor.formats.layout.FontFolderConfig;
import com.belvovio.comparison.internal.vendor.formats.imaging.FontsFolderConfig;
import com.belvovio.comparison.internal.vendor.formats.pd.FontFolderSource;
import com.belvovio.comparison.internal.pdf.FontManager;
import com.belvovio.comparison.internal.vendor.formats.drawing.FontRegistry;
import com.belvovio.comparison.internal.vendor.formats.typesetting.FontDirectoryEntry;
import com.belvovio.comparison.internal.vendor.formats.typesetting.ActionCollection;
import com.belvovio.comparison.internal.vendor.formats.typesetting.ItemList;
import com.belvovio.comparison.internal.c.g.f.l.a.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FontsHelper
{
    /**
     * A null or empty list does nothing. Every step except loadFontDirectories runs only when its
     * bit is set in a_2.agXN.
     */
    public static void setFonts(List<String> fontFolders)
    {
        if (fontFolders == null || fontFolders.isEmpty()) return;
        registerFontDirectories(fontFolders);
        addFontDirectoryEntries(fontFolders);
        configureFontFolders(fontFolders);
        loadFontDirectories(fontFolders);
        configureFontsFolders(fontFolders);
    }

    /**
     * Runs under bit 2: adds a folder source for each non-null path naming an existing directory,
     * then calls FontManager.initialize even when no path qualified.
     */
    private static void registerFontDirectories(List<String> fontFolders)
    {
        if ((a_2.agXN & 2L) != 0)
        {
            for (String fontFolder : fontFolders)
            {
                if (fontFolder != null)
                {
                    File fontDirectory = new File(fontFolder);
                    if (fontDirectory.exists() && fontDirectory.isDirectory())
                    {
                        FontManager.getFontConfig().addSource(new FontFolderSource(fontFolder));
                    }
                }
            }

            FontManager.initialize();
        }
    }

    /**
     * Runs under bit 8: rebuilds the ActionCollection item array with the existing items first and
     * an entry appended for each existing directory, so calling it twice adds the folders twice.
     */
    private static void addFontDirectoryEntries(List<String> fontFolders)
    {
        if ((a_2.agXN & 8L) != 0)
        {
            List<ItemList> result = new ArrayList<>(Arrays.asList(ActionCollection.getInstance().getItems()));
            for (String fontFolder : fontFolders)
            {
                if (fontFolder != null)
                {
                    File fontDirectory = new File(fontFolder);
                    if (fontDirectory.exists() && fontDirectory.isDirectory())
                    {
                        result.add(new FontDirectoryEntry(fontFolder, true));
                    }
                }
            }

            ItemList[] newEntries = result.toArray(new ItemList[0]);
            ActionCollection.getInstance().setItems(newEntries);
        }
    }

    /**
     * Runs under bit 1 and passes every path, including null or missing ones, straight to
     * FontFolderConfig.
     */
    private static void configureFontFolders(List<String> fontFolders)
    {
        if ((a_2.agXN & 1L) != 0)
        {
            if (fontFolders != null)
            {
                FontFolderConfig.setFontFolders(fontFolders.toArray(new String[0]), true);
            }
        }
    }

    /**
     * Has no bit check, so it runs on every non-empty call to setFonts.
     */
    private static void loadFontDirectories(List<String> fontFolders)
    {
        FontRegistry.addFontFolders(fontFolders.toArray(new String[0]));
    }

    /**
     * Runs under bit 0x80 with the full, unfiltered list.
     */
    private static void configureFontsFolders(List<String> fontFolders)
    {
        if ((a_2.agXN & 0x80L) != 0)
        {
            FontsFolderConfig.setFontsFolders(fontFolders.toArray(new String[0]), true);
        }
    }
}
