package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents the svg options.
 */
public final class SVGOptions extends SaveOptions implements ISVGOptions, Cloneable {
    private boolean vectorizeText;
    private boolean disable3DText;
    private boolean disableGradientSplit;
    private boolean disableLineEndCropping;
    private int metafileRasterizationDpi;
    private ILinkEmbedController linkEmbedController;
    private ILinkEmbedController userLinkEmbedController;
    private FontRules fontRules;
    private int jpegQuality;
    private ISvgShapeFormattingController shapeFormattingController;
    private int externalFontsHandling;
    private final CropOptions cropOptions;

    /**
     * Initializes a new instance of the <see cref="SVGOptions" /> class.
     */
    public SVGOptions() {
        // setUserLinkEmbedController falls back to this same default when given null.
        this.linkEmbedController = com.belvovio.comparison.internal.c.a.s.internal.linkembed.Defaults.DEFAULT;
        // The JPEG quality defaults to 85 and the external fonts handling to 0.
        this.jpegQuality = 85;
        this.externalFontsHandling = 0;
        // The field is final and Object.clone is shallow, so a clone shares this CropOptions with
        // the original.
        this.cropOptions = CropOptions.create();
        this.initDefaults();
    }

    /**
     * Initializes the defaults.
     */
    private void initDefaults() {
        this.fontRules = new FontRules();
        // Rule value 2 is given to Webdings, Symbol and, through the anchored pattern, Wingdings,
        // "Wingdings 2" and "Wingdings3". \A and \z make the pattern match the whole name only.
        this.fontRules.add("Webdings", 2);
        this.fontRules.addRegex("\\AWingdings\\s?[23]?\\z", 2);
        this.fontRules.add("Symbol", 2);
        this.vectorizeText = false;
        this.disable3DText = false;
        this.disableGradientSplit = false;
        this.disableLineEndCropping = false;
        this.metafileRasterizationDpi = 72;
    }

    /**
     * Gets a value indicating whether text should be exported as vectorized paths.
     * Default is false.
     */
    public final boolean getVectorizeText() {
        return this.vectorizeText;
    }

    /**
     * Gets the metafile rasterization DPI. Default is 72.
     */
    public final int getMetafileRasterizationDpi() {
        return this.metafileRasterizationDpi;
    }

    /**
     * Gets a value indicating whether 3D text is disabled.
     * Default is false.
     */
    public final boolean getDisable3DText() {
        return this.disable3DText;
    }

    /**
     * Gets a value indicating whether gradient split is disabled.
     * Default is false.
     */
    public final boolean getDisableGradientSplit() {
        return this.disableGradientSplit;
    }

    /**
     * Gets a value indicating whether line end cropping is disabled.
     * Default is false.
     */
    public final boolean getDisableLineEndCropping() {
        return this.disableLineEndCropping;
    }

    /**
     * Gets the font rules.
     */
    final FontRules getFontRules() {
        return this.fontRules;
    }

    /**
     * Gets the quality of exported images.
     * Default is 85.
     */
    public final int getJpegQuality() {
        return this.jpegQuality;
    }

    public final ISvgShapeFormattingController getShapeFormattingController() {
        return this.shapeFormattingController;
    }

    public final boolean getDeletePicturesCroppedAreas() {
        return this.cropOptions.isDeletePicturesCroppedAreas();
    }

    /**
     * Sets a value indicating whether to delete all images parts that were cropped.
     *
     * @param value The value to set.
     */
    public final void setDeletePicturesCroppedAreas(boolean value) {
        this.cropOptions.setDeletePicturesCroppedAreas(value);
    }

    public final int getExternalFontsHandling() {
        return this.externalFontsHandling;
    }

    /**
     * Sets the user link embed controller.
     */
    final void setUserLinkEmbedController(ILinkEmbedController userLinkEmbedController ) {
        // The user's choice is kept as given, null included. linkEmbedController never becomes
        // null here.
        this.userLinkEmbedController = userLinkEmbedController;
        ILinkEmbedController controller = userLinkEmbedController;
        if (controller == null)
            controller = com.belvovio.comparison.internal.c.a.s.internal.linkembed.Defaults.DEFAULT;
        this.linkEmbedController = controller;
    }

    /**
     * Gets the link embed controller.
     */
    final ILinkEmbedController getLinkEmbedController() {
        return this.linkEmbedController;
    }

    /**
     * Creates a deep clone.
     */
    final ISVGOptions deepClone() {
        // Only fontRules is copied, so that rule changes on the clone stay local. cropOptions,
        // both controllers and the shape formatting controller remain shared with the original.
        SVGOptions options = (SVGOptions) this.memberwiseClone();
        options.fontRules = new FontRules(this.fontRules);
        return options;
    }

    protected Object memberwiseClone() {
        try {
            // SVGOptions implements Cloneable, so Object.clone does not throw here. The catch only
            // satisfies the checked exception.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
