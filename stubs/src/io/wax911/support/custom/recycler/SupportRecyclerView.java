// Stand-in for io.wax911.support's SupportRecyclerView (the io.wax911 support widgets are served by
// no registry): a plain RecyclerView that layouts can name.
package io.wax911.support.custom.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SupportRecyclerView extends RecyclerView {

    public SupportRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
