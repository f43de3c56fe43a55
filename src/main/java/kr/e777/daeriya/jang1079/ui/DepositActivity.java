package kr.e777.daeriya.jang1079.ui;

// 입금내역: 출금요청과 같은 적립금 정보
public class DepositActivity extends BaseWithdrawActivity {
}
