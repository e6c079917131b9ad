package com.belvovio.comparison.internal.c.a.cd.f.typography;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.f.z.ContentSource;

public class Glyph {

    public String text;
    public String name;
    public Vector2 origin = new Vector2();
    public Vector2 advance = new Vector2();
    public float width;

    public Vector2 position = new Vector2();
    public ContentSource shape;
    private String entity;
    public int codePoint;
    public Box metrics = new Box();

    // Glyph owner.
    public Owner owner;

    /**
     * Creates glyph instance.
     * @param text     Unicode entity or letter.
     * @param layout   The glyph width.
     * @param alphabet The alphabet glyph name.
     */
    public Glyph(String text, float layout, String alphabet) {
        // Replaces the objects made by the field initializers; position starts at (0, 0).
        position = new Vector2(0, 0);
        shape = null;
        metrics = new Box();

        // The raw argument goes to entity, while text starts empty and never holds the entity
        // string.
        this.entity = text;
        this.text = "";
        // The layout argument is stored as the glyph width.
        this.width = layout;

        // parse the code point of a hex character entity
        if (StringUtils.startsWith(text, "&#x")) {
            // Strips "&#x" and ";" so only the entity digits reach the parser; for any other text
            // codePoint stays 0.
            this.codePoint = NumberParser.parse(StringUtils.replace(StringUtils.replace(text, "&#x", ""), ";", ""), 512);
        }

        this.name = alphabet;
        owner = null;
    }
}
