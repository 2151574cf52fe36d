/*
 * Form for writing and publishing text tied to a link that arrives as the "url" intent extra and
 * is shown read-only. The top-right "发布" action sends every field's trimmed text to
 * HttpRequestUtil.addXiaoshiping; the back button closes the screen. The form scrolls to its
 * bottom once laid out.
 */
package com.quaterel.erp.other;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;

public class ErpEditActivity extends BaseActivity {

    private TextView et_wangzi;
    private EditText et_biaoti;
    private EditText et_dalei;
    private EditText et_xiaolei2;
    private EditText et_neirong1;
    private EditText et_neirong2;
    private EditText et_xiaolei1;
    private EditText et_beizhu1;
    private EditText et_beizhu2;
    private EditText et_beizhu3;
    private EditText et_sheng;
    private EditText et_shi;
    private EditText et_qu;
    private EditText et_xingming;
    private EditText et_guanjianzi;
    private ScrollView scroll_view_parent;
    private String url;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_edit);
    }

    @Override
    protected void findViewById() {
        et_wangzi = (TextView) findViewById(R.id.et_wangzi);
        et_biaoti = (EditText) findViewById(R.id.et_biaoti);
        et_neirong1 = (EditText) findViewById(R.id.et_neirong1);
        et_neirong2 = (EditText) findViewById(R.id.et_neirong2);
        et_dalei = (EditText) findViewById(R.id.et_dalei);
        et_xiaolei1 = (EditText) findViewById(R.id.et_xiaolei1);
        et_xiaolei2 = (EditText) findViewById(R.id.et_xiaolei2);
        et_beizhu1 = (EditText) findViewById(R.id.et_beizhu1);
        et_beizhu2 = (EditText) findViewById(R.id.et_beizhu2);
        et_beizhu3 = (EditText) findViewById(R.id.et_beizhu3);
        et_sheng = (EditText) findViewById(R.id.et_sheng);
        et_shi = (EditText) findViewById(R.id.et_shi);
        et_qu = (EditText) findViewById(R.id.et_qu);
        et_xingming = (EditText) findViewById(R.id.et_xingming);
        et_guanjianzi = (EditText) findViewById(R.id.et_guanjianzi);
        scroll_view_parent=(ScrollView)findViewById(R.id.scroll_view_parent);
        // Read during view setup so initOther can show it; if the extra is absent, the field shows
        // no link.
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initOther() {
        setTitle("编辑文案");
        setRight("发布");
        et_wangzi.setText(url);
    }

    @Override
    protected void setListener() {
        // Posting delays the scroll until the ScrollView has been laid out; scrolling earlier
        // would find no content height and not move.
        scroll_view_parent.post(new Runnable() {
            @Override
            public void run() {
                scroll_view_parent.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right_done:
                fabu();
                break;
        }
    }

    private void fabu() {
        // The arguments are positional, so their order must match addXiaoshiping's parameters
        // exactly: et_guanjianzi, et_dalei, et_xiaolei1, et_xiaolei2, the three et_beizhu fields,
        // the link, et_sheng, et_shi, et_qu, et_biaoti, et_xingming, et_neirong1, et_neirong2.
        // Blank fields are sent as empty strings.
        HttpRequestUtil.addXiaoshiping(et_guanjianzi.getText().toString().trim(),et_dalei.getText().toString().trim(),et_xiaolei1.getText().toString().trim(),et_xiaolei2.getText().toString().trim(),et_beizhu1.getText().toString().trim(),et_beizhu2.getText().toString().trim(),et_beizhu3.getText().toString().trim(),
                et_wangzi.getText().toString().trim(),et_sheng.getText().toString().trim(),et_shi.getText().toString().trim(),et_qu.getText().toString().trim(),et_biaoti.getText().toString().trim(),et_xingming.getText().toString().trim(),
                et_neirong1.getText().toString().trim(),et_neirong2.getText().toString().trim(),new HttpResponseHandler(mContext) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
            }

            @Override
            public void Failure() {
            }
        });
    }
}
