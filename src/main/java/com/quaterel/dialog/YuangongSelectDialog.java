/*
 * Shows a grid of saved employees to pick from, with a trailing add entry that opens
 * YuangongXinxActivity. The list is read as JSON from UserMsgSp under "yuanggongSelectList", and a
 * marker EmployeeInfo with addFlag set is appended last. The click and long-click handlers rely on
 * that last position to tell the add entry apart from employees. A tap on an employee goes to the
 * SelectItemListener if one is set, and otherwise is posted as a YuangongSelectEvent carrying
 * xIndex and yIndex. A long press removes the employee and rewrites the saved JSON, and
 * refreshData reloads the store and rebuilds the adapter.
 */
package com.quaterel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.adapter.YuangongLocalAdapter;
import com.quaterel.bean.dingcan.EmployeeInfo;
import com.quaterel.bean.event.YuangongSelectEvent;
import com.quaterel.config.SystemSp;
import com.quaterel.config.UserMsgSp;
import com.quaterel.erp.dingcan.YuangongXinxActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 *
 * 员工信息选择
 */
public class YuangongSelectDialog implements View.OnClickListener {
    private View dialogView;
    private Dialog dialog;
    private Context context;
    private List<EmployeeInfo>  dataList = null;
    private GridView gridView;
    private YuangongLocalAdapter adapter;
    /**
     * Stays -1 when the one-argument constructor is used; the value is only carried through to the
     * posted event.
     */
    private int xIndex = -1;
    private int yIndex = -1;

    public YuangongSelectDialog(Context context) {
        this.context = context;

        String personnelSelectJson = UserMsgSp.getStringDataByKey("yuanggongSelectList", "");
        if (!TextUtils.isEmpty(personnelSelectJson)) {
            Gson gson = new Gson();
            // The parsed result can be null, which the next check turns into an empty list, the
            // same as a missing key.
            dataList = gson.fromJson(personnelSelectJson, new TypeToken<List<EmployeeInfo>>() {}.getType());
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        EmployeeInfo addMarker = new EmployeeInfo();
        addMarker.setAddFlag(true);
        // Appending at index size() puts the marker last: with three saved employees the list
        // holds four items, and position 3 is the add entry.
        dataList.add(dataList.size(), addMarker);

        this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_yuangong_select, null);
        initDialog();
    }

    /**
     * Loads the list the same way as the other constructor; xIndex and yIndex identify the
     * caller's slot and come back inside YuangongSelectEvent.
     */
    public YuangongSelectDialog(Context context, int xIndex, int yIndex) {
        this.context = context;
        this.xIndex = xIndex;
        this.yIndex = yIndex;

        String personnelSelectJson = UserMsgSp.getStringDataByKey("yuanggongSelectList", "");
        if (!TextUtils.isEmpty(personnelSelectJson)) {
            Gson gson = new Gson();
            dataList = gson.fromJson(personnelSelectJson, new TypeToken<List<EmployeeInfo>>() {}.getType());
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        EmployeeInfo addMarker = new EmployeeInfo();
        addMarker.setAddFlag(true);
        dataList.add(dataList.size(), addMarker);

        this.dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_yuangong_select, null);
        initDialog();
    }

    void initDialog() {
        gridView = (GridView) dialogView.findViewById(R.id.gridView);
        Button btnCnacel = (Button) dialogView.findViewById(R.id.btnCancel);

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        dialog.setCancelable(true);
        // 设置宽度为屏宽的9/10
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Takes 9/10 of the stored width, for example 1080 * 9 / 10 = 972.
        lp.width = SystemSp.getWidth() * 9 / 10; // 宽度
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消

        adapter = new YuangongLocalAdapter(context, dataList);
        gridView.setAdapter(adapter);

        btnCnacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add entry starts the employee screen but leaves this dialog open.
                if (position == dataList.size() - 1) { // 添加按钮
                    Intent intent = new Intent(context, YuangongXinxActivity.class);
                    context.startActivity(intent);
                } else {
                    EmployeeInfo empInfo = dataList.get(position);
                    // The listener takes priority, and the event is posted only when no listener
                    // is set, so a selection never goes out both ways.
                    if (selectItemListener != null) {
                        selectItemListener.selectItemResult(empInfo);
                    } else {
                        EventBus.getDefault().post(new YuangongSelectEvent(empInfo, xIndex, yIndex));
                    }
                    dismiss();
                }
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != dataList.size() - 1) {
                    // The in-memory list shrinks first, then the grid is told to redraw.
                    dataList.remove(position);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // The marker is filtered out before saving, so removing the only employee
                    // stores an empty JSON array and the next load shows just the add entry.
                    if (dataList.size() > 0) {
                        List<EmployeeInfo> list = new ArrayList<>();
                        for (EmployeeInfo emp : dataList) {
                            if (!emp.isAddFlag()) {
                                list.add(emp);
                            }
                        }
                        Gson gson = new Gson();
                        String personnelJson = gson.toJson(list);
                        UserMsgSp.saveStringDataToSharePreference("yuanggongSelectList", personnelJson);
                    }
                    return true;
                }
                // Returning false for the add marker lets the normal click handling run after the long press as well.
                return false;
            }
        });

    }

    /**
     * When set, employee selections go here instead of through EventBus.
     */
    private SelectItemListener selectItemListener;
    public void setSelectItemListener(SelectItemListener selectItemListener) {
        this.selectItemListener = selectItemListener;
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

    public void refreshData() {
        if (dataList != null) {
            // Clearing first matters when the stored JSON is empty: the cleared list is reused, so
            // the marker is not appended after stale employees.
            dataList.clear();
        }
        String personnelSelectJson = UserMsgSp.getStringDataByKey("yuanggongSelectList", "");
        if (!TextUtils.isEmpty(personnelSelectJson)) {
            Gson gson = new Gson();
            dataList = gson.fromJson(personnelSelectJson, new TypeToken<List<EmployeeInfo>>() {}.getType());
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        EmployeeInfo addMarker = new EmployeeInfo();
        addMarker.setAddFlag(true);
        dataList.add(dataList.size(), addMarker);

        // A new adapter is built instead of calling notifyDataSetChanged, because dataList may now
        // be a different list object from the one the old adapter was given.
        adapter = new YuangongLocalAdapter(context, dataList);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
    }

    public interface SelectItemListener {
        void selectItemResult(EmployeeInfo empInfo);
    }

}
