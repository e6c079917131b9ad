/*
 * Loads paragraph property rows from an XML section into a ParaCollection. readProperties pulls
 * entries one at a time, maps each name to its position in keyNames and calls the matching loader.
 * A Row entry selects or creates the ParaFormat held in the paragraph field, and every later cell
 * entry writes into that object until the next Row, so a Row has to come before the cells it
 * governs. registerHandlers binds the same names to loaders by method-name strings.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.format.records.platform.collections.NameIndexMap;

class ParagraphPropsReader extends ColorModeType {
    private ParaCollection paragraphs;
    private ParaFormat paragraph;
    private VisioDocument document;
    /**
     * Case numbers in readProperties are positions in this list, so its order must match the
     * switch; names that are not listed do nothing.
     */
    private final static NameIndexMap keyNames = new NameIndexMap("Row", "IndFirst", "IndLeft", "IndRight", "SpLine", "SpBefore", "SpAfter", "HorzAlign", "Bullet", "BulletStr", "BulletFont", "LocalizeBulletFont", "BulletFontSize", "TextPosAfterBullet", "Flags");

    public ParagraphPropsReader(ElementContainer parent, ParaCollection parag, VisioDocument doc, LoadContext context) {
        super(parent, context);
        paragraphs = parag;
        document = doc;
    }

    @Override
    protected void readProperties() throws Exception {
        ReaderEntry entry = new ReaderEntry();

        entry.setName("");

        // Loops until readNextInSection returns false, reusing one entry object for every item.
        while (xmlReader.readNextInSection(entry, "Section")) {
            switch (keyNames.indexOf(entry.getName())) {
                case 0:
                    readParagraphIndex();
                    break;
                case 1:
                    loadIndFirst();
                    break;
                case 2:
                    loadIndLeft();
                    break;
                case 3:
                    loadIndRight();
                    break;
                case 4:
                    loadSpLine();
                    break;
                case 5:
                    loadSpBefore();
                    break;
                case 6:
                    loadSpAfter();
                    break;
                case 7:
                    loadHorzAlign();
                    break;
                case 8:
                    loadBullet();
                    break;
                case 9:
                    loadBulletStr();
                    break;
                case 10:
                    loadBulletFont();
                    break;
                case 11:
                    loadLocalizeBulletFont();
                    break;
                case 12:
                    loadBulletFontSize();
                    break;
                case 13:
                    loadTextPosAfterBullet();
                    break;
                case 14:
                    loadFlags();
                    break;
            }
        }
    }


    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("Row", new AttributeLoader[]{new AttributeLoader(this, "NewPara")});
        getHandlers().register("IndFirst", new AttributeLoader[]{new AttributeLoader(this, "LoadIndFirst")});
        getHandlers().register("IndLeft", new AttributeLoader[]{new AttributeLoader(this, "LoadIndLeft")});
        getHandlers().register("IndRight", new AttributeLoader[]{new AttributeLoader(this, "LoadIndRight")});
        getHandlers().register("SpLine", new AttributeLoader[]{new AttributeLoader(this, "LoadSpLine")});
        getHandlers().register("SpBefore", new AttributeLoader[]{new AttributeLoader(this, "LoadSpBefore")});
        getHandlers().register("SpAfter", new AttributeLoader[]{new AttributeLoader(this, "LoadSpAfter")});
        getHandlers().register("HorzAlign", new AttributeLoader[]{new AttributeLoader(this, "LoadHorzAlign")});
        getHandlers().register("Bullet", new AttributeLoader[]{new AttributeLoader(this, "LoadBullet")});
        getHandlers().register("BulletStr", new AttributeLoader[]{new AttributeLoader(this, "LoadBulletStr")});
        getHandlers().register("BulletFont", new AttributeLoader[]{new AttributeLoader(this, "LoadBulletFont")});
        getHandlers().register("LocalizeBulletFont", new AttributeLoader[]{new AttributeLoader(this, "LoadLocalizeBulletFont")});
        getHandlers().register("BulletFontSize", new AttributeLoader[]{new AttributeLoader(this, "LoadBulletFontSize")});
        getHandlers().register("TextPosAfterBullet", new AttributeLoader[]{new AttributeLoader(this, "LoadTextPosAfterBullet")});
        getHandlers().register("Flags", new AttributeLoader[]{new AttributeLoader(this, "LoadFlags")});
    }

    /**
     * Selects the paragraph that the following cells fill; IX is read with Integer.MIN_VALUE as
     * the default given to getInt. A row whose IX already exists reuses that ParaFormat, so
     * duplicate rows merge; otherwise a new one with that IX is appended. Example: rows with IX 0,
     * 1, 0 give two objects, and the third row updates the first.
     */
    public void readParagraphIndex() {
        int index = getAttributes().getInt("IX", Integer.MIN_VALUE);

        if (paragraphs.isExist(index))
            paragraph = (ParaFormat) paragraphs.get(index);
        else {
            paragraph = new ParaFormat(getContainer());
            paragraph.setIX(index);
            paragraphs.add(paragraph);
        }
    }

    /**
     * Cell loaders from here on write into the paragraph chosen by the last Row entry.
     */
    public void loadIndFirst() {
        loadCell(paragraph.getIndFirst());
    }

    public void loadIndLeft() {
        loadCell(paragraph.getIndLeft());
    }

    public void loadIndRight() {
        loadCell(paragraph.getIndRight());
    }

    public void loadSpLine() {
        loadCell(paragraph.getSpLine());
    }

    public void loadSpBefore() {
        loadCell(paragraph.getSpBefore());
    }

    public void loadSpAfter() {
        loadCell(paragraph.getSpAfter());
    }

    /**
     * Loads the formula part through loadUfe, then stores the V attribute as an integer, with
     * Integer.MIN_VALUE as the getInt default.
     */
    public void loadHorzAlign() {
        loadUfe(paragraph.getHorzAlign().getUfe());
        paragraph.getHorzAlign().setValue(getAttributes().getInt("V", Integer.MIN_VALUE));
    }

    /**
     * Same two steps as loadHorzAlign: formula part first, then the integer V value.
     */
    public void loadBullet() {
        loadUfe(paragraph.getBullet().getUfe());
        paragraph.getBullet().setValue(getAttributes().getInt("V", Integer.MIN_VALUE));
    }

    public void loadBulletStr() {
        loadStringCell(paragraph.getBulletStr());
    }

    /**
     * Stores a font ID, not the name. After loadUfe and readString, a null or empty string is
     * passed to StringDecoder.decodeThemeString and that result is stored. Any other name is
     * looked up in the document's fonts, and the found font's ID is stored, or the current value
     * is kept when nothing matches. Example: 'Arial' with a font of ID 3 in the list stores 3,
     * while an unknown name leaves the value unchanged.
     */
    public void loadBulletFont() {
        loadUfe(paragraph.getBulletFont().getUfe());

        StrValue str = new StrValue("");
        readString(str);

        if (StringHelper.isNullOrEmpty(str.getValue()))
            paragraph.getBulletFont().setValue(com.belvovio.comparison.internal.binary.format.records.platform.util.StringDecoder.decodeThemeString(str.getValue()));
        else {
            Font font = null;

            if (str.getValue().length() > 0)
                font = document.getFonts().findByName(str.getValue());

            paragraph.getBulletFont().setValue(font != null ? font.getID() : paragraph.getBulletFont().getValue());
        }
    }

    /**
     * Same two steps as loadHorzAlign.
     */
    public void loadLocalizeBulletFont() {
        loadUfe(paragraph.getLocalizeBulletFont().getUfe());
        paragraph.getLocalizeBulletFont().setValue(getAttributes().getInt("V", Integer.MIN_VALUE));
    }

    public void loadBulletFontSize() {
        loadCell(paragraph.getBulletFontSize());
    }

    public void loadTextPosAfterBullet() {
        loadCell(paragraph.getTextPosAfterBullet());
    }

    /**
     * Flags go through loadFlagsCell rather than loadCell.
     */
    public void loadFlags() {
        loadFlagsCell(paragraph.getFlags());
    }
}
