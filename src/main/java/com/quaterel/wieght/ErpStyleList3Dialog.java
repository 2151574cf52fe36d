/*
 * Shows a searchable list of colour strings in a dialog and passes the chosen action to IListener.
 * The caller's list is the displayed list and a copy is kept, so each search edit rebuilds the
 * displayed list from that copy and refreshes the adapter. Tapping a row reports its position and
 * text. The add button and three other buttons report negative codes with the search text. show()
 * focuses the search box and opens the keyboard after a short delay, and dismiss() hides the
 * keyboard before closing.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;
import java.util.List;

//颜色选择列表
public class ErpStyleList3Dialog implements View.OnClickListener {
    public static final String Tag = "ErpSimpleMainDialog";

    private Context mContext;
    private View mDialogView;
    private ListView lv_table;

    private TextView tv_xinzengkuan;

    private TextView chidanseMa;
    private TextView chikuanseMa;
    private TextView chikuanseAll;

    private EditText edt_local_search;
    /**
     * Created on the first show() and reused on later calls.
     */
    private Handler handler;

    private List<String> spinnerSelect = new ArrayList<>();
    private List<String> spinnerAll = new ArrayList<>();
    /**
     * Same object as the caller's list after the constructor runs, so searching clears and refills
     * the caller's list.
     */
    private List<String> spinnerContents = new ArrayList<>();
    private Dialog mDialog;
    private KuanAdapter kuanAdapter;
    private IListener onCLickListener;


    public ErpStyleList3Dialog(Context context, List<String> values, IListener confirm) {
        mContext = context;
        onCLickListener = confirm;
        // The dialog must be built through this constructor before show(); the values list is
        // displayed and later edited in place by the search box.
        spinnerContents = values;

        spinnerAll.clear();
        spinnerAll.addAll(spinnerContents);

        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.listview3, null);
        iniDialog();
    }

    // 初始化
    private void iniDialog() {
        lv_table = mDialogView.findViewById(R.id.lv_table);
        edt_local_search = mDialogView.findViewById(R.id.edt_local_search);
        tv_xinzengkuan = mDialogView.findViewById(R.id.tv_xinzengkuan);
        chidanseMa = mDialogView.findViewById(R.id.chidanseMa);
        chikuanseMa = mDialogView.findViewById(R.id.chikuanseMa);
        chikuanseAll = mDialogView.findViewById(R.id.chikuanseAll);

        reflashAdapter();
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // Only the width is derived from the screen, e.g. a screen width of 1080 gives 720.
        lp.width = CommonUtils.getScreenWidth(mContext) * 2 / 3;
        // Called after the earlier false, so this later value is the one that applies and a touch
        // outside closes the dialog.
        mDialog.setCanceledOnTouchOutside(true);


        edt_local_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Each pass rebuilds from spinnerAll with a case-sensitive substring match, so
                // deleting characters widens the result again; empty text restores the full list.
                if (editable.toString().length() > 0) {
                    spinnerSelect.clear();
                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerAll);
                    for (int i = 0; i < spinnerContents.size(); i++) {
                        if (spinnerContents.get(i).contains(editable.toString())) {
                            spinnerSelect.add(spinnerContents.get(i));
                        }
                    }
                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerSelect);
                    kuanAdapter.notifyDataSetChanged();
                } else {
                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerAll);
                    kuanAdapter.notifyDataSetChanged();
                }
            }
        });


        tv_xinzengkuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The add action needs non-blank text; blank or whitespace-only input shows a
                // toast and keeps the dialog open.
                if (TextUtils.isEmpty(edt_local_search.getText().toString().trim())) {
                    SingleToask.showMsg("请输入颜色", mContext);
                } else {
                    // 新增颜色
                    if (onCLickListener != null) {
                        onCLickListener.onCLickListener(-999, edt_local_search.getText().toString().trim());
                    }
                    dismiss();
                }
            }
        });


        // The three action buttons below differ only in the code they send (-1001, -1002, -1003);
        // none checks the search text, so the name may be empty.
        chidanseMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCLickListener != null) {
                    onCLickListener.onCLickListener(-1001, edt_local_search.getText().toString().trim());
                }
                dismiss();
            }
        });


        chikuanseMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCLickListener != null) {
                    onCLickListener.onCLickListener(-1002, edt_local_search.getText().toString().trim());
                }
                dismiss();
            }
        });

        chikuanseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCLickListener != null) {
                    onCLickListener.onCLickListener(-1003, edt_local_search.getText().toString().trim());
                }
                dismiss();
            }
        });


    }

    /**
     * Replacing the adapter makes the ListView rebuild every row from spinnerContents.
     */
    public void reflashAdapter() {
        lv_table.setAdapter(null);
        kuanAdapter = new KuanAdapter();
        lv_table.setAdapter(kuanAdapter);
    }


    // 对话框Adapter
    public class KuanAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return spinnerContents.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_textview, null);
                holder = new ViewHolder();
                holder.tv_title = view.findViewById(R.id.tv_title);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Position is within the filtered list, not the original values list.
            holder.tv_title.setText(spinnerContents.get(position));
            // The listeners sit on the title TextView, not the whole row, so only taps on the text
            // react.
            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCLickListener != null) {
                        onCLickListener.onCLickListener(position, spinnerContents.get(position));
                    }
                    dismiss();
                }
            });
            holder.tv_title.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onCLickListener != null) {
                        // Only the filtered-list position is passed, not the colour text.
                        onCLickListener.onLongClickListener(position);
                    }
                    dismiss();
                    return false;
                }
            });
            return view;
        }


        class ViewHolder {
            TextView tv_title;
        }
    }


    public void show() {
        if (mDialog != null) {
            mDialog.show();
            // Posting with a delay lets the dialog window appear before focus and keyboard are
            // requested; closing within 300 ms still lets the runnable run.
            if (handler == null) {
                handler = new Handler();
            }
            // 延迟弹出软键盘
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    edt_local_search.setFocusable(true);
                    edt_local_search.setFocusableInTouchMode(true);
                    edt_local_search.requestFocus();
                    showKeyboard(mContext, edt_local_search);
                }
            }, 300);
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            // The keyboard is hidden using the search box's window token before the dialog is
            // dismissed.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edt_local_search.getWindowToken(), 0);
            mDialog.dismiss();
        }
    }


    /**
     * Makes the field focusable and focused before asking the input method to show, since
     * showSoftInput acts on the view that has focus.
     */
    public void showKeyboard(Context context, EditText edt_local_search) {

        if (edt_local_search != null) {
            edt_local_search.setFocusable(true);
            edt_local_search.setFocusableInTouchMode(true);
            edt_local_search.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(edt_local_search, 0);
            Log.d("sun", "ee");
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * onCLickListener gets either a row position with its colour text, or a negative code (-999
     * add, -1001, -1002, -1003) with the trimmed search text.
     */
    public interface IListener {
        void onCLickListener(int position, String name);

        void onLongClickListener(int position);


    }


}
