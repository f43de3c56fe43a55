/*
 * Wraps one private SharedPreferences file, "jang1079", with typed getters and setters. Each
 * setter writes with apply, so later reads see the value at once while the disk write happens in
 * the background.
 */
package kr.e777.daeriya.jang1079.util;

import android.content.Context;
import android.content.SharedPreferences;

// 앱 설정값 저장소
public class Pref {

    private final SharedPreferences sp;

    public Pref(Context context) {
        sp = context.getSharedPreferences("jang1079", Context.MODE_PRIVATE);
    }

    /**
     * A key that was never written reads as the empty-string default.
     */
    private String get(String key) { return sp.getString(key, ""); }
    private void put(String key, String value) { sp.edit().putString(key, value).apply(); }

    /**
     * False until IntroActivity sees a new notice or the setting switch turns it on.
     */
    public boolean isNoticeState() { return sp.getBoolean("noticeState", false); }
    public void setNoticeState(boolean noticeState) { sp.edit().putBoolean("noticeState", noticeState).apply(); }
    /**
     * Returns -1 when no area has been chosen.
     */
    public int getDaeriCall() { return sp.getInt("daeriCall", -1); } // 지역 미선택시 -1
    public void setDaeriCall(int daeriCall) { sp.edit().putInt("daeriCall", daeriCall).apply(); }
    /**
     * Coordinates are stored as strings; before any save, the "0" default parses to 0.0.
     */
    public double getLocationLat() { return Double.parseDouble(sp.getString("locationLat", "0")); }
    /**
     * String.valueOf writes the double's text form, e.g. 37.5663 is stored as "37.5663" and parses
     * back to the same value.
     */
    public void setLocationLat(double lat) { put("locationLat", String.valueOf(lat)); }
    public double getLocationLon() { return Double.parseDouble(sp.getString("locationLon", "0")); }
    public void setLocationLon(double lon) { put("locationLon", String.valueOf(lon)); }
    public String getNoticeContent() { return get("noticeContent"); }
    public void setNoticeContent(String noticeContent) { put("noticeContent", noticeContent); }
    public void setDaeriCallId(String daeriCallId) { put("daeriCallId", daeriCallId); }
    public void setDaeriCallNumber(String daeriCallNumber) { put("daeriCallNumber", daeriCallNumber); }
    public String getBannerUrl() { return get("bannerUrl"); }
    public void setBannerUrl(String bannerUrl) { put("bannerUrl", bannerUrl); }
    public String getKakaotalkMessage() { return get("kakaotalkMessage"); }
    public void setKakaotalkMessage(String kakaotalkMessage) { put("kakaotalkMessage", kakaotalkMessage); }
    public String getUserToken() { return get("userToken"); }
    public void setUserToken(String userToken) { put("userToken", userToken); }
}
