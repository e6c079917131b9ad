/*
 * Reads a list of effect styles by walking entries until the current context element ends; each
 * effectStyle child is written through a StyleElementWriter and its effect parsed from the same
 * context.
 */
package com.belvovio.comparison.internal.binary.records;

class EffectStyleListReader extends ElementParser {
    private StyleParser parser;

    public EffectStyleListReader(StyleParser parser, PropertyContext context) {
        super(parser.getManager(), context);
        this.parser = parser;
    }

    @Override
    protected void readEffectStyles() throws Exception {
        AttributeReader entry = new AttributeReader();
        entry.setName("");

        while (reader.readEntry(entry, context().getName())) {
            if ("effectStyle".equals(entry.getName())) {
                readEffectStyle();
            }
        }
    }

    @Override
    protected void registerLoaders() throws Exception {
        loaders().add("effectStyle", new AttributeLoader[]{new AttributeLoader(this, "NewEffectStyle")});
    }

    public void readEffectStyle() throws Exception {
        // The context is written before parsing so the parser sees it filled; the parsed effect is
        // then stored back on it.
        StyleWriterContext t = new StyleWriterContext(context());
        new StyleElementWriter(t, writer()).write();
        t.setEffect(parser.parse(t));
    }
}
