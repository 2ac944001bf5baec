/*
 * Builds the popup's content in code as a vertical LinearLayout. It holds an eight-column grid
 * filled from the emoticons string array, with a full-width close button below it. A tapped cell
 * goes to whatever listener the popup holds at that moment, and the button dismisses the popup.
 */
package popup;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

import emoticon.Emoticon;

/**
 * The view inside EmoticonPopup: a grid of emoticons and a key that closes the popup.
 */
public final class EmoticonPanel extends LinearLayout {
    public interface OnEmoticonSelectedListener {
        void onEmoticonSelected(Emoticon emoticon);
    }

    public EmoticonPanel(Context context, EmoticonPopup popup) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.emoticon_panel_background));
        ArrayAdapter<Emoticon> adapter = new ArrayAdapter<>(context, R.layout.emoticon_item);
        for (String text : getResources().getStringArray(R.array.emoticons)) {
            adapter.add(new Emoticon(text));
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The listener is read at tap time, so one set after the panel is built still receives
            // taps. While it is null, taps are ignored.
            if (popup.emoticonSelectedListener != null) {
                popup.emoticonSelectedListener.onEmoticonSelected(adapter.getItem(position));
            }
        });
        // A height of 0 with weight 1 gives the grid all the height the close button leaves.
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        Button close = new Button(context);
        close.setText(R.string.emoticon_close);
        close.setOnClickListener(v -> popup.dismiss());
        addView(close, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
