/*
 * Binds a list of BackgroundItem thumbnails into a RecyclerView grid and keeps at most one item
 * marked as selected. Each view holder passes a card tap to select. select rewrites every item's
 * isSelected flag, commits the tapped position to the default SharedPreferences and raises a flag
 * through ThemeManager. It then rebinds the whole list so the tick follows the new choice. Rows
 * are read by position, so the list order is the theme order.
 */
package adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

import java.util.ArrayList;

import model.BackgroundItem;
import settings.ThemeManager;

/**
 * The theme grid of ActiThemeActivtySt. A tap selects that theme for the keyboard: the index goes
 * to theme_pref, the theme_selected_pref flag is raised so the keyboard rebuilds, and the tick moves.
 */
public final class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
    public static boolean lightTheme;
    public final Context context;
    /**
     * The list reference is stored as given, so select writes isSelected on the caller's own
     * objects.
     */
    public final ArrayList<BackgroundItem> items;

    public BackgroundAdapter(Context context, ArrayList<BackgroundItem> items) {
        this.context = context;
        this.items = items;
    }

    public final class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final ImageView tickImage;

        public BackgroundViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.view_theme);
            tickImage = view.findViewById(R.id.tickimg);
            // The position is read when the tap happens, not when the row was bound, so a recycled
            // holder reports the row it shows now. While a layout is pending it is
            // RecyclerView.NO_POSITION (-1), which matches no item.
            view.findViewById(R.id.cardView).setOnClickListener(v -> select(getAdapterPosition()));
        }
    }

    /**
     * For example, with six items and position 3, the loop sets item 3 to true and items 0 to 2
     * and 4 to 5 to false.
     */
    public void select(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isSelected = i == position;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(context.getString(R.string.theme_pref), position).commit();
        ThemeManager.instance.putFlag(context.getString(R.string.theme_selected_pref), true, context);
        // Both the old and the new tick rows change, and the old position is not kept, so every
        // row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ar_theme_model, parent, false));
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int position) {
        BackgroundItem item = items.get(position);
        Glide.with(context).load(item.resourceId).into(holder.thumbnail);
        // Holders are recycled, so both states are set on each bind; otherwise a reused row could
        // keep an earlier tick.
        holder.tickImage.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
