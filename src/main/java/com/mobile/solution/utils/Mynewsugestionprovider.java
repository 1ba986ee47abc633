/*
 * Recent-search suggestions provider under a fixed authority that records query text only, one
 * line per suggestion.
 */
package com.mobile.solution.utils;

import android.content.SearchRecentSuggestionsProvider;

public class Mynewsugestionprovider extends SearchRecentSuggestionsProvider {
    public static final String AUTHORITY = "com.mobile.solution.MySuggestionProvider";
    public static final int MODE = DATABASE_MODE_QUERIES;

    public Mynewsugestionprovider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
