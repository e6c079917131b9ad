/*
 * Keeps text search, font substitution and paragraph replace options in step with a FontSettings
 * object. The constructor registers a listener on the settings' change event, and each change
 * reruns applySettings, which copies the enabled flag, missing-font action and replace mode onto
 * the three option objects. Until a change fires, the options keep the defaults set on their
 * fields.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.FontOptions;
import com.belvovio.comparison.internal.pdf.ParagraphFormat;
import com.belvovio.comparison.internal.pdf.PdfDocument;
import com.belvovio.comparison.internal.pdf.TextSearchOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.SchemaMap;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventArgs;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EventHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.names.NameIndex;

import java.util.logging.Logger;

/**
 * Represents PDF search document.
 */
public final class PdfSearchDocument extends SaveableDocument {

private static final Logger LOGGER = Log.getLogger(PdfSearchDocument.class.getName());

private TextSearchOptions searchOptions = new TextSearchOptions(false);
    private FontOptions fontOptions = new FontOptions(FontOptions.FontSubstitutionMode.UseStandardFont);
    private ParagraphFormat paragraphFormat = new ParagraphFormat(ParagraphFormat.ReplaceMode.REPLACE_FIRST);

    private SchemaMap<Integer, Entry[]> entries = new SchemaMap<Integer, Entry[]>();
    private FontSettings settings = new FontSettings();
private EventHandler changeListener = new EventHandler() {            @Override
            public void invoke(Object sender, EventArgs args) {
                onSettingsChanged(sender, args);
            }
};

    private void onSettingsChanged(Object sender, EventArgs args)
    {
        applySettings();
    }

    private void applySettings()
    {
        // Rebuilds the search options if they were cleared, seeding them from the settings'
        // enabled flag, and then uses the same flag as the case-sensitivity setting.
        if (searchOptions == null)
        {
            searchOptions = new TextSearchOptions(settings.getEnabled());
        }
        searchOptions.setCaseSensitive(settings.getEnabled());

        // Each listed action maps to the substitution mode of the same name; any value not listed
        // leaves the current mode unchanged.
        switch (settings.getMissingFontAction())
        {
            case ReplaceAnyway:
                fontOptions.setFontSubstitution(FontOptions.FontSubstitutionMode.ReplaceAnyway);
                break;
            case ThrowException:
                fontOptions.setFontSubstitution(FontOptions.FontSubstitutionMode.ThrowException);
                break;
            case UseStandardFont:
                fontOptions.setFontSubstitution(FontOptions.FontSubstitutionMode.UseStandardFont);
                break;
            default:
                break;
        }

        // ReplaceFirst and ReplaceAll map to the matching paragraph replace modes; any other value
        // keeps the mode already set.
        switch (settings.getReplaceMode())
        {
            case ReplaceFirst:
                paragraphFormat.setReplaceMode(ParagraphFormat.ReplaceMode.REPLACE_FIRST);
                break;
            case ReplaceAll:
                paragraphFormat.setReplaceMode(ParagraphFormat.ReplaceMode.REPLACE_ALL);
                break;
            default:
                break;

        }
    }

    private static final NameIndex KNOWN_KEYS = new NameIndex("GoToR", "Launch", "GoTo", "URI", "DO", "WC", "WS", "DS", "WP", "DP");

    private static class Entry {
    }
    private boolean ownsDocument = true;

    public PdfSearchDocument()
    {
        // Delegates to the document constructor with null, so the change listener is registered on
        // this path too.
        this((PdfDocument) null);
    }

    public PdfSearchDocument(PdfDocument document)
    {
        super(document);
        ownsDocument = false;
        // Registered once per instance; from here on each settings change reapplies all three
        // option objects.
        settings.changeEvent.add(changeListener);
    }

    @Override
    public void close()
    {
        if (ownsDocument)
        {
            super.close();
        }
    }

}
