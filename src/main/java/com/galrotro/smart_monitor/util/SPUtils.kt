package com.galrotro.smart_monitor.util

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * The app's settings, kept in one SharedPreferences file. A value is read back as the type it
 * was stored with; a missing key gives the default. Kotlin callers may also index it:
 * `SPUtils[context, key, default]`.
 */
object SPUtils {
    const val FILE_NAME = "share_data"

    private fun sp(context: Context?): SharedPreferences =
        (context ?: Utils.getApp()).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    operator fun get(context: Context?, key: String, defaultObject: Any?): Any? =
        sp(context).all[key] ?: defaultObject

    /** The same as [get] on the application context. */
    @JvmStatic
    fun get(key: String, defaultObject: Any?): Any? = get(null, key, defaultObject)

    /** Strings, ints, longs, floats and booleans keep their type; anything else is stored as text. */
    @JvmStatic
    fun put(context: Context?, key: String, value: Any?) {
        val editor = sp(context).edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** The same as [put] on the application context. */
    @JvmStatic
    fun put(key: String, value: Any?) = put(null, key, value)

    @JvmStatic
    fun remove(context: Context?, key: String) {
        sp(context).edit().remove(key).apply()
    }

    /** Whether the doctor is taking orders. */
    @JvmStatic
    fun putIsOrder(context: Context?, isOrder: Boolean) = put(context, "isOrder", isOrder)

    /** Whether a consultation is running. */
    @JvmStatic
    fun putIsDiagnose(context: Context?, isDiagnose: Boolean) = put(context, "isDiagnose", isDiagnose)

    /** Stores a Serializable object (a list of them too) as Base64 text; any other object is not stored. */
    @JvmStatic
    fun writeObject(context: Context?, key: String, obj: Any?) {
        try {
            val bytes = ByteArrayOutputStream()
            ObjectOutputStream(bytes).use { it.writeObject(obj) }
            put(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))
        } catch (e: Exception) {
            LogUtils.e("SPUtils", "writeObject $key: $e")
        }
    }

    /** The object [writeObject] stored under the key, or null. */
    @JvmStatic
    fun readObject(context: Context?, key: String): Any? {
        val text = get(context, key, "") as? String
        if (text.isNullOrEmpty()) return null
        return try {
            ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).use { it.readObject() }
        } catch (e: Exception) {
            LogUtils.e("SPUtils", "readObject $key: $e")
            null
        }
    }
}
