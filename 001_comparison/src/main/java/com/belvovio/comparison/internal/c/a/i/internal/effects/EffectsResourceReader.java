/*
 * Recognises and parses a layer-effects resource block and fills an EffectsSet from it.
 * matchesHeader checks the eight-byte signature and type. readEffects checks the two version words
 * and then walks the descriptor with parseEffects. parseEffects reads each item through
 * ResourceFactory, turns known effect keys into effect objects, and pulls blend mode, opacity and
 * colour out of descriptor structures. It also recurses into nested descriptors, so every level
 * adds to the same EffectsSet. On either parse path, readEffects stores the raw block bytes on the
 * result and leaves the stream just past the block.
 */
package com.belvovio.comparison.internal.c.a.i.internal.effects;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.common.graphics.imaging.exceptions.general.InvalidOperationException2;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.blending.BlendModeParser;
import com.belvovio.comparison.internal.imaging.effects.ByteUtil;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.EffectsSet;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.descriptors.LayerResource;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.ResourceFactory;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.ResourceName;
import com.belvovio.comparison.internal.linelayout.StreamUtil;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.items.BooleanItem;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.items.DataItem;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.items.DescriptorStructure;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.items.EnumeratedItem;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.items.NumberItem;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.items.UnitFloatItem;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.lang.ChannelNames;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.lang.TypeCaster;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.layereffects.ColorOverlayEffect;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.layereffects.DropShadowEffect;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.layereffects.GradientOverlayEffect;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.layereffects.InnerShadowEffect;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.layereffects.PatternOverlayEffect;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.layereffects.StrokeEffect;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.resources.ResourceBlock;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.ResourceReader;
import com.belvovio.comparison.internal.common.graphics.imaging.internal.util.StringFormatter;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;

public class EffectsResourceReader implements ResourceReader {
    /**
     * When true, readEffects parses the descriptor straight from the caller's stream. When false,
     * it parses a private stream over the copy of the block it has already read.
     */
    private boolean directParse = true;

    public void setDirectParse(boolean value) {
        directParse = value;
    }

    @Override
    public boolean matchesHeader(OffsetStream stream, int id) {
        // Reads the next eight bytes from the current position, so a check moves the stream
        // forward. Fewer than eight bytes gives no match rather than an exception, and the id
        // argument plays no part.
        boolean result = false;
        byte[] buffer = new byte[8];
        if (stream.read(buffer) == 8) {
            int signature = ByteUtil.toInt32(buffer, 0);
            int type = ByteUtil.toInt32(buffer, 4);
            result = (signature == 0x3842494D) && (0x6C667832 == type); // 8BIM, lfx2
        }
        return result;
    }

    //The readEffects method is what actually parses the lfx2 effects descriptor
    @Override
    public ResourceBlock readEffects(OffsetStream stream, int id) {
        // Offsets are absolute from the start of the stream: 0 to 7 hold the signature and type
        // that matchesHeader checks, 8 to 11 hold the block length, and the body starts at 12. The
        // whole body is read into buffer, then the stream is rewound to 12 to read the two version
        // words that lead the body.
        stream.seek(8L, 0);
        int dataLength = ByteUtil.toInt32(StreamUtil.readBytes(stream, 4L), 0);
        // This is the body start, 12, kept so that the end of the method can skip exactly
        // dataLength bytes.
        long currentPosition = stream.getPosition();
        byte[] buffer = StreamUtil.readBytes(stream, (long) dataLength);
        stream.seek(12L, 0);

        // Only effects version 0 and descriptor version 16 are accepted. Any other value throws
        // InvalidOperationException2 before any descriptor is parsed.
        int effectsVersion = ByteUtil.toInt32(StreamUtil.readBytes(stream, 4L), 0);
        if (effectsVersion != 0) {
            throw new InvalidOperationException2("Wrong effects version specified for lfx2 resource");
        }

        int descriptorVersion = ByteUtil.toInt32(StreamUtil.readBytes(stream, 4L), 0);
        if (descriptorVersion != 16) {
            throw new InvalidOperationException2("Wrong descriptor version specified for lfx2 resource");
        }

        EffectsSet result = new EffectsSet();
        if (directParse) {
            // parseEffects writes its outputs through one-element arrays, and only the EffectsSet
            // slot is read back here.
            String[] descriptorClass = new String[]{null};
            ResourceName[] classId = new ResourceName[]{null};
            EffectsSet[] effectSetRef = new EffectsSet[]{result};
            parseEffects(stream, descriptorClass, classId, effectSetRef);
            result = effectSetRef[0];
        } else {
            MemoryStream memStream = new MemoryStream(buffer);
            try {
                try (OffsetStream commonStream = new OffsetStream(memStream, true)) {
                    // Offset 8 in buffer is stream offset 20, just past the two version words, so
                    // both paths begin parsing at the same descriptor bytes.
                    commonStream.seek(8L, 0);
                    String[] descriptorClass = new String[]{null};
                    ResourceName[] classId = new ResourceName[]{null};
                    EffectsSet[] effectSetRef = new EffectsSet[]{result};
                    parseEffects(commonStream, descriptorClass, classId, effectSetRef);
                    result = effectSetRef[0];
                }
            } finally {
                // The memory stream is disposed even when parsing throws.
                memStream.dispose();
            }
        }
        result.setData(buffer);
        // Repositions from the body start plus the full body length, so the caller goes on after
        // the block however many bytes parsing used. Example: with a body length of 200, the
        // stream ends at 12 + 200 = 212.
        stream.seek(currentPosition + buffer.length, 0);
        return result;
    }

    /**
     * Reads a descriptor header (a class string, then an id) and a 32-bit item count, then handles
     * that many items in order. result is shared with recursive calls, so nested descriptors add
     * effects, blend mode, opacity and colour to the same EffectsSet. Later items overwrite values
     * that earlier ones set.
     */
    private static void parseEffects(OffsetStream stream, String[] descriptorClass, ResourceName[] classId, EffectsSet[] result) {
        descriptorClass[0] = StreamUtil.readString(stream);
        classId[0] = new ResourceName(StreamUtil.readId(stream));
        int itemsCount = ByteUtil.toInt32(StreamUtil.readBytes(stream, 4L), 0);
        String[] descriptorClassToProcess = new String[]{null};
        ResourceName[] classIdToProcess = new ResourceName[]{null};
        for (int effID = 0; effID < itemsCount; effID++) {
            // Each item is first offered to ResourceFactory on the base stream. A null return
            // sends the item to the direct reading branch at the end of the loop.
            LayerResource resource = ResourceFactory.create(stream.getBaseStream());
            result[0].addResource(resource);

            if (resource != null) {
                // Each known effect key is wrapped in its matching effect type. setComplete(true)
                // runs before hasValidFields, so the check sees the set marked complete. A failed
                // check throws and ends the whole parse; on success the effect is appended to the
                // set's effect list.
                if (StringFormatter.areEqual(resource.getKey().getText(), "patternFill")) {
                    PatternOverlayEffect res = new PatternOverlayEffect(resource);
                    result[0].setComplete(true);
                    if (!result[0].hasValidFields()) {
                        throw new InvalidOperationException2("Pattern overlay resource has not valid fields");
                    } else {
                        result[0].getEffects().addItem(res);
                    }
                } else if (StringFormatter.areEqual(resource.getKey().getText(), "IrSh")) {
                    InnerShadowEffect res = new InnerShadowEffect(resource);
                    result[0].setComplete(true);
                    if (!result[0].hasValidFields()) {
                        throw new InvalidOperationException2("Inner shadow resource has invalid field(s)");
                    } else {
                        result[0].getEffects().addItem(res);
                    }
                } else if (StringFormatter.areEqual(resource.getKey().getText(), "DrSh")) {
                    DropShadowEffect res = new DropShadowEffect(resource);
                    result[0].setComplete(true);
                    if (!result[0].hasValidFields()) {
                        throw new InvalidOperationException2("Drop shadow resource has not valid fields");
                    } else {
                        result[0].getEffects().addItem(res);
                    }
                } else if (StringFormatter.areEqual(resource.getKey().getText(), "SoFi")) {
                    ColorOverlayEffect res = new ColorOverlayEffect(resource);
                    result[0].setComplete(true);
                    if (!result[0].hasValidFields()) {
                        throw new InvalidOperationException2("Solid Fill(Color Overlay) resource has not valid fields");
                    } else {
                        result[0].getEffects().addItem(res);
                    }
                } else if (StringFormatter.areEqual(resource.getKey().getText(), "GrFl")) {
                    GradientOverlayEffect res = new GradientOverlayEffect(resource);
                    result[0].setComplete(true);
                    if (!result[0].hasValidFields()) {
                        throw new InvalidOperationException2("Gradient Fill(Gradient Overlay) resource has not valid fields");
                    } else {
                        result[0].getEffects().addItem(res);
                    }
                } else if (StringFormatter.areEqual(resource.getKey().getText(), "FrFX")) {
                    StrokeEffect res = new StrokeEffect(resource);
                    result[0].setComplete(true);
                    if (!result[0].hasValidFields()) {
                        throw new InvalidOperationException2("Stroke resource has not valid fields");
                    } else {
                        result[0].getEffects().addItem(res);
                    }
                }
            }

            if (TypeCaster.is(resource, DescriptorStructure.class)) {
                DescriptorStructure res = (DescriptorStructure) resource;
                // count tallies the blend mode, opacity and colour found among this structure's
                // direct items, and the set stays complete only when count reaches 3. Example:
                // blend mode and opacity with no colour give count 2, so setComplete(false)
                // overrides any true set by the effect-key branch above.
                int count = 0;

                for (LayerResource subitem : res.getItems()) {
                    if (TypeCaster.is(subitem, EnumeratedItem.class)) {
                        EnumeratedItem subitemResCast = (EnumeratedItem) subitem;

                        //blend mode
                        if (StringFormatter.areEqual(subitemResCast.getEnumType().getText(), "BlnM")) {
                            result[0].setBlendMode(BlendModeParser.parse(subitemResCast));
                            count++;
                        }
                    }

                    if (subitem instanceof UnitFloatItem) {
                        UnitFloatItem subitemCast = (UnitFloatItem) subitem;
                        if (StringFormatter.areEqual(subitemCast.getKey().getText(), "Opct")) {
                            // Opacity is stored as a percentage and turned into a fraction, so 75
                            // becomes 0.75.
                            result[0].setOpacity(subitemCast.getUnitValue() / 100d);
                            count++;
                        }
                    }

                    if (subitem instanceof DescriptorStructure) {
                        DescriptorStructure res2 = (DescriptorStructure) subitem;
                        if (StringFormatter.areEqual(res2.getKey().getText(), "Clr ")) {
                            LayerResource[] colour = res2.getItems();
                            // -1 marks a channel not yet seen, and the colour is set only when all
                            // three channels are present, with alpha fixed at 255. Number items
                            // whose key does not sit at index 0, 1 or 2 of CHANNEL_NAMES are
                            // ignored.
                            int r = -1;
                            int g = -1;
                            int b = -1;
                            for (LayerResource com : colour) {
                                if (TypeCaster.is(com, NumberItem.class)) {
                                    NumberItem colorComp = (NumberItem) com;

                                    if (CHANNEL_NAMES.indexOf(colorComp.getKey().getText()) == 0) {
                                        r = TypeCaster.toInt(colorComp.getValue());
                                    } else if (CHANNEL_NAMES.indexOf(colorComp.getKey().getText()) == 1) {
                                        g = TypeCaster.toInt(colorComp.getValue());
                                    } else if (CHANNEL_NAMES.indexOf(colorComp.getKey().getText()) == 2) {
                                        b = TypeCaster.toInt(colorComp.getValue());
                                    }
                                }
                            }
                            if (r != -1 && g != -1 && b != -1) {
                                result[0].setColor(ArgbColor.fromArgb(255, r, g, b));
                                count++;
                            }
                        }
                    }
                }

                result[0].setComplete(count == 3);
            }

            if (resource == null) {
                // An item that ResourceFactory could not build is read directly: first a class id,
                // then a four-byte type tag that decides how many more bytes belong to the item.
                // Any other tag reads nothing further.
                ResourceName classID = new ResourceName(StreamUtil.readId(stream));
                int dataType = ByteUtil.toInt32(StreamUtil.readBytes(stream, 4L), 0);
                if (dataType == 0x74646174)    // 'tdta' data
                {
                    DataItem res = new DataItem(classID);
                    // Reads the length-prefixed payload, which moves the stream past it.
                    int dataLength = ByteUtil.toInt32(StreamUtil.readBytes(stream, 4L), 0);
                    byte[] data = StreamUtil.readBytes(stream, (long) dataLength);
                    res.load(data);
                } else if (dataType == 0x4F626A63)    // descriptor data
                {
                    // A nested descriptor is parsed recursively into the same result. The
                    // out-slots are cleared first so that one level's class and id do not carry
                    // into the next.
                    descriptorClassToProcess[0] = null;
                    classIdToProcess[0] = null;
                    parseEffects(stream, descriptorClassToProcess, classIdToProcess, result);
                } else if (dataType == 0x626F6F6C)    // bool
                {
                    BooleanItem res = new BooleanItem(classID, dataType);
                    // A boolean payload is exactly one byte.
                    byte[] data = StreamUtil.readBytes(stream, 1L);
                    res.load(data);
                }
            }
        }
    }

    /**
     * Colour component keys: red, green, blue.
     */
    public static final ChannelNames CHANNEL_NAMES = new ChannelNames("Rd  ", "Grn ", "Bl  ");
}
