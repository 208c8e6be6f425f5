/*
 * Robolectric tests that drive the shared AppsFlyerLib with real Uri parsing and
 * SharedPreferences. Each test opens a link and then checks what the listener collected and what
 * was saved as JSON under deeplinkAttribution. The opened map and the failures list record
 * listener calls, and saved() reads the stored map back, or null.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerLibTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AppsFlyerLib lib = AppsFlyerLib.getInstance();
    private final Map<String,String> opened = new HashMap<>();
    private final List<String> failures = new ArrayList<>();
    private final AppsFlyerConversionListener listener = new AppsFlyerConversionListener() {
        @Override
        public void onAppOpenAttribution(Map<String,String> attributionData) {
            opened.putAll(attributionData);
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
            failures.add(errorMessage);
        }
    };

    private Map<String,String> saved() throws Exception {
        String text = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE)
                .getString("deeplinkAttribution", null);
        // Null means nothing was saved at all, which is kept apart from an empty map.
        if (text == null) {
            return null;
        }
        JSONObject json = new JSONObject(text);
        Map<String,String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.getString(key));
        }
        return map;
    }

    @Test
    public void deepLinkDataReachesListenerAndIsSaved() throws Exception {
        lib.registerConversionListener(context, listener);
        lib.performOnAppAttribution(context, Uri.parse("park://open?campaign=summer&link=promo"));
        // The query's own link=promo is expected to replace the full link seeded under link, so
        // both the listener and the saved data show promo.
        Map<String,String> expected = Map.of("link", "promo", "campaign", "summer");
        assertEquals(expected, opened);
        assertEquals(expected, saved());
        assertEquals(List.of(), failures);
    }

    @Test
    public void unreadableLinkReportsFailureAndSavesLink() throws Exception {
        lib.registerConversionListener(context, listener);
        // A mailto URI is opaque, so Uri.getQueryParameterNames throws
        // UnsupportedOperationException with this message, which s passes to the failure callback;
        // only the seeded link is expected to be saved.
        lib.performOnAppAttribution(context, Uri.parse("mailto:player"));
        assertEquals(List.of("This isn't a hierarchical URI."), failures);
        assertEquals(Map.of("link", "mailto:player"), saved());
        assertEquals(Map.of(), opened);
    }

    @Test
    public void withoutListenerFailureSavesNothingAndDataIsStillSaved() throws Exception {
        // The listener is a static field on a singleton, so passing null here clears whatever an
        // earlier test registered.
        lib.registerConversionListener(context, null);
        lib.performOnAppAttribution(context, Uri.parse("mailto:player"));
        // Relies on each Robolectric test starting with empty preferences.
        assertNull(saved());
        lib.performOnAppAttribution(context, Uri.parse("park://open?campaign=summer"));
        assertEquals(Map.of("link", "park://open?campaign=summer", "campaign", "summer"), saved());
    }

    @Test
    public void collectedContextSavesNothingButDataStillReachesListener() throws Exception {
        lib.registerConversionListener(context, listener);
        Map<String,String> afValues = new HashMap<>(Map.of("link", "park://open"));
        // Calls the callback directly with an already empty context reference, bypassing s, so the
        // save step has no context to use.
        new AppsFlyerLib$1(lib, afValues, new WeakReference<>(null)).ˊ(Map.of("campaign", "summer"));
        assertNull(saved());
        assertEquals(Map.of("link", "park://open", "campaign", "summer"), opened);
    }
}
