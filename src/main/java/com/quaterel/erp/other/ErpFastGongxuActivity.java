/*
 * Lets the user pick one of the text rows laid out in ly_parent and returns it to the caller. Each
 * child of ly_parent must be a LinearLayout whose first child is an EditText and whose second
 * child is a Button. Each EditText starts with the value stored under "defaultGongxus" plus its
 * index, or defaultGongxus[i] when nothing is stored. Every edit is saved at once, and a row's
 * button returns that row's current text as the "gongxu" extra with result code 1.
 */
package com.quaterel.erp.other;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.config.UserMsgSp;

import java.util.ArrayList;
import java.util.List;

public class ErpFastGongxuActivity extends BaseActivity {
    /**
     * Indexed by row position, so with empty storage ly_parent can hold at most six rows.
     */
    public static String[] defaultGongxus = {"上领", "砍脚", "锦脚", "外发记床", "扫码选", "记床"};

    private LinearLayout ly_parent;
    private List<EditText> editTexts = new ArrayList<>();
    private List<Button> buttons = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_fast_gongxu);
    }

    @Override
    protected void findViewById() {
        ly_parent = (LinearLayout) findViewById(R.id.ly_parent);
    }

    @Override
    protected void initOther() {
        setTitle("选择工序");
        editTexts.clear();
        buttons.clear();
        String defaultGongxu = null;
        for (int i = 0; i < ly_parent.getChildCount(); i++) {
            LinearLayout ly_item = (LinearLayout) ly_parent.getChildAt(i);
            EditText editText = (EditText) ly_item.getChildAt(0);
            // The shared index tag lets the button find its EditText in editTexts.
            editText.setTag(i);
            Button button = (Button) ly_item.getChildAt(1);
            button.setTag(i);

            defaultGongxu = UserMsgSp.getStringDataByKey("defaultGongxus" + i, "");
            if (TextUtils.isEmpty(defaultGongxu)) defaultGongxu = defaultGongxus[i];
            editText.setText(defaultGongxu);

            editTexts.add(editText);
            buttons.add(button);

            // The watcher is added after setText, so loading the stored value does not save it
            // again. Each watcher keeps its own index, so an edit in row i is saved only under
            // "defaultGongxus" plus i.
            editText.addTextChangedListener(new GongxuTextWatch(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText editText = editTexts.get(Integer.parseInt(v.getTag().toString()));
                    Intent intent = new Intent();
                    intent.putExtra("gongxu", editText.getText().toString());
                    setResult(1, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    public class GongxuTextWatch implements TextWatcher {
        private int position;

        public GongxuTextWatch(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            UserMsgSp.saveStringDataToSharePreference("defaultGongxus" + position, s.toString());
        }
    }
}
