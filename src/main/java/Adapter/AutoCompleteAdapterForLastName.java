/*
 * Filters a fixed list of strings for a suggestion drop-down by two prefixes: the first name held
 * in the adapter and the text typed into the field. performFiltering compares the first two
 * space-separated words of each entry with them. publishResults swaps the matches into shownItems,
 * and getCount and getItem read only that list. setFirstName changes the first name used by the
 * next filtering.
 */
package Adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions for the last-name field. Entries read "First Last G/Age - Mobile"; an entry is
 * offered when its first name starts with the typed first name and its last name starts with the
 * typed text.
 */
public class AutoCompleteAdapterForLastName extends ArrayAdapter<String> {

    private final List<String> allItems;
    private List<String> shownItems;
    private String firstName;

    public AutoCompleteAdapterForLastName(Context context, int resource, int textViewResourceId, List<String> items, String firstName) {
        // The base ArrayAdapter gets an empty list. getCount and getItem are overridden, so
        // shownItems alone decides what is shown.
        super(context, resource, textViewResourceId, new ArrayList<String>());
        this.allItems = new ArrayList<>(items);
        this.shownItems = new ArrayList<>(items);
        this.firstName = firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public String getItem(int position) {
        return shownItems.get(position);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Case is ignored on both sides. A null first name becomes "", and since every string
            // starts with "", only the typed last name then filters.
            String first = firstName == null ? "" : firstName.trim().toLowerCase(Locale.getDefault());
            String last = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
            List<String> matches = new ArrayList<>();
            for (String item : allItems) {
                // Splits on single spaces. Example: first name "an", typed "Be", and entry "Anna
                // Berg F/30 - Mobile" give the words "anna" and "berg"; both prefixes match, so
                // the entry is offered. An entry with one word has an empty last name and matches
                // only when nothing is typed.
                String[] words = item.toLowerCase(Locale.getDefault()).split(" ");
                String itemFirst = words.length > 0 ? words[0] : "";
                String itemLast = words.length > 1 ? words[1] : "";
                if (itemFirst.startsWith(first) && itemLast.startsWith(last)) {
                    matches.add(item);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            shownItems = (List<String>) results.values;
            // With no matches, the view is invalidated instead of refreshed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };
}
