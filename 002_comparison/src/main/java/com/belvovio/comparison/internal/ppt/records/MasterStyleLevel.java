/*
 * Bundles the paragraph and character properties of one master style level and streams them as one
 * unit: an optional 16-bit level, then the paragraph properties, then the character properties.
 * The instance value passed in decides whether the level word is present, so read, write and
 * getSize must receive the same instance to stay in step. The constructors validate the level
 * through setLevel before they create both property groups.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.StringUtil;
import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.io.BinaryWriter;
import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.text.TextBuilder;

public class MasterStyleLevel {
    private int level;
    private final ParagraphProperties paragraphProperties;
    private final BulletInfo characterProperties;

    public MasterStyleLevel() {
        setLevel(0);
        paragraphProperties = new ParagraphProperties();
        characterProperties = new BulletInfo();
    }

    public MasterStyleLevel(int level) {
        setLevel(level);
        paragraphProperties = new ParagraphProperties();
        characterProperties = new BulletInfo();
    }

    public void setLevel(int value) {
        // Only the low 16 bits are checked, so 4 passes, 5 throws, and 0x10003 is accepted because
        // its low bits are 3.
        if ((value & 0xffff) >= 0x5) {
            throw new ChartIllegalArgumentException(
                    "2.9.36 TextMasterStyleLevel.level can't be more than 0x5.");
        }
        level = value;
    }

    public ParagraphProperties getParagraphProperties() {
        return paragraphProperties;
    }

    public BulletInfo getCharacterProperties() {
        return characterProperties;
    }

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder();
        sb.append("TextMasterStyleLevel: ");
        sb.append(paragraphProperties.toString());
        sb.appendValue(characterProperties);
        // Indents every line after the first by two spaces so the nested output reads as one
        // block.
        return StringUtil.replace(sb.toString(), "\n", "\n  ");
    }

    public void copyFrom(MasterStyleLevel value) {
        // Both property groups of value are folded into this level, so value must not be null.
        paragraphProperties.inheritFrom(value.paragraphProperties);
        characterProperties.merge((CharacterProperties) value.characterProperties);
    }

    void read(BinaryReader reader, short instance) {
        // Instances 5 and above carry the level in the stream; lower instances keep the level
        // already held.
        if (instance >= 0x5) {
            level = reader.readUInt16();
        }
        paragraphProperties.read(reader);
        characterProperties.read(reader);
    }

    void write(BinaryWriter writer, int level, short instance) {
        if (instance >= 0x5) {
            writer.writeUInt16(this.level);
        }
        paragraphProperties.write(writer);
        characterProperties.write(writer);
    }

    int getSize(short instance) {
        int size = 0;
        if (instance >= 0x5) {
            size += 2;
        }
        size += paragraphProperties.getSize();
        size += characterProperties.size();
        return size;
    }
}
