/*
 * Builds fifteen static lookup maps once, when the class loads, and answers int-to-int lookups
 * from them. The static block walks the registered values of several EnumBase types and turns each
 * into its int code. It then stores that code either under itself or under a key produced by a
 * conversion helper, so the map answers the reverse question: which code gives this key. Each get
 * method checks containsKey first and returns a fixed fallback, usually 0, when the key is absent.
 * No method here changes the maps after initialization.
 */
package com.belvovio.comparison.internal.font.metrics;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.vendor.lib.imaging.system.types.TypeUtils;

import java.util.Iterator;

/// <summary>
/// Lookup tables built once from the registered enum values.
/// </summary>
public class FontValueMaps {
	/**
	 * These initializers must stay above the static block. Java runs static initializers in source
	 * order, so the maps have to exist before the block fills them.
	 */
	private static Dictionary2<Integer, Integer> weightsByValue = new Dictionary2<Integer, Integer>();
	private static Dictionary2<Integer, Integer> typeCodes = new Dictionary2<Integer, Integer>();
	private static Dictionary2<Integer, Integer> familyCodes = new Dictionary2<Integer, Integer>();
	private static Dictionary2<Integer, Integer> styleCodes = new Dictionary2<Integer, Integer>();
	private static Dictionary2<Integer, Integer> slantCodes = new Dictionary2<Integer, Integer>();
	private static Dictionary2<Integer, Integer> widthCodes = new Dictionary2<Integer, Integer>();
	private static Dictionary2<Integer, Integer> charsetCodes = new Dictionary2<Integer, Integer>();
	/**
	 * Unlike the other maps, this one is filled with fixed pairs rather than from an enum.
	 */
	private static Dictionary2<Integer, Integer> defaultWeights = new Dictionary2<Integer, Integer>();
	private static Dictionary2<Integer, Integer> subTypeCodes = new Dictionary2<Integer, Integer>();
	private static Dictionary2<Integer, Integer> pitchCodes = new Dictionary2<Integer, Integer>();
	private static Dictionary2<Integer, Integer> panoseCodes = new Dictionary2<Integer, Integer>();
	private static Dictionary2<Integer, Integer> stretchCodes = new Dictionary2<Integer, Integer>();
	private static Dictionary2<Integer, Integer> fontFlagCodes = new Dictionary2<Integer, Integer>();
	private static Dictionary2<Integer, Integer> serifCodes = new Dictionary2<Integer, Integer>();
	private static Dictionary2<Integer, Integer> fallbackCodes = new Dictionary2<Integer, Integer>();

    static {
        // Each loop below follows one pattern: fetch the registered values, read each as a long
        // and narrow it to int, then put it in a map. The iterator is disposed in finally when it
        // is Disposable, so disposal happens even if a conversion throws.
        Iterator enumerator = EnumBase.getValues(TypeUtils.toType(DocumentStyles.class)).iterator();
        try {
            while (enumerator.hasNext()) {
                Object value = enumerator.next();
                // Narrowing the long to int keeps only the low 32 bits, so a code outside the int
                // range would be stored under a different key.
                int key = (int) TypeUtils.castTo(value, long.class).longValue(); //enum code value
                // This is an identity map, so getThickness returns its argument for any registered
                // code and 0 otherwise. A result of 0 therefore cannot tell an unregistered input
                // from a registered code 0.
                weightsByValue.addItem(Integer.valueOf(key), Integer.valueOf(key));
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        Iterator iVariable = EnumBase.getValues(TypeUtils.toType(ByteStringConverter.class)).iterator();
        try {
            while (iVariable.hasNext()) {
            	Object value = iVariable.next();
                int key = (int) TypeUtils.castTo(value, long.class).longValue(); //enum code value
            	// The map is keyed by the converted type code and holds the enum code, inverting
            	// TypeCodeConverter.getTypeCode.
            	int keyb = TypeCodeConverter.getTypeCode(key);
            	// When several codes convert to the same key, only the first one seen is kept, and
            	// later ones are skipped rather than added again.
            	if(!typeCodes.containsKey(keyb))
            		typeCodes.addItem(Integer.valueOf(keyb), Integer.valueOf(key));
            }
        } finally {
        	if (TypeUtils.isInstanceOf(iVariable, Disposable.class)) {
                ((Disposable) iVariable).dispose();
            }
        }
        Iterator iVariable2 = EnumBase.getValues(TypeUtils.toType(WriteContext2.class)).iterator();
        try {
            while (iVariable2.hasNext()) {
            	Object value = iVariable2.next();
                int key = (int) TypeUtils.castTo(value, long.class).longValue(); //enum code value
            	// An identity map, like weightsByValue.
            	familyCodes.addItem(Integer.valueOf(key), Integer.valueOf(key));
            }
        } finally {
        	if (TypeUtils.isInstanceOf(iVariable2, Disposable.class)) {
                ((Disposable) iVariable2).dispose();
            }
        }
        Iterator iVariable3 = EnumBase.getValues(TypeUtils.toType(FontStyle.class)).iterator();
        try {
            while (iVariable3.hasNext()) {
            	Object value = iVariable3.next();
                int key = (int) TypeUtils.castTo(value, long.class).longValue(); //enum code value
            	// There is no duplicate check here, so if PropertyWriter.getStyleCode gives the
            	// same key for two codes, what happens is left to Dictionary2.addItem.
            	int keyb = PropertyWriter.getStyleCode(key);
            	styleCodes.addItem(Integer.valueOf(keyb), Integer.valueOf(key));
            }
        } finally {
        	if (TypeUtils.isInstanceOf(iVariable3, Disposable.class)) {
                ((Disposable) iVariable3).dispose();
            }
        }
        Iterator iVariable4 = EnumBase.getValues(TypeUtils.toType(FontSlant.class)).iterator();
        try {
            while (iVariable4.hasNext()) {
            	Object value = iVariable4.next();
                int key = (int) TypeUtils.castTo(value, long.class).longValue(); //enum code value
            	slantCodes.addItem(Integer.valueOf(key), Integer.valueOf(key));
            }
        } finally {
        	if (TypeUtils.isInstanceOf(iVariable4, Disposable.class)) {
                ((Disposable) iVariable4).dispose();
            }
        }
        Iterator iVariable5 = EnumBase.getValues(TypeUtils.toType(FontWidth.class)).iterator();
        try {
            while (iVariable5.hasNext()) {
            	Object value = iVariable5.next();
                int key = (int) TypeUtils.castTo(value, long.class).longValue(); //enum code value
                int keyb = ExtType.getWidthCode(key);
            	// Keyed by ExtType.getWidthCode of each code and holding the code itself.
            	// getWidthCode below answers 0 for keys not produced here.
            	widthCodes.addItem(Integer.valueOf(keyb), Integer.valueOf(key));
            }
        } finally {
        	if (TypeUtils.isInstanceOf(iVariable5, Disposable.class)) {
                ((Disposable) iVariable5).dispose();
            }
        }
        Iterator iVariable6 = EnumBase.getValues(TypeUtils.toType(CadFormat.class)).iterator();
        try {
            while (iVariable6.hasNext()) {
            	Object value = iVariable6.next();
                int key = (int) TypeUtils.castTo(value, long.class).longValue(); //enum code value
                int keyb = LineReader.getCharsetCode(key);
                // Keyed by LineReader.getCharsetCode of each CadFormat code, using the same
                // unguarded addItem as styleCodes.
                charsetCodes.addItem(Integer.valueOf(keyb), Integer.valueOf(key));
            }
        } finally {
        	if (TypeUtils.isInstanceOf(iVariable6, Disposable.class)) {
                ((Disposable) iVariable6).dispose();
            }
        }
        // Keys 1 to 5 hold key times 4096 (1 gives 4096, 5 gives 20480), while key 6 holds 28672,
        // which is 7 times 4096. getDefaultWeight relies on key 1 being present.
        defaultWeights.set_Item(1, 4096);
        defaultWeights.set_Item(2, 8192);
        defaultWeights.set_Item(3, 12288);
        defaultWeights.set_Item(4, 16384);
        defaultWeights.set_Item(5, 20480);
        defaultWeights.set_Item(6, 28672);

        // The subtype, pitch and panose loops below all build identity maps like weightsByValue.
        Iterator iVariable7 = EnumBase.getValues(TypeUtils.toType(FontSubType.class)).iterator();
        try {
            while (iVariable7.hasNext()) {
            	Object value = iVariable7.next();
                int key = (int) TypeUtils.castTo(value, long.class).longValue(); //enum code value
            	subTypeCodes.addItem(Integer.valueOf(key), Integer.valueOf(key));
            }
        } finally {
        	if (TypeUtils.isInstanceOf(iVariable7, Disposable.class)) {
                ((Disposable) iVariable7).dispose();
            }
        }

        Iterator iVariable8 = EnumBase.getValues(TypeUtils.toType(FontPitch.class)).iterator();
        try {
            while (iVariable8.hasNext()) {
            	Object value = iVariable8.next();
                int key = (int) TypeUtils.castTo(value, long.class).longValue(); //enum code value
                pitchCodes.addItem(Integer.valueOf(key), Integer.valueOf(key));
            }
        } finally {
        	if (TypeUtils.isInstanceOf(iVariable8, Disposable.class)) {
                ((Disposable) iVariable8).dispose();
            }
        }

        Iterator iVariable9 = EnumBase.getValues(TypeUtils.toType(FontPanose.class)).iterator();
        try {
            while (iVariable9.hasNext()) {
            	Object value = iVariable9.next();
                int key = (int) TypeUtils.castTo(value, long.class).longValue(); //enum code value
                panoseCodes.addItem(Integer.valueOf(key), Integer.valueOf(key));
            }
        } finally {
        	if (TypeUtils.isInstanceOf(iVariable9, Disposable.class)) {
                ((Disposable) iVariable9).dispose();
            }
        }

        Iterator iVariable10 = EnumBase.getValues(TypeUtils.toType(FontWeight.class)).iterator();
        try {
            while (iVariable10.hasNext()) {
            	Object value = iVariable10.next();
                int key = (int) TypeUtils.castTo(value, long.class).longValue(); //enum code value
                // FontWeightValues.getWeightValue turns code c into c - 7, so this map's keys run
                // from -7 to 7 and its values from 0 to 14. For example, code 0 is stored under -7
                // and code 7 under 0. A FontWeight code above 14 would index past that array and
                // abort class initialization with ExceptionInInitializerError.
                int keyb = FontWeightValues.getWeightValue(key);
                stretchCodes.addItem(Integer.valueOf(keyb), Integer.valueOf(key));
            }
        } finally {
        	if (TypeUtils.isInstanceOf(iVariable10, Disposable.class)) {
                ((Disposable) iVariable10).dispose();
            }
        }

        Iterator iVariable11 = EnumBase.getValues(TypeUtils.toType(FontEncoding.class)).iterator();
        try {
            while (iVariable11.hasNext()) {
            	Object value = iVariable11.next();
                int key = (int) TypeUtils.castTo(value, long.class).longValue(); //enum code value
                // EncodingValues.getCodePage indexes a nine-entry array, so FontEncoding codes
                // must stay within 0 to 8. For example, code 1 gives 0x0e, so this map stores 14
                // -> 1.
                int keyb = EncodingValues.getCodePage(key);
                // The first code seen wins when two encodings share a code page; the nine current
                // code pages are all different.
                if(!fontFlagCodes.containsKey(keyb))
                	fontFlagCodes.addItem(Integer.valueOf(keyb), Integer.valueOf(key));
            }
        } finally {
        	if (TypeUtils.isInstanceOf(iVariable11, Disposable.class)) {
                ((Disposable) iVariable11).dispose();
            }
        }
        
        Iterator iVariable12 = EnumBase.getValues(TypeUtils.toType(ByteConverter.class)).iterator();
        try {
            while (iVariable12.hasNext()) {
            	Object value = iVariable12.next();
                int key = (int) TypeUtils.castTo(value, long.class).longValue(); //enum code value
                // Keyed by FontSerif.getSerifCode of each ByteConverter code. getSerifCode falls
                // back to 4 when a key is absent.
                int keyb = FontSerif.getSerifCode(key);
                serifCodes.addItem(Integer.valueOf(keyb), Integer.valueOf(key));
            }
        } finally {
        	if (TypeUtils.isInstanceOf(iVariable12, Disposable.class)) {
                ((Disposable) iVariable12).dispose();
            }
        }
        
        Iterator iVariable13 = EnumBase.getValues(TypeUtils.toType(LayoutRenderer.class)).iterator();
        try {
            while (iVariable13.hasNext()) {
            	Object value = iVariable13.next();
                int key = (int) TypeUtils.castTo(value, long.class).longValue(); //enum code value
                // Like typeCodes, this keeps only the first code that converts to a given key.
                int keyb = ContentSource.getFallbackCode(key);
                if(!fallbackCodes.containsKey(keyb))
                	fallbackCodes.addItem(Integer.valueOf(keyb), Integer.valueOf(key));
            }
        } finally {
        	if (TypeUtils.isInstanceOf(iVariable13, Disposable.class)) {
                ((Disposable) iVariable13).dispose();
            }
        }
    }
    
    /**
     * Each lookup below checks containsKey before get_Item, so a missing key returns that method's
     * fallback instead of reaching get_Item.
     */
    public static int getThickness(int fontstyle) {
    	int result = 0;    	
    	if(weightsByValue.containsKey(fontstyle))
    		result = weightsByValue.get_Item(fontstyle);    	    	
        return result;
    }
    
    public static int getTypeCode(int platformType) {
    	int result = 0;    	
    	if(typeCodes.containsKey(platformType))
    		result = typeCodes.get_Item(platformType);    	    	
        return result;
    }   
    
    public static int getFamilyCode(int fontFamily) {
    	int result = 0;    	
    	if(familyCodes.containsKey(fontFamily))
    		result = familyCodes.get_Item(fontFamily);    	    	
        return result;
    }
    
    /**
     * The fallback is 1 here rather than 0, so an unknown style key answers as if it mapped to
     * code 1.
     */
    public static int getStyleCode(int macStyles) {
    	int result = 1;    	
    	if(styleCodes.containsKey(macStyles))
    		result = styleCodes.get_Item(macStyles);    	    	
        return result;
    }
    
    public static int getSlantCode(int fontSlant) {
    	int result = 0;    	
    	if(slantCodes.containsKey(fontSlant))
    		result = slantCodes.get_Item(fontSlant);    	    	
        return result;
    }
    
    public static int getWidthCode(int fontWidth) {
    	int result = 0;    	
    	if(widthCodes.containsKey(fontWidth))
    		result = widthCodes.get_Item(fontWidth);    	    	
        return result;
    }
    
    public static int getCharsetCode(int charset) {
    	int result = 0;    	
    	if(charsetCodes.containsKey(charset))
    		result = charsetCodes.get_Item(charset);    	    	
        return result;
    }
    
    /**
     * Any key other than 1 to 6 falls back to the weight stored for key 1. For example,
     * getDefaultWeight(9) returns 4096, and the method never returns 0 while key 1 stays in the
     * table.
     */
    public static int getDefaultWeight(int fontstyle) {
    	int result = 0;    	
    	if(defaultWeights.containsKey(fontstyle))
    		result = defaultWeights.get_Item(fontstyle);
    	else
    		result = defaultWeights.get_Item(1);
        return result;
    }
    
    public static int getSubTypeCode(int fontSubType) {
    	int result = 0;    	
    	if(subTypeCodes.containsKey(fontSubType))
    		result = subTypeCodes.get_Item(fontSubType);    	    	
        return result;
    }
    
    public static int getPitchCode(int pitch) {
    	int result = 0;    	
    	if(pitchCodes.containsKey(pitch))
    		result = pitchCodes.get_Item(pitch);    	    	
        return result;
    }
    
    public static int getPanoseCode(int panose) {
    	int result = 0;    	
    	if(panoseCodes.containsKey(panose))
    		result = panoseCodes.get_Item(panose);    	    	
        return result;
    }

    /**
     * Falls back to 7 for keys outside -7 to 7, the same code that key 0 maps to. For example,
     * getStretchCode(-7) returns 0 and getStretchCode(3) returns 10.
     */
    public static int getStretchCode(int weight) {
    	int result = 7;
    	if(stretchCodes.containsKey(weight))
    		result = stretchCodes.get_Item(weight);    	    	
        return result;
    }
    
    /**
     * Keyed by code page, so getFontFlagCode(0x0e) returns 1 and getFontFlagCode(0xe3) returns 0,
     * the same value as the not-found result.
     */
    public static int getFontFlagCode(int fontflag) {
    	int result = 0;
    	if(fontFlagCodes.containsKey(fontflag))
    		result = fontFlagCodes.get_Item(fontflag);    	    	
        return result;
    }
    
    /**
     * Falls back to 4 for serif keys that no ByteConverter code produced.
     */
    public static int getSerifCode(int serif) {
    	int result = 4;
    	if(serifCodes.containsKey(serif))
    		result = serifCodes.get_Item(serif);    	    	
        return result;
    }
}
