/*
 * LiveData observer that dispatches on mode: 0 passes a JSONObject to SystemInstallAppActivity, 1
 * a Pair to FileManagerActivity, and any other mode a List to HomeFrag, each along with the stored
 * host.
 */
package com.hello.sandbox.ad.vsys;

import androidx.lifecycle.Observer;

import com.hello.sandbox.ui.file.FileManagerActivity;
import com.hello.sandbox.ui.home.HomeFrag;

import java.util.List;

import kotlin.Pair;

import org.json.JSONObject;

public final class VsysDataObserver implements Observer {
    public final int mode;
    public final Object host;

    public VsysDataObserver(Object host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Host and value must fit the casts for the mode, otherwise ClassCastException is thrown;
        // null values are passed on unchanged.
        switch (this.mode) {
            case 0:
                SystemInstallAppActivity.onInstallComplete((SystemInstallAppActivity) this.host, (JSONObject) obj);
                return;
            case 1:
                FileManagerActivity.onFileListRefreshed((FileManagerActivity) this.host, (Pair) obj);
                return;
            default:
                HomeFrag.onListChanged((HomeFrag) this.host, (List) obj);
                return;
        }
    }
}
