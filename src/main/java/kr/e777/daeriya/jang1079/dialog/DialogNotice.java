package kr.e777.daeriya.jang1079.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import kr.e777.daeriya.jang1079.R;

// 공지사항 팝업: 닫기는 다음에도 보여주고, 다시 보지 않기는 끈다
public class DialogNotice extends AlertDialog {

    private boolean cancel = true;

    public DialogNotice(Context context, String notice) {
        super(context);
        setMessage(notice);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.notice_close), (d, w) -> cancel = true);
        setButton(BUTTON_POSITIVE, context.getString(R.string.notice_never), (d, w) -> cancel = false);
    }

    // true: 다음 실행 때 다시 보여줌
    public boolean isCancel() {
        return cancel;
    }
}
