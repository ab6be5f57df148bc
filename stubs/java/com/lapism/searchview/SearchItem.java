// Stand-in for the search view library's SearchItem: a suggestion's shown text and the value a
// pick submits (null: the text itself is submitted).
package com.lapism.searchview;

public class SearchItem {
    final String text;
    final String value;

    public SearchItem(String text) {
        this(text, null);
    }

    public SearchItem(String text, String value) {
        this.text = text;
        this.value = value;
    }
}
