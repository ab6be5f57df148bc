// Stand-in for the search view library's SearchEditText: the search view's text input (a plain
// AppCompatEditText, so the app's search_view layout can name it).
package com.lapism.searchview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SearchEditText extends AppCompatEditText {
    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
