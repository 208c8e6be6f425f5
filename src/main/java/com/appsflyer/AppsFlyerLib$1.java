/*
 * Merges attribution values passed to ˊ into the map given at construction, saves the merged map
 * as JSON under "deeplinkAttribution" through access$6000, then passes it to access$7700. ˎ saves
 * the map unmerged and hands the error message to ˏॱ.onAttributionFailure.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements s.c {
    private WeakReference<Context> contextRef;
    private Map<String,String> attributionData;
    private AppsFlyerLib appsFlyerLib;

    AppsFlyerLib$1(AppsFlyerLib lib,Map<String,String> af_values,WeakReference<Context> contextWeakReference) {
        appsFlyerLib = lib;
        attributionData = af_values;
        contextRef = contextWeakReference;
    }
    private void saveDeepLinkData(Map<String,String> map){
        // Once the context has been collected, nothing is saved.
        if(contextRef.get() != null){
            AppsFlyerLib.access$6000(contextRef.get(),"deeplinkAttribution",new JSONObject(map).toString());
        }
    }

    @Override
    public void ˊ(Map<String,String> map){
        // Incoming keys overwrite equal keys, mutating the caller's map object in place.
        for (String k : map.keySet())
        {
            attributionData.put(k,  map.get(k));
        }
        saveDeepLinkData(attributionData);
        AppsFlyerLib.access$7700(attributionData);
    }

    @Override
    public void ˎ(String errorMessage){
        // When ˏॱ is null, the map is not saved either.
        if(AppsFlyerLib.ˏॱ != null) {
            saveDeepLinkData(attributionData);
            AppsFlyerLib.ˏॱ.onAttributionFailure(errorMessage);

        }
    }

}
