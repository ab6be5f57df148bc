// Stand-in for the search view library's SearchAdapter: a RecyclerView adapter listing the
// suggestions it is given, or the search history while the query is empty; a row tap calls
// OnItemClickListener.onItemClick(row, position, the item's value).
package com.lapism.searchview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.Holder> {
    private final SearchHistoryTable history;
    private List<SearchItem> suggestions;
    private List<SearchItem> historyItems;
    private String query = "";
    private OnItemClickListener listener;

    public SearchAdapter(Context context, List<SearchItem> suggestions) {
        history = new SearchHistoryTable(context);
        historyItems = history.getAllItems();
        setSuggestionsList(suggestions);
    }

    /** Copies the list, so later changes to the caller's list show only after this call. */
    public void setSuggestionsList(List<SearchItem> suggestions) {
        this.suggestions = new ArrayList<>(suggestions);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Told by SearchView as the text changes; an empty query shows the (re-read) history. */
    void setQuery(String query) {
        this.query = query;
        if (query.isEmpty()) {
            historyItems = history.getAllItems();
        }
        notifyDataSetChanged();
    }

    private List<SearchItem> shown() {
        return query.isEmpty() ? historyItems : suggestions;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false);
        Holder holder = new Holder(row);
        row.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, position, shown().get(position).value);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(shown().get(position).text);
    }

    @Override
    public int getItemCount() {
        return shown().size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String value);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View row) {
            super(row);
            text = row.findViewById(R.id.textView_item_text);
        }
    }
}
