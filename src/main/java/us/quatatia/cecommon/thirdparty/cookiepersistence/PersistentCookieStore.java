/*
 * Implements java.net.CookieStore so that cookies survive restarts. Cookies are held in memory in
 * a map from host to cookie key, and each entry is mirrored in a private SharedPreferences file.
 * The entry's key is "host|name|domain|path" and its value is a JSON object. The constructor
 * rebuilds the memory map from that file, dropping entries that fail to parse. Every later change
 * writes through to the file. Reads from get and getCookies purge expired cookies from both
 * places. All public methods are synchronized on the store, so the map and the file change
 * together.
 */
package us.quatatia.cecommon.thirdparty.cookiepersistence;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A cookie store that keeps its cookies across runs in SharedPreferences, by host. A cookie
 * keeps its expiry time, and an expired one is dropped when read.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String PREFS_NAME = "CookiePrefsFile";

    private final SharedPreferences prefs;
    /** host, then "name|domain|path", to cookie and its expiry time in ms (-1: none). */
    private final Map<String, Map<String, Object[]>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Each stored key has the form "host|name|domain|path", so the host is the text before the
        // first '|'. For "example.org|sid|null|/", the host is "example.org".
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            try {
                JSONObject o = new JSONObject((String) entry.getValue());
                HttpCookie cookie = new HttpCookie(o.getString("name"), o.getString("value"));
                // A null domain or path is left out of the JSON when saved, so optString with a
                // null default restores it as null rather than as a string.
                cookie.setDomain(o.optString("domain", null));
                cookie.setPath(o.optString("path", null));
                cookie.setSecure(o.optBoolean("secure"));
                cookie.setVersion(o.optInt("version"));
                put(key.substring(0, key.indexOf('|')), cookie, o.getLong("expires"));
            } catch (JSONException | RuntimeException e) {
                prefs.edit().remove(key).apply();
            }
        }
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        // Max-age is converted to an absolute time so that it still holds after a restart. With
        // max-age 3600 at time T, expires is T + 3,600,000 ms; a negative max-age means a session
        // cookie, stored with -1 and never expiring here.
        long expires = cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000;
        String host = uri.getHost();
        String key = put(host, cookie, expires);
        SharedPreferences.Editor editor = prefs.edit();
        // A max-age of 0 gives expires equal to now, so the cookie is taken back out of memory and
        // its stored entry is deleted. A server can therefore delete a cookie by sending it again
        // with max-age 0.
        if (expires != -1 && expires <= System.currentTimeMillis()) {
            cookies.get(host).remove(key);
            editor.remove(host + "|" + key);
        } else {
            try {
                editor.putString(host + "|" + key, new JSONObject()
                        .put("name", cookie.getName()).put("value", cookie.getValue())
                        .put("domain", cookie.getDomain()).put("path", cookie.getPath())
                        .put("secure", cookie.getSecure()).put("version", cookie.getVersion())
                        .put("expires", expires).toString());
            } catch (JSONException e) {
                // JSONObject.put fails only on non-finite numbers, and none are put here, so this
                // is not expected to happen.
                throw new IllegalStateException(e);
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        return live(uri.getHost());
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> all = new ArrayList<>();
        // Cookies of every host are collected through live, so expired ones are purged from memory
        // and file as a side effect of listing.
        for (String host : new ArrayList<>(cookies.keySet())) {
            all.addAll(live(host));
        }
        return all;
    }

    @Override
    public synchronized List<URI> getURIs() {
        List<URI> uris = new ArrayList<>();
        for (String host : cookies.keySet()) {
            // URIs are rebuilt from the host alone, since only the host is kept as the map key;
            // any host with an entry appears, even if all of its cookies have expired.
            uris.add(URI.create("http://" + host));
        }
        return uris;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        Map<String, Object[]> hostCookies = cookies.get(uri.getHost());
        String key = keyOf(cookie);
        // A cookie is matched by name, domain and path only, so a copy with another value still
        // removes the stored one. Nothing is written to the file unless it was in memory.
        if (hostCookies == null || hostCookies.remove(key) == null) {
            return false;
        }
        prefs.edit().remove(uri.getHost() + "|" + key).apply();
        return true;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean had = !cookies.isEmpty();
        cookies.clear();
        // Clearing the whole preferences file also removes entries that failed to load. The return
        // value reports whether any host was known, even one whose cookie map is empty.
        prefs.edit().clear().apply();
        return had;
    }

    /**
     * Adding a cookie with the same name, domain and path under one host replaces the old one
     * together with its expiry.
     */
    private String put(String host, HttpCookie cookie, long expires) {
        Map<String, Object[]> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            cookies.put(host, hostCookies);
        }
        String key = keyOf(cookie);
        hostCookies.put(key, new Object[]{cookie, expires});
        return key;
    }

    /**
     * Returns the unexpired cookies of one host and deletes the expired ones through the iterator,
     * so the map is not changed behind the loop. Each deletion is applied to the file at once.
     */
    private List<HttpCookie> live(String host) {
        List<HttpCookie> result = new ArrayList<>();
        Map<String, Object[]> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Object[]>> it = hostCookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Object[]> entry = it.next();
            long expires = (Long) entry.getValue()[1];
            if (expires != -1 && expires <= now) {
                it.remove();
                prefs.edit().remove(host + "|" + entry.getKey()).apply();
            } else {
                result.add((HttpCookie) entry.getValue()[0]);
            }
        }
        return result;
    }

    private static String keyOf(HttpCookie cookie) {
        // The key leaves out the value, so a cookie set again replaces its earlier version; a null
        // domain or path becomes the text "null" within the key.
        return cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath();
    }
}
