/*
 * Shows the documents attached to one order, with a header holding the order number and category
 * passed in. Each show() displays the dialog and then calls iniData, which requests the order's
 * files from the server unless hasSetData is set. A successful reply's "List" array is parsed by
 * Gson into the DocumentationInfo objects held in datas, and a new adapter is attached to render
 * them. Tapping a row's time-and-name cell builds the file URL and passes it to downFile, which
 * downloads into a folder under the public Downloads directory behind a horizontal progress dialog
 * and then opens the file with MapTable.openFile.
 */
package com.quaterel.wieght;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.bean.other.DocumentationInfo;
import com.quaterel.config.SystemSp;
import com.quaterel.config.URL;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.DownloadUtil;
import com.quaterel.utils.MapTable;
import com.quaterel.utils.SingleToask;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ErpOrderDetailDialog implements View.OnClickListener {

    private Context mContext;

    private View mDialogView;
    private Dialog mDialog;// dialog
    private TextView tv_bill_info_name;
    private TextView tv_bill_info_no;
    private ListView lv_bill_info_table;

    private List<DocumentationInfo> datas;
    private ErpOrderDetailDialogItemsAdapter erpOrderDetailDialogItemsAdapter;
    /**
     * A single holder shared by the adapter and reassigned on every getView call, so it only
     * refers to the row currently being bound.
     */
    private ViewHolder viewHolder = null;


    private String downloadPaht;
    private ProgressDialog progressDialog;
    private JSONArray packArrays;
   //是否设置了数据
    private boolean hasSetData=false;
    private String userPhone;private String orderNo;private String categoryName;private String billId;

    /*
     * @param mContext上下文
     */
    public ErpOrderDetailDialog(Context mContext, String billId, String orderNo, String categoryName,String userPhone) {
        // The order fields are stored before iniDialog runs because it writes orderNo and
        // categoryName into the header.
        this.mContext = mContext;
        this.billId=billId;
        this.orderNo=orderNo;
        this.categoryName=categoryName;
        this.userPhone=userPhone;
        // Downloaded files go into a "download" folder inside the public Downloads directory.
        downloadPaht = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/download";
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dlg_erp_order_detail, null);
        iniDialog();

    }

    private void iniDialog() {
        tv_bill_info_name= (TextView) mDialogView.findViewById(R.id.tv_bill_info_name);
        tv_bill_info_no= (TextView) mDialogView.findViewById(R.id.tv_bill_info_no);
        lv_bill_info_table= (ListView) mDialogView.findViewById(R.id.lv_bill_info_table);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(mDialogView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        tv_bill_info_name.setText(orderNo);
        tv_bill_info_no.setText(categoryName);

        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = SystemSp.getWidth() * 4 / 5;
        mDialog.setCanceledOnTouchOutside(true);
    }



    public void show() {
        if (mDialog != null){
            mDialog.show();
            // Data is requested after the dialog is shown, so the table stays empty until the
            // reply arrives.
            iniData();
        }

    }


    public void iniData(){
        if (hasSetData)
            return;
        // The handler reads the raw reply from httpParse.returnData. Failure and Start are left
        // empty here, so a failed request leaves the table as it was.
        HttpRequestUtil.getOrderInfo(billId,userPhone, new HttpResponseHandler(mContext) {

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    // Without a "List" key, datas keeps its previous value and the table is still
                    // rebuilt from it.
                    if (jsonObject.has("List")) {
                        String string = jsonObject.getString("List");
                        // The TypeToken keeps the generic List<DocumentationInfo> type for Gson,
                        // which a plain class literal would lose to erasure.
                        datas = gson.fromJson(string, new TypeToken<List<DocumentationInfo>>() {}.getType());
                    }
                    setTableList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {}

            @Override
            public void Start() {}
        });
    }

    private void setTableList() {
        // A fresh adapter is attached on each reply, so the rows are rebuilt from the current
        // datas list.
        lv_bill_info_table.setAdapter(null);
        erpOrderDetailDialogItemsAdapter=new ErpOrderDetailDialogItemsAdapter();
        lv_bill_info_table.setAdapter(erpOrderDetailDialogItemsAdapter);
    }

    public void dismiss() {
        if (mDialog != null){
            mDialog.dismiss();
        }

    }

    @Override
    public void onClick(View view) {
    }




    private class ViewHolder {
        TextView idView;
        TextView fileName_timeView;
        TextView writer_approverView;
    }




    public class ErpOrderDetailDialogItemsAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Requires datas to be set; the adapter is only created by setTableList after a reply.
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past the end return null instead of throwing.
            if(position < datas.size())
                return   datas.get(position);
            return null;

        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_erp_order_detail, null);
                viewHolder = new ViewHolder();

                viewHolder.idView = (TextView) convertView.findViewById(R.id.inforXH);
                viewHolder.fileName_timeView = (TextView) convertView.findViewById(R.id.filename_time);
                viewHolder.writer_approverView = (TextView) convertView.findViewById(R.id.writer_approver);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Rows are numbered from 1, so position 0 shows 1.
            viewHolder.idView.setText(String.valueOf(position+1));
            // Each cell stacks two values on separate lines: creation time above file name, and
            // writer above approving phone.
            viewHolder.fileName_timeView.setText(datas.get(position).getCreateTime()+"\n"+datas.get(position).getFileName());
            viewHolder.writer_approverView.setText(datas.get(position).getWriter()+"\n"+datas.get(position).getApprovingphone());

            viewHolder.fileName_timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The parts are joined with no separator added, so any "/" between host, path
                    // and name must already be in those values. The stored new file name is also
                    // used as the local file name.
                    String  fileURL = URL.ERPHOST + datas.get(position).getFilePath()+datas.get(position).getNewFileName();
                    System.out.println("fileURLfileURL "+fileURL);
                    downFile(fileURL,datas.get(position).getNewFileName());

                }
            });
            return convertView;
        }
    }



    public void downFile(String fileURL,final String fileName){
        Log.e("downFile: ",fileURL+"   ,   "+fileName );
        // A new progress dialog is made for every download and kept in the field, so the callbacks
        // can update and close it.
        progressDialog=new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置风格为水平进度条
        progressDialog.setTitle("正在打开");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        // The bar runs from 0 to 100, so the values passed to onDownloading are read as
        // percentages.
        progressDialog.setMax(100);
        progressDialog.show();
        // It is not cancelable, so the bar stays until the success or failure callback dismisses
        // it.
        progressDialog.setCancelable(false);

        DownloadUtil.get().download(fileURL,downloadPaht,fileName,  new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // The progress dialog is closed only if it is still showing, and then the
                // downloaded file is handed to MapTable.openFile.
                if (progressDialog!=null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                MapTable.openFile(mContext,file);
            }

            @Override
            public void onDownloading(int progress) {
                progressDialog.setProgress(progress );
            }

            @Override
            public void onDownloadFailed(Exception e) {
                System.out.println("onDownloadFailed111 "+e.toString());
                if (progressDialog!=null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // On failure the user sees a toast asking them to download again; no retry is made
                // here.
                SingleToask.showMsg("文件下载失败，请重新下载！",mContext);
            }
        });
    }


}
