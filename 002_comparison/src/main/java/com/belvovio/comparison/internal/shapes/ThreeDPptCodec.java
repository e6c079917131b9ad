/*
 * Converts a shape's 3D format to and from PowerPoint binary properties in a colour scheme atom's
 * property table. Reading needs property 703 to be a TextFlags with flags 20 and 4 set. It then
 * turns EMU lengths (12700 per point) into points, maps four lighting properties to a material
 * number, and hands camera, light rig and transform to other codecs. Writing mirrors this and
 * omits any property equal to the default the reader assumes when it is absent; if nothing 3D was
 * stored, it removes the 703 and 767 markers again.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.ClassFlags;
import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.ppt.records.EffectState;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.ppt.records.PropertyTable;
import com.belvovio.comparison.internal.ppt.records.TextFlags;
import com.belvovio.comparison.internal.shapes.runtime.lang.MathHelper;
import com.belvovio.comparison.internal.shapes.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.util.BitOps;

class ThreeDPptCodec
{
	static void readThreeD(ThreeDFormat format, ColorSchemeAtom schemeAtom, EffectState effectState, ShapeContext2 context)
	{
		// With no scheme atom, an empty table is used, so the flag check below fails and nothing
		// is read.
		PropertyTable properties=schemeAtom != null?schemeAtom.getColorSchemes():new PropertyTable();
		final TextFlags m=BitOps.cast(properties.get(703),TextFlags.class);
		if(m==null||!m.isFlag20()||!m.isFlag4())
			return;
		FlaggedLongRecord prop644=BitOps.cast(properties.get(644),FlaggedLongRecord.class);
		FlaggedLongRecord prop645=BitOps.cast(properties.get(645),FlaggedLongRecord.class);
		FlaggedLongRecord prop647=BitOps.cast(properties.get(647),FlaggedLongRecord.class);
		FlaggedLongRecord prop640=BitOps.cast(properties.get(640),FlaggedLongRecord.class);
		FlaggedLongRecord prop641=BitOps.cast(properties.get(641),FlaggedLongRecord.class);
		FlaggedLongRecord prop642=BitOps.cast(properties.get(642),FlaggedLongRecord.class);
		FlaggedLongRecord rotationCenterX=BitOps.cast(properties.get(710),FlaggedLongRecord.class);
		FlaggedLongRecord rotationCenterY=BitOps.cast(properties.get(711),FlaggedLongRecord.class);
		FlaggedLongRecord rotationCenterZ=BitOps.cast(properties.get(712),FlaggedLongRecord.class);
		FlaggedLongRecord prop713=BitOps.cast(properties.get(713),FlaggedLongRecord.class);
		VersionedObject s=((Shape3DFormat)format).getExtraBevel();
		int n=(prop644 != null?(int)(prop644.getValue()&0xffffffffL):0);
		// Height is (645, default 457200, minus depth minus 2 x 13500) / 12700. With both
		// properties absent, that is (457200 - 27000) / 12700, about 33.87 points, and writeThreeD
		// adds the same offsets back.
		format.setExtrusionHeight((double)(-n+(prop645 != null?(int)(prop645.getValue()&0xffffffffL):457200)-13500-13500)/12700.);
		// 1.062992125984252 equals 13500/12700. writeThreeD stores depth and height only while
		// both bevels still hold this width and height and type 0.
		format.getTopBevel().setWidth(1.062992125984252);
		format.getTopBevel().setHeight(1.062992125984252);
		format.getTopBevel().setBevelType(0);
		format.getBottomBevel().setWidth(1.062992125984252);
		format.getBottomBevel().setHeight(1.062992125984252);
		format.getBottomBevel().setBevelType(0);
		format.setDepth((double)n/12700.);
		final long v1=0;
		final long v2=65536;
		final long v3=5;
		final long v4=0;
		long value640=(prop640 != null ? prop640.getValue() : v1);
		long value641=(prop641 != null ? prop641.getValue() : v2);
		long value642=(prop642 != null ? prop642.getValue() : v3);
		long value713=(prop713 != null ? prop713.getValue() : v4);
		// Absent properties take the defaults 0, 65536, 5 and 0, which match none of the three
		// patterns, so a table without them yields material 3.
		if((value640&0xffffffffL)==0x13880L&&value641==0x10000L&&value642==5&&value713==0)
			format.setMaterial(5);
		else if((value640&0xffffffffL)==0x13880L&&(value641&0xffffffffL)==0xaaC0L&&value642==5&&value713==0)
			format.setMaterial(4);
		else if(value640==0&&(value641&0xffffffffL)==0x0L&&(value642&0xffffffffL)==0x0L&&(value713&0xffffffffL)==1)
			format.setMaterial(6);
		else
			format.setMaterial(3);
		// Rotation-centre properties are only reported to the slide model's logger at level 3 and
		// are not applied.
		if(rotationCenterX != null||rotationCenterY != null||rotationCenterZ != null)
		{
			context.getRelations().getSlide().getModel().getLogger().log(StringUtil.concat("Deserialization of some ThreeDFormat ppt data (Style3Dc3DRotationCenterX, ..Y, ..Z)"," is not imlemented yet."),3);
		}
		// Property 647, or the default 268435703 if it is absent, sets the bottom fill. The
		// exception is when 647 is absent and the presentation fill type is 1; then the
		// presentation fill's RGB is copied instead.
		if(prop647 != null||context.getPresentationRef().getFillFormat().getFillType()!=1)
		FillColorConverter.applyFill(format.getBottomFill(),(prop647 != null ? prop647.getValue() : 268435703L),1.0);
		else
			((ColorFormat)format.getBottomFill()).assignRgb(((ColorFormat)context.getPresentationRef().getFillFormat().getFillColor()).getRgb().getValue());
		CameraPresetCodec.readCamera(format.getCamera(),schemeAtom,context.getRelations());
		IndexedPalette.readPalette(format.getLightRig(),schemeAtom,context.getRelations());
		TransformPptCodec.readTransform(s.getTransform(),schemeAtom,effectState);
	}

	static void writeThreeD(ThreeDFormat format, ColorSchemeAtom schemeAtom, EffectState effectState, SlideDrawingContext context)
	{
		PropertyTable properties=schemeAtom.getColorSchemes();
		// A null format clears every 3D property: ids 640-652, 703, 704-729 and 767.
		if(format==null)
		{
			final int firstId=640;
			final int endId=653;
			for(int i=firstId;i<endId;i++)
			{
				properties.remove(i);
			}
			properties.remove(703);
			for(int i=704;i<730;i++)
			{
				properties.remove(i);
			}
			properties.remove(767);
			return;
		}
		// Set whenever any 3D data is stored; if it stays false, the markers added just below are
		// removed at the end.
		boolean written=false;
		final TextFlags k=new TextFlags();
		k.setFlag20(true);
		k.setFlag19(true);
		k.setFlag18(true);
		k.setFlag4(true);
		k.setFlag2(true);
		properties.add(k);
		properties.add(new ClassFlags());
		VersionedObject s=((Shape3DFormat)format).getExtraBevel();
		if(((Shape3DFormat)format).getCameraType2()!=-1 || ((Shape3DFormat)format).getLightType2() != -1)
		{
			CameraPresetCodec.writeCamera(format.getCamera(),schemeAtom,context);
			IndexedPalette.writePalette(format.getLightRig(),schemeAtom,context);
			TransformPptCodec.writeTransform(s.getTransform(),schemeAtom,effectState,context);
			written=true;
		}
		if(format.getContourWidth()!= 0 || format.getExtrusionHeight() != 0 || ((Shape3DFormat)format).getTopBevelType()!=-1 || ((Shape3DFormat)format).getBottomBevelType() != -1)
		{
			// Depth and height are stored only when both bevels keep the values readThreeD
			// assigns, within 0.000001; otherwise a message is logged and neither 644 nor 645 is
			// written.
			if(!(MathHelper.abs(format.getTopBevel().getWidth()-1.062992125984252)>.000001) && !(MathHelper.abs(format.getTopBevel().getHeight()-1.062992125984252)>.000001) && format.getTopBevel().getBevelType()== 0 &&
			!(MathHelper.abs(format.getBottomBevel().getWidth()-1.062992125984252) > .000001) && !(MathHelper.abs(format.getBottomBevel().getHeight()-1.062992125984252)>.000001) && format.getBottomBevel().getBevelType() == 0)
			{
				// The cast truncates toward zero. Depth 0 omits 644, and a total of 457200 omits
				// 645, matching the reader's defaults. Example: depth 1 point and height 10 points
				// give 644=12700 and 645=127000+27000+12700=166700.
				int v1=(int)(format.getDepth()*12700.);
				if(v1 != 0)
				properties.add(new FlaggedLongRecord(644,v1));
				long v2=(long)(format.getExtrusionHeight()*12700.+13500+13500+v1);
				if((v2&0xffffffffL)!=457200L)
				properties.add(new FlaggedLongRecord(645,v2));
				written=true;
			}
			else
			{
				context.logMessage("Ppt serialization of the Bevel is not imlemented yet.",2);
			}
			if(format.getBottomFill().getColorType()!=-1)
			{
				long v3=FillColorConverter.saveFill(format.getBottomFill(),context);
				// 268435703 is what the reader uses when 647 is absent, so that value is not
				// stored.
				if((v3&0xffffffffL)!=268435703L)
				properties.add(new FlaggedLongRecord(647,v3));
				written=true;
			}
		}
		// Materials 5, 4 and 6 are written as the exact patterns readThreeD recognises, removing
		// entries that equal the reader's defaults. Materials -1 and 3 drop 640-642, and only 3
		// counts as written, because the reader maps an unmatched pattern to 3.
		if(format.getMaterial()!=-1 && format.getMaterial() != 3)
		{
			if(format.getMaterial()==5)
			{
				properties.add(new FlaggedLongRecord(640,0+0x13880L));
				properties.remove(641);
				properties.remove(642);
				properties.remove(713);
				written=true;
			}
			else if(format.getMaterial()==4)
			{
				properties.add(new FlaggedLongRecord(640,0+0x13880L));
				properties.add(new FlaggedLongRecord(641,0+0xaaC0L));
				properties.remove(642);
				properties.remove(713);
				k.setFlag3(true);
				written=true;
			}
			else if(format.getMaterial()==6)
			{
				properties.remove(640);
				properties.add(new FlaggedLongRecord(641,0x0L));
				properties.add(new FlaggedLongRecord(642,0x0L));
				properties.add(new FlaggedLongRecord(713,1L));
				written=true;
			}
			else
			{
				context.logMessage("Ppt serialization of the non-Legacy material is not imlemented yet.",3);
			}
		}
		else
		{
			properties.remove(640);
			properties.remove(641);
			properties.remove(642);
			if(format.getMaterial()==3)
				written=true;
		}
		if(!written)
		{
			properties.remove(703);
			properties.remove(767);
		}
	}
}
