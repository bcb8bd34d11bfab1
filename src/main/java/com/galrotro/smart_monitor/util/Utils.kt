package com.galrotro.smart_monitor.util

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.mall.entity.Item
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.properties.ReadOnlyProperty

// Small helpers shared by the screens (Java sees them as UtilsKt).

fun getString(@StringRes id: Int): String = Utils.getApp().getString(id)

fun getColors(@ColorRes id: Int): Int = ContextCompat.getColor(Utils.getApp(), id)

@JvmName("getColorsOf")
fun Int.getColors(): Int = getColors(this)

/** The label of a control panel's sensor type (which of its two probes measure air or water). */
fun getSensorType(sensorType: Int): String = getString(
    when (sensorType) {
        2 -> R.string.core_sensor_type_2
        3 -> R.string.core_sensor_type_3
        4 -> R.string.core_sensor_type_4
        else -> R.string.core_sensor_type_1
    }
)

/**
 * Runs the action on a click, but not on a second click of the same view within [delay] ms
 * (one clock for all views, see [ViewClickDelay]).
 */
fun <T : View> T.clickDelay(delay: Long = ViewClickDelay.SPACE_TIME, action: () -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (hashCode() != ViewClickDelay.hash || now - ViewClickDelay.lastClickTime > delay) {
            ViewClickDelay.hash = hashCode()
            ViewClickDelay.lastClickTime = now
            action()
        }
    }
}

/** The same with the default delay, for an action passed as a value: `view.clickDelay(SomeAction(this))`. */
fun <T : View> T.clickDelay(action: () -> Unit) = clickDelay(ViewClickDelay.SPACE_TIME, action)

@JvmName("clickDelayOn")
fun clickDelay(view: View?, delay: Long = ViewClickDelay.SPACE_TIME, action: () -> Unit) {
    view?.clickDelay(delay, action)
}

/** An extra of the activity's intent, read when first used (null when absent). */
@Suppress("UNCHECKED_CAST")
fun <T> Activity.bindExtra(key: String): Lazy<T> = lazy { intent?.extras?.get(key) as T }

@JvmName("bindExtraOf")
@Suppress("UNCHECKED_CAST")
fun <A : Activity, T> bindExtra(key: String): ReadOnlyProperty<A, T> =
    ReadOnlyProperty { activity, _ -> activity.intent?.extras?.get(key) as T }

@JvmName("bindExtraFrom")
fun <T> bindExtra(activity: Activity, key: String): Lazy<T> = activity.bindExtra(key)

/** An argument of the fragment, read when first used. */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.bindArgument(key: String): Lazy<T> = lazy { arguments?.get(key) as T }

// Money and scores: exact decimal arithmetic (BigDecimal over the numbers' text).

private fun dec(n: Number): BigDecimal = BigDecimal(n.toString())

fun Float.add(other: Float): Float = dec(this).add(dec(other)).toFloat()

fun add(a: Number, b: Number): Float = dec(a).add(dec(b)).toFloat()

fun subtract(a: Number, b: Number): Float = dec(a).subtract(dec(b)).toFloat()

fun Float.mul(other: Float): Float = dec(this).multiply(dec(other)).toFloat()

fun mul(a: Number, b: Number): Float = dec(a).multiply(dec(b)).toFloat()

/** a / b to [scale] decimals, half up. */
fun Float.div(other: Float, scale: Int): Float = div(this, other, scale)

fun div(a: Number, b: Number, scale: Int): Float = dec(a).divide(dec(b), scale, RoundingMode.HALF_UP).toFloat()

/** A number given as text divided by another, e.g. a reading in tenths: "253".div("10", 1) = 25.3. */
fun String.div(other: String, scale: Int): Double =
    BigDecimal(trim()).divide(BigDecimal(other.trim()), scale, RoundingMode.HALF_UP).toDouble()

/** Rounded to [scale] decimals, half up. */
fun round(value: Float, scale: Int): Float = dec(value).setScale(scale, RoundingMode.HALF_UP).toFloat()

fun round(value: Double, scale: Int): Double = dec(value).setScale(scale, RoundingMode.HALF_UP).toDouble()

fun Number.round(scale: Int): Float = dec(this).setScale(scale, RoundingMode.HALF_UP).toFloat()

/** Rounded to [scale] decimals with a BigDecimal rounding mode (0 up, 1 down, 4 half up ...). */
fun round(value: Float, scale: Int, roundingMode: Int): BigDecimal = value.round(scale, roundingMode)

fun Number.round(scale: Int, roundingMode: Int): BigDecimal =
    dec(this).setScale(scale, RoundingMode.valueOf(roundingMode))

/** Tells the user that the phone joined or left a device's hotspot (AP mode). */
fun startApMode() {
    ActivityUtils.startActivity(
        Utils.getApp().packageName,
        "com.galrotro.smart_monitor.ui.activity.home.ApModeTipsActivity"
    )
}

private val ledTypeface: Typeface? by lazy {
    try {
        Typeface.createFromAsset(Utils.getApp().assets, "UnidreamLED.ttf")
    } catch (e: RuntimeException) {
        LogUtils.e("UtilsKt", "no LED font: $e")
        null
    }
}

/** Shows the text in the LED display font (from the assets), when it is there. */
fun TextView.setLEDTypeface() {
    ledTypeface?.let { typeface = it }
}

/**
 * Puts an order's items that share a waybill (logisticsNo) next to each other, groups in the
 * order they first appear, and returns them by waybill.
 */
fun groupBillingDataByExcpBatchCode(items: List<Item>?): Map<String, List<Item>> {
    val groups = LinkedHashMap<String, MutableList<Item>>()
    items?.forEach { groups.getOrPut(it.logisticsNo) { ArrayList() }.add(it) }
    if (items is MutableList<Item>) {
        items.clear()
        groups.values.forEach { items.addAll(it) }
    }
    return groups
}
