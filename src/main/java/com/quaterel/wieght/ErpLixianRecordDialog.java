/*
 * Shows a full-screen dialog listing offline scan records read from ScanSalaryOutLineMsgSp. Before
 * the rows are built, records older than ten days are dropped and the shorter list is written
 * back. Each row is bound from a JSON object with "gongxu", "gonghao", "PackingID" and "date"
 * keys. Tapping the number cell asks for confirmation and deletes that record from both the list
 * and storage, tapping the PackingID cell opens ErpScanChoiceActivity, and the row button hands
 * the record to IListener.onResult. The adapter reads the shared jsonArray field, so each refresh
 * or delete reassigns that field before the list is redrawn.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quaterel.R;
import com.quaterel.config.ScanSalaryOutLineMsgSp;
import com.quaterel.erp.other.ErpScanChoiceActivity;
import com.quaterel.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class ErpLixianRecordDialog implements View.OnClickListener{
	public static final String Tag = "ErpLixianRecordDialog";

	private Context mContext;// 上下文
	private View mDialogView;
	public Dialog mDialog;// dialog

	private IListener onUploadListener;// 监听接口
	private Button btn_upload;
	private ListView lv_table;
	public TextView tv_result;
    private TextView tv_title;
    private TextView tv4;
    private TextView tv5;
    private OutLineRecordAdapter outLineRecordAdapter;
	/**
	 * Backing data for OutLineRecordAdapter; reflashLiXianMsg and the row delete both reassign it,
	 * then rebuild or notify the adapter.
	 */
	private JSONArray jsonArray = new JSONArray();
	private int type = 1;




    //抛出的监听接口


    public interface IListener {
		/**
		 * The position is the row's adapter position when it was bound, and the stage argument is
		 * always "2" from the row button; dismiss() is called from the dialog's dismiss listener.
		 */
		void onResult(int position,String packingId,String gongxu,String gonghao,String dateStr,String stage);
		void dismiss();
	}

	/*
	 * @param mContext上下文
	 * 
	 * @param onUploadListener监听接口
	 */
	public ErpLixianRecordDialog(Context mContext, IListener onUploadListener) {
		this.mContext = mContext;
		this.onUploadListener = onUploadListener;
		mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_lixian_record, null);
		// The widgets are looked up and the list is filled inside iniDialog, so the layout must be
		// inflated before it runs.
		iniDialog();
	}

	private void iniDialog() {
		btn_upload = (Button) mDialogView.findViewById(R.id.btn_upload);
        lv_table = (ListView) mDialogView.findViewById(R.id.lv_table);
		tv_result = (TextView) mDialogView.findViewById(R.id.tv_result);
        tv_title= (TextView) mDialogView.findViewById(R.id.tv_title);
        tv4= (TextView) mDialogView.findViewById(R.id.tv4);
        tv5= (TextView) mDialogView.findViewById(R.id.tv5);
        // The list is loaded once during construction; call reflashLiXianMsg again to pick up
        // records saved later.
        reflashLiXianMsg();
        btn_upload.setText("关闭");
		btn_upload.setOnClickListener(this);
		tv_result.setOnClickListener(this);

		mDialog = new Dialog(mContext, R.style.dialog);
		mDialog.setContentView(mDialogView);
		// The setCanceledOnTouchOutside(true) at the end of iniDialog overrides the false set
		// here, so a touch outside the window does close the dialog.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);
		// Cancelling a dialog also dismisses it, so the listener hears about every close, not only
		// the close button.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (onUploadListener != null) {
					onUploadListener.dismiss();
				}
			}
		});
		WindowManager.LayoutParams p = mDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// Asks for the window to span the full screen width and height as reported by CommonUtils.
		p.width = CommonUtils.getScreenWidth(mContext);
		p.height=CommonUtils.getScreenHeight(mContext);
		mDialog.setCanceledOnTouchOutside(true);
	}

	public void reflashLiXianMsg(){
        // The list is detached and given a fresh adapter, so every row is rebuilt from the
        // reassigned jsonArray.
        lv_table.setAdapter(null);
        jsonArray= removeExpired(ScanSalaryOutLineMsgSp.getErpScanOutLineData());
        outLineRecordAdapter=new OutLineRecordAdapter();
        lv_table.setAdapter(outLineRecordAdapter);
    }

	// 记录超过10天则删除; a date that cannot be parsed is never treated as expired.
	private JSONArray removeExpired(JSONArray array){
		// Works in whole seconds. Ten days is 864000 seconds, so a record parsed as 864001 seconds
		// old is dropped, while one exactly 864000 seconds old stays.
		long currentTimeSeconds= System.currentTimeMillis()/1000;
		// A string this pattern cannot parse throws ParseException, and a record without a "date"
		// key throws JSONException; either way the record is kept.
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm");
		boolean changed = false;
		// Walking from the end means removing entry i does not shift the entries still to be
		// checked, which all sit below i.
		for (int i = array.length()-1; i >= 0; i--){
			try {
				Date date = sdf.parse(array.getJSONObject(i).getString("date"));
				if (date.getTime()/1000+10*24*60*60<currentTimeSeconds){
					array= CommonUtils.remove(i,array);
					changed = true;
				}
			} catch (ParseException | JSONException e) {
				e.printStackTrace();
			}
		}
		// Storage is rewritten only when at least one record was removed.
		if (changed){
			ScanSalaryOutLineMsgSp.setErpScanOutLineData(array);
		}
		return array;
	}

	public void show() {
		if (mDialog != null){
            mDialog.show();
        }
	}

	public void dismiss() {
		if (mDialog != null){
            mDialog.dismiss();
        }
	}

	@Override
	public void onClick(View view) {
		// Tapping the result text clears it; the close button dismisses the dialog.
		if (view == tv_result){
            tv_result.setText("");
        }else if(view == btn_upload){
            dismiss();
        }
	}

	public class OutLineRecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return jsonArray.length();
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder=null;
            // Inflated rows keep their ViewHolder in the view tag, so recycled rows skip the
            // findViewById lookups.
            if (view==null){
                view=LayoutInflater.from(mContext).inflate(R.layout.item_erp_lixian_record,null);
                viewHolder=new ViewHolder();
                viewHolder.tv1= (TextView) view.findViewById(R.id.tv1);
                viewHolder.tv2= (TextView) view.findViewById(R.id.tv2);
                viewHolder.tv3= (TextView) view.findViewById(R.id.tv3);
                viewHolder.tv4= (TextView) view.findViewById(R.id.tv4);
                viewHolder.tv5= (TextView) view.findViewById(R.id.tv5);
                viewHolder.btn_upload= (Button) view.findViewById(R.id.btn_upload);
                view.setTag(viewHolder);
            }else{
                viewHolder= (ViewHolder) view.getTag();
            }
            // Numbers count down: with 5 records, position 0 shows 5 and position 4 shows 1.
            viewHolder.tv1.setText(""+(getCount()-position));
            try {
                // A missing key makes getString throw JSONException, and the catch at the end then
                // skips the rest of this row's text and listeners.
                JSONObject jsonObject = jsonArray.getJSONObject(position);
                final String gongxu = jsonObject.getString("gongxu");
                final String gonghao = jsonObject.getString("gonghao");
                final String PackingID = jsonObject.getString("PackingID");
                final String dateStr = jsonObject.getString("date");

                viewHolder.tv2.setText(gongxu);
                viewHolder.tv3.setText(gonghao);
                viewHolder.tv4.setText(PackingID);
                // Splits the stored date at the space to show the day above the time. A date with
                // no space makes split[1] throw, and that lands in the same catch.
                String[] split = dateStr.split(" ");
                viewHolder.tv5.setText(split[0]+"\n"+split[1]);
                viewHolder.tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the position captured when this row was bound, so the confirmed
                        // delete removes whatever sits at that index in jsonArray at that moment.
                        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定删除工序" + gongxu + ",物料编号" + PackingID + "?", new DialogWithYesOrNoUtils.DialogCallBack() {
                            @Override
                            public void onCommit() {
                                try {
                                    // The shortened array replaces the in-memory one and is saved,
                                    // and notifyDataSetChanged then redraws the rows from it.
                                    jsonArray= CommonUtils.remove(position,jsonArray);
                                    ScanSalaryOutLineMsgSp.setErpScanOutLineData(jsonArray);
                                    OutLineRecordAdapter.this.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancle() {
                            }
                        });
                    }
                });
                viewHolder.tv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, ErpScanChoiceActivity.class);
                        intent.putExtra("packingid", PackingID);
                        // Besides the packing id, the activity gets the "gonghao" value under the
                        // EmployeeID extra and an "isRuFei" value of "2".
                        intent.putExtra("isRuFei", "2");
                        intent.putExtra("EmployeeID", gonghao);
                        mContext.startActivity(intent);
                    }
                });
                viewHolder.btn_upload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onUploadListener!=null){
                            // Only forwards the record; removing it is left to the listener, which
                            // can pass the same position to deleteOutLineRecord.
                            onUploadListener.onResult( position,PackingID,gongxu,gonghao,dateStr,"2");
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }
        public class ViewHolder {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            TextView tv5;
            Button btn_upload;
        }
	}

    /**
     * Deletes by stored index, and negative positions are ignored. The index matches the adapter
     * position as long as storage has not changed since the last refresh, because removeExpired
     * writes the pruned array back whenever it removes anything.
     */
    public void deleteOutLineRecord(int position){
        if (position<0)
            return;
        // Works on a fresh read from storage rather than on jsonArray; reflashLiXianMsg then
        // rereads and reprunes it, so the list shows what was saved.
        JSONArray erpScanOutLineData = ScanSalaryOutLineMsgSp.getErpScanOutLineData();
        try {
            ScanSalaryOutLineMsgSp.setErpScanOutLineData(CommonUtils.remove(position,erpScanOutLineData));
        } catch (Exception e) {
            e.printStackTrace();
        }
        reflashLiXianMsg();
    }

}
