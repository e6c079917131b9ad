/*
 * Registers the record type codes as Short constants with TypeNames at class initialization,
 * mapping each name to a 16-bit code. The codes run without gaps from 0x4001 to 0x403A, 58
 * entries, so a code outside that range has no name here. Every code shares the high byte 0x40 and
 * stays below 0x7FFF, so all the short values are positive.
 */
package com.belvovio.comparison.internal.emf.constants;

import com.belvovio.comparison.internal.engine.drawing.shared.runtime.lang.TypeNames;

public final class EmfPlusRecordType extends TypeNames {
  private EmfPlusRecordType() {}

  static {
    // Uses ConstantSet with Short.class, not the ShortConstantSet that the header flags use.
    TypeNames.register(new ConstantSet(EmfPlusRecordType.class, Short.class) {{
      // Each int literal is cast to short because Java does not narrow a method argument
      // implicitly; the casts lose nothing since every value fits.
      addConstant("EmfPlusHeader", (short)0x4001);
      addConstant("EmfPlusEndOfFile", (short)0x4002);
      addConstant("EmfPlusComment", (short)0x4003);
      addConstant("EmfPlusGetDC", (short)0x4004);
      addConstant("EmfPlusMultiFormatStart", (short)0x4005);
      addConstant("EmfPlusMultiFormatSection", (short)0x4006);
      addConstant("EmfPlusMultiFormatEnd", (short)0x4007);
      addConstant("EmfPlusObject", (short)0x4008);
      addConstant("EmfPlusClear", (short)0x4009);
      // Codes 0x400A through 0x401C carry the fill and draw names; the low byte alone separates
      // them, e.g. 0x4014 and 0x4015 differ only in bit 0.
      addConstant("EmfPlusFillRects", (short)0x400A);
      addConstant("EmfPlusDrawRects", (short)0x400B);
      addConstant("EmfPlusFillPolygon", (short)0x400C);
      addConstant("EmfPlusDrawLines", (short)0x400D);
      addConstant("EmfPlusFillEllipse", (short)0x400E);
      addConstant("EmfPlusDrawEllipse", (short)0x400F);
      addConstant("EmfPlusFillPie", (short)0x4010);
      addConstant("EmfPlusDrawPie", (short)0x4011);
      addConstant("EmfPlusDrawArc", (short)0x4012);
      addConstant("EmfPlusFillRegion", (short)0x4013);
      addConstant("EmfPlusFillPath", (short)0x4014);
      addConstant("EmfPlusDrawPath", (short)0x4015);
      addConstant("EmfPlusFillClosedCurve", (short)0x4016);
      addConstant("EmfPlusDrawClosedCurve", (short)0x4017);
      addConstant("EmfPlusDrawCurve", (short)0x4018);
      addConstant("EmfPlusDrawBeziers", (short)0x4019);
      addConstant("EmfPlusDrawImage", (short)0x401A);
      addConstant("EmfPlusDrawImagePoints", (short)0x401B);
      addConstant("EmfPlusDrawString", (short)0x401C);
      // From here to 0x4024 the names set rendering options rather than draw.
      addConstant("EmfPlusSetRenderingOrigin", (short)0x401D);
      addConstant("EmfPlusSetAntiAliasMode", (short)0x401E);
      addConstant("EmfPlusSetTextRenderingHint", (short)0x401F);
      addConstant("EmfPlusSetTextContrast", (short)0x4020);
      addConstant("EmfPlusSetInterpolationMode", (short)0x4021);
      addConstant("EmfPlusSetPixelOffsetMode", (short)0x4022);
      addConstant("EmfPlusSetCompositingMode", (short)0x4023);
      addConstant("EmfPlusSetCompositingQuality", (short)0x4024);
      // Save, restore and container codes sit together at 0x4025 to 0x4029.
      addConstant("EmfPlusSave", (short)0x4025);
      addConstant("EmfPlusRestore", (short)0x4026);
      addConstant("EmfPlusBeginContainer", (short)0x4027);
      addConstant("EmfPlusBeginContainerNoParams", (short)0x4028);
      addConstant("EmfPlusEndContainer", (short)0x4029);
      // Transform codes occupy 0x402A to 0x4030 and clip codes 0x4031 to 0x4035.
      addConstant("EmfPlusSetWorldTransform", (short)0x402A);
      addConstant("EmfPlusResetWorldTransform", (short)0x402B);
      addConstant("EmfPlusMultiplyWorldTransform", (short)0x402C);
      addConstant("EmfPlusTranslateWorldTransform", (short)0x402D);
      addConstant("EmfPlusScaleWorldTransform", (short)0x402E);
      addConstant("EmfPlusRotateWorldTransform", (short)0x402F);
      addConstant("EmfPlusSetPageTransform", (short)0x4030);
      addConstant("EmfPlusResetClip", (short)0x4031);
      addConstant("EmfPlusSetClipRect", (short)0x4032);
      addConstant("EmfPlusSetClipPath", (short)0x4033);
      addConstant("EmfPlusSetClipRegion", (short)0x4034);
      addConstant("EmfPlusOffsetClip", (short)0x4035);
      // The last five codes, 0x4036 to 0x403A, follow the clip group without a gap.
      addConstant("EmfPlusDrawDriverString", (short)0x4036);
      addConstant("EmfPlusStrokeFillPath", (short)0x4037);
      addConstant("EmfPlusSerializableObject", (short)0x4038);
      addConstant("EmfPlusSetTSGraphics", (short)0x4039);
      addConstant("EmfPlusSetTSClip", (short)0x403A);
    }});
  }
}
