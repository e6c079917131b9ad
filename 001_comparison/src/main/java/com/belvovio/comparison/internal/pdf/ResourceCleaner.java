/*
 * Resets process-wide caches, registries and the calling thread's thread-local state, and deletes
 * temporary files. clear and clearKeepingFontSettings both run clearStaticInstances and then
 * clearAllTempFiles. clearKeepingFontSettings sets the static fontSettingsKept flag for that span,
 * so the font branches in clearStaticInstances and clearCurrentThreadLocals are skipped.
 * clearStaticInstances ends by calling clearCurrentThreadLocals, so thread-local state is reset
 * only for the thread doing the cleanup. Exceptions inside the two clearing methods, and from the
 * temp-file step of clear and clearKeepingFontSettings, are logged at INFO rather than thrown.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.font.engine.ContextFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ApsToPdfConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.ConverterThreadState;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.colors.ColorSpaces;
import com.belvovio.comparison.internal.c.a.pd.internal.flags.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.fontdata.FontDataCache;
import com.belvovio.comparison.internal.c.a.pd.internal.fontdata.FontRepository;
import com.belvovio.comparison.internal.c.a.pd.internal.fontregistry.SystemFontRegistry;
import com.belvovio.comparison.internal.c.a.pd.internal.formfields.FieldAppearanceCache;
import com.belvovio.comparison.internal.c.a.pd.internal.formfields.FieldCache;
import com.belvovio.comparison.internal.c.a.pd.internal.formfields.FieldStyleCache;
import com.belvovio.comparison.internal.c.a.pd.internal.html.drawing.Length;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageDecoderCache;
import com.belvovio.comparison.internal.c.a.pd.internal.layout.LayoutCache;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.FileUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfJavaScriptAction;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.rendering.RenderingCache;
import com.belvovio.comparison.internal.c.a.pd.internal.resources.ResourcePool;
import com.belvovio.comparison.internal.c.a.pd.internal.security.SecurityState;
import com.belvovio.comparison.internal.c.a.pd.internal.strings.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextCache;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextMetricsCache;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ResourceCleaner {

    private static final Logger logger = Log.getLogger(ResourceCleaner.class.getName());

    // While set, font-related state is left untouched by the clearing methods.
    private static boolean fontSettingsKept = false;


    /**
     * Clears cached data and temp files, leaving font settings in place.
     */
    public static void clearKeepingFontSettings() {
        try {
            // Must be set before clearStaticInstances runs, because both font checks read it
            // during that call.
            fontSettingsKept = true;
            clearStaticInstances();
            try {
                clearAllTempFiles();
            } catch (Exception ex) {
                logger.log(Level.INFO, "Exception occur.", ex);
            }
        } finally {
            // Reset in finally so that later clear calls drop font state again, even if an error
            // escapes the calls above.
            fontSettingsKept = false;
        }
    }

    /**
     * Clears cached fonts, cached data and temp files.
     */
    public static void clear() {

        // Runs with fontSettingsKept false, so font sources, the custom font, loaded fonts and
        // font manager state are cleared as well.
        clearStaticInstances();

        try {
            clearAllTempFiles();
        } catch (Exception ex) {
            logger.log(Level.INFO, "Exception occur.", ex);
        }
    }

    public static void clearStaticInstances() {

        // One try covers every step: if any clear call throws, the remaining caches, the font
        // block and clearCurrentThreadLocals are skipped, and the exception is only logged.
        try {
            RenderingCache.clear();
            FontDataCache.clear();
            com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageCache.clear();
            com.belvovio.comparison.internal.c.a.pd.internal.grayscale.GrayscaleCache.clear();
            LayoutCache.clear();
            TextCache.clear();
            ColorSpaces.Registry.clear();
            com.belvovio.comparison.internal.c.a.pd.internal.patterns.PatternCache.clear();
            PdfString.clearCache();
            Flags.clear();
            PdfTextLiteral.clearCache();
            TextMetricsCache.clear();
            com.belvovio.comparison.internal.c.a.pd.internal.encoding.EncodingCache.clear();
            SecurityState.clear();
            ResourcePool.getInstance().clear();
            SharedResources.dispose();
            com.belvovio.comparison.internal.c.a.pd.internal.fontdata.FontFileCache.clear();
            ContextFactory.clear();
            FieldCache.clear();
            FieldAppearanceCache.clear();
            FieldStyleCache.clear();
            com.belvovio.comparison.internal.c.a.pd.internal.formfields.FieldValueCache.clear();

            com.belvovio.comparison.internal.c.a.pd.internal.tables.TableCache.clear();
            ImageDecoderCache.clear();
            com.belvovio.comparison.internal.c.a.pd.internal.objects.ObjectRegistry.clear();
            com.belvovio.comparison.internal.c.a.pd.util.attributes.AttributeKey.clear();
            StampAnnotation.clear();
            // Skipped only while clearKeepingFontSettings is running; clear and direct calls go
            // through it.
            if (!fontSettingsKept) {
                // The raw List cast selects the List overload of setSources for the null argument.
                com.belvovio.comparison.internal.c.a.pd.internal.fontsources.FontSourceRegistry.setSources((List) null);

                CustomFontRegistry.setCustomFont(null);
                FontRepository.getInstance().getLoadedFonts().clear();
                // Here FontManager is cleared only when the repository is not initialized, and the
                // repository is reset only when no system font is available.
                // clearCurrentThreadLocals, called below, clears FontManager when a system font is
                // available and clears the repository's table cache when it is initialized.
                if (!FontRepository.isInitialized()) {
                    FontManager.clear();
                }
                if (!FontManager.isSystemFontAvailable()) {
                    FontRepository.reset();
                }
            }
            // Called last, inside the same try, so thread-local state is cleared only if every
            // earlier step succeeded.
            clearCurrentThreadLocals();
        } catch (Exception ex) {
            logger.log(Level.INFO, "Exception occur.", ex);
        }
    }

    /**
     * Deletes the files tracked by TempFiles first, then sweeps the temp directory. It catches
     * nothing itself, so clearFontRegistry passes any exception on to its caller.
     */
    public static void clearAllTempFiles() {
        TempFiles.deleteAllTempFiles();
        String[] files;
        // When the temp path already ends with the fixed directory name and a separator, every
        // listed file there is deleted; otherwise only names matching the fixed prefix pattern are
        // deleted.
        if (FileUtils.getTempPath().endsWith(StringFormatter.concat(new Object[]{"aspose_pdf",
                Character.valueOf(FileUtils.directorySeparatorChar)}))) {
            files = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Directory.listFiles(FileUtils.getTempPath());
        } else {
            files = com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Directory.listMatchingFiles(FileUtils.getTempPath(), "aspose_*.*");
        }
        for (String file : files) {
            File fi = new File(file);

            // Directories and entries gone since listing are skipped, and a failed delete is only
            // logged, so the loop goes on.
            if (fi.exists()) {
                if (fi.isFile()) {
                    if (!fi.delete()) {
                        logger.log(Level.INFO, "Temp file can't be deleted.");
                    }
                }
            }
        }
    }

    /**
     * Font repository and system font registry are reset regardless of fontSettingsKept.
     */
    public static void clearFontRegistry() {
        FontRepository.reset();
        SystemFontRegistry.getInstance().clear();
        clearAllTempFiles();
    }

    /**
     * Clears the state held for the current thread.
     */
    public static void clearCurrentThreadLocals() {
        // As in clearStaticInstances, the first exception ends the sequence and is only logged, so
        // later thread states stay set.
        try {
            PdfDocumentBase.clearCallDepth();
            AnnotationBase.resetThreadLocals();

            ApsToPdfConverter.clearThreadFontCache();
            DefaultAppearance.clearContext();
            LineSeparatorHolder.clear();
            PdfDocumentBase.clearCallDepth();
            FormField.clearThreadState();
            TempFiles.clearThreadLocals();
            ContentThreadState.clear();

            FieldCache.clearThreadState();
            ConverterThreadState.clear();
            LayoutCache.clearThreadState();
            com.belvovio.comparison.internal.c.a.pd.internal.operators.OperatorCache.clearThreadState();
            PdfJavaScriptAction.clearThreadState();
            SecurityState.clearThreadState();

            // Same flag as in clearStaticInstances: font-related caches survive while
            // clearKeepingFontSettings runs.
            if (!fontSettingsKept) {
                if (FontRepository.isInitialized()) {
                    FontRepository.clearTableCache();
                }

                if (FontManager.isSystemFontAvailable()) {
                    FontManager.clear();
                }

                com.belvovio.comparison.internal.c.a.pd.internal.fontrendering.GlyphCache.clear();

                SystemFontRegistry.getInstance().clear();
            }

            com.belvovio.comparison.internal.c.a.pd.internal.markup.MarkupThreadState.clear();

            Length.clearThreadLocals();

            com.belvovio.comparison.internal.c.a.pd.internal.vector.VectorThreadState.clear();
            com.belvovio.comparison.internal.c.a.pd.internal.conversion.ConversionThreadState.clear();

            RenderThreadState.clear();
            com.belvovio.comparison.internal.c.a.pd.internal.display.DisplayThreadState.clear();

        } catch (Exception ex) {
            logger.log(Level.INFO, "Exception occur.", ex);
        }
    }
}
