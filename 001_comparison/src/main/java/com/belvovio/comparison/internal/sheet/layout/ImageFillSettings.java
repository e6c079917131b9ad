/*
 * Holds picture and page-setup values, most with defaults, and copies them onto a PictureNonVisual
 * in applyTo; the image source goes into the picture's resource info. A URL source is loaded from
 * the resource container when it names an entry there, and otherwise kept as a file name. The
 * repeat and position keyword strings become small integer codes through one shared keyword table.
 * normalizeAlignment overwrites alignment from the two offsets, so it only affects output when
 * called before applyTo.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.platform.collections.lookup.KeywordTable;

class ImageFillSettings {
    String imagePath;

    int alignment = 9;

    double offsetX;

    double offsetY;

    int fitMode;

    int orientation = 1;

    double marginTop = 0.7874;

    double marginRight = 0.7874;

    double marginBottom = 0.7874;

    double marginLeft = 0.7874;

    double headerMarginTop = 0.2953;

    double headerMarginBottom = 0.2953;

    double footerMarginTop = 0.0984;

    double footerMarginBottom = 0.0984;

    int zIndex = -1;

    boolean autoSize = true;

    /**
     * Chooses what applyTo sends: true sends only scalePercent, false sends only positionX and
     * positionY.
     */
    boolean usePercentScale = true;

    double scalePercent = 100;

    double positionX = 0;

    double positionY = 0;

    boolean hidden;

    boolean locked;

    int rotation = 0;

    boolean printGrid;

    boolean printHeadings;

    boolean tiled;

    boolean centered;

    String imageData;

    String imageUrl;

    String repeatSpec;

    String positionSpec;

    String positionXSpec;

    String positionYSpec;

    /**
     * Index order matters: parseSizing reads indexes 0 and 1, and parsePosition maps indexes 2 to
     * 10 to codes 0 to 8.
     */
    private static final KeywordTable KEYWORDS = new KeywordTable(
        "no-repeat",
        "stretch",
        "top left",
        "top center",
        "top right",
        "center left",
        "center center",
        "center right",
        "bottom left",
        "bottom center",
        "bottom right"
    );

    void normalizeAlignment()
    {
        // Orientation 0 passes the offsets swapped (Y first); every other orientation passes them
        // as stored.
        if (this.orientation == 0)
            this.alignment = PaperSizes.fromDimensions(this.offsetY, this.offsetX);
        else
            this.alignment = PaperSizes.fromDimensions(this.offsetX, this.offsetY);
    }

    void applyTo(
        com.belvovio.comparison.internal.sheet.layout.resources.ResourceContainer container,
        PictureNonVisual p) throws Exception
    {
        if (this.usePercentScale)
        {
            // Percentages outside 10..400 are dropped, leaving the picture's scale unchanged (450
            // sets nothing); the int cast truncates, so 99.9 is sent as 99.
            if (this.scalePercent >= 10.0 && this.scalePercent <= 400.0)
                p.setScale((int) this.scalePercent);
        }
        else
        {
            p.setPositionY((int)this.positionY);
            p.setPositionX((int)this.positionX);
        }

        p.setAlignment(this.alignment);

        p.setOrientation(this.orientation);

        p.setRotation(this.rotation);

        p.setHidden(this.hidden);

        p.setLocked(this.locked);

        p.setMarginRight(this.marginRight);
        p.setMarginLeft(this.marginLeft);
        // Header and footer values are sent as sums with the page margins; with defaults, footer
        // top is 0.7874 + 0.0984 = 0.8858 and header top is 0.7874 + 0.2953 = 1.0827.
        p.setFooterTop(this.marginTop + this.footerMarginTop);
        p.setFooterBottom(this.marginBottom + this.footerMarginBottom);
        p.setHeaderTop(this.marginTop + this.headerMarginTop);
        p.setHeaderBottom(this.marginBottom + this.headerMarginBottom);
        p.setTiled(this.tiled);

        // zIndex is sent only when autoSize is off, so with defaults the -1 is never passed.
        if (this.autoSize == false)
            p.setZIndex(this.zIndex);

        // The flag is inverted: centered true passes 0, false passes 1.
        p.setCentering(this.centered ? 0 : 1);
        p.setPrintHeadings(this.printHeadings);
        p.setPrintGrid(this.printGrid);

        if (this.imageUrl != null)
        {
            ResourceInfo2 info = p.getResourceInfo();

            if (container.findEntry(this.imageUrl) == null)
            {
                String fn = this.imageUrl;
                if (fn.startsWith("file:///"))
                    fn = fn.substring("file:///".length());
                info.fileName = fn;
            }
            else
                info.data = ResourceLoader.load(container, this.imageUrl, false);

            info.startIndex = 2;
            info.offset = this.parseSizing(this.positionYSpec);
            info.length = this.parsePosition(this.positionXSpec);
            info.mode = this.repeatSpec;
            info.event = this.positionSpec;
        }
        else if (this.imageData != null)
        {
            // Reached only when imageUrl is null; with both sources null the resource info is not
            // touched.
            p.getResourceInfo().startIndex = 1;
            p.getResourceInfo().source = FillParser.parse(this.imageData);
        }
    }

    /**
     * Null and unknown strings both give 2.
     */
    int parseSizing(String s)
    {
        if (s == null)
            return 2;

        switch (KEYWORDS.indexOf(s))
        {
            case 0:
                return 0;

            case 1:
                return 1;

            default:
                return 2;
        }
    }

    /**
     * Unrecognised strings, including the two sizing keywords, give 0, the same code as "top
     * left"; "center left" (index 5) gives 3.
     */
    int parsePosition(String s)
    {
        switch (KEYWORDS.indexOf(s))
        {
            case 2:
                return 0;

            case 3:
                return 1;

            case 4:
                return 2;

            case 5:
                return 3;

            case 6:
                return 4;

            case 7:
                return 5;

            case 8:
                return 6;

            case 9:
                return 7;

            case 10:
                return 8;

            default:
                return 0;
        }
    }
}
