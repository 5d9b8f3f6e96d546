package com.hello.sandbox.ui.search;

import java.util.List;

/** Receives the installed apps that SearchListActivity.requestGetInstalledAppsPermissions loaded. */
public final class SearchListActivity$requestGetInstalledAppsPermissions$1 {
    private SearchListActivity$requestGetInstalledAppsPermissions$1() {
    }

    @SuppressWarnings("unchecked")
    public static void onInstalledAppsLoaded(SearchListActivity activity, List apps) {
        activity.getLoading().setValue(false);
        activity.getApps().setValue(apps);
    }
}
