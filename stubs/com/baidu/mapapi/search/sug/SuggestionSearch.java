// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.sug.SuggestionSearch (an online
// service, not reachable here; it knows no place names): a keyword of coordinates ("lat,lng") answers,
// on the main thread, with that point as the one suggestion; any other keyword as the SDK does when
// offline: error NETWORK_ERROR and no suggestions.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        SuggestionResult result = new SuggestionResult();
        result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        String[] parts = option.mKeyword == null ? new String[0] : option.mKeyword.split(",");
        try {
            SuggestionResult.SuggestionInfo point = new SuggestionResult.SuggestionInfo();
            point.pt = new com.baidu.mapapi.model.LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            point.key = option.mKeyword.trim();
            point.address = point.key;
            result.setAllSuggestions(java.util.Collections.singletonList(point));
            result.error = SearchResult.ERRORNO.NO_ERROR;
        } catch (RuntimeException notCoordinates) {
            // no place names here: only a keyword of coordinates is found
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetSuggestionResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
