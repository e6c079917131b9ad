package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents a collection of GetUserSettingsResponse.
 */
public final class GetUserSettingsResponseCollection
        extends AutodiscoverResponseCollection<GetUserSettingsResponse> {

    /**
     * Initializes a new instance of the {@link GetUserSettingsResponseCollection} class.
     */
    GetUserSettingsResponseCollection() {

    }
}
