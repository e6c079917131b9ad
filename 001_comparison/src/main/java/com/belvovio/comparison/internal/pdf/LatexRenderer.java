package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.tex.FileProvider;
import com.belvovio.comparison.internal.c.a.pd.internal.tex.ResourceProvider;
import com.belvovio.comparison.internal.c.a.pd.internal.tex.TexEngine;
import com.belvovio.comparison.internal.c.a.pd.internal.tex.TexFormat;
import com.belvovio.comparison.internal.c.a.pd.internal.tex.InteractionMode;
import com.belvovio.comparison.internal.c.a.pd.internal.tex.TexStatus;
import com.belvovio.comparison.internal.c.a.pd.internal.output.DefaultSaveOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.drawing.SizeF;

/**
 * Contains information about a content rendering in {@link ExportFormat#TEX}
 * format.
 */
public class LatexRenderer extends ConversionSettings {
    private String latexText;
    private final TexEngine engine;
    private FileResourceProvider auxFile;
    private FileResolver logFile;
    private FileResourceProvider pdfFile;
    private boolean saved = false;
    private int status = 0;
    private SizeF size = new SizeF();

    final void setStatus(TexStatus value) {
        switch (value) {
            case Spotless:
                status = 1;
                break;
            case ErrorMessageIssued:
                status = 3;
                break;
            case WarningIssued:
                status = 2;
                break;
            case FatalErrorStop:
                status = 4;
                break;
            default:
                status = 5;
                break;
        }

    }

    /**
     * Initializes a new instance of the {@link LatexRenderer} class.
     */
    public LatexRenderer() {
        format = ExportFormat.TEX;

        getEngine();
        engine = TexEngine.consoleAppOptions(TexFormat.objectLaTeX());

        // Nonstop mode keeps the engine from waiting for user input on errors. Missing packages
        // are skipped instead of failing the run.
        engine.setInteraction(InteractionMode.NonstopMode);
        engine.ignoreMissingPackages(true);
        engine.setSaveOptions(new DefaultSaveOptions());
    }

    /**
     * Returns the TeX engine instance.
     *
     * @return TexEngine
     */
    final TexEngine getEngine() {
        return engine;
    }

    public final String getLatexText() {
        return latexText;
    }

    /**
     * Auxiliary file.
     *
     * @return ResourceProvider
     */
    final ResourceProvider getAuxFile() {
        return auxFile;
    }

    /**
     * Log file.
     *
     * @return FileProvider
     */
    final FileProvider getLogFile() {
        return logFile;
    }

    /**
     * Pdf file.
     *
     * @return ResourceProvider
     */
    final ResourceProvider getPdfFile() {
        return pdfFile;
    }

    /**
     * Detects whether we should make another pass of the engine.
     *
     * @return true if another pass is needed
     */
    public final boolean isRepeat() {
        // Delegates to the engine. Callers run another pass while this returns true.
        return engine.repeat();
    }

    /**
     * Gets a value indicating whether document layout is saved.
     *
     * @return true if saved
     */
    public final boolean isSaved() {
        return saved;
    }

    SizeF getSize() {
        return size.copy();
    }

    /**
     * The size is taken from the value passed here on every render, so it always matches the
     * target box.
     */
    void setSize(SizeF value) {
        size = value.copy();
    }
}
