/*
 * Field that names a bookmark in its first code argument, with result computation and switch
 * typing delegated to BookmarkFieldSupport. Its translatable argument type is always 0.
 */
package com.belvovio.comparison.internal.fields2;

public class BookmarkNameField extends Field implements SwitchTypeProvider {
    @Override
    final FieldResult createResult() throws Exception {
        return BookmarkFieldSupport.computeResult(this);
    }

    @Override
    @Deprecated
    public int getSwitchType(String valueUnit) {
        return BookmarkFieldSupport.getSwitchType(valueUnit);
    }

    @Override
    @Deprecated
    public int getTranslatableArgumentType(int n) {
        return 0;
    }

    public String getBookmarkName() throws Exception {
        return getCodeParser().getArgument(0, true, false);
    }
}
