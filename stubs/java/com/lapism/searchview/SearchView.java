// Stand-in for the search view library's SearchView: a FrameLayout holding the app's own
// search_view layout (card, back arrow, clear, mic, result list, input, divider, shadow).
// Typing reports onQueryTextChange; the keyboard's search action reports onQueryTextSubmit;
// focusing (or tapping) the input opens the result list, close() / back arrow / shadow close it.
package com.lapism.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import prisavel.net.mapsv3_java.databinding.SearchViewBinding;

public class SearchView extends FrameLayout {
    private final SearchViewBinding b;
    private OnQueryTextListener queryTextListener;
    private OnOpenCloseListener openCloseListener;
    private SearchAdapter adapter;
    private boolean open;
    private boolean divider = true;
    private boolean muted;
    private int version;
    private int versionMargins;
    private long animationDuration;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        b = SearchViewBinding.inflate(LayoutInflater.from(context), this);
        // Focus parks on this view when closed, so the input loses it (and can gain it again).
        setFocusable(true);
        setFocusableInTouchMode(true);
        if (b.recyclerViewResult.getLayoutManager() == null) {
            b.recyclerViewResult.setLayoutManager(new LinearLayoutManager(context));
        }
        b.imageViewMic.setVisibility(GONE); // no voice search here
        b.imageViewClear.setVisibility(GONE);
        showResults(false);

        b.searchEditTextInput.setSingleLine(true);
        b.searchEditTextInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        b.searchEditTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                b.imageViewClear.setVisibility(text.isEmpty() ? GONE : VISIBLE);
                if (muted) {
                    return;
                }
                if (adapter != null) {
                    adapter.setQuery(text);
                }
                if (queryTextListener != null) {
                    queryTextListener.onQueryTextChange(text);
                }
            }
        });
        b.searchEditTextInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                    && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                submit();
                return true;
            }
            return false;
        });
        b.searchEditTextInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                open();
            }
        });
        b.searchEditTextInput.setOnClickListener(v -> open());
        b.imageViewArrowBack.setOnClickListener(v -> close(true));
        b.viewShadow.setOnClickListener(v -> close(true));
        b.imageViewClear.setOnClickListener(v -> b.searchEditTextInput.setText(""));
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnOpenCloseListener(OnOpenCloseListener listener) {
        openCloseListener = listener;
    }

    public void setAdapter(SearchAdapter adapter) {
        this.adapter = adapter;
        b.recyclerViewResult.setAdapter(adapter);
    }

    /** Puts the text in (without a change report) and submits it. */
    public void setQuery(CharSequence query) {
        setText(query);
        submit();
    }

    /** Only shows the text: no change report, no submit. */
    public void setText(CharSequence text) {
        muted = true;
        b.searchEditTextInput.setText(text);
        b.searchEditTextInput.setSelection(b.searchEditTextInput.length());
        muted = false;
    }

    public void setHint(CharSequence hint) {
        b.searchEditTextInput.setHint(hint);
    }

    /** Text size of the input, in sp. */
    public void setTextSize(float size) {
        b.searchEditTextInput.setTextSize(size);
    }

    public void setDivider(boolean divider) {
        this.divider = divider;
        showResults(open);
    }

    public void setShadowColor(int color) {
        b.viewShadow.setBackgroundColor(color);
    }

    public void setVersion(int version) {
        // Only stored: the version never changes the layout here, while the library lays the view
        // out as a toolbar or a menu item by it.
        this.version = version;
    }

    public void setVersionMargins(int versionMargins) {
        // Only stored; the library sets the card's margins from this value.
        this.versionMargins = versionMargins;
    }

    public void setAnimationDuration(long animationDuration) {
        // Only stored: nothing here animates, while the library times its open and close
        // animations by it.
        this.animationDuration = animationDuration;
    }

    /** Hides the result list, the keyboard and the input's focus; reports onClose if it was open. */
    public void close(boolean animate) {
        // The animate flag is ignored: the result list just hides, where the library animates the
        // close when the flag is true.
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(b.searchEditTextInput.getWindowToken(), 0);
        }
        requestFocus();
        if (!open) {
            return;
        }
        open = false;
        showResults(false);
        if (openCloseListener != null) {
            openCloseListener.onClose();
        }
    }

    private void open() {
        if (open) {
            return;
        }
        open = true;
        if (adapter != null) {
            adapter.setQuery(b.searchEditTextInput.getText().toString());
        }
        showResults(true);
        if (openCloseListener != null) {
            openCloseListener.onOpen();
        }
    }

    private void submit() {
        if (queryTextListener != null) {
            queryTextListener.onQueryTextSubmit(b.searchEditTextInput.getText().toString());
        }
    }

    private void showResults(boolean shown) {
        b.recyclerViewResult.setVisibility(shown ? VISIBLE : GONE);
        b.viewShadow.setVisibility(shown ? VISIBLE : GONE);
        b.viewDivider.setVisibility(shown && divider ? VISIBLE : GONE);
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface OnOpenCloseListener {
        void onOpen();

        void onClose();
    }
}
