// Stand-in for the Honor ads-identifier (OAID) SDK's client, an R8-renamed class (com.hihonor.ads.identifier.b_2):
// a ServiceConnection to the Honor id service. On connect it hands the binder to an executor
// (ui.search.SearchRunnable, kind 1, runs the static a), which keeps the binder and reads the id from it.
package com.hihonor.ads.identifier;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import com.hello.sandbox.ui.search.SearchRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b_2 implements ServiceConnection {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public volatile IBinder binder;
    public volatile String id;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        EXECUTOR.execute(new SearchRunnable(this, service, 1));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
    }

    /** Keeps the binder and asks it for the id (first transaction of its interface, answering a string). */
    public static void a(b_2 client, IBinder binder) {
        client.binder = binder;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(binder.getInterfaceDescriptor());
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            client.id = reply.readString();
        } catch (Exception e) {
            Log.e("b_2", "read id", e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
