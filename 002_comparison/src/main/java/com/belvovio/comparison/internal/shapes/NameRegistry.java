/*
 * Hands out names for an SvgExporter and holds string-keyed lookup tables beside them. resolveName
 * and nextName share one per-base counter table, so for a given base they draw from the same
 * sequence: each call that creates a name bumps that base's count and appends HexFormatter.format
 * of the new count to the base. resolveName also caches its result per id, so repeat calls with
 * the same id return the first name. createClipName uses a separate single counter for all clip
 * names and records each name against its source.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.bits.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.lang.HexFormatter;
import com.belvovio.comparison.internal.shapes.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageFormat2;
import com.belvovio.comparison.internal.shapes.util.collections.Dictionary;

final class NameRegistry
{
    public NameRegistry(SvgExporter owner)
    {
        this.usageCounts = new Dictionary();
        this.resolvedNames = new Dictionary();
        this.owner = owner;
        this.shapes = new Dictionary();
        this.fontsByName = new Dictionary();
        this.generatedNames = new Dictionary();
        this.brushes = new Dictionary();
        this.pens = new Dictionary();
        this.textRuns = new Dictionary();
        this.images = new Dictionary();
        this.records = new Dictionary();
        this.attributes = new Dictionary();
    }

    SvgExporter getOwner()
    {
        return owner;
    }

    public int getRevision()
    {
        return revision;
    }

    public void setRevision(int value)
    {
        this.revision = value;
    }

    /**
     * The counter is read before it is incremented, so the first clip name uses 0 and each later
     * call uses the next value. nameCounter is never reset, so one registry does not repeat a clip
     * name until the int wraps.
     */
    public String createClipName(String source)
    {
        String name = StringUtil.combine("clp_", BitOps.toString(nameCounter++));
        generatedNames.addItem(name, source);
        return name;
    }

    /**
     * Only a miss on id creates a name; a hit returns the cached name even if baseName differs
     * from the one used the first time. Example: with no prior use of base "g", the count goes
     * from 0 to 1 and the name is "g" followed by HexFormatter.format(1); a later resolveName or
     * nextName on "g" then gets count 2.
     */
    String resolveName(String id, String baseName)
    {
        String[] found = {null};
        boolean missing = !resolvedNames.tryGetValue(id, found);
        String name = found[0];
        int counter;

        if (missing)
        {
            // A base with no entry keeps the preset 0 here, so its first generated name uses 1.
            Integer[] counts = {0};
            usageCounts.tryGetValue(baseName, counts);
            counter = counts[0];
            usageCounts.set_Item(baseName, ++counter);
            name = StringUtil.concat(baseName, HexFormatter.format(counter));
            resolvedNames.set_Item(id, name);
        }
        return name;
    }

    String nextName(String baseName)
    {
        int counter;

        Integer[] counts = {0};
        usageCounts.tryGetValue(baseName, counts);
        counter = counts[0];
        usageCounts.set_Item(baseName, ++counter);
        return StringUtil.concat(baseName, HexFormatter.format(counter));
    }

    // Internal fields
    private final SvgExporter owner;
    final Dictionary<String, ShapeEntry> shapes;
    final Dictionary<String, SvgDefinitions.MarkerEntry> fontsByName;
    private final Dictionary<String, String> generatedNames;
    final Dictionary<String, SvgDefinitions.LinearGradientEntry> brushes;
    final Dictionary<String, SvgDefinitions.RadialGradientEntry> pens;
    final Dictionary<String, SvgDefinitions.ImageEntry> textRuns;
    final Dictionary<String, SvgDefinitions.ImageEntry> images;
    final Dictionary<String, ResourceEntry> records;
    final Dictionary<String, Object> attributes;
    private int nameCounter;
    private int revision;
    private final Dictionary<String, Integer> usageCounts;
    private final Dictionary<String, String> resolvedNames;

    // ── Nested types ───────────────────────────────────────────────

    static final class ResourceEntry
    {
        public String key;
        public int kind;
        public int width;
        public int height;
        public int depth;
        public Transform transform;

        public ResourceEntry(String key, int kind, int width, int height, int depth, Transform transform)
        {
            this.key = key;
            this.kind = kind;
            this.width = width;
            this.height = height;
            this.depth = depth;
            this.transform = transform;
        }
    }

    static final class ShapeEntry
    {
        public LazyImage brush;
        public int left;
        public int top;
        public ImageFormat2 pen;

        public ShapeEntry(LazyImage brush, int left, int top, ImageFormat2 pen)
        {
            this.brush = brush;
            this.left = left;
            this.top = top;
            this.pen = pen;
        }
    }
}
