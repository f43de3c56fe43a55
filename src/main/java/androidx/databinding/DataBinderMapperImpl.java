/*
 * Maps a layout resource id to its binding: only activity_main gets an ActivityMainBinding built
 * over the given view. Every other id returns null. The multi-view overload also returns null, the
 * tag lookup returns 0 and id-to-name conversion returns null.
 */
package androidx.databinding;

import android.view.View;

import kr.e777.daeriya.jang1079.R;
import kr.e777.daeriya.jang1079.databinding.ActivityMainBinding;

// 데이터 바인딩 컴파일러가 만드는 앱 매퍼를 그 형태대로 적은 것
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            return new ActivityMainBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
