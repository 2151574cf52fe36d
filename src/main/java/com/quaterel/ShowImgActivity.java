/*
 * Shows one image full screen so it can be zoomed, and closes on a tap. It hides the title bar and
 * sets fullscreen before base setup, reads the image location from the "imgPath" intent extra, and
 * loads it into a PhotoView through the shared ImageLoader.
 */
package com.quaterel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaterel.base.BaseActivity;
import com.quaterel.wieght.photoview.PhotoView;
import com.quaterel.wieght.photoview.PhotoViewAttacher;

public class ShowImgActivity extends BaseActivity {

    private PhotoView photoView;
    private String imgPath;
    /**
     * A gray color stands in while the image loads, when the path is empty and when loading fails;
     * loaded images are cached in memory and on disk, and EXIF orientation is honored.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.txt_gray)
            .showImageForEmptyUri(R.color.txt_gray)
            .showImageOnFail(R.color.txt_gray)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 隐去标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_show_img);
    }

    @Override
    protected void findViewById() {
        photoView = (PhotoView) findViewById(R.id.img_view);
    }

    @Override
    protected void initOther() {
        imgPath = getIntent().getStringExtra("imgPath");
        ImageLoader.getInstance().displayImage(imgPath, photoView, options);
    }

    @Override
    protected void setListener() {
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }

}
