/*
 * Static helpers for comma-separated strings, string arrays, the device's network address, and
 * conversion between org.json objects and HashMap/ArrayList trees. Json2Map and Json2Array call
 * each other to descend into nested objects and arrays of any depth. Map2Json and Array2Json go
 * the other way for one level only, handing nested maps and lists to the JSONObject and JSONArray
 * constructors.
 */
package com.alipay.pushsdk.util;

import com.alipay.pushsdk.util.log.LogUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtils {

    /**
     * StringTokenizer drops empty fields, so "a,,b" gives [a, b] and an empty string gives an
     * empty array.
     */
    public static String[] strToArray(String s) {
        StringTokenizer tokenizer = new StringTokenizer(s, ",");
        String[] tab = new String[tokenizer.countTokens()];
        int i = 0;
        while (tokenizer.hasMoreTokens()) {
            tab[i++] = tokenizer.nextToken();
        }
        return tab;
    }

    /**
     * Inverse of strToArray as long as no element contains a comma; a null element is written as
     * the text "null".
     */
    public static String arrayToString(String[] tab) {
        if (tab.length == 0) {
            return "";
        }
        String s = "";
        for (int i = 0; i < tab.length; i++) {
            if (i > 0) {
                s += ",";
            }
            s += tab[i];
        }
        return s;
    }

    /**
     * 给String相数组尾部添加一个新项 [a,b,c]+d = [a,b,c,d]
     */
    public static String[] arrayAppend(String[] array, String v) {
        String[] tab;
        if (array == null)
            array = new String[0];
        // A null v leaves the length unchanged, so [a,b] plus null returns a copy [a,b]; a null
        // array is treated as empty, giving [v].
        int lastIsV = 0;
        if (v != null) lastIsV = 1;
        int len = array.length;
        tab = new String[len + lastIsV];
        for (int i = 0; i < len; i++) {
            tab[i] = array[i];
        }
        if (lastIsV == 1)
            tab[len] = v;
        return tab;
    }

    /**
     * Exact equals match, so a null v never matches even if the array holds a null element.
     */
    public static boolean isContain(String[] array, String v) {
        if (v == null) return false;
        for (int i = 0; i < array.length; i++) {
            if (v.equals(array[i])) return true;
        }
        return false;
    }

    /**
     * Substring match: true when any non-null element contains v, e.g. ["abc"] with "bc" returns
     * true.
     */
    public static boolean isContain2(String[] array, String v) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] != null && v != null && array[i].contains(v)) return true;
        }
        return false;
    }

    /**
     * Returns the first non-loopback address found, IPv4 or IPv6, in enumeration order; returns
     * null when there is none or when enumeration throws.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            LogUtil.e(ex);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> Json2Map(JSONObject jsonObj) {
        Iterator keys = jsonObj.keys();
        HashMap hashMap = new HashMap<String, Object>();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            // opt returns JSONObject.NULL for a JSON null, so such entries keep that sentinel
            // object rather than a Java null.
            Object value = jsonObj.opt(key);
            if (value instanceof JSONObject) {
                hashMap.put(key, Json2Map((JSONObject) value));
            } else if (value instanceof JSONArray) {
                hashMap.put(key, Json2Array((JSONArray) value));
            } else {
                hashMap.put(key, value);
            }
        }
        return hashMap;
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<Object> Json2Array(JSONArray jsonArray) {
        int len = jsonArray.length();
        ArrayList array = new ArrayList<Object>();
        for (int i = 0; i < len; ++i) {
            Object value = jsonArray.opt(i);
            if (value instanceof JSONObject) {
                array.add(Json2Map((JSONObject) value));
            } else if (value instanceof JSONArray) {
                array.add(Json2Array((JSONArray) value));
            } else {
                array.add(value);
            }
        }
        return array;
    }

    /**
     * A null map yields an empty string; if a put throws, the partly filled object is still
     * serialized and returned.
     */
    public static String Map2Json(HashMap<String, Object> mapObj) {
        if (mapObj == null) {
            return "";
        }
        Set<String> set = mapObj.keySet();
        JSONObject jsonObj = new JSONObject();
        try {
            for (String key : set) {
                Object value = mapObj.get(key);

                if (value instanceof HashMap) {
                    // Nested maps and lists are converted by the JSONObject and JSONArray
                    // constructors, not by recursion here.
                    jsonObj.put(key, new JSONObject((HashMap) value));
                } else if (value instanceof ArrayList) {
                    jsonObj.put(key, new JSONArray((ArrayList) value));
                } else {
                    jsonObj.put(key, value);
                }
            }
            return jsonObj.toString();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return jsonObj.toString();
    }

    /**
     * Unlike Map2Json, a null list yields null rather than an empty string.
     */
    public static String Array2Json(ArrayList<Object> arrayObj) {
        if (arrayObj == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (Object obj : arrayObj) {
            if (obj instanceof HashMap) {
                jsonArray.put(new JSONObject((HashMap) obj));
            } else if (obj instanceof ArrayList) {
                jsonArray.put(new JSONArray((ArrayList) obj));
            } else {
                jsonArray.put(obj);
            }
        }
        return jsonArray.toString();
    }

    public static String ArrayString2Json(ArrayList<String> arrayObj) {
        // Each string becomes one array element, serialized with JSON escaping.
        JSONArray jsonArray = new JSONArray(arrayObj);
        return jsonArray.toString();
    }
}
