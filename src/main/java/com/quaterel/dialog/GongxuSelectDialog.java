/*
 * Lists ErpProgress entries in a dialog. When one is tapped, it opens an ErpOrderDialog7 carrying
 * that entry plus the order details given at construction, and then closes itself. The constructor
 * stores every input before initDialog, which builds the list and the Dialog. The click handler
 * looks items up in the same dataList that fed the adapter. Cancel only dismisses.
 */
package com.quaterel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennetec.common.base.BaseAdapter;
import com.quaterel.R;
import com.quaterel.adapter.GongxuSelectAdapter;
import com.quaterel.config.SystemSp;
import com.quaterel.erp.other.ErpProgressActivity.ErpProgress;
import com.quaterel.wieght.ErpOrderDialog7;

import java.util.List;

public class GongxuSelectDialog implements View.OnClickListener {
    private Context context;
    private View dialogView;
    private Dialog dialog;
    private List<ErpProgress> dataList;
    private ErpProgress erpProgress;
    /**
     * Order details that are only handed on, unchanged, to ErpOrderDialog7.
     */
    private String packingChangeNum,orderno,name,oid,zhashu;

    public GongxuSelectDialog(Context context, ErpProgress erpProgress, String packingChangeNum,String oid,String orderno,String name,String zhashu,List<ErpProgress> dataList) {
        this.context = context;
        this.erpProgress=erpProgress;
        this.packingChangeNum = packingChangeNum;
        this.oid=oid;
        this.orderno=orderno;
        this.name=name;
        this.zhashu=zhashu;
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.dialog_gongxu_select, null);
        // Must be set before initDialog runs, because that method passes this list to the adapter;
        // calling it earlier would hand over null.
        this.dataList=dataList;
        initDialog();
    }

    void initDialog() {
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerView);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);


        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        GongxuSelectAdapter adapter = new GongxuSelectAdapter(context);
        recyclerView.setAdapter(adapter);

        // The click handler later indexes dataList by the adapter's position, which assumes the
        // adapter lists these items in this same order.
        adapter.addAll(dataList);

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // 4/5 of the width stored in SystemSp: 720 gives 576.
        dialog.getWindow().getAttributes().width = SystemSp.getWidth() * 4 / 5;//设置宽度
        dialog.setCanceledOnTouchOutside(true);


        adapter.setItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // The picked item comes from dataList by position, not from the o argument.
                ErpProgress selectedProgress = dataList.get(position);
                // Carries the progress given at construction, the picked one and the order fields
                // as received.
                ErpOrderDialog7 orderDialog=new ErpOrderDialog7(context, erpProgress,selectedProgress,packingChangeNum,oid,orderno,name,zhashu);
                orderDialog.show();
                // The next dialog is shown first, and this one closes after it.
                dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
