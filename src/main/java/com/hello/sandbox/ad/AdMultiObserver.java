/*
 * LiveData observer that sends each emitted value to a handler chosen by mode, passing the stored
 * host along with the value cast to the type that handler expects. Modes 0 to 3 forward to static
 * handlers on the host's class, and any other mode updates a GmsManagerActivity list in place.
 */
package com.hello.sandbox.ad;

import androidx.lifecycle.Observer;

import cbfg.rvadapter.RVAdapter;

import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerHomeFrag;
import com.hello.sandbox.ui.file.FileManagerActivity;
import com.hello.sandbox.ui.home.HomeFrag;

import java.util.List;

import kotlin.Pair;

import model.GmsManagedItem;

import org.json.JSONObject;

import top.niunaijun.blackboxa.view.gms.GmsManagerActivity;

public final class AdMultiObserver implements Observer {
    public final int mode;
    /**
     * Object the callbacks act on; its runtime class must match the mode, or the cast in onChanged
     * throws ClassCastException.
     */
    public final Object host;

    public AdMultiObserver(Object host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A null value survives the casts and is handed on unchanged to the chosen handler.
        switch (this.mode) {
            case 0:
                FakeADActivity.onResultChanged((FakeADActivity) this.host, (Pair) obj);
                return;
            case 1:
                ProfileOwnerHomeFrag.onAppListChanged((ProfileOwnerHomeFrag) this.host, (List) obj);
                return;
            case 2:
                FileManagerActivity.notifyAdapterChanged((FileManagerActivity) this.host, (Boolean) obj);
                return;
            case 3:
                HomeFrag.onJsonResult((HomeFrag) this.host, (JSONObject) obj);
                return;
            default: {
                GmsManagerActivity activity = (GmsManagerActivity) this.host;
                List list = (List) obj;
                // The loading indicator is hidden first, then the adapter's items are replaced
                // with the emitted list.
                activity.hideLoading();
                RVAdapter<GmsManagedItem> adapter = activity.mAdapter;
                adapter.setItems(list, true, true);
                return;
            }
        }
    }
}
