/*
 * A settings screen for meal ordering, laid out as a grid. Each of four meal slots, DC_type 1 to
 * 4, is a column, and the rows hold the order expiry time, pickup start time, pickup end time and
 * fee. findViewById binds five row containers to holder objects, and it must run before initOther,
 * because initOther dereferences those holders. initOther sizes the cells, labels and clears the
 * rows, wires every time cell to one shared TimePickerDialog through the currentPoint field, and
 * then loads the saved settings from the server into the cells. On save, getLocData reads all four
 * columns back into a JSONArray, and saveSettingData posts it only when every slot is complete.
 */
package com.quaterel.erp.other;

import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.bean.other.DCSettingInfo2;
import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.SingleToask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明: 订餐设置页面
 */
public class ErpDCSetting extends BaseActivity {
    /**
     * Row containers for the five rows. Each holds children with the same ids tv_1 to tv_5, so
     * every lookup below is scoped to its own row.
     */
    private View     view_1;
    private View     view_2;
    private View     view_3;
    private View     view_4;
    private View     view_5;
    /**
     * viewHolder2 to viewHolder4 carry the three time rows. In each one, tv_view_1 is the row
     * label and tv_view_2 to tv_view_5 are meal slots 1 to 4. viewHolder1 is only given column
     * widths here.
     */
    private ViewHolder viewHolder1;
    private ViewHolder viewHolder2;
    private ViewHolder viewHolder3;
    private ViewHolder viewHolder4;
    /**
     * The fee row uses EditText cells, so fees are typed in directly rather than picked from a
     * dialog.
     */
    private FeeViewHolder viewHolder5;
    private Button   btn_save;

    /**
     * Encodes the last time cell tapped: the tens digit is the holder number (2 to 4) and the
     * units digit is the column (2 to 5). For example, 34 routes the picked time to
     * viewHolder3.tv_view_4, the pickup start time of slot 3. The initial -1 matches no branch in
     * onTimeSet, so the time is dropped.
     */
    private int currentPoint = -1;//用来记录当前选中的是哪一个Text
    /**
     * One dialog serves all twelve time cells. The click listeners set currentPoint before showing
     * it, so onTimeSet knows which cell to write.
     */
    private TimePickerDialog timePickerDialog;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_erp_dingcan_setting);
    }

    @Override
    protected void findViewById() {
        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        view_3 = findViewById(R.id.view_3);
        view_4 = findViewById(R.id.view_4);
        view_5 = findViewById(R.id.view_5);
        viewHolder1 = new ViewHolder();
        // Casting to TextView, and to EditText for view_5 below, throws ClassCastException if the
        // layout declares a different widget type under these ids.
        viewHolder1.tv_view_1 = (TextView) (view_1.findViewById(R.id.tv_1));
        viewHolder1.tv_view_2 = (TextView) (view_1.findViewById(R.id.tv_2));
        viewHolder1.tv_view_3 = (TextView) (view_1.findViewById(R.id.tv_3));
        viewHolder1.tv_view_4 = (TextView) (view_1.findViewById(R.id.tv_4));
        viewHolder1.tv_view_5 = (TextView) (view_1.findViewById(R.id.tv_5));
        viewHolder2 = new ViewHolder();
        viewHolder2.tv_view_1 = (TextView) (view_2.findViewById(R.id.tv_1));
        viewHolder2.tv_view_2 = (TextView) (view_2.findViewById(R.id.tv_2));
        viewHolder2.tv_view_3 = (TextView) (view_2.findViewById(R.id.tv_3));
        viewHolder2.tv_view_4 = (TextView) (view_2.findViewById(R.id.tv_4));
        viewHolder2.tv_view_5 = (TextView) (view_2.findViewById(R.id.tv_5));
        viewHolder3 = new ViewHolder();
        viewHolder3.tv_view_1 = (TextView) (view_3.findViewById(R.id.tv_1));
        viewHolder3.tv_view_2 = (TextView) (view_3.findViewById(R.id.tv_2));
        viewHolder3.tv_view_3 = (TextView) (view_3.findViewById(R.id.tv_3));
        viewHolder3.tv_view_4 = (TextView) (view_3.findViewById(R.id.tv_4));
        viewHolder3.tv_view_5 = (TextView) (view_3.findViewById(R.id.tv_5));
        viewHolder4 = new ViewHolder();
        viewHolder4.tv_view_1 = (TextView) (view_4.findViewById(R.id.tv_1));
        viewHolder4.tv_view_2 = (TextView) (view_4.findViewById(R.id.tv_2));
        viewHolder4.tv_view_3 = (TextView) (view_4.findViewById(R.id.tv_3));
        viewHolder4.tv_view_4 = (TextView) (view_4.findViewById(R.id.tv_4));
        viewHolder4.tv_view_5 = (TextView) (view_4.findViewById(R.id.tv_5));

        viewHolder5 = new FeeViewHolder();
        viewHolder5.tv_view_1 = (TextView) (view_5.findViewById(R.id.tv_1));
        viewHolder5.tv_view_2 = (EditText) (view_5.findViewById(R.id.tv_2));
        viewHolder5.tv_view_3 = (EditText) (view_5.findViewById(R.id.tv_3));
        viewHolder5.tv_view_4 = (EditText) (view_5.findViewById(R.id.tv_4));
        viewHolder5.tv_view_5 = (EditText) (view_5.findViewById(R.id.tv_5));

        btn_save = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void initOther() {
        setTitle("订餐设置");
        // Widths come first, then labels and listeners. The listeners dereference timePickerDialog
        // only when clicked, and by then it has been assigned a few lines below.
        setViewHolder(viewHolder1);
        setViewHolder(viewHolder2);
        setViewHolder(viewHolder3);
        setViewHolder(viewHolder4);
        setFeeViewHolder(viewHolder5);
        setViewHolder2(viewHolder2);
        setViewHolder3(viewHolder3);
        setViewHolder4(viewHolder4);
        setViewHolder5(viewHolder5);
        // The dialog opens at 01:01 in 24-hour mode. Because it is created once, it is not reset
        // to the cell's current value between uses.
        timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Both parts are zero-padded to two digits, so hour 9 and minute 5 give "09:05",
                // while 14 and 30 give "14:30".
                String TimeStr = "";
                if (hourOfDay >= 10) {
                    TimeStr = hourOfDay + "";
                } else {
                    TimeStr = "0" + hourOfDay;
                }

                if (minute >= 10) {
                    TimeStr = TimeStr + ":" + minute;
                } else {
                    TimeStr = TimeStr + ":" + "0" + minute;
                }
                // Routes the formatted time to the cell chosen by currentPoint, using the encoding
                // described on that field.
                if (currentPoint == 22) {
                    viewHolder2.tv_view_2.setText(TimeStr);
                } else if (currentPoint == 23) {
                    viewHolder2.tv_view_3.setText(TimeStr);
                } else if (currentPoint == 24) {
                    viewHolder2.tv_view_4.setText(TimeStr);
                } else if (currentPoint == 25) {
                    viewHolder2.tv_view_5.setText(TimeStr);
                } else if (currentPoint == 32) {
                    viewHolder3.tv_view_2.setText(TimeStr);
                } else if (currentPoint == 33) {
                    viewHolder3.tv_view_3.setText(TimeStr);
                } else if (currentPoint == 34) {
                    viewHolder3.tv_view_4.setText(TimeStr);
                } else if (currentPoint == 35) {
                    viewHolder3.tv_view_5.setText(TimeStr);
                } else if (currentPoint == 42) {
                    viewHolder4.tv_view_2.setText(TimeStr);
                } else if (currentPoint == 43) {
                    viewHolder4.tv_view_3.setText(TimeStr);
                } else if (currentPoint == 44) {
                    viewHolder4.tv_view_4.setText(TimeStr);
                } else if (currentPoint == 45) {
                    viewHolder4.tv_view_5.setText(TimeStr);
                }
            }
        }, 1, 1, true);

        // Runs after the rows have been cleared to "", so server values overwrite the blanks. A
        // slot the response does not mention stays empty.
        getSettingData();
    }

    //获取订餐设置数据
    private void getSettingData() {
        // Fetches the saved settings and fills the grid asynchronously. Start and Failure do
        // nothing, so on failure the cells keep their blank state.
        HttpRequestUtil.erpDingCanGetSetting(new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                Gson gson = new Gson();
                try {
                    // httpParse.returnData, from the handler, is parsed as a JSON object. If it
                    // has no SetUpList key, the list stays empty and the loop fills nothing.
                    JSONObject jsonObject = new JSONObject(httpParse.returnData);
                    List<DCSettingInfo2> dcSettingInfo2List = new ArrayList<DCSettingInfo2>();
                    if (jsonObject.has("SetUpList")) {
                        dcSettingInfo2List = gson.fromJson(jsonObject.getString("SetUpList"), new TypeToken<List<DCSettingInfo2>>() {
                        }.getType());
                    }

                    for (int i = 0; i < dcSettingInfo2List.size(); i++) {
                        DCSettingInfo2 dcSettingInfo = dcSettingInfo2List.get(i);
                        // DC_type n fills column tv_view_(n+1) of every row, and types outside 1
                        // to 4 are ignored. An empty time becomes the placeholder "请设置", which
                        // getLocData treats as unset. If two entries share a type, the later one
                        // wins.
                        if (dcSettingInfo.getDC_type() == 1) { //第一个盒饭
                            viewHolder2.tv_view_2.setText(TextUtils.isEmpty(dcSettingInfo.getGuoQiShiJian()) ? "请设置" : dcSettingInfo.getGuoQiShiJian());
                            viewHolder3.tv_view_2.setText(TextUtils.isEmpty(dcSettingInfo.getKaiShiLC()) ? "请设置" : dcSettingInfo.getKaiShiLC());
                            viewHolder4.tv_view_2.setText(TextUtils.isEmpty(dcSettingInfo.getLingCanJS()) ? "请设置" : dcSettingInfo.getLingCanJS());
                            // The fee is turned into a string by concatenation and gets no
                            // placeholder, so whatever getCanFei returns is shown as typed text.
                            viewHolder5.tv_view_2.setText(dcSettingInfo.getCanFei() + "");
                        }
                        if (dcSettingInfo.getDC_type() == 2) { //第二个盒饭
                            viewHolder2.tv_view_3.setText(TextUtils.isEmpty(dcSettingInfo.getGuoQiShiJian()) ? "请设置" : dcSettingInfo.getGuoQiShiJian());
                            viewHolder3.tv_view_3.setText(TextUtils.isEmpty(dcSettingInfo.getKaiShiLC()) ? "请设置" : dcSettingInfo.getKaiShiLC());
                            viewHolder4.tv_view_3.setText(TextUtils.isEmpty(dcSettingInfo.getLingCanJS()) ? "请设置" : dcSettingInfo.getLingCanJS());
                            viewHolder5.tv_view_3.setText(dcSettingInfo.getCanFei() + "");
                        }
                        if (dcSettingInfo.getDC_type() == 3) { //第三个盒饭
                            viewHolder2.tv_view_4.setText(TextUtils.isEmpty(dcSettingInfo.getGuoQiShiJian()) ? "请设置" : dcSettingInfo.getGuoQiShiJian());
                            viewHolder3.tv_view_4.setText(TextUtils.isEmpty(dcSettingInfo.getKaiShiLC()) ? "请设置" : dcSettingInfo.getKaiShiLC());
                            viewHolder4.tv_view_4.setText(TextUtils.isEmpty(dcSettingInfo.getLingCanJS()) ? "请设置" : dcSettingInfo.getLingCanJS());
                            viewHolder5.tv_view_4.setText(dcSettingInfo.getCanFei() + "");
                        }
                        if (dcSettingInfo.getDC_type() == 4) { //第四个盒饭
                            viewHolder2.tv_view_5.setText(TextUtils.isEmpty(dcSettingInfo.getGuoQiShiJian()) ? "请设置" : dcSettingInfo.getGuoQiShiJian());
                            viewHolder3.tv_view_5.setText(TextUtils.isEmpty(dcSettingInfo.getKaiShiLC()) ? "请设置" : dcSettingInfo.getKaiShiLC());
                            viewHolder4.tv_view_5.setText(TextUtils.isEmpty(dcSettingInfo.getLingCanJS()) ? "请设置" : dcSettingInfo.getLingCanJS());
                            viewHolder5.tv_view_5.setText(dcSettingInfo.getCanFei() + "");
                        }
                    }
                } catch (JSONException e) {
                    // On a parse error, the cells already filled stay filled and the rest keep
                    // their earlier values.
                    e.printStackTrace();
                }
            }

            @Override
            public void Failure() {

            }

        });
    }

    /**
     * Sends the grid to the server. A null or empty array from getLocData means some slot is
     * incomplete, so the user is told to fill everything in and no request is made.
     */
    private void saveSettingData() {
        final JSONArray jsonArray = getLocData();
        if (jsonArray == null || jsonArray.length() < 1) {
            SingleToask.showMsg("请填写完整", mContext);
            return;
        }
        HttpRequestUtil.erpDingCanSaveSetting(jsonArray, new HttpResponseHandler(this) {
            @Override
            public void Start() {

            }

            @Override
            public void Success() {
                SingleToask.showMsg("设置订餐时间成功", mContext);
                // Result code 999 tells the calling screen that settings were saved before this
                // screen closes.
                setResult(999);
                finish();
            }

            @Override
            public void Failure() {

            }
        });
    }

    //组合本地数据
    private JSONArray getLocData() {
        // Builds one JSON object per slot, in DC_type order 1 to 4. Every time string has 时
        // replaced by ":" and 分 removed, so "08时30分" becomes "08:30分" and then "08:30". Values
        // from the picker are already "HH:mm" and pass through unchanged.
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = null;
            String DC_ExpDate = "";    //过期时间
            String DC_LCDate = "";    //领餐时间
            String DC_LCEndDate = "";//领餐结束时间
            String DC_CanFei = ""; //餐费;

            jsonObject = new JSONObject();
            //第一个盒饭
            DC_ExpDate = viewHolder2.tv_view_2.getText().toString().replace("时", ":").replace("分", "");
            DC_LCDate = viewHolder3.tv_view_2.getText().toString().replace("时", ":").replace("分", "");
            DC_LCEndDate = viewHolder4.tv_view_2.getText().toString().replace("时", ":").replace("分", "");
            DC_CanFei = viewHolder5.tv_view_2.getText().toString();
            // Validation is all-or-nothing: any slot with an empty field, or a time cell still
            // showing the placeholder, makes the whole method return null and nothing is saved.
            // The fee is checked only for emptiness, since it never receives the placeholder.
            if (TextUtils.isEmpty(DC_ExpDate) || TextUtils.isEmpty(DC_LCDate) || TextUtils.isEmpty(DC_LCEndDate) || TextUtils.isEmpty(DC_CanFei) || "请设置".equals(DC_ExpDate) || "请设置".equals(DC_LCDate) || "请设置".equals(DC_LCEndDate)) {
                return null;
            }
            // DC_CanFei is sent exactly as the user typed it, as a string with no numeric parsing.
            jsonObject.put("DC_type", 1);
            jsonObject.put("DC_ExpDate", DC_ExpDate);
            jsonObject.put("DC_LCDate", DC_LCDate);
            jsonObject.put("DC_LCEndDate", DC_LCEndDate);
            jsonObject.put("DC_CanFei", DC_CanFei);
            jsonArray.put(jsonObject);

            //第二个盒饭
            jsonObject = new JSONObject();
            DC_ExpDate = viewHolder2.tv_view_3.getText().toString().replace("时", ":").replace("分", "");
            DC_LCDate = viewHolder3.tv_view_3.getText().toString().replace("时", ":").replace("分", "");
            DC_LCEndDate = viewHolder4.tv_view_3.getText().toString().replace("时", ":").replace("分", "");
            DC_CanFei = viewHolder5.tv_view_3.getText().toString();
            if (TextUtils.isEmpty(DC_ExpDate) || TextUtils.isEmpty(DC_LCDate) || TextUtils.isEmpty(DC_LCEndDate) || TextUtils.isEmpty(DC_CanFei) || "请设置".equals(DC_ExpDate) || "请设置".equals(DC_LCDate) || "请设置".equals(DC_LCEndDate)) {
                return null;
            }
            jsonObject.put("DC_type", 2);
            jsonObject.put("DC_ExpDate", DC_ExpDate);
            jsonObject.put("DC_LCDate", DC_LCDate);
            jsonObject.put("DC_LCEndDate", DC_LCEndDate);
            jsonObject.put("DC_CanFei", DC_CanFei);
            jsonArray.put(jsonObject);

            //第三个盒饭
            jsonObject = new JSONObject();
            DC_ExpDate = viewHolder2.tv_view_4.getText().toString().replace("时", ":").replace("分", "");
            DC_LCDate = viewHolder3.tv_view_4.getText().toString().replace("时", ":").replace("分", "");
            DC_LCEndDate = viewHolder4.tv_view_4.getText().toString().replace("时", ":").replace("分", "");
            DC_CanFei = viewHolder5.tv_view_4.getText().toString();
            if (TextUtils.isEmpty(DC_ExpDate) || TextUtils.isEmpty(DC_LCDate) || TextUtils.isEmpty(DC_LCEndDate) || TextUtils.isEmpty(DC_CanFei) || "请设置".equals(DC_ExpDate) || "请设置".equals(DC_LCDate) || "请设置".equals(DC_LCEndDate)) {
                return null;
            }
            jsonObject.put("DC_type", 3);
            jsonObject.put("DC_ExpDate", DC_ExpDate);
            jsonObject.put("DC_LCDate", DC_LCDate);
            jsonObject.put("DC_LCEndDate", DC_LCEndDate);
            jsonObject.put("DC_CanFei", DC_CanFei);
            jsonArray.put(jsonObject);

            //第4个盒饭
            jsonObject = new JSONObject();
            DC_ExpDate = viewHolder2.tv_view_5.getText().toString().replace("时", ":").replace("分", "");
            DC_LCDate = viewHolder3.tv_view_5.getText().toString().replace("时", ":").replace("分", "");
            DC_LCEndDate = viewHolder4.tv_view_5.getText().toString().replace("时", ":").replace("分", "");
            DC_CanFei = viewHolder5.tv_view_5.getText().toString();
            if (TextUtils.isEmpty(DC_ExpDate) || TextUtils.isEmpty(DC_LCDate) || TextUtils.isEmpty(DC_LCEndDate) || TextUtils.isEmpty(DC_CanFei) || "请设置".equals(DC_ExpDate) || "请设置".equals(DC_LCDate) || "请设置".equals(DC_LCEndDate)) {
                return null;
            }
            jsonObject.put("DC_type", 4);
            jsonObject.put("DC_ExpDate", DC_ExpDate);
            jsonObject.put("DC_LCDate", DC_LCDate);
            jsonObject.put("DC_LCEndDate", DC_LCEndDate);
            jsonObject.put("DC_CanFei", DC_CanFei);
            jsonArray.put(jsonObject);

        } catch (Exception e) {
            // If an exception occurs, the array is still returned with the slots appended so far.
            e.printStackTrace();
        }
        return jsonArray;
    }

    @Override
    protected void setListener() {
        // Only the save button is registered here. onClick also handles the back id, for a back
        // view registered elsewhere.
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_save: //保存
                saveSettingData();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the label cell and the four slot cells of one time row.
     */
    private class ViewHolder {
        TextView tv_view_1;
        TextView tv_view_2;
        TextView tv_view_3;
        TextView tv_view_4;
        TextView tv_view_5;
    }

    /**
     * Same shape as ViewHolder, but the four slot cells are EditText so getLocData reads typed
     * fees.
     */
    private class FeeViewHolder {
        TextView tv_view_1;
        EditText tv_view_2;
        EditText tv_view_3;
        EditText tv_view_4;
        EditText tv_view_5;
    }

    /**
     * Gives each of the five cells 20% of the screen width, so together they span the row. At 1080
     * px each cell is 216 px; at 1079 px, truncation gives 215.
     */
    private void setViewHolder(ViewHolder viewHolder) {
        int screenWidth = CommonUtils.getScreenWidth(mContext);
        viewHolder.tv_view_1.setWidth((int) (screenWidth * 0.20));
        viewHolder.tv_view_2.setWidth((int) (screenWidth * 0.20));
        viewHolder.tv_view_3.setWidth((int) (screenWidth * 0.20));
        viewHolder.tv_view_4.setWidth((int) (screenWidth * 0.20));
        viewHolder.tv_view_5.setWidth((int) (screenWidth * 0.20));
    }

    /**
     * Labels the expiry row, clears its four slot cells, and binds each cell to codes 22 to 25
     * before opening the shared picker.
     */
    private void setViewHolder2(ViewHolder viewHolder2) {
        viewHolder2.tv_view_1.setText("订餐过期时间");
        viewHolder2.tv_view_2.setText("");
        viewHolder2.tv_view_3.setText("");
        viewHolder2.tv_view_4.setText("");
        viewHolder2.tv_view_5.setText("");
        viewHolder2.tv_view_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPoint = 22;
                timePickerDialog.show();
            }
        });
        viewHolder2.tv_view_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPoint = 23;
                timePickerDialog.show();
            }
        });
        viewHolder2.tv_view_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPoint = 24;
                timePickerDialog.show();
            }
        });
        viewHolder2.tv_view_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPoint = 25;
                timePickerDialog.show();
            }
        });
    }

    /**
     * Labels the pickup start row, clears it, and binds its cells to codes 32 to 35.
     */
    private void setViewHolder3(ViewHolder viewHolder3) {
        viewHolder3.tv_view_1.setText("领餐开始时间");
        viewHolder3.tv_view_2.setText("");
        viewHolder3.tv_view_3.setText("");
        viewHolder3.tv_view_4.setText("");
        viewHolder3.tv_view_5.setText("");
        viewHolder3.tv_view_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPoint = 32;
                timePickerDialog.show();
            }
        });
        viewHolder3.tv_view_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPoint = 33;
                timePickerDialog.show();
            }
        });
        viewHolder3.tv_view_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPoint = 34;
                timePickerDialog.show();
            }
        });
        viewHolder3.tv_view_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPoint = 35;
                timePickerDialog.show();
            }
        });
    }

    /**
     * Labels the pickup end row, clears it, and binds its cells to codes 42 to 45.
     */
    private void setViewHolder4(ViewHolder viewHolder4) {
        viewHolder4.tv_view_1.setText("领餐结束时间");
        viewHolder4.tv_view_2.setText("");
        viewHolder4.tv_view_3.setText("");
        viewHolder4.tv_view_4.setText("");
        viewHolder4.tv_view_5.setText("");
        viewHolder4.tv_view_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPoint = 42;
                timePickerDialog.show();
            }
        });
        viewHolder4.tv_view_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPoint = 43;
                timePickerDialog.show();
            }
        });
        viewHolder4.tv_view_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPoint = 44;
                timePickerDialog.show();
            }
        });
        viewHolder4.tv_view_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPoint = 45;
                timePickerDialog.show();
            }
        });
    }

    /**
     * Applies the same 20% width rule to the fee row.
     */
    private void setFeeViewHolder(FeeViewHolder feeViewHolder) {
        int screenWidth = CommonUtils.getScreenWidth(mContext);
        feeViewHolder.tv_view_1.setWidth((int) (screenWidth * 0.20));
        feeViewHolder.tv_view_2.setWidth((int) (screenWidth * 0.20));
        feeViewHolder.tv_view_3.setWidth((int) (screenWidth * 0.20));
        feeViewHolder.tv_view_4.setWidth((int) (screenWidth * 0.20));
        feeViewHolder.tv_view_5.setWidth((int) (screenWidth * 0.20));
    }

    /**
     * Labels the fee row and clears its inputs. It gets no click listeners because fees are typed,
     * not picked.
     */
    private void setViewHolder5(FeeViewHolder feeViewHolder5) {
        feeViewHolder5.tv_view_1.setText("餐费设置");
        feeViewHolder5.tv_view_2.setText("");
        feeViewHolder5.tv_view_3.setText("");
        feeViewHolder5.tv_view_4.setText("");
        feeViewHolder5.tv_view_5.setText("");
    }
}
