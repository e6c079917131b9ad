/*
 * Collects PDF optimization flags, all false by default, together with nested image compression
 * options. all() returns an instance with duplicate-stream linking and the removal of unused
 * objects and streams switched on.
 */
package com.belvovio.comparison.internal.c.a.pd.optimization;

public class OptimizationOptions
{
    /**
     * Its getter and setter are spelled LinkDuplcateStreams, so searches for the field name will
     * miss them.
     */
    private boolean linkDuplicateStreams = false;
    private boolean removeUnusedStreams = false;
    private boolean removeUnusedObjects = false;
    /**
     * unembedFonts, allowReusePageContent and removePrivateInfo have getters but no setters, so in
     * the shown code they are always false.
     */
    private boolean unembedFonts = false;
    private boolean allowReusePageContent = false;
    private boolean removePrivateInfo = false;
    /**
     * Created once per instance and returned directly by getImageCompressionOptions, so every
     * caller receives this same object.
     */
    private ImageCompressionOptions imageCompressionOptions = new ImageCompressionOptions();

    public final boolean getLinkDuplcateStreams()
    {
        return linkDuplicateStreams;
    }

    public final void setLinkDuplcateStreams(boolean value)
    {
        linkDuplicateStreams = value;
    }

    public final boolean getAllowReusePageContent()
    {
        return allowReusePageContent;
    }

    public final boolean getRemoveUnusedStreams()
    {
        return removeUnusedStreams;
    }

    public final void setRemoveUnusedStreams(boolean value)
    {
        removeUnusedStreams = value;
    }

    public final boolean getRemoveUnusedObjects()
    {
        return removeUnusedObjects;
    }

    public final void setRemoveUnusedObjects(boolean value)
    {
        removeUnusedObjects = value;
    }

    public final ImageCompressionOptions getImageCompressionOptions()
    {
        return imageCompressionOptions;
    }

    /**
     * Reads through to the nested options; with their fixed defaults this returns 6000.
     */
    public final int getMaxResoultion()
    {
        return getImageCompressionOptions().getMaxResolution();
    }

    public final boolean getUnembedFonts()
    {
        return unembedFonts;
    }

    public final boolean getRemovePrivateInfo()
    {
        return removePrivateInfo;
    }

    /**
     * Flags that are not set here, such as unembedFonts and removePrivateInfo, keep their false
     * defaults.
     */
    public static OptimizationOptions all()
    {
        OptimizationOptions options = new OptimizationOptions();
        options.setLinkDuplcateStreams(true);
        options.setRemoveUnusedObjects(true);
        options.setRemoveUnusedStreams(true);

        return options;
    }
}
