/*
 * Lists the "name" value of each entry in the static initVO.cate_sub as plain rows in a ListView
 * that fills the screen, without click handling.
 */
package kr.e777.daeriya.jang1079.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

// 업체 분류 목록
public class BaseStoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> names = new ArrayList<>();
        for (HashMap<String, String> map : initVO.cate_sub) {
            names.add(map.get("name"));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        setContentView(list);
    }
}
