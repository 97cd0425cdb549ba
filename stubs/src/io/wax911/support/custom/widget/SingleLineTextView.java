// Stand-in for io.wax911.support's SingleLineTextView (the io.wax911 support widgets are served by
// no registry): a text view that keeps its text to one line, ellipsized at the end.
package io.wax911.support.custom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SingleLineTextView extends AppCompatTextView {

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
