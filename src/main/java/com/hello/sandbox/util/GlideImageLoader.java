package com.hello.sandbox.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGAImageView;

public final class GlideImageLoader {
    private static final GlideImageLoader INSTANCE = new GlideImageLoader();

    public static GlideImageLoader getInstance() {
        return INSTANCE;
    }

    /** Shows the icon of the APK file at apkPath; a file that is no APK leaves the view as it is. */
    public void loadImageFromApkWithSize(ImageView view, String apkPath) {
        PackageManager pm = view.getContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info == null || info.applicationInfo == null) {
            return;
        }
        ApplicationInfo app = info.applicationInfo;
        app.sourceDir = apkPath;
        app.publicSourceDir = apkPath;
        Glide.with(view).load(app.loadIcon(pm)).into(view);
    }

    /** The SVGA player can't be had, so the animation is not played and the view keeps its own image. */
    public void loadSVGAFromAssets(Context context, String assetUrl, SVGAImageView view) {
    }
}
