/*
 * Main screen of the app: it builds the buttons, banner, notice popup and area picker, keeps the
 * device location and its address on screen, and turns each button tap into a phone call, a web
 * page or another screen. onCreate first forwards any "url" extra, then init fills the per-service
 * numbers and pages from the inherited directArrayList entries (grouped by their "service_type"
 * value), restores or asks for the chosen area, fetches deposit info and starts the banner and a
 * 500 ms blink loop. The location listener stores coordinates in pref and starts GPSLocationTask,
 * which writes the reverse-geocoded address into myLocation. NetworkTaskBase64 later reads that
 * address and the same coordinates back, so it only sends real position data once an update has
 * arrived. onDestroy cancels the tasks, the blink loop and the location updates.
 */
package kr.e777.daeriya.jang1079.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kr.e777.daeriya.jang1079.R;
import kr.e777.daeriya.jang1079.adapter.AreaListAdapter;
import kr.e777.daeriya.jang1079.adapter.BannerListAdapter;
import kr.e777.daeriya.jang1079.databinding.ActivityMainBinding;
import kr.e777.daeriya.jang1079.dialog.DialogNotice;
import kr.e777.daeriya.jang1079.network.RetrofitService;
import kr.e777.daeriya.jang1079.util.Utils;
import kr.e777.daeriya.jang1079.vo.EditAreaVO;
import kr.e777.daeriya.jang1079.vo.WithdrawInfoVO;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single onClick serves every button registered in init and dispatches on the view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMainBinding binding;
    private Intent intent;
    /**
     * Chooses which number NetworkTaskBase64 sends and then dials: 1 uses daeriCall and 5 uses
     * tacsongCall. It is set right before each task is created, so the task reads the value of the
     * latest tap.
     */
    private int magicFlute = 1;
    /**
     * Filled by setCallNumber from directArrayList; daeriCall and daeriCallId are then replaced by
     * displayCall with the values of the area the user picked.
     */
    private String daeriCall, daeriCallId, quickCall, flowerCall, inquireCall, tacsongCall, profitPage, profitTxt, installPage, flowerSms; //선택한 지역에 따른 대리전화번호, 퀵, 꽃, 문의, 택송
    /**
     * Socket host and port for the type "1" call button; an empty host, the literal string "null"
     * or an empty port makes the button dial daeriCall directly instead.
     */
    private String magicFluteUrl, magicFlutePort;
    /**
     * Same pair for type "104"; setCallNumber stores empty strings when the entry's host is
     * missing or the literal "null", which the tap handler treats as "dial directly".
     */
    private String tacsongMagicFluteUrl, tacsongMagicFlutePort; //택송
    private BannerListAdapter bannerListAdapter;

    /**
     * Number and page for type "105", and the "phone" and "lat_lon" values of the type "130"
     * entry.
     */
    private String dailyReportCall, dailyReportPage, extraCall, extraPage;

    /**
     * Kept so onDestroy can cancel it; each tap creates a new instance because an AsyncTask can be
     * executed only once.
     */
    private NetworkTaskBase64 callTask;

    private Handler handler;
    /**
     * Tells the blink runnable which of its two styles is showing; it flips on every tick.
     */
    private boolean handlerFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setActivity(this);

        // 메인 URL이 있을 경우
        Bundle b = getIntent().getExtras();
        // A url starting with the shop login prefix opens in ShopActivity as "WEB_URL"; any other
        // url goes to the system viewer. The main screen is still built afterwards, so it stays
        // underneath.
        if (b != null && b.containsKey("url")){
            if(b.getString("url").startsWith("http://shop.mall.example/API/v1/Dlogin.php?")){
                Intent i = new Intent(mCtx, ShopActivity.class);
                i.putExtra("WEB_URL", b.getString("url"));
                startActivity(i);
            }else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(b.getString("url"))));
            }

        }

        // init fills the screen and starts location updates before the inherited versionCheck
        // runs.
        init();
        versionCheck();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 메인 URL이 있을 경우
        if(intent.hasExtra("url")){
            if(intent.getStringExtra("url").startsWith("http://shop.mall.example/API/v1/Dlogin.php?")){
                Intent i = new Intent(mCtx, ShopActivity.class);
                i.putExtra("WEB_URL", intent.getStringExtra("url"));
                startActivity(i);
            }else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("url"))));
            }
        }
    }

    /**
     * Order matters here: setCallNumber must run before setArea or displayCall, because those
     * overwrite the type "1" values with the ones for the selected area.
     */
    private void init(){
        findViewById(R.id.store_btn).setOnClickListener(this);
        findViewById(R.id.benefit_btn).setOnClickListener(this);
        findViewById(R.id.location_btn).setOnClickListener(this);
        findViewById(R.id.inquire_btn).setOnClickListener(this);
        findViewById(R.id.flower_call_btn).setOnClickListener(this);
        findViewById(R.id.quick_call_btn).setOnClickListener(this);
        findViewById(R.id.profit_btn).setOnClickListener(this);
        findViewById(R.id.withdraw_btn).setOnClickListener(this);
        findViewById(R.id.area_btn).setOnClickListener(this);
        findViewById(R.id.daeri_call_btn).setOnClickListener(this);
        findViewById(R.id.deposit_btn).setOnClickListener(this);
        findViewById(R.id.recommender_btn).setOnClickListener(this);
        findViewById(R.id.setting_btn).setOnClickListener(this);
        findViewById(R.id.tacsong_call_btn).setOnClickListener(this);
        findViewById(R.id.daily_report_btn).setOnClickListener(this);
        findViewById(R.id.recommend_btn).setOnClickListener(this);

        // 공지팝업 재사용 허용될 때
        if(pref.isNoticeState()){
            // 공지사항 팝업 열기
            DialogNotice dialogNotice = new DialogNotice(mCtx, pref.getNoticeContent());
            dialogNotice.show();
            dialogNotice.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pref.setNoticeState(dialogNotice.isCancel());
                }
            });
        }

        //위치 정보를 받아주는 매니저를 얻어온다.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        binding.myLocation.setSelected(true);
        setLocationProvider();
        setCallNumber();
        // A stored area of -1 means none has been chosen yet, so the picker opens; otherwise the
        // stored area is redisplayed without posting it to the server again.
        if(pref.getDaeriCall() == -1){ // 처음 접속시 -1
            setArea();
        }else {
            displayCall(false);
        }
        // The deposit request is asynchronous; the total and profitTxt fill in later, so profitTxt
        // is still unset if the profit button is tapped before the reply.
        getData();

        // The banner shows only with at least one entry and rotates every 5000 ms only when there
        // are two or more.
        if(initVO != null && initVO.banner_list != null && initVO.banner_list.size() > 0) {
            binding.bannerList.setVisibility(View.VISIBLE);
            bannerListAdapter = new BannerListAdapter(mCtx, initVO.banner_list);
            binding.bannerList.setAdapter(bannerListAdapter);
            // 배너가 한개 일때는 자동롤링 안함
            if(initVO.banner_list.size() != 1){
                binding.bannerList.setInterval(5000);
                binding.bannerList.startAutoScroll();
            }
        }else {
            binding.bannerList.setVisibility(View.GONE);
        }


        // 대리, 따릉이 버튼 깜박임 핸들러
        handler = new Handler();
        // The runnable reposts itself every 500 ms and swaps between a yellow-text style and a
        // white background with black icon and text, so one full blink takes 1 s. It keeps running
        // until onDestroy removes all callbacks.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(handlerFlag){
                    handlerFlag = false;
                    binding.daeriCallImg.setBackgroundResource(R.drawable.call_icon);
                    binding.daeriCallBtn.setBackgroundResource(R.drawable.main_call_bg);
                    // API 24 and later use the flagged Html.fromHtml; older devices use the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.daeriCallTxt.setText(Html.fromHtml("<font color='#fcff27'>"+getString(R.string.daeri_call_txt01)+" "+getString(R.string.daeri_call_txt02)+"</font>", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        binding.daeriCallTxt.setText(Html.fromHtml("<font color='#fcff27'>"+getString(R.string.daeri_call_txt01)+" "+getString(R.string.daeri_call_txt02)+"</font>"));
                    }
                }else {
                    handlerFlag = true;
                    binding.daeriCallBtn.setBackgroundResource(R.color.white);
                    binding.daeriCallImg.setBackgroundResource(R.drawable.call_black);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.daeriCallTxt.setText(Html.fromHtml("<font color='#000000'>"+getString(R.string.daeri_call_txt01)+" "+getString(R.string.daeri_call_txt02)+"</font>", Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        binding.daeriCallTxt.setText(Html.fromHtml("<font color='#000000'>"+getString(R.string.daeri_call_txt01)+" "+getString(R.string.daeri_call_txt02)+"</font>"));
                    }
                }
                handler.postDelayed(this, 500);
            }
        }, 500);
    }

    /**
     * Asks the server for deposit info with an empty JSON object. The reply sets the won-formatted
     * total and maps userLevel to profitTxt (for example "110" gives profit_txt05); an unlisted
     * level leaves profitTxt unchanged. A null body, a non-numeric total or a failed call each end
     * in the same error toast.
     */
    private void getData(){
        // 서버에 전송
        try {
            defaultRestClient.getClient(RetrofitService.class, getUserAgent(),"DEPOSIT_INFO").withdrawInfo("{}").enqueue(new Callback<WithdrawInfoVO>() {
                @Override
                public void onResponse(Call<WithdrawInfoVO> call, Response<WithdrawInfoVO> response) {
                    try {
                        // 받은 데이터를 처리
                        WithdrawInfoVO vo = response.body();
                        binding.totalMoney.setText(Utils.moneyFormatToWon(mCtx, Integer.parseInt(vo.total_deposit)));
                        if(vo.userLevel.equals("0")){
                            profitTxt = getString(R.string.profit_txt01);
                        }else  if(vo.userLevel.equals("10")){
                            profitTxt = getString(R.string.profit_txt02);
                        }else  if(vo.userLevel.equals("20")){
                            profitTxt = getString(R.string.profit_txt03);
                        }else  if(vo.userLevel.equals("100")){
                            profitTxt = getString(R.string.profit_txt04);
                        }else  if(vo.userLevel.equals("110")){
                            profitTxt = getString(R.string.profit_txt05);
                        }else  if(vo.userLevel.equals("120")){
                            profitTxt = getString(R.string.profit_txt06);
                        }else  if(vo.userLevel.equals("130")){
                            profitTxt = getString(R.string.profit_txt07);
                        }
                    }catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                    }
                }

                @Override
                public void onFailure(Call<WithdrawInfoVO> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                }
            });
        }catch (Exception e){
            Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.store_btn: // 업체리스트
                // The store list opens only when initVO has sub-categories and Utils.chkGpsService
                // passes; otherwise the tap does nothing.
                if(initVO.cate_sub != null && initVO.cate_sub.size() > 0){
                    if(Utils.chkGpsService(mCtx, locationManager)) {
                        startActivity(new Intent(mCtx, BaseStoreActivity.class));
                    }
                }
                break;
            case R.id.benefit_btn: // 베네핏
                if(TextUtils.isEmpty(pref.getBannerUrl())){
                    Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                }else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pref.getBannerUrl())));
                }
                break;
            case R.id.location_btn: // 위치전송
                if(Utils.chkGpsService(mCtx, locationManager)) {
                    startActivity(new Intent(this, LocationActivity.class));
                }
                break;
            case R.id.inquire_btn: // 문의
                // Each service button follows the same rule: with zero entries of its type the
                // user gets the "not prepared" toast instead.
                if(getCountOfServiceType("101") == 0){ // 문의 콜이 등록되어 있지 않을 때
                    Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                }else {
                    // 문의 화면
                    intent = new Intent(mCtx, InquireActivity.class);
                    intent.putExtra("inquireCall", inquireCall);
                    startActivity(intent);
                }
                break;
            case R.id.flower_call_btn: // 꽃배달
                if(getCountOfServiceType("3") == 0){ // 꽃배달 콜이 등록되어 있지 않을 때
                    Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                }else {
                    intent = new Intent(mCtx, FlowerActivity.class);
                    intent.putExtra("flowerCall", flowerCall);
                    intent.putExtra("flowerSms", flowerSms);
                    startActivity(intent);
                }
                break;
            case R.id.quick_call_btn: // 퀵서비스
                if(getCountOfServiceType("2") == 0){ // 퀵서비스 콜이 등록되어 있지 않을 때
                    Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                }else {
                    // Exactly one entry dials quickCall directly. Two or more open a list screen
                    // for type "2", because setCallNumber keeps only the last entry's number.
                    if(getCountOfServiceType("2") == 1){
                        Utils.callTel(mCtx, quickCall);
                    }else {
                        intent = new Intent(mCtx, MainCallListActivity.class);
                        intent.putExtra("title", getString(R.string.main_call_list_quick_title));
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.profit_btn: // 부가수익
                if(getCountOfServiceType("5") == 0){ // 부가수익 콜이 등록되어 있지 않을 때
                    Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                }else {
                    intent = new Intent(mCtx, ProfitActivity.class);
                    intent.putExtra("profitPage", profitPage);
                    intent.putExtra("profitTxt", profitTxt);
                    startActivity(intent);
                }
                break;
            case R.id.withdraw_btn: // 출금요청
                startActivity(new Intent(mCtx, BaseWithdrawActivity.class));
                break;
            case R.id.area_btn: //지역선택
                setArea();
                break;
            case R.id.daeri_call_btn: //대리 및 따릉이 서비스
                if(getCountOfServiceType("1") == 0){ // 대리 및 따릉이 콜이 등록되어 있지 않을 때
                    Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                }else {
                    // Even when type "1" entries exist, -1 means the area picker has not been
                    // completed yet, so the user is asked to wait.
                    if(pref.getDaeriCall() == -1){ // 처음 접속시 -1
                        Utils.toastShowing(mCtx, getString(R.string.area_wait));
                        return;
                    }

                    // With a usable host and port the task first sends the call record over the
                    // socket and then dials. Without them it dials daeriCall straight away.
                    if (TextUtils.isEmpty(magicFluteUrl) || magicFluteUrl.equals("null") || TextUtils.isEmpty(magicFlutePort)) {
                        Utils.callTel(mCtx, daeriCall);
                    } else {
                        magicFlute = 1;
                        callTask = new NetworkTaskBase64(magicFluteUrl, Integer.parseInt(magicFlutePort));
                        callTask.execute();
                    }
                }
                break;
            case R.id.deposit_btn: // 입금내역
                startActivity(new Intent(mCtx, DepositActivity.class));
                break;
            case R.id.recommender_btn: // 추천인 입력
                intent = new Intent(mCtx, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.webview_title03));
                // The recommendation page gets a fixed app id and the user's token in its query
                // string.
                intent.putExtra("webUrl", String.format("https://app.service.example/app/recommend.php?app_com_id=%s&token=%s", "30000078", pref.getUserToken()));
                startActivity(intent);
                break;
            case R.id.setting_btn: // 설정
                startActivity(new Intent(mCtx, SettingActivity.class));
                break;
            case R.id.tacsong_call_btn: // 택송
                if(getCountOfServiceType("104") == 0){ // 택송 콜이 등록되어 있지 않을 때
                    Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                }else {
                    // One entry uses the socket and then dials if both host and port are
                    // non-empty, or dials tacsongCall directly. Two or more open the list screen,
                    // which is given type "5".
                    if(getCountOfServiceType("104") == 1){ // 택송 1개 일때
                        if (tacsongMagicFluteUrl.equals("") || tacsongMagicFlutePort.equals("")) {
                            Utils.callTel(mCtx, tacsongCall);
                        } else {
                            magicFlute = 5;
                            callTask = new NetworkTaskBase64(tacsongMagicFluteUrl, Integer.parseInt(tacsongMagicFlutePort));
                            callTask.execute();
                    }
                    }else { // 택송 2개 이상 일때
                        intent = new Intent(mCtx, MainCallListActivity.class);
                        intent.putExtra("title", getString(R.string.main_call_list_tacsong_title));
                        intent.putExtra("type", "5");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.daily_report_btn: // 일상보고
                if(getCountOfServiceType("105") == 0){ // 일상보고 콜이 등록되어 있지 않을 때
                    Utils.toastShowing(mCtx, getString(R.string.service_prepare_no));
                }else {
                    if(getCountOfServiceType("105") == 1){
                        // An empty phone value or "0" means the entry is a page, so
                        // dailyReportPage opens in the system viewer; otherwise the number is
                        // dialed.
                        if(TextUtils.isEmpty(dailyReportCall) || dailyReportCall.equals("0")){
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dailyReportPage)));
                        }else {
                            Utils.callTel(mCtx, dailyReportCall);
                        }
                    }
                }
                break;
            case R.id.recommend_btn:
                Utils.shareRecommend(mCtx, pref.getKakaotalkMessage());
                break;
        }
    }

    //지역선택창
    private void setArea(){
        // Nothing happens before the entry list is loaded. With exactly one type "1" entry, index
        // 0 is chosen and posted to the server without showing a dialog.
        if(directArrayList == null){
            return;
        }
        if(getCountOfServiceType("1") == 1){
            pref.setDaeriCall(0);
            displayCall(true);
            return;
        }
        GridView areaView = new GridView(this);
        // 대리 및 따릉이 개수를 구함
        ArrayList<String> areaName = new ArrayList<>();
        // Names are collected in list order, so a grid position equals the type "1" index that
        // displayCall counts.
        for(HashMap<String, String> map: directArrayList){
            if(map.get("service_type").equals("1")){
                areaName.add(map.get("name"));
            }
        }

        // 부족한 곳 빈칸 채우기
        if(areaName.size() < 14){
            for(int i = 0; i < 14-getCountOfServiceType("1"); i++){
                areaName.add("");
            }
        }


        // The dialog can't be cancelled by back or an outside touch, so it closes only through an
        // area tap; it is held in the inherited dialog field.
        AlertDialog.Builder ad = new AlertDialog.Builder(mCtx);
        ad.setView(areaView);
        ad.setIcon(R.mipmap.ic_launcher);
        ad.setTitle(getString(R.string.area_select));
        ad.setCancelable(false);
        dialog = ad.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        //grid view에 아이콘과 이름 뿌림
        areaView.setAdapter(new AreaListAdapter(mCtx, areaName, pref.getDaeriCall()));
        if(areaName.size() > 14){
            areaView.setNumColumns(3);
        }else {
            areaView.setNumColumns(2);
        }

        areaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only real entries react; taps on blank padding cells are ignored. A valid tap
                // stores the index, posts it and closes the dialog.
                if(position < getCountOfServiceType("1")){// 지역별 대표번호 선택
                    pref.setDaeriCall(position);
                    displayCall(true);
                    dialog.dismiss();
                }
            }
        });
    }

    // 선택된 지역을 표시
    private void displayCall(boolean isServiceSend){
        String tempArea = "";
        // Without an entry list only the fallback number is set, and nothing is posted to the
        // server.
        if(directArrayList == null) {
            daeriCall = "16700000";
        }else {
            int index = 0;
            for (int i = 0; i < directArrayList.size(); i++) {
                if (directArrayList.get(i).get("service_type").equals("1")) {
                    if (pref.getDaeriCall() == index) {// 지역별 대표번호 선택
                        if (directArrayList.get(i).get("phone").length() > 0) {
                            daeriCallId = directArrayList.get(i).get("id");
                            daeriCall = directArrayList.get(i).get("phone");
                            // A missing host or the literal "null" clears both host and port,
                            // which sends the call button down the direct-dial path.
                            if (directArrayList.get(i).get("magic_flute_url") == null ||
                                    directArrayList.get(i).get("magic_flute_url").equals("null")) {
                                magicFluteUrl = "";
                                magicFlutePort = "";
                            } else {
                                magicFluteUrl = directArrayList.get(i).get("magic_flute_url");
                                magicFlutePort = directArrayList.get(i).get("magic_flute_port");
                            }
                            pref.setDaeriCallId(daeriCallId); // 지역 아이디
                            pref.setDaeriCallNumber(daeriCall); // 지역 전화번호
                            tempArea = directArrayList.get(i).get("name");
                        } else { // 설정된 전화번호가 없을때 (대리 및 따릉이가 대표번호가 안되어있을때)
                            daeriCall = "16700000";
                        }
                        break;
                    }
                    index++;
                }
            }

            // 지역정보를 서버에 전송
            if(isServiceSend){
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("area_id", daeriCallId);
                    jsonObject.put("area_phone", daeriCall);

                    defaultRestClient.getClient(RetrofitService.class, getUserAgent(),"EDIT_AREA").editArea(jsonObject.toString()).enqueue(new Callback<EditAreaVO>() {
                        @Override
                        public void onResponse(Call<EditAreaVO> call, Response<EditAreaVO> response) {
                            try{
                                if(response.isSuccessful()){
                                    System.out.println("debug response : "+ response.code()+", "+ response.message());
                                }else {
                                    Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                                }
                            }catch (Exception e) {
                                Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                            }

                        }

                        @Override
                        public void onFailure(Call<EditAreaVO> call, Throwable t) {
                            Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                        }
                    });
                }catch (Exception e) {
                    Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                }
            }
        }
        // The label is written whenever a number is set, so an empty tempArea clears it when no
        // area matched.
        if(!TextUtils.isEmpty(daeriCall)){
            binding.myArea.setText(tempArea);
        }
    }

    /**
     * 지역별 대표번호 목록에서 각각 콜타입별 콜을 셋팅
     */
    private void setCallNumber(){
        if(directArrayList == null || directArrayList.size() == 0){
            return;
        }
        for(int i = 0; i < directArrayList.size(); i++){
            // 대리 및 따릉이항목
            if(directArrayList.get(i).get("service_type").equals("1")){
                daeriCall = directArrayList.get(i).get("phone");
                // The type "1" host is copied as is, including a literal "null", which the call
                // button checks for.
                magicFluteUrl = directArrayList.get(i).get("magic_flute_url");
                magicFlutePort = directArrayList.get(i).get("magic_flute_port");
            }else if(directArrayList.get(i).get("service_type").equals("2")){ // 퀵서비스 항목
                quickCall = directArrayList.get(i).get("phone");
            }else if(directArrayList.get(i).get("service_type").equals("3")){ // 꽃배달 항목
                flowerCall = directArrayList.get(i).get("phone");
            }else if(directArrayList.get(i).get("service_type").equals("5")){ // 부가수익 항목
                profitPage = directArrayList.get(i).get("lat_lon");
            }else if(directArrayList.get(i).get("service_type").equals("6")){ // 설치 페이지 항목
                installPage = directArrayList.get(i).get("lat_lon");
            }else if(directArrayList.get(i).get("service_type").equals("101")){ // 문의 항목
                inquireCall = directArrayList.get(i).get("phone");
            }else if(directArrayList.get(i).get("service_type").equals("103")){ // 꽃배달 문자용
                flowerSms = directArrayList.get(i).get("phone");
            }else if(directArrayList.get(i).get("service_type").equals("104")){ // 택송
                tacsongCall = directArrayList.get(i).get("phone");
                if (directArrayList.get(i).get("magic_flute_url") == null ||
                        directArrayList.get(i).get("magic_flute_url").equals("null")){
                    tacsongMagicFluteUrl = "";
                    tacsongMagicFlutePort = "";
                }else {
                    tacsongMagicFluteUrl = directArrayList.get(i).get("magic_flute_url");
                    tacsongMagicFlutePort = directArrayList.get(i).get("magic_flute_port");
                }
            }else if(directArrayList.get(i).get("service_type").equals("105")){ // 일상보고
                dailyReportCall = directArrayList.get(i).get("phone");
                dailyReportPage = directArrayList.get(i).get("lat_lon");
            }else if(directArrayList.get(i).get("service_type").equals("130")){ // 추가 항목
                extraCall = directArrayList.get(i).get("phone");
                extraPage = directArrayList.get(i).get("lat_lon");
            }
        }
    }

    /**
     * Counts entries whose "service_type" equals the argument, and returns 0 for a null or empty
     * list. onClick calls it again on each check instead of caching the result.
     */
    private int getCountOfServiceType(String serviceType){
        int count = 0;
        if(directArrayList != null && directArrayList.size() > 0) {
            for (int i = 0; i < directArrayList.size(); i++) {
                if (directArrayList.get(i).get("service_type").equals(serviceType)) {
                    count++;
                }
            }
        }
        return count;
    }


    /**
     * gps 정보 수신 설정
     */
    private void setLocationProvider(){
        //Manifest파일에 permission을 추가하면 아래 스트링들을 사용할 수 있다.
        //퍼미션 허가를 받았는지 여부를 알기위한 것
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Without either location permission it returns without registering, and none is
            // requested here.
            return;
        }

        // 위치제공자(LocationProvider)는 위성을 이용하는게 gps이고, 네트워크(핸드폰 기지국)을 이용하는게 network기반이다.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 100, 1.0f, mLocationListener);
        // The same listener gets both GPS and network fixes, at 100 ms and 1.0 m minimums, so
        // whichever provider reports last sets the stored position.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100, 1.0f, mLocationListener);
    }
    /**
     * 위치 정보 수신 리스너
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double lon = location.getLongitude();
            double lat = location.getLatitude();

            pref.setLocationLat(lat);
            pref.setLocationLon(lon);
            // Each fix starts a new task and replaces the reference, so onDestroy can cancel only
            // the most recent one.
            mGPSLocationTask = new GPSLocationTask();
            mGPSLocationTask.execute();
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    private GPSLocationTask mGPSLocationTask;
    /**
     * 위치 정보 가져옴
     */
    private class GPSLocationTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            // Looks up at most one address for the stored coordinates on the background thread and
            // posts the text update to the UI thread. An IOException leaves the previous text in
            // place, and the method returns false whatever happens.
            Geocoder geocoder = new Geocoder(mCtx);
            try {
                List<Address> addresses = geocoder.getFromLocation(pref.getLocationLat(), pref.getLocationLon(), 1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StringBuffer bf = new StringBuffer();
                        for(Address addr : addresses){
                            // The text is rewritten after each address line is appended, so the
                            // final text is all lines joined without separators plus a newline,
                            // with two country-name prefixes removed.
                            for(int i = 0; i <= addr.getMaxAddressLineIndex(); i++) {
                                bf.append(addr.getAddressLine(i));
                                String address = ((bf + "\n").replace("대한민국 ", "")).replace("남한 ", "");
                                binding.myLocation.setText(address);
                            }
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }

            return false;
        }
    }


    @Override
    public void onBackPressed() {
        // Back presses go to the inherited backPressCloseHandler.
        backPressCloseHandler.onAllBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops everything init started: both tasks are cancelled, all handler callbacks are
        // removed (which ends the blink loop), and the location listener is unregistered.
        super.onDestroy();
        if(mGPSLocationTask != null){
            mGPSLocationTask.cancel(true);
        }

        if(callTask != null){
            callTask.cancel(true);
        }
        handler.removeCallbacksAndMessages(null);
        locationManager.removeUpdates(mLocationListener);
    }

    /**
     * 호출 정보를 소켓으로 전송한 뒤 전화를 건다
     */
    public class NetworkTaskBase64 extends AsyncTask<Void, Void, Void> {

        String dstAddress;
        int dstPort;

        NetworkTaskBase64(String addr, int port) {
            dstAddress = addr;
            dstPort = port;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Socket socket = null;
            // Without READ_PHONE_STATE it returns at once: nothing is sent and nothing is dialed.
            if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }

            try {
                socket = new Socket(dstAddress, dstPort);
                TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
                Date date = new Date();

                String str = "";
                // An empty line number becomes an empty field; otherwise "+82" turns into a
                // leading "0", so "+8210..." is sent as "010...".
                String phoneNumber = TextUtils.isEmpty(tMgr.getLine1Number()) ? "" : tMgr.getLine1Number().replace("+82", "0");
                String callNumber = magicFlute == 5 ? tacsongCall : daeriCall;

                // 고정 길이 필드: 전화번호, 위도, 경도, 주소, 시간
                str += phoneNumber + "  " + callNumber;

                String space = "";
                for (int ii=0; ii<13 - callNumber.length(); ii++) {
                    space += " ";
                }
                str += space;

                String lat = Double.toString(pref.getLocationLat());

                // Latitude and longitude are each cut to 16 characters and padded to 16; for
                // example "37.5665" gets 9 spaces.
                if (lat.length() > 16){
                    lat = lat.substring(0, 16);
                }
                str += lat;

                space = "";
                for (int ii=0; ii<16 - lat.length(); ii++) {
                    space += " ";
                }
                str += space;

                String lon = Double.toString(pref.getLocationLon());

                if (lon.length() > 16){
                    lon = lon.substring(0, 16);
                }
                str += lon;

                space = "";
                for (int ii=0; ii<16 - lon.length(); ii++) {
                    space += " ";
                }
                str += space;

                // The address is cut to 128 characters, but its padding counts EUC-KR bytes, where
                // a Hangul syllable takes two. For example, 10 syllables plus 5 ASCII characters
                // is 25 bytes and gets 103 spaces. When the bytes exceed 128 no padding is added
                // and the field is longer.
                String address = binding.myLocation.getText().toString().replace("\n", "");
                if (address.length() > 128){
                    address = address.substring(0, 128);
                }
                str += address;

                space = "";
                for (int ii=0; ii<128 - address.getBytes("EUC-KR").length; ii++) {
                    space += " ";
                }
                str += space;

                str += simpleDateFormat.format(date);

                space = "";
                // The timestamp pattern always yields 19 characters, so 13 spaces fill its
                // 32-character field; both format calls use the same Date, so they agree.
                for (int ii=0; ii<32 - simpleDateFormat.format(date).length(); ii++) {
                    space += " ";
                }
                str += space;

                str += "100000000"; // 고정 꼬리값

                // The header value is the Base64 length plus 10, which is the total length of the
                // frame being built: 4 digits, the 4-character "IR00" and the 2-character "IB". A
                // 300-character payload gives "0310" and a 310-character frame.
                str = Base64.encodeToString(str.getBytes("EUC-KR"), Base64.NO_WRAP);
                str = String.format(Locale.KOREA, "%04d", str.length() + 4 + 6) + "IR00" + str;
                str = "IB" + str;

                // The writer uses EUC-KR with auto-flush, so println sends the frame with its line
                // terminator before the socket is closed in finally.
                PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(),"EUC-KR")),true);
                out.println(str);

            } catch (UnknownHostException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }finally {
                try {
                    if (socket != null) socket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // The number is dialed here, after the socket is closed, so a failed connection or
                // send still ends in a call to the number chosen by magicFlute.
                switch(magicFlute){
                    case 1: // 대리버튼
                        Utils.callTel(mCtx, daeriCall);
                        break;
                    case 5: // 택송버튼
                        Utils.callTel(mCtx, tacsongCall);
                        break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
