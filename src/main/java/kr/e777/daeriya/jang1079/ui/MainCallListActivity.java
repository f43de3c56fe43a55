/*
 * Filters the static direct call list to the entries whose service_type matches the "type" extra
 * and lists their names; tapping a row calls that entry's phone. calls and names are filled in
 * step, so a row's position indexes its matching map.
 */
package kr.e777.daeriya.jang1079.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import kr.e777.daeriya.jang1079.util.Utils;

// 같은 종류의 콜이 여러 개일 때 목록에서 골라 전화
public class MainCallListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        String type = getIntent().getStringExtra("type");
        // Type "5" is looked up as service type "104"; any other value is compared as it is, e.g.
        // "2" matches entries whose service_type is "2".
        String serviceType = type.equals("5") ? "104" : type; // 5는 택송 버튼 코드
        ArrayList<HashMap<String, String>> calls = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (HashMap<String, String> map : directArrayList) {
            // Calling equals on serviceType means an entry without service_type simply fails the
            // match.
            if (serviceType.equals(map.get("service_type"))) {
                calls.add(map);
                names.add(map.get("name"));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> Utils.callTel(mCtx, calls.get(position).get("phone")));
        setContentView(list);
    }
}
