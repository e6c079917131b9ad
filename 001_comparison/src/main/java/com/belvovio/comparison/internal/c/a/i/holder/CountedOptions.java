/*
 * Extends the background options with an integer count that travels with the options. Both the
 * copy constructor and copyTo carry the count over, and memberwiseClone clones through the copy
 * constructor.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

public class CountedOptions extends BackgroundOptions {
    private int count;

    public CountedOptions() {
        this.count = 0;
    }

    public int getCount() {
        return this.count;
    }

    protected CountedOptions(CountedOptions countedOptions) {
        super(countedOptions);
        this.count = 0;
        this.count = countedOptions.count;
    }

    @Override
    public void copyTo(PageLayoutOptions pageLayoutOptions) {
        // Only a CountedOptions target receives the count. Any other target still gets the
        // inherited fields through super.copyTo.
        if (pageLayoutOptions instanceof CountedOptions) {
            ((CountedOptions) pageLayoutOptions).count = this.count;
        }
        super.copyTo(pageLayoutOptions);
    }

    @Override
    protected Object memberwiseClone() {
        return new CountedOptions(this);
    }
}
