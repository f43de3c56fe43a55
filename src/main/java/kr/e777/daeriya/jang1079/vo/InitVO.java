/*
 * Gson fills these public fields by matching JSON keys to field names; keys absent from the reply
 * leave fields null.
 */
package kr.e777.daeriya.jang1079.vo;

import java.util.ArrayList;
import java.util.HashMap;

public class InitVO {
    public ArrayList<HashMap<String, String>> banner_list;
    public ArrayList<HashMap<String, String>> cate_sub;
    public ArrayList<HashMap<String, String>> direct_list;
    public String notice, banner_url, kakaotalk_message, token, version;
}
