/*
 * Feeds a RecyclerView of theme thumbnails mixed with native ad rows, chosen by each ThemeItem's
 * viewType: 1 for a theme, 2 for an ad. Tapping a theme saves its position in default
 * SharedPreferences and rebinds all rows so the tick moves. Creating an ad row stores its shimmer
 * and container views in adapter fields that loadAd, NativeAdListener and AdFailListener then
 * share, and loadAd reposts itself through handler while offline.
 */
package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

import settings.ThemeManager;

import java.util.ArrayList;

public final class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Delay in milliseconds between offline retries of loadAd.
     */
    public static final Integer AD_DELAY_MS = 5000;
    /**
     * Reposted by loadAd while offline, so loading is retried every 5 seconds until a network
     * appears or AbThemesActivity is destroyed.
     */
    public final Runnable adRetryRunnable = new Runnable() {
        public final void run() {
            ThemeAdapter.this.loadAd();
        }
    };
    public RelativeLayout adContainer;
    public Context context;
    public ThemeItem currentItem;
    /**
     * Built without a Looper argument, so the adapter must be created on a thread with a Looper,
     * such as the main thread, and retries run on that thread.
     */
    public final Handler handler = new Handler();
    public ArrayList<ThemeItem> items;
    /**
     * The one loaded ad; loadAd requests a new one only while this is null.
     */
    public NativeAd nativeAd;
    public SharedPreferences prefs;
    public ShimmerFrameLayout shimmerLayout;
    public int selectedPosition;

    /**
     * Each new ad holder overwrites adContainer and shimmerLayout, so the listeners act on the
     * most recently created ad row.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View view) {
            super(view);
            LinearLayout linearLayout = view.findViewById(R.id.mlinearLayout);
            ThemeAdapter.this.adContainer = linearLayout.findViewById(R.id.nativeAdLayout);
            ThemeAdapter.this.shimmerLayout = linearLayout.findViewById(R.id.shimmerFrameLayout);
            // Offline, the row is hidden and loadAd is not called, so no retry is scheduled from
            // here.
            if (!ThemeAdapter.this.isNetworkAvailable()) {
                ThemeAdapter.this.shimmerLayout.stopShimmer();
                ThemeAdapter.this.shimmerLayout.setVisibility(View.GONE);
                ThemeAdapter.this.adContainer.setVisibility(View.GONE);
                return;
            }
            // Start the shimmer animation if it is not already running
            ThemeAdapter.this.shimmerLayout.startShimmer();
            ThemeAdapter.this.shimmerLayout.setVisibility(View.VISIBLE);
            ThemeAdapter.this.loadAd();
        }
    }

    public final void loadAd() {
        if (!isNetworkAvailable()) {
            // Removing first keeps at most one retry pending when loadAd runs repeatedly.
            this.handler.removeCallbacks(this.adRetryRunnable);
            try {
                this.handler.postDelayed(this.adRetryRunnable, AD_DELAY_MS.longValue());
            }
            catch (Exception e)
            {

            }
            return;
        }
        // An ad already held is only shown again; this branch relies on adContainer, which the ad
        // holder set before any ad could load.
        if (this.nativeAd == null) {
            AdLoader adLoader = new AdLoader.Builder(this.context, this.context.getString(R.string.sheyte_native_ad)).forNativeAd(new NativeAdListener(this)).withAdListener(new AdFailListener(this)).build();
            if (!adLoader.isLoading()) {
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        } else {
            this.adContainer.setVisibility(View.VISIBLE);
        }
    }

    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView tickImage;

        public ThemeViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.view_theme);
            this.tickImage = view.findViewById(R.id.tickimg);
            view.findViewById(R.id.cardView).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    // The saved index is the layout position, counting ad rows; with an ad at
                    // position 0, the first theme saves 1.
                    selectedPosition = getLayoutPosition();
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putInt("picturePath", selectedPosition);
                    // Marks a built-in theme as chosen; commit stores the values synchronously,
                    // before the rows rebind.
                    edit.putBoolean("customTheme", false);
                    edit.commit();
                    // Rebinding every row lets onBindViewHolder move the tick to the new
                    // selectedPosition.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Below API 23 the active NetworkInfo must report connected. From API 23 on, an active network
     * with Wi-Fi, cellular, Ethernet or Bluetooth transport is required.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Android versions below 6.0 lack getActiveNetwork, so the older NetworkInfo check is used
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))) {
                return true;
            }
        }
        return false;
    }

    public final int getItemViewType(int position) {
        // onCreateViewHolder builds holders for types 1 and 2.
        return this.items.get(position).viewType;
    }

    /**
     * selectedPosition is the initially ticked position; onCreateViewHolder later overwrites it
     * from the saved theme preference.
     */
    public ThemeAdapter(ArrayList<ThemeItem> items, int selectedPosition, Context context) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Ad rows need no binding; their content is filled when their holder is created.
        if (viewHolder.getItemViewType() == 1) {
            // The item is looked up by adapter position, while the tick compares against the bind
            // position.
            int adapterPosition = viewHolder.getAdapterPosition();
            // currentItem is overwritten by each bind, so it holds whichever row was bound last.
            this.currentItem = this.items.get(adapterPosition);
            ThemeViewHolder themeViewHolder = (ThemeViewHolder) viewHolder;
            // Glide scales the image to 300 by 200 pixels before placing it in the thumbnail.
            Glide.with(this.context).load(this.currentItem.resourceId).override(300, 200).into(themeViewHolder.thumbnail);
            if (position == this.selectedPosition) {
                themeViewHolder.tickImage.setVisibility(View.VISIBLE);
            } else {
                themeViewHolder.tickImage.setVisibility(View.GONE);
            }
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Each holder creation rereads the saved pick (picturePath, written on a tap) into
        // selectedPosition.
        this.selectedPosition = ThemeManager.instance.getThemeIndex("picturePath", this.context);
        if (viewType == 1) {
            return new ThemeViewHolder(inflater.inflate(R.layout.ar_theme_model, viewGroup, false));
        }
        if (viewType != 2) {
            return null;
        }
        // Creating the ad holder is what starts the ad load, or hides the slot when offline.
        return new AdViewHolder(inflater.inflate(R.layout.ads_small, viewGroup, false));
    }

    public final int getItemCount() {
        return this.items.size();
    }
}
