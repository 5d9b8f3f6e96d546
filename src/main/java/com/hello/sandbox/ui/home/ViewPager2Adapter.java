/*
 * Shows the home banner images in a RecyclerView adapter for a ViewPager2. Each page inflates
 * home_pager_item, displays the banner's icon and, on click, logs an analytics event numbered by
 * page, then hands the banner to the optional item listener.
 */
package com.hello.sandbox.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tracker.ClickTracker;

import com.hello.miheapp.R;
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper;
import com.hello.sandbox.common.util.NullChecker;
import com.hello.sandbox.common.util.ViewUtil;
import com.immomo.autotracker.android.sdk.MATInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ViewPager2Adapter extends RecyclerView.Adapter<ViewPager2Adapter.PagerViewHolder> {

    private OnItemClickListener mClickListener;

    /**
     * Filled once from the constructor's list; later changes to the caller's list do not reach the
     * pager, and no method here updates it.
     */
    private final List<HomeBannerInfo> mList = new ArrayList<>();

    public ViewPager2Adapter(List<HomeBannerInfo> list) {
        // A null list throws NullPointerException here.
        mList.addAll(list);
    }

    @Override
    public void onBindViewHolder(@NonNull PagerViewHolder holder, int position) {
        holder.bind(mList.get(position), position);
    }

    @Override
    @NonNull
    public PagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_pager_item, parent, false);
        return new PagerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Optional, and may be set after binding, because the click handler reads the field at click
     * time rather than at bind time.
     */
    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(HomeBannerInfo info);
    }

    public class PagerViewHolder extends RecyclerView.ViewHolder {

        public PagerViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @MATInstrumented
        private void onBannerClick(int position, HomeBannerInfo info, View view) {
            ClickTracker.trackClick(view);
            // Banner numbers in the tracking event start at 1
            SensorsAnalyticsSdkHelper.Companion.getInstance()
                    .trackMC("banner" + (position + 1) + "_click");
            // Without a listener, the click is still tracked, but nothing else happens.
            if (NullChecker.notNull(mClickListener)) {
                mClickListener.onItemClick(info);
            }
        }

        public void bind(HomeBannerInfo info, int position) {
            ((ImageView) itemView.findViewById(R.id.banner_image)).setImageDrawable(info.getIcon());
            // The lambda captures this bind's info and position, so re-binding a recycled holder
            // points the click at the new banner.
            ViewUtil.singleClickListener(itemView, view -> onBannerClick(position, info, view));
        }

    }

}
