// Stand-in for the search view library's SearchHistoryTable: the searched texts, newest first and
// without duplicates, kept in the app's SharedPreferences so they survive a restart.
package com.lapism.searchview;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryTable {
    private static final String KEY = "items";

    private final SharedPreferences prefs;

    public SearchHistoryTable(Context context) {
        prefs = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public void addItem(SearchItem item) {
        List<String> texts = texts();
        texts.remove(item.text);
        texts.add(0, item.text);
        prefs.edit().putString(KEY, new JSONArray(texts).toString()).apply();
    }

    List<SearchItem> getAllItems() {
        List<SearchItem> items = new ArrayList<>();
        for (String text : texts()) {
            items.add(new SearchItem(text));
        }
        return items;
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                texts.add(array.getString(i));
            }
        } catch (JSONException e) {
            // An unreadable history is treated as empty.
        }
        return texts;
    }
}
