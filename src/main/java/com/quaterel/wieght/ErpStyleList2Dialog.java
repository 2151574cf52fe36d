/*
 * Shows a pick-list of style entries in a dialog and reports the user's choice back through
 * IListener. The constructor keeps the caller's list as the displayed list and saves a full copy,
 * and the search box rebuilds the displayed list from that copy on each edit. The adapter reads
 * the displayed list directly, so a filter only needs notifyDataSetChanged. A row tap, a long
 * press or the add action calls the listener and then closes the dialog. Toggling the batch-number
 * checkbox saves the flag and posts a StyleEvent.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.bean.event.StyleEvent;
import com.quaterel.bean.other.ErpPatternSpinnerBean;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.other.ErpWebActivity2;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//款号选择列表
public class ErpStyleList2Dialog implements View.OnClickListener {
    public static final String Tag = "ErpStyleList2Dialog";

    private Context mContext;
    private View mDialogView;
    private ListView lv_table;
    private Button btn_look_video;
    private Button btn_look_video2;
    private Button btn_look_video3;
    private Button btn_look_video4;
    private Button btn_look_video5;

    private CheckBox useUp;
    private TextView tv_xinzengkuan;
    private CheckBox showPihaoFlag;

    private EditText edt_local_search;
    /**
     * Scratch list used during one filter pass to collect matches before they are copied into
     * spinnerContents.
     */
    private List<ErpPatternSpinnerBean> spinnerSelect = new ArrayList<>();
    /**
     * Unfiltered snapshot taken once in the constructor; every search starts from it, so clearing
     * the search always restores every entry.
     */
    private List<ErpPatternSpinnerBean> spinnerAll = new ArrayList<>();
    /**
     * List the adapter reads from; it is replaced by the caller's list in the constructor, so
     * filtering clears and refills that same list object.
     */
    private List<ErpPatternSpinnerBean> spinnerContents = new ArrayList<>();
    private Dialog mDialog;
    private KuanAdapter kuanAdapter;
    private IListener onCLickListener;

    /**
     * Must be built before show(); the passed list is shown as given and is edited in place by the
     * search box from then on.
     */
    public ErpStyleList2Dialog(Context context, List<ErpPatternSpinnerBean> values, IListener confirm) {
        mContext = context;
        onCLickListener = confirm;
        spinnerContents = values;

        spinnerAll.clear();
        spinnerAll.addAll(spinnerContents);

        // Inflated without a parent because the view is handed to the Dialog below, which attaches
        // it.
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.listview2, null);
        iniDialog();
    }

    // 初始化
    private void iniDialog() {

        lv_table = mDialogView.findViewById(R.id.lv_table);
        edt_local_search = mDialogView.findViewById(R.id.edt_local_search);
        tv_xinzengkuan = mDialogView.findViewById(R.id.tv_xinzengkuan);
        btn_look_video = mDialogView.findViewById(R.id.btn_look_video1);
        btn_look_video2 = mDialogView.findViewById(R.id.btn_look_video2);
        btn_look_video3 = mDialogView.findViewById(R.id.btn_look_video3);
        btn_look_video4 = mDialogView.findViewById(R.id.btn_look_video4);
        btn_look_video5 = mDialogView.findViewById(R.id.btn_look_video5);
        useUp = mDialogView.findViewById(R.id.userUpColor);
        showPihaoFlag = mDialogView.findViewById(R.id.showPihaoFlag);
        // Set before the change listener is attached further down, so loading the saved value
        // neither saves it again nor posts an event.
        showPihaoFlag.setChecked(UserMsgSp.getShowPihaoFlag());
        // Runs before the text watcher is added, so kuanAdapter already exists by the time
        // afterTextChanged can call notifyDataSetChanged on it.
        reflashAdapter();
        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        // Each of the five video buttons opens ErpWebActivity2 with its own video address in the
        // "url" extra, using the dialog's context.
        btn_look_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ErpWebActivity2.class);
                intent.putExtra("url", "http://videos.example/caijian1.mp4");
                mContext.startActivity(intent);
            }
        });
        btn_look_video2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ErpWebActivity2.class);
                intent.putExtra("url", "http://videos.example/caijian2.mp4");
                mContext.startActivity(intent);
            }
        });
        btn_look_video3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ErpWebActivity2.class);
                intent.putExtra("url", "http://videos.example/caijian3.mp4");
                mContext.startActivity(intent);
            }
        });
        btn_look_video4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ErpWebActivity2.class);
                intent.putExtra("url", "http://videos.example:80/caijian4.mp4");
                mContext.startActivity(intent);
            }
        });
        btn_look_video5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ErpWebActivity2.class);
                intent.putExtra("url", "http://videos.example:80/caijian5.mp4");
                mContext.startActivity(intent);
            }
        });
        // Sizes come from the screen; in landscape both use the screen height, e.g. height 1080
        // gives width 972 and height 810, while in portrait a 1080 by 2340 screen gives width 972
        // and height 1404.
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        if (UIHelper.isScreenOrientationLandscape(mContext)) {//横屏
            lp.width = CommonUtils.getScreenHeight(mContext) * 9 / 10;
            lp.height = CommonUtils.getScreenHeight(mContext) * 3 / 4;
        } else {//竖屏
            lp.width = CommonUtils.getScreenWidth(mContext) * 9 / 10;
            lp.height = CommonUtils.getScreenHeight(mContext) * 3 / 5;
        }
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

                // Filtering always starts from spinnerAll, so typing "A1" and then "A" widens the
                // result again instead of searching within the previous matches.
                if (editable.toString().length() > 0) {
                    spinnerSelect.clear();
                    spinnerContents.clear();
                    spinnerContents.addAll(spinnerAll);
                    for (int i = 0; i < spinnerContents.size(); i++) {
                        // Case-sensitive substring match on the category name, e.g. "A1" keeps
                        // "A12" but not "a12".
                        if (spinnerContents.get(i).getCategoryName().contains(editable.toString())) {
                            spinnerSelect.add(spinnerContents.get(i));
                        }
                    }
                    // Matches are copied back into the adapter's own list rather than swapping the
                    // list object, because the adapter keeps reading spinnerContents.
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
                // 新增款
                if (onCLickListener != null) {
                    // -999 takes the place of a row index, which is never negative, and passes the
                    // typed search text, which may be empty, as the name.
                    onCLickListener.onCLickListener(-999, edt_local_search.getText().toString().trim(), useUp.isChecked());
                }
                dismiss();
            }
        });

        // Only user changes reach here; the new value is saved first and then a StyleEvent is
        // posted so listeners see the saved value.
        showPihaoFlag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserMsgSp.setShowPihaoFlag(isChecked);
                EventBus.getDefault().post(new StyleEvent());
            }
        });

    }

    /**
     * Clearing the adapter first and attaching a new one makes the ListView rebuild all rows from
     * spinnerContents.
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
            // Row count follows the current filtered list.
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
                view = LayoutInflater.from(mContext).inflate(R.layout.item_textview2, null);
                holder = new ViewHolder();
                holder.tv_title = view.findViewById(R.id.tv_title);
                holder.tv_remark = view.findViewById(R.id.tv_remark);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The position is within the filtered list, so the same position can name different
            // entries before and after a search.
            holder.tv_title.setText(spinnerContents.get(position).getCategoryName());
            // A remark that is empty or is the literal text "null" is shown as blank.
            holder.tv_remark.setText((!TextUtils.isEmpty(spinnerContents.get(position).getRemark()) && !spinnerContents.get(position).getRemark().equals("null")) ? spinnerContents.get(position).getRemark() : "");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCLickListener != null) {
                        // Passes the position within the current filtered list, the shown name,
                        // and the useUp checkbox state as the third argument.
                        onCLickListener.onCLickListener(position, spinnerContents.get(position).getCategoryName(), useUp.isChecked());
                    }
                    dismiss();
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (onCLickListener != null) {
                        System.out.println("spinnerContents.get(position).getID() == " + spinnerContents.get(position).getID() + " == " + spinnerContents.get(position).getCategoryName() + " == " + spinnerContents.get(position).getRemark());
                        // Passes the entry's ID, name and raw remark; the remark is not cleaned up
                        // the way it is for display.
                        onCLickListener.onLongClickListener(spinnerContents.get(position).getID(), spinnerContents.get(position).getCategoryName(), spinnerContents.get(position).getRemark());
                    }
                    dismiss();
                    return false;
                }
            });
            return view;
        }


        class ViewHolder {
            TextView tv_title;
            TextView tv_remark;
        }
    }


    /**
     * Both show and dismiss do nothing if the dialog was never created.
     */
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

    @Override
    public void onClick(View view) {

    }

    /**
     * onCLickListener gets either a filtered-list position with its name or -999 with the search
     * text; onLongClickListener gets the entry's ID, name and remark.
     */
    public interface IListener {
        void onCLickListener(int position, String name, boolean notUseColor);

        void onLongClickListener(String id, String title, String remark);

    }


}
