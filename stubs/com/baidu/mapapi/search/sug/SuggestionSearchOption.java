// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.sug.SuggestionSearchOption.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

public class SuggestionSearchOption {
    /**
     * Ignored, as is location(); the SDK sends both.
     */
    public SuggestionSearchOption city(String city) {
        return this;
    }

    String mKeyword;

    public SuggestionSearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public SuggestionSearchOption location(LatLng location) {
        return this;
    }
}
