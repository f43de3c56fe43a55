package kr.e777.daeriya.jang1079.vo;

public class WithdrawInfoVO {
    public String total_deposit; // 총 적립금
    public String userLevel; // 회원 등급
}
