package com.quaterel.erp.other.edit;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.quaterel.R;
import com.quaterel.base.BaseActivity;
import com.quaterel.erp.other.ErpFastGongxu2Activity;
import com.quaterel.utils.CommonUtils;
import com.quaterel.utils.Logger;
import java.util.ArrayList;
import java.util.List;

public class ErpProduceActivity extends BaseActivity {
    private ListView lv_table;
    private ViewHolderHead viewHolderHead;
    /**
     * Both stay -1 until a cell is touched and are reset to -1 when a procedure is added.
     */
    private int selectX = -1;//坐标
    private int selectY = -1;
    private TextChangeWatch textChangeWatch = new TextChangeWatch();

    public class ProduceAdapter extends BaseAdapter implements View.OnTouchListener,
            View.OnFocusChangeListener{

        // The cell tag holds "column:row" of the touched field
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            if(action == MotionEvent.ACTION_UP){
                EditText editText = (EditText) v;
                // Throws if the tag is missing or not two integers split by ':'.
                String tag = editText.getTag().toString();
                String[] split = tag.split(":");
                selectX = Integer.parseInt(split[0]);
                selectY = Integer.parseInt(split[1]);
                Logger.e(Tag,"--onTouch--"+selectX+"--"+selectY);
            }
            // Returning false lets the EditText still take focus and place the cursor.
            return false;
        }


        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            // Only the focused field carries the shared watcher, so typing reaches textChangeWatch
            // for one cell at a time.
            if(hasFocus){
                editText.addTextChangedListener(textChangeWatch);
            }else{
                editText.removeTextChangedListener(textChangeWatch);
            }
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
        public int getViewTypeCount() {
            return 2;
        }
    }
    public class Procedure{
        public String Remark;
        public String Name;
        public String ReworkRatio;
        public String ProcedureNo;
        public String Wages1 = "0";
        public String Wages2 = "0";
        public String Wages3 = "0";
        public String Wages4 = "0";
        public String Wages5 = "0";
        public String FloatRatio;
        public String StyleID;
        public String ID;
        public String Type;
        public String index;
    }
    private List<Procedure> procedures = new ArrayList<>();
    private List<Procedure> proceduresAll = new ArrayList<>();
    private ProduceAdapter produceAdapter;
    private List<GongXu> gongxus = new ArrayList<>();

    public class GongxuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gongxus.size();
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

            TextView textView = new TextView(mContext);
            final GongXu gongXu = gongxus.get(position);
            textView.setText("" + gongXu.Name);
            // Matches each entry's height to the header row, which is zero until the header has
            // been laid out.
            textView.setHeight(viewHolderHead.ly_item_parent.getHeight());
            textView.setGravity(Gravity.CENTER);
            textView.setTag(position);
            textView.setTextColor(getResources().getColor(R.color.black));
            if(gongxuSelectPosition == position){
                textView.setBackgroundColor(getResources().getColor(R.color.color_divider));
            }else{
                textView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    procedures.clear();
                    procedures.addAll(proceduresAll);
                    produceAdapter.notifyDataSetChanged();
                    // The last entry opens the quick procedure editor
                    if(position == getCount()-1){
                        Intent intent = new Intent(mContext, ErpFastGongxu2Activity.class);
                        startActivityForResult(intent,1);
                    }else{
                        // Clears the remembered cell, since row indexes may point elsewhere after
                        // the list grows.
                        selectY = -1;
                        selectX = -1;
                        gongxuSelectPosition = position;
                        Procedure procedure = new Procedure();
                        // ProcedureNo is one past the current row count, so with 4 rows the new
                        // procedure gets "5". Rows are never renumbered here.
                        procedure.ProcedureNo = (procedures.size()+1)+"";
                        // The second to last entry adds a blank procedure
                        if(position == getCount()-2){
                            procedure.Name = "";
                        }else{
                            procedure.Name = ""+gongxus.get(position).Name;
                        }
                        procedures.add(procedure);
                        // The new procedure goes into both lists, so it survives the next restore
                        // from proceduresAll.
                        proceduresAll.add(procedure);
                        produceAdapter.notifyDataSetChanged();
                        // Redraws this list so only the tapped entry keeps the divider colour from
                        // gongxuSelectPosition.
                        notifyDataSetChanged();
                        // Scrolls so the new last row shows with about two rows above it; with
                        // fewer than three rows the index is zero or negative.
                        lv_table.setSelection(procedures.size()-3);
                    }

                }
            });
            CommonUtils.reSetTextSize(textView);
            return textView;
        }
    }
    private int gongxuSelectPosition = -1;
    public class GongXu{
        public String Name;
    }
}
