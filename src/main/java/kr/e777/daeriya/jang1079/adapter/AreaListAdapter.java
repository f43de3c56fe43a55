/*
 * Shows area names as plain one-line rows and tints the one row whose position equals the index
 * given at construction.
 */
package kr.e777.daeriya.jang1079.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import kr.e777.daeriya.jang1079.R;

// 지역선택 그리드: 선택된 지역은 배경색으로 표시
public class AreaListAdapter extends ArrayAdapter<String> {

    /**
     * Index of the highlighted row, fixed for this adapter's life; a value such as -1 matches no
     * position, so no row is tinted.
     */
    private final int selected;

    public AreaListAdapter(Context context, ArrayList<String> areaName, int selected) {
        super(context, android.R.layout.simple_list_item_1, areaName);
        this.selected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The background is set on every call, including the transparent case, because
        // super.getView may reuse a convertView that still carries the selected tint.
        view.setBackgroundColor(position == selected ? ContextCompat.getColor(getContext(), R.color.area_selected) : Color.TRANSPARENT);
        return view;
    }
}
