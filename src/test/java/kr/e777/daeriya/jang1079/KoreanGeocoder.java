/*
 * Robolectric shadow whose getFromLocation ignores the coordinates and maxResults, and always
 * returns one Korea-locale Address with a single fixed line.
 */
package kr.e777.daeriya.jang1079;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

// 기기의 Geocoder 대역: 어느 위치든 한 주소를 돌려준다
@Implements(Geocoder.class)
public class KoreanGeocoder {

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.KOREA);
        // The location test expects this line to show without its first word and with a trailing
        // newline.
        address.setAddressLine(0, "대한민국 서울특별시 중구 세종대로 110");
        return Collections.singletonList(address);
    }
}
