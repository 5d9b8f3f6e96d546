/*
 * Holds one ad slot's rules as read by Gson and decides whether the slot may show an ad now.
 */
package com.hello.sandbox.ui.home;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AdSlotConfig {

    @SerializedName("enable")
    private boolean enable;

    @SerializedName("enable_time")
    private int enableTime;

    @SerializedName("gap")
    private int gap;

    @SerializedName("invalid_channel")
    private List<String> invalidChannel;

    @SerializedName("tag")
    private String tag;

    /**
     * All of these must pass: the slot is enabled, count is above enableTime, channel is not
     * listed as invalid, and more than gap minutes have passed since lastShowTime in epoch
     * milliseconds.
     */
    public boolean enable(long lastShowTime, int count, String channel) {
        if (!enable) {
            return false;
        }
        // With enableTime 3, counts 0 to 3 are refused and 4 is the first one allowed.
        if (count <= enableTime) {
            return false;
        }
        if (invalidChannel != null && invalidChannel.contains(channel)) {
            return false;
        }
        // gap is given in minutes
        return System.currentTimeMillis() - gap * 60 * 1000L > lastShowTime;
    }

}
