/*
 * Shows a searchable single-choice list of strings in a dialog. Typing in the search field
 * rebuilds the shown rows from spinnerAll by substring match, and a tap or long press on a row's
 * title reports a position to the IListener and closes the dialog. The two constructors differ in
 * ownership and in positions. The list constructor displays the caller's own list object and
 * reports filtered positions. The array constructor copies the array and maps filtered positions
 * back to array indexes through spinnerIndex.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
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
import com.quaterel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ErpStyleListDialog implements View.OnClickListener {
    public static final String Tag = "ErpSimpleMainDialog";
    private Context mContext;
    private IListener onCLickListener;

    private Dialog mDialog;
    private View mDialogView;
    private ListView lv_table;
    private KuanAdapter kuanAdapter;
    private EditText edt_local_search;
    /**
     * Scratch list that collects the matches during one filter pass.
     */
    private List<String> spinnerSelect = new ArrayList<String>();
    /**
     * Rows currently shown; the adapter reads this list directly.
     */
    private List<String> spinnerContents = new ArrayList<String>();
    /**
     * Full unfiltered copy taken at construction and used as the source for every filter pass.
     */
    private List<String> spinnerAll = new ArrayList<String>();
    // Original array index of each filtered row; null for the list constructor.
    private List<Integer> spinnerIndex = null;

    public ErpStyleListDialog(Context mContext, List<String> mList, IListener onCLickListener) {
        this.mContext = mContext;
        this.onCLickListener = onCLickListener;
        // The caller's list becomes spinnerContents itself, so each search clears and refills that
        // same list object in place.
        this.spinnerContents = mList;
        spinnerAll.clear();
        spinnerAll.addAll(mList);
        mDialogView = LayoutInflater.from(this.mContext).inflate(
                R.layout.listview7, null);
        iniDialog();
    }

    public ErpStyleListDialog(Context mContext, String[] mList, IListener onCLickListener) {
        this.mContext = mContext;
        this.onCLickListener = onCLickListener;
        // A null array gives an empty list.
        if (mList != null) {
            for (int i = 0; i < mList.length; i++) {
                spinnerContents.add(mList[i]);
            }
        }
        spinnerAll.clear();
        spinnerAll.addAll(spinnerContents);
        // A non-null spinnerIndex marks array mode and turns on the position mapping in
        // toCallerPosition.
        spinnerIndex = new ArrayList<Integer>();
        mDialogView = LayoutInflater.from(this.mContext).inflate(
                R.layout.listview7, null);
        iniDialog();
    }

    private void iniDialog() {
        lv_table = (ListView) mDialogView.findViewById(R.id.lv_table);
        edt_local_search = (EditText) mDialogView.findViewById(R.id.edt_local_search);
        // filter the full list by the typed text
        edt_local_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    spinnerSelect.clear();
                    if (spinnerIndex != null) spinnerIndex.clear();
                    spinnerContents.clear();
                    // All rows are restored first so that index i matches the original position,
                    // which is what spinnerIndex records.
                    spinnerContents.addAll(spinnerAll);
                    for (int i = 0; i < spinnerContents.size(); i++) {
                        // The match is a case-sensitive substring test. With rows Red, Blue and
                        // Green, typing "re" keeps only Green, spinnerIndex becomes [2], and a tap
                        // on row 0 reports 2 in array mode or 0 in list mode.
                        if (spinnerContents.get(i).contains(editable.toString())) {
                            spinnerSelect.add(spinnerContents.get(i));
                            if (spinnerIndex != null) spinnerIndex.add(i);
                        }
                    }
                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerSelect);
                    kuanAdapter.notifyDataSetChanged();
                } else {
                    // With empty text the full list is back in its original order, so clearing
                    // spinnerIndex makes toCallerPosition pass positions through unchanged, which
                    // is still correct.
                    if (spinnerIndex != null) spinnerIndex.clear();
                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerAll);
                    kuanAdapter.notifyDataSetChanged();
                }
            }
        });
        reflashAdapter();
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(false);
        // The back key cannot close the dialog. Touching outside it is turned back on at the end
        // of this method.
        mDialog.setCancelable(false);
        WindowManager.LayoutParams wl = mDialog.getWindow().getAttributes();
        // The width is two thirds of the screen width, for example 720 on a 1080-wide screen.
        // Integer division rounds down.
        wl.width = CommonUtils.getScreenWidth(mContext) * 2 / 3;
        mDialog.setCanceledOnTouchOutside(true);
    }


    public void reflashAdapter() {
        lv_table.setAdapter(null);
        kuanAdapter = new KuanAdapter();
        lv_table.setAdapter(kuanAdapter);
    }


    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Returns the position unchanged in list mode or when spinnerIndex is empty. Otherwise it
     * looks up the original array index. spinnerIndex is also empty when no row matches, but then
     * there are no rows to tap.
     */
    private int toCallerPosition(int position) {
        if (spinnerIndex == null || spinnerIndex.isEmpty()) {
            return position;
        }
        return spinnerIndex.get(position);
    }

    /**
     * The position is an index into the current filtered list, not into the original list,
     * except for the array constructor, where it is an index into the original array.
     */
    public interface IListener {
        public void onCLickListener(int position);

        public void onLongClickListener(int position);
    }

    @Override
    public void onClick(View view) {

    }

    public class KuanAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return spinnerContents.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View contentView, ViewGroup arg2) {
            ViewHolder holder = null;
            if (contentView == null) {
                contentView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_textview, null);
                holder = new ViewHolder();
                holder.tv_title = (TextView) contentView
                        .findViewById(R.id.tv_title);
                contentView.setTag(holder);

            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            holder.tv_title.setText(spinnerContents.get(position));
            // The click and long-click listeners are attached to the title view, not to the whole
            // row.
            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCLickListener != null) {
                        // The position is mapped before dismiss so the listener receives an index
                        // into the original array in array mode.
                        onCLickListener.onCLickListener(toCallerPosition(position));
                    }
                    dismiss();

                }
            });
            // A long press also closes the dialog. Returning true consumes the event.
            holder.tv_title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onCLickListener != null) {
                        onCLickListener.onLongClickListener(toCallerPosition(position));
                    }
                    dismiss();
                    // Returning true keeps a long press from also firing the click listener.
                    return true;
                }
            });
            return contentView;
        }

        class ViewHolder {
            TextView tv_title;
        }
    }
}
