package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.Sequence;
import com.belvovio.comparison.internal.c.a.cd.f.units.Measurable;
import com.belvovio.comparison.internal.codec.imaging.graphics.fileformats.ObserverPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadDrawTypeMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.ScaleType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.JavaDictionary;
import com.belvovio.comparison.internal.codec.imaging.graphics.fileformats.shx.ShxCodePage;
import com.belvovio.comparison.internal.codec.imaging.graphics.system.Delegate;
import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/// <summary>
/// Represents vector image loading options.
/// </summary>
public class CadSettings extends PageSettings implements Measurable {
    /// <summary>
    /// Print mode
    /// </summary>
    private PrintMode printMode = PrintMode.AsPrint;

    /// <summary>
    /// The observer point
    /// </summary>
    private ObserverPoint observerPoint = new ObserverPoint();

    /// <summary>
    /// The draw type Mode
    /// </summary>
    private CadDrawTypeMode drawTypeMode = CadDrawTypeMode.UseDrawColor;

    /**
     * Drawings are shrunk to fit unless setScaleType changes this.
     */
    private ScaleType scaleType = ScaleType.ShrinkToFit;

    /**
     * The list of layers.
     */
    private ItemList<String> layers = new ItemList<>();

    /// <summary>
    /// List ofEmbedded Text Styles .
    /// </summary>
    private String[] textStyles;

    /**
     * The dictionary of block definitions.
     */
    private JavaDictionary<String, Sequence> blockDefinitions = new JavaDictionary<>();

    /// <summary>
    /// Shx Font Name.
    /// </summary>
    private String[] shxFonts;

    /**
     * Layers are shown by default, and modelSpace false means layout space is printed as well.
     */
    private boolean showLayers = true;

    /// <summary>
    /// Specifies whether model space only is printed.
    /// </summary>
    private boolean modelSpace = false;

    /// <summary>
    /// The name of the CAD drawing.
    /// </summary>
    private String drawingName;

    private LineCaps settings;

    /// <summary>
    /// Gets or sets a value to specifiy the scale.
    /// </summary>
    private float scaleFactor = 0.9948f;

    private ColorQualityOptions options = new ColorQualityOptions();

    private boolean loaded;

    /**
     * blocks and resources start as empty maps, so getBlocks and getResources never return null
     * from a fresh instance.
     */
    private CadMap<String, InputSource2> blocks = new Dictionary2<>();

    private CadMap<String, InputSource2> resources = new Dictionary2<>();

    /**
     * codePages, textStyles, shxFonts and settings stay null until assigned.
     */
    private List<ShxCodePage> codePages;

    private ShadingMode fillMode = ShadingMode.Solid;

    private CadRenderMode renderMode = CadRenderMode.Vector;

    /**
     * Null means no load callback.
     */
    public LoadHandler loadHandler = null;

    public float getScaleFactor() {
        return scaleFactor;
    }

    public LineCaps getSettings() {
        return settings;
    }

    /**
     * Gets the observer point.
     */
    public ObserverPoint getObserverPoint() {
        return observerPoint;
    }

    public boolean isShowLayers() {
        return showLayers;
    }

    public List<String> getLayers() {
        // Converts the same layers held by getLayerList.
        return ItemList.toJava(getLayerList());
    }

    public ItemList<String> getLayerList() {
        return layers;
    }

    public String[] getTextStyles() {
        return textStyles;
    }

    /**
     * Gets the block definitions.
     * @return  Gets the dictionary of block
     */
    public final Map<String, Sequence> getBlockDefinitions() {
        return blockDefinitions.get();
    }

    /**
     * Gets the draw type Mode
     */
    public CadDrawTypeMode getDrawTypeMode() {
        return drawTypeMode;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType value) {
        scaleType = value;
    }

    /**
     * Gets a value indicating whether print model space only; otherwise, print model space as well as layout space.
     */
    public boolean isModelSpace() {
        return modelSpace;
    }

    /**
     * Gets the name of the CAD drawing.
     */
    public String getDrawingName() {
        return this.drawingName;
    }
    public final ColorQualityOptions getOptions() {
        return this.options;
    }

    /**
     * Gets a value indicating whether the data is loaded.
     */
    public final boolean isLoaded() {
        return loaded;
    }

    /// <summary>
    /// Gets the name of the CAD shx fonts.
    /// </summary>
    public final String[] getShxFonts() {
        return shxFonts;
    }

    public final CadMap<String, InputSource2> getBlocks() {
        return blocks;
    }

    /**
     * Builds a new map on each call and calls toInputStream once per entry. It returns an empty
     * map, never null, when resources is null or empty.
     */
    public final Map<String, InputStream> getResourceStreams() {
        CadMap<String, InputSource2> source = this.getResources();
        Map<String, InputStream> result = new HashMap<>();
        if (source != null && source.size() > 0) {
            for (KeyValuePair2<String, InputSource2> item : source) {
                // A null InputSource2 value would throw NullPointerException here.
                result.put(item.getKey(), item.getValue().toInputStream());
            }
        }
        return result;
    }

    public final CadMap<String, InputSource2> getResources() {
        return resources;
    }

    public final List<ShxCodePage> getCodePages() {
        return codePages;
    }

    /**
     * Gets value defines polygon shading mode.
     */
    public final ShadingMode getFillMode() {
        return fillMode;
    }

    /**
     * Gets value defines the print mode.
     */
    public final PrintMode getPrintMode() {
        return printMode;
    }

    /**
     * Gets CAD entities render mode.
     */
    public final CadRenderMode getRenderMode() {
        return renderMode;
    }

    /**
     * Subclasses receive the ItemHolder of loaded items through onLoad.
     */
    public abstract static class LoadHandler extends Delegate {
        /// <summary>
        /// Called with the holder of the loaded items.
        /// </summary>
        /// <param name="holder">The holder.</param>
        public abstract void onLoad(ItemHolder holder);
    }
}
