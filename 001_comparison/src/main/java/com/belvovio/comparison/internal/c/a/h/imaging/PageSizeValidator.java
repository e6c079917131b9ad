/*
 * Checks that each page setup in a PageSettings has a positive width and height, naming the page
 * in the failure message. dispose() runs the protected dispose(true) hook, empty here, before
 * releasing the object through ResourceReleaser.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.Disposable;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.ResourceReleaser;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.impl.validation.Validator;
import com.belvovio.comparison.internal.css.units.PageSetup;

public class PageSizeValidator extends Object implements Disposable {
    @Override
    public void dispose() {
        dispose(true);
        ResourceReleaser.release(this);
    }

    /**
     * Empty hook for subclasses; dispose() always passes true.
     */
    protected void dispose(boolean disposing) {
    }

    /**
     * Checks the default, override, right and left setups, labelled 'Any page', 'First page',
     * 'Right page' and 'Left page' in messages.
     */
    public void validatePageSettings(PageSettings settings) {
        validatePageSize(settings.getDefaultPage(), "'Any page'");
        validatePageSize(settings.getPageOverride(), "'First page'");
        validatePageSize(settings.getRightPage(), "'Right page'");
        validatePageSize(settings.getLeftPage(), "'Left page'");
    }

    private void validatePageSize(PageSetup page, final String name) {
        // Null setups are skipped; width and height are cast to float before
        // Validator.requirePositive checks them.
        if (page != null) {
            Validator.requirePositive((float) page.getSize().getWidth().getValue(), StringUtils.format("The {0} width must " +
                    "be greater than zero.", new Object[]{name}));
            Validator.requirePositive((float) page.getSize().getHeight().getValue(), StringUtils.format("The {0} height " +
                    "must be greater than zero.", new Object[]{name}));
        }
    }
}
