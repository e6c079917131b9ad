/*
 * Applies font settings to one section of the render context when the operation runs. The
 * constructor stores the writer and style sheet it reads from and fixes the target index. apply
 * then picks the section by that index and acts on the operation kind. Kinds 0 and 1 set the
 * family name directly. Kind 2 runs the style sheet against the first child of the writer's root.
 * After the switch, every kind passes through the same bold check.
 */
package com.belvovio.comparison.internal.css;

final class FontStyleNode extends ContentOperation
{
    private ContentWriter styleSource;
    private StyleSheet fontSource;
    private String fontFamily;
    
    FontStyleNode(final DocumentContext documentContext, final int n, final ContentWriter styleSource, final StyleSheet fontSource, final String name, final int n2, final String fontFamily) {
        super(documentContext, n, name);
        this.styleSource = styleSource;
        this.fontSource = fontSource;
        this.setFlags(0);
        this.setName(name);
        // The index pairs the target's own index with n2, and apply later uses only the target
        // index to look up the section.
        this.setIndex(this.getTarget().getIndex(), n2);
        this.fontFamily = fontFamily;
    }
    
    @Override
    final void apply(final RenderContext renderContext) throws Exception {
        final SectionState section = renderContext.getSection(this.getTarget().getIndex());
        switch (this.getKind()) {
            case 0:
            case 1: {
                section.getTarget().getFamily().setName(this.fontFamily);
                break;
            }
            case 2: {
                // Sheet flag 1 is switched off before applyTo and flag 0 is switched off after it;
                // neither is switched back on here.
                this.fontSource.setEnabled(1, false);
                final BlockNode2 root = this.styleSource.getRoot();
                this.fontSource.applyTo(section.getTarget().getFont(), root.getChild(0));
                this.fontSource.setEnabled(0, false);
                final FontFamilyValue familyValue;
                // When the inline styles hold no font-family, the section falls back to a fixed
                // default family name. Otherwise the family is left as applyTo set it.
                if ((familyValue = (FontFamilyValue)this.fontSource.getInline().getProperty("font-family")) == null) {
                    section.getTarget().getFamily().setName("Times New Roman");
                    break;
                }
                break;
            }
        }
        final CssValue property;
        // Runs for every kind. A cascaded -aw-font-weight value sets both bold flags, setBold and
        // setBoldComplex, and sets them true only when the value's type is BOLD. When the value is
        // absent, bold is left unchanged.
        if ((property = this.fontSource.getCascade().getProperty("-aw-font-weight")) != null) {
            final boolean bold = property.getValueType().is(CssValueType.BOLD);
            section.getTarget().getFont().setBold(bold);
            section.getTarget().getFont().setBoldComplex(bold);
        }
    }
}
