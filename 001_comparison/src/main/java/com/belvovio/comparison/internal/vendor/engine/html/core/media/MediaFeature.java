/*
 * Base class for single media features, plus the factories that map a feature name to its concrete
 * subclass. The name is normalized and looked up in a fixed keyword list, and the list position
 * picks the subclass in a switch. Each instance keeps the name as given and an optional CSS value.
 * getText rebuilds the parenthesized feature from those two fields. Subclasses supply matches,
 * which tests their parsed value against a layout.
 */
package com.belvovio.comparison.internal.vendor.engine.html.core.media;

import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.AspectRatioFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.ColorFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.ColorIndexFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.DeviceAspectRatioFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.DeviceHeightFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.DeviceWidthFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.GridFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.HeightFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.MaxColorFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.MaxDeviceHeightFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.MaxDeviceWidthFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.MaxHeightFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.MaxResolutionFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.MaxWidthFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.MinColorFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.MinDeviceHeightFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.MinDeviceWidthFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.MinHeightFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.MinResolutionFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.MinWidthFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.MonochromeFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.OrientationFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.ResolutionFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.ScanFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.mediafeatures.WidthFeature;
import com.belvovio.comparison.internal.vendor.engine.html.core.system.lang.StringUtils;
import com.belvovio.comparison.internal.vendor.engine.html.core.system.lang.text.CssStringBuilder;
import com.belvovio.comparison.internal.vendor.engine.html.core.system.util.KeywordList;
import com.belvovio.comparison.internal.dom.DomException;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;

public abstract class MediaFeature extends Expression {
    /**
     * The order here is a contract: both factories switch on the index into this list, so
     * inserting, removing or reordering a name changes which subclass a name produces. For
     * example, "grid" is index 3 and maps to GridFeature.
     */
    private static final KeywordList FEATURE_NAMES = new KeywordList("color", "color-index", "monochrome", "grid",
            "width", "min-width", "max-width",
            "height", "min-height", "max-height",
            "device-width", "min-device-width", "max-device-width",
            "device-height", "min-device-height", "max-device-height",
            "orientation", "aspect-ratio", "device-aspect-ratio",
            "min-color", "max-color", "resolution", "min-resolution", "max-resolution", "scan");

    /**
     * Kept exactly as passed in, not normalized, so getText echoes the caller's spelling.
     */
    private String featureName;
    /**
     * Stays null when the one-argument constructor is used, and getText then prints no value.
     */
    private CssValue featureValue;

    protected MediaFeature(String name) {
        featureName = name;
    }

    protected MediaFeature(String name, CssValue value) {
        this(name);
        featureValue = value;
    }

    /**
     * Builds a feature written without a value, such as "(color)". Only the first four names
     * (color, color-index, monochrome, grid) are accepted. Every other name, including "width",
     * yields null here.
     */
    public static MediaFeature parseFeature(String name) {
        try {
            // An unknown name gives an index outside 0..3 (for a missing name, presumably a
            // negative one), so it falls through to default and the method returns null.
            switch (FEATURE_NAMES.indexOf(StringUtils.normalize(name))) {
                case 0:
                    return new ColorFeature(name);
                case 1:
                    return new ColorIndexFeature(name);
                case 2:
                    return new MonochromeFeature(name);
                case 3:
                    return new GridFeature(name);
                default:
                    return null;
            }
        } catch (DomException ex) {
            return null;
        }
    }

    /**
     * Builds a feature that has a value, such as "(min-width: 600px)". All 25 names are handled,
     * and each case number equals the name's index in FEATURE_NAMES. For example, "max-width" is
     * index 6 and becomes MaxWidthFeature.
     */
    public static MediaFeature createFeature(String name, CssValue value) {
        try {
            // The original name, not the normalized one, is passed on to the subclass, so the
            // stored text keeps the input's case and spacing.
            switch (FEATURE_NAMES.indexOf(StringUtils.normalize(name))) {
                case 0:
                    return new ColorFeature(name, value);
                case 1:
                    return new ColorIndexFeature(name, value);
                case 2:
                    return new MonochromeFeature(name, value);
                case 3:
                    return new GridFeature(name, value);
                case 4:
                    return new WidthFeature(name, value);
                case 5:
                    return new MinWidthFeature(name, value);
                case 6:
                    return new MaxWidthFeature(name, value);
                case 7:
                    return new HeightFeature(name, value);
                case 8:
                    return new MinHeightFeature(name, value);
                case 9:
                    return new MaxHeightFeature(name, value);
                case 10:
                    return new DeviceWidthFeature(name, value);
                case 11:
                    return new MinDeviceWidthFeature(name, value);
                case 12:
                    return new MaxDeviceWidthFeature(name, value);
                case 13:
                    return new DeviceHeightFeature(name, value);
                case 14:
                    return new MinDeviceHeightFeature(name, value);
                case 15:
                    return new MaxDeviceHeightFeature(name, value);
                case 16:
                    return new OrientationFeature(name, value);
                case 17:
                    return new AspectRatioFeature(name, value);
                case 18:
                    return new DeviceAspectRatioFeature(name, value);
                case 19:
                    return new MinColorFeature(name, value);
                case 20:
                    return new MaxColorFeature(name, value);
                case 21:
                    return new ResolutionFeature(name, value);
                case 22:
                    return new MinResolutionFeature(name, value);
                case 23:
                    return new MaxResolutionFeature(name, value);
                case 24:
                    return new ScanFeature(name, value);
                // A name that is not in the list gives null rather than an exception. Callers must
                // check for null before using the result.
                default:
                    return null;
            }
        } catch (DomException ex) {
            return null;
        }
    }

    @Override
    public String getText() {
        // The output is "(name)" without a value, or "(name: text)" with one. For example, name
        // "min-width" with a value whose CSS text is "600px" gives "(min-width: 600px)".
        CssStringBuilder sb = new CssStringBuilder();
        sb.append("(");
        sb.append(featureName);
        if (featureValue != null) {
            sb.appendFormat(": {0}", featureValue.getCSSText());
        }
        sb.append(")");
        return sb.toString();
    }
}
