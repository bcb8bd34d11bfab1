/*
 * Keeps a Java copy of the HTML in html. The page refreshes it through the RichEditorBridge
 * object, and setHtml and insertImage set it directly. Every command to the page goes through
 * exec, which queues scripts in pending until onPageFinished runs them in call order; after that,
 * exec sends them straight to evaluateJavascript. The load listener is called from onPageFinished,
 * so it must be set before the page finishes to hear it.
 */
package com.galrotro.smart_monitor.util.RichEditor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An HTML editor on a web view: an editable page whose content is the HTML that {@link #getHtml()} returns.
 * Typing in the page reports the new HTML back (and to the text listener); setHtml and insertImage change it
 * from here. Styling calls made before the page has loaded are applied once it has.
 */
public class RichEditor extends WebView {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface AfterInitialLoadListener {
        void onAfterInitialLoad(boolean isReady);
    }

    /**
     * The page holds one editable div with id editor, and both its input event and insertHtml send
     * the div's innerHTML to the bridge's onChange. CSS draws the placeholder only while the div
     * is empty, and images are capped to the page width.
     */
    private static final String PAGE = "<html><head><meta name=\"viewport\" content=\"width=device-width,user-scalable=no\">"
            + "<style>body{margin:0}#editor{min-height:100%;outline:0;word-wrap:break-word}"
            + "#editor:empty:before{content:attr(placeholder);color:#999}img{max-width:100%}</style></head>"
            + "<body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var ed=document.getElementById('editor');"
            + "function changed(){RichEditorBridge.onChange(ed.innerHTML);}"
            + "ed.addEventListener('input',changed);"
            + "function insertHtml(h){ed.focus();document.execCommand('insertHTML',false,h);changed();}"
            + "</script></body></html>";

    /**
     * Starts as "" rather than null, so setPadding can tell whether field initialisation has run
     * yet.
     */
    private String html = "";
    private boolean ready;
    /**
     * Scripts waiting for the page. It is null before the first queued call and again after the
     * queue is flushed.
     */
    private List<String> pending;
    private OnTextChangeListener textChangeListener;
    private AfterInitialLoadListener loadListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onChange(String content) {
                // JavascriptInterface methods run on a background thread, so the update is posted
                // to the UI thread before html and the listener are touched.
                post(() -> {
                    html = content == null ? "" : content;
                    if (textChangeListener != null) textChangeListener.onTextChange(html);
                });
            }
        }, "RichEditorBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // ready is set before flushing, so scripts issued from now on go straight to the
                // page instead of the queue.
                ready = true;
                if (pending != null) {
                    for (String js : pending) evaluateJavascript(js, null);
                    pending = null;
                }
                if (loadListener != null) loadListener.onAfterInitialLoad(true);
            }
        });
        // With this base URL, relative paths in the content resolve against the app's assets.
        loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "utf-8", null);
    }

    /** Runs a script in the page, or once it has loaded. */
    private void exec(String js) {
        // Before the page has loaded, the script is kept and replayed in order by onPageFinished.
        if (ready) {
            evaluateJavascript(js, null);
        } else {
            if (pending == null) pending = new ArrayList<>();
            pending.add(js);
        }
    }

    private static String quote(String s) {
        // JSON quoting yields a valid JavaScript string literal, so quotes and line breaks in the
        // text cannot end the script. A null becomes an empty string.
        return JSONObject.quote(s == null ? "" : s);
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        // html is updated at once, so getHtml returns the new content even before the page has
        // loaded.
        this.html = html == null ? "" : html;
        exec("ed.innerHTML=" + quote(this.html) + ";");
    }

    /** Inserts {@code <img src videoId alt videoUrlImg>} at the cursor (a video's cover carries its address in alt). */
    public void insertImage(String src, String videoId, String alt, String videoUrlImg) {
        // Each attribute value is HTML-escaped, and String.valueOf turns a null argument into the
        // text "null".
        String tag = "<img src=\"" + TextUtils.htmlEncode(String.valueOf(src)) + "\" videoId=\"" + TextUtils.htmlEncode(String.valueOf(videoId))
                + "\" alt=\"" + TextUtils.htmlEncode(String.valueOf(alt)) + "\" videoUrlImg=\"" + TextUtils.htmlEncode(String.valueOf(videoUrlImg)) + "\"><br>";
        // The local copy gets the tag at its end even though the page inserts it at the cursor.
        // The change that insertHtml then reports replaces this copy with the page's own HTML.
        html += tag;
        exec("insertHtml(" + quote(tag) + ");");
    }

    public void setEditorFontSize(int px) {
        exec("document.body.style.fontSize='" + px + "px';");
    }

    public void setEditorFontColor(int color) {
        exec("document.body.style.color='" + css(color) + "';");
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
        exec("document.body.style.backgroundColor='" + css(color) + "';");
    }

    private static String css(int color) {
        // Android packs colours as ARGB, while CSS rgba wants alpha from 0 to 1. The top byte is
        // read unsigned and divided by 255, so 0x80FF0000 gives rgba(255,0,0,0.502). Locale.US
        // keeps the decimal point a dot.
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", (color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, ((color >>> 24) & 0xFF) / 255f);
    }

    /** Padding of the text inside the page, in CSS pixels. */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (html == null) {
            // called by the view's own construction, before this editor's fields are set
            super.setPadding(left, top, right, bottom);
            return;
        }
        // Once constructed, padding goes to the editor div rather than the view, in CSS order:
        // top, right, bottom, left.
        exec("ed.style.padding='" + top + "px " + right + "px " + bottom + "px " + left + "px';");
    }

    public void setPlaceholder(String placeholder) {
        exec("ed.setAttribute('placeholder'," + quote(placeholder) + ");");
    }

    public void setInputEnabled(boolean enabled) {
        exec("ed.contentEditable=" + enabled + ";");
    }

    public void focusEditor() {
        // The view takes Android focus now, and the div takes focus in the page once the script
        // runs.
        requestFocus();
        exec("ed.focus();");
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setOnInitialLoadListener(AfterInitialLoadListener listener) {
        this.loadListener = listener;
    }
}
