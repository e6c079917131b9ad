/*
 * Gives each instance its own FontRegistry, and keeps a single static registry shared by the whole
 * process. The static helpers go from a page, shape, slide or chart context to the owning
 * document's accessor, and return that document's registry. sharedFontStateOf prefers the registry
 * of the Presentation that owns a holder, and uses the static registry when no Presentation can be
 * found.
 */
package com.belvovio.comparison.internal.shapes;

class FontRegistryAccessor {
    private final FontRegistry fontState = new FontRegistry();
    private static FontRegistry sharedFonts = new FontRegistry();

    public FontRegistry getFontState() {
        return this.fontState;
    }

    public static FontRegistry getSharedFonts() {
        return sharedFonts;
    }

    public static FontRegistry fontStateOfPage(SlideDrawingContext drawPage) {
        return drawPage.getDocument().getFontAccessor().getFontState();
    }

    public static FontRegistry fontStateOfShape(ShapeContext5 shapeContext) {
        return shapeContext.getDocument().getFontAccessor().getFontState();
    }

    public static FontRegistry fontStateOfDocument(SlideContext slideContext) {
        return slideContext.getSlideSource().getDocument().getFontAccessor().getFontState();
    }

    public static FontRegistry fontStateOfSheet(ChartFormatSettings chartFormatSettings) {
        return chartFormatSettings.getParentDocument().getFontAccessor().getFontState();
    }

    /**
     * Returns the holder itself if it is a Presentation, otherwise its parent if that is one, and
     * otherwise null. Only one level of parent is checked.
     */
    public static Presentation asFontHolder(FontHost holder) {
        Presentation presentation = holder instanceof Presentation ? (Presentation) holder : null;
        if (presentation != null) {
            return presentation;
        }
        if (holder != null && holder.getParent() != null) {
            return holder.getParent() instanceof Presentation ? (Presentation) holder.getParent() : null;
        }
        return null;
    }

    /**
     * The fonts manager is cast to FontReplacementSet, so it must be one for this path to work.
     */
    public static FontRegistry sharedFontStateOf(FontHost holder) {
        Presentation presentation = asFontHolder(holder);
        if (presentation != null) {
            return ((FontReplacementSet) presentation.getFontsManager()).getFontRegistry();
        }
        return getSharedFonts();
    }
}
