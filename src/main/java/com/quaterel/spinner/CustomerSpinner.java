/*
 * Loads customers from the server with HttpRequestUtil.getCustomer and shows their names in a
 * Spinner whose first row is blank. Call getCustomerData first; until its callback fills the
 * customers list and sets the adapter, getCurrentCustomer returns null. Spinner rows sit one place
 * after their list entries, which keep the server order minus the skipped name.
 */
package com.quaterel.spinner;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.quaterel.httputils.HttpRequestUtil;
import com.quaterel.httputils.HttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户下拉框：向 ERP 取全部客户（GetCustomerList，不按分店）放进 Spinner。
 * 第一行为空，表示没选客户，这时 getCurrentCustomer 返回 null。
 */
public class CustomerSpinner {

    private Context mContext;
    private Spinner mSpinner;
    private List<Customer> customers = new ArrayList<>();

    public CustomerSpinner(Context context, Spinner spinner) {
        mContext = context;
        mSpinner = spinner;
    }

    /**
     * Success and Failure both rebuild the adapter, so the spinner ends up with at least the blank
     * row, and a failure empties any earlier list.
     */
    public void getCustomerData() {
        HttpRequestUtil.getCustomer("-1", new HttpResponseHandler(mContext) {
            @Override
            public void Start() {
            }

            @Override
            public void Success() {
                // Cleared first so a repeated load replaces the list instead of appending; a JSON
                // error midway keeps the entries parsed so far.
                customers.clear();
                try {
                    JSONArray array = new JSONObject(httpParse.returnData).optJSONArray("CustomerList");
                    // A missing "CustomerList" array gives no customers rather than an exception.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject jo = array.getJSONObject(i);
                        // 和分店管理里一样，"改库存" 不算客户
                        if ("改库存".equals(jo.optString("Name"))) {
                            continue;
                        }
                        customers.add(new Customer(jo.optString("ID"), jo.optString("Name")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setSpinner();
            }

            @Override
            public void Failure() {
                customers.clear();
                setSpinner();
            }
        });
    }

    private void setSpinner() {
        List<String> names = new ArrayList<>();
        // The blank first row keeps spinner row i+1 bound to customers.get(i).
        names.add("");
        for (Customer customer : customers) {
            names.add(customer.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
    }

    /** 选中的客户，没选（空行）或还没加载时为 null。 */
    public Customer getCurrentCustomer() {
        // Example with three customers: row 2 maps to index 1. The blank row 0 gives -1, and an
        // empty spinner's INVALID_POSITION (-1) gives -2, so both return null.
        int position = mSpinner.getSelectedItemPosition() - 1;
        if (position < 0 || position >= customers.size()) {
            return null;
        }
        return customers.get(position);
    }

    public static class Customer {
        private String ID;
        private String Name;

        public Customer(String ID, String name) {
            this.ID = ID;
            this.Name = name;
        }

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }
    }
}
