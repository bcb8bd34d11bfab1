package com.galrotro.smart_monitor.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text checks and formats. Unlike android.text.TextUtils, isEmpty also counts blank text and
 * the text "null" (what a null gives when it is joined to a string) as empty.
 */
public class TextUtils {

    private static final Pattern CELLPHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        if (str == null) {
            return true;
        }
        String s = str.toString().trim();
        return s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    /** Whether the object is null or its text is empty (see {@link #isEmpty(CharSequence)}). */
    public static boolean isEmpty(Object obj) {
        return obj == null || isEmpty(obj.toString());
    }

    /** A count as shown under a post: below 1000 as it is, else in thousands, e.g. "1.2k". */
    public static String getTextTo_K(String count) {
        if (isEmpty(count)) {
            return "0";
        }
        try {
            BigDecimal n = new BigDecimal(count.trim());
            if (n.compareTo(BigDecimal.valueOf(1000)) < 0) {
                return count.trim();
            }
            return n.divide(BigDecimal.valueOf(1000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "k";
        } catch (NumberFormatException e) {
            return count;
        }
    }

    /** The text with its HTML scripts, styles and tags taken out; "" for null. */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ")
                .trim();
    }

    /**
     * The text without the markers, which spell its square brackets as A and B; the markers are
     * matched on a copy with the brackets rewritten, so the text keeps its other brackets.
     */
    public static String removeMarkers(String text, String[] markers) {
        String marked = text.replaceAll("\\[", "A").replaceAll("\\]", "B");
        for (String marker : markers) {
            int at;
            while ((at = marked.indexOf(marker)) >= 0) {
                marked = marked.substring(0, at) + marked.substring(at + marker.length());
                text = text.substring(0, at) + text.substring(at + marker.length());
            }
        }
        return text;
    }

    /** The text with every occurrence of the keyword (any case) in the colour. */
    public static CharSequence getHighLightKeyWord(int color, String text, String keyword) {
        if (text == null) {
            return "";
        }
        SpannableString s = new SpannableString(text);
        if (keyword == null || keyword.length() == 0) {
            return s;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
            s.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    public static boolean isCellphone(String str) {
        return str != null && CELLPHONE.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /** A phone number with its middle four digits hidden: 138****5678. */
    public static String getHideCall(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** An email address with the name hidden after its first character: a***@example.com. */
    public static String getHideEmail(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        if (at < 1) {
            return email;
        }
        return email.charAt(0) + "***" + email.substring(at);
    }
}
