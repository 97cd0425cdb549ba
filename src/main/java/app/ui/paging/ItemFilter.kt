/*
 * Replaces the adapter's items with the filter result and redraws. performFiltering returns an
 * empty list for every query, so each publish empties the adapter's list. A null result leaves the
 * list unchanged.
 */
package app.ui.paging

import android.widget.Filter
import java.util.Collections

class ItemFilter : Filter {

    val adapter: ItemAdapter<*>

    constructor(adapter: ItemAdapter<*>) : super() {
        this.adapter = adapter
    }

    override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
        val results = Filter.FilterResults()
        results.values = Collections.EMPTY_LIST
        return results
    }

    override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults?) {
        if (filterResults == null) {
            return
        }
        val adapter = adapter
        adapter.items().clear()
        val list = adapter.items() as MutableCollection<Any?>
        val values = filterResults.values
        list.addAll(values as Collection<Any?>)
        adapter.notifyDataSetChanged()
    }

}
