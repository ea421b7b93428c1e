/*
 * Checks that PersistentCookieStore keeps cookies where a new instance on the same application
 * finds them, replaces a cookie of the same name, scopes lookups by host and leaves out expired,
 * zero-age and removed cookies.
 */
package us.quatatia.cecommon.thirdparty.cookiepersistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersistentCookieStoreTest {
    private final URI server = URI.create("http://example.org/api");

    /**
     * Each check reads through a new instance, so it sees what was kept for later and not one
     * object's memory.
     */
    private PersistentCookieStore newStore() {
        return new PersistentCookieStore(RuntimeEnvironment.getApplication());
    }

    private static HttpCookie cookie(String name, String value, long maxAge) {
        HttpCookie cookie = new HttpCookie(name, value);
        cookie.setMaxAge(maxAge);
        return cookie;
    }

    @Test
    public void keepsAndReplacesCookiesAcrossANewInstance() {
        PersistentCookieStore store = newStore();
        store.add(server, cookie("session", "one", 3600));
        store.add(server, cookie("session", "two", 3600));
        // HttpCookie treats a max-age of -1 as a session cookie, yet a new instance is expected to
        // return it too.
        store.add(server, cookie("lang", "en", -1));

        List<HttpCookie> cookies = newStore().get(server);
        // Two, not three: the second "session" replaced the first, so it carries "two".
        assertEquals(2, cookies.size());
        for (HttpCookie c : cookies) {
            assertEquals(c.getName().equals("session") ? "two" : "en", c.getValue());
        }
        assertTrue(newStore().get(URI.create("http://other.org/")).isEmpty());
    }

    @Test
    public void dropsExpiredAndRemovedCookies() throws Exception {
        PersistentCookieStore store = newStore();
        store.add(server, cookie("short", "x", 1));
        // A max-age of 0 means expired at once; 1 means one second.
        store.add(server, cookie("gone", "y", 0));
        store.add(server, cookie("kept", "z", 3600));
        // remove is expected to find the stored cookie from an equal new one; HttpCookie equality
        // compares name, domain and path, not value.
        assertTrue(store.remove(server, cookie("kept", "z", 3600)));
        // 1.1 s outlasts the one-second max-age, so by the reads "short" has expired and both get
        // and getCookies must leave it out.
        Thread.sleep(1100);
        assertTrue(newStore().get(server).isEmpty());
        assertTrue(newStore().getCookies().isEmpty());
    }
}
