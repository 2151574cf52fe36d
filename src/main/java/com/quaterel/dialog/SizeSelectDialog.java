/*
 * Lets the user review and rename a list of size names, pick one, and then saves both. The
 * constructor turns the given names into SizeData rows and marks the selected row using the value
 * saved in SystemSp. initDialog hands those same row objects to the adapter, and the adapter's
 * edits are written back into dataList by position. The confirm button reads dataList, saves the
 * names as JSON under "sizeList", stores the selected name and posts a SettingSaveRefreshEvent so
 * listeners can reload.
 */
package com.quaterel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaterel.R;
import com.quaterel.adapter.SizeSelectAdapter;
import com.quaterel.bean.event.SettingSaveRefreshEvent;
import com.quaterel.bean.kaidan.SizeData;
import com.quaterel.config.SystemSp;
import com.quaterel.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 *
 * 斤头编辑
 */
public class SizeSelectDialog implements View.OnClickListener {
    private View dialogView;
    private Dialog dialog;
    private Context context;
    /**
     * Shared by the adapter's text callback and the confirm handler, so renames made in the list
     * are exactly what confirm saves.
     */
    private List<SizeData> dataList;
    private List<String> sizeDataList;

    public SizeSelectDialog(Context context, List<String> sizeList) {
        this.context = context;

        this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_size_select, null);
        this.sizeDataList = sizeList;
        // When sizeList is null, dataList stays null and confirm saves nothing before closing.
        if (this.sizeDataList != null) {
            dataList = new ArrayList<>();
            int selectFlag = 0;
            for (String sizeName : sizeDataList) {
                SizeData sizeData = new SizeData();
                // selectFlag stops matching after the first hit, so with names A, B, A and saved
                // selection A only the row at index 0 is marked.
                if (selectFlag == 0) {
                    if (!TextUtils.isEmpty(SystemSp.getSizeSelect())) {
                        if (sizeName.equals(SystemSp.getSizeSelect())) {
                            sizeData.setSelectFlag(1); // 选中
                            selectFlag = 1;
                        }
                    }
                }

                sizeData.setSizename(sizeName);
                dataList.add(sizeData);
            }

            // With no saved selection the first row becomes the default; a saved selection that
            // matches no name leaves every row unmarked.
            if (TextUtils.isEmpty(SystemSp.getSizeSelect()) && !dataList.isEmpty()) {
                SizeData sizeData = dataList.get(0); // 默认第一个斤头选中
                sizeData.setSelectFlag(1);
            }

        }

        initDialog();
    }

    void initDialog() {
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerView);
        Button btnCnacel = (Button) dialogView.findViewById(R.id.btnCancel);
        Button btnConfirm = (Button) dialogView.findViewById(R.id.btnConfirm);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        SizeSelectAdapter adapter = new SizeSelectAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.addAll(dataList);
        adapter.setTextChangeListener(new SizeSelectAdapter.onTextChangeListener() {
            @Override
            public void onTextChanged(int pos, String text) {
                // Renaming changes the stored row in place, so a renamed selected row is saved
                // under its new name on confirm.
                SizeData sizeData = dataList.get(pos);
                sizeData.setSizename(text);
            }
        });



        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        dialog.setCancelable(true);
        // 设置宽度为屏宽的4/5
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = SystemSp.getWidth() * 4 / 5; // 宽度
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消

        btnCnacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel writes nothing to SystemSp; renames stay only on this instance's
                // in-memory rows.
                dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataList != null) {
                    List<String> saveList = new ArrayList<>();
                    // Names keep their list order in the saved JSON. If more than one row carries
                    // flag 1 the last one wins, and if none does the stored selection is left as
                    // it was.
                    for (SizeData size : dataList) {
                        saveList.add(size.getSizename());
                        if (size.getSelectFlag() == 1) { // 选中
                            SystemSp.setSizeSelect(size.getSizename());
                        }
                    }

                    SystemSp.saveStringDataToSharePreference("sizeList", GsonUtil.BeanToJson(saveList));

                    // Posted after both the list and the selection are written, so receivers read
                    // the new values.
                    EventBus.getDefault().post(new SettingSaveRefreshEvent());
                }
                dismiss();
            }
        });

    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
    }
}
