/*
 * Carries a push's title, content and url through a Parcel. The strings are written and read
 * without keys, so writeToParcel and createFromParcel must keep the same order: title, content,
 * url.
 */
package top.niunaijun.blackboxa.app.push

import android.os.Parcel
import android.os.Parcelable

/** A push notification's payload, handed from the lock screen to the home screen. */
class PushMessage(val title: String?, val content: String?, val url: String?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(url)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR because Android looks up a Parcelable's creator by that field
     * name.
     */
    companion object CREATOR : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(source: Parcel) =
            PushMessage(source.readString(), source.readString(), source.readString())

        override fun newArray(size: Int) = arrayOfNulls<PushMessage>(size)
    }
}
