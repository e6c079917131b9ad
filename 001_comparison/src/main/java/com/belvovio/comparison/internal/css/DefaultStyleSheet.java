/*
 * Formatter whose template comes from a fixed integer-keyed table built once at class load; each
 * instance looks up its entry with the settings of its AxisContext.
 */
package com.belvovio.comparison.internal.css;

final class DefaultStyleSheet extends ShapeFormatterBase
{
    private static TemplateMap defaultStyles;
    
    static {
        DefaultStyleSheet.defaultStyles = new TemplateMap();
        DefaultStyleSheet.defaultStyles.put(1, new TemplateEntry(new TemplateSpec(0, 12, Metrics.points(75.0))));
        final TemplateSpec spec = new TemplateSpec(0, 0, Metrics.points(75.0));
        final TemplateKey key1 = new TemplateKey(0, 0, Metrics.points(20.0));
        DefaultStyleSheet.defaultStyles.put(33, new TemplateEntry(spec, key1, null));
        // One key per entry of Metrics.offsets, starting at 35; with three offsets the keys are
        // 35, 36 and 37, and their entries differ only in the key's second argument.
        for (int px = 0; px < Metrics.offsets.length; ++px) {
            DefaultStyleSheet.defaultStyles.put(35 + px, new TemplateEntry(new TemplateSpec(0, 0, Metrics.points(75.0)), new TemplateKey(0, Metrics.offsets[px], Metrics.points(20.0)), null));
        }
        final TemplateKey key2 = new TemplateKey(0, 0, Metrics.points(95.0));
        DefaultStyleSheet.defaultStyles.put(41, new TemplateEntry(key2));
    }
    
    DefaultStyleSheet(final AxisContext context) {
        super(context);
        // All instances share the static table, so only context.getSettings() decides which
        // template is chosen.
        this.setTemplate(DefaultStyleSheet.defaultStyles.lookup(context.getSettings()));
    }
}
