package com.appsflyer;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

// Reads a deep link's data, each query parameter name to its value, and hands it to its callback.
final class s implements Runnable {
    interface c {
        void ˊ(Map<String,String> map);
        void ˎ(String errorMessage);
    }

    private Uri link;
    private c callback;

    s(Uri uri,c c) {
        link = uri;
        callback = c;
    }

    @Override
    public void run(){
        Map<String,String> map = new HashMap<>();
        try {
            for (String name : link.getQueryParameterNames()) {
                map.put(name, link.getQueryParameter(name));
            }
        } catch (UnsupportedOperationException e) {
            callback.ˎ(e.getMessage());
            return;
        }
        callback.ˊ(map);
    }
}
