/*
 * Base type for every save option class. It holds shared rendering and output settings with their
 * defaults, and offers factories that turn a numeric save format, or a file name's extension, into
 * the matching subclass. Subclasses supply getSaveFormat and may override supportsNesting and
 * supportsMerging.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.PathUtil;
import com.belvovio.comparison.internal.datetime.StringUtil;

public abstract class SaveOptions {
    /**
     * Starts true; only read through isAllowInPlace here.
     */
    private boolean allowInPlace = true;
    private boolean prettyFormat;
    private String tempFolder;
    private boolean useAntiAliasing;
    private boolean useHighQualityRendering = false;
    private boolean updateSdtContent = true;
    /**
     * Defaults: DML rendering mode 1, DML effects mode 0, colorMode 0, empty defaultTemplate, and
     * updateFields true.
     */
    private int dmlRenderingMode = 1;
    private int dmlEffectsRenderingMode = 0;
    private Logger2 formatting;
    private int colorMode = 0;
    private String defaultTemplate = "";
    private boolean updateFields = true;

    protected SaveOptions() {
    }

    public abstract int getSaveFormat();

    /**
     * Package-private hooks with defaults false and true; subclasses override them to declare
     * their own behaviour.
     */
    boolean supportsNesting() {
        return false;
    }

    boolean supportsMerging() {
        return true;
    }

    final boolean isAllowInPlace() {
        return this.allowInPlace;
    }

    public String getTempFolder() {
        return this.tempFolder;
    }

    public boolean getPrettyFormat() {
        return this.prettyFormat;
    }

    public boolean getUseAntiAliasing() {
        return this.useAntiAliasing;
    }

    public void setUseAntiAliasing(boolean value) {
        this.useAntiAliasing = value;
    }

    public boolean getUseHighQualityRendering() {
        return this.useHighQualityRendering;
    }

    public void setUseHighQualityRendering(boolean value) {
        this.useHighQualityRendering = value;
    }

    public boolean getUpdateSdtContent() {
        return this.updateSdtContent;
    }

    public int getColorMode() {
        return this.colorMode;
    }

    public int getDmlRenderingMode() {
        return this.dmlRenderingMode;
    }

    public int getDmlEffectsRenderingMode() {
        return this.dmlEffectsRenderingMode;
    }

    public String getDefaultTemplate() {
        return this.defaultTemplate;
    }

    public boolean getUpdateFields() {
        return this.updateFields;
    }

    @Deprecated
    public Logger2 getFormatting() {
        return this.formatting;
    }

    /**
     * Several codes share one class: for example 22 gives PackageFormatSaveOptions(22), 41 and 46
     * both give PagedSaveOptions built with their own code, and 71 uses FlowSaveOptions'
     * no-argument constructor while 72 passes the code. Any code not listed, such as 0, throws
     * IllegalArgumentException.
     */
    public static SaveOptions fromSaveFormat(int saveFormat) {
        switch (saveFormat) {
            case 10:
            case 11:
                return new LegacyFormatSaveOptions(saveFormat);
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                return new PackageFormatSaveOptions(saveFormat);
            case 30:
                return new HtmlSaveOptions();
            case 31:
                return new MarkupSaveOptions();
            case 40:
                return new FixedLayoutSaveOptions();
            case 41:
                return new PagedSaveOptions(41);
            case 42:
                return new LayoutMarkupSaveOptions();
            case 43:
                return new VectorSaveOptions();
            case 44:
                return new GraphicsSaveOptions();
            case 45:
                return new BaseArtifact();
            case 46:
                return new PagedSaveOptions(46);
            case 47:
                return new PrintSaveOptions();
            case 50:
            case 51:
            case 52:
                return new ExportOptions(saveFormat);
            case 60:
            case 61:
                return new PageInfo(saveFormat);
            case 70:
                return new PlainTextSaveOptions();
            case 71:
                return new FlowSaveOptions();
            case 72:
                return new FlowSaveOptions(saveFormat);
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                return new ImageSaveOptions(saveFormat);
            default:
                throw new IllegalArgumentException("Invalid save format requested.");
        }
    }

    /**
     * The extension is taken with PathUtil.getExtension, passed through StringUtil.normalize, and
     * turned into a format code by DocumentReader.toKeyValue; an extension with no listed code
     * then fails in fromSaveFormat.
     */
    public static SaveOptions fromFileName(String fileName) throws Exception {
        return SaveOptions.fromSaveFormat(DocumentReader.toKeyValue(StringUtil.normalize(PathUtil.getExtension(fileName))));
    }
}
