/*
 * Holds direct references to the activity_main views, each looked up once by id from the root in
 * the constructor, plus the MainActivity passed to setActivity. The binding methods are empty or
 * return false, so no variables, expressions or observed fields are ever bound. Callers use the
 * public view fields directly.
 */
package kr.e777.daeriya.jang1079.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import kr.e777.daeriya.jang1079.R;
import kr.e777.daeriya.jang1079.ui.MainActivity;
import kr.e777.daeriya.jang1079.view.AutoScrollViewPager;

// 데이터 바인딩 컴파일러가 activity_main 에서 만드는 클래스를 그 형태대로 적은 것
public class ActivityMainBinding extends ViewDataBinding {
    public final TextView myLocation;
    public final TextView myArea;
    public final TextView totalMoney;
    public final AutoScrollViewPager bannerList;
    public final ImageView daeriCallImg;
    public final TextView daeriCallTxt;
    public final LinearLayout daeriCallBtn;
    protected MainActivity mActivity;

    public ActivityMainBinding(Object bindingComponent, View root) {
        // The third argument is the number of observed local fields, zero here because
        // onFieldChange tracks none.
        super(bindingComponent, root, 0);
        // findViewById returns null for an id the inflated layout lacks, and because the fields
        // are final this is their only assignment.
        myLocation = root.findViewById(R.id.my_location);
        myArea = root.findViewById(R.id.my_area);
        totalMoney = root.findViewById(R.id.total_money);
        bannerList = root.findViewById(R.id.banner_list);
        daeriCallImg = root.findViewById(R.id.daeri_call_img);
        daeriCallTxt = root.findViewById(R.id.daeri_call_txt);
        daeriCallBtn = root.findViewById(R.id.daeri_call_btn);
        // Tags the root view with this binding so the data binding runtime can later find the
        // binding from that view.
        setRootTag(root);
    }

    public void setActivity(MainActivity activity) {
        mActivity = activity;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
