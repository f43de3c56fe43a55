/*
 * Pages a list of banner maps into a ViewPager. Each page is a center-cropped ImageView; its
 * picture is downloaded from the map's "image" value on a background thread, and a tap opens the
 * "link" value with ACTION_VIEW. instantiateItem creates and attaches pages, destroyItem removes
 * them, and the view itself serves as the page key.
 */
package kr.e777.daeriya.jang1079.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

// 배너: image 주소의 그림, 누르면 link 를 브라우저로 연다
public class BannerListAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<HashMap<String, String>> banners;

    public BannerListAdapter(Context context, ArrayList<HashMap<String, String>> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity comparison is enough to
        // match them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HashMap<String, String> banner = banners.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.get("link")))));
        // Network reads cannot run on the UI thread, so the stream is read on a new thread and the
        // decoded bitmap goes back through post, which runs on the view's UI thread. An
        // IOException only prints the stack trace and leaves the page without a picture.
        new Thread(() -> {
            try (InputStream in = new URL(banner.get("image")).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                imageView.post(() -> imageView.setImageBitmap(bitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
        // The page must be attached to the container here, before it is returned, for the pager to
        // show it.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
