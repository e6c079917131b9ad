/*
 * Reads a run-properties element into a RunProperties object. Each child element's local name is
 * mapped through a fixed name table to a numeric property key. Most children store a toggle, an
 * integer, a colour or a parsed value. Some loop over attributes, build composite values, or write
 * into the enclosing table cell instead. Names not handled directly are tried against a second set
 * only in extended mode, and any element left unhandled is skipped with skipUnknownElement.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.util.StringSwitchMap;
import com.belvovio.comparison.internal.util.StringUtil;
import com.belvovio.comparison.internal.util.TypeCast;

final class RunPropertiesReader
{
	/**
	 * A name's position is the index every switch in this class tests, both for element names and
	 * for attribute names, so inserting or reordering entries shifts every case label.
	 */
	private final static StringSwitchMap runPropertyNames = new StringSwitchMap(
    /*  0 */"rStyle",
    /*  1 */"rFonts",
    /*  2 */"font",
    /*  3 */"",
    /*  4 */"",
    /*  5 */"",
    /*  6 */"",
    /*  7 */"caps",
    /*  8 */"smallCaps",
    /*  9 */"strike",
    /* 10 */"dstrike",
    /* 11 */"outline",
    /* 12 */"shadow",
    /* 13 */"emboss",
    /* 14 */"imprint",
    /* 15 */"noProof",
    /* 16 */"vanish",
    /* 17 */"snapToGrid",
	/* 18 */"webHidden",
    /* 19 */"color",
    /* 20 */"spacing",
    /* 21 */"",
    /* 22 */"kern",
    /* 23 */"position",
    /* 24 */"",
	/* 25 */"",
    /* 26 */"highlight",
    /* 27 */"",
    /* 28 */"effect",
    /* 29 */"",
    /* 30 */"",
	/* 31 */"",
    /* 32 */"vertAlign",
	/* 33 */"rtl",
	/* 34 */"",
    /* 35 */"",
    /* 36 */"hyphen",
    /* 37 */"lang",
    /* 38 */"asianLayout",
    /* 39 */"specVanish",
    /* 40 */"",
	/* 41 */"annotation",
    /* 42 */"gridSpan",
    /* 43 */"",
    /* 44 */"",
    /* 45 */"",
    /* 46 */"",
    /* 47 */"",
    /* 48 */"",
    /* 49 */"",
    /* 50 */"",
    /* 51 */"",
    /* 52 */"vert",
    /* 53 */"vert-compress",
    /* 54 */"combine",
    /* 55 */"combine-brackets",
    /* 56 */"ascii",
	/* 57 */"h-ansi",
    /* 58 */"fareast",
    /* 59 */"hint",
    /* 60 */"val",
    /* 61 */"rule",
    /* 62 */"bidi"
	);

    static void readRunProperties(ReaderContext context,RunProperties props) throws Exception
	{
		XmlReader reader = context.getReader();

		// In text-only loading the whole properties element is skipped, and none of its children
		// are read or stored.
		if (context.getLoadOptions().isTextOnly())
		{
			reader.skipElement();
			return;
		}

        while(reader.readNextChild(""))
            readRunProperty(context,props);
	}

    static void readRunProperty(ReaderContext context,RunProperties target) throws Exception
	{
		XmlReader reader = context.getReader();
		// Stays true for every direct case; only the default path can clear it, which triggers the
		// skip at the end.
		boolean valid = true;
		switch (runPropertyNames.getIndex(reader.getLocalName()))
		{
			// The style reference in the val attribute is resolved through the context before it
			// is stored under key 50.
			case 0: target.set(50, context.resolveStyle(reader.getAttribute("val", null), 10)); break;
            case 1: readTextEffects(reader, target); break;
            case 2: break;
            // Each toggle case reads the element's on/off value and stores it under its own key;
            // for example, index 9 stores under 80 and index 16 under 130.
            case 3: target.set(60, reader.readToggle()); break;
            case 4: target.set(250, reader.readToggle()); break;
            case 5: target.set(70, reader.readToggle()); break;
            case 6: target.set(260, reader.readToggle()); break;
            case 7: target.set(120, reader.readToggle()); break;
            case 8: target.set(110, reader.readToggle()); break;
            case 9: target.set(80, reader.readToggle()); break;
            case 10: target.set(300, reader.readToggle()); break;
            case 11: target.set(90, reader.readToggle()); break;
            case 12: target.set(100, reader.readToggle()); break;
            case 13: target.set(170, reader.readToggle()); break;
            case 14: target.set(180, reader.readToggle()); break;
			case 15: target.set(440, reader.readToggle()); break;
            case 16: target.set(130, reader.readToggle()); break;
			case 17: target.set(330, reader.readToggle()); break;
            case 18: target.set(132, reader.readToggle()); break;
			case 19: 
				// Colour is set only when val is present, so a missing val leaves any earlier
				// colour untouched.
				String val = reader.getAttribute("val", null);
				if (val != null)
					target.set(160, OnOffValues.parseColor(val));
				break;
            case 20: target.set(150, reader.readInt()); break;
            case 21: target.set(290, reader.readInt()); break;
            case 22: target.set(220, reader.readInt()); break;
            case 23: target.set(200, reader.readInt()); break;
            case 24: target.set(190, reader.readInt()); break;
            case 25: target.set(350, reader.readInt()); break;
            case 26: target.set(20, 
					BooleanConverter.parseHighlight(reader.getAttribute("val", null))); break;
            case 27:
                // The attributes are looked up in the same table: index 19 stores a colour under
                // 450 and index 59 a parsed hint under 140. Any other attribute warns, and the
                // loop continues.
                while (reader.moveToNextAttribute())
                {
                    switch (runPropertyNames.getIndex(reader.getLocalName()))
                    {
                        case 19: target.set(450, OnOffValues.parseColor(reader.getValue())); break;
                        case 59: target.set(140, BooleanConverter.parseHintValue(reader.getValue())); break;
                        default: reader.warn(65536, 14, reader.getLocalName()); break;
                    }
                }
                break;
            case 28: target.set(310, BooleanConverter.parseEffect(reader.getAttribute("val", null))); break;
            case 29: target.set(360, reader.readTextEffect()); break;
            case 30: target.set(370, reader.readEmphasisMark()); break;
			case 31:
				// The attribute value defaults to 0 and is paired with the element's integer, so
				// an element value of 24 with no attribute stores MeasureValue(24, 0) under 880.
				int attributeValue = reader.getIntAttribute("", 0);
				int value = reader.readInt();
				target.set(880, new MeasureValue(value, attributeValue));
				break;
            case 32: target.set(210, BooleanConverter.parseVerticalAlign(reader.getAttribute("val", null))); break;
            case 33: target.set(265, reader.readToggle()); break;
            case 34: target.set(268, reader.readToggle()); break;
            case 35: target.set(770, BooleanConverter.parseTextMode(reader.getAttribute("val", null))); break;
            case 36:
                while (reader.moveToNextAttribute())
                {
                    switch (runPropertyNames.getIndex(reader.getLocalName()))
                    {
                        case 59:
                            // Only the first character of the attribute is stored, and an empty
                            // value stores nothing.
                            if (StringUtil.isNotEmpty(reader.getValue()))
                                target.set(470, Character.valueOf(reader.getValue().charAt(0)));
                            break;
                        case 60: target.set(460, BooleanConverter.parseHyphenValue(reader.getValue())); break;
                        default: reader.warn(65536, 14, reader.getLocalName()); break;
                    }
                }
                break;
            case 37:
				// Set true as soon as any attribute at index 57, 59 or 61 is read. If none
				// appears, key 380 is set to 0, so that key is written whenever this element is
				// read.
				boolean languageSet = false;
                while (reader.moveToNextAttribute())
                {
                    switch (runPropertyNames.getIndex(reader.getLocalName()))
                    {
                        case 57: target.set(390, BooleanConverter.parseLanguage(reader.getValue(), false)); languageSet = true; break;
                        case 59: target.set(380, BooleanConverter.parseLanguage(reader.getValue(), false)); languageSet = true; break;
                        case 61: target.set(340, BooleanConverter.parseLanguage(reader.getValue(), false)); languageSet = true; break;
                        default: reader.warn(65536, 14, reader.getLocalName()); break;
                    }
                }
				// no language attribute was read
				if (!languageSet)
					target.set(380, Integer.valueOf(0));
                break;
            case 38:
				// A fresh layout is built for each element from the recognised attributes and
				// attached even when no attribute matched.
				AsianLayout layout = new AsianLayout();
                while (reader.moveToNextAttribute())
                {
                    switch (runPropertyNames.getIndex(reader.getLocalName()))
                    {
                        case 50: layout.setId(reader.getIntValue()); break;
                        case 51: layout.setCombined(reader.getBoolValue()); break;
                        case 52: layout.setVertical(reader.getBoolValue()); break;
                        case 53: layout.setVerticalCompress(reader.getBoolValue()); break;
                        case 54: layout.setCombineType(BooleanConverter.parseCombineType(reader.getValue())); break;
                        default: reader.warn(65536, 14, reader.getLocalName()); break;
                    }
                }
				target.setAsianLayout(layout);
                break;
            case 39: target.set(10, reader.readToggle()); break;
            case 40: reader.skipElement(); break;
			case 41: ObjectReader.readRunAnnotation(target, context); break;
            case 42:
                // Searches the node stack for a node of type 7. The span is stored on that cell's
                // properties under 3900, not on the run. With no cell found, no value is read or
                // stored.
                TableCell cell = TypeCast.asType(context.getNodeStack().findByType(7), TableCell.class);
                if (cell != null)
                    cell.getCellProperties().set(3900, reader.readInt()); 
                break;
            case 43: ContentReader2.readElement(context); break;
            default:
				// The name counts as unhandled until the extended lookup below recognises it, so
				// outside extended mode every name reaching here is skipped.
				valid = false;
				// extra properties are only read in extended mode
				if (context.isExtended())
				{
					XmlReader current = context.getReader();
					switch (runPropertyNames.getIndex(current.getLocalName()))
					{
						case 44: target.setOptionFlag(current.readFlag()); valid = true; break;
						case 45: target.setDisplayFlag(current.readFlag()); valid = true; break;
						case 46: target.setScriptType(ScriptParser.parseScriptType(current.getAttribute("val", null))); valid = true; break;
						case 47: target.setScriptMode(ScriptParser.parseScriptMode(current.getAttribute("val", null))); valid = true; break;
						case 48: target.setShading(ShadingReader.readShading(current)); valid = true; break;
						case 49: target.setCompatFlag(current.readFlag()); valid = true; break;
						default: break;
					}
				}
				break;
		}

		// Only unhandled elements are skipped here; case 2 performs no read and is not skipped
		// either.
		if (!valid)
            reader.skipUnknownElement();
	}

    /**
     * Maps attributes to font-name properties: indices 34, 55, 56 and 57 go through setFontName
     * under keys 270, 230, 240 and 235, and index 58 stores a parsed font type under 400. Any
     * other attribute warns, and the loop continues.
     */
    static void readTextEffects(XmlReader reader,RunProperties target)
	{
        while (reader.moveToNextAttribute())
        {
            switch (runPropertyNames.getIndex(reader.getLocalName()))
            {
				case 34: OnOffValues.setFontName(target, 270, reader.getValue(), false); break;
                case 55: OnOffValues.setFontName(target, 230, reader.getValue(), false); break;
                case 56: OnOffValues.setFontName(target, 240, reader.getValue(), false); break;
                case 57: OnOffValues.setFontName(target, 235, reader.getValue(), false); break;
                case 58: target.set(400, BooleanConverter.parseFontType(reader.getValue())); break;
                default: reader.warn(65536, 14, reader.getLocalName());
                    break;
            }                    
        }
    }
}
