package androidx.databinding;

// 데이터 바인딩 컴파일러가 만드는 형태 그대로 (바인딩 어댑터 없음)
public interface DataBindingComponent {
}
