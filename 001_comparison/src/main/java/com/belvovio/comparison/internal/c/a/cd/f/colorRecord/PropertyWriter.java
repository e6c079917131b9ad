package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.codec.errors.resource.InvalidStateException;
import com.belvovio.comparison.internal.c.a.cd.f.color.ColorFactory;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ChannelInfo;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.gradient.GradientEffect;
import com.belvovio.comparison.internal.c.a.cd.f.gradient.TransparencyFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ByteConverter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RandomSource;
import com.belvovio.comparison.internal.c.a.cd.f.lookup.KeyIndex;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.BoolDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.DoubleDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.EnumDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.GroupDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.NumericProperty;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.StringDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.psd.PsdImage;
import com.belvovio.comparison.internal.psd.StringCodec;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Layer effects resource block ('8BIM' / 'lfx2').
 */
public final class PropertyWriter extends ResourceBase {
    private final ClassId nullName = new ClassId("null");
    private byte[] rawData;
    private long length;
    private final CadColor sharedState = new CadColor();

    @Override
    public int getClassId() {
        return 943868237;// '8BIM'
    }

    @Override
    public int getVersion() {
        return 0x6C667832;// 'lfx2'
    }

    private static int getHeaderSize() {
        return 16;
    }

    @Override
    public int getSize() {
        int size = 4 + 4;
        size += StringCodec.getEncodedSize("\u0000");// nullLengthUnicodeString
        size += nullName.encodedSize();
        size += 4;
        if (descriptors != null) {
            for (DescriptorValue descriptor : descriptors) {
                if (descriptor != null) {
                    size += descriptor.getDataSize();
                }
            }

        }
        return ResourceUtil.alignSize(size);
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void applyState(CadColor state) {
        state.cloneTo(this.sharedState);
    }

    private double scale;

    public void setScale(double scale) {
        this.scale = scale;
    }

    private ItemList<GradientEffect> effects = new ItemList<GradientEffect>();

    /**
     * Gets the list of effects.
     *
     */
    public ItemList<GradientEffect> getEffects() {
        return effects;
    }

    public void setEffects(ItemList<GradientEffect> value) {
        effects = value;
    }

    private boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    private final long[] longSlots = new long[10];
    private final byte[] byteSlots = new byte[10];
    private final int[] indexA = new int[10];
    private final int[] indexB = new int[10];
    private final int[] indexC = new int[10];
    private final int[] indexD = new int[10];
    private final int[] indexE = new int[10];
    private final int[] indexF = new int[10];
    private final int[][] matrixSlots = new int[10][];

    public long[] getLongSlots() {
        return longSlots;
    }

    public byte[] getByteSlots() {
        return byteSlots;
    }

    public int[] getIndexA() {
        return indexA;
    }

    public int[] getIndexB() {
        return indexB;
    }

    public int[] getIndexC() {
        return indexC;
    }

    public int[] getIndexD() {
        return indexD;
    }

    public int[] getIndexE() {
        return indexE;
    }

    public int[] getIndexF() {
        return indexF;
    }

    private ChannelInfo source;

    public ChannelInfo getSource() {
        return source;
    }

    private byte[] noise;

    public byte[] getNoise() {
        return noise;
    }

    public int[][] getMatrixSlots() {
        return matrixSlots;
    }

    @Override
    public void writeTo(BinaryStream stream, int options) {
        for (GradientEffect e : effects) {
            e.updateElement();
        }
        writeHeader(stream);
        long start = stream.getPosition();
        stream.write(ByteConverter.toBytes(0));
        stream.write(ByteConverter.toBytes(getHeaderSize()));
        StringCodec.write(stream, "\u0000");
        nullName.write(stream);
        stream.write(ByteConverter.toBytes(descriptors.size()));
        for (DescriptorValue descriptor : descriptors) {
            descriptor.write(stream);
        }
        ResourceUtil.finishBlock(stream, start);
    }

    private ItemList<DescriptorValue> descriptors = new ItemList<DescriptorValue>();

    private static CompInfoDescriptor createLayerPosition(int position, int models) {
        return new CompInfoDescriptor(
                new ClassId("VlLs"),
                new ClassId("Clrt"),
                "\u0000",
                new DescriptorValue[]
                        {
                                ColorFactory.createColor((byte) 0, (byte) 0, (byte) 0),
                                new EnumDescriptor(new ClassId("Type"), new ClassId("Clry"), new ClassId("UsrS")),
                                IntDescriptor.create(new ClassId("Lctn"), position),
                                IntDescriptor.create(new ClassId("Mdpn"), models)
                        });
    }

    private static CompInfoDescriptor createTransparencyEntry(int position, int models) {
        return new CompInfoDescriptor(
                new ClassId("VlLs"),
                new ClassId("TrnS"),
                "\u0000",
                new DescriptorValue[]
                        {
                                NumericProperty.create(new ClassId("Opct"), 0x23507263, 100.0),
                                IntDescriptor.create(new ClassId("Lctn"), position),
                                IntDescriptor.create(new ClassId("Mdpn"), models)
                        });
    }

    private static DescriptorValue createGradientDescriptor() {
        return new CompInfoDescriptor(
                new ClassId("Grad"),
                new ClassId("Grdn"),
                "Gradient\u0000",
                new DescriptorValue[]
                        {
                                StringDescriptor.create(new ClassId("Nm  "), "$$$/DefaultGradient/BlueRedYellow=Blue, Red, Yellow\u0000"),
                                new EnumDescriptor(new ClassId("GrdF"), new ClassId("GrdF"), new ClassId("CstS")),
                                DoubleDescriptor.create(new ClassId("Intr"), 4096.0),
                                GroupDescriptor.create(new ClassId("Clrs"),
                                        new DescriptorValue[]
                                                {
                                                        createLayerPosition(0, 50),
                                                        createLayerPosition(2048, 50),
                                                        createLayerPosition(4096, 50)
                                                }),
                                GroupDescriptor.create(new ClassId("Trns"),
                                        new DescriptorValue[]
                                                {
                                                        createTransparencyEntry(0, 50),
                                                        createTransparencyEntry(4096, 50)
                                                })
                        });
    }

    private static DescriptorValue createGradientFill() {
        ItemList<DescriptorValue> items = createBaseEffectList();
        items.addItem(createGradientDescriptor());

        items.add(NumericProperty.create(new ClassId("Angl"), 0x23416E67, 90.0 - 49.0));
        items.add(new EnumDescriptor(new ClassId("Type"), new ClassId("GrdT"), new ClassId("Lnr ")));
        items.add(BoolDescriptor.create(new ClassId("Rvrs"), false));
        items.add(BoolDescriptor.create(new ClassId("Dthr"), false));
        items.add(BoolDescriptor.create(new ClassId("Algn"), true));
        items.add(NumericProperty.create(new ClassId("Scl "), 0x23507263, 100.0));
        items.add(new CompInfoDescriptor(new ClassId("Ofst"), new ClassId("Pnt "), "\u0000",
                new DescriptorValue[]
                        {
                                NumericProperty.create(new ClassId("Hrzn"), 0x23507263, 206.0 - 77.0),
                                NumericProperty.create(new ClassId("Vrtc"), 0x23507263, 206.0 - 50.0)
                        }));

        return new CompInfoDescriptor(
                new ClassId("VlLs"),
                new ClassId("GrFl"),
                "\u0000",
                items.toArray(new DescriptorValue[0])
        );
    }

    static ItemList<DescriptorValue> createBaseEffectList() {
        ItemList<DescriptorValue> items = new ItemList<DescriptorValue>();
        items.addItem(BoolDescriptor.create(new ClassId("enab"), false));
        items.addItem(BoolDescriptor.create(new ClassId("present"), false));
        items.addItem(BoolDescriptor.create(new ClassId("showInDialog"), true));
        items.addItem(new EnumDescriptor(new ClassId("Md  "), new ClassId("BlnM"), new ClassId("Nrml")));
        items.addItem(NumericProperty.create(new ClassId("Opct"), 0x23507263, 100.0));
        return items;
    }

    static CompInfoDescriptor createShadowEffect(final String className) {
        ItemList<DescriptorValue> items = new ItemList<DescriptorValue>();
        items.addItem(BoolDescriptor.create(new ClassId("enab"), false));
        items.addItem(BoolDescriptor.create(new ClassId("present"), false));
        items.addItem(BoolDescriptor.create(new ClassId("showInDialog"), true));
        items.addItem(new EnumDescriptor(new ClassId("Md  "), new ClassId("BlnM"), new ClassId("Nrml")));
        items.addItem(ColorFactory.createColor((byte) 0, (byte) 0, (byte) 0));
        items.addItem(NumericProperty.create(new ClassId("Opct"), 0x23507263, 100.0));
        items.addItem(BoolDescriptor.create(new ClassId("uglg"), true));
        items.addItem(NumericProperty.create(new ClassId("lagl"), 0x23416E67, 90.0));
        items.addItem(NumericProperty.create(new ClassId("Dstn"), 0x2350786C, 3.0));
        items.addItem(NumericProperty.create(new ClassId("Ckmt"), 0x2350786C, 0.0));
        items.addItem(NumericProperty.create(new ClassId("blur"), 0x2350786C, 7.0));
        items.addItem(NumericProperty.create(new ClassId("Nose"), 0x23507263, 0.0));
        items.addItem(BoolDescriptor.create(new ClassId("AntA"), false));
        items.addItem(TransparencyFactory.create("TrnS"));
        switch (shadowKinds.indexOf(className)) {
            case 0: {
                items.addItem(BoolDescriptor.create(new ClassId("layerConceals"), true));
                break;
            }
            case 1:
                break;
            default:
                throw new InvalidStateException(StringUtils.concat(new String[]{"Unknown shadow-like descriptor ", className}));
        }


        return new CompInfoDescriptor(
                new ClassId(className),
                new ClassId(className),
                "\u0000",
                items.toArray(new DescriptorValue[0])
        );
    }

    static CompInfoDescriptor createGlowEffect(final String className) {
        ItemList<DescriptorValue> items = new ItemList<DescriptorValue>();
        items.addItem(BoolDescriptor.create(new ClassId("enab"), false));
        items.addItem(BoolDescriptor.create(new ClassId("present"), false));
        items.addItem(BoolDescriptor.create(new ClassId("showInDialog"), true));
        items.addItem(new EnumDescriptor(new ClassId("Md  "), new ClassId("BlnM"), new ClassId("Nrml")));

        items.addItem(ColorFactory.createColor((byte) 0, (byte) 0, (byte) 0));
        items.addItem(NumericProperty.create(new ClassId("Opct"), 0x23507263, 100.0));

        items.addItem(new EnumDescriptor(new ClassId("GlwT"), new ClassId("BETE"), new ClassId("SfBL")));

        items.addItem(NumericProperty.create(new ClassId("Ckmt"), 0x2350786C, 0.0));
        items.addItem(NumericProperty.create(new ClassId("blur"), 0x2350786C, 7.0));
        items.addItem(NumericProperty.create(new ClassId("Nose"), 0x23507263, 0.0));
        items.addItem(NumericProperty.create(new ClassId("ShdN"), 0x23507263, 0.0));

        items.addItem(BoolDescriptor.create(new ClassId("AntA"), false));
        items.addItem(TransparencyFactory.create("TrnS"));

        items.addItem(NumericProperty.create(new ClassId("Inpr"), 0x23507263, 50.0));

        switch (shadowKinds.indexOf(className)) {
            case 2: {
                // NOTE Written only for inner glow.
                items.addItem(new EnumDescriptor(new ClassId("glwS"), new ClassId("IGSr"), new ClassId("SrcE")));
                break;
            }
            case 3:
                break;
            default:
                throw new InvalidStateException(StringUtils.concat(new String[]{"Unknown glow-like descriptor ", className}));
        }


        return new CompInfoDescriptor(
                new ClassId(className),
                new ClassId(className),
                "\u0000",
                items.toArray(new DescriptorValue[0]));
    }

    // IrSh - Inner shadow
    // IrGl - Inner glow
    // OrGl - Outer glow
    // DrSh - drop shadow
    private static final KeyIndex shadowKinds = new KeyIndex("DrSh", "IrSh", "IrGl", "OrGl");

    static GroupDescriptor createDropShadowMulti() {
        GroupDescriptor ds = new GroupDescriptor(new ClassId("dropShadowMulti"));
        ds.setItems(new DescriptorValue[]
                {
                        createShadowEffect("DrSh")
                });
        return ds;
    }

    static DescriptorValue createOuterGlow() {
        return createGlowEffect("OrGl");
    }

    static GroupDescriptor createInnerShadowMulti() {
        GroupDescriptor ish = new GroupDescriptor(new ClassId("innerShadowMulti"));
        ish.setItems(new DescriptorValue[]
                {
                        createShadowEffect("IrSh")
                });
        return ish;
    }

    static GroupDescriptor createGradientFillMulti() {
        GroupDescriptor ish = new GroupDescriptor(new ClassId("gradientFillMulti"));
        ish.setItems(new DescriptorValue[]
                {
                        createGradientFill()
                });
        return ish;
    }

    public static PropertyWriter createDefault() {
        PropertyWriter res = new PropertyWriter();
        NumericProperty scale = NumericProperty.create(new ClassId("Scl "), 0x23507263, 100.0);
        BoolDescriptor masterFXSwitch = BoolDescriptor.create(new ClassId("masterFXSwitch"), true);

        // Effects
        ItemList<DescriptorValue> items = new ItemList<DescriptorValue>();
        items.addItem(scale);
        items.addItem(masterFXSwitch);

        items.addItem(createDropShadowMulti());
        items.addItem(createInnerShadowMulti());
        items.addItem(createOuterGlow());
        items.addItem(createGradientFillMulti());
        items.addItem(createFrameFxMulti());
        items.addItem(createInnerGlow());
        items.addItem(createBevelEmboss());
        items.addItem(createChromeEffect());

        res.descriptors = items;
        return res;
    }

    private static DescriptorValue createChromeEffect() {
        createBaseEffectList().addRange(ArrayUtils.toList(new DescriptorValue[]{
                ColorFactory.createColor((byte) 0, (byte) 0, (byte) 0),
                BoolDescriptor.create(new ClassId("AntA"), true),
                BoolDescriptor.create(new ClassId("Invr"), true),
                NumericProperty.create(new ClassId("lagl"), 0x23416E67, 90.0),
                NumericProperty.create(new ClassId("Dstn"), 0x2350786C, 50.0),
                NumericProperty.create(new ClassId("blur"), 0x2350786C, 80.0),
                TransparencyFactory.create("MpgS")
        }));

        return new CompInfoDescriptor(
                new ClassId("ChFX"),
                new ClassId("ChFX"),
                "\u0000",
                new DescriptorValue[]
                        {
                                BoolDescriptor.create(new ClassId("enab"), false),
                                BoolDescriptor.create(new ClassId("present"), false),
                                BoolDescriptor.create(new ClassId("showInDialog"), true)
                        });
    }

    private static CompInfoDescriptor createBevelEmboss() {
        return new CompInfoDescriptor(new ClassId("ebbl"), new ClassId("ebbl"), "\u0000",
                new DescriptorValue[]
                        {
                                BoolDescriptor.create(new ClassId("enab"), false),
                                BoolDescriptor.create(new ClassId("present"), false),
                                BoolDescriptor.create(new ClassId("showInDialog"), true),
                                new EnumDescriptor(new ClassId("hglM"), new ClassId("BlnM"), new ClassId("Scrn")),

                                new CompInfoDescriptor(
                                        new ClassId("hglC"),
                                        new ClassId("RGBC"),
                                        "\u0000",
                                        new DescriptorValue[]
                                                {
                                                        DoubleDescriptor.create(new ClassId("Rd  "), 255.0),
                                                        DoubleDescriptor.create(new ClassId("Grn "), 255.0),
                                                        DoubleDescriptor.create(new ClassId("Bl  "), 255.0)
                                                }
                                ),

                                NumericProperty.create(new ClassId("hglO"), 0x23507263, 50.0),
                                new EnumDescriptor(new ClassId("sdwM"), new ClassId("BlnM"), new ClassId("Mltp")),

                                new CompInfoDescriptor(
                                        new ClassId("sdwC"),
                                        new ClassId("RGBC"),
                                        "\u0000",
                                        new DescriptorValue[]
                                                {
                                                        DoubleDescriptor.create(new ClassId("Rd  "), 0.0),
                                                        DoubleDescriptor.create(new ClassId("Grn "), 0.0),
                                                        DoubleDescriptor.create(new ClassId("Bl  "), 0.0)
                                                }
                                ),

                                NumericProperty.create(new ClassId("sdwO"), 0x23507263, 50.0),
                                new EnumDescriptor(new ClassId("bvlT"), new ClassId("bvlT"), new ClassId("SfBL")),
                                new EnumDescriptor(new ClassId("bvlS"), new ClassId("BESl"), new ClassId("InrB")),
                                BoolDescriptor.create(new ClassId("uglg"), true),
                                NumericProperty.create(new ClassId("lagl"), 0x23416E67, 90.0),
                                NumericProperty.create(new ClassId("Lald"), 0x23416E67, 30.0),
                                NumericProperty.create(new ClassId("srgR"), 0x23507263, 100.0),
                                NumericProperty.create(new ClassId("blur"), 0x2350786C, 7.0),
                                new EnumDescriptor(new ClassId("bvlD"), new ClassId("BESs"), new ClassId("In  ")),
                                TransparencyFactory.create("TrnS"),
                                BoolDescriptor.create(new ClassId("antialiasGloss"), false),
                                NumericProperty.create(new ClassId("Sftn"), 0x2350786C, 0.0),
                                BoolDescriptor.create(new ClassId("useShape"), false),
                                BoolDescriptor.create(new ClassId("useTexture"), false)
                        }
        );
    }

    private static DescriptorValue createInnerGlow() {
        return createGlowEffect("IrGl");
    }

    private static GroupDescriptor createFrameFxMulti() {
        ItemList<DescriptorValue> items = createBaseEffectList();
        ItemList<DescriptorValue> itemsRest = new ItemList<DescriptorValue>();
        itemsRest.addItem(new EnumDescriptor(new ClassId("Styl"), new ClassId("FStl"), new ClassId("InsF")));
        itemsRest.addItem(new EnumDescriptor(new ClassId("PntT"), new ClassId("FrFl"), new ClassId("SClr")));
        itemsRest.addItem(NumericProperty.create(new ClassId("Sz  "), 0x2350786C, 1.0));
        itemsRest.addItem(ColorFactory.createColor((byte) 0, (byte) 0, (byte) 0));
        itemsRest.addItem(BoolDescriptor.create(new ClassId("overprint"), false));
        items.addRange(itemsRest);

        CompInfoDescriptor value = new CompInfoDescriptor(
                new ClassId("VlLs"),
                new ClassId("FrFX"),
                "\u0000",
                items.toArray(new DescriptorValue[0])
        );

        GroupDescriptor res = new GroupDescriptor(new ClassId("frameFXMulti"));
        res.setItems(new DescriptorValue[]
                {
                        value
                });
        return res;
    }

    public void updateEffects() {
        for (GradientEffect gradientEffect : effects) {
            gradientEffect.updateElement();
        }
    }

    private int[] fillColors;

    public void setSource(ChannelInfo source) {
        this.source = source;
        PsdImage psd = (PsdImage) source.getContainer();
        int size = psd.getWidth() * psd.getHeight();
        if (this.noise == null) {
            this.noise = new byte[size];
            for (int i = 0; i < size; i++)
                this.noise[i] = (byte) ((byte) RandomSource.getInstance().next() & 0xff);
        }

        if (this.fillColors == null) {
            this.fillColors = new int[psd.getWidth() * psd.getHeight()];
            for (int i = 0; i < size; i++) {
                this.fillColors[i] = COLOR_WHITE;
            }
        }
    }

    private static final int COLOR_WHITE = 0xFFFFFF;

    public void addDescriptor(DescriptorValue descriptor) {
        descriptors.addItem(descriptor);
    }

    public void removeDescriptor(String name) {
        int count = descriptors.size();
        for (int i = 0; i < count; i++) {
            String keyName = descriptors.get_Item(i).getKeyName().asString();
            if (StringUtils.areEqual(keyName, name)) {
                descriptors.removeAt(i);
                break;
            }
        }
    }

    public DescriptorValue findDescriptor(String name) {
        int count = descriptors.size();
        for (int i = 0; i < count; i++) {
            DescriptorValue item = descriptors.get_Item(i);
            String keyName = item.getKeyName().asString();
            if (StringUtils.areEqual(keyName, name)) {
                return item;
            }
        }
        return null;
    }

    public GradientEffect findEffectByType(int effectType) {
        int count = effects.size();
        for (int i = 0; i < count; i++) {
            GradientEffect effect = effects.get_Item(i);
            if (effect.getVersion() == effectType) {
                return effect;
            }
        }
        return null;
    }
}
