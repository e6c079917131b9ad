package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.model.shapes.system.lang.NullArgumentException;
import com.belvovio.comparison.internal.core.model.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.vba.EncodedText;

/**
 * Represents a named module that contains source code.
 */
public final class SourceModule implements ISourceModule {
    private final String name;
    private final EncodedText source;

    SourceModule(String name, EncodedText source) {
        this.name = name;
        this.source = source;
    }

    /**
     * Gets the name of the module.
     * @return Module name.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the source code without trailing null characters.
     *
     * @return The source code.
     */
    public String getSourceCode() {
        // Only trailing '\0' characters are removed. Nulls inside the text are kept.
        return StringUtil.trimTrailing(source.getText(), '\0');
    }

    /**
     * Sets the source code.
     * @param sourceCode The source code to set.
     */
    public void setSourceCode(String sourceCode) {
        source.setText(sourceCode);
    }

    /**
     * A null argument throws. The names and the trimmed source texts are compared, so sources that
     * differ only in trailing nulls count as the same.
     */
    final boolean isSameAs(SourceModule module) {
        if (module == null)
            throw new NullArgumentException("module");

        if (!StringUtil.areEqual(this.getName(), module.getName()))
            return false;
        else if (!StringUtil.areEqual(this.getSourceCode(), module.getSourceCode()))
            return false;

        return true;
    }

    final SourceModule copy() {
        // The copy gets its own EncodedText built from the same record set and config, then
        // receives the trimmed text. Trailing nulls are therefore dropped in the copy.
        SourceModule module = new SourceModule(this.getName(), new EncodedText(source.getRecordSet(), source.getConfig()));
        module.setSourceCode(this.getSourceCode());
        return module;
    }
}
