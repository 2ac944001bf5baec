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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

import settings.ThemeManager;

import java.util.ArrayList;

/**
 * RecyclerView adapter mixing theme thumbnails (view type 1) with native ad slots (view type 2).
 * selectedPosition marks the ticked theme.
 */
public final class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Delay in milliseconds before an ad load is retried while offline.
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
     * Bound to the looper of the thread that creates the adapter; retries run there.
     */
    public final Handler handler = new Handler();
    public ArrayList<ThemeItem> items;
    public NativeAd nativeAd;
    public SharedPreferences prefs;
    public ShimmerFrameLayout shimmerLayout;
    public int selectedPosition;

    /**
     * Stores the ad layout's views in adapter-wide fields, so a later ad holder overwrites them.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View view) {
            super(view);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.mlinearLayout);
            ThemeAdapter.this.adContainer = (RelativeLayout) linearLayout.findViewById(R.id.nativeAdLayout);
            ThemeAdapter.this.shimmerLayout = (ShimmerFrameLayout) linearLayout.findViewById(R.id.shimmerFrameLayout);
            if (!ThemeAdapter.this.isNetworkAvailable()) {
                ThemeAdapter.this.shimmerLayout.stopShimmer();
                ThemeAdapter.this.shimmerLayout.setVisibility(8);
                ThemeAdapter.this.adContainer.setVisibility(8);
                return;
            }
            // Start the shimmer animation if it is not already running
            ThemeAdapter.this.shimmerLayout.startShimmer();
            // The shimmer stays visible as a placeholder until an ad loads or fails.
            ThemeAdapter.this.shimmerLayout.setVisibility(0);
            ThemeAdapter.this.loadAd();
        }
    }

    /**
     * While offline, any pending retry is removed before a new one is posted, so at most one retry
     * is queued.
     */
    public final void loadAd() {
        if (!isNetworkAvailable()) {
            this.handler.removeCallbacks(this.adRetryRunnable);
            try {
                this.handler.postDelayed(this.adRetryRunnable, AD_DELAY_MS.longValue());
            }
            catch (Exception e)
            {

            }
            return;
        }
        // A loader is built only when no ad is held; an ad already held just has its container
        // shown.
        if (this.nativeAd == null) {
            Context context2 = this.context;
            AdLoader build = new AdLoader.Builder(context2, context2.getString(R.string.sheyte_native_ad)).forNativeAd(new NativeAdListener(this)).withAdListener(new AdFailListener(this)).build();
            if (!build.isLoading()) {
                build.loadAd(new AdRequest.Builder().build());
            }
        } else {
            this.adContainer.setVisibility(0);
        }
    }

    public final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView tickImage;

        public ThemeViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.view_theme);
            this.tickImage = (ImageView) view.findViewById(R.id.tickimg);
            ((CardView) view.findViewById(R.id.cardView)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    getThemeAdapter().selectedPosition = getLayoutPosition();
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putInt("picturePath", selectedPosition);
                    edit.putBoolean("customTheme", false);
                    edit.commit();
                    // A full rebind moves the tick to the newly selected row.
                    notifyDataSetChanged();
                }
            });
        }

        final ThemeAdapter getThemeAdapter() {
            return ThemeAdapter.this;
        }
    }

    /**
     * Below API 23 the active NetworkInfo must report connected. From API 23 on, an active network
     * with any of transport types 0 to 3 is required.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
        if (Build.VERSION.SDK_INT < 23) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null && (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3) || networkCapabilities.hasTransport(2))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the stored viewType, which onCreateViewHolder maps to a holder.
     */
    public final int getItemViewType(int i) {
        return ((ThemeItem) this.items.get(i)).viewType;
    }

    /**
     * i is the initially ticked position; onCreateViewHolder later overwrites it from the saved
     * theme preference.
     */
    public ThemeAdapter(ArrayList<ThemeItem> arrayList, int i, Context context2) {
        this.items = arrayList;
        this.selectedPosition = i;
        this.context = context2;
        new AdRequest.Builder().build();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context2);
    }

    /**
     * Only theme rows are bound here; ad rows are filled by their holder's constructor and loadAd.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder.getItemViewType() == 1) {
            // The item is looked up by adapter position, while the tick compares against the bind
            // position i.
            int adapterPosition = viewHolder.getAdapterPosition();
            this.currentItem = (ThemeItem) this.items.get(adapterPosition);
            ThemeViewHolder themeViewHolder = (ThemeViewHolder) viewHolder;
            ((RequestBuilder) Glide.with(this.context).load(this.currentItem.resourceId).override(300, 200)).into(themeViewHolder.thumbnail);
            if (i == this.selectedPosition) {
                themeViewHolder.tickImage.setVisibility(View.VISIBLE);
            } else {
                themeViewHolder.tickImage.setVisibility(View.GONE);
            }
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Each holder creation rereads the saved pick (picturePath, written on a tap) into
        // selectedPosition.
        this.selectedPosition = ThemeManager.instance.getThemeIndex("picturePath", this.context);
        if (i == 1) {
            return new ThemeViewHolder(from.inflate(R.layout.ar_theme_model, viewGroup, false));
        }
        if (i != 2) {
            return null;
        }
        return new AdViewHolder(from.inflate(R.layout.ads_small, viewGroup, false));
    }

    public final int getItemCount() {
        return this.items.size();
    }
}
