package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.b.common.ArrayHelper;
import com.belvovio.comparison.internal.c.a.n.b.common.ArrayUtils;
import com.belvovio.comparison.internal.c.a.n.b.common.ByteConverter;
import com.belvovio.comparison.internal.c.a.n.b.common.ExtendedGuid;
import com.belvovio.comparison.internal.c.a.n.b.common.StringHelper;
import com.belvovio.comparison.internal.c.a.n.b.common.Transform2;
import com.belvovio.comparison.internal.c.a.n.b.drawing.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.b.io.BinaryWriter;
import com.belvovio.comparison.internal.c.a.n.b.io.MemoryStream;
import com.belvovio.comparison.internal.c.a.n.b.text.Codecs;
import com.belvovio.comparison.internal.c.a.n.b.model.CompactId;
import com.belvovio.comparison.internal.c.a.n.b.model.LengthPrefixedBlob;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.system.collections.BitArray;

public class PropertyFactory {
   public static Property createInt16(int property, int value) {
      byte[] buf = ByteConverter.getBytes((short)value);
      return new Property(new CompactId(property, (byte)4), buf);
   }

   public static Property createBitFlags16(int property, ActionItemStatus status) {
      BitArray flags = new BitArray(16, false);
      flags.set(0, status.isVisible());
      flags.set(1, status.isReadOnly());
      flags.set(2, status.isSelected());
      flags.set(3, status.isExpanded());
      flags.set(4, status.isHighlighted());
      byte[] buf = new byte[2];
      flags.copyTo(ArrayUtils.asArray(buf), 0);
      return new Property(new CompactId(property, (byte)4), buf);
   }

   public static Property createNull(int property) {
      return new Property(new CompactId(property, (byte)8));
   }

   public static Property createByte(int property, byte value) {
      return new Property(new CompactId(property, (byte)3), value);
   }

   public static Property createBoolean(int property, boolean value) {
      return new Property(new CompactId(property, (byte)2, value));
   }

   public static Property createPackedFlags32(int property, AlignmentSettings status) {
      BitArray flags = new BitArray(32, false);
      BitArray orig = new BitArray(new byte[]{status.getAlignment(), status.getOffsetX(), status.getOffsetY(), status.getSpacing()});
      flags.set(0, orig.get(0));
      flags.set(1, orig.get(1));
      flags.set(2, orig.get(2));
      flags.set(3, orig.get(8));
      flags.set(16, orig.get(16));
      flags.set(19, orig.get(24));
      flags.set(31, !status.isEnabled());
      byte[] buf = new byte[4];
      flags.copyTo(ArrayUtils.asArray(buf), 0);
      return new Property(new CompactId(property, (byte)5), buf);
   }

   public static Property createFlags32(int property, NoteTagStatus status) {
      BitArray flags = new BitArray(32, false);
      flags.set(0, status.getFlag1());
      flags.set(1, status.getFlag2());
      flags.set(2, status.getFlag3());
      flags.set(3, status.getFlag4());
      flags.set(4, false);
      flags.set(5, false);
      flags.set(6, status.getFlag5());
      flags.set(7, status.getFlag6());
      flags.set(8, status.getFlag7());
      flags.set(9, status.getFlag8());
      flags.set(10, status.getFlag9());
      flags.set(11, status.getFlag10());
      byte[] buf = new byte[4];
      flags.copyTo(ArrayUtils.asArray(buf), 0);
      return new Property(new CompactId(property, (byte)5), buf);
   }

   public static Property createFloat(int property, float value) {
      byte[] buf = ByteConverter.getBytes(value);
      return new Property(new CompactId(property, (byte)5), buf);
   }

   public static Property createDouble(int property, Transform2 value) {
      byte[] buf = ByteConverter.toBytes(MathUtil.convert(Transform2.subtract(value, DateDefaults.defaultDate).getTotal(), 14));
      return new Property(new CompactId(property, (byte)5), buf);
   }

   public static Property createColor(int property, ColorValue2 value, ColorValue2 defaultValue) {
      // A color equal to the default is written as a marker with only the last byte set.
      byte[] buf = ColorValue2.areEqual(value, defaultValue) ? new byte[]{0, 0, 0, -1} : new byte[]{value.getRed(), value.getGreen(), value.getBlue(), 0};
      return new Property(new CompactId(property, (byte)5), buf);
   }

   public static Property createInt32(int property, int value) {
      byte[] buf = ByteConverter.toBytes(value);
      return new Property(new CompactId(property, (byte)5), buf);
   }

   public static Property createInt64(int property, long value) {
      return new Property(new CompactId(property, (byte)11), value);
   }

   public static Property createUInt64(int property, long value) {
      return new Property(new CompactId(property, (byte)9), value);
   }

   public static Property createLongValue(int property, long value) {
      return new Property(new CompactId(property, (byte)13), value);
   }

   public static Property createFloatArray(int property, OutlineIndents value) {
      byte[] buf = new byte[4 + MathUtil.convert(value.getIndentCount(), 6) * 4];
      BitArray flags = new BitArray(buf);
      BitWriter writer = new BitWriter(flags);
      writer.write(value.getIndentCount());
      writer.write(value.getIndentBits());

      float[] indents = value.getIndents();
      for(float indent : indents) {
         writer.write(indent);
      }

      flags.copyTo(ArrayUtils.asArray(buf), 0);
      return new Property(new CompactId(property, (byte)7), new LengthPrefixedBlob(MathUtil.convertLength(buf.length, 9), buf));
   }

   public static Property createByteArray(int property, ExtendedGuid value) {
      byte[] buf = value.toByteArray();
      return new Property(new CompactId(property, (byte)7), new LengthPrefixedBlob(MathUtil.convertLength(buf.length, 9), buf));
   }

   public static Property createAnsiString(String str) {
      byte[] buf = Codecs.getEncoding(1252).encode(str);
      return new Property(new CompactId(13464, (byte)7), new LengthPrefixedBlob(MathUtil.convertLength(buf.length, 9), buf));
   }

   public static Property createUnicodeString(int property, String str) {
      str = StringHelper.concat(str, "\u0000");
      byte[] buf = new byte[str.length() * 2];
      ArrayHelper.copy(ArrayUtils.asArray(StringHelper.toCharArray(str)), 0, ArrayUtils.asArray(buf), 0, buf.length);
      return new Property(new CompactId(property, (byte)7), new LengthPrefixedBlob(MathUtil.convertLength(buf.length, 9), buf));
   }

   public static Property createCharArray(int property, char[] str) {
      MemoryStream stream = new MemoryStream();

      byte[] buf;
      try {
         BinaryWriter writer = new BinaryWriter(stream, Codecs.getDefaultEncoding());

         try {
            writer.write(MathUtil.convertCount(str.length, 9));

            for(char ch : str) {
               writer.write(ch);
            }
         } finally {
            if (writer != null) {
               writer.dispose();
            }

         }

         buf = stream.toArray();
      } finally {
         if (stream != null) {
            stream.dispose();
         }

      }

      return new Property(new CompactId(property, (byte)7), new LengthPrefixedBlob(MathUtil.convertLength(buf.length, 9), buf));
   }

   public static Property createFloatArrayCompact(int property, float[] value) {
      MemoryStream stream = new MemoryStream();

      byte[] buf;
      try {
         BinaryWriter writer = new BinaryWriter(stream, Codecs.getDefaultEncoding());

         try {
            writer.write((byte)value.length);

            for(float f : value) {
               writer.write(f);
            }
         } finally {
            if (writer != null) {
               writer.dispose();
            }

         }

         buf = stream.toArray();
      } finally {
         if (stream != null) {
            stream.dispose();
         }

      }

      return new Property(new CompactId(property, (byte)7), new LengthPrefixedBlob(MathUtil.convertLength((byte)buf.length, 6), buf));
   }

   public static Property createIntArray(int property, int[] value) {
      MemoryStream stream = new MemoryStream();

      byte[] buf;
      try {
         BinaryWriter writer = new BinaryWriter(stream, Codecs.getDefaultEncoding());

         try {
            for(int i : value) {
               writer.writeInt(i);
            }
         } finally {
            if (writer != null) {
               writer.dispose();
            }

         }

         buf = stream.toArray();
      } finally {
         if (stream != null) {
            stream.dispose();
         }

      }

      return new Property(new CompactId(property, (byte)7), new LengthPrefixedBlob(MathUtil.convertLength(buf.length, 9), buf));
   }

   public static Property createByteArrayValue(int property, byte[] buf) {
      return new Property(new CompactId(property, (byte)7), new LengthPrefixedBlob(MathUtil.convertLength(buf.length, 9), buf));
   }

   public static Property createFloat32(int property, Transform2 value) {
      byte[] buf = ByteConverter.toBytes(value.getRawValue());
      return new Property(new CompactId(property, (byte)6), buf);
   }
}
