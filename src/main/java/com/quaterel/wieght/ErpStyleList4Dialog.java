/*
 * Shows a filterable list of pattern entries in a dialog and reports the user's choice to an
 * IListener. The constructor snapshots the given entries into spinnerAll and builds the dialog.
 * Each edit of the search field then rebuilds spinnerContents from that snapshot, and KuanAdapter
 * redraws from spinnerContents. A tap on an entry reports its position in the filtered list and
 * its category name. A long press reports only the position. The "add" view reports -999 with the
 * search text. All three actions close the dialog.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ErpStyleList4Dialog implements View.OnClickListener {

    public static final String Tag = "ErpSimpleMainDialog";
    //dialog
    private Dialog mDialog;

    //组建
    private ListView lv_table;
    private EditText edt_local_search;
    private TextView tv_xinzengkuan;

    private Context mContext;
    private IListener onCLickListener;
    private View mDialogView;
    private KuanAdapter kuanAdapter;
    /**
     * Scratch list that collects the matches of one filter pass; it is cleared at the start of
     * each pass.
     */
    private List<ErpPatternSpinnerBean> spinnerSelect = new ArrayList<>();
    /**
     * Full set of entries, copied once in the constructor, from which every filter pass starts so
     * that earlier filtering never loses entries.
     */
    private List<ErpPatternSpinnerBean> spinnerAll = new ArrayList<>();
    /**
     * List the adapter draws from. It is the same object the caller passed in, so filtering clears
     * and refills the caller's list too.
     */
    private List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();

    public interface IListener {
        /**
         * postion is an index into the currently filtered list, or -999 when the "add" view was
         * tapped, in which case name is the trimmed search text.
         */
        void onCLickListener(int postion,String name);
        void onLongClickListener(int postion);
    }

    /**
     * The snapshot is taken before iniDialog, because iniDialog builds the adapter over
     * spinnerContents and the search filter reads spinnerAll.
     */
    public ErpStyleList4Dialog(Context context, List<ErpPatternSpinnerBean> bean, IListener listener) {
        this.mContext = context;
        this.onCLickListener = listener;
        this.spinnerContents=bean;
        spinnerAll.clear();
        spinnerAll.addAll(spinnerContents);
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.listview4,
                null);
        iniDialog();
    }

    /**
     * 初始化dialog
     */
    private void iniDialog() {
        lv_table= (ListView) mDialogView.findViewById(R.id.lv_table);
        edt_local_search= (EditText) mDialogView.findViewById(R.id.edt_local_search);
        tv_xinzengkuan= (TextView) mDialogView.findViewById(R.id.tv_xinzengkuan);
        // The adapter must exist before the text watcher is added, because afterTextChanged calls
        // kuanAdapter.notifyDataSetChanged.
        reflashAdapter();
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = CommonUtils.getScreenWidth(mContext) * 2 / 3;
        // This later call wins, so in the end a touch outside the dialog closes it.
        mDialog.setCanceledOnTouchOutside(true);
        edt_local_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A case-sensitive substring match on the category name. For example, entries
                // "AB", "BC" and "CD" with the text "B" leave "AB" and "BC".
                if (s.toString().length() > 0) {
                    spinnerSelect.clear();
                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerAll);
                    for (int i = 0; i < spinnerContents.size(); i++) {
                        if (spinnerContents.get(i).getCategoryName().contains(s.toString())) {
                            spinnerSelect.add(spinnerContents.get(i));
                        }
                    }
                    // spinnerContents is refilled in place rather than swapped for a new list, so
                    // the adapter, which reads that field, sees the new rows.
                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerSelect);
                    kuanAdapter.notifyDataSetChanged();
                } else {
                    // Empty text brings back every entry from the snapshot.
                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerAll);
                    kuanAdapter.notifyDataSetChanged();
                }
            }
        });

        tv_xinzengkuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCLickListener != null) {
                    // No list position applies here, so -999 marks the "add" action and the typed
                    // text is passed as the name.
                    onCLickListener.onCLickListener(-999,edt_local_search.getText().toString().trim());
                }
                dismiss();
            }
        });
    }
    public void reflashAdapter() {
        // Each call detaches the old adapter and attaches a fresh one over whatever
        // spinnerContents holds at that moment.
        lv_table.setAdapter(null);
        kuanAdapter = new KuanAdapter();
        lv_table.setAdapter(kuanAdapter);
    }

    public class KuanAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return spinnerContents.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data, so rows are looked up only by position in
            // spinnerContents.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A fresh row is inflated only when no recycled view is given; a recycled row reuses
            // the holder kept in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_textview2, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
                viewHolder.tv_remark=convertView.findViewById(R.id.tv_remark);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_title.setText(spinnerContents.get(position).getCategoryName());
            // The remark is shown blank when it is empty or is the literal text "null".
            viewHolder.tv_remark.setText(!TextUtils.isEmpty(spinnerContents.get(position).getRemark())&&!spinnerContents.get(position).getRemark().equals("null")?spinnerContents.get(position).getRemark():"");
            viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCLickListener != null) {
                        // position is captured when the row is bound, so it indexes the filtered
                        // list and can differ from the entry's place in the full list.
                        onCLickListener.onCLickListener(position,spinnerContents.get(position).getCategoryName());
                    }
                    dismiss();
                }
            });
            viewHolder.tv_title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (onCLickListener != null) {
                        onCLickListener.onLongClickListener(position);
                    }
                    dismiss();

                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tv_title,tv_remark;

        }
    }

    /**
     * 显示dialog
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
        // The keyboard is requested even when mDialog is null.
        showKeyboard();
    }
    /**
     * 显示输入法
     */
    public void showKeyboard() {
        // The request is posted with a 500 ms delay on the search field, so it runs after show has
        // returned.
        edt_local_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showKeyboard(edt_local_search);
            }
        },500);
    }
    /**
     * 隐藏dialog
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

    }

}
