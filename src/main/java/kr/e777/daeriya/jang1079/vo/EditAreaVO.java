package kr.e777.daeriya.jang1079.vo;

// 지역 변경 응답 (성공 여부는 HTTP 코드로 판단)
public class EditAreaVO {
}
