/*
 * Abstract page-layout base that gives fresh instances a fixed ArgbColor background; copies keep
 * whatever the parent copy constructor carries.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ArgbColor;

public abstract class BackgroundOptions extends PageLayoutOptions {

    protected BackgroundOptions() {
        super();
        setBackgroundColor(ArgbColor.ofKnownIndex164());
    }

    protected BackgroundOptions(BackgroundOptions source)
    {
        super(source);
    }
}
