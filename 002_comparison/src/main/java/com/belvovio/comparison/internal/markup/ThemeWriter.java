/*
 * Re-serializes a theme part: write rewinds the part's stream, parses it into a ThemeDocument,
 * closes the stream, then writes that document indented to the given XmlWriter and closes the
 * writer.
 */
package com.belvovio.comparison.internal.markup;

import com.belvovio.comparison.internal.formats.diagram.markup.system.runtime.io.Stream;

class ThemeWriter {
    private ThemePart theme = null;
    private ThemeDocument themeData = null;

    ThemeWriter(ThemePart theme) {
        this.theme = theme;
    }

    void write(XmlWriter xmlWriter) throws Exception {
        Stream memoryStream = this.theme.toStream();
        memoryStream.setPosition(0L);
        this.themeData = ThemeParser.parse(memoryStream);
        memoryStream.close();
        xmlWriter.setIndent(true);
        this.themeData.writeTo(xmlWriter);
        xmlWriter.close();
    }
}
