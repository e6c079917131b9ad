/*
 * Turns an SVG filter element and its child elements into a FilterDefinition holding filter
 * primitives, and registers it in a caller-supplied dictionary under its id. readFilter sets the
 * filter's region, adds it to the dictionary, then passes each child to createPrimitive.
 * createPrimitive picks a primitive type by the element's name, reads that type's attributes
 * through small parse helpers, and then applies the shared region, input, id and result. Element
 * names, input keywords and enumeration words are all looked up in one keyword table, and every
 * switch in the file depends on the positions of its entries. Inputs are resolved against the
 * primitives already added to the same filter, so the order of the children matters.
 */
package com.belvovio.comparison.internal.external.imaging.engine.internal.svg;

import com.belvovio.comparison.internal.external.imaging.engine.system.Disposable;
import com.belvovio.comparison.internal.external.imaging.engine.system.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.external.imaging.engine.system.collections.generic.OrderedDictionary;
import com.belvovio.comparison.internal.external.imaging.engine.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.external.imaging.engine.internal.arrays.ArrayUtils;
import com.belvovio.comparison.internal.external.imaging.engine.internal.dom.XmlElement;
import com.belvovio.comparison.internal.external.imaging.engine.internal.drawing.ArgbColor;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.BlendMode;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.BlendPrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.ColorMatrixPrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.ColorMatrixType;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.ComponentTransferPrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.CompositeOperator;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.CompositePrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.ConvolveMatrixPrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.DiffuseLightingPrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.DisplacementMapPrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.DistantLight;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.DropShadowPrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.EdgeMode;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.FilterDefinition;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.FilterInput;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.FilterRegion;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.FloodPrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.GaussianBlurPrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.ImagePrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.InputBindingPrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.LengthUnit;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.LightSource;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.MergeNode;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.MergePrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.MorphologyOperator;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.MorphologyPrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.OffsetPrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.PointLight;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.SpecularLightingPrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.SpotLight;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.TilePrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.TransferFunction;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.TransferFunctionType;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.TurbulencePrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.filters.TurbulenceType;
import com.belvovio.comparison.internal.external.imaging.engine.internal.globalization.CultureInfo;
import com.belvovio.comparison.internal.external.imaging.engine.internal.graphics.ColorValue;
import com.belvovio.comparison.internal.external.imaging.engine.internal.graphics.ResourceCache;
import com.belvovio.comparison.internal.external.imaging.engine.internal.lists.FloatList;
import com.belvovio.comparison.internal.external.imaging.engine.internal.nodes.XmlNodeList;
import com.belvovio.comparison.internal.external.imaging.engine.internal.primitives.FilterPrimitive;
import com.belvovio.comparison.internal.external.imaging.engine.internal.runtime.Operators;
import com.belvovio.comparison.internal.external.imaging.engine.internal.runtime.StringSwitchMap;
import com.belvovio.comparison.internal.external.imaging.engine.internal.text.NumberParser;
import com.belvovio.comparison.internal.external.imaging.engine.internal.text.StringUtils;

import java.util.Iterator;

/**
 * <para>Parses SVG filter elements from an XML node tree and
 * converts them and their primitive children into {@link FilterDefinition} objects.</para>
 */
final class FilterPrimitiveParser {

    /**
     * Single lookup table for element names, input keywords, blend modes and operator words;
     * getIndex yields an entry's position, and each case number in this file's switches is that
     * position (0 is feGaussianBlur, 17 to 20 are feFuncR to feFuncA, 21 to 26 the input keywords,
     * 27 to 42 the blend modes, 54 to 56 the light elements). Inserting or reordering entries
     * shifts every later case, so new words belong at the end. Input keywords and most enum words
     * are lowercased before lookup, while element names and fractalNoise are looked up as written.
     */
    private static final StringSwitchMap filterKeywords = new StringSwitchMap(
            "feGaussianBlur", "feFlood", "feBlend", "feOffset", "feComposite",
            "feTile", "feDisplacementMap", "feMerge", "feImage",
            "feConvolveMatrix", "feSpecularLighting", "feDiffuseLighting",
            "feDropShadow", "feMorphology", "feTurbulence", "feColorMatrix",
            "feComponentTransfer",
            "feFuncR", "feFuncG", "feFuncB", "feFuncA",
            "sourcegraphic", "sourcealpha", "backgroundimage", "backgroundalpha",
            "fillpaint", "strokepaint",
            "normal", "multiply", "screen", "overlay", "darken", "lighten",
            "colordodge", "colorburn", "hardlight", "softlight", "difference",
            "exclusion", "hue", "saturation", "color", "luminosity",
            "fractalNoise", "dilate", "over", "in", "out", "atop", "xor", "arithmetic",
            "saturate", "huerotate", "luminancetoalpha",
            "feDistantLight", "fePointLight", "feSpotLight");

    /**
     * Private, so no instances are created outside this class; every member is static.
     */
    private FilterPrimitiveParser() {
    }

    /**
     * <para>Reads a {@code <filter>} element and adds it to the collection.</para>
     *
     * @param node   The filter element.
     * @param target The target collection, keyed by filter id.
     * @param owner  The context used to resolve colours.
     * @param cache  Not used.
     */
    public static void readFilter(XmlElement node, OrderedDictionary<String, FilterDefinition> target, SvgContext owner, ResourceCache cache) {
        // The region is read first and the filter is registered under its id before any child is
        // parsed, so the dictionary already holds the definition while its primitives are being
        // added. The id is whatever the attribute map holds for id and is used unchanged as the
        // key.
        FilterDefinition filter = new FilterDefinition();
        String id = (String) node.getAttributes().get("id");

        // FilterDefinition is treated as a FilterRegion here, so the x, y, width and height of the
        // filter element get the same per-attribute unit handling as each primitive.
        applyRegion(node, (FilterRegion) filter);

        target.addItem(id, filter);

        // Every child is cast to XmlElement and handled strictly in document order. Unrecognised
        // elements give null and are skipped. Each recognised one is added before the next child
        // is parsed, which is what lets resolveInput find an earlier sibling through
        // filter.getPrimitive when a later one names it.
        XmlNodeList children = node.children;
        int count = children.getCount();
        for (int i = 0; i < count; i++) {
            XmlElement child = (XmlElement) children.get(i);
            FilterPrimitive primitive = createPrimitive(child, filter, owner);
            if (primitive != null) {
                filter.getPrimitives().addItem(primitive);
            }
        }
    }

    /**
     * <para>Creates a primitive instance from an XML element node.
     * Returns {@code null} for unrecognized elements.</para>
     */
    private static FilterPrimitive createPrimitive(XmlElement node, FilterDefinition filter, SvgContext owner) {
        FilterPrimitive p = null;

        // A name with no matching case leaves p null; null skips all the common setup below and is
        // returned to readFilter as is.
        int keyword = filterKeywords.getIndex(node.name);
        switch (keyword) {
            case 0: { // feGaussianBlur
                // Example: stdDeviation "2 3" gives X 2 and Y 3, "4" gives 4 for both, and a
                // missing attribute gives an empty list and so 0 for both.
                float[] sd = parseNumberList(node.getAttribute("stdDeviation"));
                float sdX = sd.length > 0 ? sd[0] : 0f;
                float sdY = sd.length > 1 ? sd[1] : sdX;
                GaussianBlurPrimitive blur = new GaussianBlurPrimitive();
                blur.setStdDeviationX(sdX);
                blur.setStdDeviationY(sdY);
                blur.setEdgeMode(parseEdgeMode(node.getAttribute("edgeMode")));
                p = blur;
                break;
            }
            case 1: { // feFlood
                String floodStr = node.getAttribute("flood-color");
                // The colour string goes through the owner's converter and is stored as a packed
                // ARGB value; flood-opacity is kept separately and is not folded into the colour.
                ColorValue floodColor = owner.getColorConverter().parse(floodStr).toColorValue();
                FloodPrimitive flood = new FloodPrimitive();
                flood.setFloodColor(floodColor.toArgb());
                flood.setFloodOpacity(NumberConverter.parseFloat(node.getAttribute("flood-opacity")));
                p = flood;
                break;
            }
            case 2: { // feBlend
                // in2 is both resolved to a FilterInput kind and passed by its raw text to
                // bindInput with the filter; the shared block at the end does the same for in, but
                // only when in resolves to Filter.
                String in2Str = node.getAttribute("in2");
                FilterInput in2Source = resolveInput(in2Str, filter);
                BlendPrimitive blend = new BlendPrimitive();
                blend.setInput2(in2Source);
                blend.setMode(parseBlendMode(node.getAttribute("mode")));
                ((InputBindingPrimitive) blend).bindInput(in2Str, filter);
                p = blend;
                break;
            }
            case 3: { // feOffset
                OffsetPrimitive offset = new OffsetPrimitive();
                offset.setDx(NumberConverter.parseFloat(node.getAttribute("dx")));
                offset.setDy(NumberConverter.parseFloat(node.getAttribute("dy")));
                p = offset;
                break;
            }
            case 4: { // feComposite
                // Same two-step in2 handling as feBlend; the four k values are read whatever the
                // operator is, and parseCompositeOperator falls back to Over for a missing or
                // unknown word.
                String in2Str = node.getAttribute("in2");
                FilterInput in2Source = resolveInput(in2Str, filter);
                CompositePrimitive comp = new CompositePrimitive();
                comp.setInput2(in2Source);
                comp.setOperator(parseCompositeOperator(node.getAttribute("operator")));
                comp.setK1(NumberConverter.parseFloat(node.getAttribute("k1")));
                comp.setK2(NumberConverter.parseFloat(node.getAttribute("k2")));
                comp.setK3(NumberConverter.parseFloat(node.getAttribute("k3")));
                comp.setK4(NumberConverter.parseFloat(node.getAttribute("k4")));
                ((InputBindingPrimitive) comp).bindInput(in2Str, filter);
                p = comp;
                break;
            }
            case 5: { // feTile
                // feTile reads no attributes of its own; its region, in, id and result come from
                // the shared block after the switch.
                TilePrimitive tile = new TilePrimitive();
                p = tile;
                break;
            }
            case 6: { // feDisplacementMap
                // The channel selectors are stored as the raw attribute text, not converted to an
                // enum here.
                String in2Str = node.getAttribute("in2");
                FilterInput in2Source = resolveInput(in2Str, filter);
                DisplacementMapPrimitive disp = new DisplacementMapPrimitive();
                disp.setInput2(in2Source);
                disp.setScale(NumberConverter.parseFloat(node.getAttribute("scale")));
                disp.setXChannelSelector(node.getAttribute("xChannelSelector"));
                disp.setYChannelSelector(node.getAttribute("yChannelSelector"));
                ((InputBindingPrimitive) disp).bindInput(in2Str, filter);
                p = disp;
                break;
            }
            case 7: { // feMerge
                // Only feMergeNode children contribute; each one resolves and binds its own in
                // value.
                MergePrimitive merge = new MergePrimitive();
                merge.setNodes(createMergeNodes(node, filter));
                p = merge;
                break;
            }
            case 8: { // feImage
                ImagePrimitive feImg = new ImagePrimitive();
                // The href is taken from the attribute named exactly xlink:href and stored as
                // text; no image is loaded here.
                feImg.setHref(node.getAttribute("xlink:href"));
                p = feImg;
                break;
            }
            case 9: { // feConvolveMatrix
                // Order values are parsed as floats and converted with Operators.toInt, so "3 5"
                // gives orderX 3 and orderY 5, and an empty or missing order leaves both at 0.
                float[] order = parseNumberList(node.getAttribute("order"));
                int[] orderInt = new int[order.length];
                int idx = 0;
                for (float orderVal : order) {
                    orderInt[idx++] = Operators.toInt(orderVal);
                }
                ConvolveMatrixPrimitive conv = new ConvolveMatrixPrimitive();
                // A single "order" value applies to both orderX and orderY.
                // For example "3" gives 3 and 3.
                conv.setOrderX(orderInt.length > 0 ? orderInt[0] : 0);
                conv.setOrderY(orderInt.length > 1 ? orderInt[1] : (orderInt.length > 0 ? orderInt[0] : 0));
                // kernelMatrix uses the same space-or-comma list reader, so "1 0 1" and "1,0,1"
                // give the same three numbers.
                conv.setKernelMatrix(parseNumberList(node.getAttribute("kernelMatrix")));
                conv.setDivisor(NumberConverter.parseFloat(node.getAttribute("divisor")));
                conv.setBias(NumberConverter.parseFloat(node.getAttribute("bias")));
                conv.setTargetX(Operators.toInt(NumberConverter.parseFloat(node.getAttribute("targetX"))));
                conv.setTargetY(Operators.toInt(NumberConverter.parseFloat(node.getAttribute("targetY"))));
                conv.setEdgeMode(parseEdgeMode(node.getAttribute("edgeMode")));
                // preserveAlpha is true only for the exact lowercase text true; any other text or
                // a missing attribute gives false.
                conv.setPreserveAlpha("true".equals(node.getAttribute("preserveAlpha")));
                p = conv;
                break;
            }
            case 10: { // feSpecularLighting
                SpecularLightingPrimitive specLight = new SpecularLightingPrimitive();
                // Both lighting primitives take their light from the element's first child via
                // createLightSource, which returns null when that child is not a recognised light
                // element.
                specLight.setSurfaceScale(NumberConverter.parseFloat(node.getAttribute("surfaceScale")));
                specLight.setSpecularConstant(NumberConverter.parseFloat(node.getAttribute("specularConstant")));
                specLight.setSpecularExponent(NumberConverter.parseFloat(node.getAttribute("specularExponent")));
                String lightingColorStr = node.getAttribute("lighting-color");
                // Unlike feFlood, the lighting colour is converted straight to ARGB with no
                // ColorValue step.
                specLight.setLightingColor(owner.getColorConverter().parse(lightingColorStr).toArgb());
                specLight.setLightSource(createLightSource(node));
                p = specLight;
                break;
            }
            case 11: { // feDiffuseLighting
                DiffuseLightingPrimitive diffLight = new DiffuseLightingPrimitive();
                diffLight.setSurfaceScale(NumberConverter.parseFloat(node.getAttribute("surfaceScale")));
                diffLight.setDiffuseConstant(NumberConverter.parseFloat(node.getAttribute("diffuseConstant")));
                String lightingColorStr = node.getAttribute("lighting-color");
                diffLight.setLightingColor(owner.getColorConverter().parse(lightingColorStr).toArgb());
                diffLight.setLightSource(createLightSource(node));
                p = diffLight;
                break;
            }
            case 12: { // feDropShadow
                // The standard deviation follows the same one-or-two number rule as
                // feGaussianBlur: "3" gives 3 for both X and Y.
                float[] sd = parseNumberList(node.getAttribute("stdDeviation"));
                String floodStr = node.getAttribute("flood-color");
                ColorValue floodColor = owner.getColorConverter().parse(floodStr).toColorValue();
                DropShadowPrimitive shadow = new DropShadowPrimitive();
                shadow.setDx(NumberConverter.parseFloat(node.getAttribute("dx")));
                shadow.setDy(NumberConverter.parseFloat(node.getAttribute("dy")));
                shadow.setStdDeviationX(sd.length > 0 ? sd[0] : 0f);
                shadow.setStdDeviationY(sd.length > 1 ? sd[1] : (sd.length > 0 ? sd[0] : 0f));
                // 0xFF & keeps the low eight bits of each channel, so a channel read as -1 becomes
                // 255; the channels are passed in A, R, G, B order to build the packed colour.
                shadow.setFloodColor(new ArgbColor(
                        0xFF & floodColor.getA(), 0xFF & floodColor.getR(),
                        0xFF & floodColor.getG(), 0xFF & floodColor.getB()).toArgb());
                // Here a missing flood-opacity uses the 1f fallback given to parseFloatOrDefault.
                shadow.setFloodOpacity(NumberConverter.parseFloatOrDefault(node.getAttribute("flood-opacity"), 1f));
                p = shadow;
                break;
            }
            case 13: { // feMorphology
                // Radius "2" gives 2 for both axes, "2 4" gives X 2 and Y 4, and a missing radius
                // gives 0 for both.
                float[] radius = parseNumberList(node.getAttribute("radius"));
                MorphologyPrimitive morph = new MorphologyPrimitive();
                morph.setOperator(parseMorphologyOperator(node.getAttribute("operator")));
                morph.setRadiusX(radius.length > 0 ? radius[0] : 0f);
                morph.setRadiusY(radius.length > 1 ? radius[1] : (radius.length > 0 ? radius[0] : 0f));
                p = morph;
                break;
            }
            case 14: { // feTurbulence
                // baseFrequency follows the same X-then-Y rule, so "0.05" sets both to 0.05.
                float[] baseFreq = parseNumberList(node.getAttribute("baseFrequency"));
                TurbulencePrimitive turb = new TurbulencePrimitive();
                turb.setType(parseTurbulenceType(node.getAttribute("type")));
                turb.setBaseFrequencyX(baseFreq.length > 0 ? baseFreq[0] : 0f);
                turb.setBaseFrequencyY(baseFreq.length > 1 ? baseFreq[1] : (baseFreq.length > 0 ? baseFreq[0] : 0f));
                // numOctaves and seed are parsed as floats and then converted with
                // Operators.toInt.
                turb.setNumOctaves(Operators.toInt(NumberConverter.parseFloat(node.getAttribute("numOctaves"))));
                turb.setSeed(Operators.toInt(NumberConverter.parseFloat(node.getAttribute("seed"))));
                // stitchTiles is true only when the text compares equal to stitch under the
                // comparison mode passed to StringUtils.equalsWithComparison; any other text gives
                // false.
                turb.setStitchTiles(StringUtils.equalsWithComparison(node.getAttribute("stitchTiles"), "stitch", (short) 5));
                p = turb;
                break;
            }
            case 15: { // feColorMatrix
                ColorMatrixPrimitive colorMatrix = new ColorMatrixPrimitive();
                // The type defaults to Matrix, and values is kept as the flat parsed number list
                // whatever the type is.
                colorMatrix.setType(parseColorMatrixType(node.getAttribute("type")));
                colorMatrix.setValues(parseNumberList(node.getAttribute("values")));
                p = colorMatrix;
                break;
            }
            case 16: { // feComponentTransfer
                ComponentTransferPrimitive compTransfer = new ComponentTransferPrimitive();
                String inputStr = node.getAttribute("in");
                // This input is set before the children are read; the shared block after the
                // switch sets the input again from the same in attribute.
                compTransfer.setInput(resolveInput(inputStr, filter));
                // Each child is treated as a transfer function: its type decides which attributes
                // are read, and its element name decides which channel receives it. A child with
                // any other name is built and then dropped, and if two children name the same
                // channel the later one wins because the setter is called again.
                Iterator iterator = node.children.iterator();
                try {
                    while (iterator.hasNext()) {
                        XmlNodeList.Entry entry = (XmlNodeList.Entry) iterator.next();
                        XmlElement funcNode = (XmlElement) entry.getValue();
                        // An empty or unknown type gives Identity, which reads no further
                        // attributes since no case below matches it.
                        TransferFunctionType type = parseTransferType(funcNode.getAttribute("type"));
                        TransferFunction fnc = new TransferFunction();
                        fnc.setType(type);
                        switch (type) {
                            case Table:
                            case Discrete: {
                                String tableValuesStr = funcNode.getAttribute("tableValues");
                                if (!StringUtils.isNullOrEmpty(tableValuesStr)) {
                                    // tableValues is split on spaces and commas, so "0 0.5 1"
                                    // gives three entries, one per part.
                                    String[] parts = StringUtils.split(tableValuesStr, new char[]{' ', ','}, (short) 1);
                                    float[] tableVals = new float[parts.length];
                                    for (int i = 0; i < parts.length; i++) {
                                        // The one-element array is the out slot tryParseFloat
                                        // writes into; its content is copied back into
                                        // tableVals[i].
                                        float[] arr = {tableVals[i]};
                                        NumberParser.tryParseFloat(parts[i], 167, CultureInfo.getInvariantCulture(), arr);
                                        tableVals[i] = arr[0];
                                    }
                                    fnc.setTableValues(tableVals);
                                }
                                break;
                            }
                            case Linear:
                                // Linear reads slope and intercept and Gamma reads amplitude,
                                // exponent and offset; attributes that belong to other types are
                                // ignored.
                                fnc.setSlope(NumberConverter.parseFloat(funcNode.getAttribute("slope")));
                                fnc.setIntercept(NumberConverter.parseFloat(funcNode.getAttribute("intercept")));
                                break;
                            case Gamma:
                                fnc.setAmplitude(NumberConverter.parseFloat(funcNode.getAttribute("amplitude")));
                                fnc.setExponent(NumberConverter.parseFloat(funcNode.getAttribute("exponent")));
                                fnc.setOffset(NumberConverter.parseFloat(funcNode.getAttribute("offset")));
                                break;
                        }
                        // The target channel is chosen by the element name, using positions 17 to
                        // 20 of filterKeywords.
                        switch (filterKeywords.getIndex(((XmlElement) entry.getValue()).name)) {
                            case 17: compTransfer.setFuncR(fnc); break; // feFuncR
                            case 18: compTransfer.setFuncG(fnc); break; // feFuncG
                            case 19: compTransfer.setFuncB(fnc); break; // feFuncB
                            case 20: compTransfer.setFuncA(fnc); break; // feFuncA
                        }
                    }
                } finally {
                    // The iterator is disposed in finally only when it implements Disposable, so
                    // the cleanup also runs if reading a child throws.
                    if (Operators.is(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
                p = compTransfer;
                break;
            }
            default:
                break;
        }

        // Shared setup for every recognised primitive: region, in, optional binding, id and
        // result.
        if (p != null) {
            // Region attributes are read per primitive with their own units; absent ones give 0 in
            // Point units.
            applyRegion(node, p);
            String inputStr = node.getAttribute("in");
            // A missing in becomes SourceGraphic; an in that names a primitive already in the
            // filter becomes Filter, and only then is the name passed to bindInput, for primitives
            // that implement InputBindingPrimitive.
            FilterInput inputSource = resolveInput(inputStr, filter);
            p.setInput(inputSource);
            if (Operators.isInstance(p, InputBindingPrimitive.class)
                    && p.getInput() == FilterInput.Filter) {
                Operators.as(p, InputBindingPrimitive.class).bindInput(inputStr, filter);
            }
            // id and result are stored as raw attribute text, after the inputs have been settled.
            p.setId(node.getAttribute("id"));
            p.setResult(node.getAttribute("result"));
        }

        return p;
    }

    /**
     * <para>Applies filter region coordinates to a primitive or filter.</para>
     * <para>Units are read and propagated from each attribute ("x", "y", "width", "height"),
     * not shared across attributes.</para>
     */
    private static void applyRegion(XmlElement node, FilterRegion obj) {
        // One shared out slot carries the unit; resetting it to Point before each call keeps one
        // attribute's Percent from carrying into the next, so x="10%" with width="50" gives
        // Percent for x and Point for width.
        LengthUnit[] u = new LengthUnit[1];

        u[0] = LengthUnit.Point;
        obj.setX(parseCoordinate(node.getRawAttribute("x"), u));
        obj.setXUnit(u[0]);

        u[0] = LengthUnit.Point;
        obj.setY(parseCoordinate(node.getRawAttribute("y"), u));
        obj.setYUnit(u[0]);

        u[0] = LengthUnit.Point;
        obj.setWidth(parseCoordinate(node.getRawAttribute("width"), u));
        obj.setWidthUnit(u[0]);

        u[0] = LengthUnit.Point;
        obj.setHeight(parseCoordinate(node.getRawAttribute("height"), u));
        obj.setHeightUnit(u[0]);
    }

    /**
     * <para>Parses a coordinate value, detecting a "%" after the number for percent units.
     * Sets {@code units[0]} to Percent if a "%" follows the number, Point otherwise.</para>
     */
    private static float parseCoordinate(String s, LengthUnit[] units) {
        // Point is set first so every return path, including the early one for null or empty text,
        // leaves a definite unit.
        units[0] = LengthUnit.Point;
        if (StringUtils.isNullOrEmpty(s)) return 0f;
        String tmp = StringUtils.trim(s);
        // percentPos must be above 0, so "50%" gives Percent and 50, while a string that starts
        // with % is not treated as a percentage and goes to parseFloat as it is.
        int percentPos = StringUtils.indexOf(tmp, "%");
        if (percentPos > 0) {
            units[0] = LengthUnit.Percent;
            tmp = StringUtils.remove(tmp, percentPos);
        }
        return NumberConverter.parseFloat(tmp);
    }

    /**
     * Maps an in or in2 value to a FilterInput kind. Null or empty gives SourceGraphic; the six
     * standard keywords are matched after trimming and lowercasing, so " SourceAlpha " gives
     * SourceAlpha; any other text gives Filter only when filter.getPrimitive finds it, and
     * SourceGraphic otherwise.
     */
    private static FilterInput resolveInput(String value, FilterDefinition filter) {
        if (StringUtils.isNullOrEmpty(value)) {
            return FilterInput.SourceGraphic;
        }
        String key = StringUtils.toLower(StringUtils.trim(value));
        int keyword = filterKeywords.getIndex(key);
        switch (keyword) {
            case 21: return FilterInput.SourceGraphic;   // sourcegraphic
            case 22: return FilterInput.SourceAlpha;     // sourcealpha
            case 23: return FilterInput.BackgroundImage; // backgroundimage
            case 24: return FilterInput.BackgroundAlpha; // backgroundalpha
            case 25: return FilterInput.FillPaint;       // fillpaint
            case 26: return FilterInput.StrokePaint;     // strokepaint
            default: break;
        }

        // This lookup uses the original, untrimmed text, and it can only see primitives readFilter
        // has already added, which are the earlier siblings.
        if (filter != null && filter.getPrimitive(value) != null) {
            return FilterInput.Filter;
        }
        return FilterInput.SourceGraphic;
    }

    /**
     * <para>Parses a blend mode from a string value.
     * Returns Normal if the value is {@code null}.</para>
     */
    private static BlendMode parseBlendMode(String value) {
        // A null mode becomes Normal, as does any other unrecognised text.
        if (value == null) {
            return BlendMode.Normal;
        }
        // Example: " Color-Dodge " is trimmed, loses its hyphen and is lowercased to colordodge,
        // which gives ColorDodge; "soft light" gives SoftLight.
        value = StringUtils.trim(value);
        // Remove hyphens and spaces for matching
        value = StringUtils.toLowerInvariant(StringUtils.replace(StringUtils.replace(value, "-", ""), " ", ""));
        int keyword = filterKeywords.getIndex(value);
        switch (keyword) {
            case 27: return BlendMode.Normal;      // normal
            case 28: return BlendMode.Multiply;    // multiply
            case 29: return BlendMode.Screen;      // screen
            case 30: return BlendMode.Overlay;     // overlay
            case 31: return BlendMode.Darken;      // darken
            case 32: return BlendMode.Lighten;     // lighten
            case 33: return BlendMode.ColorDodge;  // colordodge
            case 34: return BlendMode.ColorBurn;   // colorburn
            case 35: return BlendMode.HardLight;   // hardlight
            case 36: return BlendMode.SoftLight;   // softlight
            case 37: return BlendMode.Difference;  // difference
            case 38: return BlendMode.Exclusion;   // exclusion
            case 39: return BlendMode.Hue;         // hue
            case 40: return BlendMode.Saturation;  // saturation
            case 41: return BlendMode.Color;       // color
            case 42: return BlendMode.Luminosity;  // luminosity
            default: return BlendMode.Normal;
        }
    }

    /**
     * Matches the trimmed text against the EdgeMode constant names ignoring case; null, or any
     * text that matches no constant name, gives None.
     */
    private static EdgeMode parseEdgeMode(String value) {
        if (value == null) {
            return EdgeMode.None;
        }
        value = StringUtils.toLowerInvariant(StringUtils.trim(value));
        for (EdgeMode item : EdgeMode.values()) {
            if (item.name().equalsIgnoreCase(value)) {
                return item;
            }
        }
        return EdgeMode.None;
    }

    /**
     * Splits on spaces and commas, trims each part and skips empty ones, so "1, 2,,3" gives 1, 2
     * and 3, and null gives an empty array. Each part goes through NumberConverter.parseFloat.
     */
    private static float[] parseNumberList(String value) {
        String[] values = value != null
                ? StringUtils.split(value, new char[]{' ', ','}, (short) 1)
                : ArrayUtils.EMPTY_STRING_ARRAY;

        // The list is sized for every part, but only non-empty parts are added, so the result may
        // be shorter than values.
        FloatList ev = new FloatList(values.length);
        for (String tmp : values) {
            tmp = StringUtils.trim(tmp);
            if (!StringUtils.equalsOrdinal(tmp, StringUtils.EMPTY)) {
                ev.add(NumberConverter.parseFloat(tmp));
            }
        }
        return ev.toArray();
    }

    /**
     * The text is trimmed but not lowercased before lookup, so only a value matching the
     * fractalNoise entry gives FractalNoise; null and everything else give Turbulence.
     */
    private static TurbulenceType parseTurbulenceType(String value) {
        if (value == null) {
            return TurbulenceType.Turbulence;
        }
        if (filterKeywords.getIndex(StringUtils.trim(value)) == 43) return TurbulenceType.FractalNoise;
        return TurbulenceType.Turbulence;
    }

    /**
     * The trimmed, lowercased word dilate gives Dilate, so " DILATE " gives Dilate; null or any
     * other word gives Erode.
     */
    private static MorphologyOperator parseMorphologyOperator(String value) {
        if (value == null) return MorphologyOperator.Erode;
        if (filterKeywords.getIndex(StringUtils.toLowerInvariant(StringUtils.trim(value))) == 44) return MorphologyOperator.Dilate;
        return MorphologyOperator.Erode;
    }

    /**
     * Maps the trimmed, lowercased operator to positions 45 to 50, so "XOR" gives Xor; null or an
     * unknown word gives Over.
     */
    private static CompositeOperator parseCompositeOperator(String value) {
        if (value == null) {
            return CompositeOperator.Over;
        }
        value = StringUtils.toLowerInvariant(StringUtils.trim(value));
        int keyword = filterKeywords.getIndex(value);
        switch (keyword) {
            case 45: return CompositeOperator.Over;
            case 46: return CompositeOperator.In;
            case 47: return CompositeOperator.Out;
            case 48: return CompositeOperator.Atop;
            case 49: return CompositeOperator.Xor;
            case 50: return CompositeOperator.Arithmetic;
            default: return CompositeOperator.Over;
        }
    }

    /**
     * Reads the list with parseNumberList and converts each float with Operators.toInt, keeping
     * the count, so "2 3.0" gives 2 and 3.
     */
    private static int[] parseIntList(String value) {
        float[] nums = parseNumberList(value);
        int[] result = new int[nums.length];
        int i = 0;
        for (float n : nums) {
            result[i++] = Operators.toInt(n);
        }
        return result;
    }

    /**
     * <para>Parses {@code feMergeNode} child elements of a {@code feMerge} primitive.</para>
     */
    private static ItemCollection<FilterPrimitive> createMergeNodes(XmlElement parent, FilterDefinition filter) {
        ItemCollection result = new ItemCollection<>();
        Iterator iterator = parent.children.iterator();
        try {
            while (iterator.hasNext()) {
                XmlNodeList.Entry entry = (XmlNodeList.Entry) iterator.next();
                // The name match uses String.equals, so it is exact and case-sensitive; other
                // children are skipped without error.
                if ("feMergeNode".equals(((XmlElement) entry.getValue()).name)) {
                    String inputStr = ((XmlElement) entry.getValue()).getAttribute("in");
                    MergeNode mergeNode = new MergeNode();
                    // Each node resolves its in the way a primitive does, then always passes the
                    // raw text to bindInput, even when it resolved to a keyword or to
                    // SourceGraphic.
                    mergeNode.setInput(resolveInput(inputStr, filter));
                    mergeNode.bindInput(inputStr, filter);
                    result.addItem(mergeNode);
                }
            }
        } finally {
            // Disposal in finally runs even if reading a child throws, and only for iterators that
            // implement Disposable.
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }

    /**
     * Trimmed, lowercased text at positions 51 to 53 selects Saturate, HueRotate or
     * LuminanceToAlpha, so "hueRotate" gives HueRotate; null or anything else gives Matrix.
     */
    private static ColorMatrixType parseColorMatrixType(String value) {
        if (value == null) return ColorMatrixType.Matrix;
        int keyword = filterKeywords.getIndex(StringUtils.toLowerInvariant(StringUtils.trim(value)));
        switch (keyword) {
            case 51: return ColorMatrixType.Saturate;
            case 52: return ColorMatrixType.HueRotate;
            case 53: return ColorMatrixType.LuminanceToAlpha;
            default: return ColorMatrixType.Matrix;
        }
    }

    /**
     * Only the first child is examined, so the light element must come first; a null first child,
     * or one with another name, gives null. Every numeric light attribute goes through
     * NumberConverter.parseFloat.
     */
    private static LightSource createLightSource(XmlElement parent) {
        XmlElement lightNode = (XmlElement) parent.children.get(0);
        if (lightNode == null) return null;

        int keyword = filterKeywords.getIndex(lightNode.name);
        switch (keyword) {
            case 54: { // feDistantLight
                DistantLight dist = new DistantLight();
                dist.setAzimuth(NumberConverter.parseFloat(lightNode.getAttribute("azimuth")));
                dist.setElevation(NumberConverter.parseFloat(lightNode.getAttribute("elevation")));
                return dist;
            }
            case 55: { // fePointLight
                PointLight point = new PointLight();
                point.setX(NumberConverter.parseFloat(lightNode.getAttribute("x")));
                point.setY(NumberConverter.parseFloat(lightNode.getAttribute("y")));
                point.setZ(NumberConverter.parseFloat(lightNode.getAttribute("z")));
                return point;
            }
            case 56: { // feSpotLight
                SpotLight spot = new SpotLight();
                spot.setX(NumberConverter.parseFloat(lightNode.getAttribute("x")));
                spot.setY(NumberConverter.parseFloat(lightNode.getAttribute("y")));
                spot.setZ(NumberConverter.parseFloat(lightNode.getAttribute("z")));
                spot.setPointsAtX(NumberConverter.parseFloat(lightNode.getAttribute("pointsAtX")));
                spot.setPointsAtY(NumberConverter.parseFloat(lightNode.getAttribute("pointsAtY")));
                spot.setPointsAtZ(NumberConverter.parseFloat(lightNode.getAttribute("pointsAtZ")));
                spot.setSpecularExponent(NumberConverter.parseFloat(lightNode.getAttribute("specularExponent")));
                spot.setLimitingConeAngle(NumberConverter.parseFloat(lightNode.getAttribute("limitingConeAngle")));
                return spot;
            }
            default: return null;
        }
    }

    /**
     * Builds one TransferFunction from a feFunc element: the type picks which attributes are read,
     * with Table and Discrete reading tableValues, Linear reading slope and intercept, Gamma
     * reading amplitude, exponent and offset, and other types storing only the type itself.
     */
    private static TransferFunction createTransferFunction(XmlElement parent) {
        TransferFunctionType type = parseTransferType(parent.getAttribute("type"));
        TransferFunction fnc = new TransferFunction();
        fnc.setType(type);
        switch (type) {
            case Table:
            case Discrete: {
                String tableValuesStr = parent.getAttribute("tableValues");
                if (!StringUtils.isNullOrEmpty(tableValuesStr)) {
                    String[] parts = StringUtils.split(tableValuesStr, new char[]{' ', ','}, (short) 1);
                    float[] tableVals = new float[parts.length];
                    for (int i = 0; i < parts.length; i++) {
                        float[] arr = {tableVals[i]};
                        // tableVals starts as zeros, and each entry is passed in and read back
                        // through the one-element array that the parser fills.
                        NumberParser.tryParseFloat(parts[i], 167, CultureInfo.getInvariantCulture(), arr);
                        tableVals[i] = arr[0];
                    }
                    fnc.setTableValues(tableVals);
                }
                break;
            }
            case Linear:
                fnc.setSlope(NumberConverter.parseFloat(parent.getAttribute("slope")));
                fnc.setIntercept(NumberConverter.parseFloat(parent.getAttribute("intercept")));
                break;
            case Gamma:
                fnc.setAmplitude(NumberConverter.parseFloat(parent.getAttribute("amplitude")));
                fnc.setExponent(NumberConverter.parseFloat(parent.getAttribute("exponent")));
                fnc.setOffset(NumberConverter.parseFloat(parent.getAttribute("offset")));
                break;
        }
        return fnc;
    }

    /**
     * Null or empty gives Identity; otherwise the text must equal a TransferFunctionType constant
     * name ignoring case, so "gamma" gives Gamma, and anything unmatched gives Identity. Unlike
     * parseEdgeMode, the text is not trimmed first.
     */
    private static TransferFunctionType parseTransferType(String value) {
        if (StringUtils.isNullOrEmpty(value)) return TransferFunctionType.Identity;
        for (TransferFunctionType item : TransferFunctionType.values()) {
            if (item.name().equalsIgnoreCase(value)) {
                return item;
            }
        }
        return TransferFunctionType.Identity;
    }
}
