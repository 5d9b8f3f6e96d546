/*
 * Supplies the base list adapter's feed ad by asking the owning activity's view model, passing
 * that activity.
 */
package com.hello.sandbox.ui.file

import com.bytedance.sdk.openadsdk.TTFeedAd

class FileSelectAdapter(
    private val activity: FileSelectActivity,
    multipleChoice: Boolean
) : FileListAdapter(multipleChoice) {

    override fun getFeedAd(): TTFeedAd? {
        return activity.viewModel.getFeedAd(activity)
    }

}
