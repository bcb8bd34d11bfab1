/*
 * Loads a GBK-encoded asset of key=value lines into a map that getValue queries by key. The
 * constructor does all the reading; parseLine stores each line under its own key in a Properties
 * object of its own, so section headers and lines without '=' are ignored.
 */
package com.galrotro.smart_monitor.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

public class IniReader {

    @SuppressWarnings("CanBeFinal")

    protected HashMap<String, Properties> sections = new HashMap<String, Properties>();

    private transient String currtionSecion;

    public IniReader(String fileName, Context context) throws IOException {
        InputStream inputStream = context.getAssets().open(fileName);
        // The asset is decoded as GBK, so files saved in UTF-8 with non-ASCII text will be
        // misread.
        InputStreamReader reader = new InputStreamReader(inputStream, "GBK");
        try {
            reader(new BufferedReader(reader));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading is reported as FileNotFoundException; the reader is still
            // closed in finally.
            throw new FileNotFoundException("文件不存在或者文件读取失败");
        } finally {
            reader.close();
        }
    }

    private void reader(BufferedReader reader) throws IOException {
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                parseLine(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException("文件内容读取失败");
        }
    }

    private transient Properties current;

    private void parseLine(String line) {
        try {
            // matches needs an '=' somewhere in the line, so blank lines, comments and [section]
            // headers are skipped.
            if (line==null||!line.matches(".*=.*"))
                return;

            String key = "";
            String value = "";
            line = line.trim();
            current = new Properties();
            int i = line.indexOf('=');
            // The split happens at the first '=', and only the whole line was trimmed, so "a = b"
            // stores key "a " with value " b". A later line with the same key replaces the earlier
            // one.
            key = line.substring(0, i);
            value = line.substring(i + 1, line.length());
            current.setProperty(key, value);
            sections.put(key, current);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getValue(String key) {
        Properties properties = sections.get(key);
        if (properties==null) {
            return null;
        }else {
            // Each key maps to a Properties object holding only that key, so the lookup returns
            // the raw value text, or null if the key never appeared.
            return properties.getProperty(key);
        }
    }
}
