package com.belvovio.comparison.html;

import com.belvovio.comparison.css.CssStyle;
import com.belvovio.comparison.document.DocumentLoader;
import com.belvovio.comparison.internal.html.q;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The inline style edits that mark changes in the HTML result and undo them on accept or reject.
 */
class CssStyleTest {

    private static q element(String html, String tag) {
        return (q) DocumentLoader.load(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8)), "", true).OT(tag).alc(0);
    }

    @Test
    void setPropertyReplacesAWholePropertyAndAppendsOtherwise() {
        CssStyle style = new CssStyle(element("<p style=\"background-color: red; color: red\">x</p>", "P"));
        // The first "color" lies inside "background-color", so a declaration is appended.
        style.setProperty("color", "blue");
        assertEquals("background-color: red; color: blue;", style.getFullCssText());
        style.setProperty("background-color", "green");
        assertEquals("color: blue; background-color: green;", style.getFullCssText());
    }

    @Test
    void colorOfTablesAndImagesIsTheirBorderColor() {
        CssStyle style = new CssStyle(element("<img src=\"a.png\">", "IMG"));
        style.setProperty("color", "#FF0000");
        assertEquals("border-color: #FF0000;", style.getFullCssText());
    }

    @Test
    void refreshPropertyWritesBackTheLoadedValue() {
        CssStyle style = new CssStyle(element("<p style=\"color: red\">x</p>", "P"));
        style.setProperty("color", "#0000FF");
        style.refreshProperty("color");
        assertEquals("color: red;", style.getFullCssText());
        CssStyle unstyled = new CssStyle(element("<p>x</p>", "P"));
        unstyled.setProperty("color", "#0000FF");
        unstyled.refreshProperty("color");
        assertEquals("", unstyled.getFullCssText());
    }
}
