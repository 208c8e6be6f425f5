/*
 * Turns an opening deep link into attribution data on one shared instance with a static listener.
 * performOnAppAttribution seeds a map with the full link and runs s on the calling thread. s
 * reports either the query parameters or an error to a callback that holds that map and a weak
 * context reference.
 */
package com.appsflyer;

import android.content.Context;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
    public static AppsFlyerConversionListener ˏॱ;
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance(){
        return instance;
    }

    public void registerConversionListener(Context context,AppsFlyerConversionListener listener){
        // Replaces any earlier listener, null included, and the context argument is not used.
        ˏॱ = listener;
    }

    // The deep link that opened the app: its data is merged into af_values, saved and passed on.
    public void performOnAppAttribution(Context context,Uri link){
        Map<String,String> afValues = new HashMap<>();
        afValues.put("link", link.toString());
        WeakReference<Context> contextRef = new WeakReference<>(context);
        new s(link, new AppsFlyerLib$1(this, afValues, contextRef)).run();
    }

    /**
     * apply() writes asynchronously, storing value under key in appsflyer-data.
     */
    public static void access$6000(Context context,String key,String value){
        context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void access$7700(Map<String,String> map){
        if(ˏॱ != null) {
            ˏॱ.onAppOpenAttribution(map);
        }
    }
}
