/*
 * Declares three form-encoded POST endpoints, each sending one "data" field and decoding the JSON
 * reply into its VO type with the Gson converter. Each path is resolved against the client's base
 * URL.
 */
package kr.e777.daeriya.jang1079.network;

import kr.e777.daeriya.jang1079.vo.EditAreaVO;
import kr.e777.daeriya.jang1079.vo.InitVO;
import kr.e777.daeriya.jang1079.vo.WithdrawInfoVO;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

// 요청 내용은 JSON 문자열로 data 필드에 담는다
public interface RetrofitService {

    @FormUrlEncoded
    @POST("init")
    Call<InitVO> init(@Field("data") String data);

    @FormUrlEncoded
    @POST("withdraw_info")
    Call<WithdrawInfoVO> withdrawInfo(@Field("data") String data);

    @FormUrlEncoded
    @POST("edit_area")
    Call<EditAreaVO> editArea(@Field("data") String data);
}
