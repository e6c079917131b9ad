package com.belvovio.comparison.internal.dwf.reader;

import com.belvovio.comparison.internal.shaded.vendor.cad.dwf.text.AsciiDecoder;
import com.belvovio.comparison.internal.shaded.vendor.cad.dwf.errors.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.ItemListObject;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.LabeledStrings;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.ExtendedBinaryObject;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.BoolAttribute;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.FillPatternObject;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.VersionObject;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.StringObject;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.PointArrayObject;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.FlagAttribute;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.GraphicsProperties;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.ValueObject;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.ObjectItem;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.ColorAttribute;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.ColorTable;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.CompressedDataMoniker;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.ShortListAttribute;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.StringAttribute2;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.LogicalPointAttribute;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.StringAttribute;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.StringPairObject;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.TextBoxObject;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.ViewportObject;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.ToggleObject;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.ParameterListAttribute;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.NamedValueObject;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip2.LogicalBoxAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.dwf.embedded.DwfWhipEmbeddedFont;
import com.belvovio.comparison.internal.shaded.vendor.cad.dwf.extensions.DwfWhipFontExtension;
import com.belvovio.comparison.internal.shaded.vendor.cad.dwf.lexing.ByteChecks;
import com.belvovio.comparison.internal.shaded.vendor.cad.dwf.platform.Convert;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.exceptions.UnsupportedFormatException;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.dwf.whip.objects.DwfWhipLayer;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.dwf.whip.objects.DwfWhipObject;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.dwf.whip.objects.DwfWhipViewPort;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipContourSet;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipEllipse;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipFilledEllipse;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipGouraudPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipGouraudPolytriangle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipOutlineEllipse;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipPNGGroup4Image;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipPolygon;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipPolyline;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipPolymarker;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipPolytriangle;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.text.DwfWhipText;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.dwf.whip.objects.service.DwfWhipFont;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.dwf.whip.objects.service.DwfWhipLineStyle;
import com.belvovio.comparison.internal.shaded.vendor.cad.fileformats.dwf.whip.objects.service.DwfWhipLineWeight;

public class DwfWhipOpcodeParser {
    private static final byte terminator;
    private int extendedLength;
    private byte[] buffer;
    private int bufferLength;
    private int state;
    private int opcodeType;
    private String opcodeName;

    final int getState() {
        return this.state;
    }

    private void setState(int i) {
        this.state = i;
    }

    public final int getOpcodeType() {
        return this.opcodeType;
    }

    private void setOpcodeType(int i) {
        this.opcodeType = i;
    }

    public final int getExtendedLength() {
        return this.extendedLength;
    }

    private void setExtendedLength(int i) {
        this.extendedLength = i;
    }

    public final String getOpcodeName() {
        return this.opcodeName;
    }

    public final byte[] getBytes() {
        return this.buffer;
    }

    public DwfWhipOpcodeParser() {
        this.buffer = new byte[42];
        this.setExtendedLength(0);
    }

    public final void readOpcode(DwfWhipReader2 dwfWhipReader2, boolean optioncode) {
        if (!dwfWhipReader2.atStart()) {
            byte[] a2 = dwfWhipReader2.readBytes(6);
            ArrayUtils.copy(a2, 0, this.buffer, 0, a2.length);
            this.opcodeName = AsciiDecoder.getInstance().decode(a2);
            if ("(DWF V".equals(this.opcodeName) || "(W2D V".equals(this.opcodeName)) {
                this.setOpcodeType(1);
                this.setState(1);
                dwfWhipReader2.setHeaderRead(true);
                return;
            }
            throw new UnsupportedFormatException("Unsupported format");
        }
        // states: 0 starting, 1 finished, 2 eating whitespace, 3 determining type, 4 accumulating extended opcode
        if (this.getState() == 1 || this.getState() == 0) {
            this.setState(2);
            this.setExtendedLength(dwfWhipReader2.readByte());
        }
        if (this.getState() == 2) {
            dwfWhipReader2.skipWhitespace();
            this.setState(3);
        }
        if (this.getState() == 3) {
            byte[] array = dwfWhipReader2.readBytes(1);
            this.buffer[0] = array[0];
            this.bufferLength = 1;
            this.opcodeName = AsciiDecoder.getInstance().decode(array);
            char c = Convert.byteToChar(this.buffer[0]);
            if (c == '(') {
                this.setOpcodeType(1);
                dwfWhipReader2.readCount();
                this.setState(4);
            } else if (c == '{') {
                this.setOpcodeType(2);
                this.setState(4);
            } else if (c == ')') {
                if (optioncode) {
                    this.setOpcodeType(4);
                    dwfWhipReader2.unreadBytes(array);
                    this.setState(1);
                    return;
                }
                throw new ParseException2("')' is not a legal opcode");
            } else if (!optioncode) {
                this.setOpcodeType(0);
                this.setState(1);
                return;
            } else {
                this.setOpcodeType(3);
                this.setState(4);
            }
        }
        if (this.getState() != 4) {
            return;
        }
        if (this.getOpcodeType() != 2) {
            byte[] array2;
            for (array2 = dwfWhipReader2.readBytes(1); isOpcodeChar(array2[0]); array2 = dwfWhipReader2.readBytes(1)) {
                this.buffer[this.bufferLength++] = array2[0];
                if (this.bufferLength > 40) {
                    throw new ParseException2("Corrupted file");
                }
            }
            if (isOpcodeTerminator(array2[0])) {
                this.setState(1);
                this.buffer[this.bufferLength] = DwfWhipOpcodeParser.terminator;
                this.opcodeName = StringUtils.substring(AsciiDecoder.getInstance().decode(this.buffer), 0, this.bufferLength);
                dwfWhipReader2.unreadBytes(array2);
                return;
            }
            throw new ParseException2("Corrupted file");
        }
        final byte[] array3 = dwfWhipReader2.readBytes(6);
        for (int i = 0; i < array3.length; ++i) {
            this.buffer[1 + i] = array3[i];
        }
        this.setState(1);
    }

    public DwfWhipObject createObject(GraphicsProperties properties) {
        char c = 'C';
        switch (this.getOpcodeType()) {
            case 0: {
                char c2 = Convert.byteToChar(this.buffer[0]);
                if (c2 == c || c2 == 'c' || c2 == Convert.intToChar(3)) {
                    return new ColorAttribute();
                }
                if (c2 == 'E' || c2 == 'e' || c2 == 'R' || c2 == 'r' || (this.buffer[0] & 0xFF) == 0x12 || (this.buffer[0] & 0xFF) == 0x92) {
                    if (properties.getFill().isEnabled()) {
                        return new DwfWhipFilledEllipse();
                    }
                    return new DwfWhipOutlineEllipse();
                } else if (c2 == 'F' || c2 == 'f') {
                    return new BoolAttribute();
                } else {
                    if (c2 == 'V' || c2 == 'v') {
                        return new FlagAttribute();
                    }
                    if (c2 == 'x' || c2 == Convert.intToChar(24)) {
                        return new DwfWhipText();
                    }
                    if (c2 == Convert.intToChar(23)) {
                        return new DwfWhipLineWeight();
                    }
                    if (c2 == 'l' || c2 == Convert.intToChar(12) || c2 == 'L') {
                        return new DwfWhipPolyline();
                    }
                    if (c2 == Convert.intToChar(172)) {
                        return new DwfWhipLayer();
                    }
                    if (c2 == 'P' || c2 == 'p' || c2 == Convert.intToChar(16)) {
                        if (properties.getFill().isEnabled()) {
                            return new DwfWhipPolygon();
                        }
                        return new DwfWhipPolyline();
                    } else if (c2 == 'T' || c2 == 't' || c2 == Convert.intToChar(20)) {
                        return new DwfWhipPolytriangle();
                    } else {
                        if (c2 == Convert.intToChar(6)) {
                            return new DwfWhipFont();
                        }
                        if (c2 == 'O') {
                            return new LogicalPointAttribute();
                        }
                        if (c2 == 'k' || c2 == Convert.intToChar(11)) {
                            return new DwfWhipContourSet();
                        }
                        if (c2 == 'n' || c2 == 'N' || c2 == Convert.intToChar(14)) {
                            return new StringAttribute();
                        }
                        if (c2 == '\u0007' || c2 == 'g' || c2 == 'G') {
                            return new DwfWhipGouraudPolytriangle();
                        }
                        if (c2 == '\u0011' || c2 == 'q') {
                            return new DwfWhipGouraudPolyline();
                        }
                        if (c2 == '\u008d' || c2 == 'M' || c2 == 'm') {
                            if (properties.getVersion().getVersionNumber() < 601) {
                                return new DwfWhipPolymarker();
                            }
                            return null;
                        } else {
                            return null;
                        }
                    }
                }
            }
            case 1: {
                switch (this.opcodeName.charAt(1)) {
                    case 'A': {
                        if ("(Author".equals(this.opcodeName)) {
                            return new StringObject();
                        }
                        break;
                    }
                    case 'B': {
                        if ("(Background".equals(this.opcodeName)) {
                            return new ValueObject();
                        }
                        break;
                    }
                    case 'C': {
                        if ("(Circle".equals(this.opcodeName)) {
                            if (properties.getFill().isEnabled()) {
                                return new DwfWhipFilledEllipse();
                            }
                            return new DwfWhipEllipse();
                        } else if ("(Contour".equals(this.opcodeName)) {
                            return new DwfWhipContourSet();
                        } else if ("(Color".equals(this.opcodeName)) {
                            return new ColorAttribute();
                        } else if ("(ColorMap".equals(this.opcodeName)) {
                            return new ColorTable(properties.getVersion().getVersionNumber());
                        } else if ("(Comment".equals(this.opcodeName)) {
                            return new StringObject();
                        } else if ("(Comments".equals(this.opcodeName)) {
                            return new StringObject();
                        } else {
                            if ("(ContrastColor".equals(this.opcodeName)) {
                                break;
                            }
                            if ("(Copyright".equals(this.opcodeName)) {
                                return new StringObject();
                            } else if ("(Creator".equals(this.opcodeName)) {
                                return new StringObject();
                            } else if ("(Created".equals(this.opcodeName)) {
                                return new StringPairObject();
                            } else {
                                if ("(CodePage".equals(this.opcodeName)) {
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case 'D': {
                        if ("(DWF V".equals(this.opcodeName)) {
                            return new VersionObject();
                        } else if ("(Description".equals(this.opcodeName)) {
                            return new StringAttribute2();
                        } else if ("(DashPattern".equals(this.opcodeName)) {
                            return new ShortListAttribute();
                        }
                        break;
                    }
                    case 'E': {
                        if ("(Ellipse".equals(this.opcodeName)) {
                            if (properties.getFill().isEnabled()) {
                                return new DwfWhipFilledEllipse();
                            }
                            return new DwfWhipEllipse();
                        } else if ("(Embed".equals(this.opcodeName)) {
                            return new LabeledStrings();
                        } else if ("(EndOfDWF".equals(this.opcodeName)) {
                            return new DwfWhipEndOfDwf();
                        } else if ("(Embedded_Font".equals(this.opcodeName)) {
                            return new DwfWhipEmbeddedFont();
                        } else {
                            if ("(Encryption".equals(this.opcodeName)) {
                                break;
                            }
                        }
                        break;
                    }
                    case 'F': {
                        if ("(Font".equals(this.opcodeName)) {
                            return new DwfWhipFont();
                        } else if ("(FillPattern".equals(this.opcodeName)) {
                            return new FillPatternObject();
                        } else if ("(FontExtension".equals(this.opcodeName)) {
                            return new DwfWhipFontExtension();
                        }
                        break;
                    }
                    case 'G': {
                        if ("(Gouraud".equals(this.opcodeName)) {
                            return new DwfWhipGouraudPolytriangle();
                        } else if ("(Group4PNGImage".equals(this.opcodeName)) {
                            DwfWhipPNGGroup4Image dwfWhipPNGGroup4Image = new DwfWhipPNGGroup4Image();
                            dwfWhipPNGGroup4Image.setFormat(12);
                            return dwfWhipPNGGroup4Image;
                        }
                        break;
                    }
                    case 'I': {
                        if ("(InkedArea".equals(this.opcodeName)) {
                            return new PointArrayObject();
                        } else if ("(Image".equals(this.opcodeName)) {
                            DwfWhipImage dwfWhipImage = new DwfWhipImage();
                            dwfWhipImage.setFormat(0);
                            return dwfWhipImage;
                        }
                        break;
                    }
                    case 'K': {
                        if ("(Keywords".equals(this.opcodeName)) {
                            return new StringObject();
                        }
                        break;
                    }
                    case 'L': {
                        if ("(Layer".equals(this.opcodeName)) {
                            return new DwfWhipLayer();
                        } else {
                            if ("(LinePattern".equals(this.opcodeName) || "(LinesOverwrite".equals(this.opcodeName)) {
                                break;
                            }
                            if ("(LineWeight".equals(this.opcodeName)) {
                                return new DwfWhipLineWeight();
                            } else if ("(LineStyle".equals(this.opcodeName)) {
                                return new DwfWhipLineStyle();
                            }
                        }
                        break;
                    }
                    case 'M': {
                        if ("(Modified".equals(this.opcodeName)) {
                            return new StringPairObject();
                        } else if ("(Macro".equals(this.opcodeName)) {
                            break;
                        }
                        break;
                    }
                    case 'N': {
                        if ("(NamedView".equals(this.opcodeName)) {
                            return new TextBoxObject();
                        } else if ("(Node".equals(this.opcodeName)) {
                            return new StringAttribute();
                        }
                        break;
                    }
                    case 'P': {
                        if ("(PlotInfo".equals(this.opcodeName)) {
                            return new ViewportObject();
                        } else if ("(PlotOptimized".equals(this.opcodeName)) {
                            return new ToggleObject();
                        } else if ("(Psswd".equals(this.opcodeName)) {
                            break;
                        } else if ("(PenPattern".equals(this.opcodeName)) {
                            break;
                        } else if ("(PenPat_Options".equals(this.opcodeName)) {
                            break;
                        } else if ("(Projection".equals(this.opcodeName)) {
                            break;
                        }
                        break;
                    }
                    case 'S': {
                        if ("(SourceCreated".equals(this.opcodeName)) {
                            return new StringPairObject();
                        } else if ("(SourceModified".equals(this.opcodeName)) {
                            return new StringPairObject();
                        } else if ("(SourceFilename".equals(this.opcodeName)) {
                            return new StringObject();
                        } else if ("(Subject".equals(this.opcodeName)) {
                            return new StringObject();
                        } else {
                            if ("(SignData".equals(this.opcodeName)) {
                                break;
                            }
                        }
                        break;
                    }
                    case 'T': {
                        if ("(Text".equals(this.opcodeName)) {
                            return new DwfWhipText();
                        } else {
                            if ("(TextHAlign".equals(this.opcodeName) || "(TextVAlign".equals(this.opcodeName) || "(TextBackground".equals(this.opcodeName)) {
                                break;
                            }
                            if ("(Title".equals(this.opcodeName)) {
                                return new StringObject();
                            } else if ("(TrustedFontList".equals(this.opcodeName)) {
                                return new StringObject();
                            } else {
                                if ("(Time".equals(this.opcodeName)) {
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case 'U': {
                        if ("(URL".equals(this.opcodeName)) {
                            return new ParameterListAttribute();
                        } else if ("(Units".equals(this.opcodeName)) {
                            return new NamedValueObject();
                        } else {
                            if ("(UserData".equals(this.opcodeName)) {
                                break;
                            }
                            if ("(UserFillPattern".equals(this.opcodeName)) {
                                break;
                            }
                            if ("(UserHatchPattern".equals(this.opcodeName)) {
                                break;
                            }
                        }
                        break;
                    }
                    case 'V': {
                        if ("(Viewport".equals(this.opcodeName)) {
                            return new DwfWhipViewPort();
                        } else if ("(View".equals(this.opcodeName)) {
                            return new LogicalBoxAttribute();
                        }
                        break;
                    }
                    case 'W': {
                        if ("(DWF V".equals(this.opcodeName) || "(W2D V".equals(this.opcodeName)) {
                            return new VersionObject();
                        }
                        break;
                    }
                    default: {
                        throw new ParseException2("Unknown ");
                    }
                }
                break;
            }
            case 2: {
                // extended binary opcode id, little-endian in bytes 5 and 6
                final int n = ((this.buffer[6] & 0xFF) << 8) + (this.buffer[5] & 0xFF);
                switch (n) {
                    case 1: {
                        return new ColorTable(properties.getVersion().getVersionNumber());
                    }
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8: {
                        final DwfWhipImage dwfWhipImage2 = new DwfWhipImage();
                        dwfWhipImage2.setFormat(n);
                        return dwfWhipImage2;
                    }
                    case 9:
                    case 12:
                    case 13: {
                        final DwfWhipPNGGroup4Image dwfWhipPNGGroup4Image2 = new DwfWhipPNGGroup4Image();
                        dwfWhipPNGGroup4Image2.setFormat(n);
                        return dwfWhipPNGGroup4Image2;
                    }
                    case 16:
                    case 17:
                    case 291: {
                        return new CompressedDataMoniker(n);
                    }
                    case 318: {
                        return new DwfWhipEmbeddedFont();
                    }
                    case 335:
                    case 336:
                    case 337:
                    case 338:
                    case 339:
                    case 340:
                    case 341:
                    case 342:
                    case 343:
                    case 344:
                    case 345:
                    case 346:
                    case 347:
                    case 348:
                    case 349:
                    case 350: {
                        return new ObjectItem(n);
                    }
                    case 352: {
                        return new ItemListObject();
                    }
                    default: {
                        return new ExtendedBinaryObject();
                    }
                }
            }
            default:
                break;
        }
        return null;
    }

    public final void skip(DwfWhipReader2 dwfWhipReader2) {
        dwfWhipReader2.skipBytes(this.getExtendedLength());
    }

    private static boolean isOpcodeChar(final byte b) {
        final char c = Convert.byteToChar(b);
        return c >= '!' && c <= 'z' && c != '(' && c != ')';
    }

    private static boolean isOpcodeTerminator(final byte b) {
        final char c = Convert.byteToChar(b);
        return ByteChecks.isWhitespace(b) || c == '(' || c == ')';
    }

    static {
        terminator = Convert.intToByte(0);
    }
}
