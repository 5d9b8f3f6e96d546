/*
 * Holds the two LiveData signals a splash screen watches: a one-shot timer that posts true after
 * five seconds, and a background and text color pair taken from an app icon. generateViewColor
 * turns the drawable into a bitmap and runs an asynchronous Palette pass that skips pure white. It
 * then posts the chosen swatch color, with its alpha cut to 60%, together with that swatch's title
 * text color. Both methods start their work through launchOnUI from BaseViewModel and publish with
 * postValue, so observers get results on the main thread.
 */
package com.hello.sandbox.ad.vsys

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.palette.graphics.Palette
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import top.niunaijun.blackboxa.view.base.BaseViewModel

class SystemAdSplashActViewModel : BaseViewModel() {
    /**
     * First is the translucent background color; second is the swatch's title text color, meant to
     * be read on top of it.
     */
    val bgColor = MutableLiveData<Pair<Int, Int>>()
    val adDelayObserver = MutableLiveData<Boolean>()
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        // Translucent drawables need the alpha channel of ARGB_8888, while opaque ones use RGB_565
        // at two bytes per pixel instead of four. The size comes from the intrinsic width and
        // height, so the drawable must report a positive size.
        val bitmap = Bitmap.createBitmap(
            width, height,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888
            else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        // The bounds must match the bitmap, or the drawable would draw into an empty or mismatched
        // rectangle.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    fun adDelay() {
        launchOnUI {
            // Posts true once, 5000 ms after the call; nothing here posts false.
            delay(5000)
            adDelayObserver.postValue(true)
        }
    }

    fun generateViewColor(drawable: Drawable) {
        launchOnUI {
            val builder = Palette.from(drawableToBitmap(drawable))
                .addFilter { rgb, _ -> // 过滤掉白色
                    rgb != Color.parseColor("#FFFFFF")
                }
                .maximumColorCount(24)
            builder.generate { palette ->
                palette?.let {
                    val swatch: Palette.Swatch? = palette.lightVibrantSwatch
                    // Falls back to the first swatch when the image has no light-vibrant one; with
                    // no swatches at all, nothing is posted.
                    val finalSwatch = swatch ?: palette.swatches.firstOrNull { it != null }
                    // Example: an opaque swatch with alpha 255 becomes 255 * 0.6 = 153, so the
                    // background keeps the hue at 60% opacity.
                    finalSwatch?.let { swatch ->
                        val color = Color.argb(
                            (Color.alpha(swatch.rgb) * 0.6F).roundToInt(),
                            Color.red(swatch.rgb),
                            Color.green(swatch.rgb),
                            Color.blue(swatch.rgb)
                        )
                        bgColor.postValue(Pair(color, swatch.titleTextColor))
                    }
                }
            }
        }
    }
}
