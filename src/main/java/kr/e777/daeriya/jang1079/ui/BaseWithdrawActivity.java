/*
 * Shows the account's total deposit. A bare TextView is the whole content, and a withdraw_info
 * request sent with "{}" fills it once the reply arrives on the main thread.
 */
package kr.e777.daeriya.jang1079.ui;

import android.os.Bundle;
import android.widget.TextView;

import kr.e777.daeriya.jang1079.R;
import kr.e777.daeriya.jang1079.network.RetrofitService;
import kr.e777.daeriya.jang1079.util.Utils;
import kr.e777.daeriya.jang1079.vo.WithdrawInfoVO;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 계정의 총 적립금
public class BaseWithdrawActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView totalMoney = new TextView(this);
        setContentView(totalMoney);
        // The User-Agent carries the stored token, which is what identifies the member to the
        // server; "DEPOSIT_INFO" is only the log tag.
        defaultRestClient.getClient(RetrofitService.class, getUserAgent(), "DEPOSIT_INFO").withdrawInfo("{}").enqueue(new Callback<WithdrawInfoVO>() {
            @Override
            public void onResponse(Call<WithdrawInfoVO> call, Response<WithdrawInfoVO> response) {
                try {
                    // A null body or a missing or non-numeric total_deposit throws and falls to
                    // the catch, which shows the error toast; e.g. "12000" is shown as 12,000
                    // inside the money_won string.
                    totalMoney.setText(Utils.moneyFormatToWon(mCtx, Integer.parseInt(response.body().total_deposit)));
                } catch (Exception e) {
                    Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
                }
            }

            @Override
            public void onFailure(Call<WithdrawInfoVO> call, Throwable t) {
                Utils.toastShowing(mCtx, getString(R.string.toast_error_showing));
            }
        });
    }
}
